/*
 * Hosts the four home tabs as a ViewPager bound to a MagicIndicator title bar. init creates one
 * empty FrameLayout per page up front. Each page's HomeItemViewHolder is built only when that page
 * is first loaded, with the page index as its type, and is then kept in mViewHolders. Choosing a
 * page by swipe, title tap or select runs loadPageData, which creates the holder if needed and
 * calls its load. loadData does the same for the current page.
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
import com.prideren.rightchat.custom.ScaleTransitionPagerTitleView;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DpUtil;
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

/*直播*/
public class HomeLiveViewHolder extends BaseMainViewHolder {

    /**
     * mViewList, mViewHolders and the offscreen limit are sized from this. titles also holds four
     * entries, and HomeItemViewHolder handles types 0 to 3.
     */
    private static final int PAGE_COUNT = 4; //fix num
    private ViewPager mViewPager;
    private CommonNavigator commonNavigator;
    /**
     * The slot index equals the page index, and a slot stays null until its page is first loaded.
     */
    private AbsViewHolder[] mViewHolders;
    private List<FrameLayout> mViewList;
    private String[] titles;
    private MagicIndicator mIndicator;

    public HomeLiveViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void loadData() {
        // This is null before init, when mViewPager is also unset, so nothing runs before init.
        if (mViewHolders != null) {
            AbsViewHolder holder = mViewHolders[mViewPager.getCurrentItem()];
            if (holder != null) {
                if (holder instanceof HomeLoadViewHolder) {
                    ((HomeLoadViewHolder) holder).load();
                }
            } else {
                // On the first visit to the current page, loadPageData builds its holder and then
                // loads it.
                loadPageData(mViewPager.getCurrentItem());
            }

        }
    }

    @Override
    public void init() {
        setStatusHeight();
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.openApplyMatchMaker(mContext);
            }
        });
        mViewList = new ArrayList<>();
        for (int i = 0; i < PAGE_COUNT; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(lp);
            mViewList.add(frameLayout);
        }
        mViewHolders = new AbsViewHolder[PAGE_COUNT];
        mViewPager = findViewById(R.id.viewPager);
        // A limit of three keeps all four pages attached, so holders that are already built keep
        // their views while the user swipes away.
        mViewPager.setOffscreenPageLimit(PAGE_COUNT - 1);
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection reloads the page, not only the first one. Afterwards the
                // navigator is told to refresh its titles.
                loadPageData(position);
                commonNavigator.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mIndicator = findViewById(R.id.indicator);
        // The order must match the page types: index 0 is the video-match page, and 1 to 3 match
        // the labels that HomeItemViewHolder gives those types.
        titles = new String[]{"推荐", "专属", "语音", "多人"};
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.textColor));
                // Selected titles use a fixed dark colour, and the others use the textColor
                // resource.
                simplePagerTitleView.setSelectedColor(0xff1E1E1E);
                simplePagerTitleView.setPadding(DpUtil.dp2px(7), 0, DpUtil.dp2px(7), 0);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mViewPager != null) {
                            // Moving to another page fires onPageSelected, which loads it. Tapping
                            // the current title does not change the page.
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyLinePagerIndicator indicator = new MyLinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(DpUtil.dp2px(8));
                indicator.setLineHeight(DpUtil.dp2px(4));
                indicator.setRoundRadius(DpUtil.dp2px(2));
                indicator.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_black_30));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Forwards pager scrolling and selection to the indicator so the underline follows the
        // pages.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    public void select(int i) {
        // Ignored before init, because the pages do not exist yet.
        if (mViewHolders == null) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(i);
        }
    }

    /**
     * p is the page index. Example: p = 2 builds a HomeItemViewHolder of type 2 (voice rooms)
     * inside the third FrameLayout, then calls its load.
     */
    private void loadPageData(int p) {
        if (mViewHolders == null) {
            return;
        }
        AbsViewHolder holder = mViewHolders[p];
        if (holder == null) {
            if (mViewList == null || p >= mViewList.size()) {
                return;
            }
            FrameLayout vg = mViewList.get(p);
            if (vg == null) {
                return;
            }
            HomeItemViewHolder viewHolder = new HomeItemViewHolder(mContext, vg, p);
            mViewHolders[p] = viewHolder;
            holder = viewHolder;
            // The holder adds its view to the page container and subscribes to the activity
            // lifecycle only once, when it is created. Later selections reuse it and only call
            // load.
            viewHolder.addToParent();
            viewHolder.subscribeActivityLifeCycle();
        }
        if (holder instanceof HomeLoadViewHolder) {
            ((HomeLoadViewHolder) holder).load();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_home_live;
    }
}
