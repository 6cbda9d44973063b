/*
 * Binds FKRecordAdapter.ViewHolder's five fields (the name, time and content text, the record
 * layout and the image) to their ids in a record row, and nulls all five on unbind.
 */
package com.branemex.mj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branemex.mj.R;

public class FKRecordAdapter$ViewHolder$$ViewBinder<T extends FKRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the row layout must contain all five ids; the image is found
    // under the id iv_.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_fkRecord, "field 'llFkRecord'");
    target.llFkRecord = finder.castView(view, R.id.ll_fkRecord, "field 'llFkRecord'");
    view = finder.findRequiredView(source, R.id.iv_, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv_, "field 'iv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views.
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.llFkRecord = null;
    target.iv = null;
  }
}
