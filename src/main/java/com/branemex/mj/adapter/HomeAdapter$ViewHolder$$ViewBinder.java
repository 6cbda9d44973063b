/*
 * Binds HomeAdapter.ViewHolder's left, bottom and right images, its clickable row layout and its
 * building-name text to their ids in a row, and nulls all five fields on unbind.
 */
package com.branemex.mj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branemex.mj.R;

public class HomeAdapter$ViewHolder$$ViewBinder<T extends HomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required and the cast target is the field's declared type, so the row layout
    // must hold all five ids with matching view classes.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.iv_bottom, "field 'ivBottom'");
    target.ivBottom = finder.castView(view, R.id.iv_bottom, "field 'ivBottom'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
    target.listItem = finder.castView(view, R.id.list_item, "field 'listItem'");
    view = finder.findRequiredView(source, R.id.tv_building_name, "field 'tvBuildingName'");
    target.tvBuildingName = finder.castView(view, R.id.tv_building_name, "field 'tvBuildingName'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the holder keeps no reference to the row's views.
    target.ivLeft = null;
    target.ivBottom = null;
    target.ivRight = null;
    target.listItem = null;
    target.tvBuildingName = null;
  }
}
