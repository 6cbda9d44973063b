/*
 * Assigns recyclerView and refreshLayout on an FKRecordAct from required views, casting each to
 * its field's type.
 */
package com.branemex.mj.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.branemex.mj.R;

public class FKRecordAct$$ViewBinder<T extends FKRecordAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Nulls both fields so the target keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
