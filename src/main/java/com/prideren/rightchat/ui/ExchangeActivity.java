/*
 * Shows a three-column grid of exchange options fetched from the server, lets the user pick one,
 * submits that pick as an exchange, then reloads. main sets up the adapter's click listener to
 * store the tapped CoinBean in select. It also gives CommonRefreshView a DataHelper whose loadData
 * clears the adapter and fetches the rule list, and then calls load. load starts the list load and
 * fetches the user's asset info into the two text views. The charge button sends nothing until an
 * item has been tapped, and after a successful exchange load runs again so the list and the
 * balance refresh.
 */
package com.prideren.rightchat.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.ExchangeAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.custom.ItemDecoration;
import com.prideren.rightchat.entity.AssetInfoEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.CoinBean;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.ExchangeEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.utils.ToastUtil;

import java.util.List;

public class ExchangeActivity extends AbsActivity {

    private TextView coin_name;
    private TextView coin;
    private ExchangeAdapter exchangeAdapter;
    private CommonRefreshView commonRefreshView;
    /**
     * Last CoinBean tapped in the grid. It is null until the first tap, and load does not clear
     * it, so it keeps the last tapped bean across reloads.
     */
    private CoinBean select;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("兑换");

        coin = findViewById(R.id.coin);
        coin_name = findViewById(R.id.coin_name);
        commonRefreshView = findViewById(R.id.refreshView);
        exchangeAdapter = new ExchangeAdapter(mContext);
        exchangeAdapter.setOnItemClickListener(new OnItemClickListener<CoinBean>() {
            @Override
            public void onItemClick(CoinBean bean, int position) {
                select = bean;
            }
        });
        commonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<CoinBean>() {
            @Override
            public RefreshAdapter<CoinBean> getAdapter() {
                return exchangeAdapter;
            }

            @Override
            public void loadData(final int p, int pageSize, final CallBack<CoinBean> c) {
                // The rule list is fetched whole, and p and pageSize are not sent, so each load
                // clears the adapter and replaces its contents rather than appending.
                exchangeAdapter.clearData();
                HttpUtils.getExchangeRule(new HttpEntityCallBack<BaseEntity<ExchangeEntity>>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        c.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ExchangeEntity> entity, String msg) {

                        // getData() is used without a null check, so the response must carry data
                        // for this to succeed.
                        ExchangeEntity data = entity.getData();
                        List<CoinBean> rule = data.getRule();

                        c.onSuccess(rule);

                    }
                });
            }
        });

        RecyclerView recyclerView = commonRefreshView.getRecyclerView();
        recyclerView.setHasFixedSize(true);
        // Three columns, scrolling vertically, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));


        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 5, 20);
        // The decoration only sets spacing offsets between items and draws nothing.
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(itemDecoration);
        // load calls initData, so it runs after the data helper, layout manager and decoration are
        // in place.
        load();

        findViewById(R.id.btn_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard for when no item has been tapped yet: it shows a prompt and sends no
                // request.
                if (select == null) {
                    ToastUtil.show("请选择金额");
                    return;
                }

                HttpUtils.doExchange(select.getId(), new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                    @Override
                    public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                        ToastUtil.show(msg);
                        // After a successful exchange, both the option list and the asset info are
                        // fetched again so the shown balance follows the change.
                        load();
                    }
                });
            }
        });

    }

    /**
     * Starts two independent requests, the refresh view's initData (which goes through loadData
     * above) and the asset info request, and they may complete in either order.
     */
    private void load() {

        commonRefreshView.initData();

        HttpUtils.getAssetInfo(new HttpEntityCallBack<BaseEntity<AssetInfoEntity>>() {
            @Override
            public void onSuccess(BaseEntity<AssetInfoEntity> entity, String msg) {
                AssetInfoEntity data = entity.getData();
                // coin shows the votes value and coin_name shows the coin label from the asset
                // info.
                coin.setText(data.getVotes());
                coin_name.setText(data.getCoin());
            }
        });

    }
}
