/*
 * Shows message items in a RecyclerView, each row displaying an item's update time and content
 * from the i_news layout.
 */
package com.branemex.mj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branemex.mj.R;
import com.branemex.mj.model.AddressItem;

import java.util.List;

public class MessageAdapter extends BaseRecyclerviewAdapter {

    public MessageAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Entries must be AddressItem or null; a null entry skips binding, so a recycled row keeps
        // its earlier text.
        AddressItem item = (AddressItem) items.get(position);
        if(item!=null){
            viewHolder.tvTime.setText(item.getUpdateTime());
            viewHolder.tvText.setText(item.getContent());
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the row's layout params are applied.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.i_news,parent,false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_text)
        TextView tvText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
