/*
 * Flips test mode on a long press and saves the new value, which GEInstance.onCreate reads back on
 * the next start. It then toasts the new state.
 */
package com.mobile.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mobile.app.main.GEInstance;

/**
 * 长按标题切换测试模式; the mode is kept as "testID" in prefs "spname".
 */
public class LongClickListener implements View.OnLongClickListener {
	private Activity activity;

	public LongClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		GEInstance.isOpenTest = !GEInstance.isOpenTest;
		activity.getSharedPreferences("spname", Context.MODE_PRIVATE).edit()
				.putBoolean("testID", GEInstance.isOpenTest).commit();
		Toast.makeText(activity, GEInstance.isOpenTest ? "测试模式已打开" : "测试模式已关闭", Toast.LENGTH_SHORT).show();
		// Returning true consumes the long press so that no click follows it.
		return true;
	}
}
