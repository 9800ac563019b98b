/*
 * A centered dialog, not cancelable from outside, that sets a remark name for another user. The
 * user ID comes from the "uid" argument. Submit rejects an empty name with a toast; otherwise it
 * sends the name with setUserRemark, shows the server's message and closes on success. The dismiss
 * button closes it without a request.
 */
package com.prideren.rightchat.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.ToastUtil;

public class InputDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private EditText editText;
    /**
     * ID of the user whose remark is set, read from the arguments when the activity is created.
     */
    private String uid;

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
        return false;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed size of 300 by 150 dp, centered.
        params.width = DpUtil.dp2px(300);
        params.height = DpUtil.dp2px(150);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The caller must put a "uid" string in the arguments before showing the dialog.
        uid = getArguments().getString("uid");
        editText = findViewById(R.id.edit);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.dismiss).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dismiss) {
            dismiss();
        } else if (id == R.id.submit) {
            // Only an empty string is refused; spaces pass through as they are typed.
            String s = editText.getText().toString();
            if (s.isEmpty()){
                ToastUtil.show("请输入昵称");
                return;
            }
            // Only success is handled here, so on an error the dialog stays open with the text
            // kept for another try.
            HttpUtils.setUserRemark(uid, s, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                @Override
                public void onSuccess(BaseEntity<EmptyEntity> data, String msg) {
                    ToastUtil.show(msg);
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The context is cleared before the superclass teardown when the dialog is destroyed.
        mContext = null;
        super.onDestroy();
    }
}
