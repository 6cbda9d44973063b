/*
 * Binds MgrHomeAdapter.ViewHolder's address text and manage button to the row views with ids
 * tv_address and btnMJMgr. unbind clears both references so the holder no longer points at the
 * layout.
 */
package com.branemex.mj.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.branemex.mj.R;

public class MgrHomeAdapter$ViewHolder$$ViewBinder<T extends MgrHomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the row layout must contain both views.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.btnMJMgr, "field 'btnMJMgr'");
    target.btnMJMgr = finder.castView(view, R.id.btnMJMgr, "field 'btnMJMgr'");
  }

  @Override public void unbind(T target) {
    target.tvAddress = null;
    target.btnMJMgr = null;
  }
}
