/*
 * Fills the rows of a WithScrollListView with address names, reusing each row's ViewHolder through
 * the view tag. It copies the list view's own checked state for each position onto the row's
 * select icon.
 */
package com.branemex.mj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branemex.mj.R;
import com.branemex.mj.model.AddressItem;
import com.branemex.mj.view.WithScrollListView;

import java.util.List;

public class AddHomeAdapter extends BaseListAdapter {

    private WithScrollListView listView;

    public AddHomeAdapter(Context context, List list, WithScrollListView listView) {
        super(context, list);
        this.listView = listView;
    }

    @Override
    protected View getItemView(final  int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and tagged with a new holder only when there is no view to reuse;
        // reused rows get their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_addhome, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddressItem item = (AddressItem) items.get(position);
        // A null item skips the update, so a reused row keeps whatever it last showed.
        if (item != null) {
            holder.tvName.setText(item.getAddress());
            updateCheckState(holder, position);
        }
        return convertView;
    }

    /**
     * Selection styling follows the ListView's checked positions, so the rows must be rendered
     * again after the check state changes for the icon to update.
     */
    private void updateCheckState(final ViewHolder holder, final int position) {
        //通过改变listview选中样式来变更item选中样式
        if(listView.isItemChecked(position) == true){
            holder.ibSelect.setSelected(true);
        }else {
            holder.ibSelect.setSelected(false);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.ibSelect)
        ImageView ibSelect;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
