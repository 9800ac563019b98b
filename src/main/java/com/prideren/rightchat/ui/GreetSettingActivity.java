/*
 * Shows the shared activity_ref layout with no setup of its own.
 */
package com.prideren.rightchat.ui;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;

public class GreetSettingActivity extends AbsActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ref;
    }

}
