/*
 * Holds the data for one setting item: a title, an optional subtitle, an int res, a type, a
 * checked flag and an OnItemClickListener typed to this class. It is a plain mutable holder and is
 * not Parcelable. Each constructor sets a different subset of fields and leaves the rest at null,
 * 0 or false.
 */
package com.prideren.rightchat.entity;

import com.prideren.rightchat.interfaces.OnItemClickListener;

public class SettingEntity {
  private String title;
  private int res;
  /**
   * Typed to SettingEntity so the listener can receive this item back; it stays null unless a
   * constructor or setCallBack supplies it.
   */
  private OnItemClickListener<SettingEntity> callBack;
  private String subTitle;
  private int type;
  /**
   * The field keeps the spelling isCheak, and its accessors are isCheak and setCheak, so renaming
   * it changes the public methods as well.
   */
  private boolean isCheak;

  public boolean isCheak() {
    return isCheak;
  }

  public void setCheak(boolean cheak) {
    isCheak = cheak;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public SettingEntity() {
  }

  public SettingEntity(String title) {
    this.title = title;
  }

  public SettingEntity(String title, OnItemClickListener<SettingEntity> callBack) {
    this.title = title;
    this.callBack = callBack;
  }

  /**
   * This is the only constructor that sets type and the checked flag; the others leave type at 0
   * and isCheak false.
   */
  public SettingEntity(String title, boolean isCheak, int type, OnItemClickListener<SettingEntity> callBack) {
    this.title = title;
    this.callBack = callBack;
    this.type = type;
    this.isCheak = isCheak;
  }

  public SettingEntity(String title, String subTitle, OnItemClickListener<SettingEntity> callBack) {
    this.title = title;
    this.subTitle = subTitle;
    this.callBack = callBack;
  }

  public SettingEntity(String title, String subTitle) {
    this.title = title;
    this.subTitle = subTitle;
  }


  /**
   * Does not set subTitle, so it stays null unless setSubTitle is called later.
   */
  public SettingEntity(String title, int res, OnItemClickListener<SettingEntity> callBack) {
    this.title = title;
    this.res = res;
    this.callBack = callBack;
  }


  public void setRes(int res) {
    this.res = res;
  }

  public int getRes() {
    return res;
  }

  public OnItemClickListener<SettingEntity> getCallBack() {
    return callBack;
  }

  public void setCallBack(OnItemClickListener<SettingEntity> callBack) {
    this.callBack = callBack;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }
}
