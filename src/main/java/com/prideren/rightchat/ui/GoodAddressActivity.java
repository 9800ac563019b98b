/*
 * Edits a shipping address. If the starting intent carries a "goodAddress" parcelable, its
 * address, phone and contact name prefill the three fields. The buy button sends the current field
 * values to HttpUtils.addAddress and shows the server's message.
 */
package com.prideren.rightchat.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.GoodAddressEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.ToastUtil;

public class GoodAddressActivity extends AbsActivity {
    private GoodAddressEntity goodAddress;
    private EditText address;
    private EditText phone;
    private EditText name;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_address;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("收货地址");

        Intent intent = getIntent();
        // If the extra is absent, goodAddress stays null and the fields start blank.
        goodAddress = intent.getParcelableExtra("goodAddress");

        phone = findViewById(R.id.phone);
        address = findViewById(R.id.address);
        name = findViewById(R.id.name);

        if (goodAddress != null) {
            address.setText(goodAddress.getContactAddress());
            phone.setText(goodAddress.getContactMobile());
            name.setText(goodAddress.getContactName());
        }

        findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAddress();
            }
        });


    }

    private void setAddress() {

        // Values are sent untrimmed and unvalidated, including empty strings, in the order
        // address, phone, name. The activity stays open after success.
        HttpUtils.addAddress(address.getText().toString(), phone.getText().toString(), name.getText().toString(),
                new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                    @Override
                    public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                        ToastUtil.show(msg);
                    }
                });

    }
}
