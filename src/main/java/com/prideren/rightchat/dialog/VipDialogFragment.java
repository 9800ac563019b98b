/*
 * Shows VIP plans as a horizontal list in a sheet pinned to the bottom of the screen and lets the
 * user buy the selected plan. The caller must call setRule before the dialog is shown, because
 * onActivityCreated closes the dialog at once when no list was set. Each pay button reads the
 * adapter's current selection. The wx and ali buttons build order fields and pass them to a
 * PayPresenter, while pay_1 requests an order through HttpUtils.getVipOrder. On success, either
 * path shows a toast and dismisses the dialog, and the presenter is released in onDestroy.
 */
package com.prideren.rightchat.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.VipInfoAdapter;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.conf.HtmlConfig;
import com.prideren.rightchat.custom.ItemDecoration;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.CoinBean;
import com.prideren.rightchat.entity.OrderEntity;
import com.prideren.rightchat.entity.VipInfoEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.pay.PayCallback;
import com.prideren.rightchat.pay.PayPresenter;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.StringUtil;
import com.prideren.rightchat.utils.ToastUtil;

import java.util.List;

public class VipDialogFragment extends AbsDialogFragment {

    private RecyclerView recycler_view;

    private VipInfoAdapter vipInfoAdapter;

    /**
     * Plans to display, handed over by setRule and read only in onActivityCreated.
     */
    private List<VipInfoEntity> rule;

    /**
     * Created in onActivityCreated after the rule check passes, then released and set to null in
     * onDestroy.
     */
    private PayPresenter mPayPresenter;

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vip;
    }

    /**
     * Makes the sheet full width and 520 dp tall, converted to pixels for the screen density,
     * anchored at the bottom.
     */
    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(520);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rule lives only in a field and is never read from savedInstanceState, so without a
        // setRule call there are no plans to show and the dialog closes instead.
        if (rule == null) {
            dismiss();
            return;
        }
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_view.setLayoutManager(manager);
        vipInfoAdapter = new VipInfoAdapter(mContext);
        vipInfoAdapter.setList(rule);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0x0FFFFFFF, 10, 10);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        recycler_view.addItemDecoration(itemDecoration);
        recycler_view.setAdapter(vipInfoAdapter);

        // The presenter is bound to the host activity, so it is built here, once the activity
        // exists.
        mPayPresenter = new PayPresenter(getActivity());
        mPayPresenter.setServiceNameAli("Vip.GetAliOrder");
        mPayPresenter.setAliCallbackUrl(HtmlConfig.ALI_PAY_VIP_URL);
        // A successful payment toasts and closes the dialog.
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.show("支付成功");
                dismiss();
            }

            @Override
            public void onFailed() {

            }
        });
        findViewById(R.id.user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //会员卡协议
                RouterUtils.forward(mContext, HtmlConfig.VIPSERVICE);
            }
        });
        findViewById(R.id.pay_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read at click time, so the plan chosen last is the one bought.
                VipInfoEntity infoEntity = vipInfoAdapter.getSelectInfo();
                payYE(infoEntity);
            }
        });
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.pay_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipInfoEntity infoEntity = vipInfoAdapter.getSelectInfo();
                pay("wx", infoEntity);
            }
        });
        findViewById(R.id.pay_al).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipInfoEntity infoEntity = vipInfoAdapter.getSelectInfo();
                pay("ali", infoEntity);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPayPresenter != null) {
            mPayPresenter.release();
        }
        mPayPresenter = null;
    }

    /**
     * Must be called before the dialog is shown. The list is passed to the adapter as given.
     */
    public void setRule(List<VipInfoEntity> rule) {
        this.rule = rule;
    }

    /**
     * Builds the presenter's arguments from the plan. The amount comes from getCoinMoney, and the
     * product name joins the plan name with the 会员 suffix. The description is a query-style string
     * of uid, token, money and vipid: for plan id 3 costing "30" it reads
     * &uid=<uid>&token=<token>&money=30&vipid=3. The plan id is also passed as a string, followed
     * by 1.
     */
    private void pay(String payType, VipInfoEntity infoEntity) {
        CoinBean coinEntity = new CoinBean();
        coinEntity.setMoney(infoEntity.getCoinMoney());
        coinEntity.setCoin(infoEntity.getCoin() + "");
        String coinMoney = infoEntity.getCoinMoney();//折合的价格（就是要付的钱）
        String product_name = StringUtil.contact(infoEntity.getName(), "会员");
        String product_description = StringUtil.contact(
                "&uid=", CommonAppConfig.getInstance().getUid(),
                "&token=", CommonAppConfig.getInstance().getToken(),
                "&money=", coinMoney,
                "&vipid=", infoEntity.getId() + "");
        mPayPresenter.pay(payType, coinMoney, product_name, product_description, "" + infoEntity.getId(), 1);
    }


    /**
     * Requests an order for the plan id with "0" as the second argument, and shows a loading
     * dialog while the request runs.
     */
    private void payYE(VipInfoEntity infoEntity) {
        HttpUtils.getVipOrder(infoEntity.getId() + "", "0", new HttpEntityCallBack<BaseEntity<OrderEntity>>() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onSuccess(BaseEntity<OrderEntity> orderEntityBaseEntity, String msg) {
                // msg is the text returned with the response, shown as is before the dialog
                // closes.
                ToastUtil.show(msg);
                dismiss();
            }


        });
    }
}
