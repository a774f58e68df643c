package com.mobile.app.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.mobile.app.adlist.GEList;

/**
 * The SDK's entry point. It is the host's Application, so loadListAd() can start the list with no
 * context handed in.
 */
public class GEInstance extends Application {
	/** 测试模式: debug logging, and installed apps are not filtered out of the list */
	public static boolean isOpenTest = false;
	/** 列表模式: a pushed notification opens the list instead of the detail dialog */
	public static boolean isOpenList = false;

	private static GEInstance instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// loadListAd relies on this; before onCreate runs, instance is null.
		instance = this;
		// Restores the test mode that LongClickListener saves under the same prefs and key.
		isOpenTest = getSharedPreferences("spname", Context.MODE_PRIVATE).getBoolean("testID", false);
	}

	/**
	 * 打开推荐列表
	 */
	public static void loadListAd() {
		Intent intent = new Intent(instance, GEList.class);
		// Required when starting an activity from the Application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		instance.startActivity(intent);
	}

	/**
	 * Unregisters the list's install monitor from the context that registered it.
	 */
	public static void unbindService(Context context) {
		// Cleared after unregistering, so a second call does nothing.
		if (GEList.adManager != null) {
			context.unregisterReceiver(GEList.adManager);
			GEList.adManager = null;
		}
	}
}
