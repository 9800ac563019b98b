/*
 * Shows a paged, pull-to-refresh list of users loaded through HttpUtils.getFollowList, with a
 * divider between rows. UserAdapter gets a parse callback that turns each user's isAttent flag
 * into a follow label. An item click opens that user's page through RouterUtils. The DataHelper
 * passes the page number and size straight to the request and returns the inner list of the
 * ListEntity. initData starts the first load only after the layout manager, divider, helper and
 * the refresh and load-more flags are set.
 */
package com.prideren.rightchat.ui;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.UserAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.entity.UserEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;

import java.util.List;

public class FansActivity extends AbsActivity {


    private CommonRefreshView commonRefreshView;
    private UserAdapter userAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ref;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("粉丝");
        userAdapter = new UserAdapter(mContext);
        userAdapter.setUserParseCallBack(new UserAdapter.UserParseCallBack() {
            @Override
            public String parse(UserEntity entity) {
                // Only isAttent equal to 1 gives the followed label; any other value, including 0,
                // gives the not-followed label.
                if (entity.getIsAttent() == 1) {
                    return "已关注";
                } else {
                    return "未关注";
                }
            }

            @Override
            public void onClick(UserEntity entity) {
            }
        });
        userAdapter.setOnItemClickListener(new OnItemClickListener<UserEntity>() {
            @Override
            public void onItemClick(UserEntity bean, int position) {

                // Opens the tapped user's page using that user's id.
                RouterUtils.openUser(mContext, bean.getId());

            }
        });
        commonRefreshView = findViewById(R.id.refreshView);
        commonRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration drawableDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // The divider uses the line_575757 drawable between vertical rows.
        drawableDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.line_575757));
        commonRefreshView.addItemDecoration(drawableDecoration);
        commonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<UserEntity>() {
            @Override
            public RefreshAdapter<UserEntity> getAdapter() {
                return userAdapter;
            }

            @Override
            public void loadData(int p, int pageSize, final CallBack<UserEntity> c) {
                HttpUtils.getFollowList(p, pageSize, new HttpEntityCallBack<BaseEntity<ListEntity<UserEntity>>>() {

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // After the shared error handling in super.onError, the failure is passed
                        // to the refresh view's callback.
                        c.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<UserEntity>> entity, String msg) {
                        // The BaseEntity wraps a ListEntity, and that ListEntity's own getData
                        // holds the page of users handed back to the refresh view.
                        List<UserEntity> data = entity.getData().getData();
                        c.onSuccess(data);
                    }
                });
            }
        });
        commonRefreshView.setRefreshEnable(true);
        commonRefreshView.setLoadMoreEnable(true);
        // Called last, after the layout manager, decoration, data helper and both enable flags are
        // set.
        commonRefreshView.initData();
    }
}
