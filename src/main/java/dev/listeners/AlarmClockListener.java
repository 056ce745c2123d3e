/*
 * Flashes the light when an alarm broadcast arrives and the notif_alarm preference is on, taking
 * the flash count and time from stored string preferences.
 */
package dev.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dev.classes.FlashLight;
import dev.classes.SharedPrefer;

public class AlarmClockListener extends BroadcastReceiver
{
        @Override
        public void onReceive(Context context, Intent intent) {

                // An unset preference counts as "1", so flashing stays on until the user turns it
                // off.
                if(SharedPrefer.getInstance(context).GetSharedPreference("notif_alarm", "1").equals("1")){
                        // A stored value that is not a number makes Integer.valueOf throw
                        // NumberFormatException.
                        FlashLight.getInstance().flash(context, Integer.valueOf(SharedPrefer.getInstance(context).GetSharedPreference("notif_alarm_count", "5")),Integer.valueOf(SharedPrefer.getInstance(context).GetSharedPreference("notif_alarm_time", "100")),null);
                }


        }
}
