/*
 * Shows a one-to-one chat as a RecyclerView list, binding each ImMessageBean in mList to a tip,
 * right (own) or left (peer) row picked by getItemViewType. New messages arrive through
 * insertItem, which decides whether the row gets a time label. insertSelfItem also sends through
 * ImMessageUtil and refreshes the row when the send result comes back. setList replaces the whole
 * list and addList puts older pages on top. mVoiceBean is the state that clickVoice, stopVoiceAnim
 * and row binding share for voice playback. The host's ActionListener does the real playing, image
 * preview and profile opening.
 */
package com.prideren.rightchat.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.MyImageView;
import com.prideren.rightchat.dialog.LovesInvDialogFragment;
import com.prideren.rightchat.entity.ChatReceiveGiftBean;
import com.prideren.rightchat.entity.ImMessageBean;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.im.ImMessageUtil;
import com.prideren.rightchat.im.utils.ImDateUtil;
import com.prideren.rightchat.utils.WordUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Messages of one-to-one chat: the peer's on the left, one's own on the right, notices centred.
 */
public class ImRoomAdapter extends RecyclerView.Adapter<ImRoomAdapter.Vh> {

    /**
     * View types. A TIP row's layout has no avatar, and setData relies on that to tell it apart.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    private static final int TIP = 2;

    private Context mContext;
    /**
     * Peer id: the send target in insertSelfItem and the id passed to onAvatarClick.
     */
    private String mToUid;
    /**
     * Null until settoUser is called; until then peer rows load a null avatar url and answerLover
     * does nothing.
     */
    private UserDetailEntity mToUser;
    /**
     * Oldest message first: index 0 is the top row and the last index is the newest.
     */
    private List<ImMessageBean> mList = new ArrayList<>();
    /**
     * Stays null until the adapter is attached, so scrollToBottom does nothing before that.
     */
    private RecyclerView mRecyclerView;
    private ActionListener mActionListener;
    /**
     * The voice message now playing, or null.
     */
    private ImMessageBean mVoiceBean;

    public ImRoomAdapter(Context context, String toUid) {
        mContext = context;
        mToUid = toUid;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void settoUser(UserDetailEntity toUser) {
        mToUser = toUser;
        // Every peer row shows this user's avatar, so all rows are rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    public void setList(List<ImMessageBean> list) {
        // The caller's list is copied into mList, so later changes to it don't show. Scrolling
        // after the notify keeps the newest message in view.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Older messages go on top.
     */
    public void addList(List<ImMessageBean> list) {
        // Prepending shifts every existing position by list.size(). These beans keep whatever time
        // label they already carry, because insertItem's labelling rule is not applied here.
        mList.addAll(0, list);
        notifyItemRangeInserted(0, list.size());
    }

    public ImMessageBean getFristMessage() {
        // Returns null on an empty list.
        return mList.isEmpty() ? null : mList.get(0);
    }

    public void scrollToBottom() {
        // Scrolls to index size-1, the newest message.
        if (mRecyclerView != null && mList.size() > 0) {
            mRecyclerView.scrollToPosition(mList.size() - 1);
        }
    }

    public void insertItem(ImMessageBean bean) {
        // The new message is compared with the most recent labelled message, not simply the last
        // one. Example: labels at 10:00, then unlabelled 10:02 and 10:03; a new message at 10:04
        // is 4 minutes from 10:00, under the 5-minute gap, so it gets no label; one at 10:06 gets
        // a label.
        ImMessageBean last = null;
        // The label goes on when the last labelled message is not close enough.
        for (int i = mList.size() - 1; i >= 0 && last == null; i--) {
            if (mList.get(i).getShowTimeString() != null) {
                last = mList.get(i);
            }
        }
        // If no message is labelled yet, including an empty list, the new one always gets a label.
        if (last == null || !ImDateUtil.isCloseEnough(bean.getShowTime(), last.getShowTime())) {
            bean.setShowTimeString(ImDateUtil.getTimestampString(bean.getShowTime()));
        }
        mList.add(bean);
        notifyItemInserted(mList.size() - 1);
        scrollToBottom();
    }

    /**
     * Shows one's own message at once and sends it; a failed send marks the row.
     */
    public void insertSelfItem(ImMessageBean bean) {
        // The bean is marked loading and inserted before the send starts, so it is already in
        // mList when the callback looks it up.
        bean.setLoading(true);
        insertItem(bean);
        ImMessageUtil.getInstance().sendMessage(mToUid, bean, success -> {
            bean.setLoading(false);
            bean.setSendFail(!success);
            // The position is looked up again because inserts or addList may have moved the row.
            // It is -1 if the list was cleared, and then nothing is refreshed.
            int pos = mList.indexOf(bean);
            if (pos >= 0) {
                notifyItemChanged(pos);
            }
        });
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * A revoked message turns into a notice.
     */
    public void onPromptMessage(String msgId) {
        // Matches on the TIM message id, and only the first match changes. Beans without a raw
        // message are skipped. Once the type is changed, getItemViewType returns TIP and the row
        // is rebound with the tip layout.
        for (int i = 0; i < mList.size(); i++) {
            ImMessageBean bean = mList.get(i);
            if (bean.getTimRawMessage() != null && TextUtils.equals(msgId, bean.getTimRawMessage().getMsgID())) {
                bean.setType(ImMessageBean.TYPE_PROMPT);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public ImMessageBean getChatImageBean(ImMessageBean bean) {
        return bean;
    }

    public void stopVoiceAnim() {
        if (mVoiceBean != null) {
            // mVoiceBean is cleared before the notify, so the rebind drops the ▶ marker. If the
            // bean is no longer in the list, only the field is cleared.
            int pos = mList.indexOf(mVoiceBean);
            mVoiceBean = null;
            if (pos >= 0) {
                notifyItemChanged(pos);
            }
        }
    }

    public void release() {
        // Dropping the listener makes pending taps and the voice-file callback in clickVoice find
        // null and return.
        mActionListener = null;
        mVoiceBean = null;
    }

    @Override
    public int getItemViewType(int position) {
        int type = mList.get(position).getType();
        // Prompt, system-tip and group-tip messages are centred whoever sent them; every other
        // type goes by isFromSelf.
        if (type == ImMessageBean.TYPE_PROMPT || type == ImMessageBean.TYPE_SYSTEM_TIPS || type == ImMessageBean.TYPE_GROUP_TIP) {
            return TIP;
        }
        return mList.get(position).isFromSelf() ? RIGHT : LEFT;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TIP ? R.layout.item_chat_tip : viewType == RIGHT ? R.layout.item_chat_right : R.layout.item_chat_left;
        return new Vh(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        holder.setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView mTime;
        TextView mText;
        ImageView mAvatar;
        MyImageView mImg;
        TextView mVoice;
        View mFail;

        /**
         * setData treats a missing avatar view as the tip layout and then touches only mTime and
         * mText.
         */
        Vh(View itemView) {
            super(itemView);
            mTime = itemView.findViewById(R.id.time);
            mText = itemView.findViewById(R.id.text);
            mAvatar = itemView.findViewById(R.id.avatar);
            mImg = itemView.findViewById(R.id.img);
            mVoice = itemView.findViewById(R.id.voice);
            mFail = itemView.findViewById(R.id.fail);
        }

        void setData(ImMessageBean bean) {
            // Set on every bind because rows are recycled and may carry an older message's label.
            mTime.setVisibility(bean.getShowTimeString() == null ? View.GONE : View.VISIBLE);
            mTime.setText(bean.getShowTimeString());
            int type = bean.getType();
            if (mAvatar == null) {
                mText.setText(tipText(bean));
                return;
            }
            if (bean.isFromSelf()) {
                // Own avatar comes from the logged-in user in CommonAppConfig. The fail marker is
                // set only on own rows.
                ImgLoader.displayAvatar(mContext, CommonAppConfig.getInstance().getUserEntity().getAvatar(), mAvatar);
                mFail.setVisibility(bean.isSendFail() ? View.VISIBLE : View.GONE);
            } else {
                ImgLoader.displayAvatar(mContext, mToUser == null ? null : mToUser.getAvatar(), mAvatar);
                // Peer rows all report mToUid rather than an id taken from the message.
                mAvatar.setOnClickListener(v -> {
                    if (mActionListener != null) {
                        mActionListener.onAvatarClick(mToUid);
                    }
                });
            }
            // Visibility and the text click listener are reset on each bind so that a recycled row
            // doesn't keep the previous message's views or tap action.
            mText.setVisibility(type == ImMessageBean.TYPE_IMAGE || type == ImMessageBean.TYPE_VOICE ? View.GONE : View.VISIBLE);
            mImg.setVisibility(type == ImMessageBean.TYPE_IMAGE ? View.VISIBLE : View.GONE);
            mVoice.setVisibility(type == ImMessageBean.TYPE_VOICE ? View.VISIBLE : View.GONE);
            mText.setOnClickListener(null);
            if (type == ImMessageBean.TYPE_IMAGE) {
                mImg.setImMessageBean(bean);
                // The old drawable is cleared first so a recycled row doesn't show the previous
                // image while the file loads. The callback stores the file on the view and then
                // displays it.
                mImg.setImageDrawable(null);
                ImMessageUtil.getInstance().displayImageFile(mContext, bean, file -> {
                    mImg.setFile(file);
                    ImgLoader.display(mContext, file, mImg);
                });
                mImg.setOnClickListener(v -> {
                    // onImageClick gets the thumbnail's top-left corner in screen coordinates.
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    if (mActionListener != null) {
                        mActionListener.onImageClick(mImg, location[0], location[1]);
                    }
                });
            } else if (type == ImMessageBean.TYPE_VOICE) {
                // The ▶ prefix marks the row that is playing; a duration of 7 reads "▶ 7''" while
                // playing and "7''" otherwise.
                mVoice.setText((bean == mVoiceBean ? "▶ " : "") + bean.getVoiceDuration() + "''");
                mVoice.setOnClickListener(v -> clickVoice(bean));
            } else if (type == ImMessageBean.TYPE_LOVER && bean.getLoverBean() != null) {
                mText.setText(bean.getLoverBean().getContent());
                // Only a received invitation can be tapped to answer it.
                if (!bean.isFromSelf()) {
                    mText.setOnClickListener(v -> answerLover(bean));
                }
            } else {
                mText.setText(bubbleText(bean));
            }
        }
    }

    private String bubbleText(ImMessageBean bean) {
        switch (bean.getType()) {
            case ImMessageBean.TYPE_TEXT:
                return ImMessageUtil.getInstance().getMessageText(bean);
            case ImMessageBean.TYPE_GIFT:
                ChatReceiveGiftBean gift = bean.getGiftBean();
                // The count shown is at least 1: nums 0 displays "x1". A missing gift bean gives a
                // fixed label.
                return gift == null ? "[礼物]" : (bean.isFromSelf() ? "送出 " : "收到 ") + gift.getName() + " x" + Math.max(gift.getNums(), 1);
            case ImMessageBean.TYPE_LOCATION:
                return WordUtil.getString(R.string.im_type_location);
            case ImMessageBean.TYPE_CHAT:
                // A chat message with empty content falls back to the im_type_chat string.
                if (bean.getChatInfoBean() != null && !TextUtils.isEmpty(bean.getChatInfoBean().getContent())) {
                    return bean.getChatInfoBean().getContent();
                }
                return WordUtil.getString(R.string.im_type_chat);
            default:
                return WordUtil.getString(R.string.im_type_custom);
        }
    }

    private String tipText(ImMessageBean bean) {
        // Prompt text depends on who sent the revoked message. Any tip that is neither prompt nor
        // system tip uses getGroupTip.
        if (bean.getType() == ImMessageBean.TYPE_PROMPT) {
            return WordUtil.getString(bean.isFromSelf() ? R.string.chat_msg_prompt_0 : R.string.chat_msg_prompt_1);
        } else if (bean.getType() == ImMessageBean.TYPE_SYSTEM_TIPS) {
            return bean.getSystemTips();
        }
        return bean.getGroupTip();
    }

    /**
     * A tap plays the voice; a tap on the one playing stops it.
     */
    private void clickVoice(ImMessageBean bean) {
        // Without a listener nothing can play, so the tap is ignored.
        if (mActionListener == null) {
            return;
        }
        // Tapping the row that is playing stops it: the marker is cleared and the host is told to
        // stop.
        if (bean == mVoiceBean) {
            stopVoiceAnim();
            mActionListener.onVoiceStopPlay();
            return;
        }
        // The previous marker is cleared first. mVoiceBean is set only when the file arrives and
        // the listener is still set, so a failed fetch leaves no row marked.
        stopVoiceAnim();
        ImMessageUtil.getInstance().getVoiceFile(bean, file -> {
            if (file == null || mActionListener == null) {
                return;
            }
            mVoiceBean = bean;
            notifyItemChanged(mList.indexOf(bean));
            mActionListener.onVoiceStartPlay(file);
        });
    }

    /**
     * A received lover invitation opens the answer dialog.
     */
    private void answerLover(ImMessageBean bean) {
        // The dialog needs the peer and an AbsActivity context for its fragment manager; otherwise
        // the tap does nothing.
        if (mToUser == null || !(mContext instanceof AbsActivity)) {
            return;
        }
        LovesInvDialogFragment fragment = new LovesInvDialogFragment();
        fragment.setInfo(mToUser, 2, bean.getLoverBean().getId());
        fragment.show(((AbsActivity) mContext).getSupportFragmentManager(), LovesInvDialogFragment.class.getSimpleName());
    }

    /**
     * Carried out by the screen that hosts the list.
     */
    public interface ActionListener {
        void onImageClick(MyImageView view, int x, int y);

        void onVoiceStartPlay(File file);

        void onVoiceStopPlay();

        void onAvatarClick(String uid);
    }
}
