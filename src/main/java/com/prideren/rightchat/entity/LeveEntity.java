/*
 * Carries one record of twenty-one level-related attributes, twelve ints and nine strings, as a
 * mutable bean with a getter and setter for each field. Android can ship the record across
 * components because it is Parcelable. writeToParcel and the protected Parcel constructor walk the
 * fields in declaration order, with ints and strings interleaved rather than grouped by type. That
 * shared sequence is the whole serialization contract, so both methods must change together
 * whenever a field is added, removed or moved.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LeveEntity implements Parcelable {


    /**
     * Int fields start at 0 on a new instance. An unset value and a real 0 therefore look the
     * same, both here and after a round trip through a Parcel.
     */
    private int id;
    private int level;
    private int min;
    private int medal;
    private int goin;
    private int online;
    private int car;
    private int mysteriousness;
    private int levelIcon;
    /**
     * Several ints have a String partner with a Value suffix, such as levelIcon with
     * levelIconValue, levelUp with levelUpValue and car with carValue. Each field of a pair has
     * its own setter, and the class never derives one from the other, so callers must keep a pair
     * consistent themselves.
     */
    private String levelIconValue;
    private int levelUp;
    private String levelUpValue;
    private String medalValue;
    /**
     * medalName and dialogValue have no int partner. Like every string here, they may be null, and
     * null survives parcelling.
     */
    private String medalName;
    private String goinValue;
    private String onlineValue;
    private String dialogValue;
    private int specialId;
    private int levelUpAll;
    private String levelUpAllValue;
    private String carValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMedal() {
        return medal;
    }

    public void setMedal(int medal) {
        this.medal = medal;
    }

    public int getGoin() {
        return goin;
    }

    public void setGoin(int goin) {
        this.goin = goin;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getCar() {
        return car;
    }

    public void setCar(int car) {
        this.car = car;
    }

    public int getMysteriousness() {
        return mysteriousness;
    }

    public void setMysteriousness(int mysteriousness) {
        this.mysteriousness = mysteriousness;
    }

    public int getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(int levelIcon) {
        this.levelIcon = levelIcon;
    }

    public String getLevelIconValue() {
        return levelIconValue;
    }

    public void setLevelIconValue(String levelIconValue) {
        this.levelIconValue = levelIconValue;
    }

    public int getLevelUp() {
        return levelUp;
    }

    public void setLevelUp(int levelUp) {
        this.levelUp = levelUp;
    }

    public String getLevelUpValue() {
        return levelUpValue;
    }

    public void setLevelUpValue(String levelUpValue) {
        this.levelUpValue = levelUpValue;
    }

    public String getMedalValue() {
        return medalValue;
    }

    public void setMedalValue(String medalValue) {
        this.medalValue = medalValue;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getGoinValue() {
        return goinValue;
    }

    public void setGoinValue(String goinValue) {
        this.goinValue = goinValue;
    }

    public String getOnlineValue() {
        return onlineValue;
    }

    public void setOnlineValue(String onlineValue) {
        this.onlineValue = onlineValue;
    }

    public String getDialogValue() {
        return dialogValue;
    }

    public void setDialogValue(String dialogValue) {
        this.dialogValue = dialogValue;
    }

    public int getSpecialId() {
        return specialId;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public int getLevelUpAll() {
        return levelUpAll;
    }

    public void setLevelUpAll(int levelUpAll) {
        this.levelUpAll = levelUpAll;
    }

    public String getLevelUpAllValue() {
        return levelUpAllValue;
    }

    public void setLevelUpAllValue(String levelUpAllValue) {
        this.levelUpAllValue = levelUpAllValue;
    }

    public String getCarValue() {
        return carValue;
    }

    public void setCarValue(String carValue) {
        this.carValue = carValue;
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
        // Ints go in as fixed four-byte entries and strings as length-prefixed entries, in exactly
        // the order the constructor reads them. If one side is reordered, for example by moving
        // specialId ahead of dialogValue, every later read shifts by one field, and the string and
        // int reads then misinterpret each other's bytes.
        dest.writeInt(this.id);
        dest.writeInt(this.level);
        dest.writeInt(this.min);
        dest.writeInt(this.medal);
        dest.writeInt(this.goin);
        dest.writeInt(this.online);
        dest.writeInt(this.car);
        dest.writeInt(this.mysteriousness);
        dest.writeInt(this.levelIcon);
        dest.writeString(this.levelIconValue);
        dest.writeInt(this.levelUp);
        dest.writeString(this.levelUpValue);
        dest.writeString(this.medalValue);
        dest.writeString(this.medalName);
        dest.writeString(this.goinValue);
        dest.writeString(this.onlineValue);
        dest.writeString(this.dialogValue);
        dest.writeInt(this.specialId);
        dest.writeInt(this.levelUpAll);
        dest.writeString(this.levelUpAllValue);
        dest.writeString(this.carValue);
    }

    /**
     * Leaves every int at 0 and every string null, for code that fills the bean through setters.
     */
    public LeveEntity() {
    }

    /**
     * Protected so that rebuilding from a Parcel goes through CREATOR. It expects the Parcel to be
     * positioned at the start of data that writeToParcel produced.
     */
    protected LeveEntity(Parcel in) {
        this.id = in.readInt();
        this.level = in.readInt();
        this.min = in.readInt();
        this.medal = in.readInt();
        this.goin = in.readInt();
        this.online = in.readInt();
        this.car = in.readInt();
        this.mysteriousness = in.readInt();
        this.levelIcon = in.readInt();
        this.levelIconValue = in.readString();
        this.levelUp = in.readInt();
        this.levelUpValue = in.readString();
        this.medalValue = in.readString();
        this.medalName = in.readString();
        this.goinValue = in.readString();
        this.onlineValue = in.readString();
        this.dialogValue = in.readString();
        this.specialId = in.readInt();
        this.levelUpAll = in.readInt();
        this.levelUpAllValue = in.readString();
        this.carValue = in.readString();
    }

    /**
     * The framework finds this public static field by its exact name CREATOR when unparcelling the
     * class. newArray supplies correctly typed arrays for parcelled arrays of this type.
     */
    public static final Parcelable.Creator<LeveEntity> CREATOR = new Parcelable.Creator<LeveEntity>() {
        @Override
        public LeveEntity createFromParcel(Parcel source) {
            return new LeveEntity(source);
        }

        @Override
        public LeveEntity[] newArray(int size) {
            return new LeveEntity[size];
        }
    };
}
