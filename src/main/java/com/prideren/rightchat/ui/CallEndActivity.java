/*
 * Shows the end-of-call screen for one conversation. jump() starts the screen with the
 * conversation id as an extra, and main() reads that id back and requests the conversation info.
 * On success it builds a CallEndViewHolder in the root layout, loads the info into it and adds it
 * to the screen. Any callback from the holder finishes the activity.
 */
package com.prideren.rightchat.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.RongConversaInfoEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.rong.base.RongViewHolderCallBack;
import com.prideren.rightchat.rong.view.CallEndViewHolder;

public class CallEndActivity extends AbsActivity {
    
    public static void jump(Context context, String conversaId) {
        Intent intent = new Intent(context, CallEndActivity.class);
        // The key "conversaId" must match the one read in main, or the id read there is null.
        intent.putExtra("conversaId", conversaId);
        context.startActivity(intent);
    }

    private String conversaId;

    @Override
    protected void main() {
        super.main();
        conversaId = getIntent().getStringExtra("conversaId");
        RelativeLayout view = findViewById(R.id.root);
        // The holder is built only inside onSuccess, so nothing is added to root unless the
        // request succeeds.
        HttpUtils.getConversaInfo(conversaId, new HttpEntityCallBack<BaseEntity<RongConversaInfoEntity>>() {
            @Override
            public void onSuccess(BaseEntity<RongConversaInfoEntity> baseEntity, String msg) {
                CallEndViewHolder callEndViewHolder = new CallEndViewHolder(mContext, view);
                callEndViewHolder.setCallBack(new RongViewHolderCallBack() {
                    @Override
                    public void callBack(Object... obj) {
                        // Whatever arguments the holder passes, the screen closes.
                        finish();
                    }
                });
                // Data is loaded into the holder before the holder is added to its parent.
                callEndViewHolder.loadData(baseEntity.getData());
                callEndViewHolder.addToParent();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ring;
    }
}
