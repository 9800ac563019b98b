/*
 * Builds a two-page feed screen: a ViewPager of DyViewHolder feeds under a MagicIndicator title
 * strip, plus a button that opens the publish screen. Pages are created lazily: init makes only
 * empty frames and empty slots, and loadPageData builds a page's feed on first use, attaches it
 * and then loads it. Selecting a page stops every feed already built before loading the chosen
 * one, and loadData reloads the current page when called from outside. Image, video and voice
 * events from both feeds come back to this class and are passed on to the DyCallBack set by the
 * caller.
 */
package com.prideren.rightchat.views.holder.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.ViewPagerAdapter;
import com.prideren.rightchat.custom.MyLinePagerIndicator;
import com.prideren.rightchat.custom.ScaleTransitionPagerTitleView;
import com.prideren.rightchat.entity.DynamicEntity;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.views.holder.DyViewHolder;
import com.prideren.rightchat.views.vh.AbsViewHolder;
import com.prideren.rightchat.views.view.VideoView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MainDyViewHolder extends BaseMainViewHolder implements DyCallBack {

    /**
     * Sizes the frame list and the holder array; titles has 2 entries to match.
     */
    private static final int PAGE_COUNT = 2;
    /**
     * One slot per page, null until that page is first loaded.
     */
    private AbsViewHolder[] mViewHolders;
    private List<FrameLayout> mViewList;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private View mBtnPublish;
    private String[] titles;
    private CommonNavigator commonNavigator;

    public MainDyViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void loadData() {
        // Does nothing before init. init builds no feed, so the first page gets its content from
        // this call or from a page selection.
        if (mViewHolders == null) {
            return;
        }
        int position = mViewPager.getCurrentItem();
        AbsViewHolder absViewHolder = mViewHolders[position];
        if (absViewHolder != null) {
            if (absViewHolder instanceof DyViewHolder) {
                DyViewHolder dyViewHolder = (DyViewHolder) absViewHolder;
                dyViewHolder.load();
            }
        } else {
            // An empty slot is built, attached and loaded by loadPageData.
            loadPageData(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_dynamic;
    }

    @Override
    public void init() {
        setStatusHeight();


        findViewById(R.id.btn_to_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.openDy(mContext);
            }
        });

        mViewList = new ArrayList<>();
        for (int i = 0; i < PAGE_COUNT; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        mViewHolders = new AbsViewHolder[PAGE_COUNT];

        mViewPager = findViewById(R.id.viewPager);
        mBtnPublish = findViewById(R.id.btn_to_publish);

        // With two pages, a limit of 1 keeps both frames attached.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));

        // The cast requires the pager's parent to be a RelativeLayout; the rule places the pager
        // below the view with id tab_layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.tab_layout);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Loads the page first, then rebuilds the titles.
                loadPageData(position);
                commonNavigator.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mIndicator = findViewById(R.id.indicator);
        titles = new String[]{"最新", "关注"};

        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.textColor));
                titleView.setSelectedColor(0xff1e1e1e);
                titleView.setPadding(DpUtil.dp2px(7), 0, DpUtil.dp2px(7), 0);
                titleView.setText(titles[index]);
                titleView.setTextSize(20);
                // Clicking a title changes the page; when it differs from the current page, the
                // pager fires onPageSelected, which loads it.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyLinePagerIndicator indicator = new MyLinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(DpUtil.dp2px(8));
                indicator.setLineHeight(DpUtil.dp2px(4));
                indicator.setRoundRadius(DpUtil.dp2px(2));
                indicator.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_common_02));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);

    }

    /**
     * position must be 0 or 1, because it indexes mViewHolders before any range check.
     */
    private void loadPageData(int position) {
        if (mViewHolders == null) {
            return;
        }
        if (mViewHolders != null) {
            // Stops every feed built so far, including the selected one, before that one loads
            // again.
            for (int i = 0; i < mViewHolders.length; i++) {
                AbsViewHolder absViewHolder = mViewHolders[i];
                if (absViewHolder instanceof DyViewHolder) {
                    DyViewHolder dyViewHolder = (DyViewHolder) absViewHolder;
                    dyViewHolder.stop();
                }
            }
        }
        AbsViewHolder absViewHolder = mViewHolders[position];
        if (absViewHolder == null) {
            if (mViewList == null || position >= mViewList.size()) {
                return;
            }
            FrameLayout frameLayout = mViewList.get(position);
            if (frameLayout == null) {
                return;
            }
            // The feed's third argument equals the page index: 0 for the first page and 1 for the
            // second.
            if (position == 0) {
                absViewHolder = new DyViewHolder(mContext, frameLayout, 0);
                if (absViewHolder instanceof DyViewHolder) {
                    DyViewHolder dyViewHolder = (DyViewHolder) absViewHolder;
                    dyViewHolder.setCallBack(this);
                    dyViewHolder.setVoiceActionListener(this);
                }
            } else if (position == 1) {
                absViewHolder = new DyViewHolder(mContext, frameLayout, 1);
                if (absViewHolder instanceof DyViewHolder) {
                    DyViewHolder dyViewHolder = (DyViewHolder) absViewHolder;
                    dyViewHolder.setCallBack(this);
                    dyViewHolder.setVoiceActionListener(this);
                }
            }
            if (absViewHolder == null) {
                return;
            }
            // Stored before attaching, so a later call reuses this holder instead of adding a
            // second one to the same frame.
            mViewHolders[position] = absViewHolder;
            // Attaches the holder's view to its frame and ties it to the activity lifecycle, once
            // per page.
            absViewHolder.addToParent();
            absViewHolder.subscribeActivityLifeCycle();
        }
        if (absViewHolder != null && absViewHolder instanceof DyViewHolder) {
            DyViewHolder dyViewHolder = (DyViewHolder) absViewHolder;
            // Runs both for a new holder and for one reused from an earlier visit.
            dyViewHolder.load();
        }
    }

    /**
     * Outer receiver for feed events; while it is null, the forwarding methods below drop each
     * event.
     */
    private DyCallBack dyCallBack;

    public void setDyCallBack(DyCallBack dyCallBack) {
        this.dyCallBack = dyCallBack;
    }

    @Override
    public void lookImgs(ArrayList<String> imgsUrl, int position, CommonCallback<Boolean> callback) {
        if (dyCallBack != null) {
            dyCallBack.lookImgs(imgsUrl, position, callback);
        }
    }

    @Override
    public void addPlayerGroup(FrameLayout playerFrameGroup, View coverView, VideoView playerView) {
        if (dyCallBack != null) {
            dyCallBack.addPlayerGroup(playerFrameGroup, coverView, playerView);
        }
    }

    @Override
    public void onVoicePlay(DynamicEntity dynamicEntity, TextView playBtn) {
        if (dyCallBack != null) {
            dyCallBack.onVoicePlay(dynamicEntity, playBtn);
        }
    }

    @Override
    public void onVoicePause(DynamicEntity dynamicEntity) {
        if (dyCallBack != null) {
            dyCallBack.onVoicePause(dynamicEntity);
        }
    }

    @Override
    public void onVoiceResume(DynamicEntity dynamicEntity) {
        if (dyCallBack != null) {
            dyCallBack.onVoiceResume(dynamicEntity);
        }
    }

    @Override
    public void onVoiceStop(DynamicEntity dynamicEntity) {
        if (dyCallBack != null) {
            dyCallBack.onVoiceStop(dynamicEntity);
        }
    }
}
