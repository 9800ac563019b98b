/*
 * Shows seven preset counts as text rows, putting one value into each item_hit row's tv.
 */
package com.prideren.rightchat.im.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.SimpleRowAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The fixed gift counts to choose from.
 */
public class ChatGiftCountAdapter extends SimpleRowAdapter<String> {

    public ChatGiftCountAdapter(Context context) {
        super(context, R.layout.item_hit);
        // The values are strings, so a chosen count reaches callers as text such as "520" and has
        // to be parsed before any arithmetic.
        setList(new ArrayList<>(Arrays.asList("1", "10", "66", "99", "188", "520", "1314")));
    }

    @Override
    protected void bind(View itemView, String count) {
        ((TextView) itemView.findViewById(R.id.tv)).setText(count);
    }
}
