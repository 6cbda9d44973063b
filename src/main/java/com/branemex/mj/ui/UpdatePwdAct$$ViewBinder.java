/*
 * Binds the password form's fields, buttons and row containers into UpdatePwdAct. The code button
 * and the submit button each get a debounced listener, and both call onViewClicked with the tapped
 * view. The row containers are bound so UpdatePwdAct can toggle their visibility. unbind nulls
 * every field that bind set.
 */
package com.branemex.mj.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branemex.mj.R;

public class UpdatePwdAct$$ViewBinder<T extends com.branemex.mj.ui.UpdatePwdAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.btnCode, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = finder.castView(view, R.id.btnCode, "field 'btnCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the single onViewClicked tell the two buttons apart by id.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.pwd1, "field 'pwd1'");
    target.pwd1 = finder.castView(view, R.id.pwd1, "field 'pwd1'");
    view = finder.findRequiredView(source, R.id.btnSub, "field 'btnSub' and method 'onViewClicked'");
    target.btnSub = finder.castView(view, R.id.btnSub, "field 'btnSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd2, "field 'pwd2'");
    target.pwd2 = finder.castView(view, R.id.pwd2, "field 'pwd2'");
    view = finder.findRequiredView(source, R.id.ly_pad2, "field 'lyPad2'");
    target.lyPad2 = finder.castView(view, R.id.ly_pad2, "field 'lyPad2'");
    // These three rows are kept as plain View, so no cast is needed; only lyPad2 is cast to
    // LinearLayout.
    target.lyMobile = finder.findRequiredView(source, R.id.ly_mobile, "field 'lyMobile'");
    target.lyCode = finder.findRequiredView(source, R.id.ly_code, "field 'lyCode'");
    target.lyPwd = finder.findRequiredView(source, R.id.ly_pwd, "field 'lyPwd'");
  }

  @Override
  public void unbind(T target) {
    target.mobile = null;
    target.code = null;
    target.btnCode = null;
    target.pwd = null;
    target.pwd1 = null;
    target.btnSub = null;
    target.pwd2 = null;
    target.lyPad2 = null;
    target.lyMobile = null;
    target.lyCode = null;
    target.lyPwd = null;
  }
}
