/*
 * Shows the signed-in user's income screen. The header shows the nickname, account id and
 * round-cropped avatar, all read from the user entity cached in CommonAppConfig. The title-bar
 * link and two buttons each open another screen through RouterUtils. The balance comes from one
 * asset-info request whose votes value fills the money view. Because load() is called only from
 * main(), the balance is fetched once per screen creation and is not refreshed when the user comes
 * back.
 */
package com.prideren.rightchat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.AssetInfoEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.router.RouterUtils;

public class MyInComeActivity extends AbsActivity {

    /**
     * Filled asynchronously by load(), so it must be bound before load() is called at the end of
     * main().
     */
    private TextView money;

    @Override
    protected void main() {
        super.main();
        setTitle("我的收益");
        money = findViewById(R.id.money);
        // The title bar's right-hand text is made visible and turned into a link to the income
        // record list.
        TextView text = findViewById(R.id.title_right);
        text.setVisibility(View.VISIBLE);
        text.setText("收益记录");
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.openIncomeList(mContext);
            }
        });
        findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.openCash(mContext);
            }
        });
        findViewById(R.id.btn_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.openExchange(mContext);
            }
        });
        TextView name = findViewById(R.id.name);
        TextView id_code = findViewById(R.id.id);
        ImageView avatar = findViewById(R.id.avatar);
        // Header values come from the locally cached user entity, not from a network request.
        UserDetailEntity entity = CommonAppConfig.getInstance().getUserEntity();
        name.setText(entity.getUserNickname());
        id_code.setText("绑定账号:" + entity.getVid());
        ImgLoader.displaycircleCrop(mContext, entity.getAvatar(), avatar);
        // Called last, after every view it writes to has been looked up.
        load();
    }
    private void load() {
        // Only the success callback is overridden here. The votes field of the returned data is
        // shown as the income figure.
        HttpUtils.getAssetInfo(new HttpEntityCallBack<BaseEntity<AssetInfoEntity>>() {
            @Override
            public void onSuccess(BaseEntity<AssetInfoEntity> entity, String s) {
                AssetInfoEntity info = entity.getData();
                money.setText(info.getVotes());
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }
}
