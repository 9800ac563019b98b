/*
 * Bottom menu of call actions. Each button passes a named action with a null payload to the host
 * through callBack, and any tap then closes the menu.
 */
package com.prideren.rightchat.rong.dialog;

import android.os.Bundle;
import android.view.Window;

import com.prideren.rightchat.R;
import com.prideren.rightchat.dialog.AbsDialogFragment;
import com.prideren.rightchat.rong.base.RongDilagFragment;

/**
 * The "more" panel of a call: switch camera, mirror, beauty.
 */
public class MoreDialogFragment extends RongDilagFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_call_more;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Uses the same bottom placement as other sheets instead of setting its own layout
        // parameters.
        AbsDialogFragment.setBottomWindow(window);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setOnclick(R.id.btn_camera);
        setOnclick(R.id.btn_mirror);
        setOnclick(R.id.btn_beauty);
    }

    @Override
    protected void onCLickSub(int id) {
        if (id == R.id.btn_camera) {
            // The host acts on the action name alone, so no payload is sent.
            callBack("switchCamera", null);
        } else if (id == R.id.btn_mirror) {
            callBack("switchPushMirror", null);
        } else if (id == R.id.btn_beauty) {
            callBack("openBeautyDialog", null);
        }
        // Closes after every handled click, so the menu never stays open once an action is chosen.
        dismiss();
    }
}
