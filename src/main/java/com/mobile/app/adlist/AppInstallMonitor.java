/*
 * Turns a package-added broadcast into one listener call carrying only the package name.
 */
package com.mobile.app.adlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives ACTION_PACKAGE_ADDED (scheme "package") and hands the installed package name on.
 */
public class AppInstallMonitor extends BroadcastReceiver {
	private AppInstallListener listener;

	public void setListener(AppInstallListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without a listener or a data URI the broadcast is dropped; package:org.sakura.demo.stars
		// yields org.sakura.demo.stars.
		if (listener != null && intent.getData() != null) {
			listener.onAppInstalled(intent.getData().getSchemeSpecificPart());
		}
	}
}
