/*
 * Lists withdrawal accounts and forwards both row taps and delete taps to one ActionListener, with
 * the account and its adapter position. The selected id is fixed at construction, so the check
 * mark stays on the account whose id equals it. Removing a row is the caller's job: after
 * onItemDelete it can call removeItem.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.AccountEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdrawal accounts; the preselected one is marked, and each row has a delete button.
 */
public class CashAccountAdapter extends RecyclerView.Adapter<CashAccountAdapter.Vh> {

    private Context mContext;
    /**
     * Compared by equals with each account's id; it does not change for the adapter's lifetime.
     */
    private String mSelectedId;
    private List<AccountEntity> mList = new ArrayList<>();
    private ActionListener mActionListener;

    public CashAccountAdapter(Context context, String selectedId) {
        mContext = context;
        mSelectedId = selectedId;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setList(List<AccountEntity> list) {
        // The given list is kept, not copied, so removeItem also shortens the caller's list.
        mList = list;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // An index outside the list, such as -1 or size(), is ignored.
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_cash_account, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        AccountEntity bean = mList.get(position);
        // Type 1 is shown as 支付宝 and every other type as 银行卡; for example, type 3 with account 123
        // reads "银行卡  123".
        String type = bean.getType() == 1 ? "支付宝" : "银行卡";
        holder.mAccount.setText(type + "  " + bean.getAccount());
        // Only type 3 adds the bank name after two spaces; other types show the holder name alone.
        holder.mName.setText(bean.getType() == 3 ? bean.getName() + "  " + bean.getAccountBank() : bean.getName());
        // INVISIBLE rather than GONE keeps the row the same size whether or not it is checked.
        holder.mCheck.setVisibility(bean.getId().equals(mSelectedId) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView mAccount;
        TextView mName;
        View mCheck;

        Vh(View itemView) {
            super(itemView);
            mAccount = itemView.findViewById(R.id.account);
            mName = itemView.findViewById(R.id.name);
            mCheck = itemView.findViewById(R.id.cheak);
            itemView.setOnClickListener(v -> {
                // getAdapterPosition is negative while the row has no settled position, so such
                // taps are dropped.
                int pos = getAdapterPosition();
                if (pos >= 0 && mActionListener != null) {
                    mActionListener.onItemClick(mList.get(pos), pos);
                }
            });
            itemView.findViewById(R.id.btn_delete).setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos >= 0 && mActionListener != null) {
                    mActionListener.onItemDelete(mList.get(pos), pos);
                }
            });
        }
    }

    public interface ActionListener {
        void onItemClick(AccountEntity bean, int position);

        void onItemDelete(AccountEntity bean, int position);
    }
}
