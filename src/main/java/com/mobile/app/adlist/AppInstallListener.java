/*
 * Callback that receives the package name of an app that was just installed.
 */
package com.mobile.app.adlist;

public interface AppInstallListener {
	void onAppInstalled(String packageName);
}
