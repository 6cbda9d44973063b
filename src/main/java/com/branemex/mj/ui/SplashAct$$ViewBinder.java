/*
 * Binds SplashAct's splash image and skip label from an inflated view hierarchy into the
 * activity's fields. It routes taps on the label to onViewClicked, and unbind drops both field
 * references afterwards.
 */
package com.branemex.mj.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branemex.mj.R;

public class SplashAct$$ViewBinder<T extends com.branemex.mj.ui.SplashAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'");
    target.ivSplash = finder.castView(view, R.id.iv_splash, "field 'ivSplash'");
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onViewClicked'");
    target.tvJump = finder.castView(view, R.id.tv_jump, "field 'tvJump'");
    // The debouncing listener ignores a second tap arriving in the same frame, so one tap produces
    // one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivSplash = null;
    target.tvJump = null;
  }
}
