/*
 * Hosts the main message tab: a ViewPager of PAGE_COUNT empty FrameLayout pages, a MagicIndicator
 * title strip bound to it, and one child holder per page that is built on first use. init builds
 * the pages, the pager and the navigator. loadData and each page selection go through
 * loadPageData, which creates the page's holder the first time, attaches it to its FrameLayout and
 * then asks it to load. The from string set by processArguments is passed into the
 * MessageViewHolder it creates, and the ignore button forwards to that holder once it exists.
 */
package com.prideren.rightchat.views.holder.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.ViewPagerAdapter;
import com.prideren.rightchat.custom.MyLinePagerIndicator;
import com.prideren.rightchat.custom.MyViewPager;
import com.prideren.rightchat.custom.ScaleTransitionPagerTitleView;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.WordUtil;
import com.prideren.rightchat.views.holder.MessageViewHolder;
import com.prideren.rightchat.views.vh.AbsViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

// 消息
public class MainMessageViewHolder extends BaseMainViewHolder {


    private MyViewPager mViewPager;
    /**
     * One slot per page, parallel to mViewList by index; a slot stays null until loadPageData
     * first builds that page's holder.
     */
    private AbsViewHolder[] mViewHolders;
    private List<FrameLayout> mViewList;
    private MagicIndicator mIndicator;
    /**
     * Must stay equal to the length of the titles array in init, because a title's index is used
     * directly as the pager item index.
     */
    private static final int PAGE_COUNT = 1;
    /**
     * Filled from the first argument in processArguments and later handed to the MessageViewHolder
     * for page 0.
     */
    private String from;

    public MainMessageViewHolder(Context context, ViewGroup parentView, String from) {
        super(context, parentView,from);
    }

    @Override
    protected void processArguments(Object... args) {
    	super.processArguments(args);
    	// Requires at least one argument whose first element is a String or null; otherwise the
    	// index or the cast throws.
    	from = (String) args[0];
    }

    @Override
    public void loadData() {
        // Only page 0 is loaded up front; any other page loads when it is selected through
        // onPageSelected.
        loadPageData(0);
    }

    @Override
    public void init() {
        setStatusHeight();
        //点击忽略,所有消息未读消息置为0
        findViewById(R.id.btn_ignore).setOnClickListener(this);

        // Each page starts as a bare full-size FrameLayout; the child holder's view is put into it
        // later by loadPageData, so the adapter never has to be rebuilt.
        mViewList = new ArrayList<>();
        FrameLayout frameLayout;
        for (int i = 0; i < PAGE_COUNT; i++) {
            frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        // Sized from mViewList so holder slots and pages share the same indexes.
        mViewHolders = new AbsViewHolder[mViewList.size()];
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Builds the page's holder on its first visit and calls loadData again on every
                // later visit.
                loadPageData(position);
            }
        });
        mIndicator = findViewById(R.id.indicator);
        // One title per page, in page order; with PAGE_COUNT at 1 this holds a single entry.
        final String[] titles = {WordUtil.getString(R.string.im_msg)};
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.textColor));
                simplePagerTitleView.setSelectedColor(0xff1e1e1e);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mViewPager != null) {
                            // Tapping a title moves the pager to the page with the same index, and
                            // when that page differs from the current one onPageSelected loads it.
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyLinePagerIndicator linePagerIndicator = new MyLinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Offset, height and corner radius are given in dp and converted to pixels for the
                // screen density.
                linePagerIndicator.setXOffset(DpUtil.dp2px(8));
                linePagerIndicator.setLineHeight(DpUtil.dp2px(4));
                linePagerIndicator.setRoundRadius(DpUtil.dp2px(2));
                linePagerIndicator.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_common_02));
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Feeds the pager's scroll and selection events to the indicator so the title highlight
        // follows swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private void loadPageData(int position) {
        // Returns early for calls made before init has created the holder array.
        if (mViewHolders == null) {
            return;
        }
        // position must be below mViewHolders.length, which equals PAGE_COUNT.
        AbsViewHolder vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList != null && position < mViewList.size()) {
                FrameLayout frameLayout = mViewList.get(position);
                if (frameLayout == null) {
                    return;
                }
                // Only index 0 has a holder type; for any other index vh stays null and the method
                // returns below without caching anything.
                if (position == 0) {
                    vh = new MessageViewHolder(mContext, frameLayout,from);
                    ((MessageViewHolder) vh).setViewPager(mViewPager);
                }
                if (vh == null) {
                    return;
                }
                // Caching the holder first means later calls for this page skip construction and
                // go straight to loadData.
                mViewHolders[position] = vh;
                // addToParent and subscribeActivityLifeCycle run only when the holder is first
                // created, since later calls find it in the cache.
                vh.addToParent();
                vh.subscribeActivityLifeCycle();
            }
        }
        if (vh != null) {
            if (vh instanceof MessageViewHolder) {//首页消息
                ((MessageViewHolder) vh).loadData();
            }
        }
    }


    @Override
    public void onClick(View v) {
    	super.onClick(v);
        if (v.getId() == R.id.btn_ignore) {
            if (mViewHolders != null) {
                // The unread reset reaches the page-0 holder only after it has been created;
                // before that this branch does nothing.
                if (mViewHolders[0] != null && mViewHolders[0] instanceof MessageViewHolder) {
                    ((MessageViewHolder) mViewHolders[0]).ignoreUnReadCount();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_msg;
    }
}
