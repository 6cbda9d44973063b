/*
 * Binds the nine views of AddUserAct by layout id. The three clickable ones (the address row, the
 * family row and the submit button) all call the same onViewClicked(View), which chooses its
 * action from the view id. findRequiredView fails when an id is missing. unbind only nulls the
 * fields, so the listeners stay attached.
 */
package com.branemex.mj.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branemex.mj.R;

public class AddUserAct$$ViewBinder<T extends com.branemex.mj.ui.AddUserAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view so that its listener can be attached after the cast.
    View view;
    // The description string appears in the error message if the view is missing or has the wrong
    // type.
    target.etMobile = finder.castView((View) finder.findRequiredView(source, R.id.etMobile, "field 'etMobile'"), R.id.etMobile, "field 'etMobile'");
    target.etName = finder.castView((View) finder.findRequiredView(source, R.id.etName, "field 'etName'"), R.id.etName, "field 'etName'");
    target.etNewPwd1 = finder.castView((View) finder.findRequiredView(source, R.id.etNewPwd1, "field 'etNewPwd1'"), R.id.etNewPwd1, "field 'etNewPwd1'");
    target.etNewPwd2 = finder.castView((View) finder.findRequiredView(source, R.id.etNewPwd2, "field 'etNewPwd2'"), R.id.etNewPwd2, "field 'etNewPwd2'");
    target.etAddress = finder.castView((View) finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'"), R.id.etAddress, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    // Passes the clicked view so that onViewClicked can switch on its id. The debouncing listener
    // drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.etType = finder.castView((View) finder.findRequiredView(source, R.id.etType, "field 'etType'"), R.id.etType, "field 'etType'");
    // Uses the same handler as the address row; the id decides the action.
    view = finder.findRequiredView(source, R.id.ly_family, "field 'lyFamily' and method 'onViewClicked'");
    target.lyFamily = finder.castView(view, R.id.ly_family, "field 'lyFamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onViewClicked(v);
      }
    });
    // Submit shares the single handler too.
    view = finder.findRequiredView(source, R.id.btnSub, "field 'btnSub' and method 'onViewClicked'");
    target.btnSub = finder.castView(view, R.id.btnSub, "field 'btnSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.etMobile = null;
    target.etName = null;
    target.etNewPwd1 = null;
    target.etNewPwd2 = null;
    target.etAddress = null;
    target.llAddress = null;
    target.etType = null;
    target.lyFamily = null;
    target.btnSub = null;
  }
}
