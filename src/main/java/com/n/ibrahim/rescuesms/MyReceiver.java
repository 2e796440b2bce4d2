package com.n.ibrahim.rescuesms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Starts each enabled service from saved settings; a service starts only if its flag exists and is
 * true.
 */
public class MyReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = context.getSharedPreferences("menu",Context.MODE_PRIVATE);
        if(sp.contains("con"))  {
            boolean isChec = sp.getBoolean("con", false);
            if (isChec) {
                Intent intent2 = new Intent(context, PowerKeyService.class);
                context.startService(intent2);

            }
        }
            SharedPreferences spd = context.getSharedPreferences("shake",Context.MODE_PRIVATE);
            if(spd.contains("do")){
               boolean shak =  spd.getBoolean("do",false);
            if(shak) {
                Intent i = new Intent(context,MyServices.class);
                context.startService(i);
            }

            }

    }
}
