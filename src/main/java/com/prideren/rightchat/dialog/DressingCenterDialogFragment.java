/*
 * A bottom sheet that sells one item in several price options (SKUs) and places the order. The
 * caller must call setEntity before the sheet is shown; onActivityCreated then fills the views,
 * lets the user pick a SKU and optionally look up a recipient by ID, and wires four pay buttons to
 * buy with a payment type. buy sends the order to the server. Coin and score orders finish at
 * once, while WeChat and Alipay orders are handed to PayPresenter, whose callback ends the
 * purchase. The isBuying flag is shared by buy, its HTTP callback and the presenter callback. The
 * recipient in selectUser comes from the search box or from onActivityResult.
 */
package com.prideren.rightchat.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.SkuAdapter;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.ItemDecoration;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.entity.HomeEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.entity.OrderEntity;
import com.prideren.rightchat.entity.SkuEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.pay.PayCallback;
import com.prideren.rightchat.pay.PayPresenter;
import com.prideren.rightchat.utils.StringUtil;
import com.prideren.rightchat.utils.ToastUtil;

import java.util.List;

public class DressingCenterDialogFragment extends AbsDialogFragment {

    private int sex;
    private EditText editText;
    private DressingCenterEntity entity;
    private PayPresenter presenter;
    /**
     * Index of the chosen SKU, sent to the server with the order; it stays 0 until a SKU is
     * tapped, which matches the first SKU being preselected.
     */
    private int selectPos;
    private SkuEntity skuEntity;
    /**
     * Recipient of the purchase; while null, buy sends an empty string as the recipient ID.
     */
    private HomeEntity selectUser;
    private TextView money;
    private TextView score;
    private String type;
    /**
     * True from the moment an order request starts until it fails or the purchase finishes, so a
     * second tap on a pay button cannot start a parallel order.
     */
    private boolean isBuying;
    /**
     * When 0 or 2, the recipient rows are hidden in onActivityCreated.
     */
    private int pos_type;

    public DressingCenterDialogFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dressing_center;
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
        WindowManager.LayoutParams params = window.getAttributes();
        // The sheet is pinned to the bottom and spans the full width; the height is left as the
        // style defines it.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);

    }
    /**
     * Must be called before the fragment's activity is created, because onActivityCreated reads
     * these fields and closes the sheet if entity is null.
     */
    public void setEntity(DressingCenterEntity entity, String type,int pos_type) {
        this.entity = entity;
        this.type = type;
        this.pos_type=pos_type;
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the fragment is rebuilt (rotation), setEntity was not called on it, so it closes.
        if (entity == null) {
            dismiss();
            return;
        }

        // The presenter's callback is the only place that ends a WeChat or Alipay purchase, both
        // by toast and by clearing isBuying.
        presenter = new PayPresenter(getActivity());
        presenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.show("购买成功!");
                isBuying = false;
                dismiss();
            }

            @Override
            public void onFailed() {
                ToastUtil.show("支付失败");
                isBuying = false;
            }
        });

        String url = entity.getMaterial();


        money = findViewById(R.id.money);
        score = findViewById(R.id.score);


        // Closes early without a SKU list, since the code below takes the first SKU and fills the
        // list from it.
        if (entity.getSku() == null) {
            dismiss();
            return;
        }

        TextView msg = findViewById(R.id.msg);
        msg.setText(entity.getName() + "有效期");

        type.equals("driver");
        // Values 0 and 2 hide both the resend row and the user row, so the recipient search is not
        // offered.
        if (pos_type==2||pos_type==0){
            findViewById(R.id.ll_resend).setVisibility(View.GONE);
            findViewById(R.id.ll_user).setVisibility(View.GONE);
        }


        editText = findViewById(R.id.edit);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search only uses the first user in the returned list; an empty input shows a
                // toast and sends no request.
                String id = editText.getText().toString();
                if (id.isEmpty()) {
                    ToastUtil.show("请输入ID");
                    return;
                }
                HttpUtils.search(id, 1, 1, new HttpEntityCallBack<BaseEntity<ListEntity<HomeEntity>>>() {
                    @Override
                    public void onSuccess(BaseEntity<ListEntity<HomeEntity>> data, String msg) {
                        List<HomeEntity> list = data.getData().getData();
                        // No match also clears the recipient and its avatar and name, so an
                        // earlier result is not kept and sent with the next order.
                        if (list == null || list.size() == 0) {
                            ToastUtil.show("未查询到用户");
                            selectUser = null;
                            ImageView avatar = findViewById(R.id.avatar);
                            avatar.setImageBitmap(null);
                            TextView name = findViewById(R.id.name_u);
                            name.setText("");
                            return;
                        }
                        selectUser = list.get(0);
                        ImageView avatar = findViewById(R.id.avatar);
                        ImgLoader.displaycircleCrop(mContext, selectUser.getAvatar(), avatar);
                        TextView name = findViewById(R.id.name_u);
                        name.setText(selectUser.getUserNickname());

                    }
                });
            }
        });



        // The first SKU is preselected, so the prices show before any tap and selectPos stays
        // consistent at 0.
        skuEntity = entity.getSku().get(0);

        money.setText("" + skuEntity.getMoney());
        score.setText("" + skuEntity.getScore());


        sex = CommonAppConfig.getInstance().getUserEntity().getSex();
        // For a user whose sex value is 2, the score price and the score pay button are hidden,
        // which leaves only coin, WeChat and Alipay.
        if (sex == 2) {
            findViewById(R.id.score_ll).setVisibility(View.GONE);
            findViewById(R.id.pay_2).setVisibility(View.GONE);
        }



        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        ItemDecoration  itemDecoration  = new ItemDecoration (mContext,0,10,10);
        // The decoration only adds spacing between items and draws nothing.
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        SkuAdapter adapter = new SkuAdapter(mContext);

        // A tap updates the shown prices and both skuEntity and selectPos, which buy uses for the
        // order and the Alipay details.
        adapter.setOnItemClickListener(new OnItemClickListener<SkuEntity>() {
            @Override
            public void onItemClick(SkuEntity bean, int position) {
                skuEntity = bean;
                money.setText("" + skuEntity.getMoney());
                score.setText("" + skuEntity.getScore());
                selectPos = position;
            }
        });

        adapter.setList(entity.getSku());

        recyclerView.setAdapter(adapter);

        findViewById(R.id.pay_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy("coin");
            }
        });

        findViewById(R.id.pay_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy("score");
            }
        });

        findViewById(R.id.pay_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy("weixin");
            }
        });

        findViewById(R.id.pay_al).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy("alipay");
            }
        });

        findViewById(R.id.close_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.close_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 carries the chosen recipient in the "toUid" extra; a result without
        // that extra clears the recipient, while a null intent leaves it unchanged.
        if (requestCode == 200) {
            if (data == null) return;
            HomeEntity selectUser = data.getParcelableExtra("toUid");
            if (selectUser != null) {
                this.selectUser = selectUser;
            }else {
                this.selectUser=null;
            }
        }
    }

    /**
     * Places an order for the current entity, SKU index and recipient with the given payment type
     * ("coin", "score", "weixin" or "alipay").
     */
    private void buy(String type) {
        // Blocks a second order while one is in flight. The flag is cleared by a failed order, a
        // coin success or the payment presenter's callback.
        if (isBuying) {
            ToastUtil.show("请稍后重试!");
            return;
        }
        isBuying = true;
        long id = entity.getId();
        // The entity ID goes as a string and the recipient as its ID or an empty string, so the
        // server sees "no recipient" rather than a null.
        HttpUtils.buyOrnament(type, selectUser==null?"":selectUser.getId(), id + "", selectPos, new HttpEntityCallBack<BaseEntity<OrderEntity>>() {
            @Override
            public void onError(int code, String msg) {
                // Cleared before the default error handling so the user can try again after a
                // failed order.
                isBuying = false;
                super.onError(code, msg);
            }

            @Override
            public void onSuccess(BaseEntity<OrderEntity> data, String msg) {
                // Coin and score orders are settled by this request alone, so success ends the
                // purchase here without the presenter.
                if (type.equals("coin") || type.equals("score")) {
                    ToastUtil.show("购买成功!");
                    isBuying = false;
                    dismiss();
                } else {
                    // For third-party payment, isBuying stays true until the presenter reports
                    // success or failure.
                    OrderEntity orderEntity = data.getData();

                    if (type.equals("weixin")) {
                        presenter.payOrderWx(orderEntity);
                    } else if (type.equals("alipay")) {

                        // Alipay gets the SKU's money as the amount, the coin count with a suffix
                        // as the subject, and an extra-info string built from pieces in the order
                        // uid, money, changeid (the SKU ID) and coin.
                        String money = skuEntity.getMoney();

                        String coin = StringUtil.contact(skuEntity.getCoin() + "", "钻石");

                        String extInf = StringUtil.contact("&uid=", CommonAppConfig.getInstance().getUid(), "&money=", money, "&changeid=", skuEntity.getId() + "", "&coin=", skuEntity.getCoin() + "");

                        presenter.payOrderAli(money, coin, extInf, orderEntity);
                    }

                }
            }
        });
    }


}
