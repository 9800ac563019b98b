/*
 * Paged list of the users the current user follows, shown in a CommonRefreshView with
 * pull-to-refresh and load-more. UserAdapter draws each row, taking the row's label from parse and
 * handling its button through onClick. onClick calls HttpUtils.setAttent for that user and then
 * calls initData to reload the list. Tapping anywhere else on a row opens that user's profile.
 */
package com.prideren.rightchat.ui;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.UserAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.entity.AttentEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.entity.UserEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;

import java.util.List;

/**
 * 我的关注
 */
public class AttentActivity extends AbsActivity {
    private CommonRefreshView commonRefreshView;
    private UserAdapter userAdapter;

    @Override
    protected void main() {
        super.main();
        setTitle("关注");
        userAdapter=new UserAdapter(mContext);
        // parse maps isAttent to the row's label: 1 gives the followed text, and any other value
        // gives the not-followed text.
        userAdapter.setUserParseCallBack(new UserAdapter.UserParseCallBack() {
            @Override
            public String parse(UserEntity userEntity) {
                if (userEntity.getIsAttent() == 1) {
                    return "已关注";
                } else {
                    return "未关注";
                }
            }

            @Override
            public void onClick(UserEntity userEntity) {
                // The whole list is reloaded instead of patching this row, so both the label and
                // the row itself match whatever the server returns next.
                HttpUtils.setAttent(mContext, userEntity.getId(), new CommonCallback<AttentEntity>() {
                    @Override
                    public void callback(AttentEntity bean) {
                        commonRefreshView.initData();
                    }
                });
            }
        });
        userAdapter.setOnItemClickListener(new OnItemClickListener<UserEntity>() {
            @Override
            public void onItemClick(UserEntity bean, int position) {
                RouterUtils.openUser(mContext, bean.getId());
            }
        });
        commonRefreshView=findViewById(R.id.refreshView);
        commonRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration itemDecoration=new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.line_575757));
        commonRefreshView.addItemDecoration(itemDecoration);
         commonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<UserEntity>() {
             @Override
             public RefreshAdapter<UserEntity> getAdapter() {
                 return userAdapter;
             }

             // p and pageSize come from CommonRefreshView and go to the server unchanged. The
             // inner data list of the response is handed to the view, and on an error
             // callback.onFailure reports the failure to the view.
             @Override
             public void loadData(int p, int pageSize, final CallBack<UserEntity> callback) {
                    HttpUtils.getAttentList(p,pageSize,new HttpEntityCallBack<BaseEntity<ListEntity<UserEntity>>>(){
                        @Override
                        public void onSuccess(BaseEntity<ListEntity<UserEntity>> userEntityListEntityBaseEntity, String str) {
                            List<UserEntity> list=userEntityListEntityBaseEntity.getData().getData();
                            callback.onSuccess(list);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            callback.onFailure();
                        }
                    });
             }
         });
         // Both gestures are enabled before initData starts the first load. That load needs the
         // adapter, layout manager and data helper set above.
         commonRefreshView.setRefreshEnable(true);
         commonRefreshView.setLoadMoreEnable(true);
         commonRefreshView.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ref;
    }
}
