/*
 * Background service that, when started by AlarmaRebootReceiver, registers the saved alarm again
 * with AlarmaScheduler, using the time and ID kept in the app's private preferences.
 */
package com.telderia.adivinacolor.vista;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telderia.adivinacolor.R;

import alarmas.AlarmaScheduler;

public class AlarmaRebootService extends IntentService {
    public AlarmaRebootService() {
        super("AlarmaRebootService");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        String fromWhere = intent.getExtras().getString("caller");
        // Requests without a caller extra, or from any other caller, do nothing.
        if(fromWhere == null)
            return;
        if(fromWhere.equals("AlarmaRebootReceiver")) {
            SharedPreferences preferencias = getSharedPreferences(getString(R.string.app_name_minimo), Context.MODE_PRIVATE);
            long alarmTime = preferencias.getLong("alarmTime", 0);
            // 0 is the default for a missing key and marks that no alarm is saved; alarmID
            // likewise falls back to 0.
            if(alarmTime != 0){//Exists alarm
                int alarmID = preferencias.getInt("alarmID", 0);
                AlarmaScheduler.schedule(alarmID,alarmTime,this);
            }
        }
    }
}
