/*
 * Shows a paged, three-column grid of dressing items whose source and click behaviour depend on
 * the ornament type and on whether the list is the user's own. The host sets the type and the
 * own-list flag, then calls loadDate, which makes the refresh view ask the data helper for pages.
 * For the "good" type, both lists load the goods list and a tap opens the item. For other types,
 * another user's list loads the shop and a tap opens a detail dialog, while the user's own list
 * loads their owned ornaments and a confirmed tap sets the item as in use and reloads the grid.
 */
package com.prideren.rightchat.views.holder;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.DressingAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.custom.ItemDecoration;
import com.prideren.rightchat.dialog.DressingCenterDialogFragment;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.views.vh.AbsViewHolder;

import java.util.List;

public class DressingCenerViewHolder extends AbsViewHolder {

    private CommonRefreshView commonRefreshView;
    private String ornamentType;
    private DressingAdapter adapter;
    private boolean isSelf;

    public DressingCenerViewHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list;
    }

    @Override
    public void init() {
        commonRefreshView = findViewById(R.id.refreshView);
        commonRefreshView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The transparent colour and the offsets-only flag below make the decoration add 10-unit
        // gaps between cells without drawing dividers.
        ItemDecoration decoration = new ItemDecoration(mContext, 0x00000000,
                10, 10);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        commonRefreshView.setItemDecoration(decoration);
        // The 10dp side padding is added to the refresh view itself, so the grid is inset from
        // both screen edges with no top or bottom padding.
        int padding = DpUtil.dp2px(10);
        commonRefreshView.setPadding(padding, 0, padding, 0);
        commonRefreshView.setItemCount(12);
        commonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<DressingCenterEntity>() {

            @Override
            public RefreshAdapter<DressingCenterEntity> getAdapter() {
                // The isSelf and ornamentType values current when this runs are handed to the
                // adapter here, and this class does not pass them to it again if the setters are
                // called later.
                adapter = new DressingAdapter(mContext);
                adapter.setOnItemClickListener(new OnItemClickListener<DressingCenterEntity>() {
                    @Override
                    public void onItemClick(DressingCenterEntity bean, int position) {
                        // The "good" check comes first, so goods open their own page whether or
                        // not the list is the user's own.
                        if (ornamentType.equals("good")) {
                            RouterUtils.openGood(mContext, bean);
                            return;
                        }
                        if (!isSelf) {
                            DressingCenterDialogFragment dressingCenterDialogFragment = new DressingCenterDialogFragment();
                            dressingCenterDialogFragment.setEntity(bean, ornamentType, position);
                            // The cast means the context given to the constructor must be an
                            // AbsActivity when any non-goods item in another user's list is
                            // tapped.
                            dressingCenterDialogFragment.show(((AbsActivity) mContext).getSupportFragmentManager(), DressingCenterDialogFragment.class.getSimpleName());
                        } else {
                            // When the item's default-show value is 1, the tap does nothing and no
                            // confirmation is shown.
                            if (bean.getDefaultShow() == 1) {
                                return;
                            }
                            DialogUitl.showSimpleDialog(mContext, "是否使用", new DialogUitl.SimpleCallback() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                    setCom(bean);
                                }
                            });
                        }
                    }
                });
                adapter.setSelf(isSelf);
                adapter.setType(ornamentType);
                return adapter;
            }

            @Override
            public void loadData(int p, int pageSize, CommonRefreshView.DataHelper.CallBack<DressingCenterEntity> callBack) {
                // An empty or null type ends loading at once without a request, which leaves the
                // grid empty.
                if (!TextUtils.isEmpty(ornamentType)) {
                    // The raw type lets one callback be passed to the goods, owned-ornament and
                    // shop requests alike.
                    HttpEntityCallBack httpEntityCallBack = new HttpEntityCallBack<BaseEntity<ListEntity<DressingCenterEntity>>>() {
                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            // Errors end the page through onEnd rather than a failure callback,
                            // after the base callback has handled the code and message.
                            callBack.onEnd();
                        }

                        @Override
                        public void onSuccess(BaseEntity<ListEntity<DressingCenterEntity>> listEntityBaseEntity, String message) {
                            List<DressingCenterEntity> data = listEntityBaseEntity.getData().getData();
                            if (data != null) {
                                callBack.onSuccess(data);
                            } else {
                                // A response whose inner list is null is treated like a last page
                                // and ends loading.
                                callBack.onEnd();
                            }
                        }
                    };
                    // Both branches of the goods case make the same request, so for goods the
                    // own-list flag only affects click behaviour.
                    if (ornamentType.equals("good")) {
                        if (isSelf) {
                            HttpUtils.getGoodsList(p, pageSize, httpEntityCallBack);
                        } else {
                            HttpUtils.getGoodsList(p, pageSize, httpEntityCallBack);
                        }
                    } else {
                        if (isSelf) {
                            HttpUtils.userOrnament(p, pageSize, ornamentType, httpEntityCallBack);
                        } else {
                            HttpUtils.getOrnamentShopList(p, pageSize, ornamentType, httpEntityCallBack);
                        }
                    }
                } else {
                    callBack.onEnd();
                }
            }
        });
    }

    /**
     * Sends the item's id as a string to set it as the user's ornament. Only success is handled:
     * it shows the server message and reloads from the first page so the in-use state is
     * refreshed.
     */
    private void setCom(DressingCenterEntity entity) {
        HttpUtils.setUserOrnament(entity.getId() + "", new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EmptyEntity> emptyEntityBaseEntity, String message) {
                ToastUtil.show(message);
                loadDate();
            }
        });
    }

    /**
     * Does nothing until init has found the refresh view, so it must be called after init to load
     * anything.
     */
    public void loadDate() {
        if (commonRefreshView != null) {
            commonRefreshView.initData();
        }
    }

    public void setOrnamentType(String ornamentType) {
        this.ornamentType = ornamentType;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}
