/*
 * Notification step of the alarm. Started by AlarmaReceiver through startForegroundService, it
 * builds one notification with the default alarm ringtone, a fixed vibration pattern and the app
 * icon, and posts it. On Android 8 and later it first makes sure a channel exists and also calls
 * startForeground, which a service started that way must do. On older versions it only posts the
 * notification.
 */
package com.telderia.adivinacolor.vista;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.view.modulo.ConfiguracionActivity;

/**
 * Builds and posts the alarm notification with the alarm ringtone. Tapping it opens
 * the settings screen, where the alarm is set.
 */
@SuppressWarnings("deprecation")
public class AlarmaService extends IntentService {
    /**
     * Holds the last notification built: the same object passed to notify and, on Android 8 and
     * later, to startForeground.
     */
    public Notification notificacion;

    public AlarmaService() {
        super("SERVICE");
    }

    /**
     * TargetApi only quiets lint for the API 26 calls; the SDK_INT check below is what keeps them
     * from running on older versions.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(this, ConfiguracionActivity.class);
        Resources r = this.getResources();
        // The device's default alarm sound, used instead of the notification sound.
        final Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        CharSequence tickerMsg = this.getString(R.string.txtAlarmaMsj);
        int notificationID;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The app name serves as both the channel ID and the visible channel name.
            String NOTIFICATION_CHANNEL_ID = this.getApplicationContext().getString(R.string.app_name);
            CharSequence channelName = this.getApplicationContext().getString(R.string.app_name);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null)
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only once. Its vibration settings cannot be changed by the
            // app after creation, so the pattern here takes effect only the first time.
            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(true);
                // Milliseconds alternating between waiting and vibrating, beginning with a 100 ms
                // wait.
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            // Reuses a settings screen already at the top instead of stacking a new one.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT refreshes an existing pending intent with request code 0 instead
            // of making a second one. FLAG_IMMUTABLE is mandatory when targeting Android 12 or
            // later.
            PendingIntent resultNotifyIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            final CharSequence tickerMsgSeq = this.getString(R.string.app_name);
            // Caps the text at 5 * 1024 = 5120 characters: a 6000-character string keeps its first
            // 5120, while shorter text and null pass through.
            builder.setContentTitle((tickerMsgSeq == null) || (this.getString(R.string.app_name).length() <= 5 * 1024) ? tickerMsgSeq : this.getString(R.string.app_name).subSequence(0, 5 * 1024));
            builder.setCategory(Notification.CATEGORY_SERVICE);
            builder.setSmallIcon(R.drawable.ic_splashscreen);
            builder.setContentText((tickerMsg == null) || (tickerMsg.length() <= 5 * 1024) ? tickerMsg : tickerMsg.subSequence(0, 5 * 1024));
            Bitmap originalBmap = BitmapFactory.decodeResource(r, R.drawable.ic_splashscreen);
            builder.setLargeIcon(originalBmap);
            // On Android 8 and later, sound and vibration come from the channel, so the defaults,
            // sound and vibrate set on this builder do not override it.
            builder.setDefaults(Notification.DEFAULT_ALL);
            // Tapping the notification also dismisses it.
            builder.setAutoCancel(true);
            builder.setSound(notificationSound);
            builder.setContentIntent(resultNotifyIntent);
            long[] v = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            builder.setVibrate(v);
            notificacion = builder.build();
            notificationID = 0;
            notificationManager.notify(notificationID, notificacion);
            // Required shortly after start because AlarmaReceiver started this service with
            // startForegroundService; it uses ID 1, while notify above used ID 0.
            startForeground(1, notificacion);
        } else {
            // Before Android 8, ContextCompat.startForegroundService falls back to startService,
            // so no startForeground call is needed and there are no channels.
            notificationID = 1;
            PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, notificationID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // A null channel ID is accepted here because channels do not exist on these versions.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, (String) null);
            builder.setContentIntent(notificationPendingIntent);
            builder.setSmallIcon(R.drawable.ic_splashscreen);
            Bitmap originalBmap = BitmapFactory.decodeResource(r, R.drawable.ic_splashscreen);
            builder.setLargeIcon(originalBmap);
            builder.setSound(notificationSound);
            builder.setAutoCancel(true);
            final CharSequence tickerMsgSeq = this.getString(R.string.app_name);
            builder.setContentTitle((tickerMsgSeq == null) || (this.getString(R.string.app_name).length() <= 5 * 1024) ? tickerMsgSeq : this.getString(R.string.app_name).subSequence(0, 5 * 1024));
            builder.setCategory(Notification.CATEGORY_SERVICE);
            builder.setContentText((tickerMsg == null) || (tickerMsg.length() <= 5 * 1024) ? tickerMsg : tickerMsg.subSequence(0, 5 * 1024));
            notificacion = builder.build();
            notificationManager.notify(notificationID, notificacion);
        }
    }
}
