package com.prideren.rightchat.base.presenter.bean;

import com.prideren.rightchat.entity.SocketEntity;

/**
 * Holds a gift's socket message while its animation plays; onMessageSend is called with it
 * when the animation ends.
 */
public abstract class CallBackGiftSocket {
    public SocketEntity socketEntity;

    public void setSocketEntity(SocketEntity socketEntity) {
        this.socketEntity = socketEntity;
    }

    public abstract void onMessageSend(SocketEntity socketEntity);
}
