/*
 * Main tabbed screen that hosts four pages in a ViewPager driven by TabButtonGroup: home, live,
 * message and profile holders. Their list order is also the page index used by loadPageData and by
 * the home callback that jumps to page 1. After building the pages, main() runs start-up work: the
 * notification prompt, SDK init, EventBus registration, sending any invite code saved by
 * LuncherActivity, the channel report, log upload, the once-a-day dialogs and the IM settings
 * fetch. onResume sends users with the "Adolescent" flag to the youngster screen and otherwise
 * scans the clipboard for "code#" invite codes. Unread IM counts arrive as EventBus events and
 * drive the red badge.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prideren.rightchat.AppContext;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.ViewPagerAdapter;
import com.prideren.rightchat.callback.CallBack;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.TabButtonGroup;
import com.prideren.rightchat.dialog.GreetDialogFragment;
import com.prideren.rightchat.dialog.Hit18DialogFragment;
import com.prideren.rightchat.dialog.HitDialogFragment;
import com.prideren.rightchat.dynamic.AbsDynamicActivity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DialogEntity;
import com.prideren.rightchat.entity.DynamicEntity;
import com.prideren.rightchat.entity.ImSetEntity;
import com.prideren.rightchat.event.ImUnReadCountEvent;
import com.prideren.rightchat.event.LuncherCheakEvent;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.AdUtils;
import com.prideren.rightchat.utils.DeviceUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.InitUtils;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.NotificationUtil;
import com.prideren.rightchat.utils.ScreenDimenUtil;
import com.prideren.rightchat.utils.SpUtil;
import com.prideren.rightchat.utils.ThreadUtils;
import com.prideren.rightchat.utils.VersionUtil;
import com.prideren.rightchat.views.holder.main.BaseMainViewHolder;
import com.prideren.rightchat.views.holder.main.DyCallBack;
import com.prideren.rightchat.views.holder.main.HomeLiveViewHolder;
import com.prideren.rightchat.views.holder.main.HomeViewHolder;
import com.prideren.rightchat.views.holder.main.MainMessageViewHolder;
import com.prideren.rightchat.views.holder.main.MyViewHolder;
import com.prideren.rightchat.views.vh.AbsViewHolder;
import com.prideren.rightchat.views.view.VideoView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AbsDynamicActivity {

    /**
     * Unread-message badge, positioned in main() and shown, hidden or relabelled by
     * onImUnReadCountEvent.
     */
    private TextView mRedPoint;
    /**
     * main() fixes the index order as 0 home, 1 live, 2 message, 3 profile, and both loadPageData
     * and the home callback rely on it.
     */
    private List<BaseMainViewHolder> mViewHolders;
    private TabButtonGroup mTabButtonGroup;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Each page holder gets its own fresh full-size FrameLayout as parent, so no two pages share a
     * container.
     */
    private ViewGroup getVieGroup() {
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    private void loadSDK() {
        InitUtils.initSdk(AppContext.getInstance());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only posts LuncherCheakEvent; the new intent itself is not read here.
        EventBus.getDefault().post(new LuncherCheakEvent());
    }

    @Override
    protected void main() {
        super.main();
        String channel=CommonAppConfig.getMetaDataString("channel");
        LogUtils.write("Login:"+CommonAppConfig.getInstance().getUid()+":"+VersionUtil.getVersion()+":"+channel);
        mTabButtonGroup = findViewById(R.id.tab_group);
        viewPager = findViewById(R.id.viewPager);
        mTabButtonGroup.setViewPager(viewPager);
        mRedPoint = findViewById(R.id.red_point);
        // The left margin is 65% of screen width, so a 1080 px wide screen gives 702 px, with 4 dp
        // from the top.
        int scWidth = (int) (ScreenDimenUtil.getInstance().getScreenWdith() * 0.65);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRedPoint.getLayoutParams();
        layoutParams.setMargins(scWidth, DpUtil.dp2px(4), 0, 0);
        mRedPoint.setLayoutParams(layoutParams);
        mViewHolders = new ArrayList<>();
        HomeViewHolder homeViewHolder = new HomeViewHolder(mContext, getVieGroup());
        homeViewHolder.setCallBack(new CallBack() {
            @Override
            public void onResult(Object... args) {
                // The home page reports a position in args[0]. It is forwarded to the page at
                // index 1, which must be a HomeLiveViewHolder for select to run, and the tab bar
                // then moves to page 1.
                int position = (int) args[0];
                BaseMainViewHolder baseMainViewHolder = mViewHolders.get(1);
                if (baseMainViewHolder instanceof HomeLiveViewHolder) {
                    ((HomeLiveViewHolder) baseMainViewHolder).select(position);
                }
                mTabButtonGroup.setCurPosition(1);
            }
        });
        homeViewHolder.setDyCallBack(dyCallBack);
        mViewHolders.add(homeViewHolder);

        mViewHolders.add(new HomeLiveViewHolder(mContext, getVieGroup()));
        mViewHolders.add(new MainMessageViewHolder(mContext, getVieGroup(), "FROM_IM_CHAT"));
        mViewHolders.add(new MyViewHolder(mContext, getVieGroup()));
        // A limit equal to the page count, here 4, keeps every page alive while swiping instead of
        // recreating them.
        viewPager.setOffscreenPageLimit(mViewHolders.size());
        List<View> views = new ArrayList<>();
        // Each holder is attached to its frame and tied to the activity lifecycle before its
        // parent view joins the adapter list, keeping adapter order the same as mViewHolders.
        for (AbsViewHolder viewHolder : mViewHolders) {
            viewHolder.addToParent();
            viewHolder.subscribeActivityLifeCycle();
            views.add(viewHolder.getParentView());
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                loadPageData(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        checkPermissions();
        loadSDK();
        // Registration pairs with the unregister in onDestroy, and onImUnReadCountEvent receives
        // events only in between.
        EventBus.getDefault().register(this);
        String code = SpUtil.getInstance().getStringValue("CODE_CLIP");
        // Sends the invite code LuncherActivity saved from the clipboard, then clears it so the
        // next start does not send it again.
        if (!TextUtils.isEmpty(code)) {
            HttpUtils.setInviteCode(code, null);
            SpUtil.getInstance().setStringValue("CODE_CLIP", null);
        }
        String uuid = DeviceUtils.getDeviceId(this);
        HttpUtils.reportChannel(CommonAppConfig.getMetaDataString("channel"), uuid, HttpUtils.NO_CALL);
        LogUtils.readAndUploadOneHour();
        showyangDialog();
        loadInfo();
    }

    private void loadInfo() {
        HttpUtils.getImListSet(new HttpEntityCallBack<BaseEntity<ImSetEntity>>() {
            @Override
            public void onSuccess(BaseEntity<ImSetEntity> data, String msg) {
                CommonAppConfig.getInstance().setImSet(data.getData());
            }
        });
    }

    private void dialgoload() {
        HttpUtils.getAlertSetting(new HttpEntityCallBack<BaseEntity<DialogEntity>>() {
            @Override
            public void onSuccess(BaseEntity<DialogEntity> data, String msg) {
                if (data.getData().isShow()) {
                    HitDialogFragment hitDialogFragment = new HitDialogFragment();
                    hitDialogFragment.show(getSupportFragmentManager(), HitDialogFragment.class.getSimpleName());
                }
            }
        });

    }


    private void showyangDialog() {
        // "yangw" holds the millisecond time the daily dialogs last ran; 0 means never, which
        // shows them at once.
        Long time = SpUtil.getInstance().getLongValue("yangw", 0L);
        boolean Startshow = false;
        if (time != 0) {
            long timeNow = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeNow);
            int dayOfYearNow = calendar.get(Calendar.DAY_OF_YEAR);
            calendar.setTimeInMillis(time);
            int dayOfYearLast = calendar.get(Calendar.DAY_OF_YEAR);
            // Only the day of year is compared: a last run on day 40 with now on day 41 shows the
            // dialogs, while a second launch on day 41 does not.
            if (dayOfYearNow != dayOfYearLast) {
                Startshow = true;
            }
        } else {
            Startshow = true;
        }
        if (Startshow) {
            // First run of the day fetches the alert setting, runs both ad checks and shows the
            // greeting dialog.
            dialgoload();
            AdUtils.cheakShowOnce(getActivity());
            AdUtils.cheakShow(getActivity());

            GreetDialogFragment greetDialogFragment = new GreetDialogFragment();
            greetDialogFragment.show(getSupportFragmentManager(), GreetDialogFragment.class.getSimpleName());
            // With "Adolescent" set, the method returns before the age dialog and before saving
            // the timestamp, so "yangw" keeps its old value.
            if (SpUtil.getInstance().getBooleanValue("Adolescent")) {
                return;
            }

            Hit18DialogFragment hit18DialogFragment = new Hit18DialogFragment();
            hit18DialogFragment.show(getSupportFragmentManager(), Hit18DialogFragment.class.getSimpleName());
            // Saving the current time here is what suppresses the daily dialogs until the day of
            // year changes.
            SpUtil.getInstance().setLongValue("yangw", System.currentTimeMillis());
        } else {
            // Later launches on the same day run only this ad check.
            AdUtils.cheakShow(getActivity());
        }

    }

    private void checkPermissions() {
        // When notifications are disabled, a simple dialog is shown whose confirm button opens the
        // notification settings.
        if (!(NotificationUtil.checkNotificationsEnabledDialog())) {
            DialogUitl.showSimpleDialog(mContext, "请开启通知", new DialogUitl.SimpleCallback() {
                @Override
                public void onConfirmClick(Dialog dialog, String content) {
                    NotificationUtil.openSetting();
                }
            });
        }
    }

    /**
     * Works like the scan in LuncherActivity.onResume, but each matching item's code is sent to
     * the server at once instead of saved, so "code#AB12" sends "AB12".
     */
    private void sendClipboardInviteCodes() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.hasPrimaryClip();
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip != null && clipboardManager.hasPrimaryClip()&&clip.getItemCount() > 0) {
            LogUtils.i("autosq  :" + (clip.getItemCount()));
            for (int i = 0; i < clip.getItemCount(); i++) {
                CharSequence addedText = clip.getItemAt(i).getText();
                if (addedText != null) {
                    if (addedText.toString().contains("code#")) {
                        String code = addedText.toString().replace("code#", "");
                        HttpUtils.setInviteCode(code, null);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adolescent mode replaces this screen with the youngster screen on every resume, before
        // any clipboard scan.
        if (SpUtil.getInstance().getBooleanValue("Adolescent")) {
            RouterUtils.openyoungstert(mContext);
            finish();
            return;
        }
        // The clipboard scan is handed to ThreadUtils to run on the UI thread after onResume
        // returns.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendClipboardInviteCodes();
            }
        }, 1000);
    }

    /**
     * Delivered on the main thread, so the badge view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImUnReadCountEvent(ImUnReadCountEvent e) {
        String unReadCount = e.getUnReadCount();
        // A null or empty count is ignored. "0" hides the badge with INVISIBLE, which keeps its
        // layout space, and any other string is shown as the badge text.
        if (!TextUtils.isEmpty(unReadCount)) {
            if (mRedPoint != null) {
                if ("0".equals(unReadCount)) {
                    if (mRedPoint.getVisibility() == View.VISIBLE) {
                        mRedPoint.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (mRedPoint.getVisibility() != View.VISIBLE) {
                        mRedPoint.setVisibility(View.VISIBLE);
                    }
                    mRedPoint.setText(unReadCount);
                }
            }
        }
    }

    private void loadPageData(int position) {
        // The position comes from the ViewPager and matches mViewHolders because the adapter views
        // were added in the same order.
        BaseMainViewHolder baseMainViewHolder = mViewHolders.get(position);
        baseMainViewHolder.loadData();
    }

    /**
     * Bridges the home page's dynamic feed to the media helpers inherited from AbsDynamicActivity;
     * it is created with the activity, so it is already set when main() hands it to the home
     * holder.
     */
    private DyCallBack dyCallBack = new DyCallBack() {
        @Override
        public void lookImgs(ArrayList<String> vs, int position, CommonCallback<Boolean> commonCallback) {
            MainActivity.this.lookImgs(vs, position, commonCallback);
        }

        @Override
        public void addPlayerGroup(FrameLayout container, View bindView, VideoView playVideo) {
            MainActivity.this.addPlayerGroup(container, bindView, playVideo);
        }

        @Override
        public void onVoicePlay(DynamicEntity entity, TextView tv) {
            // The entry's length goes onto the text view before playback of its voice starts.
            MainActivity.this.setVoiceInfo(entity.getLength(), tv);
            MainActivity.this.playVoice(entity.getVoice());
        }

        @Override
        public void onVoicePause(DynamicEntity entity) {
            MainActivity.this.pauseVoice();
        }

        @Override
        public void onVoiceResume(DynamicEntity entity) {
            MainActivity.this.resumeVoice(entity.getVoice());
        }

        @Override
        public void onVoiceStop(DynamicEntity entity) {
            MainActivity.this.stopVoice();
        }
    };

}
