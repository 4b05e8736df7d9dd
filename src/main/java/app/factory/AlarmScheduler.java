package app.factory;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;
import com.telderia.adivinacolor.vista.AlarmaReceiver;

/**
 * Schedules the daily reminder alarm. The PendingIntent (code 1001 to AlarmaReceiver) is the one
 * AlarmClickListener cancels.
 */
public final class AlarmScheduler {

    private AlarmScheduler() {
    }

    public static void scheduleAlarm(long time) {
        Context context = ConfiguracionAplicacion.appContext;
        // A time already past today starts the daily alarm tomorrow.
        if (time < System.currentTimeMillis()) {
            time += AlarmManager.INTERVAL_DAY;
        }
        Intent intent = new Intent(context, AlarmaReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1001, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
