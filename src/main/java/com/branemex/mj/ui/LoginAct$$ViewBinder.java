/*
 * Binds the phone and password inputs and three buttons of LoginAct's layout to the target's
 * fields. Only the login and forgot-password buttons get a click listener, and both forward to
 * onViewClicked, which tells them apart by view id. The language button is stored without a
 * listener.
 */
package com.branemex.mj.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branemex.mj.R;

public class LoginAct$$ViewBinder<T extends LoginAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    // DebouncingOnClickListener drops a second click that arrives before the previous one has been
    // handled, so a quick double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnChange_language, "field 'btnChangeLanguage'");
    target.btnChangeLanguage = finder.castView(view, R.id.btnChange_language, "field 'btnChangeLanguage'");
    view = finder.findRequiredView(source, R.id.btnForgotPwd, "field 'btnForgotPwd' and method 'onViewClicked'");
    target.btnForgotPwd = finder.castView(view, R.id.btnForgotPwd, "field 'btnForgotPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind so the target no longer holds the views.
    target.mobile = null;
    target.password = null;
    target.btnLogin = null;
    target.btnChangeLanguage = null;
    target.btnForgotPwd = null;
  }
}
