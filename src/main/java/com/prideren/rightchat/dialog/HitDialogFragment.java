/*
 * A centered, cancelable dialog that slides in from the bottom and fills the screen width less a
 * 40dp margin; both of its buttons only close it.
 */
package com.prideren.rightchat.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.utils.DpUtil;

public class HitDialogFragment extends AbsDialogFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hit;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the screen width minus 40dp, so for example a width of 1080 and an offset of
        // 120 give 960, leaving room on both sides.
        params.width = DpUtil.getWidth()- DpUtil.dp2px(40);
        params.height = DpUtil.dp2px(300);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Neither button does more than close, so the two choices differ only in their layout.
        findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
