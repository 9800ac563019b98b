/*
 * Shows the user's two verification items, real-name and real-person, as a two-row list built from
 * one server call. A tap on an item that is not yet verified goes to the screen that handles it.
 * The list is rebuilt through CommonRefreshView's data helper each time refreshData runs: once at
 * start, and again when a result arrives for request code 1000. The real-name status from the last
 * load is kept in a field so a tap on the first row can pass it to the ID-card screen.
 */
package com.prideren.rightchat.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.AuthAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.entity.AuthImgEntity;
import com.prideren.rightchat.http.CommonHttp;
import com.prideren.rightchat.http.HttpCallback;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthActivity extends AbsActivity  implements View.OnClickListener {

    private AuthAdapter authAdapter;
    private CommonRefreshView commonRefreshView;
    /**
     * Real-name review status from the last getAuthInfo response, mapped to row text in loadData
     * as -1, 0, 1 or 2. It stays 0 until the first load sets it.
     */
    private int status;
    @Override
    protected void main() {
        setTitle("我的认证");
        commonRefreshView=findViewById(R.id.refreshView);
        commonRefreshView.setLoadMoreEnable(false);
        commonRefreshView.setBackgroundColor(Color.WHITE);
        authAdapter=new AuthAdapter(mContext);
        commonRefreshView.setRefreshEnable(true);
        commonRefreshView.setLoadMoreEnable(false);
        commonRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows whose state text equals the verified string do nothing. Position 0 is the real-name
        // row and any other position is the real-person row, matching the order in which loadData
        // adds them.
        authAdapter.setOnItemClickListener(new OnItemClickListener<AuthImgEntity>() {
            @Override
            public void onItemClick(AuthImgEntity entity, int position) {
                if(!entity.getState().equals("已认证")){
                    if(position==0){
                        RouterUtils.openCardID(mContext,status);
                    }else
                    {
                        RouterUtils.openFace(mContext);
                    }
                }

            }
        });
        commonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<AuthImgEntity>() {
            @Override
            public RefreshAdapter<AuthImgEntity> getAdapter() {
                return authAdapter;
            }

            @Override
            public void loadData(int p, int pageSize, final CallBack<AuthImgEntity> callback) {
                // p and pageSize are not used, since the whole list comes from one call and
                // load-more is off. The response must have code 0 and at least one info entry; the
                // first entry is parsed as JSON with is_real and status, and anything else reports
                // failure. Example: status 2 and is_real 1 give the rows (real-name, not passed)
                // and (real-person, verified). A status outside -1 to 2 leaves the first row's
                // state unset.
                CommonHttp.getAuthInfo(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if(code==0){
                           if(info.length>0){
                               JSONObject jsonObject= JSON.parseObject(info[0]);
                               int real=jsonObject.getInteger("is_real");
                               status=jsonObject.getInteger("status");
                               List<AuthImgEntity> list=new ArrayList<>();
                               AuthImgEntity authImgEntity=new AuthImgEntity();
                               authImgEntity.setRes(R.mipmap.icon_auth_2);
                               authImgEntity.setTitle("实名认证");
                               if(status==-1){
                                   authImgEntity.setState("未认证");
                               }else if(status==0){
                                   authImgEntity.setState("审核中");
                               }else if(status==1){
                                   authImgEntity.setState("已认证");
                               }else if(status==2){
                                   authImgEntity.setState("认证未通过");
                               }
                               AuthImgEntity authImgEntity1=new AuthImgEntity();
                               authImgEntity1.setRes(R.mipmap.icon_auth_1);
                               authImgEntity1.setTitle("真人认证");
                               if(real==1){
                                   authImgEntity1.setState("已认证");
                               }else
                               {
                                   authImgEntity1.setState("未认证");
                               }
                               list.add(authImgEntity);
                               list.add(authImgEntity1);
                               callback.onSuccess(list);
                           }else
                           {
                               callback.onFailure();
                           }

                        }else {
                          callback.onFailure();
                        }
                    }
                });
            }
        });
        refreshData();
    }

    @Override
    public void onClick(View view) {
    }

    private void refreshData(){
        commonRefreshView.initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1000){
            refreshData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ref;
    }
}
