/*
 * Lists DressingCenterEntity items in one of two modes chosen by setSelf. In self mode a row shows
 * the expiry text and a status tip and hides both buttons. Otherwise it hides the tip and expiry
 * and shows a price: for type "good" that is the score in 钻石, and for any other type it comes from
 * the first SKU or from the entity's own money. Binding tags the row and both buttons with the
 * entity, and each click handler reports that entity to the item-click listener with an action
 * code. setSelf and setType only store values, so they must be called before rows bind or be
 * followed by a refresh.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.entity.SkuEntity;
import com.prideren.rightchat.glide.ImgLoader;

import java.util.List;

public class DressingAdapter extends RefreshAdapter<DressingCenterEntity> {
    /**
     * Chooses the layout mode for every row. It is false by default, which selects the price mode.
     */
    private boolean self;
    /**
     * Read only in price mode, where it is compared with "good". It must be set before such a row
     * binds, because equals is called on it and a null value would fail.
     */
    private String type;

    public DressingAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflater.inflate(R.layout.item_dressing_center, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).setData(mList.get(position), position);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView btn1, btn2, title, expire,tip,day,money_zs;
        private ImageView image;
        private LinearLayout llzs;


        public VH(View view) {
            super(view);
            btn1 = view.findViewById(R.id.btn_1);
            btn2 = view.findViewById(R.id.btn_2);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            expire = view.findViewById(R.id.expire);
            tip = view.findViewById(R.id.tip);
            day = view.findViewById(R.id.day);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag == null) {
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        // The second argument is an action code, not a position: 1 here, 2 for the
                        // second button and 0 for the whole row.
                        mOnItemClickListener.onItemClick((DressingCenterEntity) tag, 1);
                    }
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag == null) {
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick((DressingCenterEntity) tag, 2);
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag == null) {
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick((DressingCenterEntity) tag, 0);
                    }
                }
            });
            llzs = view.findViewById(R.id.ll_zs);
            money_zs=view.findViewById(R.id.money_zs);
        }

        void setData(DressingCenterEntity bean, int position) {
            // The entity itself, not its position, is stored as the tag, so the click handlers
            // hand back the object that was bound.
            itemView.setTag(bean);
            btn1.setTag(bean);
            btn2.setTag(bean);
            ImgLoader.displayAvatar(mContext, bean.getThumb(), image);
            title.setText(bean.getName());
            if (self) {
                llzs.setVisibility(View.GONE);
                expire.setVisibility(View.VISIBLE);
                expire.setText("" + bean.getExpireText());
                // A default-show value of 1 takes priority over status. Only when it is not 1 does
                // status 0 hide the tip, and any other status shows the activated text.
                if (bean.getDefaultShow()==1) {
                    tip.setVisibility(View.VISIBLE);
                    tip.setText("正在使用");
                } else {
                    if (bean.getStatus() == 0) {
                        tip.setVisibility(View.GONE);

                    } else {
                        tip.setVisibility(View.VISIBLE);
                        tip.setText("已激活");
                    }
                }
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
            } else {
                tip.setVisibility(View.GONE);
                expire.setVisibility(View.GONE);
                if (CommonAppConfig.getInstance().getUserEntity().getSex()==2){
                    llzs.setVisibility(View.VISIBLE);
                }else{
                    llzs.setVisibility(View.VISIBLE);
                }
                // In "good" mode the price is the score, and both the day suffix and the first
                // button are hidden.
                if(type.equals("good")){
                    money_zs.setText(bean.getScore()+"钻石");
                    day.setVisibility(View.GONE);
                    btn1.setVisibility(View.GONE);
                }else {
                    List<SkuEntity> sku = bean.getSku();
                    // With no SKU the entity's own money is shown and day is cleared.
                    if (sku == null || sku.size() == 0) {
                        money_zs.setText(bean.getMoney()+"元");
                        day.setText("");
                    } else {
                        // Only the first SKU is shown. For example, a SKU with money "30" and day
                        // "7" renders as "30元" and "/7".
                        SkuEntity skuBean = sku.get(0);
                        String money = skuBean.getMoney();
                        money_zs.setText(money + "元");
                        day.setText("/"+skuBean.getDay());
                    }
                }
            }
        }
    }
}
