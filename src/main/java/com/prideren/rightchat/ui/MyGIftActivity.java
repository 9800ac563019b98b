/*
 * Paged gift list for one user, shown in a three-column grid. The CommonRefreshView asks its
 * DataHelper for the adapter and for each page. The helper requests that page from getSendGiftList
 * for the "uid" extra and returns the result through the given callback, and initData() starts the
 * first load.
 */
package com.prideren.rightchat.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.UserGiftAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;

public class MyGIftActivity extends AbsActivity {
    private CommonRefreshView commonRefreshView;
    private String toUid;
    private UserGiftAdapter giftCabAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ref;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("礼物列表");
        // Read once here, and every page request uses this value; it is null if the extra is
        // missing.
        toUid=getIntent().getStringExtra("uid");
        commonRefreshView = findViewById(R.id.refreshView);
        commonRefreshView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        giftCabAdapter = new UserGiftAdapter(mContext);
        commonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<DressingCenterEntity>() {
            @Override
            public RefreshAdapter<DressingCenterEntity> getAdapter() {
                return giftCabAdapter;
            }

            @Override
            public void loadData(int p, int size, CallBack<DressingCenterEntity> callback) {
                HttpUtils.getSendGiftList(toUid,p,size,new HttpEntityCallBack<BaseEntity<ListEntity<DressingCenterEntity>>>(){

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // The parent handler runs first, then the failure is reported to the
                        // refresh view's callback.
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<DressingCenterEntity>> data, String msg) {
                        // The inner list of the ListEntity is handed over as this page's items.
                        callback.onSuccess(data.getData().getData());
                    }
                });
            }

        });
        commonRefreshView.initData();

    }

}
