/*
 * Runs the Python ad server script from stubs/adserver as a child process for one test. Gives
 * tests helpers to read its files, to pump the Robolectric main looper until a condition holds,
 * and to register a launchable package.
 */
package com.mobile.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The ad-server stand-in (stubs/adserver) on a free loopback port, for one test.
 */
public class AdServer {
	private final Process process;
	public final String base;

	public AdServer() throws IOException {
		// stderr is inherited so server errors appear in the test output.
		process = new ProcessBuilder("python3", "stubs/adserver/adserver.py", "0")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Blocks until the script prints its first line, which is used as the base URL that tests
		// append paths such as /list to.
		base = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
	}

	public void stop() throws InterruptedException {
		process.destroy();
		process.waitFor();
	}

	public static byte[] file(String name) throws IOException {
		return Files.readAllBytes(Paths.get("stubs/adserver", name));
	}

	/** Runs the main looper until done holds: what background tasks post reaches it there. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of a 10 ms sleep, about five seconds plus looper time, before the
		// test fails with "timed out".
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < 500);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Makes packageName an installed app with a launcher activity. */
	public static void installLaunchable(PackageManager packageManager, String packageName) {
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		// getLaunchIntentForPackage finds the activity only through the MAIN/LAUNCHER filter added
		// below.
		shadowOf(packageManager).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(packageManager).addIntentFilterForActivity(main, filter);
	}
}
