/*
 * Runs a one-to-one chat screen. It inflates the room layout and loads message history page by
 * page from ImMessageUtil into ImRoomAdapter. It also wires the input bar, the emoji and "more"
 * panels, voice recording and the peer's profile card. Outgoing text, image and voice messages
 * first pass a server check through HttpUtils, and the pending message in mCurMessageBean is
 * inserted into the list only when that check succeeds; error 2009 offers a paid send or the VIP
 * page. Incoming messages, clear-all and prompt events arrive through EventBus on the main thread,
 * registered in init and unregistered in release. For peers that CommonAppConfig reports as
 * isImSys, most controls are hidden and several handlers return early.
 */
package com.prideren.rightchat.im;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.ImChatFacePagerAdapter;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.ItemDecoration;
import com.prideren.rightchat.custom.MyImageView;
import com.prideren.rightchat.dialog.LovesInvDialogFragment;
import com.prideren.rightchat.entity.AttentEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.BlackEntity;
import com.prideren.rightchat.entity.ChatCheakEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.ImMessageBean;
import com.prideren.rightchat.entity.SayEntity;
import com.prideren.rightchat.entity.SayListEntity;
import com.prideren.rightchat.entity.TxMessageEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.event.ImMessagePromptEvent;
import com.prideren.rightchat.event.ImRemoveAllMsgEvent;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.adapter.HitAdapter;
import com.prideren.rightchat.im.adapter.ImRoomAdapter;
import com.prideren.rightchat.im.dialog.ChatImageDialog;
import com.prideren.rightchat.im.utils.ImDateUtil;
import com.prideren.rightchat.im.utils.ImTextRender;
import com.prideren.rightchat.im.utils.MediaRecordUtil;
import com.prideren.rightchat.im.utils.VoiceMediaPlayerUtil;
import com.prideren.rightchat.interfaces.CallBack;
import com.prideren.rightchat.interfaces.ChatRoomActionListener;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.interfaces.KeyBoardHeightChangeListener;
import com.prideren.rightchat.interfaces.OnFaceClickListener;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.ui.ChatRoomActivity;
import com.prideren.rightchat.utils.DateFormatUtil;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.ImgUtils;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.ScreenDimenUtil;
import com.prideren.rightchat.utils.StringUtil;
import com.prideren.rightchat.utils.ThreadUtils;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.utils.WordUtil;
import com.prideren.rightchat.views.vh.AbsViewHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the click listener for its own views, the face panel's listener and the adapter's action
 * listener (image preview, voice playback, avatar taps). The host must call init once and release
 * when done, and mContext must be an AbsActivity that also implements
 * KeyBoardHeightChangeListener, because both casts are made without checks.
 */
public class ChatRoomViewHolder extends AbsViewHolder implements View.OnClickListener, OnFaceClickListener, ImRoomAdapter.ActionListener {

    /**
     * Peer user id taken from args[0]. Every request, message creation and EventBus filter in this
     * class is keyed by it, and loadData does nothing while it is empty.
     */
    private String mToUid;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ViewGroup mFaceContainer;
    private ViewGroup mMoreContainer;
    private CheckBox mBtnFace;
    private CheckBox mBtnVoice;
    private TextView mVoiceRecordEdit;
    private TextView mTitleView;
    private View mVip;
    private RecyclerView mRecyclerView;
    private ImRoomAdapter mAdapter;
    private View mMoreView;
    private View mFaceView;
    /**
     * Main-thread handler for the 200 ms panel delays and the 60-second recording cap. release
     * nulls it, and every post checks for null, so nothing is scheduled afterwards.
     * stopRecordVoice and cancelRecordVoice clear every pending callback on it, not only the
     * recording timeout.
     */
    private Handler mHandler;
    private LinearLayoutManager linearLayoutManager;
    private InputMethodManager imm;
    /**
     * Paging anchor for getMessageList. Null asks for the first page; after each non-empty load it
     * holds the raw IM message of the adapter's first item, and the next pull passes that as the
     * starting point.
     */
    private V2TIMMessage lastSeq;
    /**
     * Number of messages requested per page. It is also the adapter item count at which the list
     * switches to stacking from the end.
     */
    private int pageSize = 20;
    private View mGroupVoiceTip;
    /**
     * Raw screen Y used when a recording press ends. Releasing above it (a smaller Y) cancels the
     * recording; releasing at or below it sends. It is set near the end of init.
     */
    private int mCancelVoiceHeight;
    private MediaRecordUtil mMediaRecordUtil;
    private Drawable mVoiceUnPressedDrawable;
    private Drawable mVoicePressedDrawable;
    private String mPressSayString;
    private String mUnPressStopString;
    /**
     * Target file of the current recording. deleteVoiceFile resets it to null, and stopRecordVoice
     * hands it to createVoiceMessage when the recording is long enough.
     */
    private File mRecordVoiceFile;
    /**
     * Length returned by MediaRecordUtil.stopRecord, compared against 2000 to reject short clips,
     * and reset to 0 by deleteVoiceFile.
     */
    private long mRecordVoiceDuration;
    /**
     * True from startRecordVoice until the first stop or cancel. Both check it, so the finger-up
     * stop and the 60-second timeout cannot both process the same recording.
     */
    private boolean mRecording;
    private VoiceMediaPlayerUtil mVoiceMediaPlayerUtil;
    /**
     * The single message waiting for its server check. Text, image and voice paths all overwrite
     * it, and sendCurMessage inserts whatever it holds when a check succeeds, so a second send
     * started before the first reply replaces the first.
     */
    private ImMessageBean mCurMessageBean;
    private ChatRoomActionListener mActionListener;
    /**
     * Kept so that release and onImMessagePromptEvent can dismiss an open image preview.
     */
    private ChatImageDialog mChatImageDialog;
    private EditText mEditText;
    private View mFollowGroup;
    private View btnAdd;
    private View mBtnChatVideo;
    private View mBtnChatVoice;
    /**
     * Peer profile from getUserInfoWhole. It stays null until the first response, so the report,
     * gift and more-options handlers return early while it is missing.
     */
    private UserDetailEntity mUserBean;
    private View btn_send;
    private HitAdapter hitAdapter;
    /**
     * Intimacy label, looked up at the end of init. upDataIntimate writes to it from profile and
     * send responses, so it must be assigned before any of those responses is handled.
     */
    private TextView intimate;


    public ChatRoomViewHolder(Context context, ViewGroup parentView, String chatUid) {
        super(context, parentView,chatUid );
    }

    @Override
    protected void processArguments(Object... args) {
            // Casts the first argument to String without checking the array length, so callers
            // must supply the peer id at index 0.
            mToUid = (String) args[0];
    }


    private void log(String content) {
        LogUtils.i("Chat",content);
    }

    private void loadChaData() {
       // Only reloads the peer profile. Follow, black-list, invisibility, gift and voice events
       // call it to redraw the card and intimacy value after a change.
       loadUser();
    }

    /**
     * Runs on every profile response. It fills both peer avatar views, name, age, signature and
     * intimacy, and hands the profile to the adapter, which needs it before rendering the peer's
     * side.
     */
    private void initUser() {
        ImageView imageView = findViewById(R.id.user_w);
        ImgLoader.displaycircleCrop(mContext,mUserBean.getAvatar(),imageView);
        upDataIntimate(mUserBean.getIntimate());
        mAdapter.settoUser(mUserBean);
        TextView name = findViewById(R.id.name);

        name.setText(mUserBean.getUserNickname());
        TextView age = findViewById(R.id.age);
        age.setText(""+mUserBean.getAge());

        TextView msg = findViewById(R.id.msg);
        String siganure = mUserBean.getSignature();
        // An empty or null signature shows a fixed placeholder text instead of a blank line.
        if (TextUtils.isEmpty(siganure)){
            msg.setText("什么都没有");
        }else {
            msg.setText(siganure);
        }

        ImageView imageView1 = findViewById(R.id.image);
        ImgLoader.displaycircleCrop(mContext,mUserBean.getAvatar(),imageView1);


        // The follow bar appears only for peers that are not isImSys and are not followed
        // (isAttent other than 1). Its close and follow buttons are wired here rather than in
        // init, so they only respond after a profile has loaded.
        if (!CommonAppConfig.getInstance().isImSys(mToUid)&&mUserBean.getIsAttent()!=1){
            mFollowGroup.setVisibility(View.VISIBLE);
            mFollowGroup.findViewById(R.id.btn_close_follow).setOnClickListener(this);
            mFollowGroup.findViewById(R.id.btn_follow).setOnClickListener(this);
        }

        // Runs after the check above, so a private friend (isPrivateFriend == 1) never keeps the
        // follow bar, even when not followed.
        if (mUserBean.getIsPrivateFriend()==1){
            closeFollow();
        }

        mTitleView.setText(mUserBean.getUserNickname());
        // init hides the badge first; this step only ever makes it visible.
        if (mUserBean.getIsVip()==1){
            mVip.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void init() {

        ImageView imageView = findViewById(R.id.user_m);
        ImgLoader.displaycircleCrop(mContext,CommonAppConfig.getInstance().getUserEntity().getAvatar(),imageView);

        findViewById(R.id.image_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.openUser(mContext,mToUid);
            }
        });

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mFaceContainer = findViewById(R.id.face_container);
        mMoreContainer = findViewById(R.id.more_container);
        mRecyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        // Starts top-aligned; loadData switches to stacking from the end once the adapter holds
        // pageSize items.
        linearLayoutManager.setStackFromEnd(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ImRoomAdapter(mContext, mToUid);
        mAdapter.setActionListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        mSmartRefreshLayout.setEnableOverScrollBounce(false);
        // Pull-down keeps the current lastSeq, so each pull requests the page after the anchor and
        // loadData appends it with addList.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Clearing the anchor makes loadData treat the reply as a first page and replace
                // the whole list with setList instead of appending.
                lastSeq = null;
                loadData();
            }
        });
        mSmartRefreshLayout.setEnableRefresh(true);
        // Only pull-down paging is active; load-more starts switched off.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        mTitleView = findViewById(R.id.titleView);
        mVip = findViewById(R.id.vip);
        mEditText = findViewById(R.id.edit);
        btn_send = findViewById(R.id.btn_send);
        // Both start hidden. The text watcher below swaps the send and add buttons, showing send
        // only while the field has text.
        btn_send.setVisibility(View.GONE);
        mVip.setVisibility(View.GONE);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canClick()) {
                    return;
                }
                sendText();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the untrimmed text, so whitespace alone shows the send button. sendText()
                // then trims it and rejects the empty result; for example, "  " shows send, and
                // tapping it shows the content_empty toast.
                if (mEditText.getText().toString().isEmpty()) {
                    btn_send.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.VISIBLE);
                } else {
                    btn_send.setVisibility(View.VISIBLE);
                    btnAdd.setVisibility(View.GONE);
                }
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted too, so Enter from keyboards that report no
                // action also sends. Returning true consumes the action only when a send was
                // attempted.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (!canClick()) {
                        return false;
                    }
                    sendText();
                    return true;
                }
                return false;
            }
        });
        mEditText.setOnClickListener(this);
        mVoiceRecordEdit = findViewById(R.id.btn_voice_record_edit);
        // The record button is optional in the layout. When it is missing, no drawables or strings
        // are loaded and no touch handling is installed, and the recording methods return early on
        // the null view.
        if (mVoiceRecordEdit != null) {
            mVoiceUnPressedDrawable = ContextCompat.getDrawable(mContext, R.drawable.bg_chat_voice_record_0);
            mVoicePressedDrawable = ContextCompat.getDrawable(mContext, R.drawable.bg_chat_voice_record_1);
            mPressSayString = WordUtil.getString(R.string.im_press_say);
            mUnPressStopString = WordUtil.getString(R.string.im_unpress_stop);
            mVoiceRecordEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // DOWN starts recording; UP or CANCEL compares the raw Y with
                    // mCancelVoiceHeight. Example: on a 1920-pixel-high screen where dp2px(40)
                    // yields 120, the line is 1800, so releasing at 1700 cancels and releasing at
                    // 1850 stops and sends.
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        startRecordVoice();
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        if (event.getRawY() < mCancelVoiceHeight) {
                            cancelRecordVoice();
                        } else {
                            stopRecordVoice();
                        }
                    }
                    // Returning true for every event claims the gesture at DOWN, which Android
                    // requires for the later UP or CANCEL to reach this listener.
                    return true;
                }
            });
        }
        mFollowGroup = findViewById(R.id.btn_follow_group);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mBtnFace = findViewById(R.id.btn_face);
        mBtnFace.setOnClickListener(this);
        btnAdd = findViewById(R.id.btn_add);
        // btnAdd and mBtnVoice may be absent from the layout, so only their listeners are
        // null-guarded. The face, video and voice-chat buttons must exist.
        if (btnAdd != null) {
            btnAdd.setOnClickListener(this);
        }
        mBtnVoice = findViewById(R.id.btn_voice_record);
        if (mBtnVoice != null) {
            mBtnVoice.setOnClickListener(this);
        }
        mBtnChatVideo = findViewById(R.id.btn_chat_video);
        mBtnChatVideo.setOnClickListener(this);
        mBtnChatVoice = findViewById(R.id.btn_chat_voice);
        mBtnChatVoice.setOnClickListener(this);
        // Shared by the list and its wrapper. On DOWN it hides the keyboard, restores the call
        // button and closes any open panel, returning true only when a panel was closed so that
        // tap goes no further. The face and more panels are never open together, because each show
        // method hides the other, so skipping hideMore after hideFace succeeds loses nothing. For
        // isImSys peers it does nothing and returns false.
        View.OnTouchListener onScrollListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (CommonAppConfig.getInstance().isImSys(mToUid)) {
                        return false;
                    }
                    hideSoftInput();
                    showBtnVideo();
                    return hideFace() || hideMore();
                }
                return false;
            }
        };
        mRecyclerView.setOnTouchListener(onScrollListener);
        findViewById(R.id.recyclerView_wrap).setOnTouchListener(onScrollListener);
        // Enables the @Subscribe handlers below. EventBus throws if the same object registers
        // twice, so init must run only once per instance.
        EventBus.getDefault().register(this);
        mHandler = new Handler();


        mEditText.requestFocus();
        // isImSys peers get no input bar, options button, call buttons, hint list, intimacy or
        // info panels. Neither the profile nor the hint list is loaded for them, so mUserBean and
        // hitAdapter stay null.
        if (CommonAppConfig.getInstance().isImSys(mToUid)) {
            findViewById(R.id.btn_option_more).setVisibility(View.INVISIBLE);
            findViewById(R.id.bottom).setVisibility(View.GONE);
            hideBtnVideo();
            findViewById(R.id.recycle_hit).setVisibility(View.GONE);
            findViewById(R.id.ll_intimate).setVisibility(View.GONE);
            mFollowGroup.setVisibility(View.GONE);
            findViewById(R.id.ll_info).setVisibility(View.GONE);
            findViewById(R.id.ll_info_1).setVisibility(View.GONE);
        } else {
            RecyclerView hitRecyclerView = findViewById(R.id.recycle_hit);
            LinearLayoutManager hitLayoutManager = new LinearLayoutManager(mContext);
            hitLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Horizontal hint chips spaced by offsets only, with no divider drawn. Tapping a chip
            // sends its content through the same checked sendText(String) path as typed text.
            ItemDecoration itemDecoration = new ItemDecoration(mContext, OrientationHelper.HORIZONTAL, 20, 1);
            itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
            hitRecyclerView.addItemDecoration(itemDecoration);
            hitAdapter = new HitAdapter(mContext);
            hitAdapter.setOnItemClickListener(new OnItemClickListener<SayEntity>() {
                @Override
                public void onItemClick(SayEntity bean, int position) {
                   sendText(bean.getContent());
                }
            });
            hitRecyclerView.setAdapter(hitAdapter);
            hitRecyclerView.setLayoutManager(hitLayoutManager);

            loadHit();
            findViewById(R.id.ll_intimate).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_option_more).setOnClickListener(this);
            //查询是否关注
            loadChaData();
        }
        mGroupVoiceTip = findViewById(R.id.group_voice_record_tip);
        // For example, a 1920-pixel screen minus 120 pixels gives a cancel line at Y 1800.
        mCancelVoiceHeight = ScreenDimenUtil.getInstance().getScreenHeight() - DpUtil.dp2px(40);
        findViewById(R.id.info_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Hides only the info card; nothing in this class shows it again.
               findViewById(R.id.ll_info_1).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until mUserBean is loaded, since the nickname is read from it.
                if (mUserBean == null) {
                    return;
                }
                RouterUtils.openReportUser(mContext,mToUid,mUserBean.getUserNickname());
            }
        });
        // Assigned last; see the field note on the ordering it relies on.
        intimate = findViewById(R.id.intimate);

    }

    private void upDataIntimate(double intimate1) {
        // Concatenating a double always shows a fractional part, so 12 is displayed as "12.0".
        intimate.setText(""+intimate1);
    }

    private void loadHit() {
        // Fills the hint chips from the server. It is only called from the branch that creates
        // hitAdapter, and only onSuccess is handled.
        HttpUtils.getSayHelloList(new HttpEntityCallBack<BaseEntity<SayListEntity>>() {
            @Override
            public void onSuccess(BaseEntity<SayListEntity> entity, String msg) {
                SayListEntity data = entity.getData();
                List<SayEntity> sayHello = data.getSayHello();
                hitAdapter.setList(sayHello);
                hitAdapter.notifyDataSetChanged();
            }
        });
    }


    private void loadUser() {
        // Replaces mUserBean on each success and redraws the card through initUser. Only onSuccess
        // is overridden, so after an error the previous profile, or null, stays in place.
        HttpUtils.getUserInfoWhole(mToUid, new HttpEntityCallBack<BaseEntity<UserDetailEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UserDetailEntity> entity, String msg) {
                mUserBean = entity.getData();
                initUser();
            }
        });
    }

    private boolean isIDNum() {
        try {
            Long.parseLong(mToUid);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Builds the emoji pager once; showFace caches the result in mFaceView. The panel's own send
     * button routes to the btn_send branch of onClick. An offscreen limit of 10 keeps up to ten
     * pages on each side alive, so swiping does not rebuild them.
     */
    private View initFaceView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_chat_face, mFaceContainer, false);
        view.findViewById(R.id.btn_send).setOnClickListener(this);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(10);
        ImChatFacePagerAdapter adapter = new ImChatFacePagerAdapter(mContext, this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // One indicator per page, with ids 10000 + i and the first one checked. For example, three
        // pages give ids 10000, 10001 and 10002, and selecting page 2 checks the third button.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.view_chat_indicator, radioGroup, false);
            rb.setId(i + 10000);
            if (i == 0) {
                rb.setChecked(true);
            }
            radioGroup.addView(rb);
        }
        return view;
    }

    private View initMoreView() {
        // Inflated without a parent, so its layout params come from the addView call in showMore.
        // All five buttons route through onClick.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_chat_more_2, null);
        view.findViewById(R.id.btn_img).setOnClickListener(this);
        view.findViewById(R.id.btn_camera).setOnClickListener(this);
        view.findViewById(R.id.btn_gift).setOnClickListener(this);
        view.findViewById(R.id.btn_video).setOnClickListener(this);
        view.findViewById(R.id.btn_voice).setOnClickListener(this);
        return view;
    }



    private void loadRefEnd() {
        // Stops both refresh spinners and hides the failure view. loadData calls it on every
        // branch, including a null reply and an empty page.
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
        findViewById(R.id.load_failure).setVisibility(View.GONE);
    }


    public void loadData() {
        // Loads one page of pageSize messages starting from lastSeq (null for the first page). It
        // labels times, then replaces or appends the list, moves the anchor and picks the stacking
        // mode.
        if (TextUtils.isEmpty(mToUid)) {
            return;
        }

        ImMessageUtil.getInstance().getMessageList(mToUid, pageSize, lastSeq, new CommonCallback<TxMessageEntity>() {
            @Override
            public void callback(TxMessageEntity bean) {
                if (bean == null) {
                    loadRefEnd();
                    return;
                }
                // Captured before lastSeq is updated below; it decides between replacing the list
                // and appending to it.
                boolean runFirst = lastSeq == null;
                List<ImMessageBean> list = bean.getList();
                if (list.size() > 0) {
                    long showTime = 0;
                    for (int i = 0; i < list.size(); i++) {
                        ImMessageBean messageBean = list.get(i);
                        // The first message of each page always gets a time label. Later messages
                        // get one only when ImDateUtil.isCloseEnough says they are not close to
                        // the last labelled time, which then becomes the new reference. Example:
                        // if message 2 is close to message 1 but message 3 is not, labels go on 1
                        // and 3 only. isImSys peers use the getTimestampString2 format.
                        if (i == 0 || !ImDateUtil.isCloseEnough(messageBean.getShowTime(), showTime)) {
                            showTime = messageBean.getShowTime();
                            if (CommonAppConfig.getInstance().isImSys(mToUid)) {
                                messageBean.setShowTimeString(ImDateUtil.getTimestampString2(messageBean.getShowTime()));
                            } else {
                                messageBean.setShowTimeString(ImDateUtil.getTimestampString(messageBean.getShowTime()));
                            }
                        }
                    }
                    if (runFirst) {
                        mAdapter.setList(list);
                    } else {
                        mAdapter.addList(list);
                    }
                    loadRefEnd();
                    // The adapter's first message, whichever page it came from, becomes the anchor
                    // for the next pull.
                    ImMessageBean firstBean = mAdapter.getFristMessage();
                    if (firstBean != null) {
                        lastSeq = firstBean.getTimRawMessage();
                    }

                    // With fewer than pageSize (20) items the list stays top-aligned. With 20 or more
                    // it stacks from the end so the newest message sits at the bottom.
                    if (mAdapter.getItemCount() < pageSize) {
                        linearLayoutManager.setStackFromEnd(false);
                    } else {
                        linearLayoutManager.setStackFromEnd(true);
                    }
                } else {
                    // An empty page only stops the spinners. lastSeq is unchanged, so the next
                    // pull requests the same page again.
                    loadRefEnd();
                }
            }
        });

    }

    public void setActionListener(ChatRoomActionListener actionListener) {
        // Receives voice, image, camera, call and close clicks. Every use here is null-checked,
        // and release clears it.
        mActionListener = actionListener;
    }

    public void scrollToBottom() {
        // Does nothing once release has nulled mAdapter.
        if (mAdapter != null) {
            mAdapter.scrollToBottom();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            back();
        } else if (id == R.id.btn_send) {
            sendText();
        } else if (id == R.id.btn_face) {
            faceClick();
        } else if (id == R.id.edit) {
            clickInput();
        } else if (id == R.id.btn_add) {
            clickMore();
        } else if (id == R.id.btn_voice_record) {
            if (mActionListener != null) {
                mActionListener.onVoiceClick();
            }
        } else if (id == R.id.btn_img) {
            if (mActionListener != null) {
                mActionListener.onChooseImageClick();
            }
        } else if (id == R.id.btn_camera) {
            if (mActionListener != null) {
                mActionListener.onCameraClick();
            }
        } else if (id == R.id.btn_close_follow) {
            closeFollow();
        } else if (id == R.id.btn_follow) {
            showAddFrindDialog();
        } else if (id == R.id.btn_option_more) {
            showMoreOptionDialog();
        } else if (id == R.id.btn_gift) {
            giftClick();
        } else if (id == R.id.btn_video || id == R.id.btn_chat_video) {
            if (mActionListener != null) {
                mActionListener.onVideoChatClick();
            }
        } else if (id == R.id.btn_voice || id == R.id.btn_chat_voice) {
            if (mActionListener != null) {
                mActionListener.onVoiceChatClick();
            }
        }
    }

    private void showAddFrindDialog() {
        // Opens the add-friend dialog for the loaded profile and reloads the profile on success,
        // so the follow bar and card reflect the change. Requires mContext to be an AbsActivity.
        BlindDateAddFriendDialogFragment fragment=new BlindDateAddFriendDialogFragment();
        fragment.setToUserBean(mUserBean);
        fragment.setCallBack(new CallBack() {
            @Override
            public void onSuccess() {
                loadChaData();
            }

            @Override
            public void onError() {

            }
        });
        fragment.show(((AbsActivity) mContext).getSupportFragmentManager(), fragment.getClass().getSimpleName());

    }


    private void giftClick() {
        // Closes the more panel and restores the call button even when the profile is not loaded
        // yet. After that it opens the gift dialog only if the peer's id, nickname and avatar are
        // available.
        if (hideMore()) {
            showBtnVideo();
        }
        if (mUserBean == null) {
            return;
        }
        ChatGiftDialogFragment.showGiftChat((AbsActivity) mContext, mUserBean.getId(), mUserBean.getUserNickname(), mUserBean.getAvatar());
    }

    /**
     * Menu entries are string resource ids; the tag passed back is the same id, which selects the
     * action. Does nothing until mUserBean is loaded.
     */
    private void showMoreOptionDialog() {
        if (mUserBean == null) {
            return;
        }
        List<Integer> list = new ArrayList<>();
        list.add(R.string.im_forward_ta_home);
        // Each toggle shows the label for its current state, taken from the profile flags at the
        // time the menu opens.
        list.add(mUserBean.getIsAttent() == 1 ? R.string.follow_cancel : R.string.follow);
        list.add(mUserBean.getIsBlack() == 1 ? R.string.black_ing : R.string.black);
        // The invisibility entry is added only when the logged-in user's sex value is 2; otherwise
        // its branch below can never be chosen.
        if (CommonAppConfig.getInstance().getUserEntity().getSex() == 2) {
            list.add(mUserBean.getIsInvisible() == 1 ? R.string.im_Invisible_1 : R.string.im_Invisible_0);
        }
        list.add(R.string.im_lover);
        list.add(R.string.report);
        DialogUitl.showStringArrayDialog(mContext, list.toArray(new Integer[]{}), true, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.im_forward_ta_home) {
                    RouterUtils.openUser(mContext, mToUid);
                } else if (tag == R.string.im_lover) {
                    if (mContext instanceof AbsActivity) {
                        LovesInvDialogFragment fragment = new LovesInvDialogFragment();
                        fragment.setInfo(mUserBean, 1, null);
                        fragment.show(((AbsActivity) mContext).getSupportFragmentManager(), LovesInvDialogFragment.class.getSimpleName());
                    }
                } else if (tag == R.string.follow_cancel || tag == R.string.follow) {
                    // The server returns the new isAttent. It is written back into mUserBean so
                    // the next menu shows the right label; 1 hides the follow bar, and any other
                    // value shows it again.
                    HttpUtils.setAttent(mContext, mToUid, new CommonCallback<AttentEntity>() {
                        @Override
                        public void callback(AttentEntity entity) {
                            mUserBean.setIsAttent(entity.getIsAttent());
                            if (entity.getIsAttent() == 1) {
                                closeFollow();
                            } else {
                                if (mFollowGroup != null && mFollowGroup.getVisibility() != View.VISIBLE) {
                                    mFollowGroup.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else if (tag == R.string.black_ing || tag == R.string.black) {
                    // Black-list and invisibility changes are applied by the server, and then the
                    // profile is reloaded so the menu labels follow the new state.
                    HttpUtils.setBlack(mToUid, new HttpEntityCallBack<BaseEntity<BlackEntity>>() {
                        @Override
                        public void onSuccess(BaseEntity<BlackEntity> entity, String msg) {
                            ToastUtil.show(msg);
                            loadChaData();
                        }
                    });
                } else if (tag == R.string.report) {
                    RouterUtils.openReportUser(mContext, mToUid,mUserBean.getUserNickname());
                }else   if (tag == R.string.im_Invisible_1 || tag == R.string.im_Invisible_0) {
                    HttpUtils.setInvisible(mToUid, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                        @Override
                        public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                            ToastUtil.show(msg);
                            loadChaData();
                        }
                    });
                }
            }
        });
    }

    private void closeFollow() {
        // Only hides the bar; it is shown again by the unfollow branch or a profile reload.
        if (mFollowGroup != null && mFollowGroup.getVisibility() == View.VISIBLE) {
            mFollowGroup.setVisibility(View.GONE);
        }
    }


    public void back() {
        // Closes in order: keyboard, then more panel, then face panel. The host's close callback
        // runs only when no panel was open, so a back press closes an open panel and a later one
        // leaves.
        hideSoftInput();
        if (!hideMore() && !hideFace()) {
            if (mActionListener != null) {
                mActionListener.onCloseClick();
            }
        }
    }

    private void clickInput() {
        // Tapping the text field closes both panels and hides the call buttons.
        hideFace();
        hideMore();
        hideBtnVideo();
    }

    private void showSoftInput() {
        // Casts mContext to KeyBoardHeightChangeListener, which throws ClassCastException if the
        // host does not implement it. Focuses the field before SHOW_FORCED so the keyboard
        // attaches to it, and skips the request when the host reports the keyboard already open.
        if (!((KeyBoardHeightChangeListener) mContext).isSoftInputShowed()) {
            if (imm != null && mEditText != null) {
                mEditText.requestFocus();
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    private boolean hideSoftInput() {
        // Returns true only when the host reported the keyboard open and the hide request was
        // made; the same cast precondition applies.
        if (((KeyBoardHeightChangeListener) mContext).isSoftInputShowed()) {
            if (imm != null && mEditText != null) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                return true;
            }
        }
        return false;
    }


    private void faceClick() {
        // The face checkbox has already toggled when this runs. Checked: it hides the keyboard and
        // voice mode, then shows the panel 200 ms later, giving the keyboard time to close first.
        // Unchecked: it closes the panel and reopens the keyboard.
        hideMore();
        hideBtnVideo();
        if (mBtnFace.isChecked()) {
            hideSoftInput();
            hideVoiceRecord();
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFace();
                    }
                }, 200);
            }
        } else {
            hideFace();
            showSoftInput();
        }
    }

    private boolean isFaceShowing() {
        // Anything other than GONE, including INVISIBLE, counts as showing.
        return mFaceContainer != null && mFaceContainer.getVisibility() != View.GONE;
    }

    private boolean isMoreShowing() {
        return mMoreContainer != null && mMoreContainer.getVisibility() != View.GONE;
    }

    private void showFace() {
        // Does nothing if already showing. It inflates the panel once, reuses it afterwards, and
        // scrolls the list so the last message stays in view.
        if (isFaceShowing()) {
            return;
        }
        hideMore();
        if (mFaceView == null) {
            mFaceView = initFaceView();
            mFaceContainer.addView(mFaceView);
        }
        mFaceContainer.setVisibility(View.VISIBLE);
        scrollToBottom();
    }

    private boolean hideFace() {
        // Also unchecks the face toggle so its state matches the panel. Returns whether anything
        // was closed, which back and the list tap handler depend on.
        if (isFaceShowing()) {
            mFaceContainer.setVisibility(View.GONE);
            if (mBtnFace != null) {
                mBtnFace.setChecked(false);
            }
            return true;
        }
        return false;
    }



    private void clickMore() {
        // Unlike faceClick, this does not toggle: the add button only opens the panel, after the
        // same 200 ms delay. Closing happens through back, a list tap, the face button or
        // giftClick.
        hideBtnVideo();
        hideFace();
        hideSoftInput();
        hideVoiceRecord();
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMore();
                }
            }, 200);
        }
    }


    private void showMore() {
        // Mirrors showFace: it inflates the panel once, reuses it and keeps the last message in
        // view.
        if (isMoreShowing()) {
            return;
        }
        hideFace();
        if (mMoreView == null) {
            mMoreView = initMoreView();
            mMoreContainer.addView(mMoreView);
        }
        mMoreContainer.setVisibility(View.VISIBLE);
        scrollToBottom();
    }


    private boolean hideMore() {
        // Returns whether the panel was actually closed.
        if (isMoreShowing()) {
            mMoreContainer.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onFaceClick(String codeString, int vipLevel) {
        if (mEditText != null) {
            // Inserts the face span at the selection start; any selected text stays in place after
            // the new span.
            mEditText.getText().insert(mEditText.getSelectionStart(), ImTextRender.getFaceImageSpan(codeString, vipLevel));
        }
    }

    @Override
    public void onFaceDeleteClick() {
        if (mEditText != null) {
            // Deletes one whole face code when the character before the cursor is "]". Example:
            // "hi[smile]" with the cursor at 9 finds "[" at index 2 and deletes from 2 to 9,
            // leaving "hi". With no earlier "[", or with another character before the cursor, only
            // that one character is removed. At position 0 nothing happens.
            int selection = mEditText.getSelectionStart();
            String text = mEditText.getText().toString();
            if (selection > 0) {
                int start = selection - 1;
                String str = text.substring(start, selection);
                if ("]".equals(str)) {
                    int index = text.lastIndexOf("[", selection);
                    if (index >= 0) {
                        mEditText.getText().delete(index, selection);
                        return;
                    } else {
                        mEditText.getText().delete(start, selection);
                    }
                } else {
                    mEditText.getText().delete(start, selection);
                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_chat_room;
    }

    @Override
    public void release() {
        // Stops everything this holder owns: pending handler posts, the recorder, the player, the
        // adapter, the EventBus subscription, the host listener and an open preview. Afterwards
        // mHandler and mAdapter are null, which the null checks in the other methods rely on.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        if (mMediaRecordUtil != null) {
            mMediaRecordUtil.release();
        }
        mMediaRecordUtil = null;
        if (mVoiceMediaPlayerUtil != null) {
            mVoiceMediaPlayerUtil.destroy();
        }
        mVoiceMediaPlayerUtil = null;
        if (mAdapter != null) {
            mAdapter.release();
        }
        mAdapter = null;
        EventBus.getDefault().unregister(this);
        mActionListener = null;
        if (mChatImageDialog != null) {
            mChatImageDialog.dismiss();
        }
        mChatImageDialog = null;
    }

    @Override
    public void onImageClick(MyImageView view, int x, int y) {
        // Previews only when the tapped view has a loaded file and a message bean. The tap
        // position, view size and drawable are passed with the adapter's image bean for that
        // message.
        if (mAdapter == null || view == null) {
            return;
        }
        hideSoftInput();
        File file = view.getFile();
        if (file == null) {
            return;
        }
        ImMessageBean bean = view.getImMessageBean();
        if (bean == null) {
            return;
        }
        mChatImageDialog = new ChatImageDialog();
        mChatImageDialog.setImageInfo(
                mAdapter.getChatImageBean(bean),
                x,
                y,
                view.getWidth(),
                view.getHeight(),
                view.getDrawable()
        );
        // Requires mContext to be an AbsActivity. The reference is kept so that prompt events and
        // release can dismiss the preview.
        mChatImageDialog.show(((AbsActivity) mContext).getSupportFragmentManager(), "ChatImageDialog2");
    }

    @Override
    public void onVoiceStartPlay(File file) {
        // Creates the player on first use and reuses it. When playback ends, the adapter's voice
        // animation is stopped.
        if (mVoiceMediaPlayerUtil == null) {
            mVoiceMediaPlayerUtil = new VoiceMediaPlayerUtil(mContext);
            mVoiceMediaPlayerUtil.setActionListener(new VoiceMediaPlayerUtil.ActionListener() {
                @Override
                public void onPlayEnd() {
                    if (mAdapter != null) {
                        mAdapter.stopVoiceAnim();
                    }
                }
            });
        }
        mVoiceMediaPlayerUtil.startPlay(file.getAbsolutePath());
    }

    @Override
    public void onVoiceStopPlay() {
        if (mVoiceMediaPlayerUtil != null) {
            mVoiceMediaPlayerUtil.stopPlay();
        }
    }

    @Override
    public void onAvatarClick(String uid) {
        // Does nothing for isImSys peers. Otherwise it closes the keyboard and panels, reports a
        // keyboard height of 0 to the host, then opens the tapped user's profile.
        if (CommonAppConfig.getInstance().isImSys(mToUid)) {
            return;
        }
        hideSoftInput();
        hideFace();
        hideMore();
        showBtnVideo();
        if (mActionListener != null) {
            mActionListener.onSetKeyBoardHeight(0);
        }
        RouterUtils.openUser(mContext, uid);
    }


    private void hideVoiceRecord() {
        // Leaves voice mode only if it is active: unchecks the toggle, restores the text field
        // with focus and hides the record button with INVISIBLE.
        if (mBtnVoice != null && mBtnVoice.isChecked()) {
            mBtnVoice.setChecked(false);
            if (mEditText.getVisibility() != View.VISIBLE) {
                mEditText.setVisibility(View.VISIBLE);
                mEditText.requestFocus();
            }
            if (mVoiceRecordEdit.getVisibility() == View.VISIBLE) {
                mVoiceRecordEdit.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void clickVoiceRecord() {
        // Reads the voice toggle after the click has flipped it. Checked switches to record mode,
        // closing keyboard and panels and swapping the field for the record button; unchecked
        // swaps back and refocuses the field. It does nothing when the layout has no toggle.
        if (mBtnVoice == null) {
            return;
        }
        if (mBtnVoice.isChecked()) {
            hideSoftInput();
            hideFace();
            hideMore();
            showBtnVideo();
            if (mEditText.getVisibility() == View.VISIBLE) {
                mEditText.setVisibility(View.INVISIBLE);
            }
            if (mVoiceRecordEdit != null && mVoiceRecordEdit.getVisibility() != View.VISIBLE) {
                mVoiceRecordEdit.setVisibility(View.VISIBLE);
            }
        } else {
            if (mVoiceRecordEdit != null && mVoiceRecordEdit.getVisibility() == View.VISIBLE) {
                mVoiceRecordEdit.setVisibility(View.INVISIBLE);
            }
            if (mEditText.getVisibility() != View.VISIBLE) {
                mEditText.setVisibility(View.VISIBLE);
                mEditText.requestFocus();
            }
        }
    }


    private void startRecordVoice() {
        // Stops any voice playback and its animation first, so playback and recording never
        // overlap. It then updates the button, shows the tip and creates the recorder if needed.
        if (mAdapter != null) {
            mAdapter.stopVoiceAnim();
        }
        if (mVoiceMediaPlayerUtil != null) {
            mVoiceMediaPlayerUtil.stopPlay();
        }
        if (mVoiceRecordEdit == null) {
            return;
        }
        mVoiceRecordEdit.setBackground(mVoicePressedDrawable);
        mVoiceRecordEdit.setText(mUnPressStopString);
        if (mGroupVoiceTip != null && mGroupVoiceTip.getVisibility() != View.VISIBLE) {
            mGroupVoiceTip.setVisibility(View.VISIBLE);
        }
        if (mMediaRecordUtil == null) {
            mMediaRecordUtil = new MediaRecordUtil();
        }
        File voiceFile = new File(CommonAppConfig.MUSIC_PATH);
        if (!voiceFile.exists()) {
            voiceFile.mkdirs();
        }
        // Named from the current time string with an .m4a suffix inside MUSIC_PATH, whose folders
        // are created first if missing.
        mRecordVoiceFile = new File(voiceFile, DateFormatUtil.getCurTimeString() + ".m4a");
        mMediaRecordUtil.startRecord(mRecordVoiceFile.getAbsolutePath());
        mRecording = true;
        if (mHandler != null) {
            //最多录制60秒钟
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRecordVoice();
                }
            }, 60000);
        }
    }

    /**
     * 停止录音
     */
    private void stopRecordVoice() {
        // Returns at once unless a recording is running. It clears all handler posts (dropping the
        // 60-second timer), restores the button and reads the length from stopRecord; with no
        // recorder the length is 0.
        if (!mRecording) {
            return;
        }
        mRecording = false;
        if (mGroupVoiceTip != null && mGroupVoiceTip.getVisibility() == View.VISIBLE) {
            mGroupVoiceTip.setVisibility(View.INVISIBLE);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mVoiceRecordEdit != null) {
            mVoiceRecordEdit.setBackground(mVoiceUnPressedDrawable);
            mVoiceRecordEdit.setText(mPressSayString);
        }
        if (mMediaRecordUtil != null) {
            mRecordVoiceDuration = mMediaRecordUtil.stopRecord();
        } else {
            mRecordVoiceDuration = 0;
        }

        // Example: a length of 1500 shows the too-short toast and deletes the file. A length of
        // 2500 creates the voice message and asks the server, and imageOtherCallBack inserts the
        // message on success. If message creation fails, the file is deleted.
        if (mRecordVoiceDuration < 2000) {//录音时长小于2秒
            ToastUtil.show(WordUtil.getString(R.string.im_record_audio_too_short));
            deleteVoiceFile();
        } else {
            mCurMessageBean = ImMessageUtil.getInstance().createVoiceMessage(mToUid, mRecordVoiceFile, mRecordVoiceDuration);
            if (mCurMessageBean != null) {
                HttpUtils.checkImVoice(mToUid,imageOtherCallBack);
            } else {
                deleteVoiceFile();
            }
        }
    }

    /**
     * 取消录音
     */
    private void cancelRecordVoice() {
        // Same teardown as stopRecordVoice, but the file is always discarded and the cancel tip is
        // shown. It assumes the recorder exists, which holds whenever mRecording is true.
        if (!mRecording) {
            return;
        }
        mRecording = false;
        if (mGroupVoiceTip != null && mGroupVoiceTip.getVisibility() == View.VISIBLE) {
            mGroupVoiceTip.setVisibility(View.INVISIBLE);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mMediaRecordUtil.stopRecord();
        deleteVoiceFile();
        if (mVoiceRecordEdit != null) {
            mVoiceRecordEdit.setBackground(mVoiceUnPressedDrawable);
            mVoiceRecordEdit.setText(mPressSayString);
        }
        ToastUtil.show(R.string.video_comment_voice_tip_1);
    }

    /**
     * 删除本地语音文件
     */
    private void deleteVoiceFile() {
        // Resets both recording fields whether or not a file existed.
        if (mRecordVoiceFile != null && mRecordVoiceFile.exists()) {
            mRecordVoiceFile.delete();
        }
        mRecordVoiceFile = null;
        mRecordVoiceDuration = 0;
    }


    /**
     * Only messages whose uid equals the peer id are handled. Voice-gift messages are not added to
     * the list but can still trigger the gift animation. Each inserted message marks the whole
     * conversation read while the room is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMessageBean(ImMessageBean bean) {
        if (!(bean.getUid().equals(mToUid))) {
            return;
        }
        if (mAdapter != null && !bean.isVoiceGift()) {
            mAdapter.insertItem(bean);
            ImMessageUtil.getInstance().markAllMessagesAsRead(mToUid, false);
        }
        // The animation plays only when the host is a ChatRoomActivity.
        if (mContext instanceof ChatRoomActivity && bean.getGiftBean() != null) {
            ((ChatRoomActivity) mContext).showGift(bean.getGiftBean());
        }

        // Gift and voice messages reload the profile so the card and intimacy value update.
        if (bean.getType()==ImMessageBean.TYPE_GIFT||bean.getType()==ImMessageBean.TYPE_VOICE){
            loadChaData();
        }

    }

    /**
     * 清空消息
     *
     * @param e 清空消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImRemoveAllMsgEvent(ImRemoveAllMsgEvent e) {
        // Clears the list only for the matching peer.
        if (e.getToUid().equals(mToUid)) {
            if (mAdapter != null) {
                mAdapter.clear();
            }
        }
    }

    /**
     * 消息提示事件，关闭图片预览并更新对应消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMessagePromptEvent(ImMessagePromptEvent e) {
        // Ignores events with an empty or different uid. It dismisses any open preview before the
        // adapter updates the message with that id.
        String toUid = e.getToUid();
        if (TextUtils.isEmpty(toUid) || !toUid.equals(mToUid)) {
            return;
        }
        if (mChatImageDialog != null) {
            mChatImageDialog.dismiss();
        }
        mChatImageDialog = null;
        if (mAdapter != null) {
            mAdapter.onPromptMessage(e.getMsgId());
        }
    }


    private boolean isCanSendMsg() {
        // Returns false and shows a toast when the IM SDK is not logged in.
        if (!ImMessageUtil.getInstance().isLogin()) {
            ToastUtil.show("IM暂未接入，无法使用");
            return false;
        }
        return true;
    }

    /**
     * 发文字，里面做了2009错误处理
     */
    public void sendText(String content) {
        // Empty content is rejected locally. Otherwise the server checks the text, and the message
        // is built from the content the server returns rather than from the argument. It is
        // inserted through sendCurMessage, and the intimacy label is updated from the same reply.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.content_empty);
            return;
        }
        HttpUtils.checkImStatus(mToUid,content, new HttpEntityCallBack<BaseEntity<ChatCheakEntity>>() {
            @Override
            public void onSuccess(BaseEntity<ChatCheakEntity> entity, String msg) {
                ChatCheakEntity val = entity.getData();
                String feedback = val.getContent();
                ImMessageBean bean = ImMessageUtil.getInstance().createTextMessage(mToUid, feedback);
                if (bean == null) {
                    ToastUtil.show(R.string.im_msg_send_failed);
                    return;
                }
                mCurMessageBean = bean;
                sendCurMessage();
                upDataIntimate(val.getIntimate());
            }

            @Override
            public void onError(int code, String msg) {
                // The base handling runs first. Code 2009 then opens a dialog whose cancel button
                // opens the VIP page and whose confirm button pays through buyImText with the
                // original content. That path creates and inserts the message the same way as a
                // normal send. Any other code just shows the server message.
                super.onError(code, msg);
                if (code == 2009) {
                    new DialogUitl.Builder(mContext)
                            .setContent(msg)
                            .setCancelable(true)
                            .setBackgroundDimEnabled(true)
                            .setCancelString(WordUtil.getString(R.string.open_vip))
                            .setConfrimString(WordUtil.getString(R.string.im_charge_send))
                            .setClickCallback(new DialogUitl.SimpleCallback2() {
                                @Override
                                public void onCancelClick() {
                                    RouterUtils.openVip(mContext);
                                }

                                @Override
                                public void onConfirmClick(Dialog dialog, String text) {
                                    HttpUtils.buyImText(mToUid, content, new HttpEntityCallBack<BaseEntity<ChatCheakEntity>>() {
                                        @Override
                                        public void onSuccess(BaseEntity<ChatCheakEntity> entity, String msg) {
                                            ChatCheakEntity val = entity.getData();
                                            String feedback = val.getContent();
                                            ImMessageBean bean = ImMessageUtil.getInstance().createTextMessage(mToUid, feedback);
                                            if (bean == null) {
                                                ToastUtil.show(R.string.im_msg_send_failed);
                                                return;
                                            }
                                            mCurMessageBean = bean;
                                            sendCurMessage();
                                            upDataIntimate(val.getIntimate());
                                        }
                                    });
                                }
                            }).build().show();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    private void sendText() {
        // Trims the typed text, so whitespace-only input is rejected with a toast.
        sendText(mEditText.getText().toString().trim());
    }



    /**
     * 给聊天页面添加图片
     */

    public void sendImage(String filePath) {
        // The file work runs on a background thread while a loading dialog shows. ImgAlpha writes
        // a .jpg copy, falling back to the original file if it fails, then the result is
        // compressed with zip. The image message is created from the compressed file, or from the
        // uncompressed one if compression fails, and checked through imageOtherCallBack.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        File dir = new File(CommonAppConfig.CAMERA_IMAGE_PATH);
        if (!dir.exists()) dir.mkdirs();
        showLoading();
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                File alpha = new File(dir, StringUtil.generateFileName() + ".jpg");
                boolean result = ImgUtils.ImgAlpha(filePath, alpha.getAbsolutePath());
                // The loading dialog is dismissed as soon as ImgAlpha returns, before compression
                // and the server check; imageOtherCallBack then shows its own loading dialog.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
                if (!result) {
                    alpha = file;
                }
                // File.length() is 0 for a missing file too, so a missing or empty result stops
                // here silently.
                if (alpha == null || alpha.length() == 0) {
                    return;
                }

                // A separate variable is needed because alpha is reassigned above, and the
                // anonymous callback can only capture effectively final locals.
                File finalAlpha = alpha;
                zip(alpha, new com.prideren.rightchat.callback.CallBack() {
                    @Override
                    public void onResult(Object... bean) {
                        // zip passes the compressed file on success and no arguments on error, so
                        // an empty array means the uncompressed file is sent instead.
                        if (bean.length > 0) {
                            File bigFile = (File) bean[0];
                            ImMessageBean messageBean = ImMessageUtil.getInstance().createImageMessage(mToUid, bigFile.getAbsolutePath());
                            if (messageBean == null) {
                                ToastUtil.show(R.string.im_msg_send_failed);
                                return;
                            }
                            mCurMessageBean = messageBean;
                            HttpUtils.checkImImage(mToUid,imageOtherCallBack);
                        } else {
                            ImMessageBean messageBean = ImMessageUtil.getInstance().createImageMessage(mToUid, finalAlpha.getAbsolutePath());
                            if (messageBean == null) {
                                ToastUtil.show(R.string.im_msg_send_failed);
                                return;
                            }
                            mCurMessageBean = messageBean;
                            HttpUtils.checkImImage(mToUid,imageOtherCallBack);
                        }

                    }
                });
            }
        });
    }

    private void zip(File file ,com.prideren.rightchat.callback.CallBack callBack) {
        // Compresses with Luban, skipping files of 100 KB or less. The filter leaves empty paths
        // and GIFs out of compression; the check is case-insensitive, so "A.GIF" is excluded too.
        // The callback receives the result file, or no arguments when Luban reports an error.
        Luban.with(mContext)
                .load(file)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        }
                )
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (callBack != null) {
                            callBack.onResult(file);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onResult();
                        }
                    }
                }).launch();
    }


    //给聊天页面添加图片
    public void sendImage_(String filePath) {
        // Synchronous version of the image send: copies the bytes unchanged in 4 KB chunks to a
        // new .png-named file in CAMERA_IMAGE_PATH, then runs the same create-and-check steps. If
        // the copy fails, file stays null and the method returns after logging. Both streams are
        // closed in finally whatever happens.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = null;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            File dir = new File(CommonAppConfig.CAMERA_IMAGE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File target = new File(dir, StringUtil.generateFileName() + ".png");
            outputStream = new FileOutputStream(target);
            byte[] buffer = new byte[1024 * 4];
            int a;
            while ((a = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, a);
            }
            outputStream.flush();
            file = target;
        } catch (Exception e) {
            LogUtils.i("sendImageError:" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (file == null || file.length() == 0) {
            return;
        }
        ImMessageBean bean = ImMessageUtil.getInstance().createImageMessage(mToUid, file.getAbsolutePath());
        if (bean == null) {
            ToastUtil.show(R.string.im_msg_send_failed);
            return;
        }
        mCurMessageBean = bean;
        HttpUtils.checkImImage(mToUid,imageOtherCallBack);
    }

    public void sendLocation(double latitude, double longitude, int zoom, String address) {
        // Creates a location message and stores it as the pending message; a failed creation shows
        // the send-failed toast.
        ImMessageBean bean = ImMessageUtil.getInstance().createLocationMessage(mToUid, latitude, longitude, zoom, address);
        if (bean == null) {
            ToastUtil.show(R.string.im_msg_send_failed);
            return;
        }
        mCurMessageBean = bean;
    }


    private void sendCurMessage() {
        // Adds the pending message to the list as the user's own item. A null pending message
        // shows the send-failed toast instead. The field is not cleared afterwards.
        if (mCurMessageBean != null) {
            // 类型1为文字消息，发送后清空输入框
            if (mCurMessageBean.getType() == ImMessageBean.TYPE_TEXT) {
                mEditText.setText("");
            }
            if (mAdapter != null) {
                mAdapter.insertSelfItem(mCurMessageBean);
            }
        } else {
            ToastUtil.show(WordUtil.getString(R.string.im_msg_send_failed));
        }
    }



    @Override
    public void onPause() {
        // Pauses and resumes voice playback with the host's lifecycle; both do nothing before the
        // first playback.
        if (mVoiceMediaPlayerUtil != null) {
            mVoiceMediaPlayerUtil.pausePlay();
        }
    }

    @Override
    public void onResume() {
        if (mVoiceMediaPlayerUtil != null) {
            mVoiceMediaPlayerUtil.resumePlay();
        }
    }

    private void showBtnVideo() {
        // Does nothing for isImSys peers; otherwise it makes the video-call button visible again.
        if (CommonAppConfig.getInstance().isImSys(mToUid)) {
            return;
        }
        if (mBtnChatVideo != null && mBtnChatVideo.getVisibility() != View.VISIBLE) {
            mBtnChatVideo.setVisibility(View.VISIBLE);
        }
        if (mBtnChatVoice != null && mBtnChatVoice.getVisibility() != View.VISIBLE) {
            mBtnChatVoice.setVisibility(View.GONE);
        }
    }

    private void hideBtnVideo() {

        // The video button becomes INVISIBLE, keeping its space in the bar, while the voice button
        // becomes GONE.
        if (mBtnChatVideo != null && mBtnChatVideo.getVisibility() == View.VISIBLE) {
            mBtnChatVideo.setVisibility(View.INVISIBLE);
        }
        if (mBtnChatVoice != null && mBtnChatVoice.getVisibility() == View.VISIBLE) {
            mBtnChatVoice.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the image and voice sends, which set mCurMessageBean before calling their check.
     * It asks for a loading dialog during the request. On success it inserts the pending message
     * and updates the intimacy label.
     */
    private HttpEntityCallBack<BaseEntity<ChatCheakEntity>> imageOtherCallBack = new HttpEntityCallBack<BaseEntity<ChatCheakEntity>>() {

        @Override
        public Dialog createLoadingDialog() {
            return DialogUitl.loadingDialog(mContext);
        }

        @Override
        public boolean showLoadingDialog() {
            return true;
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // The 2009 flow matches sendText's, but buyImText is called with empty content because
            // the pending message is media. After a successful purchase, the stored pending
            // message is inserted.
            if (code == 2009) {
                new DialogUitl.Builder(mContext)
                        .setContent(msg)
                        .setCancelable(true)
                        .setBackgroundDimEnabled(true)
                        .setCancelString(WordUtil.getString(R.string.open_vip))
                        .setConfrimString(WordUtil.getString(R.string.im_charge_send))
                        .setClickCallback(new DialogUitl.SimpleCallback2() {
                            @Override
                            public void onCancelClick() {
                                RouterUtils.openVip(mContext);
                            }

                            @Override
                            public void onConfirmClick(Dialog dialog, String content) {
                                HttpUtils.buyImText(mToUid, "",
                                        new HttpEntityCallBack<BaseEntity<ChatCheakEntity>>() {
                                            @Override
                                            public void onSuccess(BaseEntity<ChatCheakEntity> entity, String msg) {
                                                sendCurMessage();
                                                ChatCheakEntity val = entity.getData();
                                                upDataIntimate(val.getIntimate());
                                            }
                                        });
                            }
                        }).build().show();
            } else {
                ToastUtil.show(msg);
            }
        }

        @Override
        public void onSuccess(BaseEntity<ChatCheakEntity> entity, String msg) {
            sendCurMessage();
            ChatCheakEntity val = entity.getData();
            upDataIntimate(val.getIntimate());
        }
    };

    private void onError2009() {
    }


}
