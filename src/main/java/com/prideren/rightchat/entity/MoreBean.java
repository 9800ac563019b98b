/*
 * Holds one immutable menu entry made of an action code, a title and an int icon reference. The
 * three constants 1, 2 and 3 are the action codes defined here, but the constructor accepts any
 * int.
 */
package com.prideren.rightchat.entity;

public class MoreBean {
	public static final int ACTION_CAMERA = 1;//摄像头
	public static final int ACTION_MIRROR = 2;//镜像
	public static final int ACTION_BEAUTY = 3;//美颜
	private int mAction;//Action
	private String mName;//标题
	private int mIcon;//背景图

	public MoreBean(int mAction, String mName, int mIcon) {
		this.mAction = mAction;
		this.mName = mName;
		this.mIcon = mIcon;
	}

	public int getAction() {
		return mAction;
	}

	public String getName() {
		return mName;
	}

	public int getIcon() {
		return mIcon;
	}
}
