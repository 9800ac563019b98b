/*
 * Screen for applying as a matchmaker. On start, load asks the server whether the user is verified
 * and shows the ll_auth row, which opens the verification screen, only when isAuth is 0. The
 * submit button sends the application with a loading dialog and shows the server's message on
 * success. The screen stays open afterwards.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.ToastUtil;

public class ApplyingMatchmakerActivity extends AbsActivity {
    private View ll_auth;
    @Override
    protected void main() {
        super.main();
        setTitle("申请红娘");
        ll_auth=findViewById(R.id.ll_auth);
        ll_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.openAuth(mContext);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two overrides tell the HTTP callback to use a loading dialog built by
                // DialogUitl for this request. Only success is handled here.
                HttpUtils.setHnAuth(new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.loadingDialog(mContext);
                    }

                    @Override
                    public void onSuccess(BaseEntity<EmptyEntity> emptyEntityBaseEntity, String str) {
                        ToastUtil.show(str);
                    }
                });
            }
        });
        load();
    }

    private void load(){
        // Reads data.info.isAuth from the response; any value other than 0 hides the verification
        // row. load runs only from main, so the row is not re-checked after the user comes back
        // from the verification screen.
        HttpUtils.getHnAuth(new HttpEntityCallBack<BaseEntity<JSONObject>>() {
            @Override
            public void onSuccess(BaseEntity<JSONObject> baseEntity, String str) {
                JSONObject jsonObject=baseEntity.getData();
                Integer isAuth=jsonObject.getJSONObject("info").getInteger("isAuth");
                ll_auth.setVisibility(isAuth==0?View.VISIBLE:View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_matchmaker;
    }
}
