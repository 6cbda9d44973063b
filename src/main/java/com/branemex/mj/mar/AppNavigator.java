/*
 * Process-wide registry of live activities, created lazily under a synchronized getInstance.
 * Activities register and unregister themselves, and the three exit paths all go through
 * finishAll, which finishes each activity not already finishing and empties the list; exit also
 * kills the process right after.
 */
package com.branemex.mj.mar;

import android.app.Activity;
import android.content.Context;


import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (BaseActivity adds itself in onCreate and removes itself in onDestroy)
 * so that logout, restart and exit can finish them all.
 */
public class AppNavigator {

    private static AppNavigator instance;
    /**
     * Not synchronized; add, remove and finishAll run from activity callbacks on the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    private AppNavigator() {
    }

    public static synchronized AppNavigator getInstance() {
        if (instance == null) {
            instance = new AppNavigator();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity and ends the process (SplashAct, when permissions are refused).
     */
    public void exit(Context context) {
        finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Logout: finishes every open activity; the caller has already started the login screen, which
     * is not open yet and so stays.
     */
    public void exitApp() {
        finishAll();
    }

    /**
     * After a password change: finishes every activity; the caller has already started the login
     * screen.
     */
    public void restart() {
        finishAll();
    }

    private void finishAll() {
        // A copy, since a finishing activity removes itself from the list.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here because finish is asynchronous: each activity's later removeActivity then
        // finds nothing left to remove.
        activities.clear();
    }
}
