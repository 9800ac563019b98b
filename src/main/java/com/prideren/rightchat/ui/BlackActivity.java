/*
 * Shows the blocked-user list as a paged, refreshable list. main() puts a UserAdapter into a
 * CommonRefreshView and supplies a DataHelper whose loadData fetches each page from
 * HttpUtils.blackList. That helper passes the inner user list, or a failure, to the view's
 * callback. main() then calls initData to begin loading.
 */
package com.prideren.rightchat.ui;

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

import java.util.List;

public class BlackActivity extends AbsActivity {

    private CommonRefreshView commonRefreshView;
    private UserAdapter blackUserAdapter;

    @Override
    protected void main() {
        super.main();
        setTitle("黑名单");
        commonRefreshView = findViewById(R.id.refreshView);
        commonRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created here and handed to the refresh view through getAdapter, so both
        // use the same instance.
        blackUserAdapter = new UserAdapter(mContext);
        blackUserAdapter.setOnItemClickListener(new OnItemClickListener<UserEntity>() {
            @Override
            public void onItemClick(UserEntity bean, int position) {

            }
        });
        // The helper is registered before initData below, which starts the first fetch through it.
        commonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<UserEntity>() {
            @Override
            public RefreshAdapter<UserEntity> getAdapter() {
                return blackUserAdapter;
            }

            @Override
            public void loadData(int p, int pageSize, CallBack<UserEntity> callBack) {
                // The page number and size come from the refresh view unchanged.
                HttpUtils.blackList(p, pageSize, new HttpEntityCallBack<BaseEntity<ListEntity<UserEntity>>>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // The base error handling runs first, and then the view is told that this
                        // page failed.
                        super.onError(errorCode, msg);
                        callBack.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<UserEntity>> baseEntity, String msg) {
                        // The users sit two levels deep: the data of BaseEntity, then the data of
                        // ListEntity inside it.
                        List<UserEntity> list = baseEntity.getData().getData();
                        callBack.onSuccess(list);
                    }
                });
            }
        });
        commonRefreshView.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ref;
    }

}
