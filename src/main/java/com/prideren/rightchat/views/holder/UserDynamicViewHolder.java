/*
 * Builds a paged post list inside a CommonRefreshView. The adapter supplies the rows, and the
 * helper's loadData() fetches each page from the current user's own list or from the given uid's
 * list, depending on whether that uid is the logged-in one. Tapping a post opens its details. The
 * hosting activity receives the adapter's callbacks, so the context must be an AbsDynamicActivity.
 * loadData() on the holder starts the first load.
 */
package com.prideren.rightchat.views.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.dynamic.AbsDynamicActivity;
import com.prideren.rightchat.dynamic.DynamicListAdapter;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DynamicEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.ui.DynamicDetailsActivity;
import com.prideren.rightchat.views.vh.AbsViewHolder;

/**
 * The posts of one user; one's own come with a publish button. Media is played by the hosting
 * AbsDynamicActivity.
 */
public class UserDynamicViewHolder extends AbsViewHolder {

    private String mUid;
    private int mTopHeight;
    private int mBotHeight;
    private boolean mShowFollow;
    private CommonRefreshView mRefreshView;

    public UserDynamicViewHolder(Context context, ViewGroup parentView, String uid, int topHeight, int botHeight, boolean showFollow, String comments) {
        super(context, parentView, uid, topHeight, botHeight, showFollow, comments);
    }

    @Override
    protected void processArguments(Object... args) {
        mUid = (String) args[0];
        // The casts unbox in argument order, so the constructor and processArguments() must list
        // the same order or a ClassCastException follows.
        mTopHeight = (int) args[1];
        mBotHeight = (int) args[2];
        mShowFollow = (boolean) args[3];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_item_dynamic;
    }

    @Override
    public void init() {
        // mUid must be non-null here; the comparison decides both the publish button and which
        // endpoint loads pages.
        boolean self = mUid.equals(CommonAppConfig.getInstance().getUid());
        View publish = findViewById(R.id.btn_to_publish);
        publish.setVisibility(self ? View.VISIBLE : View.GONE);
        publish.setOnClickListener(v -> RouterUtils.openDy(mContext));
        DynamicListAdapter adapter = new DynamicListAdapter(mContext, "", mTopHeight, mBotHeight, mShowFollow);
        adapter.setOnItemClickListener((bean, position) -> DynamicDetailsActivity.forward(mContext, bean));
        // Casting the context throws ClassCastException unless the holder was created with an
        // AbsDynamicActivity.
        adapter.setCallBack((AbsDynamicActivity) mContext);
        adapter.setActionListener((AbsDynamicActivity) mContext);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<DynamicEntity>() {
            @Override
            public RefreshAdapter<DynamicEntity> getAdapter() {
                return adapter;
            }

            @Override
            public void loadData(int p, int pageSize, CallBack<DynamicEntity> callBack) {
                HttpEntityCallBack<BaseEntity<ListEntity<DynamicEntity>>> cb = new HttpEntityCallBack<BaseEntity<ListEntity<DynamicEntity>>>() {
                    @Override
                    public void onSuccess(BaseEntity<ListEntity<DynamicEntity>> data, String msg) {
                        // Unwraps two levels, the response's data and then the page's item list,
                        // before handing the items to the refresh view.
                        callBack.onSuccess(data.getData().getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // The refresh view is told of the failure after the superclass has handled
                        // the error.
                        callBack.onFailure();
                    }
                };
                // self was fixed in init(), so every page of one holder comes from the same
                // endpoint.
                if (self) {
                    HttpUtils.getDyNamicgetMineList(p, pageSize, cb);
                } else {
                    HttpUtils.getHomeList(mUid, p, pageSize, cb);
                }
            }
        });
    }

    public void loadData() {
        // Needs init() to have run, since it uses the mRefreshView set there.
        mRefreshView.initData();
    }
}
