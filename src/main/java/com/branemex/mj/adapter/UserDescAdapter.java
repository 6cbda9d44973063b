/*
 * Lists an AddressItem's DoorUser entries in a convertView-based list adapter, showing each name
 * with a delete control. Rows are reused through the view's tag. Delete taps are forwarded, with
 * the user's id and position, to whichever OnDeleteListener was last registered.
 */
package com.branemex.mj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branemex.mj.R;
import com.branemex.mj.model.AddressItem;

import java.util.List;

public class UserDescAdapter extends BaseListAdapter {

    public UserDescAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder stored as the view's tag. A recycled row reuses
        // that tag, so the view lookups are not repeated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_userdesc, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddressItem.DoorUser door = (AddressItem.DoorUser) items.get(position);


        if (door != null) {
            holder.tvName.setText(door.getName());
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete taps do nothing until setOnDeleteListener has stored an
                    // OnDeleteListener.
                    if (listener != null) {
                        listener.onDelete(v, door.getId(), position);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_delete)
        FrameLayout ivDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    private OnDeleteListener listener;
    /**
     * Replaces any earlier listener; passing null stops delete taps from being forwarded.
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped view, the DoorUser's id and its list position.
     */
    public interface OnDeleteListener{
        void onDelete(View view, String id, int position);
    }
}
