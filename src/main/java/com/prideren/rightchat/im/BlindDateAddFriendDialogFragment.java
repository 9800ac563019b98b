/*
 * Shows a bottom dialog pairing another user's nickname and avatar with the current user's,
 * together with the gift needed to add them as a friend. Callers must call setToUserBean before
 * the dialog is shown, and may call setCallBack. Once the views exist, getFriendGift loads the
 * gift image and price. Tapping the button calls sendFriendGift for the same user id. On success
 * the dialog toasts, dismisses and notifies the callback.
 */
package com.prideren.rightchat.im;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.dialog.AbsDialogFragment;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CallBack;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.ToastUtil;

public class BlindDateAddFriendDialogFragment extends AbsDialogFragment {
    /**
     * Supplies the nickname, the avatar and the id that both gift requests use.
     */
    private UserDetailEntity toUserBean;
    /**
     * Optional; when it is null, a successful send only shows the toast and dismisses.
     */
    private CallBack callBack;

    @Override
    protected void setWindowAttributes(Window window) {
        // Anchors the window to the bottom edge and stretches it to the full screen width.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public void setToUserBean(UserDetailEntity toUserBean) {
        this.toUserBean = toUserBean;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView userName = findViewById(R.id.user_name1);
        TextView userName2 = findViewById(R.id.user_name2);
        ImageView avatar2 = findViewById(R.id.image2);
        ImageView avatar1 = findViewById(R.id.image1);
        // setToUserBean() must be called before the dialog is shown; when toUserBean is missing, as
        // after the fragment is rebuilt, the dialog closes instead.
        if (toUserBean == null) {
            dismiss();
            return;
        }
        userName.setText(toUserBean.getUserNickname());
        ImgLoader.displaycircleCrop(mContext, toUserBean.getAvatar(), avatar1);
        // The current user's details come from the shared app config, not from any argument to
        // this dialog.
        UserDetailEntity selfUserDetail = CommonAppConfig.getInstance().getUserEntity();
        userName2.setText(selfUserDetail.getUserNickname());
        ImgLoader.displaycircleCrop(mContext, selfUserDetail.getAvatar(), avatar2);

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift(toUserBean.getId());
            }
        });

        // Runs after the views are bound; the gift image and price fill in only if this request
        // succeeds.
        getGift(toUserBean.getId());
    }

    private void getGift(String toId) {
        HttpUtils.getFriendGift(toId, new HttpEntityCallBack<BaseEntity<DressingCenterEntity>>() {
            @Override
            public void onSuccess(BaseEntity<DressingCenterEntity> entity, String msg) {
                DressingCenterEntity baseEntity = entity.getData();
                ImageView imageView = findViewById(R.id.img);
                ImgLoader.display(mContext, baseEntity.getThumb(), imageView);
                TextView textView = findViewById(R.id.tv);
                // Joins name and coin cost with no separator, so a name "Rose" and cost 10 give
                // "Rose10" followed by the suffix.
                textView.setText(baseEntity.getName() + baseEntity.getNeedcoin()+"钻石");
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void sendGift(String toId) {
        // When canClick() returns false, the tap is dropped before any request is made.
        if (!canClick()) {
            return;
        }

        HttpUtils.sendFriendGift(toId, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
            @Override
            public void onError(int code, String error) {
                // Base error handling runs first, so any code other than 1008 gets only that
                // handling.
                super.onError(code, error);
                // Error 1008 leads the user to the coin recharge page
                if (code ==1008){
                    RouterUtils.openCoinForResult(mContext);
                }
            }

            @Override
            public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                ToastUtil.show("添加成功");
                // The dialog is dismissed before the callback runs.
                dismiss();
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }


    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_friend;
    }
}
