/*
 * Builds the invite screen. It shows the current user's name and avatar at once, then fetches the
 * invite info. That info supplies the code, a link rendered as two QR images, a share caption and
 * an image. The fetched entity is kept in a field, and several buttons check it: before it arrives
 * they do nothing or ask the user to wait. The share dialog can save the hidden share card as a
 * picture, behind a loading dialog, or copy the link.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.dialog.CommonShareDialogFragment;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.InviteInfoEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CallBack;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.CopyUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.ShareUtils;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.utils.ZxingUtils;

public class InviteActivity extends AbsActivity {
    private RelativeLayout root;
    private ImageView code;
    private ImageView code_share;
    private RelativeLayout share_bg;
    private TextView name;
    private TextView code_tv_a;
    private ImageView avatar;
    private TextView share_tv;
    /**
     * Created lazily by `showDialog` and reused on later saves.
     */
    private Dialog mDialog;
    private ImageView image;
    /**
     * Stays null until `load` succeeds; every click that needs the code, the link or the info
     * screens checks it first.
     */
    private InviteInfoEntity inviteInfoEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void main() {
        super.main();
        share_tv = findViewById(R.id.share_tv);
        root = findViewById(R.id.root);
        code = findViewById(R.id.code);
        code_share = findViewById(R.id.code_share);
        share_bg = findViewById(R.id.share_bg);
        name = findViewById(R.id.name);
        code_tv_a = findViewById(R.id.code_tv_a);
        avatar = findViewById(R.id.avatar);
        image = findViewById(R.id.image);
        setOnclick(R.id.info);
        setOnclick(R.id.code_copy);
        setOnclick(R.id.inv);
        setOnclick(R.id.inv_cur);
        setOnclick(R.id.share);
        setOnclick(R.id.back);
        // Name and avatar come from the locally held user, so they appear without waiting for the
        // network.
        UserDetailEntity userEntity = CommonAppConfig.getInstance().getUserEntity();
        name.setText(userEntity.getUserNickname());
        ImgLoader.displaycircleCrop(mContext, userEntity.getAvatar(), avatar);
        load();
    }

    private void load() {
        HttpUtils.agentGetCode(new HttpEntityCallBack<BaseEntity<InviteInfoEntity>>() {
            @Override
            public void onSuccess(BaseEntity<InviteInfoEntity> entity, String msg) {
                inviteInfoEntity = entity.getData();
                inviteInfoEntity.getInviteCount();
                // The same link is drawn into two QR images: `code` is the visible one, and
                // `code_share` sits inside `share_bg`, the view that `savePic` captures.
                String code_s = inviteInfoEntity.getCode();
                inviteInfoEntity.getReward();
                String url = inviteInfoEntity.getUrl();
                code_tv_a.setText(code_s);
                ZxingUtils.setImage(code, url);
                ZxingUtils.setImage(code_share, url);
                share_tv.setText("宜聊邀请码:" + code_s);
                ImgLoader.displaycircleCrop(mContext, inviteInfoEntity.getImage(), image);
            }
        });
    }

    /**
     * `super.onClick` runs first, then the click is dispatched by view id. Before `load` succeeds,
     * `info` and `inv_cur` are silently ignored, while `code_copy` shows a wait toast.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.info) {
            if (inviteInfoEntity == null) {
                return;
            }
            RouterUtils.openInviteInfo(mContext, inviteInfoEntity);
        } else if (v.getId() == R.id.code_copy) {
            if (inviteInfoEntity == null) {
                ToastUtil.show("请稍等");
                return;
            }
            CopyUtils.copy(mContext, inviteInfoEntity.getCode());
            ToastUtil.show("复制成功");
        } else if (v.getId() == R.id.inv) {
            // This share dialog needs no loaded info, so it opens even before `load` finishes.
            openShareWxWindow();
        } else if (v.getId() == R.id.share) {
            openShareWindow();
        } else if (v.getId() == R.id.inv_cur) {
            // the invite list needs the loaded invite info
            if (inviteInfoEntity == null) {
                return;
            }
            RouterUtils.openInviteList(mContext, inviteInfoEntity);
        } else if (v.getId() == R.id.back) {
            finish();
        }

    }

    /**
     * Creates the dialog on first use and skips `show` if it is already visible, so repeated saves
     * never stack dialogs.
     */
    private void showDialog() {
        if (mDialog == null) {
            mDialog = DialogUitl.loadingDialog(mContext);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * The loading dialog goes up before capture starts, and both the success and the error
     * callback dismiss it.
     */
    private void savePic() {
        showDialog();
        ZxingUtils.saveView(share_bg, new CallBack() {
            @Override
            public void onSuccess() {
                ToastUtil.show("保存成功");
                dismiss();
            }

            @Override
            public void onError() {
                ToastUtil.show("保存失败!");
                dismiss();
            }
        });
    }

    /**
     * Passes type 1 in the dialog's arguments; the chosen action goes to `ShareUtils` with all
     * other arguments null.
     */
    private void openShareWxWindow() {
        CommonShareDialogFragment fragment = new CommonShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        fragment.setActionListener(new CommonShareDialogFragment.ActionListener() {
            @Override
            public void onItemClick(String action) {
                ShareUtils.share(action, null, null, null, null);
            }
        });
        fragment.show(getSupportFragmentManager(), "CommonShareDialogFragment");
    }

    /**
     * Does nothing until the info is loaded; the link is read once here and captured by the
     * listener.
     */
    private void openShareWindow() {
        if (inviteInfoEntity == null) {
            return;
        }
        String url = inviteInfoEntity.getUrl();
        CommonShareDialogFragment fragment = new CommonShareDialogFragment();
        fragment.setActionListener(new CommonShareDialogFragment.ActionListener() {
            @Override
            public void onItemClick(String action) {
                // `pic` saves the share card and `url` copies the link; any other action is
                // ignored.
                if(action.equals("pic")) {
                    savePic();
                } else if(action.equals("url")) {
                    copy(url);
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "CommonShareDialogFragment");
    }
    /**
     * Puts a plain-text clip labelled "text" on the system clipboard, replacing what was there,
     * and then toasts a string resource.
     */
    private void copy(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.show(getString(R.string.copy_success));
    }

}
