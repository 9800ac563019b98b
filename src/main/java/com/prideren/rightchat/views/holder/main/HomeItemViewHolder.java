/*
 * Shows a two-column grid of users for one home tab and fills it page by page from the server. The
 * type given to the constructor picks both the request and the tap behaviour. Type 0 fetches
 * video-match users and opens their profile on tap. Types 1, 2 and 3 fetch live rooms, turn each
 * room into its host's user info, label cards with a state text and answer taps with a busy toast.
 * load restarts the list through initData once init has run.
 */
package com.prideren.rightchat.views.holder.main;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.HomeUserAdapter;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.custom.GridDecoration;
import com.prideren.rightchat.custom.ItemDecoration;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.entity.LiveEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeItemViewHolder extends HomeLoadViewHolder {

    private CommonRefreshView mRefreshView;
    private HomeUserAdapter mAdapter;
    private int type; // 0 视频 1 专属 2 语音 3 多人

    public HomeItemViewHolder(Context context, ViewGroup parentView, int type) {
        super(context, parentView, type);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        type = (int) args[0];
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mRefreshView.setLayoutManager(layoutManager);

        GridDecoration gridDecoration = new GridDecoration(10);

        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 10, 0);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.addItemDecoration(gridDecoration);

        mAdapter = new HomeUserAdapter(mContext);
        // Type 0 leaves the adapter's state text unset. Types 1 to 3 get the same labels as the
        // matching tab titles in HomeLiveViewHolder.
        if (type == 1) {
            mAdapter.setStateTV("专属");
        }else if (type == 2) {
            mAdapter.setStateTV("语音");
        }else if (type == 3) {
            mAdapter.setStateTV("多人");
        }
        mAdapter.setOnItemClickListener(new OnItemClickListener<UserDetailEntity>() {
            @Override
            public void onItemClick(UserDetailEntity bean, int position) {
                // Live-room tabs never open a profile. Only type 0, or a value outside 1..3,
                // reaches openShowUser.
                if (type == 1 || type == 2 || type == 3) {
                    ToastUtil.show("对方正在视频中  请稍后再试");
                }else {
                    //跳转资料展示页
                    RouterUtils.openShowUser(mContext, bean);
                }
            }
        });
        mRefreshView.setRecyclerViewAdapter(mAdapter);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<UserDetailEntity>() {
            @Override
            public RefreshAdapter<UserDetailEntity> getAdapter() {
                return mAdapter;
            }

            @Override
            public void loadData(int p, int pageSize, final CommonRefreshView.DataHelper.CallBack<UserDetailEntity> callback) {
                // token is always sent as null. roomType and matchType are filled only in the
                // live-room branch below.
                String token = null;
                String roomType = null;
                String matchType = null;
                if (type == 0) {
                    // This endpoint already returns users, so each page goes to the refresh view
                    // unchanged.
                    HttpUtils.matchVideo(p, pageSize, new HttpEntityCallBack<BaseEntity<ListEntity<UserDetailEntity>>>() {

                        @Override
                        public void onSuccess(BaseEntity<ListEntity<UserDetailEntity>> data, String msg) {
                            ListEntity<UserDetailEntity> bean = data.getData();
                            callback.onSuccess(bean.getData());
                        }

                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            callback.onFailure();
                        }
                    });
                }else {
                    HttpEntityCallBack httpCallback = new HttpEntityCallBack<BaseEntity<ListEntity<LiveEntity>>>() {
                        @Override
                        public void onSuccess(BaseEntity<ListEntity<LiveEntity>> data, String msg) {
                            ListEntity<LiveEntity> bean = data.getData();
                            List<LiveEntity> dataList = bean.getData();
                            // Each room is reduced to getLiveUserInfo(), so the grid shows room
                            // hosts as users. A null page gives an empty list instead of a
                            // failure.
                            List liveList = new ArrayList<>();
                            if (dataList != null) {
                                for (LiveEntity entity: dataList) {
                                    liveList.add(entity.getLiveUserInfo());
                                }
                            }
                            callback.onSuccess(liveList);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            callback.onFailure();
                        }
                    };
                    // Trace: type 1 sends matchType "1" with no roomType, and type 2 sends
                    // matchType "0" with roomType "blinddate_voice". Type 3 sends "0" with
                    // "sevenroom", and any higher type sends both as null.
                    if (type == 1) {
                        matchType = "1";
                    } else if (type == 2) {
                        matchType = "0";
                        roomType = "blinddate_voice";
                    }else if (type == 3) {
                        matchType = "0";
                        roomType = "sevenroom";
                    }
                    HttpUtils.getList(token, roomType, matchType, p, pageSize, httpCallback);
                }
            }
        });
    }

    @Override
    public void load() {
        // This is null until init, so an early load is ignored.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_item;
    }
}
