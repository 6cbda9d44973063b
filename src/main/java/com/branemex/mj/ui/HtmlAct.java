/*
 * Shows either a web page or an HTML fragment passed in the launching extras, with a progress bar
 * that tracks loading. The type extra selects the mode in initView, and the desc extra holds the
 * address or the markup.
 */
package com.branemex.mj.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.branemex.mj.R;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.view.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class HtmlAct extends YcBaseAct {
    @Bind(R.id.webView)
    X5WebView webView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    private int pageType;
    private String descContent;

    @Override
    protected int getLayoutId() {
        return R.layout.a_html;
    }

    @Override
    protected void initData(Bundle extras) {
        pageType = extras.getInt("type");
        descContent = extras.getString("desc");
    }

    @Override
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.dese));
        webView.setInitialScale(100);
        //如果资源类型,为链接,就直接加载网页
        if (pageType == 0) {
            webView.loadUrl(descContent);
        } else {
            //否则是格式化的富文本
            webView.loadDataWithBaseURL(null, descContent, "text/html", "utf-8", null);

        }


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loads every followed link inside this same view and returns true, so navigation
                // stays on this screen.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // On an error the bar is hidden so it does not stay stuck at the last progress
                // value.
                progressBar.setVisibility(View.GONE);
                showToast("网页加载失败");
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again and sets its position,
                // so a new navigation brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

        });
    }


}
