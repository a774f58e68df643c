package com.mobile.app.adlist;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * Puts parsed entries into the list on the main thread: what=3 an installed entry, appended;
 * what=4 a not-installed one, inserted before the first installed entry.
 */
class ListHandler extends Handler {
	private GEList list;

	ListHandler(GEList list) {
		// Main looper, so handleMessage runs on the UI thread whichever thread posts.
		super(Looper.getMainLooper());
		this.list = list;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		List appList = list.appList;
		if (appList == null) {
			return;  // the list has finished
		}
		if (msg.what == 3) {
			appList.add(msg.obj);
		} else if (msg.what == 4) {
			int i = 0;
			// Not-installed entries stay ahead of installed ones: [A not installed, B installed]
			// plus C not installed gives [A, C, B].
			while (i < appList.size() && !((AppInfo) appList.get(i)).isInstalled()) {
				i++;
			}
			appList.add(i, msg.obj);
		}
		list.adapter.notifyDataSetChanged();
	}
}
