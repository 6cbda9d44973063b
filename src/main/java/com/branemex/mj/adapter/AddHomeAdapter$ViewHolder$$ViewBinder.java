/*
 * Binds AddHomeAdapter.ViewHolder's tvName and ibSelect fields to the tv_name and ibSelect views
 * of a row, and nulls them on unbind.
 */
package com.branemex.mj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branemex.mj.R;

public class AddHomeAdapter$ViewHolder$$ViewBinder<T extends AddHomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a row layout lacking either id makes binding fail instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ibSelect, "field 'ibSelect'");
    target.ibSelect = finder.castView(view, R.id.ibSelect, "field 'ibSelect'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.ibSelect = null;
  }
}
