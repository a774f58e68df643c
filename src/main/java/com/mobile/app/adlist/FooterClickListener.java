/*
 * Requests the next page on a footer click; loadMore ignores the click while a page is still
 * loading.
 */
package com.mobile.app.adlist;

import android.view.View;

/**
 * 点击"更多"加载下一页
 */
class FooterClickListener implements View.OnClickListener {
	private GEList list;

	FooterClickListener(GEList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		AdListTask.loadMore(list);
	}
}
