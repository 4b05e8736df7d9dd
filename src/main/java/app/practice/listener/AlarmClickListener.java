/*
 * Handles the two alarm buttons of the settings screen, chosen by kind. Kind 0 checks the
 * calendar-write permission. If it is granted, it opens a 24-hour time picker whose choice goes to
 * AlarmTimeSetListener; if not, it shows a notice and asks for the permission. Any other kind
 * cancels the pending alarm broadcast, removes the stored "alarma_time" and clears the time shown
 * on screen.
 */
package app.practice.listener;

import com.telderia.adivinacolor.R;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.puzzle.DrawableResolver;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;
import com.telderia.adivinacolor.view.modulo.ConfiguracionActivity;
import com.telderia.adivinacolor.vista.AlarmaReceiver;

import java.util.Calendar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class AlarmClickListener implements View.OnClickListener {
    public final int kind; // 0=editar, otro=borrar

    public final ConfiguracionActivity activity;

    public AlarmClickListener(ConfiguracionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ConfiguracionActivity configuracionActivity = activity;
                // 0 is PackageManager.PERMISSION_GRANTED, so the picker opens only while the
                // permission is held.
                if (ContextCompat.checkSelfPermission(configuracionActivity, "android.permission.WRITE_CALENDAR") == 0) {
                    Calendar calendar = Calendar.getInstance();
                    int hora = calendar.get(Calendar.HOUR_OF_DAY);
                    int minuto = calendar.get(Calendar.MINUTE);
                    // The picker starts at the current hour and minute, and the final true selects
                    // 24-hour mode; the dialog is kept in activity.alarmDialog.
                    configuracionActivity.alarmDialog = new TimePickerDialog(configuracionActivity, new AlarmTimeSetListener(configuracionActivity), hora, minuto, true);
                    configuracionActivity.alarmDialog.setTitle(configuracionActivity.getString(R.string.alarma_titulo));
                    configuracionActivity.alarmDialog.show();
                } else {
                    Toast.makeText(configuracionActivity, configuracionActivity.getResources().getString(R.string.alarma_permiso), Toast.LENGTH_LONG).show();
                    // Request code 1 identifies this request in the activity's permission-result
                    // callback. Nothing here reopens the picker after a grant, so the user taps
                    // again.
                    ActivityCompat.requestPermissions(configuracionActivity, new String[]{"android.permission.WRITE_CALENDAR"}, 1);
                }
                break;
            }
            default: {
                ConfiguracionActivity configuracionActivity = activity;
                Intent intent = new Intent(configuracionActivity, AlarmaReceiver.class);
                // AlarmManager.cancel matches on the intent and the request code, so
                // AlarmaReceiver and 1001 must match the values used when the alarm was scheduled.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(configuracionActivity, 1001, intent, 335544320);

                // AlarmScheduler sets the alarm through the app's context, so it is cancelled there.
                AlarmManager alarmManager = (AlarmManager) ConfiguracionAplicacion.appContext.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null)
                    alarmManager.cancel(pendingIntent);

                // The synchronous commit removes the key before the toast and the text update run.
                SharedPreferences.Editor editor = DrawableResolver.getInstance().store.editor;
                editor.remove("alarma_time");
                editor.commit();
                Toast.makeText(configuracionActivity, configuracionActivity.getResources().getString(R.string.alarma_cancelada), Toast.LENGTH_LONG).show();
                configuracionActivity.alarmTimeText.setText("");
                break;
            }
        }
    }
}
