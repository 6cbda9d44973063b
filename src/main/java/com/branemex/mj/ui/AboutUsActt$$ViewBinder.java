/*
 * Binds AboutUsActt's row, progress bar and web view by layout id, and routes clicks on the row to
 * onViewClicked(). findRequiredView fails if an id is absent from the layout. unbind nulls the
 * fields.
 */
package com.branemex.mj.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branemex.mj.R;

public class AboutUsActt$$ViewBinder<T extends com.branemex.mj.ui.AboutUsActt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ly2, "field 'ly2' and method 'onViewClicked'");
    target.ly2 = finder.castView(view, R.id.ly2, "field 'ly2'");
    // The debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onViewClicked();
      }
    });
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.webView = finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
  }

  /**
   * Only clears the fields; the click listener stays on the view.
   */
  @Override
  public void unbind(T target) {
    target.ly2 = null;
    target.progressBar = null;
    target.webView = null;
  }
}
