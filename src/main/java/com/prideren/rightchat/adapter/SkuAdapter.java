/*
 * Shows SKU choices as a single-select strip. selectPos marks the highlighted row. A click stores
 * the new position, redraws so the highlight moves, and reports the entity and its position to the
 * listener. Each row carries two tags: the default tag holds the entity and a keyed tag holds the
 * position.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.entity.SkuEntity;

public class SkuAdapter extends RefreshAdapter<SkuEntity> {

    /**
     * The index of the highlighted row. As an int field it starts at 0, so the first row is
     * highlighted before any click.
     */
    private int selectPos;

    public SkuAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflater.inflate(R.layout.item_dressing_sku, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).setData(mList.get(position), position);
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView name;

        public VH(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object tag = view.getTag();
                    if (tag == null) return;

                    // The selection only moves when a listener is set. Without one, a click
                    // changes nothing.
                    if (mOnItemClickListener != null) {

                        // The position comes from the tag keyed by R.id.name because the default
                        // tag is taken by the entity.
                        int pos = (int) view.getTag(R.id.name);
                        selectPos = pos;

                        // The redraw runs before the listener, so the new highlight is already
                        // requested when the caller handles the choice.
                        notifyDataSetChanged();
                        mOnItemClickListener.onItemClick((SkuEntity) tag, pos);
                    }
                }
            });
        }

        void setData(SkuEntity entity, int position) {
            itemView.setTag(entity);
            itemView.setTag(R.id.name, position);

            // Only the row whose position equals selectPos gets the highlighted background and
            // white text. Every other row is reset, which also clears the highlight from recycled
            // views.
            if(position == selectPos){
                name.setBackgroundResource(R.mipmap.icon_dress_btn1);
                name.setTextColor(Color.WHITE);
            }else {
                name.setBackgroundResource(R.mipmap.icon_dress_btn3);
                name.setTextColor(ContextCompat.getColor(mContext , R.color._616161));
            }

            name.setText(entity.getDay());
        }
    }
}
