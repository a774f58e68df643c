package com.mobile.app.adlist;

import android.os.AsyncTask;
import android.view.View;

import com.mobile.app.constants.Constants;

/**
 * 加载推荐列表的一页 (page pageIndex) from the ad list address.
 */
class AdListTask extends AsyncTask<Void, Void, Boolean> {
	private GEList list;
	/**
	 * List size when the task started; onPostExecute compares against it to tell whether this page
	 * added any entries.
	 */
	private int countBefore;

	AdListTask(GEList list) {
		this.list = list;
	}

	/**
	 * Loads the next page unless a page is loading: the progress bar shows while one does.
	 */
	static void loadMore(GEList list) {
		if (list.progressBar != null && list.progressBar.getVisibility() != View.VISIBLE) {
			new AdListTask(list).execute();
		}
	}

	@Override
	protected void onPreExecute() {
		// Shown on the main thread before doInBackground starts, so loadMore refuses a second task
		// until onPostExecute hides it again.
		list.progressBar.setVisibility(View.VISIBLE);
		countBefore = list.appList.size();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		String request = "{\"page\":" + list.pageIndex + ",\"packagename\":\"" + list.getPackageName() + "\"}";
		return list.parseAdList(list.postData(Constants.adListUrl, request));
	}

	@Override
	protected void onPostExecute(Boolean loaded) {
		if (list.listView == null) {
			return;  // the list has finished
		}
		list.progressBar.setVisibility(View.GONE);
		if (list.firstLoad) {
			list.firstLoad = false;
			list.listView.setAdapter(list.adapter);
		}
		// the handler has added this page's entries by now: they were posted before this
		if (loaded && list.appList.size() > countBefore) {
			// Only a page that added entries moves on. A failed request or an empty page ends
			// paging: hasLoaded stops the scroll listener.
			list.pageIndex++;
		} else {
			list.showToast("没有更多应用了");
			list.hasLoaded = true;
		}
	}
}
