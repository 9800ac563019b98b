/*
 * Shows purchasable coin packages as a single-choice grid. The checked state is kept both on each
 * CoinBean and in mCheckedPosition. A click unchecks the previous bean, checks the new one and
 * refreshes just those two rows with a "payload" marker, so that bind only repaints the
 * background. A full refresh binds with no payload and also rewrites the coin, price and bonus
 * text. updatePayType switches between the PayPal and default coin fields and money symbols, then
 * triggers such a full refresh.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.entity.CoinBean;
import com.prideren.rightchat.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter extends RefreshAdapter<CoinBean> {

    /**
     * Index of the checked row, or -1 when none is checked. It is bounds-checked before use
     * because the list can be replaced while it still holds an old index.
     */
    public  int mCheckedPosition = -1;
    private LayoutInflater mInflater;
    private String mMoneySymbol;
    private String mGiveString;
    private Drawable mCheckedDrawable;
    private Drawable mUnCheckedDrawable;
    private View.OnClickListener mOnClickListener;
    private String mCurrencyType = "";

    public ExchangeAdapter(Context context) {
        super(context);
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mGiveString = WordUtil.getString(R.string.coin_give);
        mMoneySymbol = WordUtil.getString(R.string.money_symbol);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                int position = (int) tag;
                CoinBean bean = mList.get(position);
                // Example: with row 0 checked, a click on row 2 unchecks row 0, checks row 2 and
                // sets the index to 2. A click on the row that is already checked skips this block
                // but still reaches the listener below.
                if (mCheckedPosition != position || !bean.isChecked()) {
                    if (mCheckedPosition >= 0 && mCheckedPosition < mList.size()) {
                        mList.get(mCheckedPosition).setChecked(false);
                        notifyItemChanged(mCheckedPosition, "payload");
                    }
                    bean.setChecked(true);
                    notifyItemChanged(position, "payload");
                    mCheckedPosition = position;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            }
        };
        mCheckedDrawable = ContextCompat.getDrawable(context, R.drawable.bg_coin_item_1);
        mUnCheckedDrawable = ContextCompat.getDrawable(context, R.drawable.bg_coin_item_0);
    }


    @Override
    public void setList(List<CoinBean> list) {
        if (list == null) {
            return;
        }
        // An empty list is ignored, so the rows already shown stay in place rather than being
        // cleared.
        int size = list.size();
        if (size > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_coin, parent, false));
    }

    /**
     * Left empty because RecyclerView calls the payload overload below for every bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // Only the first payload is inspected. Any non-null payload means a partial bind that
        // changes only the check state.
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;
        if (viewHolder instanceof Vh) {
            ((Vh) viewHolder).setData(mList.get(position), position, payload);
        }
    }

    /**
     * 修改支付类型
     */
    public void updatePayType(String newPayType) {
        // newPayType must not be null because equals is called on it. An unchanged type returns
        // early and skips the redraw.
        if (newPayType.equals(mCurrencyType)) {
            return;
        }
        mCurrencyType = newPayType;
        if ("paypal".equals(mCurrencyType)) {
            mMoneySymbol = WordUtil.getString(R.string.money_symbol_dollar);
        } else {
            mMoneySymbol = WordUtil.getString(R.string.money_symbol);
        }
        notifyDataSetChanged();
    }


    class Vh extends RecyclerView.ViewHolder {

        TextView mCoin;
        TextView mMoney;
        TextView mGive;
        View mGiveGroup;
        View mBg;
        ImageView icon_rose;

        public Vh(View view) {
            super(view);
            mCoin = view.findViewById(R.id.coin);
            mMoney = view.findViewById(R.id.money);
            mGive = view.findViewById(R.id.give);
            mGiveGroup = view.findViewById(R.id.give_group);
            mBg = view.findViewById(R.id.bg);
            icon_rose = view.findViewById(R.id.icon_rose);
            view.setOnClickListener(mOnClickListener);
        }

        void setData(CoinBean bean, int position, Object payload) {
            // Full bind. The tag holds the position that the shared click listener reads back.
            if (payload == null) {
                itemView.setTag(position);
                if ("paypal".equals(mCurrencyType)) {
                    mCoin.setText(bean.getCoin_paypal());
                } else {
                    mCoin.setText(bean.getCoin());
                }
                mMoney.setText(mMoneySymbol + bean.getMoney());
                // A bonus of exactly "0" hides the bonus group. INVISIBLE rather than GONE keeps
                // the space the group occupies in the layout.
                if (!"0".equals(bean.getGive())) {
                    if (mGiveGroup.getVisibility() != View.VISIBLE) {
                        mGiveGroup.setVisibility(View.VISIBLE);
                    }
                    mGive.setText(mGiveString + bean.getGive()+"钻石");
                } else if (mGiveGroup.getVisibility() == View.VISIBLE) {
                    mGiveGroup.setVisibility(View.INVISIBLE);
                }
            }
            icon_rose.setImageResource(R.mipmap.icon_rose);
            // Runs on both full and partial binds, so a change in check state shows without
            // rebinding the text.
            mBg.setBackground(bean.isChecked() ? mCheckedDrawable : mUnCheckedDrawable);
        }
    }
}
