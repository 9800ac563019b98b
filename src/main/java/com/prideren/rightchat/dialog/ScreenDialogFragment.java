/*
 * Shows a full-width, 800dp-high dialog at the bottom of the screen that the user cannot cancel,
 * holding a two-handle age range bar from 18 to 60. Three inflated toast TextViews are handed to
 * the bar, two of them with preset texts.
 */
package com.prideren.rightchat.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.bar.DoubleHeadedDragonBar;

import com.prideren.rightchat.R;
import com.prideren.rightchat.utils.DpUtil;

public class ScreenDialogFragment extends AbsDialogFragment{

    private DoubleHeadedDragonBar doubleHeadedDragonBar;

    private TextView toastView;
    private TextView toastView1;
    private TextView toastView2;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_screen;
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
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(800);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        doubleHeadedDragonBar = findViewById(R.id.bar_age);
        // Together with the next line this limits the bar to 18–60, and "岁" is used as the unit on
        // both handles.
        doubleHeadedDragonBar.setMaxValue(60);
        doubleHeadedDragonBar.setMinValue(18);
        doubleHeadedDragonBar.setUnit("岁","岁");
        doubleHeadedDragonBar.setCallBack(new DoubleHeadedDragonBar.DhdBarCallBack() {
            // Returns the base class's text unchanged, so the default min–max label format is
            // kept.
            @Override
            public String getMinMaxString(int left, int right) {
                return super.getMinMaxString(left, right);
            }
        });
        // Inflated with a null parent, so any layout params on the layout's root are not applied;
        // each of the three toasts is a separate instance.
        toastView2 = (TextView) LayoutInflater.from(mContext).inflate(R.layout.toast_view, null);

        // TextView.setHeight takes pixels, so this is 60px, not 60dp.
        toastView2.setHeight(60);
        doubleHeadedDragonBar.setToastView2(toastView2);
        toastView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.toast_view, null);
        doubleHeadedDragonBar.setToastView(toastView);
        // The text is set after the view is handed to the bar; this view starts at "0", and
        // toastView1 below starts at "6".
        toastView.setText("0");
        toastView1 = (TextView) LayoutInflater.from(mContext).inflate(R.layout.toast_view, null);
        doubleHeadedDragonBar.setToastView1(toastView1);
        toastView1.setText("6");

    }
}
