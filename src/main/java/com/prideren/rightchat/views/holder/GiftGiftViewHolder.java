/*
 * Shows a paged grid of selectable items with a radio-button page indicator, loading either the
 * gift list or the avatar ornament shop depending on the position argument. Once loadData's
 * request succeeds, setGroup builds the pager adapter and adds one indicator button per page. Page
 * swipes check the matching indicator button. Item taps and long presses from the pager are passed
 * to the host's ActionListener.
 */
package com.prideren.rightchat.views.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.adapter.ChatGiftPagerAdapter;
import com.prideren.rightchat.views.holder.main.BaseMainViewHolder;

import java.util.List;

public class GiftGiftViewHolder extends BaseMainViewHolder implements ChatGiftPagerAdapter.ActionListener {

    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private ChatGiftPagerAdapter mPagerAdapter;
    private ActionListener mActionListener;
    /**
     * The position argument is 0 for gifts and any other value for avatar ornaments; it stays 0
     * when no argument is given.
     */
    private int pos;

    public GiftGiftViewHolder(Context context, ViewGroup parentView, int pos) {
        super(context, parentView, pos);
    }

    @Override
    protected void processArguments(Object... args) {
        if (args.length > 0) {
            pos = (int) args[0];
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gift_gift;
    }

    @Override
    public void init() {
        mViewPager = findViewById(R.id.viewPager);
        // The listener is registered before mRadioGroup is looked up, and it checks for null so
        // that page events arriving before the lookup cause no crash.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mRadioGroup != null) {
                    // This relies on the radio group's children matching pager pages one for one,
                    // in order, as setGroup adds them.
                    RadioButton rb = (RadioButton) mRadioGroup.getChildAt(position);
                    rb.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRadioGroup = findViewById(R.id.radio_group);
    }

    @Override
    public void loadData() {
        HttpEntityCallBack httpEntityCallBack = new HttpEntityCallBack<BaseEntity<ListEntity<DressingCenterEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<ListEntity<DressingCenterEntity>> listEntityBaseEntity, String message) {
                List<DressingCenterEntity> list = listEntityBaseEntity.getData().getData();
                setGroup(list);
            }
        };
        // Both requests ask for page 1 with a size of 96, so the whole set is taken in a single
        // request and is not paged from the server.
        if (pos == 0) {
            HttpUtils.getGiftList(1, 96, httpEntityCallBack);
        } else {
            HttpUtils.getOrnamentShopList(1, 96, "avatar", httpEntityCallBack);
        }
    }

    /**
     * Requires init to have run, as the pager and radio group are used directly.
     */
    private void setGroup(List<DressingCenterEntity> groups) {
        mPagerAdapter = new ChatGiftPagerAdapter(mContext, groups, true);
        mPagerAdapter.setActionListener(this);
        // The offscreen limit equals the page count, so every page is kept alive once built; for
        // example, 3 pages give a limit of 3.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mViewPager.setAdapter(mPagerAdapter);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int size = mPagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.view_chat_indicator, mRadioGroup, false);
            // Button ids start at 10000 and go up by one per page, so page 2 gets id 10002.
            rb.setId(i + 10000);
            if (i == 0) {
                rb.setChecked(true);
            }
            // Buttons are appended to the group, and no existing buttons are removed here.
            mRadioGroup.addView(rb);
        }
    }

    /**
     * Clears the pager adapter when this page is deselected, and does nothing before data has
     * loaded.
     */
    public void onUnSelect() {
        if (mPagerAdapter != null) {
            mPagerAdapter.clear();
        }
    }

    @Override
    public void onItemChecked(DressingCenterEntity gift) {
        if (mActionListener != null) {
            mActionListener.onGiftSelect(gift);
        }
    }

    @Override
    public void onItemLong(DressingCenterEntity gift) {
        if (mActionListener != null) {
            mActionListener.onLongSelect(gift);
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the base class tears down the holder.
        if (mPagerAdapter != null) {
            mPagerAdapter.release();
        }
        super.onDestroy();
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onGiftSelect(DressingCenterEntity gift);
        void onLongSelect(DressingCenterEntity gift);
    }
    
}
