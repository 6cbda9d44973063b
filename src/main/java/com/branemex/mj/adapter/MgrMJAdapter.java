/*
 * Lists AddressItem entries and lets the user reorder them. Each row shows avatar, name, username,
 * a state label, and up, down and top controls. bindItemViewHolder decides from the row's position
 * which controls are visible, and wires them to sendAction with codes 0, 1 and 2. sendAction posts
 * the move through MenjinApi.updateSorting. Only when the server answers code 1 does it apply the
 * same swap to the shared items list and redraw all rows; any other code shows the server's desc
 * as a toast.
 */
package com.branemex.mj.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branemex.mj.R;
import com.branemex.mj.model.AddressItem;
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.http.LoadingCallback;
import com.branemex.mj.util.ImageLoader;
import com.branemex.mj.view.CircleImageView;
import com.lzy.okgo.model.Response;

import java.util.Collections;
import java.util.List;

public class MgrMJAdapter extends BaseRecyclerviewAdapter{
    public MgrMJAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final AddressItem item = (AddressItem) this.items.get(position);
        if (item != null) {
            // The avatar URL is the server base address with the item's head path appended.
            ImageLoader.loadImage(context, MenjinApi.SERVER_URL + item.getHead(), viewHolder.img);
            viewHolder.tvName.setText(item.getName());
            viewHolder.tvPhone.setText(item.getUsername());
            // State 0 labels the button with the answer string; any other state uses the forbade
            // string.
            if (item.getState() == 0) {
                viewHolder.btnForbade.setText(context.getResources().getString(R.string.answer));
            } else {
                viewHolder.btnForbade.setText(context.getResources().getString(R.string.forbade));
            }
            // recycled rows may come from the first position, where these are hidden
            viewHolder.btnMJMgr.setVisibility(View.VISIBLE);
            viewHolder.ivMgr1.setVisibility(View.VISIBLE);
            // The first row can't move higher, so its up and top controls are hidden. The last row
            // (the first too, when it is the only one) hides down. Rows in between show all three.
            if (position == 0) {
                viewHolder.ivMgr2.setVisibility(items.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                viewHolder.btnMJMgr.setVisibility(View.INVISIBLE);
                viewHolder.ivMgr1.setVisibility(View.INVISIBLE);
            } else if (items.size() - 1 == position) {
                viewHolder.ivMgr2.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.ivMgr2.setVisibility(View.VISIBLE);
            }
            // Each listener captures the position and id from this binding; sendAction uses that
            // position as the index for its local swap.
            viewHolder.ivMgr1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendAction(0, position, item.getId());
                }
            });
            viewHolder.ivMgr2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendAction(1, position, item.getId());
                }
            });
            viewHolder.btnMJMgr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendAction(2, position, item.getId());
                }
            });

        }
    }

    /**
     * Code 0 swaps with the row above, 1 with the row below, and any other code with row 0. The
     * cast requires the adapter to have been built with an Activity context.
     */
    private void sendAction(final int action,final int position,String doorId){
        MenjinApi.updateSorting(action, doorId, new LoadingCallback<BaseResponse>((Activity) context) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                // Every response code goes to handleLoginConflict first, whether or not the call
                // succeeded.
                ActivityNavigator.handleLoginConflict(response.body().code);
                if (response.body().code == 1) {
                    switch (action) {
                        case 0:
                            //上移
                            Collections.swap(items, position, position - 1);
                            break;
                        case 1:
                            //下移
                            Collections.swap(items, position, position + 1);
                            break;
                        default:
                            //置顶
                            Collections.swap(items, position, 0);
                            break;
                    }
                    // Rebinding every row also reapplies the first/last visibility rules to the
                    // entries that moved.
                    notifyDataSetChanged();
                }else{
                    showToast(response.body().desc);
                }
            }
        });

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_mgrmj, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img)
        CircleImageView img;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.btnForbade)
        TextView btnForbade;
        @Bind(R.id.btnMJMgr)
        TextView btnMJMgr;
        @Bind(R.id.ivMgr1)
        ImageView ivMgr1;
        @Bind(R.id.ivMgr2)
        ImageView ivMgr2;
        @Bind(R.id.ll_myuser)
        LinearLayout llMyuser;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
