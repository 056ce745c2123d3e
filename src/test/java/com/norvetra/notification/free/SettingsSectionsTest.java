/*
 * Exercises each settings section inside MainActivity: the ringer-mode toggles, the call
 * checkboxes and sliders, the SMS, calendar and alarm sections, and the test-flash button, with
 * TorchCounter shadowing the camera. Every flash sequence waits in TorchCounter's paused executor,
 * so a test chooses when flashes run and counts the torch toggles they made. Slider limits are
 * probed by dragging past both ends and reading the stored preference, and horizontalSwipe decides
 * whether a drag reaches a slider at all.
 */
package com.norvetra.notification.free;

import static com.norvetra.notification.free.MainActivityTest.background;
import static com.norvetra.notification.free.MainActivityTest.pref;
import static com.norvetra.notification.free.MainActivityTest.start;
import static com.norvetra.notification.free.MainActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import dev.classes.SharedPrefer;
import dev.classes.TorchCounter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TorchCounter.class)
public class SettingsSectionsTest {


	@Before
	public void setUp() {
		// Resets the counters and installs a new paused executor, so sequences queued by earlier
		// tests cannot run inside this one.
		TorchCounter.queueFlashes();
		// Sliders move only while this static flag is set; it persists across tests, so it is set
		// anew each time.
		MainActivity.horizontalSwipe = true;
	}

	static void save(String key, String value) {
		// Values are saved before start() so a new activity reads them while building its
		// sections.
		SharedPrefer.getInstance(RuntimeEnvironment.getApplication()).SaveSharedPreference(key, value);
	}

	static View section(MainActivity activity, int container) {
		// Searches only within one fragment's view, because sections reuse ids such as button1,
		// checkBox1 and seekBar1.
		return activity.getSupportFragmentManager().findFragmentById(container).getView();
	}

	static void drag(View slider, float toX) {
		// The drag starts 10 px in from the slider's left edge; toX is in slider coordinates, so
		// twice the width overshoots the end and a negative value undershoots the start.
		touch(slider, MotionEvent.ACTION_DOWN, 10, 10);
		touch(slider, MotionEvent.ACTION_MOVE, toX, 10);
		touch(slider, MotionEvent.ACTION_UP, toX, 10);
	}

	/** Presses the test button and lets the flash it starts run to its end. */
	private void testFlash(View section, boolean pressAgain) {
		View test = section.findViewById(R.id.button1);
		test.performClick();
		// While a flash is pending the test button shows switch_2_off; after the sequence has run
		// and the main looper is idle it must be back to switch_2_on.
		assertEquals(R.drawable.switch_2_off, background(test));
		// Advances the main looper clock 400 ms before any second press while the sequence itself
		// still waits in the paused executor.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		if (pressAgain)
			test.performClick();
		TorchCounter.finishFlashes();
		assertEquals(R.drawable.switch_2_on, background(test));
	}

	@Test
	public void leavingTheScreenDuringATestFlashIsSafe() {
		// Presses the test buttons of the call and SMS sections in both orders and destroys each
		// activity with its flashes still queued.
		int[][] orders = {{R.id.callProfile, R.id.smsProfile}, {R.id.smsProfile, R.id.callProfile}};
		for (int[] order : orders) {
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			section(controller.get(), order[0]).findViewById(R.id.button1).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
			section(controller.get(), order[1]).findViewById(R.id.button1).performClick();
			controller.pause().stop().destroy();
		}
		// Idling after both activities are gone lets delayed main-thread work from the flashes run
		// after the views are destroyed; only two sequences may have been queued across the four
		// presses.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(2, TorchCounter.finishFlashes());
	}

	@Test
	public void ringerModeTogglesFlipTheirKeys() {
		// Only notif_silent is seeded, as "0", so the loop's before values assume the other two
		// unset keys behave as "1".
		save("notif_silent", "0");
		View profile = section(start(), R.id.soundProfile);
		int[] buttons = {R.id.button1, R.id.button2, R.id.button3};
		String[] keys = {"notif_normal", "notif_vibro", "notif_silent"};
		int[] on = {R.drawable.left_button_, R.drawable.center_button_, R.drawable.right_button_};
		int[] off = {R.drawable.left_button, R.drawable.center_button, R.drawable.right_button};
		assertEquals(off[2], background(profile.findViewById(buttons[2])));
		for (int i = 0; i < 3; i++) {
			View button = profile.findViewById(buttons[i]);
			// Each first click inverts the stored value and the drawable follows, the underscored
			// drawable meaning on; the second click restores the start value.
			String before = i == 2 ? "0" : "1";
			button.performClick();
			assertEquals(before.equals("1") ? "0" : "1", pref(keys[i]));
			assertEquals(before.equals("1") ? off[i] : on[i], background(button));
			button.performClick();
			assertEquals(before, pref(keys[i]));
		}
	}

	@Test
	public void callSettingsStoreTheirKeysAndTestTheFlash() {
		save("notif_call_outg", "0");
		save("notif_call_time", "25");
		View calls = section(start(), R.id.callProfile);
		CheckBox incoming = (CheckBox) calls.findViewById(R.id.checkBox1);
		CheckBox outgoing = (CheckBox) calls.findViewById(R.id.checkBox2);
		// notif_call_incom is unset yet the box is checked, so an unset key counts as on.
		assertTrue(incoming.isChecked());
		assertFalse(outgoing.isChecked());
		incoming.performClick();
		outgoing.performClick();
		assertEquals("0", pref("notif_call_incom"));
		assertEquals("1", pref("notif_call_outg"));

		View count = calls.findViewById(R.id.seekBar1);
		drag(count, count.getWidth() * 2);
		// Dragging past either end clamps the call count to the range 1 to 30.
		assertEquals("30", pref("notif_call_count"));
		drag(count, 0);
		assertEquals("1", pref("notif_call_count"));
		View time = calls.findViewById(R.id.seekBar2);
		drag(time, time.getWidth());
		// The time slider runs from 25 to 1000, and a point left of the slider gives the minimum.
		assertEquals("1000", pref("notif_call_time"));
		drag(time, -5);
		assertEquals("25", pref("notif_call_time"));

		testFlash(calls, false);
		// The count was last dragged to 1, so the test flash is one on/off pair of setParameters
		// calls, after which the camera is released.
		assertEquals(2, TorchCounter.toggles);
		assertTrue(TorchCounter.last.isReleased());

		TorchCounter.toggles = 0;
		// Pressing the button again during the 400 ms wait stops the flash before the queued
		// sequence toggles the torch at all.
		testFlash(calls, true);
		assertEquals(0, TorchCounter.toggles);
	}

	@Test
	public void smsEventAndAlarmSectionsUseTheirOwnKeys() {
		MainActivity activity = start();
		int[] containers = {R.id.smsProfile, R.id.eventReaminderProfile, R.id.alarmProfile};
		int[] titles = {R.string.sms, R.string.event_calendar, R.string.alarm};
		int[] checks = {R.string.sms_notifications, R.string.notif_event_reaminder, R.string.alarm_notif};
		String[] keys = {"notif_sms", "notif_event_calendar", "notif_alarm"};
		// The three sections share one layout and differ only in title, label and key prefix; each
		// must store its own on/off, count and time keys, with minimums of 1 and 25.
		for (int i = 0; i < 3; i++) {
			View section = section(activity, containers[i]);
			assertEquals(activity.getString(titles[i]), ((TextView) section.findViewById(R.id.textView1)).getText());
			assertEquals(activity.getString(checks[i]), ((TextView) section.findViewById(R.id.textView4)).getText());
			section.findViewById(R.id.checkBox1).performClick();
			assertEquals("0", pref(keys[i]));
			drag(section.findViewById(R.id.seekBar1), 0);
			assertEquals("1", pref(keys[i] + "_count"));
			drag(section.findViewById(R.id.seekBar2), 0);
			assertEquals("25", pref(keys[i] + "_time"));
		}

		TorchCounter.toggles = 0;
		// The count is saved after the slider was dragged to 1; 6 toggles show the test button
		// reads the stored 3 at press time, 3 flashes of one on/off pair each.
		save("notif_alarm_count", "3");
		testFlash(section(activity, R.id.alarmProfile), false);
		assertEquals(6, TorchCounter.toggles);
	}

	@Test
	public void slidersShowTheStoredValueAndMoveOnlyAfterASidewaysSwipe() {
		save("notif_sms_count", "7");
		MainActivity activity = start();
		View slider = section(activity, R.id.smsProfile).findViewById(R.id.seekBar1);
		Canvas canvas = new Canvas(Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888));
		slider.draw(canvas);
		// The first text drawn on the slider must be the stored count 7.
		assertEquals("7", shadowOf(canvas).getDrawnTextEvent(0).text);

		MainActivity.horizontalSwipe = false;
		// With horizontalSwipe cleared the drag is ignored and the stored count stays 7.
		drag(slider, 0);
		assertEquals("7", pref("notif_sms_count"));

		View scroll = activity.findViewById(R.id.scrollView1);
		// A 200 px sideways swipe on the scroll view sets horizontalSwipe again.
		touch(scroll, MotionEvent.ACTION_DOWN, 50, 100);
		touch(scroll, MotionEvent.ACTION_UP, 250, 100);
		touch(slider, MotionEvent.ACTION_DOWN, 10, 10);
		// While the slider is held down the scroll view refuses touch events, so the page does not
		// scroll under the drag.
		assertFalse(scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		touch(slider, MotionEvent.ACTION_MOVE, 0, 10);
		touch(slider, MotionEvent.ACTION_UP, 0, 10);
		assertEquals("1", pref("notif_sms_count"));
		// After the slider is released the scroll view accepts touches again.
		assertTrue(scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
	}
}
