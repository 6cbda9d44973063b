/*
 * Base class for Robolectric tests that drive the app's real screens against a MenjinServer
 * started before each test. setUpApp clears the session, the saved account and the config
 * singletons, grants permissions and sets a SIM serial, so every test starts logged out. The
 * helpers then act as a user: launch or next opens screens, type and click fill in and tap views,
 * and waitFor, idle and waitForToast run the main looper until replies from the network threads
 * have landed.
 */
package com.branemex.mj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branemex.mj.base.UserSession;
import com.branemex.mj.ui.LoginAct;
import com.branemex.mj.util.AccountStore;
import com.branemex.mj.util.AppConfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import menjin.stub.MenjinServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the server stand-in and gives the tests the steps a person takes through the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String MOBILE = "13800138000", PASSWORD = "123456";
    protected MenjinServer server;
    protected Application app;

    @Before
    public void setUpApp() {
        server = MenjinServer.start();
        // The reset keeps data changed by an earlier test from carrying over.
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // These singletons outlive a single test in the same process, so they are emptied here;
        // otherwise a later test could start logged in.
        UserSession.getInstance().setUserInfo(null);
        UserSession.getInstance().setLoggedIn(false);
        AccountStore.getInstance(app).saveAccount(null, null);
        AppConfig.getInstance().setConfig(null);
        // These permissions are granted up front; a test that needs a refusal denies them itself.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860000000000000001");
    }

    /** Runs the main looper, 50 ms of its clock a step, until the condition holds (replies arrive from OkHttp's threads). */
    protected void waitFor(Callable<Boolean> condition) {
        // The 10 s limit is real time, not looper time. Each pass advances the looper 50 ms and
        // then sleeps 10 ms of real time, so the network threads can post their replies.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("condition not reached");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Only exceptions thrown by the condition are wrapped. The timeout's fail throws an
            // AssertionError, which is an Error, so it passes straight through.
            throw new AssertionError(e);
        }
    }

    /** Runs the step with the server down until its request fails, then starts the server again with its state. */
    protected void offline(Runnable step) {
        // The state is taken before stop and copied entry by entry into the new server, so the
        // data the step worked with survives the restart.
        JsonObject state = server.state();
        server.stop();
        step.run();
        // The step counts as done once its request has failed and a toast starting with "Failed to
        // connect" has appeared. String.valueOf keeps a missing toast from throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect"));
        server = MenjinServer.start();
        for (Map.Entry<String, JsonElement> e : state.entrySet()) server.state().add(e.getKey(), e.getValue());
    }

    /** Runs the main looper for this much of its clock. */
    protected void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the toast with this text. */
    protected void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps tab i of the main screen and returns its page. */
    protected static View tab(MainActivity main, int i) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(i).performClick();
        // The tab layout's first child is the strip whose child i is tab i. After that tap, the
        // page returned is the view of the adapter's item i.
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(i).getView();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs the lifecycle through resume and makes the screen visible, so the returned
        // activity is ready for findViewById and clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the app started last, which must be of the given type. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        // Fails when the app started a different screen, naming both the expected and the started
        // class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    protected Intent nextIntent() {
        // The one-element array lets the lambda keep the intent it found. The first started
        // activity ends the wait and is taken off the queue.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Logs in from the login screen as the seeded householder and returns the main screen. */
    protected MainActivity login() {
        LoginAct login = launch(LoginAct.class, new Intent());
        type(login, R.id.mobile, MOBILE);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.btnLogin);
        // The wait is on the session flag because the login reply arrives on a network thread.
        waitFor(() -> UserSession.getInstance().isLoggedIn());
        return next(MainActivity.class);
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle runs what the click posted to the main looper, so its immediate effects are visible
        // on the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, joined by new lines. */
    protected String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Hidden TextViews are skipped, but the children of a hidden ViewGroup are still visited.
        // A dialog with a title and a message gives "title\nmessage\n".
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }
}
