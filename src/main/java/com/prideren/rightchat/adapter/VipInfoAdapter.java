/*
 * Shows VIP plans as a single-select list. selectPosion holds the chosen row, and that row gets
 * the selected backgrounds on its top and bottom sections. A click stores the new position,
 * redraws every row, then reports the chosen entity. getSelectInfo lets a caller read the current
 * choice at any time, including before any click.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.entity.VipInfoEntity;

public class VipInfoAdapter extends RefreshAdapter<VipInfoEntity> {

    /**
     * The index of the chosen plan. As an int field it starts at 0, so the first plan counts as
     * chosen until the user taps another.
     */
    private int selectPosion;

    public VipInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflater.inflate(R.layout.item_vip_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH) {
            ((VH) holder).setData(mList.get(position), position);
        }
    }


    class VH extends RecyclerView.ViewHolder {

        View ll_top;
        View ll_bottom;
        TextView money;
        TextView day;

        public VH(View itemView) {
            super(itemView);

            ll_top = itemView.findViewById(R.id.ll_top);
            ll_bottom = itemView.findViewById(R.id.ll_bottom);
            money = itemView.findViewById(R.id.money);
            day = itemView.findViewById(R.id.day);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object tag = view.getTag();
                    if (tag == null) return;
                    int pos = (int) tag;

                    // The selection changes even when no listener is set, so getSelectInfo follows
                    // every tap.
                    selectPosion = pos;

                    // The redraw moves the highlight: the old row is rebound with the unselected
                    // backgrounds and the new row with the selected ones.
                    notifyDataSetChanged();

                    if (mOnItemClickListener != null) {
                        VipInfoEntity vipInfoEntity = mList.get(pos);
                        mOnItemClickListener.onItemClick(vipInfoEntity, pos);
                    }
                }
            });

        }

        void setData(VipInfoEntity vip, int position) {

            itemView.setTag(position);

            // Both branches set both backgrounds, so a recycled row never keeps the previous row's
            // selection look.
            if (position == selectPosion) {
                ll_top.setBackgroundResource(R.drawable.bg_vip_info_item);
                ll_bottom.setBackgroundResource(R.drawable.bg_vip_info_item_2_s);
            } else {
                ll_top.setBackgroundResource(R.drawable.bg_vip_info_item_1);
                ll_bottom.setBackgroundResource(R.drawable.bg_vip_info_item_2_us);
            }

            day.setText(vip.getName());
            // The amount shown is the entry's coin money value.
            money.setText(vip.getCoinMoney());
        }
    }

    /**
     * Returns the entry at the chosen index, which is the first entry before any click. The list
     * must hold an entry at that index when this is called.
     */
    public VipInfoEntity getSelectInfo() {
        return mList.get(selectPosion);
    }
}
