/*
 * Describes one dressing or gift item: identity, texts, thumbnail, coin and money values,
 * ownership status, expiry, display flags, a SKU list and animation data, all behind plain getters
 * and setters. It implements Parcelable, with writeToParcel writing every field in declaration
 * order and the Parcel constructor reading them back in that same order. fromGift can hold a
 * further DressingCenterEntity, so parcelling nests: each level writes its own fields and then its
 * fromGift, and the nesting stops at a null fromGift.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DressingCenterEntity implements Parcelable {

    private String description;
    private long id;
    private String introduction;
    private String material;
    private String name;
    /**
     * Parcelled with writeTypedList and rebuilt with createTypedArrayList using SkuEntity.CREATOR;
     * a null list comes back as null.
     */
    private List<SkuEntity> sku;
    private String thumb;
    private String expireText;//过期时间
    private int coin;
    private int status; //状态：1已拥有，0未拥有
    private String endtime;//结束时间，null表示永久
    private int defaultShow;//默认展示，0 ：不显示 1：显示
    private int page;
    private int score;
    private String detail;
    private String money;
    private String type;

    private int mark;
    private int needcoin;
    private int sendtype;
    private int nums;
    private String swf;//礼物连接信息

    /**
     * Starts at 1 when built with the no-argument constructor; a parcel supplies its own value
     * instead.
     */
    private int lianCount = 1;//连送礼物时的礼物数量

    /**
     * Parcelled last with writeParcelable. A null value writes only a null marker, which ends the
     * nesting.
     */
    private DressingCenterEntity fromGift;  //礼包赠送礼物里面的礼物


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SkuEntity> getSku() {
        return sku;
    }

    public void setSku(List<SkuEntity> sku) {
        this.sku = sku;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getExpireText() {
        return expireText;
    }

    public void setExpireText(String expireText) {
        this.expireText = expireText;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getDefaultShow() {
        return defaultShow;
    }

    public void setDefaultShow(int defaultShow) {
        this.defaultShow = defaultShow;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getNeedcoin() {
        return needcoin;
    }

    public void setNeedcoin(int needcoin) {
        this.needcoin = needcoin;
    }

    public int getSendtype() {
        return sendtype;
    }

    public void setSendtype(int sendtype) {
        this.sendtype = sendtype;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public String getSwf() {
        return swf;
    }

    public void setSwf(String swf) {
        this.swf = swf;
    }

    public int getLianCount() {
        return lianCount;
    }

    public void setLianCount(int lianCount) {
        this.lianCount = lianCount;
    }

    /**
     * Returns 0 because no special contents such as file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public DressingCenterEntity getFromGift() {
        return fromGift;
    }

    public void setFromGift(DressingCenterEntity fromGift) {
        this.fromGift = fromGift;
    }

    /**
     * Write order is the parcel layout the Parcel constructor reads. The long, ints, strings and
     * SKU list each need a matching read call at the same position, and lianCount then fromGift
     * come last. Adding a field means adding it at the same place on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeLong(this.id);
        dest.writeString(this.introduction);
        dest.writeString(this.material);
        dest.writeString(this.name);
        dest.writeTypedList(this.sku);
        dest.writeString(this.thumb);
        dest.writeString(this.expireText);
        dest.writeInt(this.coin);
        dest.writeInt(this.status);
        dest.writeString(this.endtime);
        dest.writeInt(this.defaultShow);
        dest.writeInt(this.page);
        dest.writeInt(this.score);
        dest.writeString(this.detail);
        dest.writeString(this.money);
        dest.writeString(this.type);
        dest.writeInt(this.mark);
        dest.writeInt(this.needcoin);
        dest.writeInt(this.sendtype);
        dest.writeInt(this.nums);
        dest.writeString(this.swf);
        dest.writeInt ( this.lianCount );
        dest.writeParcelable ( this.fromGift, flags );
    }

    public DressingCenterEntity() {
    }

    /**
     * Reads back in writeToParcel's order. id is read as a long and sku is rebuilt with
     * SkuEntity.CREATOR, so those types must match the writes.
     */
    protected DressingCenterEntity(Parcel in) {
        this.description = in.readString();
        this.id = in.readLong();
        this.introduction = in.readString();
        this.material = in.readString();
        this.name = in.readString();
        this.sku = in.createTypedArrayList(SkuEntity.CREATOR);
        this.thumb = in.readString();
        this.expireText = in.readString();
        this.coin = in.readInt();
        this.status = in.readInt();
        this.endtime = in.readString();
        this.defaultShow = in.readInt();
        this.page = in.readInt();
        this.score = in.readInt();
        this.detail = in.readString();
        this.money = in.readString();
        this.type = in.readString();
        this.mark = in.readInt();
        this.needcoin = in.readInt();
        this.sendtype = in.readInt();
        this.nums = in.readInt();
        this.swf = in.readString();
        this.lianCount = in.readInt ();
        // Uses this class's own loader to rebuild the nested item, recursing once per level. For
        // example, an item holding one inner gift reads two levels and stops at the inner item's
        // null fromGift.
        this.fromGift = in.readParcelable ( DressingCenterEntity.class.getClassLoader () );
    }

    /**
     * Android reads this field by name to unparcel instances, including the nested fromGift
     * rebuilt through readParcelable.
     */
    public static final Creator<DressingCenterEntity> CREATOR = new Creator<DressingCenterEntity>() {
        @Override
        public DressingCenterEntity createFromParcel(Parcel source) {
            return new DressingCenterEntity(source);
        }

        @Override
        public DressingCenterEntity[] newArray(int size) {
            return new DressingCenterEntity[size];
        }
    };
}
