/*
 * Drives the recommended-app list activity under Robolectric against an ad server process started
 * for each test. Each test opens the list and waits until its progress bar is hidden, which means
 * a page request has finished. It then compares the rendered rows as title-and-button strings.
 * Together the tests check paging, the end-of-list toast, install broadcasts, item clicks, test
 * mode, the back control and score clamping.
 */
package com.mobile.app.adlist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.mobile.app.AdServer;
import com.mobile.app.constants.Constants;
import com.mobile.app.main.GEInstance;

import java.io.File;
import java.nio.file.Files;

import lqs.kaisi.wallpaper.sakura.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GEListTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private AdServer server;

	@Before
	public void startServer() throws Exception {
		server = new AdServer();
		// Constants.adListUrl is static, so each test points it at its own server again.
		Constants.adListUrl = server.base + "/list";
		GEList.colorTheme = "red";
		GEList.screenTitle = "精品推荐";
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	@Test
	public void pagesLoadFromFooterAndScrollUntilTheEnd() throws Exception {
		AdServer.installLaunchable(app.getPackageManager(), "org.sakura.demo.notes");
		GEList list = open();
		assertEquals("精品推荐", ((TextView) list.findViewById(R.id.gelistscreenTitle)).getText().toString());
		assertEquals(0xFFC62828, ((ColorDrawable) list.findViewById(R.id.gelistscreenHeadLinear).getBackground()).getColor());
		assertEquals("0", ((TextView) list.findViewById(R.id.gelistscreenEgg)).getText().toString());
		// Compared with the order when nothing is installed, where 花瓣笔记 comes first, the locally
		// installed notes app now shows 已安装 and sits after 星空图.
		assertEquals("星空图 +30金币|花瓣笔记 已安装|月光时钟 已安装|", rows(list));
		// Logos load in separate tasks after the rows are bound, so the first icon is waited for.
		AdServer.waitFor(() -> ((AppInfo) list.appList.get(0)).getIcon() != null);

		View footer = list.listView.getAdapter().getView(3, null, list.listView);
		footer.performClick();
		footer.performClick();  // one page loads at a time: no second request for page 2
		loaded(list);
		// Page 2 adds 河流音乐; as a not-installed entry it is inserted before the first installed one
		// instead of appended.
		assertEquals("星空图 +30金币|河流音乐 +40金币|花瓣笔记 已安装|月光时钟 已安装|", rows(list));

		ListScrollListener scroll = new ListScrollListener(list);
		scroll.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		loaded(list);
		// Page 3 brings no new entries, so the count stays 4, the page index is not advanced, and
		// hasLoaded blocks further loads.
		assertEquals(4, list.appList.size());
		assertTrue(list.hasLoaded);
		assertEquals("没有更多应用了", ShadowToast.getTextOfLatestToast());
		scroll.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// With hasLoaded set, the second idle scroll starts no task, so the bar stays hidden.
		assertEquals(View.GONE, list.progressBar.getVisibility());
	}

	@Test
	public void serverDownGivesToastAndEmptyList() throws Exception {
		// Stopping the server first makes the request fail; the list then stays empty and is
		// marked as having no more pages.
		server.stop();
		GEList list = open();
		assertEquals(0, list.appList.size());
		assertTrue(list.hasLoaded);
		assertEquals("没有更多应用了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void installBroadcastMarksEntryUntilTheListIsDestroyed() throws Exception {
		ActivityController<GEList> controller = Robolectric.buildActivity(GEList.class).setup();
		GEList list = controller.get();
		loaded(list);
		assertEquals("花瓣笔记 +10金币|星空图 +30金币|月光时钟 已安装|", rows(list));
		// The package name travels in a package: URI, which is what AppInstallMonitor reads.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.sakura.demo.stars")));
		AdServer.waitFor(() -> rows(list).equals("花瓣笔记 +10金币|星空图 已安装|月光时钟 已安装|"));

		controller.pause().stop().destroy();
		// Destroying the activity is expected to clear the static monitor field that
		// GEInstance.unbindService also checks.
		assertNull(GEList.adManager);
	}

	@Test
	public void itemClickStartsInstalledAppAndDownloadsOthers() throws Exception {
		AdServer.installLaunchable(app.getPackageManager(), "org.sakura.demo.clock");
		GEList list = open();
		list.listView.performItemClick(null, 2, 0);  // 月光时钟, installed
		assertEquals("org.sakura.demo.clock", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		list.listView.performItemClick(null, 0, 0);  // 花瓣笔记
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("花瓣笔记", notification.extras.getString(Notification.EXTRA_TITLE));
		Intent[] installer = new Intent[1];
		// The installer is started from onPostExecute, so the looper is pumped until it appears;
		// the one-element array carries it out of the lambda.
		AdServer.waitFor(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		assertArrayEquals(AdServer.file("notes.apk"), Files.readAllBytes(new File(installer[0].getData().getPath()).toPath()));
	}

	@Test
	public void titleLongClickTurnsOnTestModeWhereInstalledAppsAreOffered() throws Exception {
		AdServer.installLaunchable(app.getPackageManager(), "org.sakura.demo.notes");
		open().findViewById(R.id.gelistscreenTitle).performLongClick();
		assertTrue(GEInstance.isOpenTest);
		assertEquals("测试模式已打开", ShadowToast.getTextOfLatestToast());
		// A second list opened in test mode shows the locally installed notes app as not
		// installed, the same rows as when nothing is installed.
		assertEquals("花瓣笔记 +10金币|星空图 +30金币|月光时钟 已安装|", rows(open()));
	}

	@Test
	public void backFinishes() throws Exception {
		GEList list = open();
		list.findViewById(R.id.gelistscreenBackButton).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void scoreIsClampedAtZero() {
		GEList list = Robolectric.buildActivity(GEList.class).get();
		list.addScore(5);
		assertEquals(5, list.getScore());
		// 5 - 8 would be -3, but the score stops at 0.
		list.addScore(-8);
		assertEquals(0, list.getScore());
		assertEquals(1.0f, list.getScoreParam(), 0f);
	}

	private static GEList open() throws InterruptedException {
		GEList list = Robolectric.buildActivity(GEList.class).setup().get();
		loaded(list);
		return list;
	}

	private static void loaded(GEList list) throws InterruptedException {
		// The bar is visible while a page request runs, so a hidden bar means the request and the
		// entries it posted are done.
		AdServer.waitFor(() -> list.progressBar.getVisibility() != View.VISIBLE);
	}

	/** What each row shows: title and button. */
	private static String rows(GEList list) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.adapter.getCount(); i++) {
			View row = list.adapter.getView(i, null, list.listView);
			rows.append(((TextView) row.findViewById(R.id.gelistitemTitle)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.gelistitemButton)).getText()).append('|');
		}
		return rows.toString();
	}
}
