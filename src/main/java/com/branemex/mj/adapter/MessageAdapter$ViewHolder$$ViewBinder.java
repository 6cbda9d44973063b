/*
 * Binds MessageAdapter.ViewHolder's tvTime and tvText fields to the tv_time and tv_text views of a
 * message row, failing if either id is missing, and nulls both on unbind.
 */
package com.branemex.mj.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branemex.mj.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
  }

  @Override
  public void unbind(T target) {
    target.tvTime = null;
    target.tvText = null;
  }
}
