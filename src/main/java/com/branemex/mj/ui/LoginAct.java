/*
 * Signs the user in with a phone number and password, and chooses the interface language before
 * the screen is built. The language comes from a stored preference or, when none is stored, from
 * the device locale, and is applied to the app resources before the base class runs. Saved
 * credentials prefill the form, and a LoginEvent posted on the event bus while the screen is alive
 * can refill it. A valid form and a readable SIM serial lead to the login request; on success the
 * session is filled, credentials are saved and the main screen opens.
 */
package com.branemex.mj.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.branemex.mj.R;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.bean.LoginEvent;
import com.branemex.mj.http.LoadingCallback;
import com.branemex.mj.util.AccountStore;
import com.branemex.mj.util.DeviceUtils;
import com.branemex.mj.util.SpUtils;
import com.lzy.okgo.model.Response;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LoginAct extends YcBaseAct {
    @Bind(R.id.mobile)
    EditText mobile;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.btnChange_language)
    Button btnChangeLanguage;
    @Bind(R.id.btnForgotPwd)
    Button btnForgotPwd;
    private String language;
    private String phone;
    private String passwordText;

    @Override
    protected int getLayoutId() {
        return R.layout.a_login;
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so resources read during the base setup already use the
        // chosen locale.
        initLanguage();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        String mobileString = AccountStore.getInstance(activity).getMobile();
        String passwordString = AccountStore.getInstance(activity).getPassword();
        // The form is filled when at least one saved value exists; a null value just leaves that
        // field empty.
        if (mobileString != null || passwordString != null) {
            mobile.setText(mobileString);
            password.setText(passwordString);

        }
        // Registration here is paired with unregister in onDestroy; events reach this screen only
        // in between.
        EventBus.getDefault().register(this);

    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // Only a status of 0 copies the event's phone and password into the form; other statuses
        // are ignored.
        if (event.getStatus() == 0) {
            mobile.setText(event.getPhone());
            password.setText(event.getPassword());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * 初始化语言环境
     */
    private void initLanguage() {
        //初始化语言设置
        SpUtils.init(this);
        language = SpUtils.getString("language", "");
        // The literal text null is treated the same as no stored value.
        if (TextUtils.isEmpty(language) || language.equals("null")) {
            //无语言设置时，看手机是否是中文，不是就设置成英文
            if (isChineseLocale()) {
                language = "zh";
            } else {
                language = "en";
            }
        }
        setLanguage(language);
    }

    private boolean isChineseLocale() {
        // For example, a language code of zh gives true and en gives false.
        Locale locale = getResources().getConfiguration().locale;
        //取得当前locale的语言字符串
        //zh代表是中文
        return locale.getLanguage().endsWith("zh");
    }

    /**
     * 设置语言
     */
    protected void setLanguage(String language) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        //判断调用此方法后最新的设置
        if (language.equals("en")) {
            // Only the exact code en picks English; every other value, including zh or an unknown
            // code, falls to simplified Chinese.
            config.locale = Locale.ENGLISH;
        } else {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        }
        //更新
        resources.updateConfiguration(config, dm);
        //保存话设置
        SpUtils.putString("language", language);
    }


    @OnClick({R.id.btnForgotPwd, R.id.btnLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnForgotPwd:
                ActivityNavigator.openForgotPassword();
                break;
            case R.id.btnLogin:
                attemptLogin();
                break;
        }
    }

    private void attemptLogin() {
        phone = mobile.getText().toString();
        passwordText = password.getText().toString();

        // Checks run in order, and the first failure shows its message and stops: empty phone, a
        // phone that does not match the exact mobile pattern, then empty password.
        if (StringUtils.isEmpty(phone)) {
            showToast(getResString(R.string.phone_number_not_null));
        } else if (!RegexUtils.isMobileExact(phone)) {
            showToast(getResString(R.string.phone_number_format_not_s));
        } else if (StringUtils.isEmpty(passwordText)) {
            showToast(getResString(R.string.password_not_empty));
        } else {
            //如果sim卡状态不正确
            String simSerial = DeviceUtils.getSimSerial(activity);
            // An empty SIM serial blocks the request before any network call.
            if (StringUtils.isEmpty(simSerial)) {
                showToast("sim卡状态不正确,请先插入sim或检查sim状态");
            } else {
                MenjinApi.login(phone, passwordText, new LoadingCallback<JSONObject>(this) {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        if (response.body().optInt("code") == 1) {
                            JSONObject data = response.body().optJSONObject("data");
                            // A success code without a data object does nothing and leaves the
                            // user on this screen.
                            if (data != null) {
                                UserSession.getInstance().setUserInfo(data);
                                UserSession.getInstance().setLoggedIn(true);
                                // Credentials are saved only after a successful login, and
                                // initView reads them the next time the screen opens.
                                AccountStore.getInstance(activity).saveAccount(phone, passwordText);
                                ActivityNavigator.openMain();
                                finish();
                            }
                        } else {
                            showToast(response.body().optString("desc"));
                        }
                    }
                });
            }
        }

    }
}
