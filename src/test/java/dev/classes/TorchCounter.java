package dev.classes;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Camera shadow that counts the torch toggles, each a setParameters call, of the last camera, and
 * can stop the flash after a given number of them. Flash sequences wait until finishFlashes runs
 * them.
 */
@Implements(Camera.class)
public class TorchCounter extends ShadowCamera {

	public static int toggles;
	public static TorchCounter last;
	public static int stopAfter;
	static PausedExecutorService flashes;

	/**
	 * Leaves last and the executor as they are.
	 */
	public static void reset() {
		toggles = 0;
		stopAfter = 0;
	}

	/** Counts anew and holds each flash sequence started from now on until finishFlashes. */
	public static void queueFlashes() {
		reset();
		flashes = new PausedExecutorService();
		// AsyncTasks go to this executor, so flash sequences wait until runAll.
		ShadowPausedAsyncTask.overrideExecutor(flashes);
	}

	/** Runs the flash sequences started so far to their end; returns how many ran. */
	public static int finishFlashes() {
		int ran = flashes.runAll();
		// Idles after, so the main-thread ends of the finished sequences run too.
		shadowOf(Looper.getMainLooper()).idle();
		return ran;
	}

	@Implementation
	@Override
	protected void setParameters(Camera.Parameters parameters) {
		// Counts before comparing, so stopAfter 2 stops on the second toggle; 0 never matches.
		if (++toggles == stopAfter)
			FlashLight.getInstance().stopFlash();
		last = this;
		super.setParameters(parameters);
	}
}
