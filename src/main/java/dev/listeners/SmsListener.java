package dev.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dev.classes.FlashLight;
import dev.classes.SharedPrefer;

/**
 * Receives incoming SMS and flashes the light when the "notif_sms" preference is "1", which is
 * also its value when unset.
 */
public class SmsListener extends BroadcastReceiver
{
        @Override
        public void onReceive(Context context, Intent intent) {

                if(SharedPrefer.getInstance(context).GetSharedPreference("notif_sms", "1").equals("1")){
                        // Defaults are 5 flashes and time 100; a stored value that is not a whole
                        // number throws NumberFormatException here.
                        FlashLight.getInstance().flash(context, Integer.valueOf(SharedPrefer.getInstance(context).GetSharedPreference("notif_sms_count", "5")),Integer.valueOf(SharedPrefer.getInstance(context).GetSharedPreference("notif_sms_time", "100")),null);
                }


        }
}
