/*
 * Shows a paged, pull-to-refresh list of income records. A `CommonRefreshView` is given a vertical
 * layout, row dividers and a `DataHelper`. The helper supplies the `BillAdapter` and turns each
 * page request into an HTTP call. The result goes back through the refresh view's callback, either
 * as a list or as a failure.
 */
package com.prideren.rightchat.ui;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.BillAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.entity.RecordEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;

import java.util.List;

public class InComeListActivity extends AbsActivity {
    private CommonRefreshView commonRefreshView;

    private BillAdapter billAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ref;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("收益记录");
        commonRefreshView = findViewById(R.id.refreshView);
        commonRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        // A vertical divider drawn with the line drawable goes between rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.line_575757));
        commonRefreshView.addItemDecoration(itemDecoration);
        billAdapter = new BillAdapter(mContext);
        // The helper is the only bridge between the refresh view and the network; it must be set
        // before `initData` is called below.
        commonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<RecordEntity>() {
            @Override
            public RefreshAdapter<RecordEntity> getAdapter() {
                return billAdapter;
            }

            @Override
            public void loadData(int p, int pageSize, final CallBack<RecordEntity> callback) {
                // Page number and page size are passed through unchanged, so the refresh view
                // alone decides the paging.
                HttpUtils.getVotesRecord(p, pageSize, new HttpEntityCallBack<BaseEntity<ListEntity<RecordEntity>>>() {
                    @Override
                    public void onError(int code, String msg) {
                        // `super.onError` keeps the base error handling; `onFailure` then tells
                        // the refresh view this page failed, so it can leave its loading state.
                        super.onError(code, msg);
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<RecordEntity>> entity, String msg) {
                        // The records sit two levels deep: `BaseEntity` wraps a `ListEntity`,
                        // which wraps the list.
                        List<RecordEntity> list = entity.getData().getData();
                        callback.onSuccess(list);
                    }
                });
            }
        });
        commonRefreshView.setRefreshEnable(true);
        commonRefreshView.setLoadMoreEnable(true);
        // Called last, once the adapter, helper and both refresh and load-more flags are in place.
        loadData();
    }

    private void loadData() {
        commonRefreshView.initData();
    }
}
