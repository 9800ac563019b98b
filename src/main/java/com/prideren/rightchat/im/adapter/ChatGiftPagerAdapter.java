/*
 * Builds one grid page per slice of the gift list up front and serves those ready views to a
 * ViewPager. Each page's ChatGiftAdapter reports checks back here. onItemChecked clears the other
 * pages before passing the gift to this adapter's own listener, and clear and release fan out to
 * every page's adapter. Pages are built only in the constructor, so the gift list is fixed once it
 * returns.
 */
package com.prideren.rightchat.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.prideren.rightchat.entity.DressingCenterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the gift list into pages of 8 (two rows of 4), one ChatGiftAdapter grid a page. Only one
 * gift is checked across all pages.
 */
public class ChatGiftPagerAdapter extends PagerAdapter implements ChatGiftAdapter.ActionListener {

    private static final int PAGE_SIZE = 8;

    private List<RecyclerView> mPages = new ArrayList<>();
    private List<ChatGiftAdapter> mAdapters = new ArrayList<>();
    private ActionListener mActionListener;

    public ChatGiftPagerAdapter(Context context, List<DressingCenterEntity> gifts, boolean dark) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // For example, 19 gifts give pages starting at 0, 8 and 16, holding 8, 8 and 3 gifts. An
        // empty list gives no pages, and getCount returns 0.
        for (int i = 0; i < gifts.size(); i += PAGE_SIZE) {
            // Copies the slice so each page owns its own list instead of keeping a view into the
            // caller's list.
            List<DressingCenterEntity> page = new ArrayList<>(gifts.subList(i, Math.min(i + PAGE_SIZE, gifts.size())));
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            // The currency text is the same for every page, and the dark flag is passed through
            // unchanged to each page adapter.
            ChatGiftAdapter adapter = new ChatGiftAdapter(context, inflater, page, "钻石", dark);
            adapter.setActionListener(this);
            recyclerView.setAdapter(adapter);
            mPages.add(recyclerView);
            mAdapters.add(adapter);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Unchecks the gift on every page.
     */
    public void clear() {
        for (ChatGiftAdapter adapter : mAdapters) {
            adapter.cancelChecked();
        }
    }

    public void release() {
        for (ChatGiftAdapter adapter : mAdapters) {
            adapter.release();
        }
        // With the listener dropped, later checks or long presses are not passed on.
        mActionListener = null;
    }

    @Override
    public void onItemChecked(ChatGiftAdapter adapter, DressingCenterEntity entity) {
        // Only the other pages are cleared; the page that reported the check keeps its checked
        // item.
        for (ChatGiftAdapter other : mAdapters) {
            if (other != adapter) {
                other.cancelChecked();
            }
        }
        if (mActionListener != null) {
            mActionListener.onItemChecked(entity);
        }
    }

    @Override
    public void onItemLong(DressingCenterEntity entity) {
        if (mActionListener != null) {
            mActionListener.onItemLong(entity);
        }
    }

    /**
     * A cancel from a page is not forwarded to the listener.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object of each page is its view itself, since instantiateItem returns the view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same RecyclerView is added again each time the pager shows this page. That works
        // because destroyItem removed it from the container first.
        View view = mPages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface ActionListener {
        void onItemChecked(DressingCenterEntity gift);

        void onItemLong(DressingCenterEntity gift);
    }
}
