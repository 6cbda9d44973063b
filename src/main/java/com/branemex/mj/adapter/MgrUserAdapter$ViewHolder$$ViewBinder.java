/*
 * Fills MgrUserAdapter.ViewHolder's avatar, name, phone, state and row-container fields from the
 * i_mgruser row by view id. Each id is required, and each view is cast to its field's type. unbind
 * sets all five fields back to null, releasing the holder's references to the row views.
 */
package com.branemex.mj.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.branemex.mj.R;

public class MgrUserAdapter$ViewHolder$$ViewBinder<T extends MgrUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // tv_state receives the status label that MgrUserAdapter picks from getFz().
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.ll_myuser, "field 'llMyuser'");
    target.llMyuser = finder.castView(view, R.id.ll_myuser, "field 'llMyuser'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvState = null;
    target.llMyuser = null;
  }
}
