/*
 * Lists the current user's own dynamic posts. main() passes the logged-in uid and the "comments"
 * intent extra to a UserDynamicViewHolder, then attaches it, ties it to the lifecycle and loads
 * its first data.
 */
package com.prideren.rightchat.ui;


import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.dynamic.AbsDynamicActivity;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.views.holder.UserDynamicViewHolder;

public class MyDyNamicActivity extends AbsDynamicActivity{
    private UserDynamicViewHolder mUserDynamicViewHolder;
    private String comments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    protected void main() {
        super.main();
        // Null when the extra is absent; it is passed through unchanged.
        comments=getIntent().getStringExtra("comments");
        mUserDynamicViewHolder = new UserDynamicViewHolder(mContext, findViewById(R.id.container), CommonAppConfig.getInstance().getUid(),
                DpUtil.dp2px(65), 0, true,comments);
        mUserDynamicViewHolder.addToParent();
        mUserDynamicViewHolder.subscribeActivityLifeCycle();
        mUserDynamicViewHolder.loadData();
    }
}
