/*
 * Blinks the camera torch a requested number of times, but only when the stored "notif" setting
 * and the setting for the current ringer mode both allow it. flash checks those settings and
 * starts a background task. The task opens the camera once, toggles the torch with a sleep after
 * each toggle, and then, on the UI thread, calls the callback and releases the camera if it is
 * still the latest task. All tasks and stopFlash share the single instance's camera, torch flag,
 * running flag and loop counter.
 */
package dev.classes;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

public class FlashLight {

	/**
	 * Created eagerly, so every caller shares one camera handle and one set of flags.
	 */
	private static FlashLight instance = new FlashLight();
	Camera mCamera;
	Camera.Parameters mParams;
	/**
	 * Records whether the torch was last switched on; toggleFlashLight reads it to choose the next
	 * action.
	 */
	boolean on;
	/**
	 * Volatile because flash and stopFlash write it on the caller's thread while the background
	 * loop reads it.
	 */
	volatile boolean running = true;
	/**
	 * Kept as a field rather than a loop local so stopFlash can push it forward from another
	 * thread.
	 */
	int count;
	/**
	 * The most recently started task; onPostExecute compares itself against it before cleaning up.
	 */
	ThreadAsync last;

	private FlashLight() {
	}

	public static FlashLight getInstance() {
		return instance;
	}

	/**
	 * numberFlick is the number of on/off pairs and delay is the pause in milliseconds after each
	 * toggle; a missing "notif" key counts as enabled.
	 */
	public void flash(Context context, int numberFlick, int delay,
			FlashInterface interfaceflash) {
		String check = SharedPrefer.getInstance(context).GetSharedPreference(
				"notif", "1");
		if (check.equals("1")) {
			// A ringer mode other than the three handled leaves run false, so nothing flashes.
			boolean run = false;
			AudioManager am = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			switch (am.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
				Log.i("MyApp", "Silent mode");
				if (SharedPrefer.getInstance(context)
						.GetSharedPreference("notif_silent", "1").equals("1")) {
					run = true;
				} else {
					run = false;
				}
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				if (SharedPrefer.getInstance(context)
						.GetSharedPreference("notif_vibro", "1").equals("1")) {
					run = true;
				} else {
					run = false;
				}
				Log.i("MyApp", "Vibrate mode");
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				Log.i("MyApp", "Normal mode");
				if (SharedPrefer.getInstance(context)
						.GetSharedPreference("notif_normal", "1").equals("1")) {
					run = true;
				} else {
					run = false;
				}
				break;
			}
			if (run) {
				// Reset here so an earlier stopFlash does not silence this new sequence.
				running = true;
				System.out.println("number " + numberFlick + " time " + delay);
				// last is replaced before execute, so an older task that finishes later skips the
				// camera release.
				last = new ThreadAsync(numberFlick, delay, interfaceflash);
				last.execute();
			}
		}
	}

	class ThreadAsync extends AsyncTask<Void, Void, Void> {
		int numberFlick;
		int delay;
		FlashInterface interfaceflash;

		public ThreadAsync(int number, int time, FlashInterface interface1) {
			numberFlick = number;
			delay = time;
			interfaceflash = interface1;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// open the camera once for the whole flash sequence
				if (mCamera == null) {
					System.out.println("camnera initialise");
					mCamera = Camera.open();
					try {
						mCamera.setPreviewDisplay(null);
					} catch (IOException e) {
						System.out.println("aici camera erorr initialise");
						e.printStackTrace();
					}
					mCamera.startPreview();
				}
				// Each pass is one toggle, so numberFlick 3 gives six toggles (on, off, on, off,
				// on, off) and ends with the torch off.
				count = 0;
				while (count < numberFlick * 2) {
					System.out.println("i " + count);
					// While running is false, a pass only advances count, with no toggle and no
					// sleep.
					if (running) {
						toggleFlashLight();// change flash
						Thread.sleep(delay);
					}
					count++;
				}

			} catch (Exception e) {
				// Any exception, such as a failed Camera.open or an interrupted sleep, ends the
				// loop early; onPostExecute still runs afterwards.
				System.out.println("try erorr");
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The callback fires for every task, including ones superseded by a newer flash call.
			super.onPostExecute(result);
			System.out.println("finshed");
			if (interfaceflash != null) {
				System.out.println("finsh");
				interfaceflash.Onfinished();
			}
			// Only the last sequence started cleans up; an earlier one leaves the camera to it.
			if (last != this)
				return;
			stopFlash();
			if (mCamera != null) {
				System.out.println("realised");
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			}
			// The torch goes off with the camera, so the next sequence starts by turning it on.
			on = false;
		}
	}

	public interface FlashInterface {
		void Onfinished();
	}

	public void stopFlash() {
		// The loop ends at once when numberFlick*2 is at most 101; otherwise the remaining passes
		// skip toggling because running is false.
		count = 100;
		running = false;
	}

	private void turnOn() {
		if (mCamera != null) {
			// Parameters are read fresh on each toggle, then modified and written back.
			mParams = mCamera.getParameters();
			mParams.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_TORCH);
			mCamera.setParameters(mParams);

			on = true;
		}
	}

	private void turnOff() {
		if (mCamera != null) {
			mParams = mCamera.getParameters();
			// Parameters are written only when the torch mode is active; otherwise the camera is
			// left unchanged.
			if (mParams.getFlashMode().equals(
					android.hardware.Camera.Parameters.FLASH_MODE_TORCH)) {
				mParams.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(mParams);
			}
		}
		// Cleared even when there is no camera, so the next toggle tries to turn the torch on.
		on = false;
	}

	private void toggleFlashLight() {
		if (!on) {
			turnOn();
		} else {
			turnOff();
		}
	}
}
