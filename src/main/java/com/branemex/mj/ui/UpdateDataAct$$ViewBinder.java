/*
 * Binds the edit screen's text field and submit button into UpdateDataAct and sends debounced taps
 * on the button to onViewClicked. unbind clears both fields once the views go away.
 */
package com.branemex.mj.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branemex.mj.R;

public class UpdateDataAct$$ViewBinder<T extends com.branemex.mj.ui.UpdateDataAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so a
    // missing view shows up at bind time.
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.btnSub, "field 'btnSub' and method 'onViewClicked'");
    target.btnSub = finder.castView(view, R.id.btnSub, "field 'btnSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etContent = null;
    target.btnSub = null;
  }
}
