/*
 * Shows one shop good passed in the "good" extra with its image, texts and score price, and lets
 * the user open an address screen or buy. Each onResume calls loadAddress, which asks the server
 * for the delivery address and the user's asset score and fills their views when each reply
 * arrives. The address loaded there is the one passed to the address screen, so returning from
 * that screen shows any change. Buying sends the good's id and shows the server's message.
 */
package com.prideren.rightchat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.AssetInfoEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.GoodAddressEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.ToastUtil;

public class ShopDetailActivity extends AbsActivity {
    /**
     * Read from the intent in main and dereferenced at once, so the launching screen must supply
     * the "good" extra.
     */
    private DressingCenterEntity good;
    /**
     * Stays null until the first getAddress success, so an address tap before that passes null to
     * the address screen.
     */
    private GoodAddressEntity addressEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void main() {
        super.main();
        good = getIntent().getParcelableExtra("good");
        setTitle(good.getName());
        ImageView viewById = findViewById(R.id.image);
        ImgLoader.display(mContext, good.getThumb(), 10, viewById);
        TextView dec = findViewById(R.id.decoration);
        dec.setText(good.getDescription());

        TextView detail = findViewById(R.id.detail);
        detail.setText(good.getDetail());

        TextView tvPrice = findViewById(R.id.price);
        // Concatenated with "" so a String is passed and the view shows the number itself.
        tvPrice.setText(good.getScore() + "");

        TextView address = findViewById(R.id.address);
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.openGoodAddress(mContext, addressEntity);
            }
        });
        View buy = findViewById(R.id.buy);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request with no confirmation step, and only the success
                // message is shown.
                HttpUtils.excGoods(good.getId() + "", new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                    @Override
                    public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * Sends two independent requests whose replies can arrive in either order; each callback
     * touches only its own view.
     */
    private void loadAddress() {
        HttpUtils.getAddress(new HttpEntityCallBack<BaseEntity<GoodAddressEntity>>() {
            @Override
            public void onSuccess(BaseEntity<GoodAddressEntity> entity, String msg) {
                addressEntity = entity.getData();
                TextView address = findViewById(R.id.address);
                address.setText(addressEntity.getContactAddress());
            }
        });
        HttpUtils.getAssetInfo(new HttpEntityCallBack<BaseEntity<AssetInfoEntity>>() {
            @Override
            public void onSuccess(BaseEntity<AssetInfoEntity> entity, String msg) {
                AssetInfoEntity data = entity.getData();
                TextView tvRose = findViewById(R.id.my_rose);
                tvRose.setText("我的玫瑰" + data.getScore());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so data changed on the address screen appears when the user
        // comes back.
        loadAddress();
    }
}
