/*
 * Shows a pull-to-refresh, load-more list of VisitorEntity records fetched page by page with
 * getToVisitList, under the footprint title. CommonRefreshView drives the paging: it calls the
 * DataHelper's loadData with a page number and page size. The helper forwards each server page or
 * failure through the supplied callback, and getAdapter hands the view the shared adapter. Setup
 * runs in order, adapter, divider, layout manager, helper, then the enable flags, and initData
 * last triggers the first load.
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
 * 足迹
 */
public class VisitMyActivity extends AbsActivity {


    /**
     * Created before the helper is registered, because getAdapter returns this field.
     */
    private UserVisitAdapter userAdapter;
    private CommonRefreshView commonRefreshView;

    @Override
    protected void main() {
        super.main();
        setTitle("足迹");
        userAdapter = new UserVisitAdapter(mContext);
        // Item taps are accepted but currently do nothing.
        userAdapter.setOnItemClickListener(new OnItemClickListener<VisitorEntity>() {
            @Override
            public void onItemClick(VisitorEntity bean, int position) {
            }
        });
        commonRefreshView = findViewById(R.id.refreshView);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // Gives each vertical divider the line_575757 drawable.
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

                // p and pageSize come from CommonRefreshView and are passed straight to the
                // request.
                HttpUtils.getToVisitList(p, pageSize, new HttpEntityCallBack<BaseEntity<ListEntity<VisitorEntity>>>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Reports failure so the refresh view can stop its loading state for this
                        // page.
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<VisitorEntity>> entity, String msg) {
                        // The list sits inside two wrappers, the response entity and then the
                        // ListEntity.
                        List<VisitorEntity> userEntityList = entity.getData().getData();
                        callback.onSuccess(userEntityList);
                    }
                });
            }
        });
        commonRefreshView.setRefreshEnable(true);
        commonRefreshView.setLoadMoreEnable(true);
        // Called only after the helper and flags are set, since it starts the first loadData call.
        commonRefreshView.initData();


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ref;
    }
}
