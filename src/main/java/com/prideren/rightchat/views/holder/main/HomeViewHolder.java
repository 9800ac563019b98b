/*
 * Builds the home tab: a banner filled from a network request, three titled pages in a ViewPager
 * with a MagicIndicator strip above it, and buttons that open invite or search screens or report a
 * type number through callBack. init must run first, because it finds the banner, builds the pages
 * and the navigator, and starts on page 1; loadData may be called later to request the banner
 * again and rebuild the titles. Page 0 is a DyViewHolder feed that reports its image, video and
 * voice events to this class, which passes each one on to the DyCallBack set from outside. Each
 * page change stops every DyViewHolder page and then loads the selected page.
 */
package com.prideren.rightchat.views.holder.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.ViewPagerAdapter;
import com.prideren.rightchat.callback.CallBack;
import com.prideren.rightchat.custom.MyLinePagerIndicator;
import com.prideren.rightchat.custom.ScaleTransitionPagerTitleView;
import com.prideren.rightchat.entity.BannerEntity;
import com.prideren.rightchat.entity.BannerListEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DynamicEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.SpUtil;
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

public class HomeViewHolder extends BaseMainViewHolder implements DyCallBack {

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private List<String> titles;
    private Banner mBanner;
    /**
     * Entries from a banner response taken before the banner started; index i matches banner image
     * i, which lets the click listener map a position back to its URL.
     */
    private List<BannerEntity> mBannerList;

    /**
     * Set when the banner is started, and never cleared in this class.
     */
    private boolean mBannerShowed;
    private CommonNavigator commonNavigator;
    /**
     * One holder per page, in page order; loadPageData indexes it by ViewPager position, so its
     * size must match getPageCount().
     */
    private List<HomeLoadViewHolder> mViewHolders;

    public HomeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void loadData() {
        // The banner request is ignored once a banner is shown; the titles are rebuilt, and the
        // navigator refreshes only if init has already created it.
        getBanner();
        loadTitle();
    }

    private void getBanner() {
        // Requests banners with the argument 1; the reply arrives later through onSuccess, so it
        // may come before or after init has found the banner view.
        HttpUtils.getBanner(1, new HttpEntityCallBack<BaseEntity<BannerListEntity>>() {
            @Override
            public void onSuccess(BaseEntity<BannerListEntity> result, String entity) {
                // Once the banner has started, the list that the click listener indexes is kept,
                // so clicks look up the entries whose images are shown.
                if (mBannerShowed) {
                    return;
                }
                // A reply that arrives before init leaves the list stored but not shown, because
                // showBanner needs mBanner; the getBanner call at the end of init requests it
                // again.
                mBannerList = result.getData().getSlideItem();
                showBanner();
            }
        });
    }

    /**
     * Starts the banner only when there is at least one entry and init has found the banner view.
     * mBannerShowed makes this happen once. Later responses leave mBannerList and the images as
     * they are.
     */
    private void showBanner() {
        if (mBannerList == null || mBannerList.size() == 0) {
            return;
        }
        if (mBanner != null) {
            if (mBannerShowed) {
                return;
            }
            mBannerShowed = true;
            // The ImageLoader set in init casts each item back to BannerEntity, so this list must
            // hold only BannerEntity objects.
            mBanner.setImages(mBannerList)
                    .start();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home;
    }


    /**
     * Receiver for the type buttons; while it is null, taps on them do nothing.
     */
    public CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The type1 to type4 buttons send 0 to 3, in that order.
     */
    private void setCallBackType(int type) {
        if (callBack != null) {
            callBack.onResult(type);
        }
    }


    /**
     * Always builds exactly three labels, matching getPageCount(); the middle label depends on the
     * stored "set_gexing" flag, which is read with a default of true.
     */
    private void loadTitle() {
        titles = new ArrayList<>();
        titles.add("广场");
        if (SpUtil.getInstance().getBooleanValue("set_gexing", true)) {
            titles.add("推荐");
        } else {
            titles.add("交友");
        }

        titles.add("新人");
        // Before init, commonNavigator is still null; the navigator created later reads titles
        // through its adapter.
        if (commonNavigator != null) {
            commonNavigator.notifyDataSetChanged();
        }
    }

    /**
     * Number of pages that init builds: page 0 is the feed, and every other page is a
     * HomeItemImageViewHolder given its own index.
     */
    protected int getPageCount() {
        return 3;
    }

    @Override
    public void init() {
        setStatusHeight();

        magicIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        mBanner = findViewById(R.id.banner);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Skips the image while mContext is null.
                if (mContext != null) {
                    ImgLoader.display(mContext, ((BannerEntity) path).getImage(), imageView);
                }
            }
        });
        findViewById(R.id.red_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.openInvite(mContext);
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RouterUtils.openSearch(mContext);
            }
        });

        findViewById(R.id.type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        findViewById(R.id.type1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setCallBackType(0);
            }
        });

        findViewById(R.id.type2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setCallBackType(1);
            }
        });

        findViewById(R.id.type3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setCallBackType(2);
            }
        });

        findViewById(R.id.type4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCallBackType(3);
            }
        });

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position is checked against the current list, whose images the banner
                // shows.
                if (mBannerList != null) {
                    if (position >= 0 && position < mBannerList.size()) {
                        BannerEntity bannerEntity = mBannerList.get(position);
                        if (bannerEntity != null) {
                            String url = bannerEntity.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                RouterUtils.forward(mContext, url, false);
                            }
                        }
                    }
                }
            }
        });

        // titles must exist before the navigator adapter below asks it for getCount.
        loadTitle();

        List<FrameLayout> mViewList = new ArrayList<>();
        int mPageCount = getPageCount();
        for (int i = 0; i < mPageCount; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        mViewHolders = new ArrayList<>();

        // Page 0 gets the feed built by geDT; every other index gets an image page created with
        // that index, so pages 1 and 2 receive 1 and 2.
        int index = 0;
        for (FrameLayout frameLayout : mViewList) {
            if (index == 0) {
                DyViewHolder dyViewHolder = geDT(frameLayout);
                dyViewHolder.addToParent();
                dyViewHolder.subscribeActivityLifeCycle();
                mViewHolders.add(dyViewHolder);
            } else {
                HomeItemImageViewHolder homeItemImageViewHolder = new HomeItemImageViewHolder(mContext, frameLayout, index);
                homeItemImageViewHolder.addToParent();
                homeItemImageViewHolder.subscribeActivityLifeCycle();
                mViewHolders.add(homeItemImageViewHolder);
            }
            index++;
        }

        mViewPager = findViewById(R.id.viewPager);
        // With 3 pages the limit is 2, so every page stays attached while any one of them is
        // shown.
        if (mPageCount > 1) {
            mViewPager.setOffscreenPageLimit(mPageCount - 1);
        }

        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection rebuilds the title strip, so that the 22 versus 20 text size
                // follows the current page, and loads that page.
                loadPageData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.black));
                titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.black));
                titleView.setText(titles.get(index));
                // Text size marks the current page; it is read only when the titles are rebuilt,
                // which loadPageData triggers on every page change.
                if (index == mViewPager.getCurrentItem()) {
                    titleView.setTextSize(22);
                } else {
                    titleView.setTextSize(20);
                }

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Moves the indicator at once, then the pager; when index differs from the
                        // current page, the pager fires onPageSelected, which loads that page.
                        magicIndicator.onPageSelected(index);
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
                // Line sizes are given in dp and converted to pixels.
                indicator.setXOffset(DpUtil.dp2px(8));
                indicator.setLineHeight(DpUtil.dp2px(4));
                indicator.setRoundRadius(DpUtil.dp2px(2));
                indicator.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_black_30));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding passes pager scrolls and selections to the indicator, so the line follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        // Page 1 is loaded directly here; getBanner then requests banners now that mBanner has
        // been found.
        mViewPager.setCurrentItem(1);
        if (mViewHolders != null) {
            HomeLoadViewHolder homeLoadViewHolder = mViewHolders.get(1);
            homeLoadViewHolder.load();
        }
        getBanner();
    }

    private void loadPageData(int position) {
        // The navigator rebuilds its titles so the size rule follows the new page, and the adapter
        // is told that its data changed.
        magicIndicator.getNavigator().notifyDataSetChanged();

        mViewPager.getAdapter().notifyDataSetChanged();

        // Guards a call made before init has built the pages.
        List<HomeLoadViewHolder> mViewHolders = this.mViewHolders;
        if (mViewHolders == null) {
            return;
        }

        if (mViewHolders != null) {
            // Stops every feed page, including the one about to load, before load(); with three
            // pages only index 0 is a DyViewHolder.
            for (int i = 0; i < this.mViewHolders.size(); i++) {
                AbsViewHolder absViewHolder = this.mViewHolders.get(i);
                if (absViewHolder instanceof DyViewHolder) {
                    DyViewHolder dyViewHolder = (DyViewHolder) absViewHolder;
                    dyViewHolder.stop();
                }
            }
        }
        // position comes from the pager, so it lies in 0..getPageCount()-1 and matches a slot in
        // mViewHolders.
        HomeLoadViewHolder homeLoadViewHolder = this.mViewHolders.get(position);
        homeLoadViewHolder.load();
    }

    /**
     * Builds the page-0 feed with the argument 0, calls setShowAdd on it, and registers this class
     * for both of its callbacks, so its events reach the DyCallBack methods below.
     */
    private DyViewHolder geDT(ViewGroup container) {
        DyViewHolder dyViewHolder = new DyViewHolder(mContext, container, 0);
        dyViewHolder.setShowAdd();
        dyViewHolder.setCallBack(this);
        dyViewHolder.setVoiceActionListener(this);
        return dyViewHolder;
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
