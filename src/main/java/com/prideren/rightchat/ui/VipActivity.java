/*
 * Shows the signed-in user's membership page: avatar and nickname come from the app-wide user
 * entity, and a two-column grid of privileges comes from the server. main() wires the views and
 * then calls loadData(). Its success callback fills the adapter, the privilege counts and the
 * membership status, and it keeps the plan list in the rule field. The submit button reads that
 * field, so it does nothing until the request has succeeded; after that it opens VipDialogFragment
 * with those plans.
 */
package com.prideren.rightchat.ui;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.VipAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.dialog.VipDialogFragment;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.entity.Vip;
import com.prideren.rightchat.entity.VipInfoEntity;
import com.prideren.rightchat.entity.VipLegeEntity;
import com.prideren.rightchat.entity.VipRuleEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.DialogUitl;

import java.util.List;

public class VipActivity extends AbsActivity {


    private TextView vip_num, vip_num2, state;
    private RecyclerView recyclerView;
    private VipAdapter vipAdapter;
    /**
     * Plans from the last successful rule request. This stays null until loadData's callback sets
     * it, and the submit handler depends on that.
     */
    private List<VipInfoEntity> rule;

    @Override
    protected void main() {
        super.main();
        setTitle("会员中心");
        vip_num = findViewById(R.id.vip_num);
        vip_num2 = findViewById(R.id.vip_num_2);
        state = findViewById(R.id.state);
        recyclerView = findViewById(R.id.recycler_view);
        // Two privilege cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        vipAdapter = new VipAdapter(mContext);
        recyclerView.setAdapter(vipAdapter);

        UserDetailEntity userEntity = CommonAppConfig.getInstance().getUserEntity();
        ImageView viewById = findViewById(R.id.avatar);

        ImgLoader.displaycircleCrop(mContext, userEntity.getAvatar(), viewById);

        TextView textViewById = findViewById(R.id.name);
        textViewById.setText(userEntity.getUserNickname());

        // Runs after the adapter and the count views are set up, because the success callback
        // writes to all of them.
        loadData();

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the rule request has returned is ignored rather than opening an
                // empty dialog.
                if (rule==null){
                    return;
                }
                VipDialogFragment vipDialogFragment = new VipDialogFragment();
                vipDialogFragment.setRule(rule);
                vipDialogFragment.show(getSupportFragmentManager(),VipDialogFragment.class.getSimpleName());
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Labels are keyed by their string resource ids: the first two include getCoinMoney with a
     * money unit, and the third includes getCoin with a coin unit.
     */
    private void Buy(VipInfoEntity vipInfoEntity) {
        SparseArray<String> array = new SparseArray<>();
        array.put(R.string.pay_ali, "支付宝支付" + vipInfoEntity.getCoinMoney() + "元");
        array.put(R.string.pay_weix, "微信支付" + vipInfoEntity.getCoinMoney() + "元");
        array.put(R.string.pay_ye, "余额支付" + vipInfoEntity.getCoin() + "钻石");
        Integer[] integers = {R.string.pay_ali, R.string.pay_weix, R.string.pay_ye};

        DialogUitl.showStringArrayDialog(mContext, array,  new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
            }
        });
    }


    private void loadData() {
        HttpUtils.getVipRule(new HttpEntityCallBack<BaseEntity<VipRuleEntity>>() {
            @Override
            public void onSuccess(BaseEntity<VipRuleEntity> entity, String msg) {
                VipRuleEntity data = entity.getData();
                // Replaces the plan list on every successful response.
                rule = data.getRule();

                List<VipLegeEntity> list = data.getPrivilegeList();
                vipAdapter.setList(list);
                vipAdapter.notifyDataSetChanged();

                // One size feeds both labels. For example, 6 privileges show "6" and "共计6项权限".
                int size = list.size();
                vip_num.setText(size + "");
                vip_num2.setText("共计" + size + "项权限");
                Vip vip = data.getVip();
                // Only isVip == 1 counts as a member and shows the end time; any other value shows
                // the not-yet-opened text.
                if (vip.getIsVip() == 1) {
                    state.setText(vip.getEndTime());
                } else {
                    state.setText("暂未开通会员");
                }


            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }


}
