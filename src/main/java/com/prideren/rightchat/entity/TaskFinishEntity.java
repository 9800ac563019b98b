/*
 * Carries an int showType, a nested ornament with material and type strings, a list of SVGAImgBean
 * and an avatar string. It defines its own static nested OrnamentEntity, which shadows the
 * package-level OrnamentEntity inside this class, so the ornament field uses the nested two-string
 * type. Both classes are Parcelable; the outer one writes the int, ornament, list and avatar in
 * that order, and its Parcel constructor must read them back the same way.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.prideren.rightchat.base.presenter.bean.SVGAImgBean;

import java.util.List;

public class TaskFinishEntity implements Parcelable {

  /**
   * A plain int copied with writeInt and readInt, so it is 0 when never set.
   */
  private int showType;
  /**
   * This type resolves to the nested TaskFinishEntity.OrnamentEntity, not the package-level class
   * with the same name.
   */
  private OrnamentEntity ornament;
  private List<SVGAImgBean> replace;
  private String avatar;

  public int getShowType() {
    return showType;
  }

  public void setShowType(int showType) {
    this.showType = showType;
  }

  public OrnamentEntity getOrnament() {
    return ornament;
  }

  public void setOrnament(OrnamentEntity ornament) {
    this.ornament = ornament;
  }

  public List<SVGAImgBean> getReplace() {
    return replace;
  }

  public void setReplace(List<SVGAImgBean> replace) {
    this.replace = replace;
  }

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.showType);
    dest.writeParcelable(this.ornament, flags);
    // A typed list: each element is rebuilt with SVGAImgBean.CREATOR, and a null list comes back
    // as null.
    dest.writeTypedList(this.replace);
    dest.writeString(this.avatar);
  }

  public TaskFinishEntity() {
  }

  protected TaskFinishEntity(Parcel in) {
    this.showType = in.readInt();
    // OrnamentEntity here is the nested class, so its class loader is the one used to resolve the
    // class name written for it.
    this.ornament = in.readParcelable(OrnamentEntity.class.getClassLoader());
    this.replace = in.createTypedArrayList(SVGAImgBean.CREATOR);
    this.avatar = in.readString();
  }

  public static final Creator<TaskFinishEntity> CREATOR = new Creator<TaskFinishEntity>() {
    @Override
    public TaskFinishEntity createFromParcel(Parcel source) {
      return new TaskFinishEntity(source);
    }

    @Override
    public TaskFinishEntity[] newArray(int size) {
      return new TaskFinishEntity[size];
    }
  };

  /**
   * This static class has the same simple name as the package's OrnamentEntity, so outside this
   * file it must be referred to as TaskFinishEntity.OrnamentEntity to avoid picking the other
   * class.
   */
  public static class OrnamentEntity implements Parcelable {

    private String material;
    private String ornamentType;

    public String getMaterial() {
      return material;
    }

    public void setMaterial(String material) {
      this.material = material;
    }

    public String getOrnamentType() {
      return ornamentType;
    }

    public void setOrnamentType(String ornamentType) {
      this.ornamentType = ornamentType;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Writes material and then ornamentType; the constructor below reads them back in that
      // order.
      dest.writeString(this.material);
      dest.writeString(this.ornamentType);
    }

    public OrnamentEntity() {
    }

    protected OrnamentEntity(Parcel in) {
      this.material = in.readString();
      this.ornamentType = in.readString();
    }

    public static final Creator<OrnamentEntity> CREATOR = new Creator<OrnamentEntity>() {
      @Override
      public OrnamentEntity createFromParcel(Parcel source) {
        return new OrnamentEntity(source);
      }

      @Override
      public OrnamentEntity[] newArray(int size) {
        return new OrnamentEntity[size];
      }
    };
  }
}
