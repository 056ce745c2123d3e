package dev.classes;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Camera shadow that counts the torch toggles, each a setParameters call, of the last camera, and
 * can stop the flash after a given number of them.
 */
@Implements(Camera.class)
public class TorchCounter extends ShadowCamera {

	public static int toggles;
	public static TorchCounter last;
	public static int stopAfter;

	public static void reset() {
		toggles = 0;
		stopAfter = 0;
	}

	@Implementation
	@Override
	protected void setParameters(Camera.Parameters parameters) {
		if (++toggles == stopAfter)
			FlashLight.getInstance().stopFlash();
		last = this;
		super.setParameters(parameters);
	}
}
