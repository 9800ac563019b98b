/*
 * Shows coin or vote records in item_bill rows and reports taps through the inherited item
 * listener. setData stores each row's position as the view tag. The click listener made in the
 * holder reads that tag back to find the record in mList, so a row must be bound before a tap on
 * it can be resolved.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.entity.RecordEntity;

public class BillAdapter extends RefreshAdapter<RecordEntity> {

    public BillAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the item_bill layout.
        return new VH(mInflater.inflate(R.layout.item_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates VH, so this check just guards against a holder of
        // another type.
        if (holder instanceof VH) {
            ((VH) holder).setData(mList.get(position), position);
        }
    }

    class VH extends RecyclerView.ViewHolder {
        ImageView mAvatar;
        TextView mName;
        TextView mAge;
        TextView subTitle;

        public VH(View view) {
            super(view);
            mAvatar = view.findViewById(R.id.image);
            mName = view.findViewById(R.id.name);
            // The view with the id city shows the record's add time, not a city.
            mAge = view.findViewById(R.id.city);
            subTitle = view.findViewById(R.id.sub_title);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    // A row that was never bound has no tag, and the tap is then ignored.
                    if (tag == null) {
                        return;
                    }
                    // The tag is the position stored in setData.
                    int position = (int) tag;
                    // The item is looked up only when a listener is set.
                    if (mOnItemClickListener != null) {
                        RecordEntity bean = mList.get(position);
                        mOnItemClickListener.onItemClick(bean, position);
                    }
                }
            });

        }

        /**
         * One coin or vote record: what happened, when, and the signed amount.
         */
        void setData(RecordEntity bean, int position) {
            // The click listener reads this position back; rebinding a recycled view overwrites it
            // with the new position.
            itemView.setTag(position);
            mName.setText(bean.getTitle());
            mAge.setText(bean.getAddtimeText());
            subTitle.setText(bean.getTotal());
        }
    }
}
