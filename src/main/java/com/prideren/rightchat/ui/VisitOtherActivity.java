/*
 * Shows the visitors list as a pull-to-refresh, load-more page of VisitorEntity records loaded
 * through getVisitorList. The structure matches the footprint page: CommonRefreshView asks the
 * DataHelper for each page, and the helper returns the server list or a failure through the
 * callback. The adapter reaches the view only through getAdapter. Adapter, divider, layout manager
 * and helper must all be in place before initData, which issues the first request.
 */
package com.prideren.rightchat.ui;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.UserVisitAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.entity.VisitorEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.OnItemClickListener;

import java.util.List;

/**
 * 访客
 */
public class VisitOtherActivity extends AbsActivity {


    /**
     * Created before the helper is registered, because getAdapter returns this field.
     */
    private UserVisitAdapter userAdapter;
    private CommonRefreshView commonRefreshView;

    @Override
    protected void main() {
        super.main();
        setTitle("访客");
        userAdapter = new UserVisitAdapter(mContext);
        // Row taps are registered with an empty handler.
        userAdapter.setOnItemClickListener(new OnItemClickListener<VisitorEntity>() {
            @Override
            public void onItemClick(VisitorEntity bean, int position) {
            }
        });
        commonRefreshView = findViewById(R.id.refreshView);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // Each vertical divider uses the line_575757 drawable.
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.line_575757));
        commonRefreshView.addItemDecoration(itemDecoration);
        commonRefreshView.setLayoutManager(new LinearLayoutManager(mContext));


        commonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VisitorEntity>() {
            @Override
            public RefreshAdapter<VisitorEntity> getAdapter() {
                return userAdapter;
            }

            @Override
            public void loadData(int p, int pageSize, CommonRefreshView.DataHelper.CallBack<VisitorEntity> callback) {

                // The page number and page size come from the refresh view unchanged.
                HttpUtils.getVisitorList(p, pageSize, new HttpEntityCallBack<BaseEntity<ListEntity<VisitorEntity>>>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Lets the refresh view end its loading state when the request fails.
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<VisitorEntity>> entity, String msg) {
                        // Unwraps the response entity and then ListEntity to reach the row list.
                        List<VisitorEntity> userEntityList = entity.getData().getData();
                        callback.onSuccess(userEntityList);
                    }
                });
            }
        });
        commonRefreshView.setRefreshEnable(true);
        commonRefreshView.setLoadMoreEnable(true);
        // Must follow setDataHelper and the enable flags, because it starts the first page load.
        commonRefreshView.initData();


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ref;
    }
}
