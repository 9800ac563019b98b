/*
 * Shows a notice whose text comes from the "tip" intent extra and logs the user out without
 * navigating. The user can leave only through the confirm button, which opens login and closes
 * this screen.
 */
package com.prideren.rightchat.ui;

import android.view.View;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.router.RouterUtils;

public class LoginInvalidActivity extends AbsActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_invalid;
    }

    @Override
    protected void main() {
        String content = getIntent().getStringExtra("tip");
        ((TextView) findViewById(R.id.content)).setText(content);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        RouterUtils.logOutNotJump();
    }

    /**
     * Left empty so the back key cannot dismiss the notice.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        RouterUtils.openLogin(mContext);
        finish();
    }
}
