/*
 * Lists SayEntity items as single text rows, using the list, inflater and item-click listener from
 * RefreshAdapter. A full bind writes the item's content and stores its position in the row tag. A
 * row click reads the tag back and passes the entity and its position to the listener when one is
 * set.
 */
package com.prideren.rightchat.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.entity.SayEntity;

import java.util.List;

public class HitAdapter extends RefreshAdapter<SayEntity> {

    public HitAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HitAdapter.Vh(mInflater.inflate(R.layout.item_hit, parent, false));
    }

    /**
     * An empty payload list means a full bind (p is null); any payload leaves the row as it is.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position, List payloads) {
        Object p = payloads.size() > 0 ? payloads.get(0) : null;
        ((Vh) vh).setData(mList.get(position), position, p);
    }

    /**
     * Left empty because RecyclerView binds through the payload overload above.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    class Vh extends RecyclerView.ViewHolder {

        TextView tv;

        public Vh(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        Object tag = v.getTag();
                        // Rows without a tag have not had a full bind yet, so their clicks are
                        // ignored.
                        if (tag != null) {
                            int position = (int) tag;
                            SayEntity bean = mList.get(position);
                            mOnItemClickListener.onItemClick(bean, position);
                        }

                    }
                }
            });
        }


        void setData(SayEntity entity, int position, Object payload) {
            // Only a full bind sets the tag that the click handler reads, so the position always
            // matches the text shown.
            if (payload == null) {
                itemView.setTag(position);
                tv.setText(entity.getContent());
            }
        }
    }
}
