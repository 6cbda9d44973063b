/*
 * Connects the eight view fields of MgrMJAdapter.ViewHolder to the i_mgrmj row's views by id.
 * These are the avatar, name, phone, state button, top control, the two arrow images and the row
 * container. Every lookup is required, so a layout lacking any of these ids fails at bind time.
 * unbind nulls every field again.
 */
package com.branemex.mj.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.branemex.mj.R;

public class MgrMJAdapter$ViewHolder$$ViewBinder<T extends MgrMJAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view and then casts it to the field's declared type. A view whose class
    // doesn't match the field fails here; for example, img is declared as CircleImageView.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.btnForbade, "field 'btnForbade'");
    target.btnForbade = finder.castView(view, R.id.btnForbade, "field 'btnForbade'");
    view = finder.findRequiredView(source, R.id.btnMJMgr, "field 'btnMJMgr'");
    target.btnMJMgr = finder.castView(view, R.id.btnMJMgr, "field 'btnMJMgr'");
    view = finder.findRequiredView(source, R.id.ivMgr1, "field 'ivMgr1'");
    target.ivMgr1 = finder.castView(view, R.id.ivMgr1, "field 'ivMgr1'");
    view = finder.findRequiredView(source, R.id.ivMgr2, "field 'ivMgr2'");
    target.ivMgr2 = finder.castView(view, R.id.ivMgr2, "field 'ivMgr2'");
    view = finder.findRequiredView(source, R.id.ll_myuser, "field 'llMyuser'");
    target.llMyuser = finder.castView(view, R.id.ll_myuser, "field 'llMyuser'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.tvName = null;
    target.tvPhone = null;
    target.btnForbade = null;
    target.btnMJMgr = null;
    target.ivMgr1 = null;
    target.ivMgr2 = null;
    target.llMyuser = null;
  }
}
