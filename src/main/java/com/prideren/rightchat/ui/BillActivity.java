/*
 * Lists the user's bill records in a paged, pull-to-refresh list. Users whose sex value is 2 also
 * see a two-tab indicator, and the index of the tapped tab is stored in type. Each page request
 * reads type to choose its endpoint: coin records for 0 and votes records otherwise. Switching
 * tabs sets type first and then calls loadData, which reloads the list through initData so that
 * the new endpoint is used. For everyone else the indicator is hidden and type stays 0.
 */
package com.prideren.rightchat.ui;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.BillAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.custom.MyLinePagerIndicator;
import com.prideren.rightchat.custom.ScaleTransitionPagerTitleView;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.entity.RecordEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class BillActivity extends AbsActivity {

    private CommonRefreshView commonRefreshView;
    private BillAdapter billAdapter;

    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    /**
     * Tab labels whose indexes 0 and 1 are the values stored in type; the list stays null when the
     * indicator is hidden.
     */
    private List<String> titles;

    //记录当前指示器的类型 0 收支 1 收益
    private int type;

    @Override
    protected void main() {
        super.main();
        setTitle("账单明细");
        magicIndicator = findViewById(R.id.indicator);
        commonRefreshView = findViewById(R.id.recycler_view);
        // Only a sex value of 2 shows the tabs; any other value keeps type at its default 0, so
        // only coin records are ever requested.
        boolean anchor = CommonAppConfig.getInstance().getUserEntity().getSex() == 2;
        if (anchor) {
            magicIndicator.setVisibility(View.VISIBLE);
            titles = new ArrayList<>();
            titles.add("收支");
            titles.add("收益");
            commonNavigator = new CommonNavigator(mContext);
            // Adjust mode spreads the two titles evenly across the indicator width instead of
            // letting them scroll.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return titles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color._757575));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.black));
                    simplePagerTitleView.setPadding(DpUtil.dp2px(7), 0, DpUtil.dp2px(7), 0);
                    simplePagerTitleView.setText(titles.get(index));
                    simplePagerTitleView.setTextSize(20);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The title click drives the navigator directly, marking this index
                            // selected and redrawing. type must be set before loadData, because
                            // the page request reads it. For example, tapping the second title
                            // sets type to 1 and reloads the list from the votes endpoint.
                            magicIndicator.getNavigator().onPageSelected(index);
                            magicIndicator.getNavigator().notifyDataSetChanged();
                            type = index;
                            loadData();
                        }
                    });

                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    MyLinePagerIndicator indicator = new MyLinePagerIndicator(context);
                    indicator.setMode(1);
                    // Sizes are given in dp and converted to pixels for the current screen
                    // density.
                    indicator.setXOffset(DpUtil.dp2px(8));
                    indicator.setLineHeight(DpUtil.dp2px(4));
                    indicator.setRoundRadius(DpUtil.dp2px(2));
                    indicator.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.bg_btn_common_02));
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
        } else {
            magicIndicator.setVisibility(View.GONE);
        }
        commonRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows in the vertical list are separated by a divider drawn with line_575757.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.line_575757));
        commonRefreshView.addItemDecoration(dividerItemDecoration);
        billAdapter = new BillAdapter(mContext);

        commonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<RecordEntity>() {
            @Override
            public RefreshAdapter<RecordEntity> getAdapter() {
                return billAdapter;
            }

            @Override
            public void loadData(int p, int pageSize, CallBack<RecordEntity> callBack) {
                HttpEntityCallBack entityCallBack = new HttpEntityCallBack<BaseEntity<ListEntity<RecordEntity>>>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // The base error handling runs first, and then the list is told that this
                        // page failed.
                        super.onError(errorCode, msg);
                        callBack.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<RecordEntity>> baseEntity, String msg) {
                        // The records sit two levels deep: the data of BaseEntity, then the data
                        // of ListEntity inside it.
                        List<RecordEntity> list = baseEntity.getData().getData();
                        callBack.onSuccess(list);
                    }
                };
                // Any value other than 0 uses the votes endpoint.
                if (type == 0) {
                    HttpUtils.getCoinRecord(p, pageSize, entityCallBack);
                } else {
                    HttpUtils.getVotesRecord(p, pageSize, entityCallBack);
                }
            }
        });
        // Both pull-to-refresh and load-more are enabled before the first load starts.
        commonRefreshView.setRefreshEnable(true);
        commonRefreshView.setLoadMoreEnable(true);
        loadData();
    }

    /**
     * Restarts the list through the refresh view, which fetches through the DataHelper set in
     * main. It is used for the first load and after every tab switch.
     */
    private void loadData() {
        commonRefreshView.initData();

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }

}
