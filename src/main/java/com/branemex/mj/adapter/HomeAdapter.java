/*
 * Lists addresses in a RecyclerView, and tapping a row asks the server to open the door for that
 * item. On a response code of 1, the housing id is saved and the registered listener gets the
 * response data and the tapped view's position. The row then shows its pressed style for four
 * seconds before reverting. Each response's desc is shown as a toast, and errors show the
 * exception text.
 */
package com.branemex.mj.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branemex.mj.R;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.http.LoadingCallback;
import com.branemex.mj.model.AddressItem;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONObject;

public class HomeAdapter extends BaseRecyclerviewAdapter {

    public HomeAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final AddressItem item = (AddressItem) items.get(position);
        if(item!=null){
            viewHolder.tvBuildingName.setText(item.getAddress());
            // A new click listener is set on every bind and replaces the one from the row's
            // previous item, so a tap acts on the item currently bound.
            viewHolder.listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The adapter's context is cast to Activity for the loading callback on each
                    // tap, so the adapter must be built with an Activity.
                    MenjinApi.openDoor(item.getId(), item.getRoomNumber(), new LoadingCallback<JSONObject>((Activity)context) {
                        @Override
                        public void onSuccess(Response<JSONObject> response) {
                            // The response code goes to the login-conflict handler on every
                            // response, before the success check.
                            ActivityNavigator.handleLoginConflict(response.body().optInt("code"));
                            if(response.body().optInt("code") == 1){
                                saveHousingId(item.getHousingId());
                                // The tapped view, not the row, supplies the position reported to
                                // the listener.
                                notifySelected(viewHolder.itemView, response.body().optJSONObject("data"), view);
                                //打开点击状态
                                viewHolder.ivLeft.setBackgroundResource(R.mipmap.d07);
                                viewHolder.ivRight.setBackgroundResource(R.mipmap.d18);
                                viewHolder.ivBottom.setBackgroundResource(R.mipmap.d17);
                                viewHolder.listItem.setBackgroundColor(HomeAdapter.this.context.getResources().getColor(R.color.primary));
                                // Runs 4000 ms with 1000 ms ticks that do nothing; onFinish
                                // restores the d08, d12 and d16 images and the black06 background.
                                CountDownTimer timer = new CountDownTimer(4000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        //关闭点击状态
                                        viewHolder.ivLeft.setBackgroundResource(R.mipmap.d08);
                                        viewHolder.ivRight.setBackgroundResource(R.mipmap.d12);
                                        viewHolder.ivBottom.setBackgroundResource(R.mipmap.d16);
                                        viewHolder.listItem.setBackgroundColor(HomeAdapter.this.context.getResources().getColor(R.color.black06));
                                    }
                                };
                                timer.start();
                            }
                            // Runs for every code, so a failed request still shows the server's
                            // desc.
                            HomeAdapter.this.showToast(response.body().optString("desc"));
                        }

                        @Override
                        public void onError(Response<JSONObject> response){
                            super.onError(response);
                            HomeAdapter.this.showToast(response.getException().toString());
                        }
                    });
                }
            });
        }
    }


    /*
     * 保存houseId
     */
    private void saveHousingId(String housingId) {
        MenjinApi.saveHousingRecord(housingId);
    }

    /**
     * Holds at most one listener; with none set, notifySelected still marks the row and refreshes
     * the list.
     */
    private OnItemSelectListener listener;
    public void setListener(OnItemSelectListener listener){
        this.listener = listener;
    }
    public interface OnItemSelectListener{
        void onSelected(JSONObject data, int x, int y, int left, int right, int top, int bottom);
    }


    /**
     * location[0] and location[1] are the button's x and y on screen, while its left, right, top
     * and bottom values are relative to its parent. notifyDataSetChanged runs after the listener
     * and rebinds every visible row.
     */
    private void notifySelected(View v, JSONObject data, View button) {
        v.setSelected(true);
        int[] location = new int[2];
        button.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        if(listener!=null){
            listener.onSelected(data, left, top, button.getLeft(), button.getRight(), button.getTop(), button.getBottom());
        }
        notifyDataSetChanged();
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.i_home, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_left)
        ImageView ivLeft;
        @Bind(R.id.iv_bottom)
        ImageView ivBottom;
        @Bind(R.id.iv_right)
        ImageView ivRight;
        @Bind(R.id.tv_building_name)
        TextView tvBuildingName;
        @Bind(R.id.list_item)
        RelativeLayout listItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
