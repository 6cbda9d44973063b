/*
 * Shows the about-us page. HTML taken from the app config is loaded into the web view, the
 * progress bar follows loading, and tapping the ly2 row starts an app update check.
 */
package com.branemex.mj.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.branemex.mj.R;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.util.AppConfig;
import com.branemex.mj.util.AppUpdater;
import com.branemex.mj.view.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class AboutUsActt extends YcBaseAct {


    @Bind(R.id.ly2)
    LinearLayout ly2;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.webView)
    X5WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.a_aboutus;
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.user_about_us));
        // Starts the page at 100 percent scale.
        webView.setInitialScale(100);
        JSONObject obj = AppConfig.getInstance().getConfig();

        // With no config the page stays blank, but the clients below are still installed.
        if (obj != null) {
            // Loads the "aboutUs" HTML string with no base URL. optString gives an empty page if
            // the key is missing.
            webView.loadDataWithBaseURL(null, obj.optString("aboutUs"), "text/html", "utf-8", null);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Opens followed links inside the same view; returning true means the default
                // handling is skipped.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                progressBar.setVisibility(View.GONE);
                showToast("网页加载失败");
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // At 100 the bar is hidden; any other value, e.g. 40, shows the bar and sets it to
                // 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }


    @OnClick(R.id.ly2)
    public void onViewClicked() {
        // activity comes from the base class.
        AppUpdater.getInstance().checkUpdate(activity);
    }

}
