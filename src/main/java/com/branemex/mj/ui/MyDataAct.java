/*
 * Shows the avatar, real name, mobile number, nickname and sex taken from the JSON user info held
 * by UserSession, and opens an editor when a row is tapped. refreshData reads the session on start
 * and again on every restart, so whatever the session holds when the user comes back is shown.
 * Name and nickname go to a shared update screen through a bundle of title, key and current text.
 * The avatar row passes the current path to a head screen. Sex is chosen in a dialog and sent
 * straight to the server, and the session copy and label are updated when it succeeds.
 */
package com.branemex.mj.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.branemex.mj.R;
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.http.LoadingCallback;
import com.branemex.mj.util.ImageLoader;
import com.branemex.mj.util.PopupHelper;
import com.branemex.mj.view.CircleImageView;
import com.lzy.okgo.model.Response;
import com.branemex.mj.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDataAct extends YcBaseAct {

    @Bind(R.id.img)
    CircleImageView img;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.ll_name)
    LinearLayout llName;
    @Bind(R.id.tvMobile)
    TextView tvMobile;
    @Bind(R.id.ll_mobile)
    LinearLayout llMobile;
    @Bind(R.id.tvNick)
    TextView tvNick;
    @Bind(R.id.ll_nick)
    LinearLayout llNick;
    @Bind(R.id.tvSex)
    TextView tvSex;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;

    /**
     * Relative path read from userExtend "head". It is passed on as is when the avatar row is
     * tapped and joined to MenjinApi.SERVER_URL only for loading the image.
     */
    private String headUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.a_mydata;
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.user_personal_data));

        refreshData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the stopped activity comes back, so the fields are read from the
        // session again.
        refreshData();
    }

    private void refreshData(){
        String female = activity.getResources().getString(R.string.user_data_sex_female);
        String male = activity.getResources().getString(R.string.user_data_sex_male);

        JSONObject userInfo = UserSession.getInstance().getUserInfo();
        // If user info or userExtend is missing, every field keeps its current text. mobile comes
        // from the top-level object and the other fields from userExtend.
        if (userInfo != null) {
            JSONObject userExtend = userInfo.optJSONObject("userExtend");
            if (userExtend != null) {
                headUrl = userExtend.optString("head");
                // An empty path shows the a03 placeholder as the background instead of loading an
                // image.
                if (!StringUtils2.isEmpty(headUrl)) {
                    String url = MenjinApi.SERVER_URL + headUrl;
                    ImageLoader.loadCircleImage(activity, url, img);
                } else {
                    img.setBackgroundResource(R.mipmap.a03);
                }

                tvName.setText(userExtend.optString("name"));
                tvMobile.setText(userInfo.optString("mobile"));
                tvNick.setText(userExtend.optString("nick"));

                // optInt gives 0 when sex is missing or not a number, so only 1 shows the male
                // label and anything else, including 0 and 2, shows female.
                int sex = userExtend.optInt("sex");
                tvSex.setText(sex == 1 ? male : female);
            }
        }
    }

    @OnClick({R.id.ll_head, R.id.ll_name, R.id.ll_nick, R.id.ll_sex, R.id.ll_mobile})
    public void onViewClicked(View view) {
        // A new bundle is built on each click, and only the name and nickname rows fill it.
        Bundle extras = new Bundle();
        switch (view.getId()) {
            case R.id.ll_head:
                ActivityNavigator.openHead(headUrl);
                break;
            case R.id.ll_name:
                String name = activity.getResources().getString(R.string.user_data_real_name);
                extras.putString("title", name);
                // key matches the userExtend field that refreshData reads, and content is the text
                // now shown, so the editor starts from the current value.
                extras.putString("key", "name");
                extras.putString("content", tvName.getText().toString());

                ActivityNavigator.openUpdateData(extras);
                break;
            case R.id.ll_nick:
                String nickname = activity.getResources().getString(R.string.user_data_nickname);
                extras.putString("title", nickname);
                extras.putString("key", "nick");
                extras.putString("content", tvNick.getText().toString());

                ActivityNavigator.openUpdateData(extras);
                break;
            case R.id.ll_sex:
                PopupHelper.showSexDialog(activity, new PopupHelper.OnSexChosenListener() {
                    @Override
                    public void onSexChosen(final int sex) {

                        // The chosen value is sent as a string. The session's userExtend and the
                        // label change only when the server answers with code 1, so a failed
                        // update leaves the old value on screen.
                        MenjinApi.updateUserInfo("sex", ""+sex, new LoadingCallback<BaseResponse>(activity) {
                            @Override
                            public void onSuccess(Response<BaseResponse> response) {
                                ActivityNavigator.handleLoginConflict(response.body().code);
                                if (response.body().code == 1) {
                                    JSONObject userInfo = UserSession.getInstance().getUserInfo();
                                    if (userInfo != null) {
                                        JSONObject userExtend = userInfo.optJSONObject("userExtend");
                                        if (userExtend != null) {
                                            try {
                                                userExtend.put("sex", sex);
                                                tvSex.setText(sex == 1 ? "男" : "女");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }
}
