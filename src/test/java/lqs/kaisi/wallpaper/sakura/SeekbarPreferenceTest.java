/*
 * Checks that the volume preference row mirrors the system stream volume in its seek bar and count
 * label, and that moving the bar writes the volume back.
 */
package lqs.kaisi.wallpaper.sakura;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeekbarPreferenceTest {
	@Test
	public void barShowsAndSetsTheSystemVolume() {
		Context context = RuntimeEnvironment.getApplication();
		AudioManager audio = context.getSystemService(AudioManager.class);
		audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 3, 0);

		// getView with null arguments builds a fresh row, which must pick up the volume 3 set just
		// above.
		View row = new SeekbarPreference(context, null).getView(null, null);
		SeekBar bar = (SeekBar) row.findViewById(R.id.mSeekbar);
		assertEquals(3, bar.getProgress());
		assertEquals("3", ((TextView) row.findViewById(R.id.count)).getText().toString());

		bar.setProgress(5);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
	}
}
