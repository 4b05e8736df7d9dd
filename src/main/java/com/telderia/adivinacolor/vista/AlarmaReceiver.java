/*
 * Broadcast receiver that handles any broadcast it gets by starting AlarmaService as a foreground
 * service, which then posts the alarm notification.
 */
package com.telderia.adivinacolor.vista;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;

public class AlarmaReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, AlarmaService.class);
        // The current time in milliseconds, set as data, makes each service intent distinct.
        serviceIntent.setData(Uri.parse(new StringBuilder("custom://").append(System.currentTimeMillis()).toString()));
        // Launch the alarm service
        ContextCompat.startForegroundService(context, serviceIntent);
    }
}
