/*
 * Binds UserDescAdapter.ViewHolder's tvName text and ivDelete container to the tv_name and
 * iv_delete views of an i_userdesc row. Both views are required, and unbind clears both fields
 * again.
 */
package com.branemex.mj.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.branemex.mj.R;

public class UserDescAdapter$ViewHolder$$ViewBinder<T extends UserDescAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.ivDelete = null;
  }
}
