/*
 * Starts MainActivity under Robolectric and checks its main screen: the title, the five fragment
 * sections, the SDK and splash log entries, the single start of the call service, the master
 * switch with its saved state, the info dialog and swipe handling on the scroll view. The static
 * helpers start, pref, background and touch are also imported by SettingsSectionsTest, so changing
 * them affects both classes. Preferences written in one activity are seen by the next start()
 * within the same test, which the restore checks rely on.
 */
package com.norvetra.notification.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import dev.classes.SharedPrefer;
import dev.fragments.CallFragment;
import dev.fragments.ProfileFragment;
import dev.fragments.SettingsFragment;
import dev.listeners.CallDetectService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Builds, creates, starts and resumes a fresh activity on each call; several can be alive at
	 * once within one test.
	 */
	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String pref(String key) {
		// An unset key reads as null, so it compares unequal to both "0" and "1".
		return SharedPrefer.getInstance(RuntimeEnvironment.getApplication()).GetSharedPreference(key, null);
	}

	static int background(View view) {
		// Yields the drawable resource id the background was created from, which tests compare
		// with R.drawable constants.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant and meta state is 0; x and y are relative
		// to the view the event is dispatched to.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void opensTheSettingsScreenWithAllSectionsAndStartsTheService() {
		MainActivity activity = start();

		assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.textView1)).getText());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.smsProfile) instanceof SettingsFragment);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.soundProfile) instanceof ProfileFragment);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.callProfile) instanceof CallFragment);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.eventReaminderProfile) instanceof SettingsFragment);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.alarmProfile) instanceof SettingsFragment);
		assertFalse(ShadowLog.getLogsForTag("StartAppSDK").isEmpty());
		assertEquals("showSplash", ShadowLog.getLogsForTag("StartAppAd").get(0).msg);
		// The first service started during setup must be CallDetectService.
		assertEquals(CallDetectService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());

		// Not started again while it is running.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(activity, CallDetectService.class);
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// With CallDetectService reported as running, a second activity must start no service, so
		// the launch checks running services first.
		shadowOf(manager).setServices(Collections.singletonList(running));
		assertNull(shadowOf(start()).getNextStartedService());
	}

	@Test
	public void masterSwitchFlipsAndIsRestored() {
		MainActivity activity = start();
		View bottom = activity.findViewById(R.id.bottom);
		Button button = (Button) bottom.findViewById(R.id.button1);
		TextView info = (TextView) bottom.findViewById(R.id.textView2);
		assertEquals(activity.getString(R.string.all_notifications_on), info.getText());

		// One click turns the master switch off: "0" is stored under notif and the text, the
		// button drawable and the foot bar drawable all change together.
		button.performClick();
		assertEquals("0", pref("notif"));
		assertEquals(activity.getString(R.string.all_notifications_off), info.getText());
		assertEquals(R.drawable.button_off, background(button));
		assertEquals(R.drawable.foot_bar_off, background(bottom));

		// A new activity reads the stored "0" and shows the off state without any click.
		View restored = start().findViewById(R.id.bottom);
		assertEquals(activity.getString(R.string.all_notifications_off),
				((TextView) restored.findViewById(R.id.textView2)).getText());
		assertEquals(R.drawable.button_off, background(restored.findViewById(R.id.button1)));

		// Clicking the first activity's button again stores "1" and brings back the on foot bar.
		button.performClick();
		assertEquals("1", pref("notif"));
		assertEquals(R.drawable.foot_bar_on, background(bottom));
	}

	@Test
	public void infoDialogClosesOnlyByItsButton() {
		MainActivity activity = start();
		activity.findViewById(R.id.button2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(R.id.textView1)).getText().length() > 0);

		// Back does not dismiss the dialog and outside touches are not set to cancel it, so only
		// its own button closes it.
		dialog.onBackPressed();
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.button1).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sidewaysSwipeUnlocksSlidersAndUpDownLocksThem() {
		View scroll = start().findViewById(R.id.scrollView1);
		// The flag is static and outlives activities and tests, so it is cleared before the swipe
		// is made.
		MainActivity.horizontalSwipe = false;

		// Horizontal travel of 200 px against 10 px vertical counts as a sideways swipe, which
		// sets horizontalSwipe.
		touch(scroll, MotionEvent.ACTION_DOWN, 50, 100);
		touch(scroll, MotionEvent.ACTION_MOVE, 150, 110);
		touch(scroll, MotionEvent.ACTION_UP, 250, 110);
		assertTrue(MainActivity.horizontalSwipe);

		// Travel of 200 px up against 10 px sideways is a vertical swipe: horizontalSwipe clears,
		// and since the swipe listener consumes nothing the ScrollView scrolls too.
		touch(scroll, MotionEvent.ACTION_DOWN, 100, 300);
		touch(scroll, MotionEvent.ACTION_MOVE, 105, 200);
		touch(scroll, MotionEvent.ACTION_UP, 110, 100);
		assertFalse(MainActivity.horizontalSwipe);
		assertTrue(scroll.getScrollY() > 0);
	}
}
