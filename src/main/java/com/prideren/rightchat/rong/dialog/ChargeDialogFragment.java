/*
 * Recharge sheet shown during a call. It fetches the charge rules, turns each into a grid cell
 * whose tag holds the rule, hands the whole result to the PayPresenter and preselects the first
 * rule. The Alipay or WeChat button then passes the selected rule to the presenter as a coin
 * purchase and closes the sheet. The host must call setPayPresenter before the sheet is shown;
 * otherwise taps do nothing and the rules are never bound.
 */
package com.prideren.rightchat.rong.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.CoinAdapter;
import com.prideren.rightchat.dialog.AbsDialogFragment;
import com.prideren.rightchat.entity.BalanceBean;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.CoinBean;
import com.prideren.rightchat.entity.CoinEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.pay.PayPresenter;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge inside a call, with the rules and payment of CoinActivity.
 */
public class ChargeDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Set by the host. While it is null, the rules are not bound and clicks return early.
     */
    private PayPresenter mPayPresenter;
    /**
     * The rule of the last tapped cell, or the first rule once loading finishes. It is null until
     * the rules arrive, so a tap before then does nothing.
     */
    private CoinBean mSelect;

    public void setPayPresenter(PayPresenter payPresenter) {
        mPayPresenter = payPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_charge;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        setBottomWindow(window);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        CoinAdapter adapter = new CoinAdapter(mContext);
        // The cell's tag holds the CoinBean set during loading, so a tap gets its rule back
        // without an index lookup.
        adapter.setOnItemClickListener((bean, position) -> mSelect = (CoinBean) bean.getTag());
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_ali).setOnClickListener(this);
        findViewById(R.id.btn_wx).setOnClickListener(this);
        HttpUtils.getChargeRule(new HttpEntityCallBack<BaseEntity<BalanceBean>>() {
            @Override
            public void onSuccess(BaseEntity<BalanceBean> entity, String message) {
                List<CoinEntity> result = new ArrayList<>();
                for (CoinBean bean : entity.getData().getRule()) {
                    CoinEntity coinEntity = new CoinEntity();
                    // Keeping the rule as the tag lets the click listener and the preselection
                    // read it straight from the cell.
                    coinEntity.setTag(bean);
                    coinEntity.setTitle(bean.getCoin() + "钻石");
                    coinEntity.setSubTitle("￥" + bean.getMoney());
                    result.add(coinEntity);
                }
                adapter.setList(result);
                adapter.notifyDataSetChanged();
                if (mPayPresenter != null) {
                    // Gives the presenter the whole BalanceBean, including the pay channels, not
                    // only the rules shown here.
                    mPayPresenter.bind(entity.getData());
                }
                // The adapter draws the first rule as selected.
                if (result.size() > 0) {
                    mSelect = (CoinBean) result.get(0).getTag();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a rule is selected and a presenter is set, or when canClick
        // rejects the tap.
        if (mSelect == null || mPayPresenter == null || !canClick()) {
            return;
        }
        // Youth mode blocks payment, as on the coin screen.
        if (SpUtil.getInstance().getBooleanValue("Adolescent", false)) {
            RouterUtils.openLocus(mContext, false);
            return;
        }
        // The button id chooses the channel: btn_ali gives "ali", and the only other registered
        // button, btn_wx, gives "wx". requestType 0 is the coin purchase.
        mPayPresenter.pay(v.getId() == R.id.btn_ali ? "ali" : "wx", mSelect, 0);
        // The sheet closes at once. The outcome reaches the host through the presenter's
        // PayCallback, not through this dialog.
        dismiss();
    }
}
