/*
 * Shows the user's own photos in a three-column grid, with paging handled by CommonRefreshView.
 * init gives the view a DataHelper that builds the MyPhotoAdapter once and fetches page p through
 * HttpUtils.getMineList. The helper passes the page's list, or a failure, back through the
 * callback. loadData starts the first load and only works after init has run, and tapping a photo
 * opens PhotoDetailActivity for that item.
 */
package com.prideren.rightchat.views.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.MyPhotoAdapter;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.custom.ItemDecoration;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.entity.PhotoBean;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.ui.PhotoDetailActivity;
import com.prideren.rightchat.views.holder.main.BaseMainViewHolder;

import java.util.List;

/**
 * 我的相册
 */

public class MyAlbumViewHolder extends BaseMainViewHolder implements OnItemClickListener<PhotoBean> {

    private CommonRefreshView mRefreshView;
    private MyPhotoAdapter mAdapter;

    public MyAlbumViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_my_album;
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 2, 0);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(itemDecoration);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<PhotoBean>() {
            @Override
            public RefreshAdapter<PhotoBean> getAdapter() {
                // The adapter is created on first request and reused, so repeated getAdapter calls
                // share one adapter and its click listener.
                if (mAdapter == null) {
                    mAdapter = new MyPhotoAdapter(mContext);
                    mAdapter.setOnItemClickListener(MyAlbumViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, int pageSize, final CallBack<PhotoBean> callback) {

                HttpUtils.getMineList(p, pageSize, new HttpEntityCallBack<BaseEntity<ListEntity<PhotoBean>>>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                        // Reports a failure with no data for this page.
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<PhotoBean>> response, String msg) {
                        ListEntity<PhotoBean> listEntity = response.getData();
                        List<PhotoBean> list = listEntity.getData();
                        // The page's list goes to the callback unchanged, without filtering or
                        // copying here.
                        callback.onSuccess(list);
                    }
                });
            }
        });
    }

    @Override
    public void loadData() {
        // Does nothing before init, because mRefreshView is set there.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void onItemClick(PhotoBean bean, int position) {
        // Opens the detail screen for the tapped photo; position is not used.
        PhotoDetailActivity.forward(mContext, bean);
    }

    @Override
    public void onDestroy() {
        // release runs before the base teardown and is empty in this class.
        release();
        super.onDestroy();
    }
}
