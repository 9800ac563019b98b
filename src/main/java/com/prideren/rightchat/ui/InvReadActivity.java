/*
 * A bare screen subclass that returns 0 as its layout id and adds nothing else.
 */
package com.prideren.rightchat.ui;

import com.prideren.rightchat.base.AbsActivity;

public class InvReadActivity extends AbsActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
