/*
 * Lists the user's withdrawal accounts, lets the user add or delete one, and returns a tapped
 * account to the caller. The list loads on start and again on pull-to-refresh. Adding uses an
 * overlay view holder whose success callback reloads the list. The cashAccountID extra marks the
 * caller's current account in the adapter, and deleting that account also removes its saved
 * preference values.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.CashAccountAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.entity.AccountEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.CashAccountEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CallBack;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.SpUtil;
import com.prideren.rightchat.utils.WordUtil;
import com.prideren.rightchat.views.holder.CashAccountViewHolder;

import java.util.List;

/**
 * 提现账号管理
 */
public class CashAccountActivity extends AbsActivity implements CashAccountAdapter.ActionListener {

    private RecyclerView mRecyclerView;
    private CashAccountAdapter mAdapter;
    /**
     * This is set to an empty string when the extra is missing, so the equals check in
     * onItemDelete compares against a value rather than null.
     */
    private String mCashAccountId;
    /**
     * The overlay is created on the first add and then reused; onBackPressed closes it before
     * leaving the screen.
     */
    private CashAccountViewHolder mCashAccountViewHolder;
    private CommonRefreshView commonRefreshView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ref_root;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("提现账号");
        TextView title_right = findViewById(R.id.title_right);
        title_right.setText("添加");
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加提现账号
                addAccount();
            }
        });

        Intent intent = getIntent();
        mCashAccountId = intent.getStringExtra("cashAccountID");
        if (mCashAccountId == null) {
            mCashAccountId = "";
        }
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CashAccountAdapter(mContext, mCashAccountId);
        mAdapter.setActionListener(this);
        mRecyclerView.setAdapter(mAdapter);
        commonRefreshView = findViewById(R.id.refreshView);
        // Only refresh is enabled, because loadData fetches the whole list in one request.
        commonRefreshView.setLoadMoreEnable(false);
        commonRefreshView.setRefreshEnable(true);
        commonRefreshView.getSmartRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        loadData();
    }

    /**
     * 添加账户
     */
    private void addAccount() {
        if (mCashAccountViewHolder == null) {
            mCashAccountViewHolder = new CashAccountViewHolder(mContext, findViewById(R.id.root));
        }
        // The callback is set again on every add, so each successful save reloads the list.
        mCashAccountViewHolder.setCallBack(new CallBack() {
            @Override
            public void onSuccess() {
                loadData();
            }

            @Override
            public void onError() {
            }
        });
        mCashAccountViewHolder.addToParent();
    }


    /**
     * Both the success path and the error path end the refresh animation, so a failed request does
     * not leave the spinner running.
     */
    private void loadData() {
        HttpUtils.getCashAccount(new HttpEntityCallBack<BaseEntity<CashAccountEntity>>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                commonRefreshView.getSmartRefreshLayout().finishRefresh();
            }

            @Override
            public void onSuccess(BaseEntity<CashAccountEntity> entity, String message) {
                List<AccountEntity> cashAccount = entity.getData().getCashAccount();
                // An empty list from the server is not passed to the adapter, so the rows already
                // shown stay as they were.
                if (cashAccount.size() > 0) {
                    mAdapter.setList(cashAccount);
                }
                commonRefreshView.getSmartRefreshLayout().finishRefresh();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back first closes the add overlay if it is showing, and leaves the screen only when no
        // overlay is open.
        if (mCashAccountViewHolder != null && mCashAccountViewHolder.isShowed()) {
            mCashAccountViewHolder.removeFromParent();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AccountEntity bean, int position) {
        Intent intent = new Intent();
        intent.putExtra("account", bean);
        // The caller receives the tapped account under the extra "account" with result code 20.
        setResult(20, intent);
        onBackPressed();
        finish();
    }


    @Override
    public void onItemDelete(AccountEntity bean, int position) {
        DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.cash_delete), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                HttpUtils.delCashAccount(bean.getId(), new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                    @Override
                    public void onSuccess(BaseEntity<EmptyEntity> entity, String message) {
                        // Deleting the account that the caller passed in as current also clears
                        // its three saved keys, so no stale selection remains.
                        if (bean.getId().equals(mCashAccountId)) {
                            SpUtil.getInstance().removeValue("cashAccountID", "cashAccount", "cashAccountType");
                        }
                        if (mAdapter != null) {
                            // The row is removed at the position captured when delete was tapped,
                            // without reloading the list from the server.
                            mAdapter.removeItem(position);
                            mAdapter.getItemCount();
                        }
                    }
                });
            }
        });

    }
}
