/*
 * Shows another user's profile page, chosen by the "uid" intent extra. main binds the header views
 * and sets up the photo banner, the overflow menu and a one-page pager holding a paged feed of
 * that user's posts, then calls load. load sends two independent requests: the profile reply fills
 * userEntity through setUser, and the photo reply replaces mBannerList, so either reply may start
 * the banner first. Most actions (message, gift, video, follow, report, block) read userEntity and
 * return early until the profile has arrived. The feed adapter's voice events are forwarded to the
 * playback helpers inherited from AbsDynamicActivity, and tapping a post opens its detail screen.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.base.adapter.ViewPagerAdapter;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.dialog.InputDialogFragment;
import com.prideren.rightchat.dynamic.AbsDynamicActivity;
import com.prideren.rightchat.dynamic.DynamicListAdapter;
import com.prideren.rightchat.entity.AttentEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.BlackEntity;
import com.prideren.rightchat.entity.DynamicEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.entity.PhotoBean;
import com.prideren.rightchat.entity.PopEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.ChatGiftDialogFragment;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.CallUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.PopWindowUtils;
import com.prideren.rightchat.utils.StringUtil;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity acts as the feed adapter's item-click listener and voice-action listener, so the
 * adapter built in initRecy calls back into the methods at the end of this class.
 */
public class UserActivity extends AbsDynamicActivity implements DynamicListAdapter.CallBack, OnItemClickListener<DynamicEntity>, DynamicListAdapter.VoiceActionListener {
    private Banner banner;
    private TextView emotion;
    private TextView name;
    private TextView vid;
    private TextView age;
    private RoundedImageView avatar;
    private TextView city;
    private View attent_group;
    private View vip;
    private TextView signature;
    private TextView active_state;
    private TextView work;
    private TextView hight;
    private ImageView sex;
    /**
     * Set only by setUser after the profile request succeeds and null until then, which is why the
     * click handlers check it before use.
     */
    private UserDetailEntity userEntity;
    private View root;
    /**
     * Photos shown in the banner. The photo-list reply replaces it whole, and setUser seeds it
     * with the avatar alone while it is still null or empty.
     */
    private List<PhotoBean> mBannerList;
    private ImageView state_1;
    private ImageView state_2;
    /**
     * Read from the intent in main and sent with every request here (profile, photos, feed) and
     * passed to the remark dialog.
     */
    private String uid;
    private PopWindowUtils popWindowUtils;
    private View btn_more;
    private View state_ll;
    private CommonRefreshView commonRefreshView;
    private DynamicListAdapter mAdapter;
    private ViewPager mViewPager;
    /**
     * Inflated once on first use by chooseCallType and reused afterwards, so its price labels are
     * set only at that first inflation.
     */
    private View mChooseCallTypeView;
    /**
     * A new window is created on each chooseCallType call, and the shared click listener dismisses
     * whichever one is current.
     */
    private PopupWindow mPopupWindow;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    /**
     * Builds the single pager page in code: a vertical LinearLayout with a heading and the refresh
     * list below it, each with a 20dp top margin. The list's adapter is created lazily by the data
     * helper, and pages of this user's posts are fetched through HttpUtils.getHomeList.
     */
    private void initRecy() {
        mViewPager = findViewById(R.id.viewPager);

        List<View> viewList = new ArrayList<>();

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(mContext);
        textView.setText("动态");
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(17);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DpUtil.dp2px(20);
        linearLayout.addView(textView, params);

        commonRefreshView = new CommonRefreshView(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.topMargin = DpUtil.dp2px(20);
        linearLayout.addView(commonRefreshView, params1);

        // Only one page is added, so the pager holds just this feed.
        viewList.add(linearLayout);

        mViewPager.setAdapter(new ViewPagerAdapter(viewList));

        commonRefreshView.setLayoutManager(new LinearLayoutManager(mContext));

        commonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<DynamicEntity>() {
            @Override
            public RefreshAdapter<DynamicEntity> getAdapter() {
                // Created once and reused on every refresh, so the listener wiring is done a
                // single time and items stay with the same adapter.
                if (mAdapter == null) {
                    mAdapter = new DynamicListAdapter(mContext, "", DpUtil.dp2px(70), DpUtil.dp2px(50), true);
                    mAdapter.setOnItemClickListener(UserActivity.this);
                    mAdapter.setActionListener(UserActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, int pageSize, final CommonRefreshView.DataHelper.CallBack<DynamicEntity> callback) {
                HttpEntityCallBack<BaseEntity<ListEntity<DynamicEntity>>> httpCallBack = new HttpEntityCallBack<BaseEntity<ListEntity<DynamicEntity>>>() {
                    @Override
                    public void onError(int error, String msg) {
                        super.onError(error, msg);
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<DynamicEntity>> result, String msg) {
                        // The reply wraps a ListEntity, and that entity's own getData holds the
                        // posts for this page.
                        ListEntity<DynamicEntity> listEntity = result.getData();
                        callback.onSuccess(listEntity.getData());
                    }
                };
                HttpUtils.getHomeList(uid, p, pageSize, httpCallBack);
            }
        });
    }

    /**
     * Reloads the feed from the start each time the screen comes to the front. commonRefreshView
     * must already exist by then, and main creates it through initRecy.
     */
    @Override
    protected void onResume() {
        super.onResume();

        commonRefreshView.initData();
    }

    @Override
    protected void main() {
        super.main();
        // uid is read before anything else because initRecy and load both send it.
        uid = getIntent().getStringExtra("uid");
        banner = findViewById(R.id.banner);
        name = findViewById(R.id.name);
        vid = findViewById(R.id.id);
        root = findViewById(R.id.root);
        sex = findViewById(R.id.sex);
        age = findViewById(R.id.age);
        avatar = findViewById(R.id.avatar);
        city = findViewById(R.id.city);
        attent_group = findViewById(R.id.attent_group);
        vip = findViewById(R.id.vip);
        signature = findViewById(R.id.signature);
        active_state = findViewById(R.id.active_state);
        emotion = findViewById(R.id.emotion);
        work = findViewById(R.id.work);
        hight = findViewById(R.id.hight);
        state_1 = findViewById(R.id.state_1);
        state_2 = findViewById(R.id.state_2);
        state_ll = findViewById(R.id.state_ll);

        // These three buttons are routed to onClick below. attent_group gets its listener later,
        // in setUser.
        setOnclick(R.id.btn_video_1);
        setOnclick(R.id.btn_msg);
        setOnclick(R.id.btn_gift);

        // The banner hands each item of mBannerList to this loader as an Object, so the cast holds
        // as long as the list contains only PhotoBean items.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                if (null != mContext) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    ImgLoader.display(mContext, ((PhotoBean) path).getThumb(), imageView);
                }

            }
        });
        popWindowUtils = new PopWindowUtils();
        btn_more = findViewById(R.id.btn_more);
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Menu entries come from popWindowUtils.getUserEntity(), and the chosen entry is
                // dispatched by comparing its title text.
                popWindowUtils.showListPop(mContext, btn_more, popWindowUtils.getUserEntity(), new OnItemClickListener<PopEntity>() {
                    @Override
                    public void onItemClick(PopEntity bean, int position) {
                        String title = bean.getTitle();
                        // Only the remark-editing entry works before the profile loads, since it
                        // needs only uid. The other entries need userEntity's id or nickname.
                        if (userEntity == null && !title.equals("备注编辑")) {
                            return;
                        }
                        if (title.equals("关注")) {
                            // The follow result is ignored here, so the page is not refreshed. The
                            // follow button in onClick, by contrast, calls load again.
                            HttpUtils.setAttent(mContext, userEntity.getId(), new CommonCallback<AttentEntity>() {
                                @Override
                                public void callback(AttentEntity bean) {

                                }
                            });
                        } else if (title.equals("备注编辑")) {
                            InputDialogFragment dialogFragment = new InputDialogFragment();
                            Bundle args = new Bundle();
                            args.putString("uid", uid);
                            dialogFragment.setArguments(args);
                            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
                        } else if (title.equals("举报")) {
                            RouterUtils.openReportUser(mContext, userEntity.getId(), userEntity.getUserNickname());
                        } else if (title.equals("拉黑")) {
                            // The reply's isBlack flag tells which way the toggle went: 1 means
                            // the user is now blocked, and any other value means the block was
                            // removed. A loading dialog is shown while the request runs.
                            HttpUtils.setBlack(userEntity.getId(), new HttpEntityCallBack<BaseEntity<BlackEntity>>() {

                                @Override
                                public Dialog createLoadingDialog() {
                                    return DialogUitl.loadingDialog(mContext);
                                }

                                @Override
                                public void onSuccess(BaseEntity<BlackEntity> entity, String msg) {
                                    if (entity.getData().getIsBlack() == 1) {
                                        ToastUtil.show("已拉黑");
                                    } else {
                                        ToastUtil.show("已取消拉黑");
                                    }
                                }

                                @Override
                                public boolean showLoadingDialog() {
                                    return true;
                                }
                            });
                        }
                    }
                });
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The bounds check keeps a stale position from reading past a list that a later
                // photo reply may have shortened.
                if (mBannerList != null && position >= 0 && position < mBannerList.size()) {
                    PhotoBean bean = mBannerList.get(position);
                }

            }
        });
        // initRecy runs here so commonRefreshView exists before onResume calls initData. load
        // comes last so every view its callbacks write to is already bound.
        initRecy();
        load();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (userEntity == null) {
            return;
        }
        if (v.getId() == R.id.btn_msg) {
            if (!canClick()) return;
            RouterUtils.openChat(mContext, userEntity.getId());
        } else if (v.getId() == R.id.btn_video_1) {
            CallUtils.start1v1Video(getActivity(), userEntity.getId());
        } else if (v.getId() == R.id.btn_gift) {
            if (!canClick()) return;
            ChatGiftDialogFragment.showGiftChat(this, userEntity.getId(), userEntity.getUserNickname(), userEntity.getAvatar());
        } else if (v.getId() == R.id.attent_group) {
            // After a successful follow the whole profile and photo list are fetched again, so
            // setUser can re-read isAttent and hide the button once it is no longer 0.
            HttpUtils.setAttent(mContext, userEntity.getId(), new CommonCallback<AttentEntity>() {
                @Override
                public void callback(AttentEntity bean) {
                    load();
                }
            });
        }
    }


    /**
     * 点击与Ta聊天
     */
    private void chatClick() {
        // No call is started while the user is in a live room; a toast explains instead.
        if (CommonAppConfig.getInstance().isInLiveRoom()) {
            ToastUtil.show(R.string.t_095_1);
            return;
        }
        if (userEntity == null) {
            return;
        }
        boolean voice = userEntity.getIsVoice() == 1;
        boolean video = userEntity.getIsVideo() == 1;
        // When both call types are enabled, the user picks one in the bottom popup. With only one
        // enabled, that call starts directly, and with neither a toast is shown. For example,
        // isVideo 1 and isVoice 0 lead to chatAudToAncStart(1), a video call.
        if (video && voice) {
            chooseCallType(StringUtil.contact("" + userEntity.getVideoValue(), "钻石"), StringUtil.contact("" + userEntity.getVideoValue(), "钻石"));
        } else if (video) {
            chatAudToAncStart(1);
        } else if (voice) {
            chatAudToAncStart(2);
        } else {
            ToastUtil.show(R.string.user_home_close_all);
        }
    }

    /**
     * 拨打电话
     *
     * @param type 1视频 2音频
     */
    private void chatAudToAncStart(int type) {
        if (userEntity == null) {
            return;
        }
        // Only 2 selects audio. Any other value, not just 1, starts a video call.
        if (type == 2) {
            CallUtils.start1v1Audio(UserActivity.this, userEntity.getId());
        } else {
            CallUtils.start1v1Video(UserActivity.this, userEntity.getId());
        }
    }

    /**
     * Shows a bottom popup with video, voice and cancel options and dims the window to half
     * opacity until the popup is dismissed.
     */
    private void chooseCallType(String videoPrice, String voicePrice) {
        if (mChooseCallTypeView == null) {
            mChooseCallTypeView = LayoutInflater.from(mContext).inflate(R.layout.view_user_home_choose_call, null, false);
            TextView price1 = mChooseCallTypeView.findViewById(R.id.price_video);
            TextView price2 = mChooseCallTypeView.findViewById(R.id.price_voice);
            // Prices are shown only when the target's sex is 2; otherwise plain video and voice
            // labels are used. Because this runs only at first inflation, later profile changes do
            // not update these labels.
            if (userEntity != null && userEntity.getSex() == 2) {
                price1.setText(String.format(WordUtil.getString(R.string.user_home_price_video), videoPrice));
                price2.setText(String.format(WordUtil.getString(R.string.user_home_price_voice), voicePrice));
            } else {
                price1.setText(R.string.im_input_video);
                price2.setText(R.string.im_input_voice);
            }
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel matches no case in the switch, so it only dismisses the popup.
                    switch (v.getId()) {
                        case R.id.btn_video:
                            chatAudToAncStart(1);
                            break;
                        case R.id.btn_voice:
                            chatAudToAncStart(2);
                            break;
                    }
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            };
            mChooseCallTypeView.findViewById(R.id.btn_video).setOnClickListener(clickListener);
            mChooseCallTypeView.findViewById(R.id.btn_voice).setOnClickListener(clickListener);
            mChooseCallTypeView.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        }
        // The last argument makes the popup focusable, so the back key and touches go to it while
        // it is shown.
        mPopupWindow = new PopupWindow(mChooseCallTypeView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with outside-touchable so that a tap outside the
        // popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        backgroundAlpha(0.5f);

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.bottomToTopAnim);
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        // Restores full opacity on every kind of dismissal: a button tap, an outside tap or back.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);

            }
        });
    }

    /**
     * Changes the alpha of the whole activity window. 1 is fully opaque, and 0.5 is used to dim
     * the screen behind the call-type popup.
     */
    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;       //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Fills all header views from the profile and stores it in userEntity, which unlocks the click
     * handlers. The entity must be non-null, since its getters are called without checks.
     */
    private void setUser(UserDetailEntity entity) {
        userEntity = entity;
        ((TextView) findViewById(R.id.title_view)).setText(entity.getUserNickname());
        ImgLoader.display(mContext, entity.getAvatar(), avatar);
        name.setText(entity.getUserNickname());
        age.setText("" + entity.getAge());
        // Sex 1 selects the first icon, and any other value selects the second.
        sex.setImageResource(entity.getSex() == 1 ? R.mipmap.icon_main_sex_1 : R.mipmap.icon_main_sex_2);
        city.setText("" + entity.getCity());
        vid.setText(entity.getVid());

        // The VIP badge is only ever made visible here and never hidden, so its starting
        // visibility comes from the layout.
        if(entity.getIsVip() == 1){
            vip.setVisibility(View.VISIBLE);
        }

        hight.setText(entity.getHeight());
        work.setText(entity.getOccupation());
        active_state.setText(entity.getUserActive());
        emotion.setText(entity.getMarriage());

        int is_auth = entity.getIsAuth();
        int is_real = entity.getIsReal();
        // When either flag is 1, state_ll is hidden and each badge shows only if its own flag is
        // 1. It is INVISIBLE otherwise, so the other badge keeps its place. With neither flag set,
        // state_ll is shown instead. For example, isAuth 0 and isReal 1 give an invisible state_1
        // and a visible state_2.
        if (is_auth == 1 || is_real == 1) {
            state_ll.setVisibility(View.GONE);
            if (is_auth == 1) {
                state_1.setVisibility(View.VISIBLE);
            } else {
                state_1.setVisibility(View.INVISIBLE);
            }
            if (is_real == 1) {
                state_2.setVisibility(View.VISIBLE);
            } else {
                state_2.setVisibility(View.INVISIBLE);
            }
        } else {
            state_ll.setVisibility(View.VISIBLE);
        }
        // The follow button shows only while isAttent is 0.
        attent_group.setVisibility(entity.getIsAttent() == 0 ? View.VISIBLE : View.GONE);
        attent_group.setOnClickListener(this);
        // A null signature falls back to a fixed placeholder text.
        if (entity.getSignature() != null) {
            signature.setText(entity.getSignature());
        } else {
            signature.setText("这个人很懒，什么都没有留下~");
        }

        // Falls back to the avatar as the only banner image when no photos have arrived yet. A
        // later photo reply with at least one photo replaces this list and restarts the banner.
        if (mBannerList == null || mBannerList.size() == 0) {
            mBannerList = new ArrayList<>();
            PhotoBean photoBean = new PhotoBean();
            photoBean.setThumb(entity.getAvatar());
            mBannerList.add(photoBean);
            banner.setImages(mBannerList);
            banner.start();
        }
    }

    /**
     * Sends two requests with no order between them. It is also called again after following,
     * which refetches the photos too and may restart the banner.
     */
    private void load() {
        HttpUtils.getUserInfoWhole(uid, new HttpEntityCallBack<BaseEntity<UserDetailEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UserDetailEntity> entity, String msg) {
                setUser(entity.getData());
            }
        });

        // Requests page 1 with a page size of 100, so the banner holds at most 100 photos.
        HttpUtils.getPhotoList(uid, 1, 100, new HttpEntityCallBack<BaseEntity<ListEntity<PhotoBean>>>() {

            @Override
            public void onSuccess(BaseEntity<ListEntity<PhotoBean>> entity, String msg) {
                mBannerList = entity.getData().getData();

                // A null or empty reply leaves the banner as it was, for instance with the avatar
                // fallback if setUser ran first.
                if (mBannerList != null && mBannerList.size() > 0) {
                    banner.setImages(mBannerList);
                    banner.start();
                }
            }
        });
    }

    @Override
    public void onVoicePlay(DynamicEntity bean, TextView anim) {
        setVoiceInfo(bean.getLength(), anim);
        playVoice(bean.getVoice());
    }

    @Override
    public void onVoicePause(DynamicEntity bean) {
        pauseVoice();
    }

    @Override
    public void onVoiceResume(DynamicEntity bean) {
        resumeVoice(bean.getVoice());
    }

    @Override
    public void onVoiceStop(DynamicEntity bean) {
        stopVoice();
    }


    @Override
    public void onItemClick(DynamicEntity bean, int position) {
        DynamicDetailsActivity.forward(mContext, bean);
    }
}
