/*
 * Binds each AppInfo to a row inflated from the host's gelistitem layout, with resources looked up
 * by name through the list's getResId. A row whose entry has no icon shows the framework default
 * icon and starts one background logo fetch. When the fetch returns a drawable, the icon is stored
 * on the entry and the data set is redrawn, so the next bind shows it. The button shows either the
 * installed text or the egg reward scaled by the list's score parameter.
 */
package com.mobile.app.adlist;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.app.constants.Constants;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 推荐列表的适配器. A row shows the default icon until the entry's logo has loaded.
 */
class AppListAdapter extends BaseAdapter {
	private GEList list;
	private List apps;
	/**
	 * Keyed by entry identity, since AppInfo does not override equals. A row rebound while its
	 * fetch runs does not fetch again, and neither does one whose fetch returned null.
	 */
	private Set<AppInfo> logoAsked = new HashSet<AppInfo>();  // each logo is fetched once

	AppListAdapter(GEList list, List apps) {
		this.list = list;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(list).inflate(list.getResId(list, "layout", "gelistitem"), parent, false);
		}
		final AppInfo app = (AppInfo) apps.get(position);
		ImageView icon = (ImageView) row.findViewById(list.getResId(list, "id", "gelistitemIcon"));
		if (app.getIcon() != null) {
			icon.setImageDrawable(app.getIcon());
		} else {
			icon.setImageResource(Constants.defaultIcon);
			if (logoAsked.add(app)) {
				new AsyncTask<Void, Void, Drawable>() {
					@Override
					protected Drawable doInBackground(Void... params) {
						return list.loadDrawable(app.getLogo());
					}

					@Override
					protected void onPostExecute(Drawable logo) {
						if (logo != null) {
							app.setIcon(logo);
							notifyDataSetChanged();
						}
					}
				}.execute();
			}
		}
		((TextView) row.findViewById(list.getResId(list, "id", "gelistitemTitle"))).setText(app.getTitle());
		((TextView) row.findViewById(list.getResId(list, "id", "gelistitemRecommend"))).setText(app.getRecommend());
		TextView button = (TextView) row.findViewById(list.getResId(list, "id", "gelistitemButton"));
		if (app.isInstalled()) {
			button.setText("已安装");
		} else {
			// Egg 30 with score parameter 1.0 and unit 金币 gives +30金币; the int cast truncates any
			// fraction.
			button.setText("+" + (int) (app.getEgg() * list.getScoreParam()) + app.getButtonUnit());
		}
		return row;
	}
}
