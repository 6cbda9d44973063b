/*
 * Changes the logged-in user's password using the old password and a new one entered twice. It
 * reuses the forgot-password layout: initView shows the old-password and password rows, hides the
 * mobile and code rows, and fills a disabled mobile field from the session. Both buttons lead to
 * onViewClicked, which either sends an SMS code or validates and submits the change. A successful
 * change clears the session and the stored password, then restarts at the login screen.
 */
package com.branemex.mj.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.branemex.mj.R;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.http.LoadingCallback;
import com.branemex.mj.mar.AppNavigator;
import com.branemex.mj.util.AccountStore;
import com.lzy.okgo.model.Response;
import com.branemex.mj.util.StringUtils2;

import org.json.JSONObject;

public class UpdatePwdAct extends YcBaseAct {

    @Override
    protected int getLayoutId() {
        return R.layout.a_forgotpwd;
    }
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
    @Bind(R.id.pwd2)
    EditText pwd2;
    @Bind(R.id.ly_pad2)
    LinearLayout lyPad2;
    @Bind(R.id.ly_mobile)
    View lyMobile;
    @Bind(R.id.ly_code)
    View lyCode;
    @Bind(R.id.ly_pwd)
    View lyPwd;
    @Override
    protected void initData(Bundle bundle) {

    }
    @Override
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.user_modify_password));
        lyPad2.setVisibility(View.VISIBLE);
        lyPwd.setVisibility(View.VISIBLE);
        lyMobile.setVisibility(View.GONE);
        lyCode.setVisibility(View.GONE);
        // pwd2 sits in the extra password row, which here takes the old password.
        pwd2.setHint("请输入旧密码");

        JSONObject userInfo=UserSession.getInstance().getUserInfo();
        // Without user info, the mobile field stays empty and editable.
        if(userInfo!=null){
            mobile.setText(userInfo.optString("mobile"));
            mobile.setEnabled(false);
        }
    }


    /**
     * Runs 60 seconds with one-second ticks; with 45000 ms left, the button reads 45 followed by
     * the seconds unit.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that sendSmsCode disabled.
            btnCode.setEnabled(true);
            btnCode.setText("获取验证码");
        }
    };
    @OnClick({R.id.btnCode, R.id.btnSub})
    public void onViewClicked(View v) {

        // Both values are read, trimmed of surrounding spaces, whichever button was tapped.
        String phone = mobile.getText().toString().trim();
        String vCode = code.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btnCode:
                sendSmsCode(phone);
                break;
            case R.id.btnSub:
                updatePassword(phone, vCode);
                break;
        }
    }

    private void updatePassword(String phone, String vCode) {
        String newPwd = pwd.getText().toString().trim();
        String confirmPwd = pwd1.getText().toString().trim();
        String oldPwd = pwd2.getText().toString().trim();

        // Checks run in order and stop at the first failure: old password empty, new password
        // empty, new length outside 6–16 (5 characters fails, 16 passes), then new and
        // confirmation differing.
        if(StringUtils2.isEmpty(oldPwd)){
            showToast("旧密码不能为空");
        }else if (StringUtils.isEmpty(newPwd)) {
            showToast(getResString(R.string.password_not_empty));
        } else if(newPwd.length()<6||newPwd.length()>16){
            showToast(getResString(R.string.password_length_is_6_16));
        } else if (!newPwd.equals(confirmPwd)) {
            showToast(getResString(R.string.toa_msg_two_passwords_are_inconsistent));
        } else {


            // confirmPwd equals newPwd at this point, since the previous check passed.
            MenjinApi.updatePassword(oldPwd, confirmPwd, confirmPwd, new LoadingCallback<JSONObject>(activity) {
                @Override
                public void onSuccess(Response<JSONObject> response) {

                    // Every response code goes to handleLoginConflict before success is checked.
                    ActivityNavigator.handleLoginConflict(response.body().optInt("code"));
                    if (response.body().optInt("code") == 1) {
                        // The session, the login flag and the saved password are all cleared
                        // before the login screen opens and the app restarts.
                        UserSession.getInstance().setUserInfo(null);
                        UserSession.getInstance().setLoggedIn(false);
                        AccountStore.getInstance(activity).clearPassword();
                        ActivityNavigator.openLogin();
                        AppNavigator.getInstance().restart();
                    } else {
                        showToast(response.body().optString("desc"));
                    }
                }
            });
        }

    }

    private void sendSmsCode(String phone) {
        // Empty or badly formatted numbers stop before any request; RegexUtils.isMobileExact
        // decides the format.
        if (StringUtils.isEmpty(phone) ) {
            showToast(getResString(R.string.phone_number_not_null));
        } else if (!RegexUtils.isMobileExact(phone)) {
            showToast(getResString(R.string.phone_number_format_not_s));

        } else {
            MenjinApi.sendUpdatePasswordCode(phone, new LoadingCallback<JSONObject>(UpdatePwdAct.this) {
                @Override
                public void onSuccess(Response<JSONObject> response) {
                    ActivityNavigator.handleLoginConflict(response.body().optInt("code"));
                    if (response.body().optInt("code") == 1) {
                        // The button stays disabled for the whole countdown, so a code cannot be
                        // requested again until onFinish.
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
        // Cancelling stops ticks that would otherwise update btnCode after the activity is gone.
        countDownTimer.cancel();
    }
}
