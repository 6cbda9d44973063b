/*
 * Drives the splash screen through each way it can end. A saved valid account logs in when the
 * two-second countdown runs out, and skipping with no account or a wrong one opens login. Refused
 * permissions lead to a dialog whose negative button closes the app, and a failed config reply
 * still reaches login. splash() launches the screen and waits for the countdown text and image;
 * exit() checks and presses the refusal dialog.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;

import com.branemex.mj.AppTestBase;
import com.branemex.mj.MainActivity;
import com.branemex.mj.R;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.util.AccountStore;
import com.yanzhenjie.permission.PermissionActivity;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class SplashTest extends AppTestBase {
    private static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    private SplashAct splash() {
        SplashAct s = launch(SplashAct.class, new Intent());
        waitFor(() -> "2s跳过".equals(text(s.getWindow().getDecorView(), R.id.tv_jump)));
        assertNotNull(((ImageView) s.findViewById(R.id.iv_splash)).getDrawable());
        return s;
    }


    @Test
    public void savedAccountLogsInWhenTheCountdownEnds() {
        AccountStore.getInstance(app).saveAccount(MOBILE, PASSWORD);
        SplashAct s = splash();
        // One second in, the label reads 1s and nothing has been started yet. The next second ends
        // the countdown and starts the login.
        idle(1000);
        assertEquals("1s跳过", text(s.getWindow().getDecorView(), R.id.tv_jump));
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(1000);
        waitFor(() -> UserSession.getInstance().isLoggedIn());
        next(MainActivity.class);
        assertTrue(s.isFinishing());
    }

    @Test
    public void skipWithoutOrWithStaleAccountOpensLogin() {
        AccountStore.getInstance(app).saveAccount(null, null);
        SplashAct s = splash();
        click(s, R.id.tv_jump);
        next(LoginAct.class);
        assertTrue(s.isFinishing());
        // Idling past the countdown proves that skipping cancelled it, since no second activity is
        // started.
        idle(3000);
        assertNull(shadowOf(app).getNextStartedActivity());
        // A saved account with a wrong password: skipping still tries it, shows the server's
        // error, then falls back to the login screen.
        AccountStore.getInstance(app).saveAccount(MOBILE, "wrong1");
        click(splash(), R.id.tv_jump);
        waitForToast("手机号或密码错误");
        next(LoginAct.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void refusalShowsRationaleOrSettingsAndExits() {
        shadowOf(app).denyPermissions(PERMS);
        SplashAct s = launch(SplashAct.class, new Intent());
        PermissionActivity p = next(PermissionActivity.class);
        // Each of the three results is -1, which is PERMISSION_DENIED.
        p.onRequestPermissionsResult(shadowOf(p).getLastRequestedPermission().requestCode, PERMS, new int[] {-1, -1, -1});
        exit(s, "取消试试", null);

        // Permissions stay denied. With the rationale flag on for CAMERA alone, the next launch
        // shows the other dialog, with its message and the "你点不就退出" button, and no permission
        // result is delivered first.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        s = launch(SplashAct.class, new Intent());
        exit(s, "你点不就退出", "我们需要的一些必要权限被禁止，请授权给我们。");
    }

    @Test
    public void aConfigReplyOtherThanSuccessStillMovesOn() {
        server.state().remove("config");
        launch(SplashAct.class, new Intent());
        next(LoginAct.class);
    }

    @Test
    public void refusalThisTimeOnlyAsksAgainWithTheRationale() {
        shadowOf(app).denyPermissions(PERMS);
        SplashAct s = launch(SplashAct.class, new Intent());
        PermissionActivity p = next(PermissionActivity.class);
        for (String perm : PERMS) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        p.onRequestPermissionsResult(shadowOf(p).getLastRequestedPermission().requestCode, PERMS, new int[] {-1, -1, -1});
        exit(s, "你点不就退出", "我们需要的一些必要权限被禁止，请授权给我们。");
    }

    private void exit(Activity s, String button, String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (message != null) assertEquals(message, shadowOf(d).getMessage().toString());
        // Cleared before the click so that wasKilled below reflects this dialog only, since one
        // test calls exit twice.
        ShadowProcess.clearKilledProcesses();
        assertEquals(button, d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        waitForToast("关闭应用");
        assertTrue(s.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
