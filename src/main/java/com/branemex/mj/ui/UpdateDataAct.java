/*
 * Lets the user edit one profile value, named by the key in the launch bundle, and send it to the
 * server. initData reads the title, key and current content; initView builds the toolbar, hint and
 * prefilled text from them; the submit tap validates the text and posts it. On success the value
 * is also written into the cached user info.
 */
package com.branemex.mj.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.branemex.mj.R;
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.http.LoadingCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDataAct extends YcBaseAct {

    private String title;
    private String originalContent;
    private String key;

    @Bind(R.id.etContent)
    EditText etContent;
    @Bind(R.id.btnSub)
    Button btnSub;

    @Override
    protected int getLayoutId() {
        return R.layout.a_updatedata;
    }

    @Override
    protected void initData(Bundle bundle) {
        // All three extras are read without defaults, so the launching screen must supply title,
        // key and content.
        title=bundle.getString("title");
        key=bundle.getString("key");
        originalContent=bundle.getString("content");
    }

    @Override
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.user_data_edit)+title);
        String string_user_data_please_input=activity.getResources().getString(R.string.user_data_please_input);
        etContent.setHint(string_user_data_please_input+title);
        etContent.setText(originalContent);
    }

    @OnClick(R.id.btnSub)
    public void onViewClicked() {
        String content=etContent.getText().toString();
        if(StringUtils.isEmpty(content)){
            showToast(getResources().getString(R.string.toa_msg_not_empty));
            return;
        }
        // Unchanged text closes the screen without a request.
        if(originalContent.equals(content)){
            finish();
            return;
        }
        MenjinApi.updateUserInfo(key, content, new LoadingCallback<BaseResponse>(this) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if(response.body().code==1){

                    // The cached object is changed in place, and only the name and nick keys are
                    // written.
                    JSONObject userInfo= UserSession.getInstance().getUserInfo();
                    if(userInfo!=null){
                        JSONObject userExtend=userInfo.optJSONObject("userExtend");
                        if(userExtend!=null){
                            try {
                                if(key.equals("name")){
                                    userExtend.put("name",content);
                                }else if(key.equals("nick")){
                                    userExtend.put("nick",content);
                                }else if(key.equals("sex")){

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                    finish();
                }
                // The server's desc message is shown for every response: after finish on success,
                // and as the error text otherwise.
                showToast(response.body().desc);
            }
        });
    }
}
