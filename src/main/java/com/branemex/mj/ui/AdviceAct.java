/*
 * Form for sending a complaint or suggestion. It requires stored user info with a real name and
 * non-empty content, sends the text with saveProblem, and closes on code 1.
 */
package com.branemex.mj.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.branemex.mj.R;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.http.LoadingCallback;
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.util.StringUtils2;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class AdviceAct extends YcBaseAct {


    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.a_advice;
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.user_complaint_proposal));
    }


    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {

        JSONObject obj = UserSession.getInstance().getUserInfo();

        // With no stored user info, nothing is sent.
        if (obj == null) {
            showToast("登录信息异常");
            return;
        }

        JSONObject extendObj = obj.optJSONObject("userExtend");

        // A missing userExtend object gives "", so the name check below catches it too.
        String name = extendObj == null ? "" : extendObj.optString("name");

        if (StringUtils2.isEmpty(name)) {
            showToast("请先完善个人信息中的真实姓名");
            return;
        }

        // Trimmed, so content that is only whitespace counts as empty.
        String content = etContent.getText().toString().trim();
        if (StringUtils2.isEmpty(content)) {
            showToast(activity.getResources().getString(R.string.toa_msg_complaint_proposal_not_empty));
            return;
        }


        MenjinApi.saveProblem(content, new LoadingCallback<BaseResponse>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                // Runs before the success check for every response.
                ActivityNavigator.handleLoginConflict(response.body().code);

                // Closes only on code 1, but always shows the server's desc.
                if (response.body().code == 1) {
                    finish();
                }
                showToast(response.body().desc);
            }
        });
    }
}
