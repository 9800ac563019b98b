/*
 * Shows the user's withdrawal records as a paged, refreshable list. The activity wires a
 * CommonRefreshView with a linear layout, divider lines and a DataHelper. The helper supplies the
 * CashListAdapter and fetches each page from the record endpoint.
 */
package com.prideren.rightchat.ui;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.CashListAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.CashListEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;

import java.util.List;

public class CashListActivity extends AbsActivity {

    private CommonRefreshView commonRefreshView;
    private CashListAdapter cashListAdapter;

    @Override
    protected void main() {
        super.main();
        setTitle("提现记录");
        commonRefreshView = findViewById(R.id.refreshView);
        cashListAdapter = new CashListAdapter(mContext);
        commonRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable with the app's own line drawable.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.line_575757));
        commonRefreshView.addItemDecoration(dividerItemDecoration);
        commonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<CashListEntity>() {
            @Override
            public RefreshAdapter<CashListEntity> getAdapter() {
                return cashListAdapter;
            }

            @Override
            public void loadData(int p, int count, final CommonRefreshView.DataHelper.CallBack<CashListEntity> callback) {
                HttpUtils.getCashRecord(p, count, new HttpEntityCallBack<BaseEntity<ListEntity<CashListEntity>>>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        // Reporting failure lets the refresh view end its loading state instead of
                        // waiting for data that will not come.
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<CashListEntity>> entity, String msg) {
                        // The payload is nested: the response wraps a list entity whose own data
                        // field holds the records handed to the adapter.
                        List<CashListEntity> data = entity.getData().getData();
                        callback.onSuccess(data);
                    }
                });
            }
        });
        // Called last, once the layout manager, decoration and data helper are all set on the
        // view.
        commonRefreshView.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ref;
    }

}
