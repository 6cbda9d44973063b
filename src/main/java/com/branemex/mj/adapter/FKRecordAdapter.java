/*
 * Shows records in a RecyclerView. Each row gets an address, a creation time and a label chosen
 * from the record's numeric type, and only the last row shows its image.
 */
package com.branemex.mj.adapter;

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

import java.util.List;

public class FKRecordAdapter extends BaseRecyclerviewAdapter {
    public FKRecordAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Items are cast to AddressItem, so the list must hold only AddressItem or null entries; a
        // null entry leaves the row's previous contents.
        AddressItem item = (AddressItem) items.get(position);
        if(item!=null){
            viewHolder.tvName.setText(item.getAddress());
            viewHolder.tvTime.setText(item.getCreateTime());
            String record = "";
            // Types 0 to 5 map to fixed labels (for example, type 2 gives 语音接听/开门); any other type
            // shows empty text.
            switch (item.getType()){
                case 0:
                    record = "视频通话/开门";
                    break;
                case 1:
                    record = "视频通话/拒绝";
                    break;
                case 2:
                    record = "语音接听/开门";
                    break;
                case 3:
                    record = "语音接听/拒绝";
                    break;
                case 4:
                    record = "未接";
                    break;
                case 5:
                    record = "开门";
                    break;
                default:
                    record = "";
                    break;
            }
            viewHolder.tvContent.setText(record);
            // With 3 items, position 2 shows iv while positions 0 and 1 hide it; both branches are
            // needed because rows are recycled.
            if(items.size()-1 == position){
                viewHolder.iv.setVisibility(View.VISIBLE);
            }else{
                viewHolder.iv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the row's layout params without
        // adding the row twice.
        return new FKRecordAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.i_fkrecord,parent,false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.ll_fkRecord)
        LinearLayout llFkRecord;
        @Bind(R.id.iv_)
        ImageView iv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
