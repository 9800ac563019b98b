/*
 * Shows recharge options fetched from the server in a grid, lets the user pick one along with a
 * payment method, and passes the choice to PayPresenter. main wires up the views and click
 * handlers, creates the presenter, then calls loadData, which requests the charge rules and the
 * asset balance. Two fields are shared state: select is set by grid taps and by the first loaded
 * rule, and payType is set by the two method rows. The submit handler reads both. The presenter is
 * created before loadData so that it exists when the rules response binds data to it.
 */
package com.prideren.rightchat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.CoinAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.custom.GridDecoration;
import com.prideren.rightchat.entity.AssetInfoEntity;
import com.prideren.rightchat.entity.BalanceBean;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.CoinBean;
import com.prideren.rightchat.entity.CoinEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.pay.PayPresenter;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class CoinActivity extends AbsActivity {
    private TextView submit;
    private RecyclerView recyclerView;
    private CoinAdapter coinAdapter;
    private CoinBean select;
    private PayPresenter payPresenter;
    private TextView number;
    /**
     * The default of 0 matches the Alipay marker that main makes visible at start-up, so the
     * default method needs no tap.
     */
    private int payType;//0支付宝 1微信
    private ImageView al_select;
    private ImageView weix_select;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("购买钻石");
        submit = findViewById(R.id.submit);
        number = findViewById(R.id.number);
        al_select = findViewById(R.id.ali_select);
        weix_select = findViewById(R.id.weix_select);


        //默认支付宝选中
        al_select.setVisibility(View.VISIBLE);
        weix_select.setVisibility(View.INVISIBLE);

        findViewById(R.id.ali_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;
                al_select.setVisibility(View.VISIBLE);
                weix_select.setVisibility(View.INVISIBLE);
            }
        });

        findViewById(R.id.wei_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                al_select.setVisibility(View.INVISIBLE);
                weix_select.setVisibility(View.VISIBLE);
            }
        });

        // Reads a stored "Adolescent" flag, defaulting to false. When the flag is set, it opens a
        // route through RouterUtils instead of paying. Otherwise it sends "ali" or "wx", according
        // to payType, together with the current select, to the presenter.
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //检查是否打开青少年模式
                boolean adolescent = SpUtil.getInstance().getBooleanValue("Adolescent", false);
                if(adolescent){
                    //如果已打开，不能支付
                    RouterUtils.openLocus(mContext,false);

                }else {
                    if (payType == 0) {
                        payPresenter.pay("ali", select, 0);
                    } else {
                        payPresenter.pay("wx", select, 0);
                    }
                }
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        // Two columns, spaced by the GridDecoration(10) added further down.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        coinAdapter = new CoinAdapter(mContext);
        coinAdapter.setOnItemClickListener(new OnItemClickListener<CoinEntity>() {
            @Override
            public void onItemClick(CoinEntity bean, int position) {
                // Each grid item carries its source CoinBean as its tag. An item without a tag is
                // ignored and leaves the previous selection in place.
                Object obj = bean.getTag();
                if (obj == null) {
                    return;
                }
                select = (CoinBean) obj;
                // The button label follows the chosen rule's price. For example, a rule with money
                // 30 shows "立即充值¥30".
                submit.setText("立即充值¥" +  select.getMoney());
            }
        });
        recyclerView.addItemDecoration(new GridDecoration(10));
        recyclerView.setAdapter(coinAdapter);
        // Must be assigned before loadData, because the rules callback calls bind on it.
        payPresenter = new PayPresenter(this);
        loadData();
    }

    private void loadData() {
        HttpUtils.getChargeRule(new HttpEntityCallBack<BaseEntity<BalanceBean>>() {
            @Override
            public void onSuccess(BaseEntity<BalanceBean> entity, String message) {
                // Each rule becomes one grid item, titled with its coin count and the diamond
                // suffix and subtitled with its price.
                List<CoinBean> list = entity.getData().getRule();
                List<CoinEntity> result = new ArrayList<>();

                for (CoinBean bean : list) {
                    CoinEntity coinBean = new CoinEntity();
                    coinBean.setTag(bean);
                    coinBean.setTitle(bean.getCoin() + "钻石");
                    coinBean.setSubTitle("￥" + bean.getMoney());
                    result.add(coinBean);
                }
                coinAdapter.setList(result);
                coinAdapter.notifyDataSetChanged();
                // The presenter receives the whole BalanceBean, not just the adapted list.
                payPresenter.bind(entity.getData());
                // The first rule is preselected, so submit already has a choice before any tap. An
                // empty list leaves select as it was.
                if (list.size() > 0) {
                    select = list.get(0);
                    submit.setText("立即充值¥" + select.getMoney());
                }
            }
        });
        // The balance request is sent right after the rules request without waiting for it, so the
        // two responses can arrive in either order.
        loadMoney();
    }
    private void loadMoney() {
        HttpUtils.getAssetInfo(new HttpEntityCallBack<BaseEntity<AssetInfoEntity>>() {
            @Override
            public void onSuccess(BaseEntity<AssetInfoEntity> entity, String message) {
                // String concatenation turns the coin value into text before it is shown.
                number.setText(entity.getData().getCoin()+"");
            }
        });
    }
}
