package com.prideren.rightchat.interfaces;

/**
 * Actions of the chat room that its host screen carries out.
 */
public interface ChatRoomActionListener {
    void onCloseClick();

    void onVoiceClick();

    void onChooseImageClick();

    void onCameraClick();

    void onVideoChatClick();

    void onVoiceChatClick();

    void onSetKeyBoardHeight(int keyBoardHeight);
}
