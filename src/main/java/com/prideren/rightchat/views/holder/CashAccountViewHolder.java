/*
 * Validates the form, then posts the account with setCashAccount. On success it clears the fields,
 * detaches the view and notifies the callback; the callback also hears of request errors. The
 * radio choice decides both the type code sent and whether the bank field is shown and checked.
 * isShowed() tells the host whether the form is attached to a parent, since closing and a
 * successful submit both remove it.
 */
package com.prideren.rightchat.views.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CallBack;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.views.vh.AbsViewHolder;

/**
 * Form over the account list that adds an Alipay (type 1) or bank card (type 3) account.
 */
public class CashAccountViewHolder extends AbsViewHolder implements View.OnClickListener {

    private RadioGroup mType;
    private EditText mName;
    private EditText mAccount;
    private EditText mBank;
    /**
     * Optional; both callback paths check it for null before use.
     */
    private CallBack mCallBack;

    public CashAccountViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_cash_account_add;
    }

    @Override
    public void init() {
        mType = findViewById(R.id.radio_group);
        mName = findViewById(R.id.name);
        mAccount = findViewById(R.id.account);
        mBank = findViewById(R.id.bank);
        // Only a bank card needs the bank's name.
        mType.setOnCheckedChangeListener((group, checkedId) -> mBank.setVisibility(checkedId == R.id.btn_bank ? View.VISIBLE : View.GONE));
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public boolean isShowed() {
        return mContentView.getParent() != null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            removeFromParent();
            return;
        }
        // Any choice other than the bank button, including nothing checked (-1), is sent as type
        // 1.
        int type = mType.getCheckedRadioButtonId() == R.id.btn_bank ? 3 : 1;
        String name = mName.getText().toString().trim();
        String account = mAccount.getText().toString().trim();
        // Bank text is sent only for type 3, so text left in the hidden field is dropped for type
        // 1.
        String bank = type == 3 ? mBank.getText().toString().trim() : "";
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account) || (type == 3 && TextUtils.isEmpty(bank))) {
            ToastUtil.show("请填写完整的账号信息");
            return;
        }
        // Checked after validation, so an incomplete form always shows its toast whatever
        // canClick() returns.
        if (!canClick()) {
            return;
        }
        HttpUtils.setCashAccount(type, name, account, bank, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EmptyEntity> data, String msg) {
                ToastUtil.show(msg);
                mName.setText("");
                mAccount.setText("");
                // Clearing all fields, bank included, makes the form start empty when shown again.
                mBank.setText("");
                removeFromParent();
                if (mCallBack != null) {
                    mCallBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The superclass handling runs first, then the caller is told; the form stays
                // attached so the user can retry.
                super.onError(code, msg);
                if (mCallBack != null) {
                    mCallBack.onError();
                }
            }
        });
    }
}
