/*
 * Runs a withdrawal screen: it loads the user's vote balance and the withdrawal config, shows a
 * live money preview as an amount is typed, and submits the withdrawal to the chosen account.
 * load() fills mCashTake and mRate from the config, and both the preview in onTextChanged and the
 * conversion in cash() depend on them. The account comes back from CashAccountActivity through
 * onActivityResult under request code 30. A successful submission calls load() again so the
 * balance and config are shown fresh.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.CoinAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.AccountEntity;
import com.prideren.rightchat.entity.AssetInfoEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.CashEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.StringUtil;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.utils.WordUtil;

import java.math.BigDecimal;

public class CashActivity extends AbsActivity {
    private TextView number;
    private EditText editText;
    private TextView info;
    private TextView mMoney;
    private CoinAdapter coinAdapter;
    private TextView cash_account;
    private ImageView cash_img;
    private AccountEntity accountEntity;
    private TextView cash_tv;
    /**
     * Deduction as a fraction; a config value of "10" (percent) is stored as 0.1. It stays 0 until
     * the config arrives.
     */
    private double mCashTake;
    /**
     * Divisor from votes to money. 0 means the config has not loaded yet, which both the preview
     * and cash() check for.
     */
    private double mRate;
    /**
     * Last config returned by cashConfig; its raw take string is also shown in the info label.
     */
    private CashEntity cashEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("提现");
        TextView title_right = findViewById(R.id.title_right);
        title_right.setText("提现记录");
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the withdrawal history screen.
                RouterUtils.openCashList(mContext);
            }
        });
        info = findViewById(R.id.info);
        editText = findViewById(R.id.edit);
        mMoney = findViewById(R.id.money);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text resets the preview to ¥0.00. Text that Double cannot parse returns
                // early and leaves the previous preview in place.
                if (s.length() > 0) {
                    double votes;
                    try {
                        votes = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (mRate != 0) {
                        // The preview deducts the take before converting. With 100 votes, take 0.1
                        // and rate 10: 100 * 0.9 / 10 = 9, shown as "¥9.00".
                        double v = votes * (1 - mCashTake) / mRate;
                        mMoney.setText(StringUtil.contact("¥", String.format("%.2f", v)));
                    }
                } else {
                    mMoney.setText(StringUtil.contact("¥", "0.00"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        number = findViewById(R.id.number);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        cash_account = findViewById(R.id.cash_account);
        cash_tv = findViewById(R.id.cash_name);
        cash_img = findViewById(R.id.cash_img);
        setOnclick(R.id.cash_account);
        // cash() only shows a message while mRate is still 0, so submitting only works once this load has
        // returned the config.
        load();
        setOnclick(R.id.submit);

    }

    /**
     * Checks the input, then the account, then the rate, in that order, and only then converts the
     * amount and submits it. Each failed check shows a toast and stops.
     */
    private void cash() {
        String votes = editText.getText().toString().trim();
        if (TextUtils.isEmpty(votes)) {
            ToastUtil.show(String.format(WordUtil.getString(R.string.profit_input_votes), "金额"));
            return;
        }
        if (accountEntity == null) {
            ToastUtil.show("请选择账户");
            return;
        }
        String v = "";
        try {
            // Without a loaded rate the submission stops with a message. An amount BigDecimal
            // cannot parse stops the same way.
            if (mRate == 0) {
                ToastUtil.show("提现配置加载中，请稍后再试");
                return;
            }
            // The amount sent is the typed votes divided by the rate, rounded half-up to two
            // decimals, with no take deducted. For example "100" at rate 3 gives "33.33". A value
            // like "abc" throws and is caught below.
            v = new BigDecimal(votes).divide(new BigDecimal(mRate), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            ToastUtil.show("请输入正确的金额");
            return;
        }

        // Sends the converted amount with the selected account id, and a loading dialog is shown
        // while the request runs.
        HttpUtils.setCash(v, accountEntity.getId(), new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {


            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                ToastUtil.show(msg);
                // Reloads so the displayed balance reflects the withdrawal.
                load();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
         if (v.getId() == R.id.cash_account) {
            Intent intent = new Intent(mContext, CashAccountActivity.class);
            // Passes the current account id so the picker can mark it; an empty string is sent
            // when none is chosen yet.
            intent.putExtra("cashAccountID", accountEntity == null ? "" : accountEntity.getId());
            // Request code 30 must match the check in onActivityResult.
            startActivityForResult(intent, 30);
        } else if (v.getId() == R.id.submit) {
            cash();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker with no result data leaves the current selection untouched.
        if (requestCode == 30 && data != null) {
            AccountEntity account = data.getParcelableExtra("account");
            // The selection is replaced before the null check, so a result without an "account"
            // extra clears the chosen account while the old labels stay on screen.
            accountEntity = account;
            if (accountEntity == null) return;

            // Only types 1 and 3 have a label and icon. Any other type clears the label and
            // icon, and the account text below is still updated.
            switch (accountEntity.getType()) {
                case 1:
                    cash_tv.setText("支付宝");
                    cash_img.setImageResource(R.mipmap.icon_al);
                    break;
                case 3:
                    cash_tv.setText("银行卡");
                    cash_img.setImageResource(R.mipmap.icon_cash_bank);
                    break;
                default:
                    cash_tv.setText("");
                    cash_img.setImageDrawable(null);
                    break;
            }
            cash_account.setText(accountEntity.getAccount());
        }
    }


    /**
     * Sends two independent requests whose replies may arrive in either order. One updates the
     * vote balance and the other updates the take, rate and label.
     */
    private void load() {
        HttpUtils.getAssetInfo(new HttpEntityCallBack<BaseEntity<AssetInfoEntity>>() {
            @Override
            public void onSuccess(BaseEntity<AssetInfoEntity> entity, String msg) {
                AssetInfoEntity data = entity.getData();
                number.setText(data.getVotes() + "");
            }
        });
        HttpUtils.cashConfig(new HttpEntityCallBack<BaseEntity<CashEntity>>() {
            @Override
            public void onSuccess(BaseEntity<CashEntity> entity, String msg) {
                cashEntity = entity.getData();
                // The take is a percent string, so "10" becomes 0.1 below. A non-numeric value
                // makes parseDouble throw here, before mRate is set.
                double take = Double.parseDouble(cashEntity.getCashTake());
                mCashTake = take / 100;
                mRate = Double.parseDouble(cashEntity.getCashRate());
                info.setText("实际到账金额(扣税" + cashEntity.getCashTake() + "%)");
            }
        });
    }
}
