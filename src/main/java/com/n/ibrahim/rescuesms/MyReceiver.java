/*
 * Starts the optional background services when a broadcast arrives: the power-key service if the
 * "con" flag in the "menu" preferences is true, and MyServices if the "do" flag in the "shake"
 * preferences is true. The two checks are independent, so either, both or neither service may
 * start.
 */
package com.n.ibrahim.rescuesms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class MyReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = context.getSharedPreferences("menu",Context.MODE_PRIVATE);
        if(sp.contains("con"))  {
            if (sp.getBoolean("con", false)) {
                context.startService(new Intent(context, PowerKeyService.class));

            }
        }
            SharedPreferences spd = context.getSharedPreferences("shake",Context.MODE_PRIVATE);
            if(spd.contains("do")){
            if(spd.getBoolean("do",false)) {
                context.startService(new Intent(context,MyServices.class));
            }

            }

    }
}
