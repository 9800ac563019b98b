/*
 * A bottom sheet with one wheel for choosing a value from a string list, with the current value
 * turned to. It also holds two package-level helpers used by SetProfileDialogFragment2. One sets
 * the title and buttons; the other fills a wheel. Confirm hands the chosen string to the listener,
 * and both buttons close the sheet.
 */
package com.prideren.rightchat.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.prideren.rightchat.R;

import java.util.List;

/**
 * One-wheel picker of a profile value (height, weight, age, marriage).
 */
public class SetProfileDialogFragment1 extends AbsDialogFragment implements View.OnClickListener {

    private int mTitle;
    private List<String> mDataList;
    private String mSelectedData;
    private ActionListener mActionListener;
    private NumberPicker mPicker1;

    public void setTitle(int title) {
        mTitle = title;
    }

    public void setDataList(List<String> dataList) {
        mDataList = dataList;
    }

    public void setSelectedData(String selectedData) {
        mSelectedData = selectedData;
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
        initViews(this, mTitle);
        mPicker1 = findViewById(R.id.picker1);
        // The shared layout has two wheels; only the first is used here.
        findViewById(R.id.picker2).setVisibility(View.GONE);
        setValues(mPicker1, mDataList, mSelectedData);
    }

    /**
     * Title and buttons of the picker layout, shared with SetProfileDialogFragment2.
     */
    static void initViews(AbsDialogFragment dialog, int title) {
        // A title of 0 keeps the layout's own title.
        if (title != 0) {
            ((TextView) dialog.findViewById(R.id.title)).setText(title);
        }
        // The dialog passed in must implement View.OnClickListener, or this cast throws.
        dialog.findViewById(R.id.btn_cancel).setOnClickListener((View.OnClickListener) dialog);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener((View.OnClickListener) dialog);
    }

    /**
     * Fills a wheel and turns it to the selected text, if that is among the values.
     */
    static void setValues(NumberPicker picker, List<String> values, String selected) {
        // Clears the old labels first, so a wheel can be refilled with a list of another length
        // without the old labels clashing with the new range.
        picker.setDisplayedValues(null);
        int size = values == null || values.isEmpty() ? 0 : values.size();
        picker.setMinValue(0);
        // An empty or null list still gets a range of 0 to 0, shown as one blank label.
        picker.setMaxValue(Math.max(size - 1, 0));
        picker.setDisplayedValues(size == 0 ? new String[]{""} : values.toArray(new String[0]));
        // indexOf gives -1 for a missing or null selection, which becomes 0. For example, values
        // [a, b, c] with "b" give 1, and "x" gives 0.
        picker.setValue(Math.max(size == 0 ? 0 : values.indexOf(selected), 0));
        picker.setWrapSelectorWheel(false);
    }

    @Override
    public void onClick(View v) {
        // Nothing to pick while the server list is still missing.
        if (v.getId() == R.id.btn_confirm && mDataList != null && !mDataList.isEmpty() && mActionListener != null) {
            // The wheel's value is an index into mDataList, because setValues used the list in
            // order.
            mActionListener.onConfirmClick(mDataList.get(mPicker1.getValue()));
        }
        dismiss();
    }

    public interface ActionListener {
        void onConfirmClick(String data);
    }
}
