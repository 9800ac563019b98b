/*
 * A bottom list for picking a chat price. The caller sets the prices, current price, title and a
 * "from" tag through setters before showing it. onActivityCreated builds one row per price and
 * checks the row equal to the current price. A tap dismisses and returns the chosen price bean
 * together with the tag.
 */
package com.prideren.rightchat.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.ChatPriceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a chat price from the offered list; the current one is checked.
 */
public class MainPriceDialogFragment extends AbsDialogFragment {

    private List<ChatPriceBean> mPriceList;
    private String mNowPrice;
    /**
     * Not used by the dialog itself; it only travels back with the choice, so the caller can tell
     * which setting was being edited.
     */
    private int mFrom;
    private String mTitleStr;
    private ActionListener mActionListener;

    public void setPriceList(List<ChatPriceBean> priceList) {
        mPriceList = priceList;
    }

    public void setNowPrice(String nowPrice) {
        mNowPrice = nowPrice;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public void setTitleStr(String titleStr) {
        mTitleStr = titleStr;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_main_price;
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
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(mTitleStr != null ? mTitleStr : "消息价格");
        List<String> names = new ArrayList<>();
        // -1 means nothing is checked, for example when the current price is not among those
        // offered.
        int checked = -1;
        if (mPriceList != null) {
            for (ChatPriceBean bean : mPriceList) {
                if (mNowPrice != null && mNowPrice.equals(bean.getCoin())) {
                    // names.size() before the add is this bean's index. For example, coins 10, 20,
                    // 30 with the current price "20" give 1. With repeated coins, the last match
                    // wins.
                    checked = names.size();
                }
                // Shows the coin amount followed by the 钻石 (diamonds) unit.
                names.add(bean.getCoin() + "钻石");
            }
        }
        ListView listView = findViewById(R.id.list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Rows are built in list order, one per bean, so a row position is also the index into
        // mPriceList.
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (mActionListener != null) {
                // No price list means no rows, so this never runs on a null list.
                mActionListener.onPriceSelected(mFrom, mPriceList.get(position));
            }
        });
    }

    public interface ActionListener {
        void onPriceSelected(int from, ChatPriceBean price);
    }
}
