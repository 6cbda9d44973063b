/*
 * Shows a list of AddressItem rows. Each row has the address with its room call number, and a
 * button that opens door management for that item's id. createItemViewHolder inflates the
 * i_mgrhome row and binds its views through ButterKnife. bindItemViewHolder then fills a holder
 * from the item at its position in the items list inherited from BaseRecyclerviewAdapter.
 */
package com.branemex.mj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branemex.mj.R;
import com.branemex.mj.model.AddressItem;
import com.branemex.mj.api.ActivityNavigator;

import java.util.List;

public class MgrHomeAdapter extends BaseRecyclerviewAdapter {
    public MgrHomeAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final AddressItem item = (AddressItem) this.items.get(position);
        // A null entry skips filling, so the row keeps the text and listener from its previous
        // binding.
        if (item != null) {
            // Address and room number are joined by the label, e.g. address "A" and room 12 give
            // "A 房间呼叫号:12".
            viewHolder.tvAddress.setText(item.getAddress() + " 房间呼叫号:" + item.getRoomNumber());
            viewHolder.btnMJMgr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openMgrMJ(item.getId());
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it; RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_mgrhome, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.btnMJMgr)
        Button btnMJMgr;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
