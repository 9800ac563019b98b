/*
 * Shows a paged list of one-to-one IM conversations, fills each page with profile data, and keeps
 * the list current from EventBus events. Each page comes from ImMessageUtil.getConversation using
 * the nextSeq cursor. HttpUtils.getMultiInfo then fills in profile fields, and the adapter either
 * replaces its rows (first page) or appends to them. mLoaded marks a page request in flight: it
 * blocks new loads and live message updates, and a pull-to-refresh that arrives meanwhile is
 * parked in mRefreshPending until loadRefEnd runs. init must run before loadData, and its EventBus
 * registration is undone in onDestroy.
 */
package com.prideren.rightchat.views.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.MyViewPager;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.ConversationEntity;
import com.prideren.rightchat.entity.ImUserBean;
import com.prideren.rightchat.entity.MultiInfoEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.event.ImLoginEvent;
import com.prideren.rightchat.event.ImUserMsgEvent;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.ImMessageUtil;
import com.prideren.rightchat.im.adapter.ImListAdapter;
import com.prideren.rightchat.interfaces.CallBack;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.ClickUtil;
import com.prideren.rightchat.utils.ThreadUtils;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.views.vh.AbsViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageViewHolder extends AbsViewHolder implements View.OnClickListener, ImListAdapter.ActionListener {


    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;

    private ImListAdapter mAdapter;
    /**
     * Cursor for the next conversation page. 0 means the first page, which replaces the adapter
     * contents instead of appending, and the cursor moves to the value each response returns.
     */
    private long nextSeq = 0;
    private int pageSize = 15;
    private String mFromType;
    /**
     * True from the moment loadData starts a request until loadRefEnd runs, whatever the outcome.
     */
    private boolean mLoaded;
    /**
     * Set when a refresh is asked for while a page request is in flight; loadRefEnd then reloads
     * from the first page.
     */
    private boolean mRefreshPending;
    /**
     * The finished flag from the last conversation response; when true, load-more is closed with
     * no more data.
     */
    private boolean isFinished;
    private boolean mHasSystemMsg;

    public MessageViewHolder(Context context, ViewGroup parentView, String fromType) {
        super(context,parentView,fromType);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // args[0] must be a String, the fromType given to the constructor; any other type throws
        // ClassCastException.
        mFromType = (String) args[0];
    }

    /**
     * Shared end of every page request, success or failure: stops both refresh animations, hides
     * the failure view and clears the in-flight flag. mLoaded is cleared before the pending check
     * so that the deferred refresh gets past loadData's guard.
     */
    private void loadRefEnd() {
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
        findViewById(R.id.load_failure).setVisibility(View.GONE);
        mLoaded = false;
        if (mRefreshPending) {
            mRefreshPending = false;
            nextSeq = 0;
            loadData();
        }
    }

    @Override
    public void init() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new ImListAdapter(mContext);
        mAdapter.setActionListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        mSmartRefreshLayout.setEnableOverScrollBounce(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh during a request is deferred, not dropped, because loadData
                // would ignore it; loadRefEnd picks it up.
                if (mLoaded) {
                    mRefreshPending = true;
                    return;
                }
                nextSeq = 0;
                loadData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Reuses the current nextSeq. If a request is in flight, loadData returns at once
                // and the footer is closed by that request's loadRefEnd.
                loadData();
            }
        });
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        // Paired with unregister in onDestroy; without it neither @Subscribe handler fires.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_msg_msg;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMSGLogin(ImLoginEvent e){
        // After an IM login the list restarts from the first page. If a request is in flight the
        // restart is tried 500 ms later, but loadData still does nothing if that request has not
        // finished by then.
        if(mLoaded){
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nextSeq=0;
                    isFinished=false;
                    loadData();
                }
            },500L);
        }else {
            nextSeq = 0;
            isFinished = false;
            loadData();
        }
    }

    public void loadData() {
        // Only one page request at a time; later calls return without loading.
        if(mLoaded){
            return;
        }
        mLoaded = true;
        ImMessageUtil.getInstance().getConversation(nextSeq, pageSize, new CommonCallback<ConversationEntity>() {
            @Override
            public void callback(ConversationEntity bean) {
                // A null result ends the load without touching the list or nextSeq.
                if(bean == null){
                    loadRefEnd();
                    return;
                }
                List<ImUserBean> conversationList = bean.getList();
                isFinished = bean.isFinished();
                // An empty page clears the list only on the first page, so a refresh that finds no
                // conversations empties the screen, while an empty later page leaves the rows as
                // they are.
                if(conversationList.size()==0){
                    if (nextSeq == 0 && mAdapter != null) {
                        mAdapter.setList(conversationList);
                    }
                    nextSeq = bean.getNextSeq();
                    loadRefEnd();
                    return;
                }
                //获取用户详情，判断用户是否是vip,是否是黑名单
                String uIds = conversationList.stream().map(UserDetailEntity::getId).collect(Collectors.joining(","));
                // The ids are joined with commas, e.g. ids 12 and 34 give "12,34".
                HttpUtils.getMultiInfo(uIds, new HttpEntityCallBack<BaseEntity<MultiInfoEntity>>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                        // The cursor still advances when the profile lookup fails, so this page's
                        // conversations are not shown by later loads.
                        nextSeq = bean.getNextSeq();
                        loadRefEnd();
                    }

                    @Override
                    public void onSuccess(BaseEntity<MultiInfoEntity> d, String msg) {
                        List<UserDetailEntity> multiInfo = d.getData().getMultiInfo();
                        List<ImUserBean> newList = new ArrayList<>();
                        // Keeps the order of conversationList and only conversations with a
                        // matching profile. One with no match is left out of newList, and if
                        // multiInfo holds the same id twice, that conversation is added twice.
                        for(ImUserBean bUser:conversationList){
                            for(UserDetailEntity user:multiInfo){
                                if(bUser.getId().equals(user.getId())){
                                    bUser.setIsVip(user.getIsVip());
                                    bUser.setUserNickname(user.getUserNickname());
                                    bUser.setAvatar(user.getAvatar());
                                    bUser.setAge(user.getAge());
                                    bUser.setIsAttent(user.getIsAttent());
                                    bUser.setIsBlack(user.getIsBlack());
                                    newList.add(bUser);
                                }
                            }
                        }
                        if (mRecyclerView != null && mAdapter != null) {
                            if(newList.size() > 0) {
                                // nextSeq still holds the value this request used, so 0 here means
                                // a first page: a refresh replaces all rows, while a page asked
                                // for with nextSeq 30 is appended.
                                if (nextSeq == 0) {
                                    mAdapter.setList(newList);
                                } else {
                                    mAdapter.setAddList(newList);
                                }
                            }
                            if(isFinished){
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // The cursor only advances while the views exist; otherwise the next
                            // load asks for this page again.
                            nextSeq = bean.getNextSeq();
                        }
                        loadRefEnd();
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtil.canClick()) {
            return;
        }
        v.getId();
    }

    @Override
    public void onItemClick(ImUserBean bean) {
        if(bean == null){
            return;
        }
        bean.getUnReadCount();
        // Marks the conversation's messages read before opening the chat, using the same id for
        // both calls.
        ImMessageUtil.getInstance().markAllMessagesAsRead(bean.getId(),false);
        RouterUtils.openChat(mContext, bean.getId());
    }

    @Override
    public void onItemDelete(ImUserBean bean, int pos) {
        ImMessageUtil.getInstance().removeConversation(bean.getId(),false);
    }

    @Override
    public void onTopClick(ImUserBean bean) {
        // Requests the opposite of the current pin state. The local flag flips and the adapter
        // re-sorts only once the service reports success, so a failure leaves the row unchanged
        // and shows a toast.
        ImMessageUtil.getInstance().pinConversation(bean.getConversationId(), !bean.isPin(), new CallBack() {
            @Override
            public void onSuccess() {
                bean.setPin(!bean.isPin());
                mAdapter.reSort();
            }

            @Override
            public void onError() {
                ToastUtil.show("操作失败");
            }
        });
    }

    @Override
    public void onItemSlideIntercept(boolean isSlideComplete) {
        // The pager may scroll only once the row swipe is complete; nothing happens until
        // setViewPager has supplied a pager.
        if (mViewPager != null) {
            mViewPager.setCanScroll(isSlideComplete);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImUserMsgEvent(ImUserMsgEvent e) {
        //列表没加载完
        if(mLoaded){
            // Events that arrive while a page request is in flight are dropped, not queued.
            return;
        }
        // Group messages are ignored; only one-to-one conversations are listed here.
        if (e == null || e.ismIsGroupMsg()) {
            return;
        }
        if (mRecyclerView == null || mAdapter == null) {
            return;
        }
        // Finds the row for the sender uid; a negative position means there is no row yet.
        int pos = mAdapter.getPosition(mHasSystemMsg, e.getUid());
        if (pos < 0) {
            ImUserBean imUserBean = e.getImUserBean();
            // A new sender for whom isImHit returns true gets no row. Any other new sender gets a
            // row built from the event's last message, unread count and times.
            if(CommonAppConfig.getInstance().isImHit(imUserBean.getId())){
                return;
            }
            imUserBean.setLastMessage(e.getLastMessage());
            imUserBean.setUnReadCount(e.getUnReadCount());
            imUserBean.setLastTime(e.getLastTime());
            imUserBean.setLastTimeStamp(e.getLastTimeStamp());
            mAdapter.insertItem(imUserBean);
        } else {
            // An existing row is updated in place at its current position.
            mAdapter.updateItem(e.getLastMessage(), e.getLastTime(), e.getLastTimeStamp(), e.getUnReadCount(), pos);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void ignoreUnReadCount() {
        ImMessageUtil.getInstance().getAllUnReadMsgCount();
        // Marks every conversation read in the IM service, then zeroes the adapter's unread counts
        // so the rows match without a reload.
        ImMessageUtil.getInstance().markAllConversationAsRead();
        if (mAdapter != null) {
            mAdapter.resetAllUnReadCount();
        }
        ToastUtil.show(R.string.im_msg_ignore_unread_2);

    }


    public void setViewPager(MyViewPager mViewPager) {
       this.mViewPager = mViewPager;
    }

    /**
     * Null until setViewPager is called; only onItemSlideIntercept reads it.
     */
    private MyViewPager mViewPager;
}
