/*
 * Lets the user replace their profile picture. It shows the current picture from the server and
 * opens an image picker when the picture is tapped. The picker result arrives through
 * onActivityResult and is kept in selectedImages, which onViewClicked reads later, so a submit
 * only uploads after a pick has been accepted. On a successful upload the returned path is written
 * into the cached user info before the screen closes.
 */
package com.branemex.mj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.branemex.mj.R;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.http.LoadingCallback;
import com.branemex.mj.util.ImageLoader;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadAct extends YcBaseAct {
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    private String headUrl;
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.a_head;
    }

    @Override
    protected void initData(Bundle extras) {
        // Expects the launching extras to be non-null; the head value is a path relative to the
        // server, joined with SERVER_URL in initView.
        headUrl = extras.getString("head");
    }

    @Override
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.head));

        ImageLoader.loadImage(activity, MenjinApi.SERVER_URL + headUrl, img);
    }

    @OnClick({R.id.btnSubmit, R.id.img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // An empty list means no pick has been accepted yet, so no request is made.
                if (selectedImages.size() == 0) {
                    showToast("选择头像不能为空");
                } else {
                    MenjinApi.updateHead(selectedImages, new LoadingCallback<JSONObject>(HeadAct.this) {
                        @Override
                        public void onSuccess(Response<JSONObject> response) {
                            // The response code goes to the login-conflict check before success is
                            // tested, so every reply passes through it, not only successful ones.
                            ActivityNavigator.handleLoginConflict(response.body().optInt("code"));
                            if (response.body().optInt("code") == 1) {
                                JSONObject json = UserSession.getInstance().getUserInfo();
                                if (json != null) {
                                    JSONObject userExtend = json.optJSONObject("userExtend");
                                    if (userExtend != null) {
                                        try {
                                            // Writes the new path from data into the userExtend
                                            // object of the JSON that getUserInfo returns; when
                                            // either object is missing this step is skipped but
                                            // the screen still closes.
                                            userExtend.put("head", response.body().optString("data"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                finish();
                            } else {
                                showToast(getResources().getString(R.string.three_change_no));
                            }
                        }
                    });
                }

                break;
            case R.id.img:
                ActivityNavigator.openImagePicker(activity);
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            // Only request code 100 with non-null data is taken; any other combination under this
            // result code shows a no-image toast.
            if (data != null && requestCode == 100) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
                if (selectedImages != null && selectedImages.size() > 0) {
                    // Only the first picked image is previewed, while the whole list is kept for
                    // upload.
                    ImageLoader.loadImage(activity, selectedImages.get(0).path, img);
                } else {
                    LogUtils.e("---没找到相片---");
                }
            } else {
                Toast.makeText(this, "没有选择图片", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
