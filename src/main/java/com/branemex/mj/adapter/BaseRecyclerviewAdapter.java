/*
 * Base for RecyclerView adapters over a list. Holder creation and binding are passed to the
 * abstract createItemViewHolder and bindItemViewHolder, and the item count is the list's size.
 */
package com.branemex.mj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.branemex.mj.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerviewAdapter<T> extends RecyclerView.Adapter {

    protected List<T> items = new ArrayList<>();
    protected Context context;

    /**
     * Keeps the caller's list itself in place of the empty default, so later changes to it show
     * after a notify call; the list must be non-null because getItemCount reads it.
     */
    public BaseRecyclerviewAdapter(Context context , List<T> items ) {
        this.items = items;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder(holder,position);
    }

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);


    @Override
    public int getItemCount() {
        return items.size();
    }


    protected void showToast(String msg) {
        ToastUtil.show(context ,msg);
    }
}
