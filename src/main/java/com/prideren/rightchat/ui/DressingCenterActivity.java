/*
 * Builds a tabbed screen of ornament lists, with a ViewPager of pages and a MagicIndicator tab
 * strip above it. The boolean "self" intent extra chooses the mode. In self mode there are three
 * tabs, the description text is hidden and the pass button is invisible. Otherwise there are four
 * tabs when the user's sex value is not 2, and three when it is. main() creates one
 * DressingCenerViewHolder per tab, gives it an ornament type by index, puts its parent view into a
 * ViewPagerAdapter and starts its load. Tab clicks and swipes both go through the pager, and every
 * page change refreshes msg through showTabDescription, which indexes titles.
 */
package com.prideren.rightchat.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.ViewPagerAdapter;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.MyLinePagerIndicator;
import com.prideren.rightchat.custom.ScaleTransitionPagerTitleView;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.views.holder.DressingCenerViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DressingCenterActivity extends AbsActivity {
    private MagicIndicator mIndicator;
    private TextView msg;

    private ViewPager mViewPager;
    /**
     * Tab labels in page order; the navigator's tab count and showTabDescription both read this
     * array, so its length must equal the number of pages built.
     */
    private String[] titles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dressing_center;
    }

    /**
     * Returns a new full-size FrameLayout on every call, so each page holder gets its own parent
     * container rather than sharing one.
     */
    private ViewGroup getVieGroup() {
        FrameLayout group = new FrameLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        group.setLayoutParams(layoutParams);
        return group;
    }

    @Override
    protected void main() {
        super.main();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The extra defaults to false, so an intent that omits it opens the store mode with the
        // pass button and description shown.
        boolean isSelf = getIntent().getBooleanExtra("self", false);


        View btnPass = findViewById(R.id.btn_pass);
        msg = findViewById(R.id.msg);

        TextView titleView = findViewById(R.id.titleView);

        // Page count; it starts at 4 and each branch that picks the three-title array also sets it
        // to 3, keeping it equal to titles.length.
        int size = 4;
        if (isSelf) {
            msg.setVisibility(View.GONE);
            titleView.setText("我的装扮");
            btnPass.setVisibility(View.INVISIBLE);
        } else {
            titleView.setText("我的商场");
            btnPass.setVisibility(View.VISIBLE);
            msg.setVisibility(View.VISIBLE);
            btnPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouterUtils.openDress(mContext, true, 0);
                }
            });
        }


        CommonNavigator commonNavigator = new CommonNavigator(mContext);


        if (isSelf) {
            // With adjust mode on, CommonNavigator spreads the tabs across the full width; it is
            // off only for the four-tab layout, which lets the strip scroll instead.
            commonNavigator.setAdjustMode(true);
            titles = new String[]{"座驾", "头像框", "气泡框"};
            size = 3;
        } else {
            if (CommonAppConfig.getInstance().getUserEntity().getSex() != 2) {
                commonNavigator.setAdjustMode(false);
                titles = new String[]{"座驾", "头像框", "气泡框", "商城"};
            } else {
                commonNavigator.setAdjustMode(true);
                titles = new String[]{"座驾", "头像框", "气泡框"};
                size = 3;
            }
        }

        mViewPager = findViewById(R.id.viewPager);
        // A limit equal to the page count keeps every page attached, so content each holder has
        // loaded is not dropped when the user swipes away.
        mViewPager.setOffscreenPageLimit(size);
        List<View> working = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            DressingCenerViewHolder dressingCenerViewHolder = new DressingCenerViewHolder(mContext, getVieGroup());

            // The index decides the ornament type and follows the titles order: 0 driver, 1
            // avatar, 2 chat, 3 good. Index 3 is only reached when size is 4.
            if (i == 0){
                dressingCenerViewHolder.setOrnamentType("driver");
            }else if (i == 1){
                dressingCenerViewHolder.setOrnamentType("avatar");
            }else if (i == 2){
                dressingCenerViewHolder.setOrnamentType("chat");
            }else if (i == 3){
                dressingCenerViewHolder.setOrnamentType("good");
            }

            dressingCenerViewHolder.setSelf(isSelf);

            // addToParent runs before getParentView, so the view handed to the adapter is the
            // group that already holds the holder's content. loadDate then starts loading each
            // page up front.
            dressingCenerViewHolder.addToParent();

            working.add(dressingCenerViewHolder.getParentView());
            dressingCenerViewHolder.loadDate();
        }

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(working);
        mViewPager.setAdapter(viewPagerAdapter);
        mIndicator = findViewById(R.id.indicator);
        // Keeps the description in step when the page changes by swipe, by tab click, or by the
        // initial setCurrentItem.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                showTabDescription(position);
            }
        });

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.textColor));
                simplePagerTitleView.setNormalColor(Color.parseColor("#96846e"));
                simplePagerTitleView.setPadding(DpUtil.dp2px(7), 0, DpUtil.dp2px(7), 0);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click only moves the pager; the page-change listener then updates the
                        // description, so this handler needs no separate text update.
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyLinePagerIndicator linePagerIndicator = new MyLinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setXOffset(DpUtil.dp2px(8));
                linePagerIndicator.setLineHeight(DpUtil.dp2px(4));
                linePagerIndicator.setRoundRadius(DpUtil.dp2px(2));
                return linePagerIndicator;
            }
        });

        mIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // highlighted tab and the line follow swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);

        // The extra key is read as spelled and defaults to 0. The explicit showTabDescription call
        // covers position 0, where setCurrentItem does not change the item and so fires no
        // onPageSelected.
        int position = getIntent().getIntExtra("posion",0);
        mViewPager.setCurrentItem(position);
        showTabDescription(position);
    }

    // Shows the description that belongs to the selected tab.
    private void showTabDescription(int position) {
        // The text is matched by title rather than by index, so one mapping serves both layouts;
        // the fourth, store tab clears the text. In self mode msg is GONE but is still updated.
        String title = titles[position];
        if (title.equals("座驾")) {
            msg.setText("进入家族/免费畅聊时拥有炫酷进场飘屏；个人主页显示您的座驾图标，彰显身份");
        } else if (title.equals("头像框")) {
            msg.setText("在私聊/家族/免费畅聊时，个人头像显示您的头像框，彰显您的尊贵身份");
        } else if (title.equals("气泡框")) {
            msg.setText("在私聊/家族/免费畅聊时，聊天消息显示您的气泡框，彰显您的尊贵身份");
        } else if (title.equals("商城")) {
            msg.setText("");
        }
    }
}
