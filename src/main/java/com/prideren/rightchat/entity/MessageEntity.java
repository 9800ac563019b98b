/*
 * Models one message as a Parcelable: an action string, several text fields, a nested
 * MessageDataEntity payload and two DressingCenterEntity decoration objects. A long list of public
 * string constants names action values that other code can compare against. This class stores
 * action as any string and never checks it against them. writeToParcel and the protected Parcel
 * constructor share a fixed field order, and CREATOR, declared above the fields, connects that
 * constructor to Android's unparcelling.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageEntity implements Parcelable {
    /**
     * These constants are only declared here, and no method in this class reads them, so adding or
     * changing one needs no change to parcelling.
     */
    public static final String ACTION_RANKINIG = "ranking";//排行榜
    public static final String ACTION_REFRESH = "refresh";//刷新麦位
    public static final String ACTION_TASK_WIN = "task_win";//轮盘中奖
    public static final String ACTION_TASK_FINISH = "task_finish";//宝箱奖励
    public static final String ACTION_TASK_PROTECTOR = "task_protector";//守护排行榜任务
    public static final String ACTION_MUTE_MIC = "mute_mic";//主动静音（禁麦）
    public static final String ACTION_LEAVE_ROOM = "leave_room";//离开房间
    /**
     * 等待主播应答上麦申请
     */
    public static final String ACTION_APPLY_MIC = "apply_mic";
    /**
     * 观众主动离麦
     */
    public static final String ACTION_LEAVE_MIC = "leave_mic";
    /**
     * 主播拒绝观众上麦请求
     */
    public static final String ACTION_REJECT_APPLY_MIC = "reject_mic_apply";
    /**
     * 主播同意观众上麦请求
     */
    public static final String ACTION_AGREE_APPLY_MIC = "agree_mic_apply";
    /**
     * 收到主播请求上麦邀约
     */
    public static final String ACTION_INVITE_MIC = "invite_mic";
    /**
     * 观众同意主播上麦
     */
    public static final String ACTION_JOIN_MIC = "join_mic";
    /**
     * The PK constants use the pk_ prefix, while the link constants further down use pklink_ with
     * no underscore after pk. Matching must use the exact strings.
     */
    public static final String ACTION_PK_INVITE = "pk_invite";//主播发起PK
    public static final String ACTION_PK_ACCEPT = "pk_accept";//主播同意PK
    public static final String ACTION_PK_START = "pk_start";//PK开始
    public static final String ACTION_PK_RANKING = "pk_ranking";//PK排行榜
    public static final String ACTION_PK_WINNER = "pk_winner";//PK胜利
    public static final String ACTION_PK_END = "pk_end";//PK结束
    /**
     * 钻石抽奖
     */
    public static final String ACTION_LUCKY_GAME_START = "lucky_game_start";
    /**
     * 加入钻石抽奖
     */
    public static final String ACTION_LUCKY_GAME_JOIN = "lucky_game_join";
    /**
     * 钻石抽奖奖励
     */
    public static final String ACTION_LUCKY_GAME_WIN = "lucky_game_win";
    /**
     * 自动邀约上麦
     */
    public static final String ACTION_AUTO_INVITE_MIC = "auto_invite_mic";
    /**
     * 更改字体颜色
     */
    public static final String ACTION_LOVER = "lover";
    /**
     * 管理员关播广播消息
     */
    public static final String ACTION_ADMIN_STOP_ROOM = "admin_stop_room";

    /**
     * 连麦连线开始
     */
    public static final String ACTION_PK_LINK_START = "pklink_start";
    /**
     * 禁言禁麦
     */
    public static final String ACTION_STOP_ROOM = "stop_room";
    /**
     * 进入房间
     */
    public static final String ACTION_ENTER_ROOM = "enter_room";
    /**
     * 连麦连线邀请剩余 {command:"pklink_invite", data:{anchorLink:"是否连线,连线进行中则为true,否则为false",link:"是否邀请中,邀请中则为true,否则为false"}}
     */
    public static final String ACTION_PK_LINK_INVITE = "pklink_invite";
    /**
     * 通话剩余通知(15s间隔通知,总通话时长由 rtc_accept 返回的length返回)  /默认
     */
    public static final String ACTION_RTC_ACCEPT = "rtc_accept";
    /**
     * 取消或超时通知
     */
    public static final String ACTION_RTC_CANCEL = "rtc_cancel";
    /**
     * 连麦连线结束
     */
    public static final String ACTION_PK_LINK_END = "pklink_end";
    /**
     * 通话结束通知
     */
    public static final String ACTION_RTC_END = "rtc_end";
    /**
     * 发起通话通知  /默认
     */
    public static final String ACTION_RTC_INITIATE = "rtc_initiate";
    /**
     * 拒绝通知
     */
    public static final String ACTION_RTC_REJECT = "rtc_reject";
    /**
     * 网络问题暂时断开链接
     */
    public static final String ACTION_CDN_ENABLE = "cdn_enable";
    /**
     * Declaring CREATOR ahead of the instance fields is harmless, because it only calls the
     * constructor and the framework looks it up by name wherever it sits.
     */
    public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {
        @Override
        public MessageEntity createFromParcel(Parcel source) {
            return new MessageEntity(source);
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };
    /**
     * text, action, title, content, name and desc are independent strings, and each may be null.
     * Nothing here derives one from another.
     */
    private String text; // 内容
    private String action; // 行为
    private String title;
    private String content;
    /**
     * data can itself hold lists and a gift, so parcelling a MessageEntity recursively writes that
     * whole payload.
     */
    private MessageDataEntity data;
    /**
     * giftInfo and ornament have the same type and are written and read one after the other.
     * Swapping their order in only one method would silently exchange them when unparcelling.
     */
    private DressingCenterEntity giftInfo;//装扮信息
    private DressingCenterEntity ornament;//装扮信息

    private String name;
    private String desc;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MessageDataEntity getData() {
        return data;
    }

    public void setData(MessageDataEntity data) {
        this.data = data;
    }

    public DressingCenterEntity getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(DressingCenterEntity giftInfo) {
        this.giftInfo = giftInfo;
    }

    public DressingCenterEntity getOrnament() {
        return ornament;
    }

    public void setOrnament(DressingCenterEntity ornament) {
        this.ornament = ornament;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returning 0 declares that the marshalled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.action);
        dest.writeString(this.title);
        dest.writeString(this.content);
        // Each nested object is written with its class name first, and a null reference becomes a
        // null marker that reads back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeParcelable(this.giftInfo, flags);
        dest.writeParcelable(this.ornament, flags);
        dest.writeString(this.name);
        dest.writeString(this.desc);
    }

    public MessageEntity() {
    }

    /**
     * Only CREATOR calls this constructor. It reads in exactly the sequence writeToParcel uses.
     */
    protected MessageEntity(Parcel in) {
        this.text = in.readString();
        this.action = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        // Each class loader lets readParcelable resolve the class name stored for that nested
        // object.
        this.data = in.readParcelable(MessageDataEntity.class.getClassLoader());
        this.giftInfo = in.readParcelable(DressingCenterEntity.class.getClassLoader());
        this.ornament = in.readParcelable(DressingCenterEntity.class.getClassLoader());
        this.name = in.readString();
        this.desc = in.readString();
    }
}
