/*
 * Shows invite reward details from an `InviteInfoEntity` passed in the intent: rule text, reward,
 * and the charge and gift divisions as percentages. The title-bar button and `btn_1` each forward
 * to a separate HTML page.
 */
package com.prideren.rightchat.ui;

import android.view.View;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.HtmlConfig;
import com.prideren.rightchat.entity.InviteInfoEntity;
import com.prideren.rightchat.router.RouterUtils;

public class InviteInfoActivity extends AbsActivity {
    private TextView tv;
    private InviteInfoEntity inviteInfoEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_info;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("邀请收益");
        TextView title_right = findViewById(R.id.title_right);
        title_right.setText("收益明细");
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards to the page configured as `HtmlConfig.profit`.
                RouterUtils.forward(mContext, HtmlConfig.profit);
            }
        });
        // The entity is read from the `invinfo` extra and used right away, so the caller must
        // supply it.
        inviteInfoEntity = getIntent().getParcelableExtra("invinfo");
        tv = findViewById(R.id.tv);
        tv.setText(inviteInfoEntity.getRule());
        TextView reward = findViewById(R.id.reward);
        reward.setText(inviteInfoEntity.getReward());
        TextView charge = findViewById(R.id.charge);
        // Division values are shown with a percent sign appended.
        charge.setText(inviteInfoEntity.getChargeDivision() + "%");
        TextView gift = findViewById(R.id.gift);
        gift.setText(inviteInfoEntity.getGiftDivision() + "%");
        findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.forward(mContext, HtmlConfig.AGENTCASH);
            }
        });
    }
}
