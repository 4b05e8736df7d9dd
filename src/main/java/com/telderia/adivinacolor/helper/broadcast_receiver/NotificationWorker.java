/*
 * Runs on a WorkManager background thread: it checks the notification flag, makes sure the
 * reminder channel exists, then posts one auto-cancelling notification whose tap opens the app's
 * launch activity.
 */
package com.telderia.adivinacolor.helper.broadcast_receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.telderia.adivinacolor.R;

/**
 * The periodic study reminder that DispatchRunnable opcode 6 enqueues: posts one notification
 * that opens the app, unless the user turned notifications off in the settings.
 */
public final class NotificationWorker extends Worker {
    /**
     * The channel the reminder is posted to, and also the id given to createNotificationChannel.
     */
    public static final String CHANNEL_ID = "recordatorio";
    /**
     * A fixed id, so each new reminder replaces one still shown instead of stacking beside it.
     */
    public static final int NOTIFICATION_ID = 9;

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters parameters) {
        super(context, parameters);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // The settings switch stores "notificacion_activa" in the design preferences; on by default.
        if (!context.getSharedPreferences("DisenoPreferencia", 0).getBoolean("notificacion_activa", true)) {
            // Success rather than retry, so WorkManager simply waits for the next period while
            // reminders are off.
            return Result.success();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating one that already exists with the same
        // values does nothing, so repeating this on each run is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // This is null when the package has no launch activity; the notification is then posted
        // without a tap action.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.recordatorio_estudio))
                .setAutoCancel(true);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
        return Result.success();
    }
}
