/*
 * Lists door AddressItems with their address and a toggle button for the recommended flag. Tapping
 * the button asks MenjinApi.setRecommended for the opposite flag value. After a code 1 reply, the
 * item's flag is flipped locally and all rows are rebound, so the label and background follow it.
 */
package com.branemex.mj.adapter;

import android.app.Activity;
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
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.http.LoadingCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MyDoorLockAdapter extends BaseRecyclerviewAdapter {
    public MyDoorLockAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final AddressItem item = (AddressItem) this.items.get(position);
        if (item != null) {
            viewHolder.tvAddress.setText(item.getAddress());
            // Flag 0 shows 推荐 on the blue background; any other value shows 取消推荐 on rect_btn_1.
            viewHolder.btnMJMgr.setText(item.getIsRecommended() == 0 ? "推荐" : "取消推荐");
            viewHolder.btnMJMgr.setBackgroundResource(item.getIsRecommended() == 0 ? R.drawable.rect_btn_blue : R.drawable.rect_btn_1);
            viewHolder.btnMJMgr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The requested value comes from the flag at tap time: 0 sends 1, and any
                    // nonzero value sends 0. The Activity cast requires the adapter's context to
                    // be an Activity.
                    MenjinApi.setRecommended(item.getId(), item.getIsRecommended() == 0 ? 1 : 0, new LoadingCallback<BaseResponse>((Activity) context) {
                        @Override
                        public void onSuccess(Response<BaseResponse> response) {
                            ActivityNavigator.handleLoginConflict(response.body().code);
                            if (response.body().code == 1) {
                                // The flag flips only after the server confirms, so a failed call
                                // leaves the row unchanged.
                                item.setIsRecommended(item.getIsRecommended() == 0 ? 1 : 0);
                                notifyDataSetChanged();
                            }
                            // The server's desc is shown as a toast on success and failure alike.
                            showToast(response.body().desc);
                        }
                    });
                }
            });

        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_my_door, parent, false));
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
