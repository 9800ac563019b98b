/*
 * Runs one side of a one-to-one voice or video call, from ringing through the live session to
 * teardown. main() reads the call from the intent, builds the view holders, starts LiveRoomHelper
 * and joins the room. The peer's stream publish (onPushRTC) or the callee's accept ends ringing
 * and starts playback and the per-second timer. Server calls (accept, reject, cancel, end) are
 * paired with IM signals through sendIM, and EventBus messages can end the call. Exit paths
 * converge on release(), and a bound FloatingService can show the call in an overlay window while
 * the task is in the background.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.rongcloud.rtc.base.RCRTCParamsType;

import com.alibaba.fastjson.JSON;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.presenter.AllGiftViewHolder;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.conf.HtmlConfig;
import com.prideren.rightchat.dialog.AbsDialogFragment;
import com.prideren.rightchat.entity.AssetInfoEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.ChatInfoBean;
import com.prideren.rightchat.entity.ChatReceiveGiftBean;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.ImMessageBean;
import com.prideren.rightchat.entity.RongConversaInfoEntity;
import com.prideren.rightchat.entity.RongInitiateEntity;
import com.prideren.rightchat.entity.TimeChargeEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.event.LogOutEvent;
import com.prideren.rightchat.event.LuncherCheakEvent;
import com.prideren.rightchat.event.NetChangeEvent;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.ChatGiftDialogFragment;
import com.prideren.rightchat.im.ChatLiveImUtil;
import com.prideren.rightchat.interfaces.CallBack;
import com.prideren.rightchat.interfaces.PermissionCallback;
import com.prideren.rightchat.pay.PayCallback;
import com.prideren.rightchat.pay.PayPresenter;
import com.prideren.rightchat.rong.FloatingService;
import com.prideren.rightchat.rong.LiveRoomHelper;
import com.prideren.rightchat.rong.RTCVideoOutputFrameListener;
import com.prideren.rightchat.rong.RongHelper;
import com.prideren.rightchat.rong.base.RongDilagFragment;
import com.prideren.rightchat.rong.base.RongViewHolder;
import com.prideren.rightchat.rong.base.RongViewHolderCallBack;
import com.prideren.rightchat.rong.dialog.ChargeDialogFragment;
import com.prideren.rightchat.rong.dialog.InputDialogFragment;
import com.prideren.rightchat.rong.dialog.MoreDialogFragment;
import com.prideren.rightchat.rong.utils.MessageUtils;
import com.prideren.rightchat.rong.utils.MyTouchLinstener;
import com.prideren.rightchat.rong.view.CallAudioViewHolder;
import com.prideren.rightchat.rong.view.CallBottomView;
import com.prideren.rightchat.rong.view.CallReadViewHolder;
import com.prideren.rightchat.rong.view.VideoViewHolder;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.AudioLog;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.NotificationUtil;
import com.prideren.rightchat.utils.PermissionUtil;
import com.prideren.rightchat.utils.ThreadUtils;
import com.prideren.rightchat.utils.ToastUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives string events from view holders and dialogs through RongViewHolderCallBack.callBack,
 * RTC room events through LiveRoomHelper.LiveCallBack, and clicks on the exit button through
 * View.OnClickListener.
 */
public class CallActivity extends AbsActivity implements View.OnClickListener, RongViewHolderCallBack, LiveRoomHelper.LiveCallBack {

    private CallReadViewHolder callReadViewHolder;
    private VideoViewHolder remoteViewHodler;
    private ViewGroup container_push;

    private ViewGroup bottom_view;
    private ImageView image_avatar;
    private TextView name;
    private TextView time;
    private ImageView avatar;
    /**
     * Call kind taken from the intent, defaulting to 0. isVideo() treats only 1 as video, and
     * cheakmoney uses the voice price only for 2.
     */
    private int type;
    private String conversaId;
    private String toUid;
    /**
     * True on the side that placed the call and false on the side being rung. It chooses between
     * cancel and reject, whether the accept button shows, the waiting text, and whether onPushRTC
     * publishes.
     */
    private boolean isCall;
    /**
     * Written only by the ServiceConnection callbacks; startFloatingService and onAudioTime read
     * it.
     */
    private boolean isServiceConnected;
    /**
     * Set by play(). The accept path reads it later to end the call when the peer's stream never
     * started.
     */
    private boolean isPlay = false;

    /**
     * Makes showEnd open the end screen at most once.
     */
    private boolean isShow;
    private UserDetailEntity toUserEntity;
    private VideoViewHolder localViewHodler;
    private LiveRoomHelper liveRoomHelper;
    private boolean isOpenCamera;
    private boolean isPushSuccess;
    private boolean isJoinSuccess;
    private RelativeLayout audio;
    private AudioManager audioManager;
    private AllGiftViewHolder allGiftViewHolder;
    protected PayPresenter mPayPresenter;
    private RelativeLayout vide_bottom;
    private String mUid;
    /**
     * Set only after the server confirms the end. From then on httpEnd only releases, startSelf
     * does nothing and onRestart exits.
     */
    private boolean isEnd;
    private String roomId;
    private Handler mHandler;
    private TextView net_state;

    private CallBottomView callBottomView;
    private CallAudioViewHolder callAudioViewHolder;
    private RelativeLayout top_rel;
    /**
     * True once a hang-up IM has been sent or received. Callers pass !isMSGHandUp to httpEnd, so
     * no second hang-up message is sent.
     */
    private boolean isMSGHandUp;
    /**
     * True when the logged-in user's sex field equals 1. It enables per-minute timeCharge and the
     * balance check on resume, and the end screen is shown only when it is false.
     */
    private boolean isTimeChange;
    /**
     * Binder from FloatingService; null until onServiceConnected delivers it.
     */
    private FloatingService.FloatBinder floatBinder;
    /**
     * Non-null as soon as binding has started, so a second startFloatingService call while binding
     * is still pending returns true without binding again.
     */
    private ServiceConnection serviceConnection;


    /**
     * False before the floating service connects; after that it reports whether the floating
     * window's view is currently added.
     */
    public boolean isShowSmileView() {
        if (floatBinder == null) {
            return false;
        }
        return floatBinder.isAddView();
    }

    /**
     * Brings this activity back to the front with a fresh intent. It does nothing once the call
     * has ended, so a late launcher check cannot reopen a finished call.
     */
    public void startSelf() {
        if (isEnd) {
            putLog("startSelf:EMD");
            return;
        }
        Intent intent = new Intent(CallActivity.this, CallActivity.class);
        startActivity(intent);
        putLog("startSelf");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The helper is null after release(), so these resume hooks are skipped for a call that is
        // already torn down.
        if (liveRoomHelper != null) {
            liveRoomHelper.onResume();
        }
        // The video surfaces are pulled back from the floating window into the local and remote
        // holders, and only then does unBingView detach the binder's view. The balance is checked
        // last.
        binderAdd();
        if (floatBinder != null) {
            floatBinder.unBingView();
        }
        cheakmoney();
    }


    private void cheakmoney() {
        // The check runs only for charged users (isTimeChange) and only after getUser_2 has loaded
        // the peer's prices.
        if (!isTimeChange) {
            return;
        }
        if (toUserEntity == null) {
            return;
        }
        HttpUtils.getAssetInfo(new HttpEntityCallBack<BaseEntity<AssetInfoEntity>>() {
            @Override
            public void onSuccess(BaseEntity<AssetInfoEntity> data, String shortMsg) {
                // getCoin must hold a decimal integer string for Long.parseLong. Example: coin
                // "30" on a type 2 call whose voice value is 50 gives 30 < 50, so the balance tip
                // opens with its shortcut to buy coins.
                long coin = Long.parseLong(data.getData().getCoin());
                long valueLine = type == 2 ? toUserEntity.getVoiceValue() : toUserEntity.getVideoValue();
                if (coin < valueLine) {
                    showTip("您的余额不足");
                }
            }


        });

    }


    private void exit() {
        // release() runs before the finish call so that RTC, timers and views are dropped while
        // the activity is still valid. On API 21 and later, finishAndRemoveTask also removes the
        // task from recents.
        release();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
        putLog("exit_end");
        // Unregistering last means EventBus messages can still arrive during release() and finish.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void main() {
        super.main();
        Window window = getWindow();
        // These flags let an incoming call turn the screen on, show over the keyguard and keep the
        // display on while the activity is visible.
        int flag = WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        window.addFlags(flag);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // When the screen is off, a wake lock with ACQUIRE_CAUSES_WAKEUP switches it on. The lock
        // is released at once because only the wake-up is needed; FLAG_KEEP_SCREEN_ON holds the
        // screen on afterwards.
        if (!powerManager.isScreenOn()) {
            PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, mTag);
            wl.acquire();
            wl.release();
        }
        Intent intent = getIntent();
        // Missing extras fall back to type 0, which takes the audio layout, and to isCall false,
        // which is the callee side.
        type = intent.getIntExtra("type", 0);
        conversaId = intent.getStringExtra("conversaId");
        isCall = intent.getBooleanExtra("isCall", false);
        toUid = intent.getStringExtra("toUid");
        // Stores the active conversation id globally and marks the app as in a live room;
        // release() clears both.
        RongHelper.getInstance().setConversaid(conversaId);
        CommonAppConfig.getInstance().setInLiveRoom(true);
        mHandler = new Handler(getMainLooper());
        mUid = CommonAppConfig.getInstance().getUid();
        // The RTC room id is the conversation id, so the room join, the HTTP calls and the IM
        // signals all use one id.
        roomId = conversaId;
        putLog(toUid + "_" + conversaId + "_" + type + "_" + mUid);
        EventBus.getDefault().register(this);
        image_avatar = findViewById(R.id.image_avatar);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        avatar = findViewById(R.id.avatar);
        vide_bottom = findViewById(R.id.vide_bottom);
        top_rel = findViewById(R.id.top_rel);
        audio = findViewById(R.id.audio);
        findViewById(R.id.btn_exit_room).setOnClickListener(this);
        // Read once at start; later changes to the user entity do not affect charging for this
        // call.
        isTimeChange = CommonAppConfig.getInstance().getUserEntity().getSex() == 1;
        net_state=findViewById(R.id.net_state);
        // The network banner stays hidden until NetChangeEvent or onVideoState reports a problem.
        net_state.setVisibility(View.GONE);

        // Gift animations from the peer are played into rel_gift by onImMessageBean.
        allGiftViewHolder = new AllGiftViewHolder(mContext, findViewById(R.id.rel_gift));
        allGiftViewHolder.addToParent();

        // Video builds the bottom controls and two video holders: container_push is the small
        // window that can be dragged through MyTouchLinstener and tapped to swap, and bottom_view
        // is the large one. Audio hides the exit button and the avatar overlay and shows the
        // minimize button.
        if (isVideo()) {
            callBottomView = new CallBottomView(mContext, vide_bottom);
            setViewHolder(callBottomView);
            bottom_view = findViewById(R.id.bottom_view);
            container_push = findViewById(R.id.container_push);
            localViewHodler = new VideoViewHolder(mContext, container_push);
            setViewHolder(localViewHodler);
            localViewHodler.setControllerShow(false);
            remoteViewHodler = new VideoViewHolder(mContext, bottom_view);
            setViewHolder(remoteViewHodler);
            remoteViewHodler.setControllerShow(false);
            RelativeLayout root = findViewById(R.id.root);
            container_push.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentClick();
                }
            });
            container_push.setOnTouchListener(new MyTouchLinstener(container_push, root));
        } else {
            findViewById(R.id.btn_exit_room).setVisibility(View.GONE);
            callAudioViewHolder = new CallAudioViewHolder(mContext, audio);
            setViewHolder(callAudioViewHolder);
            image_avatar.setVisibility(View.GONE);
            findViewById(R.id.btn_change_smart).setVisibility(View.VISIBLE);
        }
        callReadViewHolder = new CallReadViewHolder(mContext, top_rel);
        setViewHolder(callReadViewHolder);
        // Only the callee gets the accept button. Both sides ring until jumpCall or release
        // removes the ring holder.
        if (!isCall) {
            callReadViewHolder.setShowAccept(type);
        }
        callReadViewHolder.startRing();


        // Minimize: the task goes to the background only when startFloatingService returns true.
        // Without overlay permission it returns false, and the dialog it shows opens the
        // permission settings instead.
        findViewById(R.id.btn_change_smart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startFloatingService(true)) {
                    moveTaskToBack(true);
                }
            }
        });

        // The peer profile is fetched in parallel with the RTC setup below. If it fails, the
        // activity exits.
        getUser_2();

        liveRoomHelper = new LiveRoomHelper();
        liveRoomHelper.initRTC(this);
        liveRoomHelper.setLiveCallBack(this);
        liveRoomHelper.setOnErrorLinstener(new RTCVideoOutputFrameListener.OnErrorLinstener() {
            @Override
            public void onError(String errormsg) {
                putLog("frame-error-" + errormsg);
            }
        });
        // initRoom with no callback configures the mic and, for video, opens the camera early.
        // joinRoom then enters the room; if the join fails, a caller cancels and a callee rejects
        // on the server.
        initRoom(null);
        joinRoom(new CallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                if (isCall) {
                    httpCancel();
                } else {
                    httpReject();
                }
                showErrorDialog();
            }
        });
        // Audio focus is requested after the room setup so the low-volume warning reflects the
        // voice-call stream.
        initAudioState();
    }

    private void contentClick() {
        // Swaps both the video surfaces and their bound uids between the small and large holders,
        // so a tap on the small window exchanges the two views. Two calls in a row restore the
        // first layout.
        if (localViewHodler != null && remoteViewHodler != null) {
            View view1 = localViewHodler.getRtcView();
            View view2 = remoteViewHodler.getRtcView();
            String uid1 = localViewHodler.getUid();
            String uid2 = remoteViewHodler.getUid();
            remoteViewHodler.addVideoView(view1);
            localViewHodler.addVideoView(view2);
            localViewHodler.bindUid(uid2);
            remoteViewHodler.bindUid(uid1);
        }
    }

    private void initAudioState() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Voice-call focus is requested with AUDIOFOCUS_GAIN. Every focus change, and the
            // direct call after the request, re-runs the low-volume check.
            audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    cheakAudio();
                }
            }, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        }
        cheakAudio();
    }

    private void cheakAudio() {
        //音量大小监测
        if (AudioLog.log(mContext)) {
            ToastUtil.show("当前音量过低,请调大音量");
        }
    }


    private void showErrorDialog() {
        // Shows a toast, not a dialog. It is used after failed joins, publishes and accept
        // attempts.
        ToastUtil.show("状态异常,请稍后重试");
    }


    private void showEnd() {
        // isShow keeps a second call from exiting and launching CallEndActivity again. The flag is
        // set after the jump, so exit() runs before the end screen opens.
        putLog("showEnd");
        if (isShow) {
            return;
        }
        exit();
        CallEndActivity.jump(this, conversaId);
        isShow = true;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to a call that ended while in the background finishes it immediately.
        if (isEnd) {
            exit();
        }
        putLog("CallOnRestart:" + isEnd);
    }


    private boolean isVideo() {
        return type == 1;
    }


    private void binderAdd() {
        // Runs only for a video call whose two holders both have bound uids and only when the
        // floating binder offers both views. getView2 goes to the local holder and getView1 to the
        // remote one, the reverse of how openSWindow handed them over.
        if (floatBinder == null) {
            return;
        }
        if (!isVideo()) {
            return;
        }
        if (localViewHodler == null) {
            return;
        }
        if (remoteViewHodler == null) {
            return;
        }
        String myid = localViewHodler.getUid();
        String otherid = remoteViewHodler.getUid();
        if (otherid == null || myid == null) {
            return;
        }
        View view1 = floatBinder.getView2();
        if (view1 == null) {
            return;
        }
        localViewHodler.addVideoView(view1);
        View view2 = floatBinder.getView1();
        if (view2 == null) {
            return;
        }
        remoteViewHodler.addVideoView(view2);
        // The two back-to-back swaps in this UI-thread run leave each view in the holder it was
        // just added to, but each one is detached and re-added.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentClick();
                contentClick();
            }
        }, 50);

    }

    @Override
    protected void onStart() {
        super.onStart();
        binderAdd();
    }


    /**
     * For video it needs the binder and both bound uids, then passes the remote surface as the
     * first view and the local one as the second; it returns shouView's result. For audio it shows
     * the audio window and always returns false.
     */
    protected boolean openSWindow() {
        putLog("openSWindow");
        if (floatBinder == null) {
            return false;
        }
        if (isVideo()) {
            if (localViewHodler == null) {
                return false;
            }
            if (remoteViewHodler == null) {
                return false;
            }
            String myid = localViewHodler.getUid();
            String otherid = remoteViewHodler.getUid();
            if (otherid == null || myid == null) {
                return false;
            }
            View view1 = remoteViewHodler.getRtcView();
            View view2 = localViewHodler.getRtcView();
            return floatBinder.shouView(getActivity(), view1, view2);
        }
        floatBinder.showAudioView(getActivity());
        return false;
    }

    //更新语音通话计时
    private void onAudioTime(String text) {
        // Timer text reaches the floating window only for audio calls whose service is connected;
        // video windows get no time updates.
        if (isVideo()) {
            return;
        }
        if (floatBinder == null) {
            return;
        }
        if (!isServiceConnected) {
            return;
        }
        floatBinder.upTime(text);
    }


    public boolean startFloatingService(boolean isOpenSW) {
        // Returns true when the service is bound or binding has started, and false only when
        // overlay permission is missing on API 23 and later. The window opens right away when
        // already connected, otherwise once onServiceConnected fires.
        putLog("startFloatingService:" + isOpenSW);
        if (isServiceConnected) {
            if (isOpenSW) {
                openSWindow();
            }
            return true;
        }

        if (serviceConnection != null) {
            return true;
        }

        // Drawing the floating window needs overlay permission. The dialog sends the user to the
        // system settings with request code 0, which onActivityResult checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {//检查是否有悬浮窗权限
                DialogUitl.showSimpleDialog(mContext, "最小化需要授权使用", new DialogUitl.SimpleCallback2() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
                return false;
            }
        }

        // The connection captures isOpenSW, so a bind started from the minimize button opens the
        // window as soon as the binder arrives.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                isServiceConnected = true;
                floatBinder = (FloatingService.FloatBinder) service;
                if (isOpenSW) {
                    openSWindow();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                isServiceConnected = false;
            }

        };
        putLog("bindService:");
        // BIND_AUTO_CREATE starts FloatingService if needed. onDestroy stops it with stopService.
        bindService(new Intent(this, FloatingService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        return true;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        putLog("onActivityResult:" + requestCode);
        // Request code 0 is the overlay-permission screen launched above. If permission was
        // granted, minimizing is retried and the task goes to the background.
        if (requestCode == 0 && Settings.canDrawOverlays(this)) {
            if (startFloatingService(true)) {
                moveTaskToBack(true);
            }
        }
    }


    /**
     * Wires the holder's events back into callBack before it attaches itself to its parent view.
     * Null holders, as on the audio path, are ignored.
     */
    protected void setViewHolder(RongViewHolder viewHolder) {
        if (viewHolder != null) {
            viewHolder.setCallBack(this);
            viewHolder.addToParent();
        }
    }

    /**
     * Undoes setViewHolder: it detaches the view, clears the callback so late events are dropped,
     * then frees the holder. It accepts null, so release() can pass holders that were never
     * created.
     */
    protected void resetViewHolder(RongViewHolder viewHolder) {
        if (viewHolder != null) {
            viewHolder.removeFromParent();
            viewHolder.setCallBack(null);
            viewHolder.release();
        }
    }


    protected void release() {
        putLog("release");
        // The handler is cleared first so the delayed hang-up runnable from onMessage cannot fire
        // after teardown. That runnable checks mHandler for null.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (liveRoomHelper != null) {
            // Leaving the room and nulling the helper makes joinRoom a no-op afterwards. Logs are
            // uploaded once per release that still had a helper.
            liveRoomHelper.leveRoom();
            liveRoomHelper = null;
            LogUtils.readAndUpload();
        }

        if (callReadViewHolder != null) {
            callReadViewHolder.release();
            resetViewHolder(callReadViewHolder);
            callReadViewHolder = null;
        }
        closeAllDialogFragment();
        // These undo the global state set in main(): the conversation id, the call timer, and the
        // in-live-room flag.
        RongHelper.getInstance().setConversaid(null);
        cancelStartTimeTask();
        CommonAppConfig.getInstance().setInLiveRoom(false);

        // Each holder is reset and nulled. A repeated release() therefore passes nulls, which
        // resetViewHolder ignores.
        resetViewHolder(callBottomView);
        resetViewHolder(localViewHodler);
        resetViewHolder(remoteViewHodler);
        callBottomView = null;
        localViewHodler = null;
        remoteViewHodler = null;

        if (allGiftViewHolder != null) {
            allGiftViewHolder.release();
            allGiftViewHolder.removeFromParent();
            allGiftViewHolder = null;
        }

        // The floating window's view is detached, but the service binding itself is left in place.
        if (floatBinder != null) {
            floatBinder.unBingView();
        }

    }

    protected void closeAllDialogFragment() {
        // dismissAllowingStateLoss lets dialogs close even when this runs after the activity state
        // was saved, for example during exit from the background. Only AbsDialogFragment instances
        // are dismissed.
        List<Fragment> dialogFragmentList = getSupportFragmentManager().getFragments();
        if (dialogFragmentList != null && dialogFragmentList.size() > 0) {
            for (Fragment fragment : dialogFragmentList) {
                if (fragment != null && fragment instanceof AbsDialogFragment) {
                    ((AbsDialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the floating service so its overlay does not outlive the call screen.
        stopService(new Intent(this, FloatingService.class));
        super.onDestroy();
    }

    protected boolean isRing() {
        // The ring holder exists from main() until jumpCall or release nulls it, so its presence
        // serves as the still-ringing test.
        return callReadViewHolder != null;
    }

    /**
     * A one-to-one call has no CDN stream to show.
     */
    @Override
    public void onPlayCDNView(View cDNView) {
    }

    @Override
    public void onPlayRTCView(View view, int role) {
        putLog("onPlayRTCView:" + role + ":" + toUid);
        if (role == 1) {
            showOtherVideoView(view);
            showMyVideoView();
        }
    }


    @Override
    public void onUseOff(String uid) {
        if (uid.equals(toUid)) {
            if (isRing()) {
                return;
            }
            ToastUtil.show("对方已挂断");
            httpEnd(!isMSGHandUp);
        }
    }

    @Override
    public void onPushRTC(String uid) {
        putLog("onPushRTC:" + uid + ":" + isRing());
        // Only the peer's publish ends ringing and starts playback and the timer.
        if (uid.equals(toUid)) {
            jumpCall();
            play();
        }
        // On the caller side every publish event, including ones from other uids, runs
        // openJoinPush. It is idempotent through its flags, and a failure cancels the call on the
        // server.
        if (isCall) {
            openJoinPush(new CallBack() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    httpCancel();
                    showErrorDialog();
                }
            });
        }
    }


    private void openJoinPush(CallBack callBack) {
        // Opens the camera first if needed and then calls itself again, so the camera is always
        // open before joinRoom and push. This happens for audio calls too. Errors from any step
        // reach the same callBack.
        if (isOpenCamera) {
            joinRoom(new CallBack() {
                @Override
                public void onSuccess() {
                    push(callBack);
                }

                @Override
                public void onError() {
                    if (callBack != null) {
                        callBack.onError();
                    }
                }
            });
        } else {
            openCamera(new CallBack() {
                @Override
                public void onSuccess() {
                    openJoinPush(callBack);
                }

                @Override
                public void onError() {
                    if (callBack != null) {
                        callBack.onError();
                    }
                }
            });
        }
    }


    private void joinRoom(CallBack callBack) {
        // Once a join has succeeded, later calls report success without joining again. When
        // liveRoomHelper is null after release, neither callback runs.
        if (liveRoomHelper != null) {
            if (isJoinSuccess) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
                return;
            }
            liveRoomHelper.joinRoom(true, isVideo(), roomId, new CallBack() {
                @Override
                public void onSuccess() {
                    isJoinSuccess = true;
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                }

                @Override
                public void onError() {
                    isJoinSuccess = false;
                    if (callBack != null) {
                        callBack.onError();
                    }

                }
            });
        }
    }

    //显示对方的视频界面
    private void showOtherVideoView(View view) {
        // The remote surface is bound to toUid so binderAdd and openSWindow can tell both holders
        // are populated.
        if (view != null) {
            if (remoteViewHodler != null) {
                remoteViewHodler.addVideoView(view);
                remoteViewHodler.bindUid(toUid);
            }
        }
        putLog("showOtherVideoView");
    }

    private void showMyVideoView() {
        // The local preview is bound to mUid. It is called from play() and onPlayRTCView, so
        // re-adding the same view is expected.
        View view = liveRoomHelper.getDefaultVideoView();
        if (view != null) {
            if (localViewHodler != null) {
                localViewHodler.addVideoView(view);
                localViewHodler.bindUid(mUid);
            }
        }
        putLog("showMyVideoView");

    }


    private void openCamera(CallBack callBack) {
        // The camera opens at most once per activity. On error the flag stays false, so a later
        // openJoinPush tries again.
        if (isOpenCamera) {
            if (callBack != null) {
                callBack.onSuccess();
            }
            return;
        }
        liveRoomHelper.openCamera(new CallBack() {
            @Override
            public void onSuccess() {
                isOpenCamera = true;
                putLog("openCameraSuccess");
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError() {
                putLog("openCameraonError");
                isOpenCamera = false;
                if (callBack != null) {
                    callBack.onError();
                }
            }
        });
    }

    private void rel_push(CallBack callBack) {


        // Publishes the default local streams and records the outcome in isPushSuccess, which
        // push() uses to skip later publishes.
        liveRoomHelper.publishDefaultLiveStreams(new CallBack() {
            @Override
            public void onSuccess() {
                isPushSuccess = true;
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError() {
                isPushSuccess = false;
                if (callBack != null) {
                    callBack.onError();
                }
            }
        });
    }

    private void push(CallBack callBack) {
        // Publishing requires a joined room and runs at most once. If the camera is not open,
        // initRoom is run first (for audio it succeeds at once) before rel_push.
        if (!isJoinSuccess) {
            callBack.onError();
            putLog("推流失败,未加入房间调用");
            return;
        }
        if (isPushSuccess) {
            if (callBack != null) {
                callBack.onSuccess();
            }
            return;
        }
        if (!isOpenCamera) {
            initRoom(new CallBack() {
                @Override
                public void onSuccess() {
                    rel_push(callBack);
                }

                @Override
                public void onError() {
                    isPushSuccess = false;
                    if (callBack != null) {
                        callBack.onError();
                    }
                }
            });
        } else {
            rel_push(callBack);
        }
    }


    private void initRoom(CallBack back) {
        // Sets 720x1280 capture, the mic and the beauty view anchored on top_rel, then syncs the
        // speaker and mute controls. Video continues with openCamera; audio reports success
        // immediately.
        liveRoomHelper.setVideoResolution(RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_720_1280);
        liveRoomHelper.initmic();
        liveRoomHelper.setShowJoinError(true);
        liveRoomHelper.bindFaceView(top_rel);
        if (isVideo()) {
            callBottomView.setSpeak(liveRoomHelper.isSpeakEnable());
            openCamera(back);
        } else {
            if (callAudioViewHolder != null) {
                callAudioViewHolder.setSpeak(liveRoomHelper.isSpeakEnable());
                callAudioViewHolder.setMute(liveRoomHelper.isMicEnable());
            }
            if (back != null) {
                back.onSuccess();
            }
        }
    }


    private void playOtherUser() {
        liveRoomHelper.playRemoteRTCUser(toUid, 1);
        putLog("playRemoteRTCUser-" + toUid);
    }

    private void play() {
        // The timer starts with the current time as the call start. The first onTime tick
        // therefore charges at second 0 for charged users.
        isPlay = true;
        playOtherUser();
        showMyVideoView();
        callTime(System.currentTimeMillis());
        cheakAudio();
    }

    @Override
    public void onFirstVideoFrame(String mid) {
        LiveRoomHelper.LiveCallBack.super.onFirstVideoFrame(mid);
        // When the peer's first frame renders, the placeholder avatar over the large view is
        // hidden.
        if (mid.equals(toUid)) {
            image_avatar.setVisibility(View.GONE);
        }
    }

    private void jumpCall() {
        // Clears the call notification and removes the ring UI. After this, isRing() is false, so
        // hang-up events and buttons end the call instead of being ignored.
        putLog("jumpCall");
        NotificationUtil.cleanNotification();
        if (callReadViewHolder != null) {
            callReadViewHolder.release();
            resetViewHolder(callReadViewHolder);
            callReadViewHolder = null;
        }
    }


    @Override
    public void onErorLog(String string) {
        LiveRoomHelper.LiveCallBack.super.onErorLog(string);
        putLog(string);
    }

    private void getUser_2() {
        // The peer profile supplies the ring text, name, avatars and the prices that cheakmoney
        // compares. A caller sees the waiting text and a callee the invitation text that matches
        // the call type. sendIM's hang-up also reads toUserEntity.getId().
        HttpUtils.getUserInfoWhole(toUid, new HttpEntityCallBack<BaseEntity<UserDetailEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UserDetailEntity> data, String shortMsg) {
                toUserEntity = data.getData();
                if (callReadViewHolder != null) {
                    String tips = "";
                    if (isCall) {
                        tips = "正在等待对方接受邀请...";
                    } else {
                        if (isVideo()) {
                            tips = "邀请您进行视频通话...";
                        } else {
                            tips = "邀请您进行语音通话...";
                        }
                    }
                    callReadViewHolder.setToUserEntity(type, tips, toUserEntity);
                }
                name.setText(toUserEntity.getUserNickname());
                ImgLoader.display(mContext, toUserEntity.getAvatar(), avatar);
                if (callAudioViewHolder != null) {
                    callAudioViewHolder.setUser(toUserEntity);
                }
                ImgLoader.display(mContext, toUserEntity.getAvatar(), image_avatar);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Without the peer profile the call cannot be shown, so the activity exits without
                // any server call.
                exit();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        putLog("CALLonNewIntent");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLunchCheak(LuncherCheakEvent LuncherCheakEvent) {
        putLog("onLunchCheak:------");
        if (floatBinder != null) {
            if (floatBinder.isAddView()) {
                putLog("nLunchCheak:adddd????");
            } else {
                startSelf();
            }
        } else {
            startSelf();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogOutEvent logOutEvent) {
        putLog("接收到退出logIn的消息");
        // While still ringing, the call is cancelled on the server, and httpCancel exits on
        // success or failure. Otherwise it exits without ending the call on the server.
        if (isRing()) {
            httpCancel();
        } else {
            exit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMessageBean(ImMessageBean e) {

        // Only gift messages from the current peer are shown; other users' messages and types are
        // ignored.
        if (e.getUid().equals(toUid) == false) {
            return;
        }
        if (e.getType() == ImMessageBean.TYPE_GIFT) {
            ChatReceiveGiftBean receiveGiftDBean = e.getGiftBean();
            if (allGiftViewHolder != null) {
                allGiftViewHolder.play(receiveGiftDBean);
            }
            putLog(receiveGiftDBean.getUname() + "赠送" + receiveGiftDBean.getToname() + receiveGiftDBean.getName());
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ChatInfoBean bean) {
        // Messages for other conversations are only logged.
        if (bean.getConversaId().equals(conversaId) == false) {
            putLog("receive:" + JSON.toJSONString(bean));
            return;
        }
        int action = bean.getAction();
        // Actions 53 and 52 each show their toast and close the call screen without any server
        // call.
        if (action == 53) {
            ToastUtil.show("对方暂时无法接通!");
            exit();
        } else if (action == 52) {
            ToastUtil.show("对方已取消通话");
            exit();
        } else if (action == 51) {
            // The hang-up message is recorded at once, and the end follows after a 3000 ms delay.
            // Because isMSGHandUp is true by then, httpEnd(false) sends no reply. A finishing
            // activity or a released handler skips the end.
            isMSGHandUp = true;
            putLog("ACTION_HANDUP");
            if (mHandler == null) {
                return;
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if (mHandler == null) {
                        return;
                    }
                    httpEnd(!isMSGHandUp);
                }
            }, 3000);
        }
    }

    protected void putLog(String str) {
        LogUtils.write("CALL-LOG-" + str);
        LogUtils.i("RongHelper", "CALL-LOG-" + str);
    }




    private synchronized void sendIM(int action, String times, com.prideren.rightchat.callback.CallBack callBack) {
        putLog("sendIM:" + action);
        // Only action 0, the hang-up, takes the call length and a completion callback, and it
        // addresses the peer by toUserEntity's id. Actions 1, 2 and 3 are fire-and-forget signals
        // for cancel, refuse and receive addressed by toUid.
        if (action == 0) {
            ChatLiveImUtil.chatHandUp(toUserEntity.getId(), type, times, conversaId, callBack);
        } else if (action == 1) {
            ChatLiveImUtil.chatCancel(toUid, type, conversaId);
        } else if (action == 2) {
            ChatLiveImUtil.chatRefuse(toUid, type, conversaId);

        } else if (action == 3) {
            ChatLiveImUtil.chatReceive(toUid, type, conversaId);

        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The video exit button always ends the call and sends the hang-up IM.
        if (i == R.id.btn_exit_room) {
            httpEnd(true);

        }
    }


    /**
     * Back is swallowed, so the call can only be left through the explicit buttons, minimizing or
     * remote events.
     */
    @Override
    public void onBackPressed() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetChangeEvent(NetChangeEvent event) {
        putLog("NetChangeEvent:"+event.type);

        // Type 1 hides the poor-network banner, and 2 or 3 show it; any other type leaves the
        // banner unchanged.
        if (event.type == 1) {
            if (net_state != null) {
                net_state.setVisibility(View.GONE);
            }
        } else if (event.type == 2 || event.type == 3) {
            if (net_state != null) {
                net_state.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onVideoState(boolean open) {
        LiveRoomHelper.LiveCallBack.super.onVideoState(open);
        putLog("onVideoState:"+open);

        // The banner doubles as a video-state indicator: it is hidden when video reports open and
        // shown when it does not.
        if (open){
            if (net_state != null) {
                net_state.setVisibility(View.GONE);
            }
        }else {
            if (net_state != null) {
                net_state.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPKInvite(String roomid, String byuid) {

    }

    @Override
    public void onPkAgree(String byuid) {

    }

    private void accept() {
        // The accept button is disabled so repeated taps cannot start a second accept. It is
        // re-enabled on permission refusal, accept failure and publish failure.
        if (callReadViewHolder != null) {
            callReadViewHolder.setClick("accept", false);
        }
        PermissionUtil.request(this, new PermissionCallback() {
            @Override
            public void onRefused() {
                super.onRefused();
                putLog("接听:权限拒绝:onRefused");
                if (callReadViewHolder != null) {
                    callReadViewHolder.setClick("accept", true);
                }
                DialogUitl.showSimpleDialog(mContext, "获取权限失败,请到设置里打开", new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        dialog.dismiss();
                        RouterUtils.openPer(mContext);
                    }
                });
            }

            @Override
            public void onAllGranted() {
                // Once permissions are granted, the server accept comes first, then the camera,
                // join and publish. Accept failures are handled inside httpAccept, so this onError
                // is empty.
                httpAccept(new CallBack() {
                    @Override
                    public void onSuccess() {
                        openJoinPush(new CallBack() {
                            @Override
                            public void onSuccess() {
                                putLog("openJoinPush-success");
                                jumpCall();
                                // After a successful publish, the ring UI is removed and a
                                // UI-thread run given 10000 checks isPlay. If the peer's stream
                                // has still not started, the call is ended with a hang-up IM.
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isPlay) {
                                            ToastUtil.showLong("对方状态异常,请稍后重试");
                                            httpEnd(true);
                                        }
                                    }
                                }, 10000);

                            }

                            // A failed publish after the server accept ends the call with a
                            // hang-up IM rather than rejecting it.
                            @Override
                            public void onError() {
                                putLog("openJoinPush-success");
                                if (callReadViewHolder != null) {
                                    callReadViewHolder.setClick("accept", true);
                                }
                                httpEnd(true);
                                showErrorDialog();

                            }
                        });
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        }, PermissionUtil.getCallVideo());
    }

    @Override
    public void onAudioState(String uid,int status) {

    }

    /**
     * Three independent if-chains dispatch one event name. "exit_room" and "exit_room_end" end the
     * call only when not ringing, and "cancel" picks cancel for a caller or reject for a callee.
     */
    protected void onReceiverCallBack(String event, Object o) {
        if (event.equals("exit_room")) {
            if (isRing()) {
                return;
            }
            httpEnd(true);
        }

        if (event.equals("cancel")) {
            putLog("btn_ring_cancel");
            if (isCall) {
                httpCancel();
            } else {
                httpReject();
            }
        } else if (event.equals("accept")) {
            putLog("btn_ring_accept");
            accept();
        } else if (event.equals("openmore")) {
            showDialog(new MoreDialogFragment());
        } else if (event.equals("switchCamera")) {
            putLog("切换摄像头");
            // These, and the speaker and mute toggles below, use liveRoomHelper without a null
            // check, so they rely on events only arriving before release().
            liveRoomHelper.switchCamera();
        } else if (event.equals("switchPushMirror")) {
            putLog("btn_switchPushMirror");
            liveRoomHelper.switchPushMirror();
        }

        if (event.equals("openintpoutmsg")) {
            showDialog(new InputDialogFragment());
        } else if (event.equals("exit_room_end")) {
            if (isRing()) {
                return;
            }
            httpEnd(true);
        } else if (event.equals("spackclick")) {
            // Flips the speaker and then reads the new state back from the helper, so both control
            // sets show the actual speaker setting.
            boolean flag = liveRoomHelper.isSpeakEnable();
            liveRoomHelper.enableSpeaker(!flag);
            if (callAudioViewHolder != null) {
                callAudioViewHolder.setSpeak(liveRoomHelper.isSpeakEnable());
            }
            if (callBottomView != null) {
                callBottomView.setSpeak(liveRoomHelper.isSpeakEnable());
            }
            putLog("扬声器状态改变:" + flag);
        } else if (event.equals("muteclick")) {
            // The audio controls are passed isMicEnable while the video controls get isMute, each
            // matching what that holder's setMute expects.
            boolean flag = liveRoomHelper.isMute();
            liveRoomHelper.setMute(!flag);
            if (callAudioViewHolder != null) {
                callAudioViewHolder.setMute(liveRoomHelper.isMicEnable());
            }
            if (callBottomView != null) {
                callBottomView.setMute(liveRoomHelper.isMute());
            }
            if (liveRoomHelper.isMute()) {
                ToastUtil.show("已静音");
                putLog("btn_MUTE_CLICK 已静音");
            } else {
                putLog("btn_MUTE_CLICK 已解除静音");
                ToastUtil.show("已解除静音");
            }
        } else if (event.equals("openCharge")) {
            putLog("btn_OPEN_CHARGE");
            openChargeWindow();
        } else if (event.equals("openBeautyDialog") || event.equals("openbeauty")) {
            openBeautyDialog();
            putLog("btn_openBeautyDialog");
        } else if (event.equals("openchatmsg")) {
            RouterUtils.openMessage(mContext);
        } else if (event.equals("openshare")) {



        } else if (event.equals("opengift")) {
            putLog("btn_OPEN_GIFT");
            // Both branches open the same gift dialog. The last argument is the own uid on the
            // caller side and the peer uid on the callee side.
            if (isCall) {
                ChatGiftDialogFragment.showGiftLive1v1(this, conversaId, toUid, toUserEntity.getUserNickname(), toUserEntity.getAvatar(), mUid);
            } else {
                ChatGiftDialogFragment.showGiftLive1v1(this, conversaId, toUid, toUserEntity.getUserNickname(), toUserEntity.getAvatar(), toUid);
            }
        } else if (event.equals("sendmsg")) {
            String uid = CommonAppConfig.getInstance().getUid();
            // The payload must be a String; a null body sends nothing.
            String body = (String) o;
            if (body != null) {
                MessageUtils.sendLiveMessage(uid, body, null);
            }
        } else if (event.equals("time_end")) {
            // When ringing times out, the call is cancelled on the server with httpCancel
            // regardless of side.
            putLog("time_end_ring");
            httpCancel();
        }
    }

    protected void showDialog(RongDilagFragment dialog) {
        // Dialogs report back through the same callBack as the view holders, and the class name is
        // used as the fragment tag.
        dialog.setCallBack(this);
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public void callBack(Object... args) {
        // args[0] must be the String event name, and args[1], if present, is the payload. An empty
        // array is ignored.
        if (args.length > 0) {
            String event = (String) args[0];
            if (args.length > 1) {
                onReceiverCallBack(event, args[1]);
            } else {
                onReceiverCallBack(event, null);
            }
        }
    }


    protected void openBeautyDialog() {
        liveRoomHelper.showFaceView(true);
    }


    protected void callTime(final long callStartTime) {
        // Any earlier timer is cancelled first so only one ticks. java.util.Timer runs the task at
        // once and then every 1000 ms on its own thread.
        cancelStartTimeTask();
        mStartTimeTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: s = 75 gives "00:01:15", and s = 3725 gives "1:02:05", since
                        // hours are shown only from one hour on.
                        long s = (System.currentTimeMillis() - callStartTime) / 1000;
                        String str = "00";
                        if (s < 3600) {
                            str = "00:" + String.format("%02d:%02d", s % 3600 / 60, s % 60);
                        } else {
                            str = String.format("%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
                        }
                        time.setText(str);
                        onAudioTime(str);
                    }
                });
                // onTime runs on the Timer thread, outside the UI runnable; its HTTP callbacks
                // handle the UI.
                onTime(callStartTime);
            }
        };
        mStartTimeTimer = new Timer();
        mStartTimeTimer.schedule(mStartTimeTask, 0, 1000);
    }

    protected void onTime(long callStartTime) {
        long s = (System.currentTimeMillis() - callStartTime) / 1000;
        long m = s / 60;
        long s1 = s % 60;
        // A charge is due at second 0 and at each whole minute. Example: s = 120 gives m = 2 and
        // s1 = 0, which charges; s = 90 gives s1 = 30, which does not.
        if ((m > 0 && s1 == 0) || s == 0) {
            if (!isTimeChange) {
                return;
            }
            HttpUtils.timeCharge(conversaId, new HttpEntityCallBack<BaseEntity<TimeChargeEntity>>() {
                @Override
                public void onSuccess(BaseEntity<TimeChargeEntity> data, String shortMsg) {
                    TimeChargeEntity timeChargeEntity = data.getData();
                    putLog("timeCharge-" + conversaId + ":" + "success");
                    // The server can ask for a warning tip; its text is shown in the balance
                    // dialog.
                    if (timeChargeEntity.getIsTips() == 1) {
                        showTip(timeChargeEntity.getTipMsg());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    putLog("timeCharge-" + conversaId + ":" + "error" + code);
                    // Error code 1000 also stops the timer before the end call. Any charge error
                    // ends the call with a hang-up IM.
                    if (code == 1000) {
                        cancelStartTimeTask();
                    }
                    httpEnd(true);
                }
            });
        }
    }


    private void showTip(String content) {
        // Confirming the tip opens the coin-purchase screen; cancelling leaves the call running.
        DialogUitl.showSimpleDialog(mContext, content, new DialogUitl.SimpleCallback2() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                RouterUtils.openCoinForResult(mContext);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }


    void cancelStartTimeTask() {
        // Each part is null-checked and nulled, so it can run repeatedly from callTime, release,
        // and the charge error path.
        putLog("cancelStartTimeTask");
        if (mStartTimeTask != null) {
            mStartTimeTask.cancel();
            mStartTimeTask = null;
        }
        if (mStartTimeTimer != null) {
            mStartTimeTimer.cancel();
            mStartTimeTimer = null;
        }
    }

    private TimerTask mStartTimeTask;
    private Timer mStartTimeTimer;


    public void openChargeWindow() {
        // The presenter is created once and reused by later charge dialogs. A reported payment
        // success triggers checkPayResult to confirm it.
        if (mPayPresenter == null) {
            mPayPresenter = new PayPresenter(this);
            mPayPresenter.setServiceNameAli("Charge.getAliOrder");
            mPayPresenter.setAliCallbackUrl(HtmlConfig.ALI_PAY_COIN_URL);
            mPayPresenter.setPayCallback(new PayCallback() {
                @Override
                public void onSuccess() {
                    if (mPayPresenter != null) {
                        mPayPresenter.checkPayResult();
                    }
                }

                @Override
                public void onFailed() {
                }
            });
        }
        ChargeDialogFragment dialogFragment = new ChargeDialogFragment();
        dialogFragment.setPayPresenter(mPayPresenter);
        dialogFragment.show(getSupportFragmentManager(), "ChatChargeDialogFragment");
    }


    /**
     * 发起取消
     */
    private void httpCancel() {
        // Cancelling shows a loading dialog and exits on success or failure. Only the caller sends
        // the cancel IM, which is sent after the server confirms.
        HttpUtils.cancel(conversaId, new HttpEntityCallBack<BaseEntity<RongInitiateEntity>>() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                exit();
            }

            @Override
            public void onSuccess(BaseEntity<RongInitiateEntity> data, String shortMsg) {
                if (isCall) {
                    sendIM(1, null, null);
                }
                exit();
            }
        });
    }

    private void httpReject() {
        // Rejecting exits either way; the refuse IM is sent only after the server accepts the
        // reject.
        HttpUtils.reject(conversaId, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                putLog("httpReject:code:" + code + "==>msg:" + msg);
                exit();
            }

            @Override
            public void onSuccess(BaseEntity<EmptyEntity> data, String shortMsg) {
                sendIM(2, null, null);
                exit();
            }
        });
    }

    private void httpEnd(final boolean isRSend) {

        // Once the server has confirmed an end, a repeated call only releases resources instead of
        // ending the conversation twice.
        if (isEnd) {
            release();
            return;
        }
        HttpUtils.endConversa(conversaId, new HttpEntityCallBack<BaseEntity<RongConversaInfoEntity>>() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                putLog("endConversa:onError:" + code + msg);
                // On failure it releases RTC, timers and views but does not finish the activity.
                release();
            }

            @Override
            public void onSuccess(BaseEntity<RongConversaInfoEntity> data, String shortMsg) {
                isEnd = true;
                RongConversaInfoEntity conversaInfoEntity = data.getData();
                // With isRSend, the hang-up IM carries the length from the server, and exit waits
                // for the send callback. Non-charged users see the end screen; showEnd's own exit
                // runs first and the second exit follows.
                if (isRSend) {
                    putLog("结束通话:正常:" + conversaInfoEntity.getLength());
                    sendIM(0, conversaInfoEntity.getLength(), new com.prideren.rightchat.callback.CallBack() {
                        @Override
                        public void onResult(Object... args) {
                            isMSGHandUp = true;
                            putLog("发送消息成功:" + isRSend + " isTimeChange:" + !isTimeChange);
                            if (!isTimeChange) {
                                showEnd();
                            }
                            exit();
                        }
                    });
                } else {
                    putLog("isTimeChange:" + !isTimeChange);
                    if (!isTimeChange) {
                        showEnd();
                    }
                    exit();
                }

            }
        });
    }

    private void httpAccept(CallBack callBack) {
        HttpUtils.accept(conversaId, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
            @Override
            protected boolean isAutoJump() {
                return false;
            }

            @Override
            public void onSuccess(BaseEntity<EmptyEntity> data, String shortMsg) {
                putLog("accept_net_success");
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (callReadViewHolder != null) {
                    callReadViewHolder.setClick("accept", true);
                }
                putLog("accept_oneror" + code + "==>msg:" + msg);
                // Error code 2001 opens the coin-purchase screen and keeps the call screen open
                // with accept re-enabled; any other error exits.
                if (code == 2001) {
                    RouterUtils.openCoinForResult(mContext);
                } else {
                    exit();
                }
            }
        });
    }

}
