/*
 * A privacy consent dialog that cannot be closed with back or an outside tap, so the user must
 * choose. The two link buttons open the agreement and policy pages and leave the dialog up.
 * Confirm dismisses it and runs the caller's action. Cancel dismisses it and finishes the host
 * activity.
 */
package com.prideren.rightchat.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.HtmlConfig;
import com.prideren.rightchat.entity.PrivateAlert;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DpUtil;

/**
 * First-run privacy consent. Agreeing runs the confirm action; refusing closes the launcher.
 */
public class OnShelfLoginTipDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private Runnable mOnConfirmClick;
    private PrivateAlert mInfo;

    public void setOnConfirmClick(Runnable onConfirmClick) {
        mOnConfirmClick = onConfirmClick;
    }

    public void setInfo(PrivateAlert info) {
        mInfo = info;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_on_shelf_login_tip;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        // No cancelling by back or outside tap; only the cancel and confirm buttons close it.
        return false;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpUtil.dp2px(300);
        // 300 dp wide; the height follows the length of the text.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mInfo != null) {
            // Empty server texts keep the layout's default title and text.
            if (mInfo.getTitle() != null && !mInfo.getTitle().isEmpty()) {
                ((TextView) findViewById(R.id.title)).setText(mInfo.getTitle());
            }
            // Same rule as the title: null or empty keeps the layout text.
            if (mInfo.getContent() != null && !mInfo.getContent().isEmpty()) {
                ((TextView) findViewById(R.id.content)).setText(mInfo.getContent());
            }
        }
        findViewById(R.id.btn_agreement).setOnClickListener(this);
        findViewById(R.id.btn_privacy).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_agreement) {
            // The dialog stays open, so the user comes back to it after reading.
            RouterUtils.forward(mContext, HtmlConfig.WEB_User_Agreement, false);
        } else if (id == R.id.btn_privacy) {
            RouterUtils.forward(mContext, HtmlConfig.WEB_Privacy_Policy, false);
        } else if (id == R.id.btn_confirm) {
            // Dismissed before running the action, so the action can go on to the next screen.
            dismiss();
            if (mOnConfirmClick != null) {
                mOnConfirmClick.run();
            }
        } else if (id == R.id.btn_cancel) {
            // Without consent the app does not go on.
            dismiss();
            // The fragment may already be detached, in which case there is no activity to finish.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
