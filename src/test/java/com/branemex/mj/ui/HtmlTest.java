/*
 * Checks the web page opened from home banner ads. tapAd waits for two ads, selects and clicks the
 * one at the given index, keeps the opened HtmlAct in page, and returns the Robolectric shadow of
 * the platform WebView inside the page's X5WebView. Through that shadow the tests read what was
 * loaded and call the page's chrome and view clients by hand. Ad 0 is expected to load a link, ad
 * 1 to load its HTML text as data.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.branemex.mj.AppTestBase;
import com.branemex.mj.MainActivity;
import com.branemex.mj.R;
import com.branemex.mj.view.X5WebView;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class HtmlTest extends AppTestBase {
    private HtmlAct page;

    /** Logs in and taps the home banner's ad; returns the shadow of the page's web view. */
    private ShadowWebView tapAd(int ad) {
        MainActivity main = login();
        BGABanner banner = main.findViewById(R.id.banner_main_cube);
        waitFor(() -> banner.getItemCount() == 2);
        // Selecting the item first makes the view at that index the shown one before it is
        // clicked.
        banner.setCurrentItem(ad);
        banner.getItemView(ad).performClick();
        page = next(HtmlAct.class);
        return shadowOf((WebView) ((X5WebView) page.findViewById(R.id.webView)).getView());
    }

    @Test
    public void linkAdLoadsTheLinkShowsProgressAndToastsAnError() {
        ShadowWebView web = tapAd(0);
        assertEquals("https://www.example.com/", web.getLastLoadedUrl());
        ProgressBar bar = page.findViewById(R.id.progressBar);
        WebView view = (WebView) ((X5WebView) page.findViewById(R.id.webView)).getView();
        // A progress of 40 must show the bar with that value; 100 hides it again.
        web.getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        web.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // Progress 10 shows the bar again, so the error below must be what hides it while showing
        // the failure toast.
        web.getWebChromeClient().onProgressChanged(view, 10);
        web.getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", "https://www.example.com/");
        assertEquals("网页加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void htmlAdLoadsTheRemarkAsHtml() {
        ShadowWebView web = tapAd(1);
        // No URL is loaded for this ad; its text goes in through loadDataWithBaseURL.
        assertNull(web.getLastLoadedUrl());
        assertEquals("<h3>业主活动</h3><p>6月1日社区亲子活动，欢迎报名。</p>", web.getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);
    }
}
