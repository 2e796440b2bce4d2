package com.n.ibrahim.rescuesms;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps one PowerKeyPressedReceiver registered for screen on and off while it runs, so that its
 * count adds up across presses of the power key.
 */
public class PowerKeyService extends Service {

    PowerKeyPressedReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new PowerKeyPressedReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
