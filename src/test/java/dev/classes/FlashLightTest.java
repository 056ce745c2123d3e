/*
 * Checks FlashLight.flash with TorchCounter counting torch toggles: the master and ringer-mode
 * switches that gate a flash, two toggles per flash followed by camera release, an early stop, and
 * two overlapping sequences. Each sequence waits in the paused executor until finishFlashes runs
 * it, and finished counts the Onfinished callbacks.
 */
package dev.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TorchCounter.class)
public class FlashLightTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private int finished;
	private final FlashLight.FlashInterface counting = new FlashLight.FlashInterface() {
		@Override
		public void Onfinished() {
			finished++;
		}
	};

	@Before
	public void setUp() {
		TorchCounter.queueFlashes();
	}

	private void save(String key, String value) {
		SharedPrefer.getInstance(context).SaveSharedPreference(key, value);
	}

	/** Flashes 3 times and returns the number of sequences that ran. */
	private int flash() {
		// Three flashes of 1 ms keep runs short; the count of 3 drives the expected 6 toggles.
		FlashLight.getInstance().flash(context, 3, 1, counting);
		return TorchCounter.finishFlashes();
	}

	@Test
	public void flashesOnlyWhenSwitchedOnForTheRingerMode() {
		save("notif", "0");
		// With notif off no sequence is queued at all, so finishFlashes reports 0.
		assertEquals(0, flash());
		save("notif", "1");

		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int[] modes = {AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT};
		String[] keys = {"notif_normal", "notif_vibro", "notif_silent"};
		// For each ringer mode only that mode's key matters: off blocks the flash, and on still
		// flashes while the next mode's key is off; Onfinished fires only for sequences that ran,
		// 3 in all.
		for (int i = 0; i < 3; i++) {
			audio.setRingerMode(modes[i]);
			save(keys[i], "0");
			assertEquals(0, flash());
			save(keys[(i + 1) % 3], "0");
			save(keys[i], "1");
			assertEquals(1, flash());
			save(keys[(i + 1) % 3], "1");
		}
		assertEquals(3, finished);
	}

	@Test
	public void togglesTheTorchTwiceEachFlashThenReleasesTheCamera() {
		flash();
		assertEquals(6, TorchCounter.toggles);
		assertEquals(1, finished);
		assertTrue(TorchCounter.last.isReleased());
	}

	@Test
	public void stopFlashEndsTheSequenceEarly() {
		// TorchCounter calls stopFlash at the 2nd toggle, so the sequence ends after one on/off
		// pair yet still calls Onfinished and releases the camera.
		TorchCounter.stopAfter = 2;
		flash();
		assertEquals(2, TorchCounter.toggles);
		assertEquals(1, finished);
		assertTrue(TorchCounter.last.isReleased());
	}

	@Test
	public void aSequenceEndingWhileTheNextRunsLeavesItTheCamera() {
		FlashLight.getInstance().flash(context, 3, 1, counting);
		FlashLight.getInstance().flash(context, 3, 1, counting);
		// Runs the first queued sequence alone, then the second; two runs of 3 flashes make 12
		// toggles, and the camera is released after the last one.
		TorchCounter.flashes.runNext();
		shadowOf(Looper.getMainLooper()).idle();
		TorchCounter.finishFlashes();
		assertEquals(12, TorchCounter.toggles);
		assertEquals(2, finished);
		assertTrue(TorchCounter.last.isReleased());
	}
}
