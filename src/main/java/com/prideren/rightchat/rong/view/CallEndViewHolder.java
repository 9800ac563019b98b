/*
 * View holder for the call summary. loadData fills the duration, chat income and gift income from
 * a RongConversaInfoEntity. The confirm button sends "exit_room_end" through callBack, the same
 * event the close button of CallBottomView sends.
 */
package com.prideren.rightchat.rong.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.RongConversaInfoEntity;
import com.prideren.rightchat.rong.base.RongViewHolder;

public class CallEndViewHolder extends RongViewHolder {
    private TextView mChatDuration;
    private TextView mChatIncome;
    private TextView mGiftIncome;

    public CallEndViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        mChatDuration = findViewById(R.id.chat_duration);
        mChatIncome = findViewById(R.id.chat_income);
        mGiftIncome = findViewById(R.id.gift_income);
        this.setOnclick(R.id.btn_confirm);
    }

    @Override
    protected void onCLickSub(int id) {
        super.onCLickSub(id);
        if (id == R.id.btn_confirm){
            callBack("exit_room_end", null);
        }
    }

    /**
     * Each view is null-checked, but the entity itself must be non-null. The two income values are
     * turned into text with String.valueOf, while the length goes straight to setText.
     */
    public void loadData(RongConversaInfoEntity rongConversaInfoEntity){
        if (mChatDuration != null){
            mChatDuration.setText(rongConversaInfoEntity.getLength());
        }

        if (mChatIncome != null){
            mChatIncome.setText(String.valueOf(rongConversaInfoEntity.getTotal()));
        }

        if (mGiftIncome != null){
            mGiftIncome.setText(String.valueOf(rongConversaInfoEntity.getGift()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_call_end;
    }
}
