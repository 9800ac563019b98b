/*
 * Shows a centered, cancelable 300dp square dialog in which the current user either invites
 * another user to become a couple or answers that user's invitation. The caller must pass the
 * other user, the mode and the invitation id through setInfo before the dialog is created.
 * onActivityCreated binds the views, places both avatars by the current user's sex and sets up the
 * buttons for the chosen mode, then calls load to fetch the gift price. Each button sends one
 * request through HttpUtils, and both its success and error callbacks close the dialog.
 */
package com.prideren.rightchat.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.ToastUtil;

public class LovesInvDialogFragment extends AbsDialogFragment {
    private TextView title, msg, btn, btn2;
    private ImageView avatar_man, avatar_wman;
    private UserDetailEntity user;
    private DressingCenterEntity dressingCenter;
    private int type;//1.邀请对方恋爱  2.同意对方的恋爱邀请
    /**
     * Invitation id sent by the accept and reject requests; the invite request does not use it and
     * sends the other user's id instead.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lovers_inv;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpUtil.dp2px(300);
        params.height = DpUtil.dp2px(300);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Values are kept only in fields, not in the fragment's arguments, so this must be called on
     * the same instance before it is shown.
     */
    public void setInfo(UserDetailEntity user, int type, String id) {
        this.user = user;
        this.type = type;
        this.id = id;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the fragment is rebuilt (rotation), setInfo was not called on it, so it closes.
        if (user == null) {
            dismiss();
            return;
        }
        title = findViewById(R.id.title);
        msg = findViewById(R.id.msg);
        avatar_man = findViewById(R.id.avatar_man);
        avatar_wman = findViewById(R.id.avatar_wman);
        btn = findViewById(R.id.btn);
        title.setText("与 " + user.getUserNickname() + " 成为情侣");
        UserDetailEntity userEntity = CommonAppConfig.getInstance().getUserEntity();
        // Sex 1 puts the current user in the man slot and the other user in the woman slot; any
        // other value swaps them, so for sex 2 the current avatar goes to avatar_wman.
        if (userEntity.getSex() == 1) {
            ImgLoader.display(mContext, userEntity.getAvatar(), avatar_man);
            ImgLoader.display(mContext, user.getAvatar(), avatar_wman);
        } else {
            ImgLoader.display(mContext, userEntity.getAvatar(), avatar_wman);
            ImgLoader.display(mContext, user.getAvatar(), avatar_man);
        }
        btn2 = findViewById(R.id.btn2);

        // Only 1 selects invite mode; every other type value, not just 2, gets the accept layout
        // with a visible reject button.
        if (type == 1) {
            btn.setText("赠送并邀请");
            btn2.setVisibility(View.GONE);
        } else {
            msg.setVisibility(View.GONE);
            btn.setText("同意");
            btn2.setVisibility(View.VISIBLE);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpUtils.rejectLover(id, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {

                        @Override
                        public void onError(int code, String msg) {
                            dismiss();
                            // The dialog is closed before the inherited error handling runs, so a
                            // failed reject still ends the dialog.
                            super.onError(code, msg);
                        }

                        @Override
                        public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                            dismiss();
                        }
                    });
                }
            });
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is routed to btn(), which reads type again to pick the invite or
                // accept request.
                btn();
            }
        });
        load();

    }

    private void btn() {
        if (type == 1) {
            // Invite mode sends user.getId(), the other user's id, rather than the id field.
            HttpUtils.applyLover(user.getId(), new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {

                @Override
                public void onError(int code, String msg) {
                    dismiss();
                    super.onError(code, msg);
                }

                @Override
                public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                    dismiss();
                    // Only a successful invite shows the server's message; accept and reject close
                    // without a toast.
                    ToastUtil.show(msg);
                }
            });
        } else {
            HttpUtils.acceptLover(id, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {

                @Override
                public void onError(int code, String msg) {
                    dismiss();
                    super.onError(code, msg);
                }

                @Override
                public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                    dismiss();
                }
            });
        }
    }

    private void load() {
        // Runs while the buttons are already usable, so a click can close the dialog before this
        // reply arrives.
        HttpUtils.getLoverGift(new HttpEntityCallBack<BaseEntity<DressingCenterEntity>>() {

            @Override
            public void onSuccess(BaseEntity<DressingCenterEntity> entity, String msg) {
                dressingCenter = entity.getData();
                // Invite mode shows the price from the reply, e.g. needcoin 520 gives
                // "赠送价值520钻石爱的礼物"; accept mode just keeps msg hidden, as onActivityCreated already
                // did.
                if (type == 1)
                    LovesInvDialogFragment.this.msg.setText("赠送价值" + dressingCenter.getNeedcoin() + "钻石爱的礼物");
                else
                    LovesInvDialogFragment.this.msg.setVisibility(View.GONE);
            }
        });
    }
}
