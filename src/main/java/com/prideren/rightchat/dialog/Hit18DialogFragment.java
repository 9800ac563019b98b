/*
 * A centered, cancelable dialog that slides in from the bottom. Tapping its background closes it.
 * Submit reads the stored "Adolescent" flag and routes to the screen that switches it, passing the
 * opposite value.
 */
package com.prideren.rightchat.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.SpUtil;

public class Hit18DialogFragment extends AbsDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hit18;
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
        // The window animation is set here together with the size and position, before the
        // attributes are applied.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed size of 320 by 400 dp, centered on screen.
        params.width = DpUtil.dp2px(320);
        params.height = DpUtil.dp2px(400);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tapping the background view closes the dialog, in addition to the normal cancel
        // behaviour.
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the state to switch to (the opposite of the stored "Adolescent" flag).
                // The dialog itself stays open after routing.
                boolean isYouth = SpUtil.getInstance().getBooleanValue("Adolescent");
                RouterUtils.openLocus(mContext, !isYouth);
            }
        });
    }
}
