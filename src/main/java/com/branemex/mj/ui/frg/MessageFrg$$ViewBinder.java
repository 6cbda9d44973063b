/*
 * Binds MessageFrg's four view fields from the inflated layout and clears them in unbind. No click
 * listeners are set here; MessageFrg attaches the delete button's handler itself in initViews.
 */
package com.branemex.mj.ui.frg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branemex.mj.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MessageFrg$$ViewBinder<T extends MessageFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing, and castView fails
   * when the view is not the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_dele, "field 'tvDele'");
    target.tvDele = finder.castView(view, R.id.tv_dele, "field 'tvDele'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.tvTabTitle = null;
    target.tvDele = null;
    target.recyclerView = null;
  }
}
