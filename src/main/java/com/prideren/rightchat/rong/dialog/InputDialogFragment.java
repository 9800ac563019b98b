/*
 * Bottom input bar for typing a message during a call. Submit trims the text and, if anything is
 * left, passes it to the host under the "sendmsg" action; both submit and the dismiss button then
 * close the bar.
 */
package com.prideren.rightchat.rong.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.prideren.rightchat.R;
import com.prideren.rightchat.rong.base.RongDilagFragment;
import com.prideren.rightchat.utils.ToastUtil;

/**
 * Text input of a call. The text goes to the host as "sendmsg".
 */
public class InputDialogFragment extends RongDilagFragment {

    private EditText mEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_name;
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
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full width, content height and bottom gravity make the bar sit along the bottom edge.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEditText = findViewById(R.id.edit);
        mEditText.setHint("说点什么…");
        // Both buttons are routed to onCLickSub.
        setOnclick(R.id.submit);
        setOnclick(R.id.dismiss);
    }

    @Override
    protected void onCLickSub(int id) {
        if (id == R.id.submit) {
            // Trimming means "  hi  " is sent as "hi", and text made only of spaces counts as
            // empty.
            String text = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtil.show(R.string.content_empty);
                // Returning here keeps the bar open so the user can still type.
                return;
            }
            callBack("sendmsg", text);
        }
        // Reached after a send and also for the dismiss button, which sends nothing.
        dismiss();
    }
}
