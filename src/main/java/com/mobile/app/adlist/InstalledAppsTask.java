/*
 * Fills the list's installedPackages off the main thread with the name of every package the
 * package manager reports; flags 0 asks for no extra package details.
 */
package com.mobile.app.adlist;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;

/**
 * 读取客户端已安装的package列表
 */
class InstalledAppsTask extends AsyncTask<Void, Void, Void> {
	private GEList list;

	InstalledAppsTask(GEList list) {
		this.list = list;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Void doInBackground(Void... params) {
		for (PackageInfo info : list.getPackageManager().getInstalledPackages(0)) {
			list.installedPackages.add(info.packageName);
		}
		return null;
	}
}
