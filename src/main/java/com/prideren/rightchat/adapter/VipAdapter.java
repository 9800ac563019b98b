/*
 * Shows VIP privilege rows, each with an icon loaded through ImgLoader and two lines of text from
 * the entry. No click listener is attached in this class. The buy view is only tagged with its
 * row's position on each bind.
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
import com.prideren.rightchat.entity.VipLegeEntity;
import com.prideren.rightchat.glide.ImgLoader;

public class VipAdapter extends RefreshAdapter<VipLegeEntity> {


    public VipAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflater.inflate(R.layout.item_vip, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH) {
            ((VH) holder).setData(mList.get(position), position);
        }
    }

    class VH extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView title_sub;
        TextView money;
        TextView buy;

        public VH(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            title_sub = itemView.findViewById(R.id.title_sub);
            money = itemView.findViewById(R.id.money);
            buy = itemView.findViewById(R.id.buy);

        }

        void setData(VipLegeEntity vip, int position) {
            // The buy view carries the row position as its tag, and the tag is refreshed on every
            // bind as rows are recycled.
            buy.setTag(position);

            // The icon is loaded without cropping.
            ImgLoader.display(mContext, vip.getIcon(), image);
            // The entry's title is shown in the title_sub view, and its description in the money
            // view.
            title_sub.setText(vip.getTitle());
            money.setText(vip.getDesc());
        }
    }
}
