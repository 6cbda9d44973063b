/*
 * Lists sub-users as AddressItem rows, showing name, username, a two-value status label and an
 * avatar. Tapping a row opens a user detail screen. Rows are created from i_mgruser and filled in
 * bindItemViewHolder from the items list held by BaseRecyclerviewAdapter.
 */
package com.branemex.mj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branemex.mj.R;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.model.AddressItem;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.util.ImageLoader;
import com.branemex.mj.view.RoundImageView;

import java.util.List;

public class MgrUserAdapter extends BaseRecyclerviewAdapter {
    public MgrUserAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final AddressItem item = (AddressItem) this.items.get(position);
        if (item != null) {
            viewHolder.tvName.setText(item.getName());
            viewHolder.tvPhone.setText(item.getUsername());
            // getFz() of 0 shows 正常; any other value, such as 1 or -1, shows 冻结.
            if (item.getFz() == 0) {
                viewHolder.tvState.setText("正常");
            } else {
                viewHolder.tvState.setText("冻结");
            }
            // The stored head value is used as a path appended to MenjinApi.SERVER_URL.
            ImageLoader.loadImage(context, MenjinApi.SERVER_URL + item.getHead(), viewHolder.img);
            viewHolder.llMyuser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the child user id, not the item id, to the detail screen, together
                    // with the row position captured at bind time.
                    ActivityNavigator.openUserDesc(item.getChildUserId(), position);
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_mgruser, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img)
        RoundImageView img;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.tv_state)
        TextView tvState;
        @Bind(R.id.ll_myuser)
        LinearLayout llMyuser;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
