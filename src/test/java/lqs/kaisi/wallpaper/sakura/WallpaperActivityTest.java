/*
 * Checks the wallpaper launcher activity. Started from the launcher, it opens the live wallpaper
 * chooser with fade and hold transitions, toasts the wallpaper's name and finishes. It asks for
 * online configuration only when no Adon setting is saved and a network is active.
 */
package lqs.kaisi.wallpaper.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void launcherOpensChooserNamesAppAndFinishes() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, launcher).setup().get();

		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(R.anim.fade, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.hold, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		assertEquals("请选择【樱花动态壁纸】", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void onlineConfigIsAskedOnlyWithoutAdonAndWithNetwork() {
		// A saved Adon of 1 suppresses the request; with no value and the default network, the
		// request is made.
		assertFalse(asksOnlineConfig("1"));
		assertTrue(asksOnlineConfig(null));
		// With no active network reported, nothing is asked even without Adon.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(asksOnlineConfig(null));
	}

	private boolean asksOnlineConfig(String adon) {
		ShadowLog.clear();
		app.getSharedPreferences("livewallpapersettings", Context.MODE_PRIVATE).edit().putString("Adon", adon).commit();
		Robolectric.buildActivity(WallpaperActivity.class).create();
		// A request counts as made when anything is logged under that tag; the log is cleared
		// first so that earlier runs do not count.
		return !ShadowLog.getLogsForTag("MobclickAgent").isEmpty();
	}
}
