/*
 * Static helpers that open each screen of the app. Nearly every method builds an optional Bundle
 * of extras and hands it to start, which launches from the top activity, or from the application
 * context with FLAG_ACTIVITY_NEW_TASK when no activity is on top. The extras keys must match what
 * the target screens read, so renaming a key on only one side loses the value without any error.
 * handleLoginConflict is the one path that does not go through start: it always launches login
 * from the application on a cleared task.
 */
package com.branemex.mj.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.branemex.mj.MainActivity;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.ui.AboutUsActt;
import com.branemex.mj.ui.AddUserAct;
import com.branemex.mj.ui.AdviceAct;
import com.branemex.mj.ui.ChatAct;
import com.branemex.mj.ui.FKRecordAct;
import com.branemex.mj.ui.ForgotPwdAct;
import com.branemex.mj.ui.HeadAct;
import com.branemex.mj.ui.HtmlAct;
import com.branemex.mj.ui.LoginAct;
import com.branemex.mj.ui.MgrHomeAct;
import com.branemex.mj.ui.MgrMJAct;
import com.branemex.mj.ui.MgrUserAct;
import com.branemex.mj.ui.MyDataAct;
import com.branemex.mj.ui.MyDoorLockAct;
import com.branemex.mj.ui.UpdateDataAct;
import com.branemex.mj.ui.UpdatePwdAct;
import com.branemex.mj.ui.UserDescAct;
import com.lzy.imagepicker.ui.ImageGridActivity;

/**
 * Opens the app's screens. The extras keys are the ones each screen reads in initData or
 * onNewIntent. Screens start from the top activity, or from the application in a new task when
 * there is none (calls from the push service).
 */
public class ActivityNavigator {

    public static void openMain() {
        start(MainActivity.class, null);
    }

    /**
     * Same main screen as openMain.
     */
    public static void openMainPage() {
        openMain();
    }

    public static void openLogin() {
        start(LoginAct.class, null);
    }

    public static void openForgotPassword() {
        start(ForgotPwdAct.class, null);
    }

    /**
     * The three call extras come from callExtras, so this, openMainWithRoom and the call
     * notification all use the same keys.
     */
    public static void openChat(String roomNumber, String equipmentIds, long endTime) {
        start(ChatAct.class, callExtras(roomNumber, equipmentIds, endTime));
    }

    /**
     * Hands a pending call to MainActivity (singleTask): a running one gets it in onNewIntent and
     * opens the chat from there.
     */
    public static void openMainWithRoom(String roomNumber, String equipmentIds, long endTime) {
        start(MainActivity.class, callExtras(roomNumber, equipmentIds, endTime));
    }

    /**
     * Code 2 (the account logged in elsewhere) clears the session and opens the login screen on a
     * cleared task; any other code does nothing. Replies are converted off the main thread, so the
     * work is moved to the main thread.
     */
    public static void handleLoginConflict(int code) {
        if (code != 2) {
            return;
        }
        // JsonConvert calls this on whatever thread converts the reply; posting re-enters with
        // code 2, so the session change and startActivity run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handleLoginConflict(2);
                }
            });
            return;
        }
        // The session is cleared before login starts, and FLAG_ACTIVITY_CLEAR_TASK removes the
        // task's existing activities, so back cannot return to a screen of the old session.
        UserSession.getInstance().setUserInfo(null);
        UserSession.getInstance().setLoggedIn(false);
        Context app = Utils.getApp();
        Intent intent = new Intent(app, LoginAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }

    /**
     * type 0: desc is a link; type 1: desc is HTML.
     */
    public static void openHtml(int type, String desc) {
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        extras.putString("desc", desc);
        start(HtmlAct.class, extras);
    }

    public static void openMyData() {
        start(MyDataAct.class, null);
    }

    public static void openFkRecord() {
        start(FKRecordAct.class, null);
    }

    public static void openUpdatePassword() {
        start(UpdatePwdAct.class, null);
    }

    public static void openMgrUser() {
        start(MgrUserAct.class, null);
    }

    public static void openMgrHome() {
        start(MgrHomeAct.class, null);
    }

    public static void openAboutUs() {
        start(AboutUsActt.class, null);
    }

    public static void openAdvice() {
        start(AdviceAct.class, null);
    }

    public static void openMyDoorLock() {
        start(MyDoorLockAct.class, null);
    }

    public static void openHead(String head) {
        Bundle extras = new Bundle();
        extras.putString("head", head);
        start(HeadAct.class, extras);
    }

    /**
     * extras: "title", "key" and "content" of the field to edit.
     */
    public static void openUpdateData(Bundle extras) {
        start(UpdateDataAct.class, extras);
    }

    /**
     * The picker returns to activity.onActivityResult with request code 100.
     */
    public static void openImagePicker(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), 100);
    }

    public static void openAddUser() {
        start(AddUserAct.class, null);
    }

    /**
     * position travels with the id so the detail screen can report which row changed, as the first
     * value of a Triple.
     */
    public static void openUserDesc(String childUserId, int position) {
        Bundle extras = new Bundle();
        extras.putString("childUserId", childUserId);
        extras.putInt("position", position);
        start(UserDescAct.class, extras);
    }

    /**
     * id: the house whose doors are managed.
     */
    public static void openMgrMJ(String id) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        start(MgrMJAct.class, extras);
    }

    /**
     * Public so NotificationHelper can put the same keys on its PendingIntent; endTime is stored
     * as a long, so readers must use getLong.
     */
    public static Bundle callExtras(String roomNumber, String equipmentIds, long endTime) {
        Bundle extras = new Bundle();
        extras.putString("roomNumber", roomNumber);
        extras.putString("equipmentIds", equipmentIds);
        extras.putLong("endTime", endTime);
        return extras;
    }

    private static void start(Class<? extends Activity> screen, Bundle extras) {
        Activity top = ActivityUtils.getTopActivity();
        Context from = top != null ? top : Utils.getApp();
        Intent intent = new Intent(from, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Android will not start an activity from a non-activity context without
        // FLAG_ACTIVITY_NEW_TASK; the flag is added only in that case, so normal navigation stays
        // in the current task.
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
