package com.prideren.rightchat.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.interfaces.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: one list of items, shown one row each. CommonRefreshView
 * fills it page by page.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;
    protected RecyclerView mRecyclerView;

    /**
     * For adapters that register themselves with EventBus, added to their list: keeps them
     * registered only while the list is in the window, so a destroyed screen does not leak them.
     */
    protected final View.OnAttachStateChangeListener mEventBusAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (!EventBus.getDefault().isRegistered(RefreshAdapter.this)) {
                EventBus.getDefault().register(RefreshAdapter.this);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (EventBus.getDefault().isRegistered(RefreshAdapter.this)) {
                EventBus.getDefault().unregister(RefreshAdapter.this);
            }
        }
    };

    public RefreshAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Takes the list itself (null means empty); callers refresh the view.
     */
    public void setList(List<T> list) {
        mList = list != null ? list : new ArrayList<>();
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Replaces the items with a copy of the list (first page) and redraws.
     */
    public void refreshData(List<T> list) {
        mList = list != null ? new ArrayList<>(list) : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Appends a later page.
     */
    public void insertList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearData() {
        mList = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }
}
