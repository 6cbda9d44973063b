/*
 * Looks up the web view and progress bar of HtmlAct's layout and stores them in the target's
 * fields, with no click handling; unbind nulls both fields.
 */
package com.branemex.mj.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.branemex.mj.R;
import com.branemex.mj.view.X5WebView;

public class HtmlAct$$ViewBinder<T extends HtmlAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails when the id is missing, and reports the field named in the description
    // string.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
  }
}
