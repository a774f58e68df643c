/*
 * Stand-in for the analytics service's MobclickAgent, not the service's own code: the jars that
 * Maven Central serves for that SDK no longer have updateOnlineConfig. It only logs that an
 * online-config update was asked for, so a run can see whether the launcher asked.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void updateOnlineConfig(Context context) {
		Log.i("MobclickAgent", "updateOnlineConfig asked by " + context.getPackageName());
	}
}
