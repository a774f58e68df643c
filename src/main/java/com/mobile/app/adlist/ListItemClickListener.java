/*
 * Routes a tap on a list row. Installed entries are launched by package name. Any other entry
 * starts the notification-tracked APK download, with its icon turned into a bitmap.
 */
package com.mobile.app.adlist;

import android.view.View;
import android.widget.AdapterView;

import com.mobile.app.adpush.InstallClickListener;

/**
 * 点击应用: an installed app is started, any other is downloaded and installed.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	private GEList list;

	ListItemClickListener(GEList list) {
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof AppInfo)) {
			return;  // the footer
		}
		AppInfo app = (AppInfo) item;
		if (app.isInstalled()) {
			// launch returns false when the package has no launch intent; that result is ignored
			// here, so the tap then does nothing.
			InstallClickListener.launch(list, app.getPackageName());
		} else {
			InstallClickListener.download(list, app.getDownload(), app.getTitle(), GEList.drawableToBitmap(app.getIcon()));
		}
	}
}
