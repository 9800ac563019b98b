/*
 * Entry screen that decides where a launch goes. In main() it drops duplicate launcher starts and
 * builds the LuncherViewHolder. It then branches on login state. Logged-in users wait for the
 * holder's callback, then the update dialog, and then checkUidAndToken picks the next screen.
 * Logged-out users either see the first-run tip dialog or go straight to login. The
 * "is_fast_tip_init" preference stays true until that dialog is confirmed; it gates both the
 * dialog and the clipboard scan in onResume, which saves "code#" text under "CODE_CLIP" for
 * MainActivity to send.
 */
package com.prideren.rightchat.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.callback.CallBack;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.dialog.OnShelfLoginTipDialogFragment;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.PrivateAlert;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.event.LuncherCheakEvent;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.push.PushUtils;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.NotificationUtil;
import com.prideren.rightchat.utils.SpUtil;
import com.prideren.rightchat.utils.ThreadUtils;
import com.prideren.rightchat.utils.update.UpdateAppManager;
import com.prideren.rightchat.views.holder.LuncherViewHolder;

import org.greenrobot.eventbus.EventBus;

public class LuncherActivity extends AbsActivity {
    /**
     * Created in main() only after the duplicate-launch check passes, so it stays null when that
     * check finishes the activity.
     */
    private LuncherViewHolder luncherViewHolder;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reusing this instance for a new intent clears shown notifications and posts
        // LuncherCheakEvent, the same event MainActivity posts from its own onNewIntent.
        NotificationUtil.cleanNotification();
        EventBus.getDefault().post(new LuncherCheakEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until the first-run tip dialog has been confirmed, the clipboard is left unread.
        if(isFastInit()){
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.hasPrimaryClip();
                ClipData clip = clipboardManager.getPrimaryClip();
                // Each clip item whose text contains "code#" has every "code#" removed and is
                // stored, so "code#AB12" saves "AB12"; with several matching items the last one
                // overwrites the earlier ones.
                if (clip != null && clipboardManager.hasPrimaryClip()&&clip.getItemCount() > 0) {
                    LogUtils.i("autosq  :" + (clip.getItemCount()));
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        CharSequence addedText = clip.getItemAt(i).getText();
                        if (addedText != null) {
                            if (addedText.toString().contains("code#")) {
                                String code = addedText.toString().replace("code#", "");
                                SpUtil.getInstance().setStringValue("CODE_CLIP",code);
                            }
                        }
                    }
                }
            }
        }, 1000);
    }

    @Override
    protected void main() {
        super.main();
        LogUtils.i("Luncher---1");
        NotificationUtil.cleanNotification();
        Intent intent = getIntent();
        // A non-root instance started by a launcher MAIN intent logs the SDK level and finishes at
        // once, instead of building the splash UI again over a task that already exists.
        if (!isTaskRoot()) {
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getAction() != null) {
                if (intent.getAction().equals(Intent.ACTION_MAIN)) {
                    LogUtils.write("LAUNCHER-END"+ Build.VERSION.SDK_INT);
                    finish();
                    return;
                }
            }
        }
        ViewGroup parent=findViewById(R.id.container);
        luncherViewHolder=new LuncherViewHolder(this,parent);
        luncherViewHolder.addToParent();
        luncherViewHolder.subscribeActivityLifeCycle();
        // Two-stage gate: when the holder reports done, the update dialog runs, and the user check
        // starts only when its callback's first argument is true; false leaves this screen open.
        luncherViewHolder.setCallBack(new CallBack() {
            @Override
            public void onResult(Object... args) {
                UpdateAppManager.show(getActivity(), false, new CallBack() {
                    @Override
                    public void onResult(Object... args) {
                        boolean upload = (boolean) args[0];
                        if (upload) {
                            LogUtils.i("000000------checkUidAndToken");
                            checkUidAndToken();
                        }
                    }
                });
            }
        });
        // Logged-in users stay here until the callback chain above ends; logged-out users leave
        // for login, either at once or after confirming the tip dialog.
        if(CommonAppConfig.getInstance().isLogin()){
            getConfig();
            luncherViewHolder.getGuide();
        }else {
            if(isFastInit()){
                HttpUtils.getprivateAlert(new HttpEntityCallBack<BaseEntity<PrivateAlert>>() {
                    @Override
                    public void onSuccess(BaseEntity<PrivateAlert> data, String msg) {
                        OnShelfLoginTipDialogFragment onShelfLoginTipDialogFragment=new OnShelfLoginTipDialogFragment();
                        onShelfLoginTipDialogFragment.setOnConfirmClick(new Runnable() {
                            @Override
                            public void run() {
                                PushUtils.agaree();
                                SpUtil.getInstance().setBooleanValue("is_fast_tip_init",false);
                                RouterUtils.openLogin(mContext);
                                LuncherActivity.this.finish();
                            }
                        });
                        onShelfLoginTipDialogFragment.setInfo(data.getData());
                        // The alert reply can arrive after the activity is closing, and showing a
                        // fragment then would fail, so the dialog is dropped.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        onShelfLoginTipDialogFragment.show(getSupportFragmentManager(), "OnShelfLoginTipDialogFragment");
                    }
                });
            }else {
                RouterUtils.openLogin(mContext);
                finish();
            }
        }
    }
    private boolean isFastInit(){
     return  SpUtil.getInstance().getBooleanValue("is_fast_tip_init",true);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void getConfig(){

    }

    private void checkUidAndToken() {
        // A session lost in the meantime just closes this screen without opening another.
        if (!CommonAppConfig.getInstance().isLogin()) {
            finish();
            return;
        }
        HttpUtils.getMyUserInfo(new HttpEntityCallBack<BaseEntity<UserDetailEntity>>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Every error closes this screen; any code other than 1001 first opens the main
                // screen, while 1001 leaves with nothing opened.
                if(code!=1001){
                    RouterUtils.openMain(mContext);
                }
                finish();
            }

            @Override
            public void onSuccess(BaseEntity<UserDetailEntity> data, String msg) {
                // A sex value of 0 sends the user to profile setup; any other value opens the main
                // screen, and both paths then finish.
                if (data.getData().getSex() == 0) {
                    RouterUtils.openLoginSettingInfo(mContext);
                } else {
                    RouterUtils.openMain(mContext);
                }
                finish();
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected boolean isFull() {
        return true;
    }
}
