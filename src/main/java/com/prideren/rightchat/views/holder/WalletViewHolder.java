/*
 * Builds the wallet page from R.layout.view_wallet and fills its three text views: a title, a
 * balance and an optional clickable link. setInfo and setMoney write to the views that init looks
 * up, so they need init to have run first.
 */
package com.prideren.rightchat.views.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.views.vh.AbsViewHolder;

/**
 * One wallet page: the balance with its title and an optional recharge link.
 */
public class WalletViewHolder extends AbsViewHolder {

    private TextView mTitle;
    private TextView mMoney;
    private TextView mLink;

    public WalletViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_wallet;
    }

    @Override
    public void init() {
        mTitle = findViewById(R.id.title);
        mMoney = findViewById(R.id.money);
        mLink = findViewById(R.id.link);
    }

    public void setInfo(String title, String linkText, View.OnClickListener onClickListener) {
        mTitle.setText(title);
        // A null linkText hides the link with GONE, so it takes no space; any other text, empty
        // included, shows it.
        mLink.setVisibility(linkText == null ? View.GONE : View.VISIBLE);
        mLink.setText(linkText);
        mLink.setOnClickListener(onClickListener);
    }

    public void setMoney(String money) {
        mMoney.setText(money);
    }
}
