/*
 * Holds the four values a third-party login returns, set once in the constructor and only read
 * afterwards. For WeChat login the other fields are empty and the access token carries WeChat's
 * auth code.
 */
package com.prideren.rightchat.mob;

/**
 * What a third-party login hands to v1LoginByThird.
 */
public class LoginData {
    private String mOpenId;
    private String mNickName;
    private String mAvatar;
    private String mAccessToken;

    public LoginData(String openId, String nickName, String avatar, String accessToken) {
        mOpenId = openId;
        mNickName = nickName;
        mAvatar = avatar;
        mAccessToken = accessToken;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
