/*
 * Loads the next page once scrolling comes to rest with the view's last position visible, unless
 * hasLoaded says no pages remain; scroll callbacks made while scrolling do nothing.
 */
package com.mobile.app.adlist;

import android.widget.AbsListView;

/**
 * 滚动到底部时加载下一页
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	private GEList list;

	ListScrollListener(GEList list) {
		this.list = list;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !list.hasLoaded
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			AdListTask.loadMore(list);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
