/*
 * Shows a ranking screen: a single-title header strip, four period tabs, a three-place podium and
 * a list of the places after it. The period tabs store one of "today", "week", "month" or "all" in
 * period and call load(). load() passes that value to HttpUtils.getTopList. On success it resets
 * the podium, fills as many of the top three places as the response has, and hands entries from
 * index 3 onward to MainRankAdapter. Each of those entries carries its vote gap to the entry
 * ranked just above it. init() must run before load(), because load() writes to the views and
 * adapter that init() looks up.
 */
package com.prideren.rightchat.views.holder.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.MainRankAdapter;
import com.prideren.rightchat.custom.MyLinePagerIndicator;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.RankEntity;
import com.prideren.rightchat.entity.RankTopEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class RankingViewHolder extends BaseMainViewHolder {
    /**
     * Index of the header title drawn at the larger text size. Only setIndicator reads it, and
     * only its click handler changes it. It starts at 0, so the first title is enlarged.
     */
    private int defaultPage;
    private MagicIndicator magicIndicator, magicIndicator2;
    private RecyclerView recyclerView;
    private RoundedImageView image_top1;
    private TextView name_top1;
    private ImageView sex_top1;
    private TextView tv_top1;
    private RoundedImageView image_top2;
    private TextView name_top2;
    private ImageView sex_top2;
    private TextView tv_top2;
    private RoundedImageView image_top3;
    private TextView name_top3;
    private ImageView sex_top3;
    private TextView tv_top3;


    /**
     * Receives only the ranks below the podium, starting at the fourth entry of the response.
     */
    private MainRankAdapter mainRankAdapter;
    /**
     * Query value for getTopList. The tab handler keeps it at one of four strings, and load()
     * reads it on every request.
     */
    private String period = "today";


    public RankingViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_rank;
    }

    @Override
    public void init() {
        setStatusHeight();
        // Reset on each init so the first request asks for the daily list.
        period = "today";
        image_top1 = findViewById(R.id.image_top_1);
        name_top1 = findViewById(R.id.name_top_1);
        tv_top1 = findViewById(R.id.tv_top_1);
        sex_top1 = findViewById(R.id.sex_top1);
        image_top2 = findViewById(R.id.image_top_2);
        name_top2 = findViewById(R.id.name_top_2);
        tv_top2 = findViewById(R.id.tv_top_2);
        sex_top2 = findViewById(R.id.sex_top2);
        image_top3 = findViewById(R.id.image_top_3);
        name_top3 = findViewById(R.id.name_top_3);
        tv_top3 = findViewById(R.id.tv_top_3);
        sex_top3 = findViewById(R.id.sex_top3);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mainRankAdapter = new MainRankAdapter(mContext);
        recyclerView.setAdapter(mainRankAdapter);

        magicIndicator = findViewById(R.id.indicator);
        magicIndicator2 = findViewById(R.id.magicindc);
        List<String> list = new ArrayList<>();
        list.add("排行榜");
        // The header strip has one title, and its click callback does nothing beyond the strip's
        // own restyling.
        setIndicator(magicIndicator, list, new INDCall() {
            @Override
            public void select(int position) {


            }
        });
        List<String> list2 = new ArrayList<>();
        list2.add("日榜");
        list2.add("周榜");
        list2.add("月榜");
        list2.add("总榜");
        setIndicator2(magicIndicator2, list2, new INDCall() {
            @Override
            public void select(int position) {
                // Tab positions 0 to 3 map to today, week, month and all. Any other position would
                // keep the previous period but still reload.
                if (position==0){
                    period="today";
                }
                else if (position==1){
                    period="week";
                }
                else  if (position==2){
                    period="month";
                }

                else  if (position==3){
                    period="all";
                }
                // Reloads on every click, including a click on the tab that is already selected.
                load();


            }
        });
        load();

    }

    /**
     * Builds a header strip with no underline. The title at defaultPage is drawn at text size 17
     * and the others at 13.
     */
    private void setIndicator(MagicIndicator magicIndicator, List<String> list, INDCall indCall) {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(0xFF1B1B1B);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.white));
                simplePagerTitleView.setText(list.get(index));
                if (index == defaultPage) {
                    simplePagerTitleView.setTextSize(17);
                } else {
                    simplePagerTitleView.setTextSize(13);
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // defaultPage is updated before the navigator is notified, so the rebuilt
                        // titles enlarge the clicked one. Without the notify, the old title would
                        // stay large.
                        defaultPage = index;
                        magicIndicator.getNavigator().onPageSelected(index);
                        magicIndicator.getNavigator().notifyDataSetChanged();
                        if (indCall != null) {
                            indCall.select(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null gives this strip no underline indicator.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Builds the period strip with a uniform text size of 14. The selected tab is marked by a
     * rounded line drawn under the title's text width instead of by a size change.
     */
    private void setIndicator2(MagicIndicator magicIndicator, List<String> list, INDCall indCall) {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color._575757));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.black));
                simplePagerTitleView.setText(list.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        magicIndicator.getNavigator().onPageSelected(index);
                        magicIndicator.getNavigator().notifyDataSetChanged();
                        if (indCall != null) {
                            indCall.select(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyLinePagerIndicator linePagerIndicator = new MyLinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // The line is 4 dp high with 2 dp corner radius, and it is filled with the
                // bg_white_5 drawable.
                linePagerIndicator.setLineHeight(DpUtil.dp2px(4));
                linePagerIndicator.setRoundRadius(DpUtil.dp2px(2));
                linePagerIndicator.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_white_5));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Callback receiving the zero-based index of a clicked title.
     */
    public interface INDCall {
        void select(int po);
    }

    /**
     * Puts the podium back to placeholder avatars, default labels, empty names and no sex icons. A
     * response with fewer than three entries then leaves no stale winners from the previous
     * period.
     */
    private void clearn() {
        ImgLoader.displaycircleCrop(mContext, R.mipmap.icon_avatar_placeholder, image_top1);
        ImgLoader.displaycircleCrop(mContext, R.mipmap.icon_avatar_placeholder, image_top2);
        ImgLoader.displaycircleCrop(mContext, R.mipmap.icon_avatar_placeholder, image_top3);
        tv_top1.setText("第一名");
        tv_top2.setText("距上名:");
        tv_top3.setText("距上名:");
        name_top1.setText("");
        name_top2.setText("");
        name_top3.setText("");
        sex_top1.setImageBitmap(null);
        sex_top2.setImageBitmap(null);
        sex_top3.setImageBitmap(null);
    }

    @Override
    public void loadData() {

    }

    /**
     * Returns the first entry's votes minus the second's, truncated to an int. For example, "120"
     * and "95.5" give 24.5, shown as "24". If either vote string cannot be parsed as a BigDecimal,
     * the result is "".
     */
    private String getLength(RankEntity rankEntity, RankEntity rankEntity2) {
        String votes = rankEntity.getVotes();
        String votes2 = rankEntity2.getVotes();
        String length = "";
        try {
            // intValue() drops the fraction and keeps only the low 32 bits, so very large
            // differences wrap instead of failing.
            int i = new BigDecimal(votes).subtract(new BigDecimal(votes2)).intValue();
            length = i + "";
        } catch (Exception o) {
            length = "";
        }
        return length;
    }

    /**
     * Each call sends a new request for the current period. The podium and list are only changed
     * inside onSuccess.
     */
    private void load() {
        HttpUtils.getTopList(period, new HttpEntityCallBack<BaseEntity<RankTopEntity>>() {
            @Override
            public void onSuccess(BaseEntity<RankTopEntity> entity, String describe) {
                // Cleared before filling so any place the response lacks keeps the reset state.
                clearn();
                List<RankEntity> rankEntities = entity.getData().getTopList();
                LogUtils.i("TOP:" + rankEntities.size());
                // Collects the ranks below the podium. It stays empty when the response has three
                // or fewer entries.
                List<RankEntity> list = new ArrayList<>();
                // Cases fall through so the podium is filled from the lowest available place up to first
                switch (rankEntities.size()) {
                    // Reached for three or more entries. Third place shows its gap to second, that
                    // is index 1 votes minus index 2 votes.
                    default:
                        tv_top3.setText("距上名:" + getLength(rankEntities.get(1), rankEntities.get(2)));
                        name_top3.setText(rankEntities.get(2).getUserInfo().getUserNickname());
                        ImgLoader.displaycircleCrop(mContext, rankEntities.get(2).getUserInfo().getAvatar(), image_top3);
                        // A sex value of 1 selects icon_main_sex_1. Any other value, including 0,
                        // selects icon_main_sex_2.
                        sex_top3.setImageResource(rankEntities.get(2).getUserInfo().getSex() == 1 ? R.mipmap.icon_main_sex_1 : R.mipmap.icon_main_sex_2);

                    // Two entries reach here directly and fill second place with its gap to first.
                    // Three or more arrive by falling through.
                    case 2:
                        tv_top2.setText("距上名:" + getLength(rankEntities.get(0), rankEntities.get(1)));
                        name_top2.setText(rankEntities.get(1).getUserInfo().getUserNickname());
                        ImgLoader.displaycircleCrop(mContext, rankEntities.get(1).getUserInfo().getAvatar(), image_top2);
                        sex_top2.setImageResource(rankEntities.get(1).getUserInfo().getSex() == 1 ? R.mipmap.icon_main_sex_1 : R.mipmap.icon_main_sex_2);
                    // First place always shows the fixed first-place label instead of a gap.
                    case 1:
                        tv_top1.setText("第一名");
                        name_top1.setText(rankEntities.get(0).getUserInfo().getUserNickname());
                        ImgLoader.displaycircleCrop(mContext, rankEntities.get(0).getUserInfo().getAvatar(), image_top1);
                        sex_top1.setImageResource(rankEntities.get(0).getUserInfo().getSex() == 1 ? R.mipmap.icon_main_sex_1 : R.mipmap.icon_main_sex_2);

                        // For five entries, the loop adds indices 3 and 4. Index 3 gets its gap to
                        // index 2, and index 4 its gap to index 3.
                        if (rankEntities.size() > 3) {
                            for (int i = 3; i < rankEntities.size(); i++) {
                                RankEntity rankEntity = rankEntities.get(i);
                                RankEntity rankEntity2 = rankEntities.get(i - 1);
                                // The previous entry is passed first, so the stored gap is
                                // previous votes minus current votes.
                                rankEntity.setLast(getLength(rankEntity2, rankEntity));
                                list.add(rankEntity);
                            }

                        }
                        mainRankAdapter.setList(list);
                        mainRankAdapter.notifyDataSetChanged();
                        break;
                    // An empty response still resets the adapter to an empty list, so rows from an
                    // earlier period disappear.
                    case 0:
                        mainRankAdapter.setList(list);
                        mainRankAdapter.notifyDataSetChanged();
                        break;

                }
            }
        });
    }

}
