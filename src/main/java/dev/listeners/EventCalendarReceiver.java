/*
 * Flashes the light when a calendar event reminder broadcast arrives and the notif_event_calendar
 * preference is on, reading the flash count and time from stored preferences.
 */
package dev.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dev.classes.FlashLight;
import dev.classes.SharedPrefer;

public class EventCalendarReceiver extends BroadcastReceiver
{
        @Override
        public void onReceive(Context context, Intent intent) {
                // Any other action delivered to this receiver is ignored.
                String action = intent.getAction();
                // Flash on a fired calendar event reminder when enabled
                if (action.equals("android.intent.action.EVENT_REMINDER")) {

                        // The switch defaults to "1" when unset, and the count and time default to
                        // "5" and "100"; stored values that are not numbers make Integer.valueOf
                        // throw.
                        if(SharedPrefer.getInstance(context).GetSharedPreference("notif_event_calendar", "1").equals("1")){
                                FlashLight.getInstance().flash(context,Integer.valueOf(SharedPrefer.getInstance(context).GetSharedPreference("notif_event_calendar_count", "5")),Integer.valueOf(SharedPrefer.getInstance(context).GetSharedPreference("notif_event_calendar_time", "100")),null);
                        }

                }
        }
}
