/*
 * Connects MainActivity's viewPager and tabLayout fields to the views with those ids when the
 * activity is bound, and clears both fields again on unbind.
 */
package com.branemex.mj;

import android.view.View;

import butterknife.ButterKnife;

import com.branemex.mj.view.NoScrollViewPager;
import com.flyco.tablayout.CommonTabLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing either id fails at bind time instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}
