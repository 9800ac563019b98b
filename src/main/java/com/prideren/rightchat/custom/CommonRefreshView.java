/*
 * Connects a pull-to-refresh layout around a RecyclerView to a DataHelper. A pull down or a call
 * to initData asks the helper for page 1 and replaces the list. A load-more asks for the page
 * after the last one that arrived and appends it. Each request is numbered so that only the latest
 * answer is applied, and the size of that answer decides whether more pages may load. The helper
 * must be set first; until then, pulls do nothing.
 */
package com.prideren.rightchat.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * A paged list: a RecyclerView inside a SmartRefreshLayout. Pull down reloads page 1, pull up
 * loads the next page; a page shorter than the page size ends paging.
 */
public class CommonRefreshView extends FrameLayout {

    /**
     * Supplies the adapter and loads page p (1-based) of pageSize items.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, int pageSize, CallBack<T> callback);

        /**
         * onSuccess with the page's items; onFailure or onEnd stop the loading and keep the
         * items shown.
         */
        interface CallBack<T> {
            void onSuccess(List<T> list);

            void onFailure();

            void onEnd();
        }
    }

    private final SmartRefreshLayout mSmartRefreshLayout;
    private final RecyclerView mRecyclerView;
    private DataHelper mDataHelper;
    private RefreshAdapter mAdapter;
    /**
     * The last page that loaded. Load-more asks for the page after it, so a page that failed is
     * requested again on the next load-more.
     */
    private int mPage = 1;
    private int mItemCount = 20;
    /**
     * Counts requests; only the answer carrying the newest number gets applied.
     */
    private int mRequest;

    public CommonRefreshView(Context context) {
        this(context, null);
    }

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSmartRefreshLayout = new SmartRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSmartRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSmartRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSmartRefreshLayout.setEnableLoadMore(true);
        // Pulling down always restarts from page 1, which discards any appended pages.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load(mPage + 1);
            }
        });
    }

    /**
     * The helper's adapter is asked for once, at the first load, and put on the list.
     */
    public <T> void setDataHelper(DataHelper<T> dataHelper) {
        mDataHelper = dataHelper;
        // Cleared so that the next load asks the new helper for its adapter.
        mAdapter = null;
    }

    /**
     * Loads page 1; also used to reload.
     */
    public void initData() {
        load(1);
    }

    /**
     * Only the newest request is applied, so a late answer of an older one is dropped.
     */
    @SuppressWarnings("unchecked")
    private void load(final int page) {
        if (mDataHelper == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = mDataHelper.getAdapter();
            // The adapter is set only when it differs, so a RecyclerView already showing this
            // adapter keeps its state.
            if (mRecyclerView.getAdapter() != mAdapter) {
                mRecyclerView.setAdapter(mAdapter);
            }
        }
        // The number is taken before the call, so the callback can compare it with the counter
        // when the answer arrives.
        final int request = ++mRequest;
        mDataHelper.loadData(page, mItemCount, new DataHelper.CallBack() {
            @Override
            public void onSuccess(List list) {
                if (request != mRequest) {
                    return;
                }
                // Page 1 replaces the items with a copy of the list; later pages are appended.
                if (page == 1) {
                    mAdapter.refreshData(list);
                } else {
                    mAdapter.insertList(list);
                }
                mPage = page;
                // Example: with a page size of 20, a page of 12 items ends paging. A page of
                // exactly 20 leaves load-more open, and a null list also ends paging.
                finish(list == null || list.size() < mItemCount);
            }

            @Override
            public void onFailure() {
                // mPage is left unchanged here, and load-more stays available.
                finish(false);
            }

            @Override
            public void onEnd() {
                finish(false);
            }
        });
    }

    private void finish(boolean noMoreData) {
        // Both the refresh and the load-more are finished, whichever of the two started the
        // request.
        mSmartRefreshLayout.finishRefresh();
        if (noMoreData) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    public void setRefreshEnable(boolean enable) {
        mSmartRefreshLayout.setEnableRefresh(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        mSmartRefreshLayout.setEnableLoadMore(enable);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The page size passed to loadData.
     */
    public void setItemCount(int itemCount) {
        // Takes effect from the next request on; a page counts as short when it holds fewer items
        // than this value.
        mItemCount = itemCount;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }
}
