/*
 * Acts as the data payload of a message: a wide set of optional fields covering user ids, seat and
 * vote counts, int flags, text fields, a nested gift and two typed lists. It is a mutable bean
 * that Android can parcel. writeToParcel and the Parcel constructor follow one shared order, which
 * differs from the declaration order because ranking is slotted in after votes and taskFinish
 * after isFirst. Fields that were never set stay at 0, false or null, and they travel that way.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MessageDataEntity implements Parcelable {

    private String toUserId;
    /**
     * sitId, votes and the other int fields use 0 both as the default and as a possible real
     * value. Callers cannot tell an absent value from zero.
     */
    private int sitId;
    private String userId;
    private int votes;
    /**
     * isFirst and isMute are int flags rather than booleans. Because they are written with
     * writeInt, any numeric value survives the round trip.
     */
    private int isFirst;
    private String title;
    private int order;
    private int total;
    private int minute;
    private int isMute;
    private String winUserId;// (连赢)赢得胜利的用户ID
    private int applyCount;// 需要上麦的用户数
    private String conversaId;
    private String rtcType;

    // 刷新返回
    private boolean enable;//是否连线
    private String nickname;
    private String coin;// 被邀请人当前国币

    private String avatar;//用户头像
    private String method;
    private String toNickname;

    private ChatGiftBean gift;//礼物

    /**
     * Either list may be null. writeTypedList marks a null list with -1, and createTypedArrayList
     * then returns null, while an empty list comes back as a new empty ArrayList.
     */
    private List<LiveRankEntity> ranking;//排名
    private List<TaskFinishEntity> taskFinish;//任务

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public int getSitId() {
        return sitId;
    }

    public void setSitId(int sitId) {
        this.sitId = sitId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's state.
     */
    public List<LiveRankEntity> getRanking() {
        return ranking;
    }

    public void setRanking(List<LiveRankEntity> ranking) {
        this.ranking = ranking;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public List<TaskFinishEntity> getTaskFinish() {
        return taskFinish;
    }

    public void setTaskFinish(List<TaskFinishEntity> taskFinish) {
        this.taskFinish = taskFinish;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public String getWinUserId() {
        return winUserId;
    }

    public void setWinUserId(String winUserId) {
        this.winUserId = winUserId;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public String getConversaId() {
        return conversaId;
    }

    public void setConversaId(String conversaId) {
        this.conversaId = conversaId;
    }

    public String getRtcType() {
        return rtcType;
    }

    public void setRtcType(String rtcType) {
        this.rtcType = rtcType;
    }


    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;

    }
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;

    }public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;

    }

    public ChatGiftBean getGift() {
        return gift;
    }

    public void setGift(ChatGiftBean gift) {
        this.gift = gift;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.toUserId);
        dest.writeInt(this.sitId);
        dest.writeString(this.userId);
        dest.writeInt(this.votes);
        // ranking is written right after votes, and taskFinish right after isFirst, out of
        // declaration order. The constructor reads them at exactly those positions, so moving
        // either list in only one method would misalign every later read.
        dest.writeTypedList(this.ranking);
        dest.writeInt(this.isFirst);
        dest.writeTypedList(this.taskFinish);
        dest.writeString(this.title);
        dest.writeInt(this.order);
        dest.writeInt(this.total);
        dest.writeInt(this.minute);
        dest.writeInt(this.isMute);
        dest.writeString(this.winUserId);
        dest.writeInt(this.applyCount);
        dest.writeString(this.conversaId);
        dest.writeString(this.rtcType);

        // true is written as byte 1 and false as byte 0.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickname);
        dest.writeString(this.coin);
        dest.writeString(this.avatar);
        dest.writeString(this.method);
        dest.writeString(this.toNickname);
        // The gift goes last, preceded by its class name. A null gift is stored as a null marker.
        dest.writeParcelable(this.gift, flags);
    }

    public MessageDataEntity() {
    }

    protected MessageDataEntity(Parcel in) {
        this.toUserId = in.readString();
        this.sitId = in.readInt();
        this.userId = in.readString();
        this.votes = in.readInt();
        // LiveRankEntity.CREATOR builds each element. This works because writeTypedList wrote each
        // element with its own writeToParcel and no class name.
        this.ranking = in.createTypedArrayList(LiveRankEntity.CREATOR);
        this.isFirst = in.readInt();
        this.taskFinish = in.createTypedArrayList(TaskFinishEntity.CREATOR);
        this.title = in.readString();
        this.order = in.readInt();
        this.total = in.readInt();
        this.minute = in.readInt();
        this.isMute = in.readInt();
        this.winUserId = in.readString();
        this.applyCount = in.readInt();
        this.conversaId = in.readString();
        this.rtcType = in.readString();
        // Comparing with != 0 rather than == 1 means any nonzero byte reads back as true.
        this.enable = in.readByte() != 0;
        this.nickname = in.readString();
        this.coin = in.readString();
        this.avatar = in.readString();
        this.method = in.readString();
        this.toNickname = in.readString();
        // ChatGiftBean's class loader resolves the class name that writeParcelable stored. The
        // result is null if the gift was null.
        this.gift = in.readParcelable(ChatGiftBean.class.getClassLoader());
    }

    public static final Creator<MessageDataEntity> CREATOR = new Creator<MessageDataEntity>() {
        @Override
        public MessageDataEntity createFromParcel(Parcel source) {
            return new MessageDataEntity(source);
        }

        @Override
        public MessageDataEntity[] newArray(int size) {
            return new MessageDataEntity[size];
        }
    };
}
