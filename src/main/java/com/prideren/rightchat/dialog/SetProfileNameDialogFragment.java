/*
 * A centred box for editing one's own nickname, pre-filled with the current name. Submit trims the
 * text and refuses an empty result with a toast. Otherwise it passes the name to the listener and
 * closes. The dismiss button closes without a callback.
 */
package com.prideren.rightchat.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.prideren.rightchat.R;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.ToastUtil;

/**
 * Edits one's own nickname; the caller saves it.
 */
public class SetProfileNameDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private String mName;
    private EditText mEditText;
    private ActionListener mActionListener;

    public void setName(String name) {
        mName = name;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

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
        params.width = DpUtil.dp2px(300);
        // A fixed 300 by 150 dp box, centred.
        params.height = DpUtil.dp2px(150);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEditText = findViewById(R.id.edit);
        // A null name leaves the field empty.
        mEditText.setText(mName);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.dismiss).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            // Spaces around the text are dropped, so "  Tom " is sent as "Tom".
            String name = mEditText.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtil.show("请输入昵称");
                // Returning before dismiss keeps the box open for another try.
                return;
            }
            if (mActionListener != null) {
                // The listener gets the trimmed name; saving it is left to the caller.
                mActionListener.onConfirmClick(name);
            }
        }
        // Reached after a valid submit or on the dismiss button.
        dismiss();
    }

    public interface ActionListener {
        void onConfirmClick(String name);
    }
}
