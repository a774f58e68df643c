package com.mobile.app.constants;

/**
 * SDK-wide settings.
 */
public class Constants {
	/** 初始积分 */
	public static final int defaultScore = 0;
	/** 图标加载失败时显示的默认图标, a framework drawable so that every host has it */
	public static final int defaultIcon = android.R.drawable.sym_def_app_icon;
	/** 推荐列表地址; a host or a test may point it elsewhere (default: the ad-server stand-in on this machine) */
	public static String adListUrl = "http://127.0.0.1:8080/list";
}
