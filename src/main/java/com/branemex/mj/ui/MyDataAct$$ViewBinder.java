/*
 * Connects MyDataAct's ten view fields to the views with the matching ids and sends clicks on its
 * five row layouts to onViewClicked. bind looks each view up in the source and casts it to its
 * field type. Every row gets a DebouncingOnClickListener, which lets a quick burst of taps through
 * as a single call, and onViewClicked tells the rows apart by view id. unbind clears every field
 * so the activity stops holding its views.
 */
package com.branemex.mj.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branemex.mj.R;
import com.branemex.mj.view.CircleImageView;

public class MyDataAct$$ViewBinder<T extends MyDataAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a failure when the layout has no view with this id, so all ten ids
    // must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // The description names both the field and the click method, so a failed lookup on a row
    // mentions both.
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onViewClicked'");
    target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
    // The clicked view is passed on unchanged, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onViewClicked'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tvMobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.ll_mobile, "field 'llMobile' and method 'onViewClicked'");
    target.llMobile = finder.castView(view, R.id.ll_mobile, "field 'llMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tvNick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.ll_nick, "field 'llNick' and method 'onViewClicked'");
    target.llNick = finder.castView(view, R.id.ll_nick, "field 'llNick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tvSex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.llHead = null;
    target.tvName = null;
    target.llName = null;
    target.tvMobile = null;
    target.llMobile = null;
    target.tvNick = null;
    target.llNick = null;
    target.tvSex = null;
    target.llSex = null;
  }
}
