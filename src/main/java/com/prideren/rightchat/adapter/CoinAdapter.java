/*
 * Shows a single-choice list of CoinEntity rows, each with a title and subtitle over a background
 * that marks the chosen row. Binding stores each row's position as the item view's tag. The click
 * handler reads that tag back, records it as the selection, passes the entity to the item-click
 * listener and redraws every row so the old and new backgrounds swap.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.entity.CoinEntity;

public class CoinAdapter extends RefreshAdapter<CoinEntity> {


    /**
     * Index of the highlighted row. It starts at 0, so the first row shows as selected before any
     * click.
     */
    private int selectPosion;



    public CoinAdapter(Context context) {
        super(context);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_coin_all, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Vh) {
            ((Vh) holder).bind(getList().get(position),position);
        }
    }

    class Vh extends RecyclerView.ViewHolder {
        private TextView tv, tv2;
        private View bg;
        public Vh(View view) {
            super(view);
            tv = view.findViewById(R.id.tv);
            tv2 = view.findViewById(R.id.tv2);
            bg = view.findViewById(R.id.bg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    // Returns early when the view has not been bound yet and so carries no
                    // position tag.
                    if (tag == null) {
                        return;
                    }
                    int position = (int) tag;
                    CoinEntity bean = getList().get(position);
                    selectPosion=position;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean, position);
                    }
                    // A full redraw is needed because the previously selected row is not tracked
                    // on its own and must lose its highlight too.
                    notifyDataSetChanged();
                }
            });
        }



        public void bind(CoinEntity coinEntity,int position) {
            itemView.setTag(position);
            if(position==selectPosion){
                bg.setBackgroundResource(R.mipmap.icon_coin_item_s);
            }else{
                bg.setBackgroundResource(R.mipmap.icon_coin_item_us);

            }
            tv.setText(coinEntity.getTitle());
            tv2.setText(coinEntity.getSubTitle());
        }
    }
}
