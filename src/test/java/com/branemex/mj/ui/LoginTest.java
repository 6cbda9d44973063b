/*
 * Checks the login screen. The first test relies on login() and compares the stored mobile and
 * session id with the fake server's only session. The second types the failing cases in turn and
 * expects each one's toast, following the order the screen checks them: empty mobile, bad format,
 * empty password, SIM state, and last a wrong password that reaches the server.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.branemex.mj.AppTestBase;
import com.branemex.mj.MainActivity;
import com.branemex.mj.R;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.util.AccountStore;

import org.junit.Test;

public class LoginTest extends AppTestBase {
    @Test
    public void loginSavesTheAccountAndOpensTheMainScreen() {
        MainActivity main = login();
        assertEquals(MOBILE, AccountStore.getInstance(app).getMobile());
        assertEquals(server.state().getAsJsonObject("sessions").keySet().iterator().next(), UserSession.getInstance().getSessionId());
    }

    @Test
    public void checksRunInOrderThenTheServerDescShows() {
        LoginAct login = launch(LoginAct.class, new Intent());
        // Each case is {mobile, password, expected toast}; the ten-digit number fails the format
        // check.
        String[][] cases = {{"", "", "手机号不能为空"}, {"1380013800", "", "手机号格式不正确"},
                {MOBILE, "", "密码不能为空"}, {MOBILE, PASSWORD, "sim卡状态不正确,请先插入sim或检查sim状态"}};
        // An empty SIM serial makes the fourth case fail on the device, shown by the server
        // holding no session afterwards.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("");
        for (String[] c : cases) {
            type(login, R.id.mobile, c[0]);
            type(login, R.id.password, c[1]);
            click(login, R.id.btnLogin);
            assertEquals(c[2], org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        assertTrue(server.state().getAsJsonObject("sessions").keySet().isEmpty());
        // A non-empty serial lets the request go out, so the wrong password is refused by the
        // server.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("1");
        type(login, R.id.password, "1234567");
        click(login, R.id.btnLogin);
        waitForToast("手机号或密码错误");
        assertFalse(UserSession.getInstance().isLoggedIn());
        // A refused password is not saved and no screen is started.
        assertNotEquals("1234567", AccountStore.getInstance(app).getPassword());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
