package dev.listeners;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps one CallListener for the life of the service, so calls flash while the app is closed.
 */
public class CallDetectService extends Service
{
        private CallListener callListener;

        @Override
        public void onCreate() {
                super.onCreate();
                callListener = new CallListener(this);
                callListener.start();
        }

        @Override
        public void onDestroy() {
                // The listener stops before the service ends, so no call flashes after destroy.
                callListener.stop();
                super.onDestroy();
        }

        @Override
        public IBinder onBind(Intent intent) {
                // Started only, never bound.
                return null;
        }
}
