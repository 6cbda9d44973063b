/*
 * Binds the views of UserDescAct by id. bind finds each required view in the source, casts it into
 * the matching field of the target, and wires three of them to the target's onViewClicked through
 * debounced listeners. unbind clears all seven fields.
 */
package com.branemex.mj.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branemex.mj.R;

public class UserDescAct$$ViewBinder<T extends UserDescAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView fails if the id is absent from the source, and the
        // description string is what it reports in that case.
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_addHome, "field 'tvAddHome' and method 'onViewClicked'");
        target.tvAddHome = finder.castView(view, R.id.tv_addHome, "field 'tvAddHome'");
        // DebouncingOnClickListener drops a click that arrives right after one it has just
        // handled, so rapid taps do not start several requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both type buttons and the add-home text share onViewClicked, which tells them apart by
        // view id.
        view = finder.findRequiredView(source, R.id.bt_type_1, "field 'btType1' and method 'onViewClicked'");
        target.btType1 = finder.castView(view, R.id.bt_type_1, "field 'btType1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_type_2, "field 'btType2' and method 'onViewClicked'");
        target.btType2 = finder.castView(view, R.id.bt_type_2, "field 'btType2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to the views. The click listeners stay
        // set on the views themselves.
        target.img = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddHome = null;
        target.btType1 = null;
        target.btType2 = null;
        target.listView = null;
    }
}
