/*
 * Starts an app or, if it cannot be started, downloads and installs its APK: for GELaunchNotify's
 * button through onClick, and for the list through the static methods. download posts a progress
 * notification, then copies the file into the cache directory on a background thread. Back on the
 * main thread it removes the notification and opens the system installer on the file.
 */
package com.mobile.app.adpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 安装按钮: an installed app is started, otherwise its APK is downloaded and installed.
 */
public class InstallClickListener implements View.OnClickListener {
	private GELaunchNotify activity;
	private Bitmap icon;

	public InstallClickListener(GELaunchNotify activity, Bitmap icon) {
		this.activity = activity;
		this.icon = icon;
	}

	@Override
	public void onClick(View v) {
		if (!launch(activity, activity.packageName)) {
			download(activity, activity.downloadUrl, activity.softName, icon);
		}
	}

	/**
	 * 启动已安装的应用; false when the package has nothing to launch.
	 */
	public static boolean launch(Context context, String packageName) {
		Intent intent = packageName == null ? null
				: context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		context.startActivity(intent);
		return true;
	}

	/**
	 * Downloads the APK at url into the cache in the background, under a notification titled
	 * title, then hands it to the system installer.
	 */
	public static void download(final Context context, final String url, String title, Bitmap icon) {
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is derived from the URL, so the later cancel removes this same
		// notification; String.valueOf turns a null url into "null" instead of throwing.
		final int id = String.valueOf(url).hashCode();
		manager.notify(id, new Notification.Builder(context).setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(title).setContentText("正在下载").setLargeIcon(icon).build());
		new AsyncTask<Void, Void, File>() {
			@Override
			protected File doInBackground(Void... params) {
				try {
					// The file is named after the URL's last path segment, so …/notes.apk lands as
					// notes.apk in the cache, and a second download of it overwrites the first.
					File apk = new File(context.getCacheDir(), Uri.parse(url).getLastPathSegment());
					InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
					apk.setReadable(true, false);  // the installer runs as another user
					return apk;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(File apk) {
				// The notification is removed whether or not the download succeeded; a null file
				// means it failed, and then nothing more happens.
				manager.cancel(id);
				if (apk != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					// Required because context may be an application context rather than an
					// activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}.execute();
	}
}
