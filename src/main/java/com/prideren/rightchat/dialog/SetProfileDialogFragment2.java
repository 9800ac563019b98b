/*
 * A bottom sheet with two linked wheels over a two-level list. Each first-level bean has a name
 * and a list of second-level beans. The first wheel shows first-level names. The second shows the
 * names under the current first-level item and is refilled each time the first wheel turns.
 * Confirm returns both names when the second level has any entries.
 */
package com.prideren.rightchat.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.TwoPickerViewOneBean;
import com.prideren.rightchat.entity.TwoPickerViewTwoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Two linked wheels (province and city, occupation group and occupation); turning the first one
 * refills the second.
 */
public class SetProfileDialogFragment2<T extends TwoPickerViewOneBean> extends AbsDialogFragment implements View.OnClickListener {

    private int mTitle;
    private List<T> mList;
    private String mOneData;
    private String mTwoData;
    private ActionListener mActionListener;
    private NumberPicker mPicker1;
    private NumberPicker mPicker2;

    public void setTitle(int title) {
        mTitle = title;
    }

    public void setDataList(List<T> list) {
        mList = list;
    }

    public void setOneData(String oneData) {
        mOneData = oneData;
    }

    public void setTwoData(String twoData) {
        mTwoData = twoData;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_set_profile;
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
        SetProfileDialogFragment1.initViews(this, mTitle);
        mPicker1 = findViewById(R.id.picker1);
        mPicker2 = findViewById(R.id.picker2);
        List<String> names = new ArrayList<>();
        if (mList != null) {
            for (T bean : mList) {
                names.add(bean.getName());
            }
        }
        SetProfileDialogFragment1.setValues(mPicker1, names, mOneData);
        // Only the first fill restores the saved second value.
        fillTwo(mTwoData);
        // After a turn, the saved value may not exist in the new list, so the second wheel starts
        // at its first entry.
        mPicker1.setOnValueChangedListener((picker, oldVal, newVal) -> fillTwo(null));
    }

    private List<TwoPickerViewTwoBean> subList() {
        // Yields an empty list when there is no data or the current item has no sub-list. This
        // makes the second wheel blank and keeps confirm from sending.
        if (mList == null || mList.isEmpty() || mList.get(mPicker1.getValue()).getSubList() == null) {
            return new ArrayList<>();
        }
        // Both wheel values are indexes into these lists. For example, first wheel at 2 and second
        // at 0 mean the first entry of mList.get(2).getSubList().
        return mList.get(mPicker1.getValue()).getSubList();
    }

    private void fillTwo(String selected) {
        List<String> names = new ArrayList<>();
        for (TwoPickerViewTwoBean bean : subList()) {
            names.add(bean.getName());
        }
        SetProfileDialogFragment1.setValues(mPicker2, names, selected);
    }

    @Override
    public void onClick(View v) {
        List<TwoPickerViewTwoBean> sub = subList();
        if (v.getId() == R.id.btn_confirm && !sub.isEmpty() && mActionListener != null) {
            // sub is not empty, so mList holds at least one item and both indexes are in range.
            mActionListener.onConfirmClick(mList.get(mPicker1.getValue()).getName(), sub.get(mPicker2.getValue()).getName());
        }
        dismiss();
    }

    public interface ActionListener {
        void onConfirmClick(String data1, String data2);
    }
}
