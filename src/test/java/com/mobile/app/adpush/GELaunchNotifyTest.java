/*
 * Starts the push-notification activity with the extras a pushed app carries. It then checks the
 * detail dialog shown once the images have loaded: text fields, the icon or the default icon, and
 * wide or tall screenshots chosen by imageType. It also checks install and launch from the
 * dialog's button, and the switch to list mode. An ad server process serves the icon, screenshot
 * and APK for each test.
 */
package com.mobile.app.adpush;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.app.AdServer;
import com.mobile.app.adlist.GEList;
import com.mobile.app.constants.Constants;
import com.mobile.app.main.GEInstance;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import lqs.kaisi.wallpaper.sakura.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GELaunchNotifyTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private AdServer server;

	@Before
	public void startServer() throws Exception {
		server = new AdServer();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		// isOpenList is static, so it is reset here; otherwise a test that turned it on would
		// affect the tests after it.
		GEInstance.isOpenList = false;
	}

	@Test
	public void dialogShowsTheAppWithOneShotInBothViewsAndDismissFinishes() throws Exception {
		GELaunchNotify activity = open("1", "logo_red.png");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Name and version are joined as 花瓣笔记 V1.2, and size 3.5 is shown as 3.5M.
		assertEquals("花瓣笔记 V1.2", text(dialog, R.id.geInfoScreenName));
		assertEquals("3.5M", text(dialog, R.id.geInfoScreenSize));
		assertEquals("随手记下每一片花瓣", text(dialog, R.id.geInfoScreenTitle));
		assertEquals("一个记笔记的应用", text(dialog, R.id.geInfoScreenDescription));
		ImageView icon = (ImageView) dialog.findViewById(R.id.geInfoScreenIcon);
		// 48 is the width the test expects of the served logo_red.png, so the downloaded icon is
		// shown rather than the default one.
		assertEquals(48, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
		assertShown(dialog, R.id.geInfoHorizontalImage1);
		assertShown(dialog, R.id.geInfoHorizontalImage2);
		// imageType 1 uses the horizontal views, both filled from the one screenshot URL, and
		// leaves the vertical ones hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.geInfoVerticalImage1).getVisibility());

		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();  // onDismiss comes as a message
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unreachableIconShowsTheDefaultIcon() throws Exception {
		open("2", "missing.png");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ImageView icon = (ImageView) dialog.findViewById(R.id.geInfoScreenIcon);
		// missing.png cannot be fetched, so no drawable is set and the default icon is put in the
		// view's background instead.
		assertNull(icon.getDrawable());
		assertEquals(Constants.defaultIcon, shadowOf(icon.getBackground()).getCreatedFromResId());
		assertShown(dialog, R.id.geInfoVerticalImage1);
		assertShown(dialog, R.id.geInfoVerticalImage2);
	}

	@Test
	public void installDownloadsToTheInstallerAndLaunchesOnceInstalled() throws Exception {
		open("1", "logo_red.png");
		View install = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.geInfoScreenButton);
		install.performClick();
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("花瓣笔记", notification.extras.getString(Notification.EXTRA_TITLE));
		// The dialog's bitmap is passed on as the notification's large icon.
		assertNotNull(notification.getLargeIcon());
		Intent[] installer = new Intent[1];
		AdServer.waitFor(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		assertArrayEquals(AdServer.file("notes.apk"), Files.readAllBytes(new File(installer[0].getData().getPath()).toPath()));

		// Once the package is launchable, the same button launches the app instead of downloading
		// it.
		AdServer.installLaunchable(app.getPackageManager(), "org.sakura.demo.notes");
		install.performClick();
		assertEquals("org.sakura.demo.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void imagesLoadAfterOnCreateReturns() throws Exception {
		CountDownLatch answer = new CountDownLatch(1);
		// A loopback socket that accepts connections but never answers, so image fetches hang
		// until the latch opens.
		try (ServerSocket slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {  // holds each request until answer (3 s at most), then closes it unanswered
				try {
					while (true) {
						Socket request = slow.accept();
						answer.await(3, TimeUnit.SECONDS);
						request.close();
					}
				} catch (Exception closed) {
				}
			}).start();
			Robolectric.buildActivity(GELaunchNotify.class, intent("1", "http://127.0.0.1:" + slow.getLocalPort() + "/icon.png")).setup();
			// setup has returned while the icon fetch still hangs and no dialog exists yet, so
			// onCreate does not wait for the images.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			answer.countDown();
			// The held request is then closed unanswered, yet the dialog still appears, so a
			// failed fetch does not block it.
			AdServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		}
	}

	@Test
	public void listModeOpensTheListInstead() {
		// With list mode on, no extras are needed: the activity goes straight to starting the
		// list.
		GEInstance.isOpenList = true;
		Robolectric.buildActivity(GELaunchNotify.class).setup();
		assertEquals(GEList.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** Started as a push notification starts it, with one screenshot. */
	private GELaunchNotify open(String imageType, String icon) throws InterruptedException {
		// The icon name is appended to the server's base URL, so each test chooses either a served
		// image or a missing one.
		GELaunchNotify activity = Robolectric.buildActivity(GELaunchNotify.class, intent(imageType, server.base + "/" + icon)).setup().get();
		AdServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return activity;
	}

	/**
	 * Builds the extras the activity reads for one app; only imageType and the icon URL vary, and
	 * the screenshot is always shot_wide.png.
	 */
	private Intent intent(String imageType, String iconUrl) {
		return new Intent(app, GELaunchNotify.class)
				.putExtra("iconUrl", iconUrl)
				.putExtra("softName", "花瓣笔记")
				.putExtra("softComm", "随手记下每一片花瓣")
				.putExtra("softUrl", server.base + "/notes.apk")
				.putExtra("packageName", "org.sakura.demo.notes")
				.putExtra("softID", 101)
				.putExtra("softVersion", "1.2")
				.putExtra("softSize", "3.5")
				.putExtra("softIntroduce", "一个记笔记的应用")
				.putExtra("imageType", imageType)
				.putExtra("softImageUrl1", server.base + "/shot_wide.png");
	}

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void assertShown(AlertDialog dialog, int id) {
		View shot = dialog.findViewById(id);
		assertEquals(View.VISIBLE, shot.getVisibility());
		// 160 is the width the test expects of the served screenshot, so a visible view also holds
		// the downloaded image.
		assertEquals(160, ((BitmapDrawable) shot.getBackground()).getBitmap().getWidth());
	}
}
