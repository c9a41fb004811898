/*
 * Passes each broadcast it receives on to notificationActionService, keeping the broadcast's
 * action and any extras. From API 26 the service is started in the foreground. That version
 * requires a service started this way to call startForeground soon after it starts.
 */
package com.solvoza.quotesoftheday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class ServiceCallReceiver extends BroadcastReceiver {
	public static final String SERVICECALLACTION = "com.solvoza.quotesoftheday.ServiceCallReceiver.SERVICECALLACTION";
	
	@Override	
	public void onReceive(Context context, Intent aIntent) {

        // Forward the broadcast's action and extras to the notification action service.
        Intent i = new Intent(context, notificationActionService.class);
        i.setAction(aIntent.getAction());
        Bundle extras = aIntent.getExtras();
        if(extras != null)
        {
            i.putExtras(extras);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
	}
}
