/*
 * Shows the invite counts and a paged list of invited users. The `InviteInfoEntity` from the
 * intent fills the today and all-time counts and is passed back when the info screen is opened. A
 * `CommonRefreshView` gets a `DataHelper` that returns `InviteUserAdapter` and fetches each page
 * over HTTP. `initData` is called only after the adapter exists.
 */
package com.prideren.rightchat.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.InviteUserAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.InviteInfoEntity;
import com.prideren.rightchat.entity.InviteInfoListEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.router.RouterUtils;

import java.util.List;

public class InvitelistActivity extends AbsActivity {
    private InviteInfoEntity inviteInfoEntity;
    private CommonRefreshView commonRefreshView;
    private InviteUserAdapter inviteUserAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inv_list;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("我的邀请");
        // Uses the same `invinfo` extra as the info screen; it is dereferenced below, so it must
        // be present.
        inviteInfoEntity = getIntent().getParcelableExtra("invinfo");
        findViewById(R.id.inv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.openInviteInfo(mContext,inviteInfoEntity);
            }
        });
        TextView today = findViewById(R.id.today);
        TextView all = findViewById(R.id.all);
        // Concatenating with an empty string makes sure text, not a number, reaches `setText`.
        today.setText(""+inviteInfoEntity.getInviteTodayCount());
        all.setText(""+inviteInfoEntity.getInviteCount());
        commonRefreshView = findViewById(R.id.refreshView);
        commonRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        commonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<InviteInfoListEntity>() {
            @Override
            public RefreshAdapter<InviteInfoListEntity> getAdapter() {
                // The field is read each time this is called; it is assigned only below the
                // helper, so it must be set before `initData` runs.
                return inviteUserAdapter;
            }

            @Override
            public void loadData(int p, int pageSize, final CallBack<InviteInfoListEntity> callBack) {
                // Page and page size come straight from the refresh view.
                HttpUtils.getInviteList(p, pageSize, new HttpEntityCallBack<BaseEntity<ListEntity<InviteInfoListEntity>>>() {
                    @Override
                    public void onError(int code, String msg) {
                        // Keeps the base error handling, then reports the failed page so the
                        // refresh view can stop loading.
                        super.onError(code, msg);
                        callBack.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<InviteInfoListEntity>> entity, String msg) {
                        // Unwraps `BaseEntity`, then `ListEntity`, to reach the users.
                        List<InviteInfoListEntity> list = entity.getData().getData();
                        callBack.onSuccess(list);
                    }
                });
            }
        });
        inviteUserAdapter = new InviteUserAdapter(mContext);
        commonRefreshView.initData();
    }
}
