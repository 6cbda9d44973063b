/*
 * Binds six ForgotPwdAct fields (mobile, code, btnCode, pwd, pwd1, btnSub) to required views,
 * casting each to its field type. It also attaches debounced listeners to btnCode and btnSub that
 * call onViewClicked. unbind nulls all six fields, but the listeners stay on the views.
 */
package com.branemex.mj.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branemex.mj.R;

public class ForgotPwdAct$$ViewBinder<T extends ForgotPwdAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    // btnCode is both a field and a click source, so the same looked-up view is cast and given a
    // listener.
    view = finder.findRequiredView(source, R.id.btnCode, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = finder.castView(view, R.id.btnCode, "field 'btnCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.pwd1, "field 'pwd1'");
    target.pwd1 = finder.castView(view, R.id.pwd1, "field 'pwd1'");
    // btnSub is wired the same way; both buttons route to one onViewClicked, which tells them
    // apart by id.
    view = finder.findRequiredView(source, R.id.btnSub, "field 'btnSub' and method 'onViewClicked'");
    target.btnSub = finder.castView(view, R.id.btnSub, "field 'btnSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mobile = null;
    target.code = null;
    target.btnCode = null;
    target.pwd = null;
    target.pwd1 = null;
    target.btnSub = null;
  }
}
