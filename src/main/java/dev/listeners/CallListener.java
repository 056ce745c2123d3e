/*
 * Turns phone call activity into flashes: start registers a call-state listener and an
 * outgoing-call receiver, and stop removes both. The state listener flashes while an incoming call
 * rings and stops the flash once the call is answered or ends. The incoming and inCall flags carry
 * state between callbacks. Outgoing calls get a short flash of their own.
 */
package dev.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import dev.classes.FlashLight;
import dev.classes.SharedPrefer;

public class CallListener{

    private TelephonyManager tm;
    private CallStateListener callStateListener;
    private OutgoingReceiver outgoingReceiver;
    /**
     * Set when the phone rings and cleared on idle, so it marks a call that began as incoming.
     */
    boolean incoming = false;
    /**
     * True only when an incoming call went off-hook, so the idle branch knows the flash was
     * already stopped.
     */
    boolean inCall = false;
    private Context ctx;
    public CallListener(Context ctx)
    {
        this.ctx = ctx;
        callStateListener = new CallStateListener();
        outgoingReceiver = new OutgoingReceiver();
    }

    public void start()
    {
        tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
        ctx.registerReceiver(outgoingReceiver, intentFilter);
    }

    /**
     * Must follow start, since tm is only assigned there; unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    public void stop()
    {
        tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        ctx.unregisterReceiver(outgoingReceiver);
    }

    private class CallStateListener extends PhoneStateListener
    {
        @Override
        public void onCallStateChanged(int state, String incomingNumber)
        {
            switch(state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    System.out.println("CALL_STATE_RINGING");

                    incoming = true;
                    if(SharedPrefer.getInstance(ctx).GetSharedPreference("notif_call_incom", "1").equals("1")){
                        FlashLight.getInstance().flash(ctx, Integer.valueOf(SharedPrefer.getInstance(ctx).GetSharedPreference("notif_call_count", "5")), Integer.valueOf(SharedPrefer.getInstance(ctx).GetSharedPreference("notif_call_time", "100")),null);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("CALL_STATE_OFFHOOK");
                    // Going off-hook without a ring first is an outgoing call, and the flash
                    // started by the outgoing receiver is left running.
                    if(incoming)
                    {
                        FlashLight.getInstance().stopFlash();
                        System.out.println("CALL_STATE_OFFHOOK");
                        inCall = true;
                    }


                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // Stops the flash for a ring that ended without being answered, since an
                    // answered call already stopped it at off-hook. For example, RINGING then IDLE
                    // stops it here, while RINGING, OFFHOOK, IDLE does not.
                    if(incoming && !inCall)
                    {
                        FlashLight.getInstance().stopFlash();
                        System.out.println("CALL_STATE_IDLE");
                    }
                    incoming = false;
                    inCall = false;

                    break;
                default:
                    break;
            }
        }
    }

    public class OutgoingReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(SharedPrefer.getInstance(ctx).GetSharedPreference("notif_call_outg", "1").equals("1")){
                // Uses the shared call count preference but a fixed time of 25 in place of
                // notif_call_time.
                FlashLight.getInstance().flash(ctx, Integer.valueOf(SharedPrefer.getInstance(ctx).GetSharedPreference("notif_call_count", "5")), 25,null);
            }


        }
    }
}
