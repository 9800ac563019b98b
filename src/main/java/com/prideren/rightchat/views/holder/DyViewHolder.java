/*
 * Shows a vertical, paged feed of dynamic posts. The constructor's type argument picks between the
 * latest feed (NEW) and the followed-users feed. A tapped post opens its detail screen. Image
 * viewing, video player placement and voice playback events from the adapter are passed on to
 * listeners the host sets, and are dropped if none is set. The host calls load to fetch the first
 * page and stop to halt playback.
 */
package com.prideren.rightchat.views.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.dynamic.DynamicListAdapter;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DynamicEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.ui.DynamicDetailsActivity;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.views.holder.main.HomeLoadViewHolder;
import com.prideren.rightchat.views.view.VideoView;

import java.util.ArrayList;

public class DyViewHolder extends HomeLoadViewHolder implements DynamicListAdapter.CallBack,
        OnItemClickListener<DynamicEntity>, DynamicListAdapter.VoiceActionListener {
    /**
     * Feed type values: NEW loads the latest feed, and any other value, ATTEN among them, loads
     * the followed-users feed.
     */
    public static final int NEW = 0;
    public static final int ATTEN = 1;
    private CommonRefreshView mCommonRefreshView;
    private DynamicListAdapter mAdapter;
    private int mType;
    /**
     * Receives the image and player requests this holder gets from the adapter, and may be null.
     */
    private DynamicListAdapter.CallBack callBack;
    private DynamicListAdapter.VoiceActionListener voiceActionListener;

    public DyViewHolder(Context context, ViewGroup parentView, int type) {
        super(context, parentView, type);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // The first argument is cast to int as the feed type, so a missing or non-Integer first
        // argument fails here.
        mType = (int) args[0];
    }

    public void setCallBack(DynamicListAdapter.CallBack callBack) {
        this.callBack = callBack;
    }

    public void setVoiceActionListener(DynamicListAdapter.VoiceActionListener voiceActionListener) {
        this.voiceActionListener = voiceActionListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_item_dynamic;
    }

    /**
     * Only acts when the layout has the publish button, which is otherwise left as the layout
     * defines it; once shown, tapping it opens the publishing screen.
     */
    public void setShowAdd() {
        View add = findViewById(R.id.btn_to_publish);
        if (add != null) {
            add.setVisibility(View.VISIBLE);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouterUtils.openDy(mContext);
                }
            });
        }
    }

    @Override
    public void init() {
        mCommonRefreshView = findViewById(R.id.refreshView);
        mCommonRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mCommonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<DynamicEntity>() {
            @Override
            public RefreshAdapter<DynamicEntity> getAdapter() {
                // The adapter is built once and reused, so later calls return the same instance
                // with this holder set as its click, voice and callback listener.
                if (mAdapter == null) {
                    // The two pixel sizes come from 70dp and 50dp.
                    mAdapter = new DynamicListAdapter(mContext, "", DpUtil.dp2px(70),
                            DpUtil.dp2px(50), true);
                    mAdapter.setOnItemClickListener(DyViewHolder.this);
                    mAdapter.setActionListener(DyViewHolder.this);
                    mAdapter.setCallBack(DyViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, int pageSize, CommonRefreshView.DataHelper.CallBack<DynamicEntity> callBack) {
                HttpEntityCallBack httpEntityCallBack = new HttpEntityCallBack<BaseEntity<ListEntity<DynamicEntity>>>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Errors report failure to the refresh view, after the base callback has
                        // handled the code and message.
                        callBack.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<DynamicEntity>> dynamicEntityBaseEntity, String message) {
                        ListEntity<DynamicEntity> listEntity = dynamicEntityBaseEntity.getData();
                        // The inner list is passed on as-is, even when it is null or empty.
                        callBack.onSuccess(listEntity.getData());
                    }
                };
                // With NEW (0) the latest feed is requested; with 1, or any other value, the
                // followed-users feed is requested.
                if (mType == NEW) {
                    HttpUtils.getDynamicList(p, pageSize, httpEntityCallBack);
                } else {
                    HttpUtils.getDynamicAttentList(p, pageSize, httpEntityCallBack);
                }
            }
        });

    }

    @Override
    public void load() {
        // Safe to call before init: nothing happens until the refresh view exists.
        if (mCommonRefreshView != null) {
            mCommonRefreshView.initData();
        }
    }

    @Override
    public void lookImgs(ArrayList<String> urls, int pos, CommonCallback<Boolean> commonCallback) {
        if (callBack != null) {
            callBack.lookImgs(urls, pos, commonCallback);
        }
    }

    @Override
    public void addPlayerGroup(FrameLayout view, View view1, VideoView videoView) {
        if (callBack != null) {
            callBack.addPlayerGroup(view, view1, videoView);
        }
    }

    @Override
    public void onItemClick(DynamicEntity bean, int position) {
        DynamicDetailsActivity.forward(mContext, bean);
    }

    @Override
    public void onVoicePlay(DynamicEntity entity, TextView textView) {
        if (voiceActionListener != null) {
            voiceActionListener.onVoicePlay(entity, textView);
        }
    }

    @Override
    public void onVoicePause(DynamicEntity entity) {
        if (voiceActionListener != null) {
            voiceActionListener.onVoicePause(entity);
        }
    }

    @Override
    public void onVoiceResume(DynamicEntity entity) {
        if (voiceActionListener != null) {
            voiceActionListener.onVoiceResume(entity);
        }
    }

    /**
     * Halts the adapter's playback and then its voice animation, and does nothing if the adapter
     * has not yet been created.
     */
    public void stop() {
        if (mAdapter != null) {
            mAdapter.stop();
            mAdapter.stopVoiceAnim();
        }
    }

    @Override
    public void onVoiceStop(DynamicEntity entity) {
        if (voiceActionListener != null) {
            voiceActionListener.onVoiceStop(entity);
        }
    }
}
