/*
 * A bottom sheet showing either the two WeChat buttons or the poster and link buttons, chosen by
 * the "type" argument. A tap closes the sheet and passes the button's action name to the listener.
 */
package com.prideren.rightchat.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.prideren.rightchat.R;

/**
 * Share sheet. Argument "type" 1 offers WeChat ("wx" friends, "wchat" moments); otherwise it
 * offers saving the poster ("pic") and copying the link ("url").
 */
public class CommonShareDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private ActionListener mActionListener;

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_share;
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
        setBottomWindow(window);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments, or any type other than 1, give the poster and link buttons.
        boolean wx = getArguments() != null && getArguments().getInt("type") == 1;
        int[] ids = {R.id.btn_wx, R.id.btn_wx_circle, R.id.btn_pic, R.id.btn_url};
        for (int i = 0; i < ids.length; i++) {
            View view = findViewById(ids[i]);
            // The first two ids are the WeChat buttons. For example, with type 1 index 0 gives
            // true == true, so it is visible, and index 2 gives true == false, so it is gone.
            view.setVisibility(wx == (i < 2) ? View.VISIBLE : View.GONE);
            view.setOnClickListener(this);
        }
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel button maps to null, so it only closes the sheet.
        String action = id == R.id.btn_wx ? "wx" : id == R.id.btn_wx_circle ? "wchat" : id == R.id.btn_pic ? "pic" : id == R.id.btn_url ? "url" : null;
        // The sheet closes first, so the listener's work happens with the sheet already gone.
        dismiss();
        if (action != null && mActionListener != null) {
            mActionListener.onItemClick(action);
        }
    }

    public interface ActionListener {
        void onItemClick(String action);
    }
}
