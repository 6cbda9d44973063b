/*
 * Checks the about screen. openAbout logs in, clears the config and starts again from the splash
 * so the config is fetched anew, then opens the about screen from the Me tab. The tests read the
 * config's HTML from the web view and tap the version row, which compares against the server's
 * version and shows either the update dialog or a utilcode toast.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.branemex.mj.AppTestBase;
import com.branemex.mj.MainActivity;
import com.branemex.mj.R;
import com.branemex.mj.util.AppConfig;
import com.branemex.mj.view.X5WebView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AboutTest extends AppTestBase {
    /** Logs in, restarts at the splash (it loads the config and logs in again), Me tab -> about us. */
    private AboutUsActt openAbout() {
        login();
        // The config is cleared so the splash must fetch it again.
        AppConfig.getInstance().setConfig(null);
        launch(SplashAct.class, new Intent());
        MainActivity main = next(MainActivity.class);
        tab(main, 2);
        click(main, R.id.ll_aboutUs);
        return next(AboutUsActt.class);
    }

    /** Texts of the utilcode (custom view) toasts shown so far. */
    private String utilToasts() {
        StringBuilder out = new StringBuilder();
        // Only toasts with a custom view are counted, and their text is collected from that view
        // tree.
        for (Toast t : shadowOf(app).getShownToasts()) if (t.getView() != null) out.append(texts(t.getView()));
        return out.toString();
    }

    private String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty string means no dialog is showing now.
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    @Test
    public void aboutShowsTheConfigsHtmlAndANewerVersionOpensTheUpdateDialog() {
        AboutUsActt about = openAbout();
        // getView gives the platform WebView behind the X5 view, and its shadow records the data
        // that was loaded.
        android.webkit.WebView web = (android.webkit.WebView) ((X5WebView) about.findViewById(R.id.webView)).getView();
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>门禁助手</h3>"));
        click(about, R.id.ly2);
        // The seeded server version 2.0 is newer than the app, so the dialog asks to upgrade.
        waitFor(() -> dialog().startsWith("是否升级到2.0版本？"));
    }

    @Test
    public void sameVersionShowsAToastAndNoDialog() {
        // Version 1.0 equals the app's own, so no update is offered.
        server.state().getAsJsonObject("version").addProperty("version", 1.0);
        AboutUsActt about = openAbout();
        click(about, R.id.ly2);
        waitFor(() -> utilToasts().endsWith("当前为最新版本\n没有新版本\n"));
        assertEquals("", dialog());
    }
}
