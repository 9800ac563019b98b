/*
 * Inflates the same layout for every row, whatever the view type. onBindViewHolder stores the
 * row's position as the view tag before calling bind. The click listener, set when the view is
 * created, reads that tag to fetch the item from mList and passes it to onItemClick, which
 * subclasses may override.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.base.adapter.RefreshAdapter;

/**
 * List of rows of one layout. A subclass binds a row; a tap goes to onItemClick, which hands the
 * item to the listener.
 */
public abstract class SimpleRowAdapter<T> extends RefreshAdapter<T> {

    private final int mLayoutId;

    public SimpleRowAdapter(Context context, int layoutId) {
        super(context);
        mLayoutId = layoutId;
    }

    protected abstract void bind(View itemView, T bean);

    protected void onItemClick(T bean, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(bean, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(mLayoutId, parent, false);
        view.setOnClickListener(v -> {
            // Reads the position stored by onBindViewHolder; a recycled view always carries the
            // position from its latest bind.
            int pos = (int) v.getTag();
            onItemClick(mList.get(pos), pos);
        });
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        bind(holder.itemView, mList.get(position));
    }
}
