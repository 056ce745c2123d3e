package dev.classes;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** Camera shadow that counts the torch toggles, each a setParameters call, of the last camera. */
@Implements(Camera.class)
public class TorchCounter extends ShadowCamera {

	public static int toggles;
	public static TorchCounter last;

	@Implementation
	@Override
	protected void setParameters(Camera.Parameters parameters) {
		toggles++;
		last = this;
		super.setParameters(parameters);
	}
}
