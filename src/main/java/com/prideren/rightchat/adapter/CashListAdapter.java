/*
 * Binds a withdrawal record into a bill row and hides the row's image view.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.CashListEntity;

/**
 * Withdrawal history, on the row layout of the bill list.
 */
public class CashListAdapter extends SimpleRowAdapter<CashListEntity> {

    public CashListAdapter(Context context) {
        super(context, R.layout.item_bill);
    }

    @Override
    protected void bind(View itemView, CashListEntity bean) {
        // After hiding the image, the name line joins the type text and account with two spaces,
        // and the city view shows the add time. The right-hand text is "¥", the money, two spaces
        // and the status; money 10 gives "¥10  " followed by the status.
        itemView.findViewById(R.id.image).setVisibility(View.GONE);
        ((TextView) itemView.findViewById(R.id.name)).setText(bean.getTypeText() + "  " + bean.getAccount());
        ((TextView) itemView.findViewById(R.id.city)).setText(bean.getAddtimeText());
        ((TextView) itemView.findViewById(R.id.sub_title)).setText("¥" + bean.getMoney() + "  " + bean.getStatusText());
    }
}
