/*
 * Checks that a reply with code 2 ends the app's session and opens the login screen over a cleared
 * task, for both reply shapes the app parses. Each test logs in, makes the server log the same
 * account in again, then taps a Me tab row whose screen sends a request.
 */
package com.branemex.mj.api;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.branemex.mj.AppTestBase;
import com.branemex.mj.R;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.ui.FKRecordAct;
import com.branemex.mj.ui.LoginAct;
import com.branemex.mj.ui.UpdatePwdAct;

import org.junit.Test;

public class LoginConflictTest extends AppTestBase {
    /** Logs in, ends the app's session by a login elsewhere, then takes the Me tab row. */
    private <T extends Activity> T rowAfterLoginElsewhere(int row, Class<T> screen) {
        Activity main = login();
        // The server-side login makes the app's earlier session stale before the row is tapped.
        server.login(MOBILE, PASSWORD);
        click(main, row);
        return next(screen);
    }

    private void loginScreenOpens() {
        waitFor(() -> !UserSession.getInstance().isLoggedIn());
        assertNull(UserSession.getInstance().getUserInfo());
        Intent intent = nextIntent();
        assertEquals(LoginAct.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK shows the old back stack is dropped, so back cannot return to
        // the logged-out screens.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void codeTwoInAJsonObjectReplyOpensLogin() {
        UpdatePwdAct u = rowAfterLoginElsewhere(R.id.ll_updatePwd, UpdatePwdAct.class);
        type(u, R.id.pwd2, PASSWORD);
        type(u, R.id.pwd, "654321");
        type(u, R.id.pwd1, "654321");
        click(u, R.id.btnSub);
        loginScreenOpens();
        // The change was refused, so the server still holds the old password.
        assertEquals(PASSWORD, server.user(MOBILE).get("password").getAsString());
    }

    @Test
    public void codeTwoInABaseResponseReplyOpensLogin() {
        rowAfterLoginElsewhere(R.id.ll_MJRecord, FKRecordAct.class);
        loginScreenOpens();
    }
}
