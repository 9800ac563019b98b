/*
 * Shows a paged vertical list of home users in a CommonRefreshView and opens a user's page on tap.
 * The type argument, stored by processArguments, decides which server list fills the view. init
 * wires the adapter and the data helper. load then asks the refresh view to fetch its first page,
 * and does nothing until init has set mRefreshView.
 */
package com.prideren.rightchat.views.holder.main;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.HomeImageAdapter;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.HomeEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;

public class HomeItemImageViewHolder extends HomeLoadViewHolder {

    private CommonRefreshView mRefreshView;
    private HomeImageAdapter mAdapter;
    /**
     * Read again on every page request, so it decides which endpoint each page comes from.
     */
    private int type;

    public HomeItemImageViewHolder(Context context, ViewGroup parentView, int type) {
        super(context, parentView, type);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // args[0] is the type given to the constructor. It must be an Integer: a null, empty or
        // other-typed argument throws here.
        type = (int) args[0];
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new HomeImageAdapter(mContext);
        mAdapter.setOnItemClickListener(new OnItemClickListener<HomeEntity>() {
            @Override
            public void onItemClick(HomeEntity bean, int position) {
                // 跳转主页
                RouterUtils.openUser(mContext, bean.getId());
            }
        });
        mRefreshView.setRecyclerViewAdapter(mAdapter);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<HomeEntity>() {
            @Override
            public RefreshAdapter<HomeEntity> getAdapter() {
                return mAdapter;
            }

            @Override
            public void loadData(int p, int pageSize, final CommonRefreshView.DataHelper.CallBack<HomeEntity> callback) {
                HttpEntityCallBack<BaseEntity<ListEntity<HomeEntity>>> httpCallback = new HttpEntityCallBack<BaseEntity<ListEntity<HomeEntity>>>() {

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<HomeEntity>> data, String msg) {
                        // Two wrappers are removed here: BaseEntity holds a ListEntity, and that
                        // ListEntity's getData is the page passed to the refresh view.
                        ListEntity<HomeEntity> bean = data.getData();
                        callback.onSuccess(bean.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The parent's error handling runs first, then the refresh view is told
                        // that the page failed.
                        super.onError(code, msg);
                        callback.onFailure();
                    }
                };
                // 0 is the home list, 1 the active list, 2 the latest list and 3 the nearby list.
                // Any other type sends no request, and callback is never called.
                if (type == 0) {
                    HttpUtils.homeList(p, pageSize, httpCallback);
                }else if (type == 1) {
                    HttpUtils.activeList(p, pageSize, httpCallback);
                }else if (type == 2) {
                    HttpUtils.latestList(p, pageSize, httpCallback);
                }else if (type == 3) {
                    // The nearby list is filtered by the city of the user held in CommonAppConfig,
                    // which is read again on each page load.
                    HttpUtils.nearList(p, pageSize, CommonAppConfig.getInstance().getUserEntity().getCity(), httpCallback);
                }
            }
        });
    }

    @Override
    public void load() {
        // This is null until init has run, so a load before init is ignored.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_item;
    }
}
