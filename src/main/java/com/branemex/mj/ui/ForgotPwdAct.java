/*
 * Resets a forgotten password in two steps: request a verification code for a phone number, then
 * submit that code with a new password typed twice. Each step validates its input locally and
 * calls MenjinApi only when every check passes. When the server returns code 1, the code request
 * starts a 60 second lockout on the code button. The reset instead posts a LoginEvent with the
 * phone and new password and closes the screen.
 */
package com.branemex.mj.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.branemex.mj.R;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.bean.LoginEvent;
import com.branemex.mj.http.LoadingCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class ForgotPwdAct extends YcBaseAct {
    @Bind(R.id.mobile)
    EditText mobile;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.btnCode)
    TextView btnCode;
    @Bind(R.id.pwd)
    EditText pwd;
    @Bind(R.id.pwd1)
    EditText pwd1;
    @Bind(R.id.btnSub)
    Button btnSub;
    /**
     * Lockout for the code button: the label counts down in whole seconds (42,500 ms left shows
     * 42秒), and onFinish re-enables the button.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btnCode.setEnabled(true);
            btnCode.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.a_forgotpwd;
    }

    @Override
    protected void initData(Bundle extras) {
    }

    @Override
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.forget_password));
    }


    @OnClick({R.id.btnCode, R.id.btnSub})
    public void onViewClicked(View view) {
        // Both fields are read and trimmed on every click, though the code step uses only the
        // phone.
        final String phone = mobile.getText().toString().trim();
        String vCode = code.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btnCode:
                requestCode(phone);
                break;
            case R.id.btnSub:
                submitReset(phone, vCode);
                break;
        }
    }

    /**
     * code here is the trimmed code text and shadows the EditText field of the same name.
     */
    private void submitReset(final String phone, String code) {

        final String pwd1Text = pwd.getText().toString().trim();
        String pwd2Text = pwd1.getText().toString().trim();
        // Checks run in this order and only the first failure is shown: phone present, phone
        // format, code present, password present, length, then match with the repeated entry.
        if (StringUtils.isEmpty(phone)) {
            showToast(getResString(R.string.phone_number_not_null));
        } else if (!RegexUtils.isMobileExact(phone)) {
            showToast(getResString(R.string.phone_number_format_not_s));
        } else if (StringUtils.isEmpty(code)) {
            showToast(getResString(R.string.code_not_empty));
        } else if (StringUtils.isEmpty(pwd1Text)) {
            showToast(getResString(R.string.password_not_empty));
        } else if (pwd1Text.length() < 6 || pwd1Text.length() > 16) {
            showToast(getResString(R.string.password_length_is_6_16));
        } else if (!pwd1Text.equals(pwd2Text)) {
            showToast(getResString(R.string.toa_msg_two_passwords_are_inconsistent));
        } else {
            //请求忘记密码接口
            MenjinApi.resetPassword(phone, code, pwd1Text, new LoadingCallback<JSONObject>(this.activity) {

                @Override
                public void onSuccess(Response<JSONObject> response) {

                    if (response.body().optInt("code") == 1) {

                        // Subscribers receive the phone and the new password, and the screen
                        // closes right after posting.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent(0, phone, pwd1Text));
                        finish();
                    } else {
                        // Any other code shows the server's desc and keeps the screen open.
                        showToast(response.body().optString("desc"));
                    }
                }
            });
        }

    }

    private void requestCode(String phone) {
        if (StringUtils.isEmpty(phone)) {
            showToast(getResString(R.string.phone_number_not_null));
        } else if (!RegexUtils.isMobileExact(phone)) {
            showToast(getResString(R.string.phone_number_format_not_s));
        } else {
            MenjinApi.sendFindCode(phone, new LoadingCallback<JSONObject>(this) {
                @Override
                public void onSuccess(Response<JSONObject> response) {
                    if (response.body().optInt("code") == 1) {
                        // The button is disabled only after the server returns code 1, so it stays
                        // tappable while the request is pending.
                        btnCode.setEnabled(false);
                        countDownTimer.start();
                    } else {
                        showToast(response.body().optString("desc"));
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to btnCode after the activity is destroyed.
        countDownTimer.cancel();
    }
}
