/*
 * Shows a wallet with two swipeable balance pages and a tab indicator above them. main() builds
 * two WalletViewHolder pages, and the cached user's sex value decides the page order and which
 * page gets a recharge link. setInd() then builds tab titles from the titles list and pager pages
 * from mViewList, so the two lists must stay in the same index order. Each onResume() calls
 * load(), which writes the coin value into page 0 and the score value into page 1.
 */
package com.prideren.rightchat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.ViewPagerAdapter;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.MyLinePagerIndicator;
import com.prideren.rightchat.custom.MyViewPager;
import com.prideren.rightchat.custom.ScaleTransitionPagerTitleView;
import com.prideren.rightchat.entity.AssetInfoEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.views.holder.WalletViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyWalletActivity extends AbsActivity {
    private MagicIndicator magicIndicator;
    private MyViewPager myViewPager;
    /**
     * Tab labels. Entry i labels the page built from mViewList entry i.
     */
    private List<String> titles;
    /**
     * Holds exactly two holders once main() finishes. load() reads indexes 0 and 1 directly.
     */
    private ArrayList<WalletViewHolder> mViewList;
    @Override
    protected void main() {
        super.main();
        setTitle("我的钱包");
        magicIndicator = findViewById(R.id.indicator);
        myViewPager = findViewById(R.id.viewPager);
        titles= new ArrayList<>();
        mViewList = new ArrayList<>();
        // When sex is 1, the first page gets the recharge link. Otherwise the other label comes
        // first and gets the link. Either way, the link opens the coin screen for a result.
        if (CommonAppConfig.getInstance().getUserEntity().getSex()==1) {
            titles.add("钻石");
            titles.add("积分");
            // Each holder gets its own new FrameLayout as its parent.
            WalletViewHolder vh = new WalletViewHolder(mContext, getVieGroup());
            vh.setInfo("我的钻石","充值钻石 > ", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterUtils.openCoinForResult(mContext);
                }
            });
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
            mViewList.add(vh);
            WalletViewHolder vh2 = new WalletViewHolder(mContext, getVieGroup());
            // The second page gets no action, because both the link text and its listener are
            // null.
            vh2.setInfo("我的积分",null, null);
            vh2.addToParent();
            vh2.subscribeActivityLifeCycle();
            mViewList.add(vh2);
        }else {
            titles.add("积分");
            titles.add("钻石");
            WalletViewHolder vh1 = new WalletViewHolder(mContext, getVieGroup());
            vh1.setInfo("我的积分","充值积分 > ", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterUtils.openCoinForResult(mContext);
                }
            });
            vh1.addToParent();
            vh1.subscribeActivityLifeCycle();
            mViewList.add(vh1);
            WalletViewHolder vh3 = new WalletViewHolder(mContext, getVieGroup());
            vh3.setInfo("我的钻石",null, null);
            vh3.addToParent();
            vh3.subscribeActivityLifeCycle();
            mViewList.add(vh3);
        }
        // Must run after both lists are filled, because the tab count and the pager pages are read
        // from them.
        setInd();
        findViewById(R.id.btn_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.openBill(mContext);
            }
        });
        findViewById(R.id.btn_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.openIncome(mContext);
            }
        });
    }

    /**
     * Creates a new FrameLayout that fills its parent. This method does not attach it anywhere; it
     * only serves as the parent handed to a WalletViewHolder.
     */
    private ViewGroup getVieGroup(){
        FrameLayout fl = new FrameLayout(mContext);
        fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return fl;
    }
    private void setInd(){
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode makes the tabs share the indicator's width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Two, since main() adds exactly two titles before calling setInd().
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color._757575));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.black));
                // Padding and the indicator sizes below are given in dp and converted to pixels.
                simplePagerTitleView.setPadding(DpUtil.dp2px(7), 0, DpUtil.dp2px(7), 0);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(20f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click moves the indicator at once and switches the pager to the
                        // page with the same index.
                        magicIndicator.getNavigator().onPageSelected(index);
                        magicIndicator.getNavigator().notifyDataSetChanged();
                        // The null check keeps a click from failing if the pager view was not
                        // found.
                        if (myViewPager != null){
                            myViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyLinePagerIndicator indicator = new MyLinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setXOffset(DpUtil.dp2px(8));
                indicator.setLineHeight(DpUtil.dp2px(4));
                indicator.setRoundRadius(DpUtil.dp2px(2));
                indicator.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.bg_btn_common_02));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Pages are the holders' content views in mViewList order, so page i matches
        // titles.get(i).
        List<View> viewList = new ArrayList<>();
        for (WalletViewHolder vh : mViewList) {
            viewList.add((vh.getContentView()));
        }
        myViewPager.setAdapter(new ViewPagerAdapter(viewList));
    }
    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }
    private void load() {
        // Only the success callback is overridden. Index 0 always receives getCoin() and index 1
        // getScore(), whichever branch in main() ordered the titles.
        HttpUtils.getAssetInfo(new HttpEntityCallBack<BaseEntity<AssetInfoEntity>>() {
            @Override
            public void onSuccess(BaseEntity<AssetInfoEntity> entity, String s) {
                AssetInfoEntity info = entity.getData();
                String coin = info.getCoin();
                WalletViewHolder vh1 = mViewList.get(0);
                vh1.setMoney(coin);
                WalletViewHolder vh2 = mViewList.get(1);
                vh2.setMoney(info.getScore());
            }
        });
    }
}
