/*
 * Extends the X5 WebView and turns JavaScript on in both constructors, so views built in code and
 * views built from layout XML behave alike.
 */
package com.branemex.mj.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/** The X5 (TBS) WebView of the web pages, JavaScript on. */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
