/*
 * Connects MeFrg's annotated view fields to the views of its inflated layout, and routes clicks on
 * eleven of those views to MeFrg.onViewClicked. bind looks up each id in source through the
 * Finder, casts the view to the field's type and stores it on target. unbind later sets all
 * sixteen fields back to null. bind has to run after the layout exists and before MeFrg touches
 * any of these fields, and after unbind every field reads null until the next bind.
 */
package com.branemex.mj.ui.frg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branemex.mj.R;
import com.branemex.mj.view.CircleImageView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MeFrg$$ViewBinder<T extends MeFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of the sixteen ids stops binding
   * with an error that carries the quoted description. castView does the same when the view it
   * finds is not the field's declared type. Fields are filled one after another, so a failure part
   * way leaves the earlier fields set and the later ones unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_my_name, "field 'tvMyName'");
    target.tvMyName = finder.castView(view, R.id.tv_my_name, "field 'tvMyName'");
    view = finder.findRequiredView(source, R.id.ll_mydata, "field 'llMydata' and method 'onViewClicked'");
    target.llMydata = finder.castView(view, R.id.ll_mydata, "field 'llMydata'");
    // Each clickable row gets its own debouncing listener, and all of them forward to the one
    // onViewClicked, which tells the rows apart by view id. A click that arrives before the
    // listener re-enables after a previous click is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_MJRecord, "field 'llMJRecord' and method 'onViewClicked'");
    target.llMJRecord = finder.castView(view, R.id.ll_MJRecord, "field 'llMJRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_updatePwd, "field 'llUpdatePwd' and method 'onViewClicked'");
    target.llUpdatePwd = finder.castView(view, R.id.ll_updatePwd, "field 'llUpdatePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mgrUser, "field 'llMgrUser' and method 'onViewClicked'");
    target.llMgrUser = finder.castView(view, R.id.ll_mgrUser, "field 'llMgrUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mgrHome, "field 'llMgrHome' and method 'onViewClicked'");
    target.llMgrHome = finder.castView(view, R.id.ll_mgrHome, "field 'llMgrHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lyType0 gets no listener; MeFrg only switches its visibility.
    view = finder.findRequiredView(source, R.id.ly_type_0, "field 'lyType0'");
    target.lyType0 = finder.castView(view, R.id.ly_type_0, "field 'lyType0'");
    view = finder.findRequiredView(source, R.id.ll_aboutUs, "field 'llAboutUs' and method 'onViewClicked'");
    target.llAboutUs = finder.castView(view, R.id.ll_aboutUs, "field 'llAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_advice, "field 'llAdvice' and method 'onViewClicked'");
    target.llAdvice = finder.castView(view, R.id.ll_advice, "field 'llAdvice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_call, "field 'lyCall' and method 'onViewClicked'");
    target.lyCall = finder.castView(view, R.id.ly_call, "field 'lyCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvWifi only shows text; clicks on the wifi row go to llWifi, which is bound next.
    view = finder.findRequiredView(source, R.id.tv_wifi, "field 'tvWifi'");
    target.tvWifi = finder.castView(view, R.id.tv_wifi, "field 'tvWifi'");
    view = finder.findRequiredView(source, R.id.ll_wifi, "field 'llWifi' and method 'onViewClicked'");
    target.llWifi = finder.castView(view, R.id.ll_wifi, "field 'llWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_exit, "field 'llExit' and method 'onViewClicked'");
    target.llExit = finder.castView(view, R.id.ll_exit, "field 'llExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_door_lock, "field 'lyDoorLock' and method 'onViewClicked'");
    target.lyDoorLock = finder.castView(view, R.id.ly_door_lock, "field 'lyDoorLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // refreshLayout is bound last and has no click handler.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views, and each one still holds target.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvMyName = null;
    target.llMydata = null;
    target.llMJRecord = null;
    target.llUpdatePwd = null;
    target.llMgrUser = null;
    target.llMgrHome = null;
    target.lyType0 = null;
    target.llAboutUs = null;
    target.llAdvice = null;
    target.lyCall = null;
    target.tvWifi = null;
    target.llWifi = null;
    target.llExit = null;
    target.lyDoorLock = null;
    target.refreshLayout = null;
  }
}
