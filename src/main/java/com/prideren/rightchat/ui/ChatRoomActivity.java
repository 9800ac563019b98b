/*
 * One-to-one chat screen for the user given in the "uid" extra. On start it marks the chat as open
 * in ImMessageUtil, marks that user's messages as read, then builds a ChatRoomViewHolder that
 * shows the chat and sends its button actions back here. This activity handles permissions, image
 * picking, the camera, call starts and keyboard tracking, and plays gifts in a holder it creates
 * when first needed. onDestroy clears the open flag and releases each helper it created.
 */
package com.prideren.rightchat.ui;


import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.presenter.AllGiftViewHolder;
import com.prideren.rightchat.entity.ChatReceiveGiftBean;
import com.prideren.rightchat.im.ChatRoomViewHolder;
import com.prideren.rightchat.im.ImMessageUtil;
import com.prideren.rightchat.interfaces.ChatRoomActionListener;
import com.prideren.rightchat.interfaces.ImageResultCallback;
import com.prideren.rightchat.interfaces.KeyBoardHeightChangeListener;
import com.prideren.rightchat.interfaces.PermissionCallback;
import com.prideren.rightchat.utils.CallUtils;
import com.prideren.rightchat.utils.KeyBoardHeightUtil;
import com.prideren.rightchat.utils.PermissionUtil;
import com.prideren.rightchat.utils.ProcessImageUtil;

import java.io.File;
import java.util.List;

/**
 * One-to-one chat with the user of the "uid" extra; the chat itself is ChatRoomViewHolder.
 */
public class ChatRoomActivity extends AbsActivity implements KeyBoardHeightChangeListener, ChatRoomActionListener {

    /**
     * The other user's id, used to mark messages read, to build the view holder and to start
     * calls.
     */
    private String mToUid;
    private ChatRoomViewHolder mChatRoomViewHolder;
    private ProcessImageUtil mImageUtil;
    private KeyBoardHeightUtil mKeyBoardHeightUtil;
    private AllGiftViewHolder mAllGiftViewHolder;
    /**
     * Updated by both keyboard callbacks and read by the view holder through isSoftInputShowed.
     */
    private boolean mSoftInputShowed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void main() {
        mToUid = getIntent().getStringExtra("uid");
        // The flag is cleared again in onDestroy. The two calls must stay paired, or the flag
        // stays set after the screen is gone.
        ImMessageUtil.getInstance().setOpenChatActivity(true);
        ImMessageUtil.getInstance().markAllMessagesAsRead(mToUid, false);
        // The holder is built after marking messages read, so the messages it then loads are
        // already marked read.
        mChatRoomViewHolder = new ChatRoomViewHolder(this, findViewById(R.id.container), mToUid);
        mChatRoomViewHolder.setActionListener(this);
        mChatRoomViewHolder.addToParent();
        mChatRoomViewHolder.subscribeActivityLifeCycle();
        mChatRoomViewHolder.loadData();
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {
            }

            @Override
            public void onSuccess(File file) {
                // A single camera or album pick arrives as a File. Its path is sent as an image
                // message, and the null checks skip the send if there is no file or no holder.
                if (file != null && mChatRoomViewHolder != null) {
                    mChatRoomViewHolder.sendImage(file.getAbsolutePath());
                }
            }

            @Override
            public void onSuccess(List<String> paths) {
            }

            @Override
            public void onFailure() {
            }
        });
        // Watches the content view to learn the keyboard height; release in onDestroy stops it.
        mKeyBoardHeightUtil = new KeyBoardHeightUtil(this, findViewById(android.R.id.content), this);
        mKeyBoardHeightUtil.start();
    }

    /**
     * Plays a received gift over the chat.
     */
    public void showGift(ChatReceiveGiftBean bean) {
        // Created on the first gift and reused for later gifts.
        if (mAllGiftViewHolder == null) {
            mAllGiftViewHolder = new AllGiftViewHolder(this, findViewById(R.id.rel_gift));
            mAllGiftViewHolder.addToParent();
        }
        // play is called for every gift, including the first one after the holder is created.
        mAllGiftViewHolder.play(bean);
    }

    @Override
    public boolean isSoftInputShowed() {
        return mSoftInputShowed;
    }

    @Override
    public void onKeyBoardHeightChanged(int visibleHeight, int keyboardHeight) {
        // A height above zero means the keyboard is showing. For example, a height of 0 clears the
        // flag, and any positive height sets it and scrolls the list to its end.
        mSoftInputShowed = keyboardHeight > 0;
        if (mSoftInputShowed && mChatRoomViewHolder != null) {
            mChatRoomViewHolder.scrollToBottom();
        }
    }

    @Override
    public void onSetKeyBoardHeight(int keyBoardHeight) {
        mSoftInputShowed = keyBoardHeight > 0;
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    public void onVoiceClick() {
        // Recording starts only after audio permission is granted; if it is refused, nothing
        // happens here.
        PermissionUtil.request(this, new PermissionCallback() {
            @Override
            public void onAllGranted() {
                mChatRoomViewHolder.clickVoiceRecord();
            }
        }, PermissionUtil.getAudio());
    }

    @Override
    public void onChooseImageClick() {
        mImageUtil.getImageByAlumb(false);
    }

    @Override
    public void onCameraClick() {
        mImageUtil.getImageByCamera(false);
    }

    @Override
    public void onVideoChatClick() {
        // The call is started with this chat's user id; video here and audio below use the same
        // target.
        CallUtils.start1v1Video(this, mToUid);
    }

    @Override
    public void onVoiceChatClick() {
        CallUtils.start1v1Audio(this, mToUid);
    }

    @Override
    public void onBackPressed() {
        // Back is first given to the holder, which then decides what to do. super is called only
        // when the holder does not exist.
        if (mChatRoomViewHolder != null) {
            mChatRoomViewHolder.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before the helpers are released, so the open flag does not outlive the screen.
        ImMessageUtil.getInstance().setOpenChatActivity(false);
        if (mKeyBoardHeightUtil != null) {
            mKeyBoardHeightUtil.release();
        }
        if (mChatRoomViewHolder != null) {
            mChatRoomViewHolder.release();
        }
        if (mAllGiftViewHolder != null) {
            mAllGiftViewHolder.release();
        }
        super.onDestroy();
    }
}
