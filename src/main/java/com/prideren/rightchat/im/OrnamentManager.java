/*
 * Fetches and holds the chat and avatar ornaments for two parties. loadOrnament sends two separate
 * requests for the "chat,avatar" kinds. The one with the given uid fills toAvatar and tochat, and
 * the one with a null uid fills slefAvatar and slefchat. The getters return whatever has arrived
 * so far, which is null until the matching response lands.
 */
package com.prideren.rightchat.im;

import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DressingAllEntity;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CallBack;

public class OrnamentManager {
    private DressingCenterEntity slefAvatar;
    private DressingCenterEntity slefchat;

    private DressingCenterEntity toAvatar;
    private DressingCenterEntity tochat;

    /**
     * Calls onSuccess at once without any request; uid is not read.
     */
    public void findToUid(String uid, CallBack callBack) {
        callBack.onSuccess();
    }

    public DressingCenterEntity getSlefAvatar() {
        return slefAvatar;
    }

    public DressingCenterEntity getSlefchat() {
        return slefchat;
    }

    public DressingCenterEntity getToAvatar() {
        return toAvatar;
    }

    public DressingCenterEntity getTochat() {
        return tochat;
    }

    public void loadOrnament(String uid, CallBack callBack) {
        // Each of the two requests calls callBack.onSuccess on its own response, so it can run
        // twice, in either order. After the first call, only one pair of fields may be filled.
        HttpUtils.userDefaultOrnament(uid, "chat,avatar", new HttpEntityCallBack<BaseEntity<DressingAllEntity>>() {
            @Override
            public void onSuccess(BaseEntity<DressingAllEntity> data, String msg) {
                DressingAllEntity entity = data.getData();
                tochat = entity.getChat();
                toAvatar = entity.getAvatar();
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });

        // Sends a null uid; this response is the only place the slef fields are set.
        HttpUtils.userDefaultOrnament(null, "chat,avatar", new HttpEntityCallBack<BaseEntity<DressingAllEntity>>() {
            @Override
            public void onSuccess(BaseEntity<DressingAllEntity> data, String msg) {
                DressingAllEntity entity = data.getData();
                slefchat = entity.getChat();
                slefAvatar = entity.getAvatar();
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    public void clear() {

    }
}
