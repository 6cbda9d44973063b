/*
 * Checks the forgot-password and change-password screens. forgot() opens the forgot screen from a
 * login screen kept in login and types the test mobile. submit fills the fields named by ids from
 * each row, submits, and waits for the row's last entry as a toast, so each row is one case and
 * rows follow the order the screen checks them. Results are checked against the fake server's
 * stored user.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.branemex.mj.AppTestBase;
import com.branemex.mj.MainActivity;
import com.branemex.mj.R;
import com.branemex.mj.base.UserSession;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends AppTestBase {
    /**
     * NEW is a valid six-digit password; LONG has 17 characters, one over the limit; MAX has 16,
     * the longest accepted.
     */
    private static final String NEW = "654321", LONG = "12345678901234567", MAX = "1234567890123456";

    private LoginAct login;

    private ForgotPwdAct forgot() {
        login = launch(LoginAct.class, new Intent());
        click(login, R.id.btnForgotPwd);
        ForgotPwdAct f = next(ForgotPwdAct.class);
        type(f, R.id.mobile, MOBILE);
        return f;
    }

    /** Types each row {field values..., toast} into the fields and submits. */
    private void submit(Activity a, int[] ids, String[]... rows) {
        for (String[] row : rows) {
            for (int i = 0; i < ids.length; i++) type(a, ids[i], row[i]);
            // Clearing toasts first keeps waitForToast from matching an earlier toast with the
            // same text.
            ShadowToast.reset();
            click(a, R.id.btnSub);
            waitForToast(row[ids.length]);
        }
    }

    @Test
    public void forgotPasswordResetsByCodeAndFillsTheLoginFields() {
        ForgotPwdAct f = forgot();
        View btn = f.findViewById(R.id.btnCode);
        click(f, R.id.btnCode);
        // The code button counts down 60 s: still disabled after 59 s, enabled with its label back
        // after the 60th.
        waitFor(() -> !btn.isEnabled());
        assertEquals("60秒", text(btn, R.id.btnCode));
        idle(59000);
        assertFalse(btn.isEnabled());
        idle(1000);
        assertTrue(btn.isEnabled());
        assertEquals("获取验证码", text(btn, R.id.btnCode));
        // smsCode reads the code the fake server sent to this mobile.
        type(f, R.id.code, server.smsCode(MOBILE));
        type(f, R.id.pwd, NEW);
        type(f, R.id.pwd1, NEW);
        click(f, R.id.btnSub);
        waitFor(f::isFinishing);
        // After the screen finishes, the login fields hold the mobile and new password, and
        // logging in with them succeeds.
        assertEquals(MOBILE + NEW, text(login.getWindow().getDecorView(), R.id.mobile) + text(login.getWindow().getDecorView(), R.id.password));
        click(login, R.id.btnLogin);
        waitFor(() -> UserSession.getInstance().isLoggedIn());
        next(MainActivity.class);
    }

    @Test
    public void resetChecksCodeLengthAndEquality() {
        ForgotPwdAct f = forgot();
        // A ten-digit mobile is refused before any code is sent, and the button stays enabled.
        type(f, R.id.mobile, "1380013800");
        click(f, R.id.btnCode);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(f.findViewById(R.id.btnCode).isEnabled());
        type(f, R.id.mobile, MOBILE);
        // The first row has both an empty code and a short password yet expects the code toast, so
        // the code is checked first; the last row passes every local check and is refused by the
        // server.
        submit(f, new int[] {R.id.code, R.id.pwd, R.id.pwd1}, new String[] {"", "12345", "1", "验证码不能为空"},
                new String[] {"123456", "12345", "1", "密码长度为6-16位"}, new String[] {"123456", LONG, LONG, "密码长度为6-16位"},
                new String[] {"123456", NEW, "654322", "两次输入的密码不一致"}, new String[] {"123456", NEW, NEW, "验证码错误"});
        assertFalse(f.isFinishing());
        // None of the failed cases changed the stored password.
        assertEquals(PASSWORD, server.user(MOBILE).get("password").getAsString());
    }

    private UpdatePwdAct updatePwd() {
        MainActivity main = login();
        click(main, R.id.ll_updatePwd);
        return next(UpdatePwdAct.class);
    }

    @Test
    public void changePasswordSavesAndReturnsToLogin() {
        UpdatePwdAct u = updatePwd();
        // A wrong old password with valid 16-character new ones passes every local check and is
        // refused by the server.
        submit(u, new int[] {R.id.pwd2, R.id.pwd, R.id.pwd1}, new String[] {"", "", "1", "旧密码不能为空"},
                new String[] {PASSWORD, "", "1", "密码不能为空"}, new String[] {PASSWORD, "12345", "1", "密码长度为6-16位"},
                new String[] {PASSWORD, LONG, LONG, "密码长度为6-16位"}, new String[] {PASSWORD, NEW, "654322", "两次输入的密码不一致"},
                new String[] {"111111", MAX, MAX, "原密码错误"});
        // Only the old password is retyped; the new fields still hold MAX from the last row.
        type(u, R.id.pwd2, PASSWORD);
        click(u, R.id.btnSub);
        waitFor(u::isFinishing);
        assertEquals(MAX, server.user(MOBILE).get("password").getAsString());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(u.isFinishing());
        LoginAct l = next(LoginAct.class);
        assertEquals(MOBILE, text(l.getWindow().getDecorView(), R.id.mobile));
        // Back on login, the mobile is filled in and the password field is empty.
        assertEquals("", text(l.getWindow().getDecorView(), R.id.password));
    }
}
