/*
 * Sends the phone-state changes and broadcasts the app listens for and counts the torch toggles
 * each causes, with TorchCounter holding every flash sequence until toggles() runs it. Incoming
 * calls pass through CallDetectService and the telephony shadow; outgoing calls, alarms, calendar
 * reminders and SMS arrive as broadcasts to receivers in the manifest. Each flash is one on/off
 * pair, so expected toggles are twice the stored count, and storing "0" under a section's key must
 * stop its flash.
 */
package dev.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.norvetra.notification.free.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

import dev.classes.SharedPrefer;
import dev.classes.TorchCounter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TorchCounter.class)
public class ListenersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TorchCounter.queueFlashes();
	}

	private void save(String key, String value) {
		SharedPrefer.getInstance(context).SaveSharedPreference(key, value);
	}

	/** Lets the flashes started so far run to their end and returns the torch toggles they made. */
	private int toggles() {
		// Idles first so callbacks and broadcasts posted to the main looper can queue their
		// flashes, then runs them and clears the counters for the next check.
		shadowOf(Looper.getMainLooper()).idle();
		TorchCounter.finishFlashes();
		int toggles = TorchCounter.toggles;
		TorchCounter.reset();
		return toggles;
	}

	private int broadcast(Intent intent) {
		context.sendBroadcast(intent);
		return toggles();
	}

	@Test
	public void incomingCallFlashesUntilAnsweredOrMissed() {
		save("notif_call_count", "2");
		save("notif_call_time", "1");
		Intent start = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedService();
		// The service is built from the intent the activity started, as the system would run it.
		ServiceController<CallDetectService> service = Robolectric.buildService(CallDetectService.class, start).create().startCommand(0, 1);
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

		// A ring that goes idle before the looper runs makes no toggles.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(0, toggles());
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
		// A ring left ringing flashes the stored count of 2, so 4 toggles.
		assertEquals(4, toggles());
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);

		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
		// Answering before the looper runs also leaves no flash.
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals(0, toggles());
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);

		save("notif_call_incom", "0");
		// With notif_call_incom off a ring makes no flash.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
		assertEquals(0, toggles());
		save("notif_call_incom", "1");
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);

		// After the service is destroyed its listener is stopped, so a ring makes no flash.
		service.destroy();
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
		assertEquals(0, toggles());
	}

	@Test
	public void outgoingCallFlashesWithTheCallCountAndShortFlashes() {
		save("notif_call_count", "2");
		save("notif_call_time", "1000");
		Robolectric.buildService(CallDetectService.class).create().startCommand(0, 1);
		long began = System.currentTimeMillis();
		// The stored count of 2 gives 4 toggles, yet the run takes under a second despite a stored
		// time of 1000 ms, so outgoing calls keep the count but not that time.
		assertEquals(4, broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)));
		assertTrue(System.currentTimeMillis() - began < 1000);

		save("notif_call_outg", "0");
		assertEquals(0, broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)));
	}

	@Test
	public void alarmFlashesWithItsSettings() {
		save("notif_alarm_count", "3");
		save("notif_alarm_time", "1");
		// 3 flashes give 6 toggles.
		assertEquals(6, broadcast(new Intent("com.android.deskclock.ALARM_ALERT")));
		save("notif_alarm", "0");
		assertEquals(0, broadcast(new Intent("com.android.deskclock.ALARM_ALERT")));
	}

	@Test
	public void calendarReminderFlashesWithItsSettings() {
		// Reminders carry a content: URI; Robolectric hands on broadcasts to the manifest's
		// receivers by action alone, so the URI is checked against the manifest's filter here.
		Intent reminder = new Intent("android.intent.action.EVENT_REMINDER", Uri.parse("content://com.android.calendar/1"));
		assertEquals(EventCalendarReceiver.class.getName(),
				context.getPackageManager().queryBroadcastReceivers(reminder, 0).get(0).activityInfo.name);
		reminder.setData(null);
		save("notif_event_calendar_count", "2");
		save("notif_event_calendar_time", "1");
		// 2 flashes give 4 toggles.
		assertEquals(4, broadcast(reminder));
		save("notif_event_calendar", "0");
		assertEquals(0, broadcast(reminder));
	}

	@Test
	public void smsFlashesWithItsSettings() {
		save("notif_sms_count", "1");
		save("notif_sms_time", "1");
		// One SMS flash is one on/off pair, 2 toggles.
		assertEquals(2, broadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")));
		save("notif_sms", "0");
		assertEquals(0, broadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")));
	}
}
