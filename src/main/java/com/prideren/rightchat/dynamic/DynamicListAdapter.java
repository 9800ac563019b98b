/*
 * Drives a RecyclerView feed of posts and gives each row a text, image-grid, video or voice layout
 * based on the post's type. Binding goes through payloads: null rebuilds the whole row, "follow"
 * redraws only the follow button, and any other payload redraws only counts and voice state. One
 * VideoView is inflated once and moved between the DynamicVideoViewContainer views of video rows,
 * which mSparseArray records by adapter position. When scrolling stops, play() uses on-screen
 * positions, offset by the top and bottom bar heights, to decide which container gets the player.
 * Voice state lives in mCurVoiceDynamicBean and mCurVoiceView, and a VoiceActionListener does the
 * audio work, while like, follow, report and delete clicks go to server calls and the hosting
 * AbsDynamicActivity.
 */
package com.prideren.rightchat.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.DrawableTextView;
import com.prideren.rightchat.custom.DynamicVideoViewContainer;
import com.prideren.rightchat.custom.ItemDecoration;
import com.prideren.rightchat.dynamic.adapter.DynamicImgAdapter;
import com.prideren.rightchat.entity.AttentEntity;
import com.prideren.rightchat.entity.DynamicEntity;
import com.prideren.rightchat.entity.PopEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.CommonHttp;
import com.prideren.rightchat.http.HttpCallback;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.OnLineUtils;
import com.prideren.rightchat.utils.PopWindowUtils;
import com.prideren.rightchat.utils.ScreenDimenUtil;
import com.prideren.rightchat.utils.ShareUtils;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.utils.WordUtil;
import com.prideren.rightchat.views.view.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicListAdapter extends RefreshAdapter<DynamicEntity> {

    private static final String TAG = "DynamicListAdapter";
    /**
     * Post type codes from DynamicEntity.getType(), reused as view types. Any other type falls
     * back to the base adapter's view type and the text-only Vh layout.
     */
    private static final int IMG = 1;
    private static final int VIDEO = 2;
    private static final int VOICE = 3;
    private boolean mShowFollow;
    /**
     * Left icons of the like counter, chosen by getIsLike(): 0 uses the unliked icon and anything
     * else uses the liked icon.
     */
    private Drawable mLikeDrawable;
    private Drawable mUnLikeDrawable;
    /**
     * The single shared player. It is parented into whichever video row's container play() or a
     * tap chooses, and refreshData detaches it from that container.
     */
    private VideoView mPlayView;
    /**
     * Pixel heights of the bars above and below the list, supplied by the caller. They are the
     * offsets in every visibility test in play() and voiceCheck().
     */
    private int mTopHeight;
    private int mBotHeight;
    private int mScreenHeight;
    /**
     * Half of the 200dp video box, so mHalfPlayViewHeight * 2 equals mDp200, the box height that
     * play() adds to a container's top to find its bottom.
     */
    private int mHalfPlayViewHeight;
    private LinearLayoutManager mLayoutManager;
    /**
     * Maps adapter position to the container of a video row bound there. Entries are added only on
     * a full bind in VideoVh.setData, re-keyed in deleteDynamic and dropped in clearData, and
     * play() does nothing while this map is empty.
     */
    private SparseArray<DynamicVideoViewContainer> mSparseArray;
    /**
     * True while the player runs in enlarged mode. play() then returns at once so scrolling cannot
     * move the player, and the mute logic turns sound on only in this mode.
     */
    private boolean mBigPlay;
    /**
     * Default video box height in pixels and the widest a landscape box may grow: screen width
     * minus 40dp.
     */
    private int mDp200;
    private int mMaxW;
    private Drawable mNotFollowDrawable;
    private Drawable mHasFollowDrawable;
    private String mNotFollowString;
    private String mHasFollowString;
    private int mNotFollowColor;
    private int mHasFollowColor;
    private CallBack callBack;
    /**
     * Makes the first automatic play happen once, from either autoPlay() or the first downward
     * scroll, whichever comes first.
     */
    private boolean mFirstPlay = true;

    private PopWindowUtils popWindowUtils;

    /**
     * 22dp tolerance used by voiceCheck(): a voice row may slide this far under the top bar before
     * its playback is stopped.
     */
    private int mHalfVoicePlayViewHeight;
    private VoiceActionListener mActionListener;
    /**
     * View of the voice row that is playing now, kept for its on-screen position in voiceCheck().
     * It is set together with mCurVoiceDynamicBean.
     */
    private View mCurVoiceView;
    private DynamicEntity mCurVoiceDynamicBean;//当前语音播放的item
    /**
     * Every listener below reads its post from the view tag that Vh.setData sets during a full
     * bind, so a view that was never fully bound has a null tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DynamicEntity dynamicBean = (DynamicEntity) v.getTag();
            if (dynamicBean != null && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(dynamicBean, 0);
            }
        }
    };
    /**
     * Sends the like request and also calls the host activity's addLike, which requires mContext
     * to be an AbsDynamicActivity. The counter itself is updated later through notifyLike when the
     * server replies.
     */
    private View.OnClickListener mLikeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DynamicEntity dynamicBean = (DynamicEntity) v.getTag();
            onClickLike(dynamicBean);
            ((AbsDynamicActivity) mContext).addLike(dynamicBean);
        }
    };
    /**
     * Toggles the follow state on the server, with notifyFollow applied in the callback, and also
     * tells the host activity.
     */
    private View.OnClickListener mFollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DynamicEntity dynamicBean = (DynamicEntity) v.getTag();
            onCLickAttent(dynamicBean);
            ((AbsDynamicActivity) mContext).followUser(dynamicBean);
        }
    };
    private View.OnClickListener mReportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DynamicEntity dynamicBean = (DynamicEntity) v.getTag();
            ((AbsDynamicActivity) mContext).report(dynamicBean);
        }
    };
    private View.OnClickListener mDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DynamicEntity dynamicBean = (DynamicEntity) v.getTag();
            ((AbsDynamicActivity) mContext).delDynamic(dynamicBean);
        }
    };
    /**
     * Opens the author's profile, except for the signed-in user's own posts, where the tap does
     * nothing.
     */
    private View.OnClickListener mHeadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DynamicEntity dynamicBean = (DynamicEntity) v.getTag();
            if (dynamicBean != null) {
                if (!dynamicBean.getUid().equals(CommonAppConfig.getInstance().getUid())) {
                    RouterUtils.openUser(mContext, dynamicBean.getUid());
                }
            }
        }
    };

    /**
     * Three cases. With no current voice post, the tapped post starts playing. A tap on the
     * current post flips between pause and resume. A tap on another post stops the old one,
     * repaints its row and starts the new one. For example, if A is playing and B is tapped, A's
     * flag is cleared, A's row is repainted, onVoiceStop(A) and onVoicePlay(B) run, and B becomes
     * current.
     */
    private View.OnClickListener mVoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DynamicEntity dynamicBean = (DynamicEntity) v.getTag();
            if (mCurVoiceDynamicBean == null) {
                // Relies on the duration TextView being the second child of the voice view. The
                // listener receives it so it can update the remaining time.
                TextView tvTime = (TextView) (((ViewGroup) v).getChildAt(1));
                dynamicBean.setmVoicePlaying(true);
                mCurVoiceDynamicBean = dynamicBean;
                mCurVoiceView = v;
                if (mActionListener != null) {
                    mActionListener.onVoicePlay(dynamicBean, tvTime);
                }
            } else {
                if (mCurVoiceDynamicBean.getId().equals(dynamicBean.getId())) {
                    if (dynamicBean.ismVoicePlaying()) {
                        dynamicBean.setmVoicePlaying(false);
                        if (mActionListener != null) {
                            mActionListener.onVoicePause(mCurVoiceDynamicBean);
                        }
                    } else {
                        dynamicBean.setmVoicePlaying(true);
                        if (mActionListener != null) {
                            mActionListener.onVoiceResume(mCurVoiceDynamicBean);
                        }
                    }
                } else {
                    TextView tvTime = (TextView) (((ViewGroup) v).getChildAt(1));
                    if (mCurVoiceDynamicBean.ismVoicePlaying()) {
                        mCurVoiceDynamicBean.setmVoicePlaying(false);
                        // Repaints the previous row so its animation stops. Its stored position
                        // comes from VoiceVh.setData.
                        notifyItemChanged(mCurVoiceDynamicBean.getmPosition(), "payload");
                    }
                    if (mActionListener != null) {
                        mActionListener.onVoiceStop(mCurVoiceDynamicBean);
                    }
                    if (mActionListener != null) {
                        mActionListener.onVoicePlay(dynamicBean, tvTime);
                    }
                    dynamicBean.setmVoicePlaying(true);
                    mCurVoiceDynamicBean = dynamicBean;
                    mCurVoiceView = v;
                }
            }

            // Repaints the tapped row in every case so its animation matches the new playing flag.
            notifyItemChanged(dynamicBean.getmPosition(), "payload");

        }
    };

    /**
     * Loads icons, colors and strings once and measures screen-based sizes. It then builds the
     * shared player and the container map, and registers with EventBus so the onEvent handlers
     * receive follow and delete events.
     */
    public DynamicListAdapter(Context context, String str, int topHeight, int botHeight, boolean showFollow) {
        super(context);
        mUnLikeDrawable = context.getDrawable(R.mipmap.icon_zan_us);
        mLikeDrawable = context.getDrawable(R.mipmap.icon_zan_s);

        mHalfPlayViewHeight = DpUtil.dp2px(100);
        mHalfVoicePlayViewHeight = DpUtil.dp2px(22);
        mTopHeight = topHeight;
        mBotHeight = botHeight;
        mShowFollow = showFollow;

        mScreenHeight = ScreenDimenUtil.getInstance().getScreenHeight();

        // Inflated with no parent. The player has no place in the layout until a container's
        // addPlayView adds it.
        mPlayView = (VideoView) LayoutInflater.from(context).inflate(R.layout.dynamic_videoplay_view, null);
        // The player reports moves in and out of its large mode here: sound plays only while
        // large, and play() is blocked while mBigPlay is true.
        mPlayView.setLargePlayCallback(new VideoView.LargePlayCallback() {
            @Override
            public void largePlay(boolean isLarge) {
                mBigPlay = isLarge;
                if (mBigPlay) {
                    mPlayView.setMute(false);
                } else {
                    mPlayView.setMute(true);
                }
                LogUtils.i("largePlay:" + mBigPlay);
            }
        });
        mSparseArray = new SparseArray<>();
        mDp200 = DpUtil.dp2px(200);
        mMaxW = ScreenDimenUtil.getInstance().getScreenWdith() - DpUtil.dp2px(40);
        mNotFollowDrawable = ContextCompat.getDrawable(context, R.mipmap.btn_attention);
        mHasFollowDrawable = ContextCompat.getDrawable(context, R.mipmap.cancel_attention);
        mNotFollowString = WordUtil.getString(R.string.follow);
        mHasFollowString = WordUtil.getString(R.string.following);
        mNotFollowColor = ContextCompat.getColor(context, R.color.white);
        mHasFollowColor = ContextCompat.getColor(context, R.color.gray1);

        popWindowUtils = new PopWindowUtils();
        // Registration lasts until the adapter is detached from a RecyclerView or the list leaves
        // the window. An adapter that is never attached stays registered with EventBus.
        EventBus.getDefault().register(this);
    }

    /**
     * Undoes the listener and EventBus registration made in the constructor and
     * onAttachedToRecyclerView.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(mEventBusAttachListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies a follow change onto every post by that user and redraws the whole list, but only if
     * at least one post matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttentEntity event) {
        List<DynamicEntity> dynamicEntities = getList();
        boolean flag = false;
        for (DynamicEntity dynamicEntity : dynamicEntities) {
            if (dynamicEntity.getUid().equals(event.getUid())) {
                dynamicEntity.getUserInfo().setIsAttent(event.getIsAttent());
                flag = true;
            }
        }
        if (flag) {
            notifyDataSetChanged();
        }

    }

    /**
     * A post deleted anywhere in the app (AbsDynamicActivity.delDynamic) leaves this list too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicEntity deleted) {
        // Matching is by id in deleteDynamic, so the event object does not have to be the same
        // instance as the list item.
        deleteDynamic(deleted.getId());
    }

    /**
     * The server returns the new follow state, and notifyFollow applies it to every row by that
     * author.
     */
    private void onCLickAttent(DynamicEntity dynamicBean) {
        HttpUtils.setAttent(mContext, dynamicBean.getUid(), new CommonCallback<AttentEntity>() {
            @Override
            public void callback(AttentEntity event) {
                int isAttent = event.getIsAttent();
                notifyFollow(dynamicBean.getUid(), isAttent);
            }
        });

    }


    /**
     * Likes on one's own posts stop here with a toast and send no request. Otherwise a loading
     * dialog shows while CommonHttp.addLike runs.
     */
    private void onClickLike(DynamicEntity dynamicBean) {
        if (dynamicBean.getUid().equals(CommonAppConfig.getInstance().getUid())) {
            ToastUtil.show(WordUtil.getString(R.string.video_comment_cannot_self));
            return;
        }
        CommonHttp.addLike(dynamicBean.getId(), new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On code 0, info[0] holds a JSON object whose "islike" and "nums" fields become
                // the new like flag and count. Any other code shows the server message.
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    int isLike = obj.getIntValue("islike");
                    int likes = obj.getIntValue("nums");
                    notifyLike(dynamicBean.getId(), isLike, likes);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });

    }


    /**
     * Updates every row with the matching id, with no early exit, and repaints each one through
     * the "payload" path, which redraws only the counters.
     */
    public void notifyLike(String id, int isLike, int likes) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (id.equals(mList.get(i).getId())) {
                    mList.get(i).setLikes(likes);
                    mList.get(i).setIsLike(isLike);
                    notifyItemChanged(i, "payload");
                }
            }
        }
    }

    /**
     * Stops at the first row with this id, and the "payload" repaint refreshes only the comment
     * and like counters.
     */
    public void notifyComment(String id, String comments) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (id.equals(mList.get(i).getId())) {
                    mList.get(i).setComments(comments);
                    notifyItemChanged(i, "payload");
                    break;
                }
            }
        }
    }

    /**
     * An empty uid is ignored. The whole list is repainted with the "follow" payload, so
     * Vh.setData touches only the follow button.
     */
    public void notifyFollow(String uid, int isAttent) {
        if (mList != null && !TextUtils.isEmpty(uid)) {
            boolean flag = false;
            for (int i = 0; i < mList.size(); i++) {
                if (uid.equals(mList.get(i).getUid())) {
                    mList.get(i).getUserInfo().setIsAttent(isAttent);
                    flag = true;
                }
            }
            if (flag) {
                notifyItemRangeChanged(0, mList.size(), "follow");
            }
        }
    }

    /**
     * Removes the post with this id and keeps mSparseArray in step with the new positions. For a
     * video post, the player is stopped and taken out of that post's container if it holds the
     * player, and then the entry is dropped. For example, with containers at keys {1, 3, 5},
     * deleting the video at 3 leaves {1, 4}.
     */
    public void deleteDynamic(String dynamicId) {
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        int pos = -1;
        for (int i = 0, size = mList.size(); i < size; i++) {
            if (dynamicId.equals(mList.get(i).getId())) {
                pos = i;
                DynamicEntity dynamicBean = mList.get(pos);
                if (dynamicBean.getType() == VIDEO) {
                    // The video row may never have been bound at this position. A post never bound
                    // has no container here.
                    DynamicVideoViewContainer dynamicVideoViewContainer = mSparseArray.get(pos);
                    if (dynamicVideoViewContainer != null && dynamicVideoViewContainer.hasPlayView()) {
                        mPlayView.stop();
                        dynamicVideoViewContainer.removeView(mPlayView);
                    }
                    mSparseArray.remove(pos);
                }
                // After this removal, index pos refers to the next post, which is why the key loop
                // below works from pos itself.
                mList.remove(pos);
                // Containers of the rows after the removed one move up by one position.
                SparseArray<DynamicVideoViewContainer> shifted = new SparseArray<>();
                for (int k = 0; k < mSparseArray.size(); k++) {
                    int key = mSparseArray.keyAt(k);
                    if (key != pos) {
                        shifted.put(key > pos ? key - 1 : key, mSparseArray.valueAt(k));
                    }
                }
                mSparseArray = shifted;
                break;
            }
        }
        // A match after the first row gets a remove animation. A match at index 0, or no match at
        // all, leads to a full redraw.
        if (pos > 0) {
            notifyItemRemoved(pos);
            // Rows from pos downward are rebound with a payload so VoiceVh and VideoVh record
            // their new positions. mPosition and mPos are updated even on payload binds.
            notifyItemRangeChanged(pos, mList.size(), "payload");
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Only the three known types get their own view type, and every other value gets the parent's
     * default.
     */
    @Override
    public int getItemViewType(int position) {
        int type = mList.get(position).getType();
        if (type == IMG) {
            return IMG;
        } else if (type == VIDEO) {
            return VIDEO;
        } else if (type == VOICE) {
            return VOICE;
        }
        return super.getItemViewType(position);
    }


    /**
     * The image, video and voice holders all extend Vh, so each one shares the header, like,
     * comment and delete controls, and unknown types get the text-only layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == IMG) {
            return new ImgVh(mInflater.inflate(R.layout.item_dynamic_img, parent, false));
        } else if (viewType == VIDEO) {
            return new VideoVh(mInflater.inflate(R.layout.item_dynamic_video, parent, false));
        } else if (viewType == VOICE) {
            return new VoiceVh(mInflater.inflate(R.layout.item_dynamic_voice, parent, false));
        }
        return new Vh(mInflater.inflate(R.layout.item_dynamic_text, parent, false));
    }

    /**
     * Left empty because RecyclerView calls the payload overload below once it is overridden, and
     * all binding happens there.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Only the first payload is used. An empty list gives null, which asks for a full bind.
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;

        if (holder instanceof ImgVh) {
            ((ImgVh) holder).setData(mList.get(position), position, payload);
        } else if (holder instanceof VideoVh) {
            ((VideoVh) holder).setData(mList.get(position), position, payload);
        } else if (holder instanceof VoiceVh) {
            ((VoiceVh) holder).setData(mList.get(position), position, payload);
        } else {
            ((Vh) holder).setData(mList.get(position), position, payload);
        }

    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Requires a LinearLayoutManager, because play() asks it for the first and last visible
     * positions. Video and voice checks run only when scrolling settles, and the first downward
     * scroll also starts the first play.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(mEventBusAttachListener);
        mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    play();
                    voiceCheck();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mFirstPlay) {
                    if (dy > 0) {
                        mFirstPlay = false;
                        play();
                    }
                }
            }
        });
    }

    /**
     * Starts the first autoplay if neither this method nor a downward scroll has done it yet.
     * Later calls do nothing.
     */
    public void autoPlay() {

        if (mFirstPlay) {
            mFirstPlay = false;
            play();
        }

    }

    /**
     * Picks at most one video row to hold the player, based on the first visible row fp, the row
     * after it np and the last fully visible row sp. A container counts as clear of the top bar
     * when its top minus mTopHeight is above 0. It counts as clear of the bottom bar when its top
     * plus 200dp plus mBotHeight minus the screen height is below 0. For example, with a 2000px
     * screen, a 200px top bar, a 150px bottom bar and a 600px box, a top at 1100 gives -150 and
     * plays, while a top at 1300 gives 50 and pauses.
     */
    public void play() {

        if (mBigPlay) {
            return;
        }
        if (mSparseArray.size() <= 0) {
            return;
        }
        int fp = mLayoutManager.findFirstVisibleItemPosition();
        if (fp == RecyclerView.NO_POSITION) {
            return;
        }
        //第一个可见项的下一项，已是最后一项时取其本身
        int np;
        // On the last row there is no next row, so np equals fp and both checks look at the same
        // post.
        if (fp == mList.size() - 1) {
            np = fp;
        } else {
            np = fp + 1;
        }
        int sp = mLayoutManager.findLastCompletelyVisibleItemPosition();
        DynamicEntity fpDynamicEntity = mList.get(fp);
        DynamicEntity npDynamicEntity = mList.get(np);

        // When both rows are videos, fp is preferred while its top is below the top bar. Otherwise
        // np plays if its bottom clears the bottom bar, and if neither fits the player is paused.
        if (fpDynamicEntity.getType() == VIDEO && npDynamicEntity.getType() == VIDEO) {
            DynamicVideoViewContainer fpVideoViewContainer = mSparseArray.get(fp);
            DynamicVideoViewContainer npDynamicVideoViewContainer = mSparseArray.get(np);
            if (fpVideoViewContainer != null) {
                int fpDis = fpVideoViewContainer.getLocation()[1] - mTopHeight;
                if (fpDis > 0) {
                    if (!fpVideoViewContainer.hasPlayView()) {
                        // A container that does not hold the player yet gets it and starts from
                        // the post's URL. One that already holds it just resumes after the scroll
                        // pause.
                        fpVideoViewContainer.addPlayView(mPlayView);
                        DynamicEntity dynamicBean = fpVideoViewContainer.getDynamicBean();
                        mPlayView.setPlayUrl(dynamicBean.getHref());
                        mPlayView.play();
                    } else {
                        scrollResumePlay();
                    }
                } else {
                    int npDis = npDynamicVideoViewContainer.getLocation()[1] + mHalfPlayViewHeight * 2 + mBotHeight - mScreenHeight;
                    if (npDis < 0) {
                        if (!npDynamicVideoViewContainer.hasPlayView()) {
                            npDynamicVideoViewContainer.addPlayView(mPlayView);
                            DynamicEntity dynamicBean = npDynamicVideoViewContainer.getDynamicBean();
                            mPlayView.setPlayUrl(dynamicBean.getHref());
                            mPlayView.play();
                        } else {
                            scrollResumePlay();
                        }
                    } else {
                        scrollPausePlay();
                    }
                }
            }
        } else if (fpDynamicEntity.getType() == VIDEO) {
            DynamicVideoViewContainer fpVideoViewContainer = mSparseArray.get(fp);
            int fpDis = fpVideoViewContainer.getLocation()[1] - mTopHeight;
            if (fpDis > 0) {
                if (!fpVideoViewContainer.hasPlayView()) {
                    fpVideoViewContainer.addPlayView(mPlayView);
                    DynamicEntity dynamicBean = fpVideoViewContainer.getDynamicBean();
                    mPlayView.setPlayUrl(dynamicBean.getHref());
                    mPlayView.play();
                } else {
                    scrollResumePlay();
                }
            } else {
                scrollPausePlay();
            }
        } else if (npDynamicEntity.getType() == VIDEO) {
            DynamicVideoViewContainer npDynamicVideoViewContainer = mSparseArray.get(np);
            int fpDis = npDynamicVideoViewContainer.getLocation()[1] - mTopHeight;
            int spDis = npDynamicVideoViewContainer.getLocation()[1] + mHalfPlayViewHeight * 2 + mBotHeight - mScreenHeight;
            if (fpDis > 0 && spDis < 0) {
                if (!npDynamicVideoViewContainer.hasPlayView()) {
                    npDynamicVideoViewContainer.addPlayView(mPlayView);
                    DynamicEntity dynamicBean = npDynamicVideoViewContainer.getDynamicBean();
                    mPlayView.setPlayUrl(dynamicBean.getHref());
                    mPlayView.play();
                } else {
                    scrollResumePlay();
                }
            } else {
                scrollPausePlay();
            }
        } else {
            // Neither fp nor np is a video. If nothing is fully visible, or the last fully visible
            // row is np, which was just found to be no video, the player pauses; otherwise the row
            // at sp is checked against both bars.
            if (sp == -1 || sp == np) {
                scrollPausePlay();
            } else {
                DynamicEntity mDynamicEntity = mList.get(sp);
                if (mDynamicEntity.getType() == VIDEO) {
                    DynamicVideoViewContainer mDynamicVideoViewContainer = mSparseArray.get(sp);
                    int fpDis = mDynamicVideoViewContainer.getLocation()[1] - mTopHeight;
                    int spDis = mDynamicVideoViewContainer.getLocation()[1] + mHalfPlayViewHeight * 2 + mBotHeight - mScreenHeight;
                    if (fpDis > 0 && spDis < 0) {
                        if (!mDynamicVideoViewContainer.hasPlayView()) {
                            mDynamicVideoViewContainer.addPlayView(mPlayView);
                            DynamicEntity dynamicBean = mDynamicVideoViewContainer.getDynamicBean();
                            mPlayView.setPlayUrl(dynamicBean.getHref());
                            mPlayView.play();
                        } else {
                            scrollResumePlay();
                        }
                    } else {
                        scrollPausePlay();
                    }
                } else {
                    scrollPausePlay();
                }
            }
        }
    }

    /**
     * Destroys the shared player, for when the host screen is finished with this list.
     */
    public void release() {
        if (mPlayView != null) {
            mPlayView.destroy();
        }
    }

    /**
     * Passes the host's lifecycle pause and resume on to the shared player.
     */
    public void onPause() {
        if (mPlayView != null) {
            mPlayView.onPause();
        }
    }

    public void onResume() {
        if (mPlayView != null) {
            mPlayView.onResume();
        }
    }

    /**
     * Starts playback again only when the player is not already playing.
     */
    public void restart() {
        if (mPlayView != null && !mPlayView.isPlay()) {
            mPlayView.play();
        }
    }

    public void stop() {
        if (mPlayView != null) {
            mPlayView.stop();
        }
    }

    /**
     * Explicit pause and resume, used around the image viewer. The scroll variants below are the
     * ones play() uses.
     */
    public void pausePlay() {
        if (mPlayView != null) {
            mPlayView.pausePlay();
        }
    }

    public void resumePlay() {
        if (mPlayView != null) {
            mPlayView.resumePlay();
        }
    }

    private void scrollPausePlay() {
        if (mPlayView != null) {
            mPlayView.scrollPausePlay();
        }
    }

    private void scrollResumePlay() {
        if (mPlayView != null) {
            mPlayView.scrollResumePlay();
        }
    }

    /**
     * Passes to the player whether the user returned from the enlarged window.
     */
    public void back(boolean backFromWindow) {
        if (mPlayView != null) {
            mPlayView.setBack(backFromWindow);
        }
    }

    /**
     * Before the new list replaces the old one, the player is stopped, taken out of its current
     * container and told it left the window. Any voice playback is then stopped.
     */
    @Override
    public void refreshData(List<DynamicEntity> list) {
        if (mPlayView != null) {
            mPlayView.stopPlay();
            ViewParent viewParent = mPlayView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(mPlayView);
            }
            mPlayView.onDetchWindow();
        }
        // Must run before mCurVoiceDynamicBean is cleared, because stopVoiceAnim reads it to send
        // onVoiceStop and repaint the row.
        stopVoiceAnim();
        if (mCurVoiceDynamicBean != null) {
            mCurVoiceDynamicBean = null;
        }
        super.refreshData(list);
    }

    /**
     * Pauses the player and forgets every recorded container, so play() does nothing until video
     * rows are bound again.
     */
    @Override
    public void clearData() {
        if (mPlayView != null) {
            mPlayView.pausePlay();
            mPlayView.onDetchWindow();
        }
        if (mSparseArray != null) {
            mSparseArray.clear();
        }
        super.clearData();
    }

    /**
     * Does nothing when there is no RecyclerView yet or the list is empty.
     */
    public void scrollToTop() {
        if (mRecyclerView != null && mList.size() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Stops voice playback once its row has slid under the top bar. dis is the view's top minus
     * mTopHeight plus 22dp; for example, with a 200px bar and 66px tolerance, a top at 100 gives
     * -34 and stops playback. The current post stays set, so a later tap on it takes the resume
     * branch.
     */
    private void voiceCheck() {
        if (mCurVoiceView != null && mCurVoiceDynamicBean != null) {
            int[] location = new int[2];
            mCurVoiceView.getLocationOnScreen(location);
            int dis = location[1] - mTopHeight +
                    mHalfVoicePlayViewHeight
                    ;
            if (dis < 0) {
                mCurVoiceDynamicBean.setmVoicePlaying(false);
                if (mActionListener != null) {
                    mActionListener.onVoiceStop(mCurVoiceDynamicBean);
                }
                notifyItemChanged(mCurVoiceDynamicBean.getmPosition(), "payload");
            }
        }
    }

    /**
     * Stops and repaints only while the current voice post is playing. Calling it with nothing
     * playing does nothing.
     */
    public void stopVoiceAnim() {

        if (mCurVoiceDynamicBean == null) {
            return;
        }

        if (mCurVoiceDynamicBean.ismVoicePlaying()) {
            mCurVoiceDynamicBean.setmVoicePlaying(false);
            if (mActionListener != null) {
                mActionListener.onVoiceStop(mCurVoiceDynamicBean);
            }
            notifyItemChanged(mCurVoiceDynamicBean.getmPosition(), "payload");
        }
    }

    /**
     * Pauses voice while images or an enlarged video open. It does nothing if no voice is playing.
     */
    private void pauseVoiceAnim() {

        if (mCurVoiceDynamicBean == null) {
            return;
        }
        if (mCurVoiceDynamicBean.ismVoicePlaying()) {
            mCurVoiceDynamicBean.setmVoicePlaying(false);
            if (mActionListener != null) {
                mActionListener.onVoicePause(mCurVoiceDynamicBean);
            }
            notifyItemChanged(mCurVoiceDynamicBean.getmPosition(), "payload");
        }
    }

    /**
     * Resumes the current voice post if it is paused. With no current post it does nothing.
     */
    public void resumeVoiceAnim() {

        if (mCurVoiceDynamicBean == null) {
            return;
        }

        if (!mCurVoiceDynamicBean.ismVoicePlaying()) {
            mCurVoiceDynamicBean.setmVoicePlaying(true);
            if (mActionListener != null) {
                mActionListener.onVoiceResume(mCurVoiceDynamicBean);
            }
            notifyItemChanged(mCurVoiceDynamicBean.getmPosition(), "payload");
        }

    }

    /**
     * Sets mute and then takes the player's matching voice pause or resume path: muting calls
     * voicePlayPause and unmuting calls voicePauseResume.
     */
    public void setVideoViewMute(boolean mute) {
        if (mPlayView != null) {
            mPlayView.setMute(mute);
        }
        if (mute) {//关闭声音
            if (mPlayView != null) {
                mPlayView.voicePlayPause();
            }
        } else {//开启声音
            if (mPlayView != null) {
                mPlayView.voicePauseResume();
            }
        }

    }

    public void setActionListener(VoiceActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * The adapter only flips playing flags and runs the row animation, while the implementer plays
     * the audio. onVoicePlay also gets the row's duration TextView.
     */
    public interface VoiceActionListener {
        void onVoicePlay(DynamicEntity dynamicEntity, TextView tvTime);

        void onVoicePause(DynamicEntity dynamicEntity);

        void onVoiceResume(DynamicEntity dynamicEntity);

        void onVoiceStop(DynamicEntity dynamicEntity);
    }

    /**
     * Host hooks. addPlayerGroup gets the tapped row's container, video group and the shared
     * player for enlarged playback. lookImgs opens the thumbnails at a position, and its callback
     * resumes the video when it runs.
     */
    public interface CallBack {
        void addPlayerGroup(FrameLayout container, View duration, VideoView playView);

        void lookImgs(ArrayList<String> thumbs, int pos, CommonCallback<Boolean> callback);
    }

    /**
     * Holder for the parts every post shares: author header, text, like and comment counters,
     * report, delete, share and the options menu. Text-only posts use it directly.
     */
    private class Vh extends RecyclerView.ViewHolder {

        private View btn_option_more;
        private View mHeadView;
        private ImageView mIvAvatar;
        private TextView mTvName;
        private TextView mTvCity;
        private TextView mTvTime;
        private TextView mTvContent;
        private ImageView mBtnFollow;
        private DrawableTextView mTvLike;
        private TextView mTvComment;
        private View mBtnReport;
        private View mBtnDelete;
        private ImageView mIvSex;
        /**
         * Post from the latest bind. The subclasses' listeners and async callbacks read it to
         * learn which post the holder shows now.
         */
        protected DynamicEntity dynamic;
        private View safe;
        private TextView state;
        View mGroupSex;
        TextView mAge;
        ImageView mVip;

        private Vh(View itemView) {
            super(itemView);
            btn_option_more = itemView.findViewById(R.id.btn_option_more);
            mHeadView = itemView.findViewById(R.id.head_content);
            mIvAvatar = itemView.findViewById(R.id.avatar);
            mTvName = itemView.findViewById(R.id.name);
            mTvCity = itemView.findViewById(R.id.city);
            mTvTime = itemView.findViewById(R.id.comment_tips);
            mTvContent = itemView.findViewById(R.id.content);
            mBtnFollow = itemView.findViewById(R.id.btn_follow);
            mTvLike = itemView.findViewById(R.id.like);
            mTvComment = itemView.findViewById(R.id.comment);
            mBtnReport = itemView.findViewById(R.id.btn_report);
            mBtnDelete = itemView.findViewById(R.id.btn_delete);
            mIvSex = itemView.findViewById(R.id.sex);
            itemView.setOnClickListener(mOnClickListener);
            mTvLike.setOnClickListener(mLikeClickListener);
            mBtnFollow.setOnClickListener(mFollowClickListener);
            mHeadView.setOnClickListener(mHeadClickListener);
            mBtnReport.setOnClickListener(mReportClickListener);
            mBtnDelete.setOnClickListener(mDeleteClickListener);
            mGroupSex = itemView.findViewById(R.id.group_sex);
            mAge = itemView.findViewById(R.id.age);
            mVip = itemView.findViewById(R.id.isVip);

            safe = itemView.findViewById(R.id.safe);
            state = itemView.findViewById(R.id.state);
            itemView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtils.share();
                }
            });
        }

        /**
         * A "follow" payload redraws only the follow button. A null payload rebinds tags, author
         * info, text and delete visibility. The like icon and the counts are redrawn for every
         * payload other than "follow".
         */
        void setData(final DynamicEntity dynamic, int position, Object payload) {
            this.dynamic = dynamic;

            if ("follow".equals(payload)) {
                showFollow(dynamic);
            } else {
                if (payload == null) {
                    // These tags are what the shared click listeners read back. They are set only
                    // on full binds, which is enough because payload binds keep the same post at
                    // that row.
                    itemView.setTag(dynamic);
                    mTvLike.setTag(dynamic);
                    mBtnFollow.setTag(dynamic);
                    mHeadView.setTag(dynamic);
                    mBtnReport.setTag(dynamic);
                    mBtnDelete.setTag(dynamic);


                    UserDetailEntity info = dynamic.getUserInfo();

                    if (info == null) {
                        info = dynamic.getUserInfo();
                    }

                    if (info.getSex() == 1) {
                        mIvSex.setImageResource(R.mipmap.icon_main_sex_1);
                    } else {
                        mIvSex.setImageResource(R.mipmap.icon_main_sex_2);
                    }
                    mAge.setText(" · " + info.getAge());
                    if (info.getIsVip() == 1) {
                        mVip.setVisibility(View.VISIBLE);
                    } else {
                        mVip.setVisibility(View.GONE);
                    }

                    if (info != null) {
                        safe.setVisibility(View.GONE);
                        state.setText(OnLineUtils.getLineName(info.getOnline()));
                        ImgLoader.display(mContext, info.getAvatar(), mIvAvatar);
                        mTvName.setText(info.getUserNickname());
                        mTvCity.setText(dynamic.getUserInfo().getCity());
                        mTvTime.setText(dynamic.getDatetime());
                        if (TextUtils.isEmpty(dynamic.getTitle())) {
                            mTvContent.setVisibility(View.GONE);
                        } else {
                            mTvContent.setVisibility(View.VISIBLE);
                            mTvContent.setText(dynamic.getTitle());
                        }
                        // The delete button shows only on the signed-in user's own posts.
                        // INVISIBLE keeps its space so the layout does not shift.
                        if (dynamic.getUid().equals(CommonAppConfig.getInstance().getUid())) {
                            if (mBtnDelete.getVisibility() != View.VISIBLE) {
                                mBtnDelete.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mBtnDelete.getVisibility() == View.VISIBLE) {
                                mBtnDelete.setVisibility(View.INVISIBLE);
                            }
                        }

                    }
                    showFollow(dynamic);
                }

                if (dynamic.getIsLike() == 0) {
                    mTvLike.setLeftDrawable(mUnLikeDrawable);
                } else {
                    mTvLike.setLeftDrawable(mLikeDrawable);

                }

                mTvLike.setText(dynamic.getLikes() + "");
                mTvComment.setText(dynamic.getComments());


            }


            // Reassigned on every bind, including payload binds. The lambda captures this call's
            // dynamic parameter, so the menu always acts on the latest post.
            btn_option_more.setOnClickListener(v -> {
                if (dynamic == null) {
                    return;
                }
                // The menu items come from popWindowUtils. One title sends a follow request, whose
                // callback does nothing, and the other opens the report page with the author's id
                // and nickname.
                List<PopEntity> list = popWindowUtils.getAttentEntity();

                popWindowUtils.showListPop(mContext, v, list, new OnItemClickListener<PopEntity>() {
                    @Override
                    public void onItemClick(PopEntity entity, int position) {
                        if (entity.getTitle().equals("关注")) {
                            HttpUtils.setAttent(mContext, dynamic.getUid(), new CommonCallback<AttentEntity>() {
                                @Override
                                public void callback(AttentEntity event) {
                                }
                            });
                        } else if (entity.getTitle().equals("举报")) {
                            RouterUtils.openReportUser(mContext, dynamic.getUid(), dynamic.getUserInfo().getUserNickname());
                        }
                    }
                });
            });


        }


        /**
         * Hides the follow button whatever post is passed.
         */
        void showFollow(DynamicEntity dynamicBean) {
            // 不显示关注按钮
            mBtnFollow.setVisibility(View.GONE);
        }


    }

    /**
     * Shows a post's thumbnails in a three-column grid with spacing only, no drawn dividers.
     */
    private class ImgVh extends Vh {

        RecyclerView mRecyclerView;
        DynamicImgAdapter mDynamicImgAdapter;

        private ImgVh(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
            ItemDecoration decoration = new ItemDecoration(mContext, 0, 3, 3);
            decoration.setOnlySetItemOffsetsButNoDraw(true);
            mRecyclerView.addItemDecoration(decoration);
            //在图片区域抬起手指时触发整个item的点击
            mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch to the grid and its cells, and on finger
                    // lift the whole row's click runs too.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        itemView.performClick();
                    }
                    return false;
                }
            });
            mDynamicImgAdapter = new DynamicImgAdapter(mContext);

            mDynamicImgAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(String bean, int position) {
                    // Video and voice pause before the viewer opens. The viewer's callback resumes
                    // only the video, so voice stays paused.
                    pausePlay();
                    pauseVoiceAnim();
                    if (callBack != null) {
                        callBack.lookImgs(dynamic.getThumbs(), position, new CommonCallback<Boolean>() {
                            @Override
                            public void callback(Boolean bean) {
                                resumePlay();
                            }
                        });
                    }
                }
            });
            mRecyclerView.setAdapter(mDynamicImgAdapter);
        }

        @Override
        void setData(DynamicEntity dynamic, int position, Object payload) {
            super.setData(dynamic, position, payload);
            // Thumbnails are reloaded only on full binds, and count-only payload binds leave the
            // grid alone.
            if (payload == null) {
                if (mDynamicImgAdapter != null) {
                    mDynamicImgAdapter.setList(dynamic.getThumbs());
                }
            }
        }
    }

    /**
     * Video post row. Its DynamicVideoViewContainer is where the shared player is placed, and the
     * box size follows the video's aspect ratio.
     */
    private class VideoVh extends Vh {

        private FrameLayout mContainer;
        private View mVideoGroup;
        private ImageView mIvCover;
        private DynamicVideoViewContainer mDynamicVideoViewContainer;
        private View mIconPause;
        /**
         * Adapter position from the latest bind, including payload binds, used to scroll this row
         * into view after a tap.
         */
        private int mPos;

        private VideoVh(View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.container);
            mVideoGroup = itemView.findViewById(R.id.video_group);
            mDynamicVideoViewContainer = itemView.findViewById(R.id.playViewContainer);
            mIvCover = itemView.findViewById(R.id.cover);
            mIconPause = itemView.findViewById(R.id.icon_pause);
            // A tap switches to enlarged mode. It places the player in this container if it is
            // elsewhere, restarts it from this post's URL, gives the views to the host through
            // addPlayerGroup and scrolls the row into view. Because mBigPlay is now true, play()
            // stops moving the player.
            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pauseVoiceAnim();
                    if (mDynamicVideoViewContainer.hasPlayView()) {
                        mBigPlay = true;
                        LogUtils.i("VideoPlayView", "largePlay onclick2:" + mPlayView.isPlay());
                        DynamicEntity dynamicBean = mDynamicVideoViewContainer.getDynamicBean();
                        mPlayView.setPlayUrl(dynamicBean.getHref());
                        mPlayView.play();
                        if (callBack != null) {
                            callBack.addPlayerGroup(mContainer, mVideoGroup, mPlayView);
                        }
                    } else {
                        mBigPlay = true;
                        mDynamicVideoViewContainer.addPlayView(mPlayView);
                        DynamicEntity dynamicBean = mDynamicVideoViewContainer.getDynamicBean();
                        mPlayView.setPlayUrl(dynamicBean.getHref());
                        mPlayView.play();
                        LogUtils.i("VideoPlayView", "largePlay onclick1:" + mBigPlay);

                        if (callBack != null) {
                            callBack.addPlayerGroup(mContainer, mVideoGroup, mPlayView);
                        }
                    }
                    mRecyclerView.smoothScrollToPosition(mPos);
                }
            });
            // The cover and the pause icon are hidden while the player runs here. They come back
            // when it pauses or is removed, so a row without the player always shows its cover.
            mDynamicVideoViewContainer.setPlayEventListener(new DynamicVideoViewContainer.PlayEventListener() {
                @Override
                public void onStartPlay() {
                    LogUtils.i("VideoPlayView", "onStartPlay");
                    // Sound only in enlarged mode, so inline autoplay in the list stays silent.
                    if (mBigPlay) {
                        mPlayView.setMute(false);
                    } else {
                        mPlayView.setMute(true);
                    }
                    if (mIvCover != null && mIvCover.getVisibility() == View.VISIBLE) {
                        mIvCover.setVisibility(View.INVISIBLE);
                    }
                    if (mIconPause != null && mIconPause.getVisibility() == View.VISIBLE) {
                        mIconPause.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onResumePlay() {
                    LogUtils.i("VideoPlayView", "onResumePlay");
                    if (mIvCover != null && mIvCover.getVisibility() == View.VISIBLE) {
                        mIvCover.setVisibility(View.INVISIBLE);
                    }
                    if (mIconPause != null && mIconPause.getVisibility() == View.VISIBLE) {
                        mIconPause.setVisibility(View.INVISIBLE);
                    }
                    // The size is measured once per post. A width already set, here or from the
                    // thumbnail, skips the resize.
                    if (dynamic != null && dynamic.getmVideoWidth() > 0) {
                        return;
                    }
                    int[] wh = mPlayView.getVideoSize();
                    float w = wh[0];
                    float h = wh[1];
                    if (dynamic != null) {
                        dynamic.setmVideoWidth(w);
                        dynamic.setmVideoHeight(h);
                    }
                    if (mContainer != null) {
                        int vhHeight = mDp200;
                        // Height is fixed at 200dp and width follows the aspect ratio, and only
                        // landscape boxes are capped at mMaxW, scaling the height down. For
                        // example, with 600px height and a 1040px cap, 1920x1080 first gives width
                        // 1066, so it becomes 1040x585; 720x1280 gives 337x600.
                        int vhWidth = (int) (vhHeight * w / h);
                        if (w > h) {//横向的视频，长边不能超过一屏幕宽度
                            if (vhWidth > mMaxW) {
                                vhWidth = mMaxW;
                                vhHeight = (int) (vhWidth * (h / w));
                            }
                        }
                        ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
                        layoutParams.width = vhWidth;
                        layoutParams.height = vhHeight;
                        mContainer.requestLayout();
                    }
                }

                @Override
                public void onPausePlay() {
                    LogUtils.i("VideoPlayView", "onPausePlay");
                    if (mIvCover != null && mIvCover.getVisibility() != View.VISIBLE) {
                        mIvCover.setVisibility(View.VISIBLE);
                    }
                    if (mIconPause != null && mIconPause.getVisibility() != View.VISIBLE) {
                        mIconPause.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onRemoveView() {
                    LogUtils.i("VideoPlayView", "onRemoveView");
                    if (mIvCover != null && mIvCover.getVisibility() != View.VISIBLE) {
                        mIvCover.setVisibility(View.VISIBLE);
                    }
                    if (mIconPause != null && mIconPause.getVisibility() != View.VISIBLE) {
                        mIconPause.setVisibility(View.VISIBLE);
                    }

                }
            });

        }

        @Override
        void setData(DynamicEntity dynamic, int position, Object payload) {
            // Runs the shared bind first and then records the position, so a payload rebind after
            // a delete still scrolls to the right row.
            super.setData(dynamic, position, payload);
            mPos = position;
            if (payload == null) {
                // A full bind links the container to the new post and empties it. The player stays
                // only where play() or a tap puts it again. The container is stored under the new
                // position, and the cover is cleared until the thumbnail arrives.
                mDynamicVideoViewContainer.setDynamicBean(dynamic);
                if (mDynamicVideoViewContainer.getChildCount() > 0) {
                    mDynamicVideoViewContainer.removeAllViews();
                }
                mSparseArray.put(position, mDynamicVideoViewContainer);
                if (mIvCover != null) {
                    if (mIvCover.getVisibility() == View.INVISIBLE) {
                        mIvCover.setVisibility(View.VISIBLE);
                    }
                    mIvCover.setImageDrawable(null);
                }
                if (mIconPause != null) {
                    if (mIconPause.getVisibility() == View.INVISIBLE) {
                        mIconPause.setVisibility(View.VISIBLE);
                    }
                }

                // The loaded thumbnail sets the cover and sizes the box with the same rule as
                // onResumePlay. It also stores the thumbnail size as the video size, so
                // onResumePlay skips its own measuring for this post.
                ImgLoader.displayDrawable(mContext, dynamic.getVideoThumb(), new ImgLoader.DrawableCallback() {
                    @Override
                    public void onLoadSuccess(Drawable drawable) {
                        // Skipped when the holder has been rebound to another post since this
                        // load was started.
                        if (VideoVh.this.dynamic != dynamic) {
                            return;
                        }
                        float w = drawable.getIntrinsicWidth();
                        float h = drawable.getIntrinsicHeight();
                        if (VideoVh.this.dynamic != null) {
                            VideoVh.this.dynamic.setmVideoWidth(w);
                            VideoVh.this.dynamic.setmVideoHeight(h);
                        }
                        if (mContainer != null) {
                            int vhHeight = mDp200;
                            int vhWidth = (int) (vhHeight * w / h);
                            if (w > h) {//横向的视频，长边不能超过一屏幕宽度
                                if (vhWidth > mMaxW) {
                                    vhWidth = mMaxW;
                                    vhHeight = (int) (vhWidth * (h / w));
                                }
                            }
                            ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
                            layoutParams.width = vhWidth;
                            layoutParams.height = vhHeight;
                            mContainer.requestLayout();
                        }
                        if (mIvCover != null) {
                            mIvCover.setImageDrawable(drawable);
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                    }
                });

            }
        }
    }

    /**
     * Voice post row. A tap on the voice view goes to mVoiceClickListener, and the row animation
     * follows the post's playing flag.
     */
    private class VoiceVh extends Vh {

        private View mVoiceView;
        private ImageView mIvPlay;
        private TextView mTvTime;
        private AnimationDrawable mAnimationDrawable;


        private VoiceVh(View itemView) {
            super(itemView);
            mVoiceView = itemView.findViewById(R.id.voice_view);
            mIvPlay = itemView.findViewById(R.id.voice_play);
            mTvTime = itemView.findViewById(R.id.voice_time);
            // Expects the play icon's drawable to be an AnimationDrawable, which the cast needs.
            mAnimationDrawable = (AnimationDrawable) mIvPlay.getDrawable();
            mVoiceView.setOnClickListener(mVoiceClickListener);
        }

        @Override
        void setData(DynamicEntity dynamic, int position, Object payload) {
            super.setData(dynamic, position, payload);
            // The tag and the stored position are refreshed on every bind, including payload
            // binds, because the click listener and the voice methods use getmPosition() to
            // repaint this row.
            mVoiceView.setTag(dynamic);
            dynamic.setmPosition(position);
            if (payload == null) {
                mTvTime.setText(dynamic.getLength() + "s");
            }

            // Runs on every bind, so any repaint starts or stops the animation to match the flag.
            // selectDrawable(0) puts a stopped animation back on its first frame.
            if (dynamic.ismVoicePlaying()) {
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.start();
                }
            } else {
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.selectDrawable(0);
                    mAnimationDrawable.stop();
                }
            }
        }

    }


}
