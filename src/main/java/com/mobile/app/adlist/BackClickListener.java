/*
 * Closes the list screen when its back control is clicked.
 */
package com.mobile.app.adlist;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	private GEList list;

	BackClickListener(GEList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		list.finish();
	}
}
