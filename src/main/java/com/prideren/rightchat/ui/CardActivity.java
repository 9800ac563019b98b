/*
 * Real-name verification, where the user enters a name and an ID number and submits them. main()
 * reads type from the intent and calls load(), which fetches the stored auth info. If both name
 * and number are present, load() fills them in, and unless type is 2 it makes both fields
 * unfocusable so they cannot be edited. submin() checks that both inputs are non-empty, sends them
 * with setAuth, shows the server message and closes the screen on success.
 */
package com.prideren.rightchat.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.CardEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.ToastUtil;

/**
 * 实名认证
 */
public class CardActivity extends AbsActivity {

    private CardEntity cardEntity;
    private EditText mCardId;
    private EditText mCardName;

    // 为 2 时已有信息仍可编辑
    private int type;

    @Override
    protected void main() {
        super.main();
        setTitle("实名认证");
        // Defaults to 0 when the extra is absent, and 0 locks any fields that load() fills.
        type = getIntent().getIntExtra("type", 0);
        mCardId = findViewById(R.id.edit_number);
        mCardName = findViewById(R.id.edit_name);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submin();
            }
        });
        load();
    }

    private void submin() {
        String cardId = mCardId.getText().toString();
        String cardName = mCardName.getText().toString();
        // isEmpty only catches null or zero length, so input made of spaces passes this check.
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(cardName)) {
            ToastUtil.show("请输入身份证信息");
            return;
        }
        // The name is passed first and the number second, the reverse of the order in which they
        // are read above.
        HttpUtils.setAuth(cardName, cardId, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EmptyEntity> baseEntity, String msg) {
                ToastUtil.show(msg);
                finish();
            }
        });
    }

    private void load() {
        HttpUtils.getAuthInfo(new HttpEntityCallBack<BaseEntity<CardEntity>>() {
            @Override
            public void onSuccess(BaseEntity<CardEntity> baseEntity, String msg) {
                cardEntity = baseEntity.getData();
                // name goes into mCardName. identity holds the certificate number and goes into
                // mCardId.
                String name = cardEntity.getName();
                String identity = cardEntity.getCerNo();

                // If either stored value is missing, neither field is filled and both stay
                // editable.
                if (TextUtils.isEmpty(identity) || TextUtils.isEmpty(name)) {
                    return;
                }
                // setFocusable(false) stops typing into fields that are already filled; type 2
                // skips this so the stored values can still be changed.
                if (type != 2) {
                    mCardId.setFocusable(false);
                    mCardName.setFocusable(false);
                }
                mCardId.setText(identity);
                mCardName.setText(name);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face;
    }

}
