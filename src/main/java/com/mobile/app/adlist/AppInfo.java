/*
 * Holds one recommended app as the list uses it: display text, the download address, the logo
 * address and an icon. Only the installed flag and the icon can change after construction. The
 * adapter sets the icon once the logo has loaded. The installed flag decides both where the list
 * inserts an entry and what a tap on it does.
 */
package com.mobile.app.adlist;

import android.graphics.drawable.Drawable;

/**
 * 推荐列表中的一个应用. The list reads neither appId nor sendType, so they are not kept.
 */
public class AppInfo {
	private boolean installed;
	private String download;
	private Drawable icon;
	private String title;
	private String recommend;
	private String buttonUnit;
	private int egg;
	private String packageName;
	private String logo;

	public AppInfo(int install, int appId, String download, Drawable icon, String title, String recommend,
			String sendType, String buttonUnit, int egg, String packageName, String logo) {
		// Only exactly 1 counts as installed; 0 or any other value gives false.
		this.installed = install == 1;
		this.download = download;
		this.icon = icon;
		this.title = title;
		this.recommend = recommend;
		this.buttonUnit = buttonUnit;
		this.egg = egg;
		this.packageName = packageName;
		this.logo = logo;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public String getDownload() {
		return download;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public String getRecommend() {
		return recommend;
	}

	public String getButtonUnit() {
		return buttonUnit;
	}

	public int getEgg() {
		return egg;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getLogo() {
		return logo;
	}
}
