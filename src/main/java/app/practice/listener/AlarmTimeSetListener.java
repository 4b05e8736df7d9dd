/*
 * Turns the time picked in the dialog into a timestamp. It saves the timestamp under
 * "alarma_time", shows the time as HH:mm on the settings screen and passes the timestamp to
 * AlarmScheduler.
 */
package app.practice.listener;

import com.telderia.adivinacolor.R;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;
import android.widget.Toast;

import app.factory.AlarmScheduler;
import app.puzzle.DrawableResolver;
import com.telderia.adivinacolor.view.modulo.ConfiguracionActivity;

import java.util.Calendar;

public final class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final ConfiguracionActivity activity;

    public AlarmTimeSetListener(ConfiguracionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hora, int minuto) {
        String tiempo;
        ConfiguracionActivity configuracionActivity = activity;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hora);
        calendar.set(Calendar.MINUTE, minuto);
        calendar.set(Calendar.SECOND, 0);
        // The date fields keep today's date, so picking 7:05 gives 07:05:00 of the current day,
        // even when that time has already passed.
        long alarmaTime = calendar.getTimeInMillis();
        SharedPreferences.Editor editor = DrawableResolver.getInstance().store.editor;
        editor.putLong("alarma_time", alarmaTime);
        editor.commit();
        // The fields are zero-padded, so hour 7 and minute 5 display as "07:05".
        tiempo = String.format("%02d:%02d", Integer.valueOf(hora), Integer.valueOf(minuto));
        Toast.makeText(configuracionActivity, configuracionActivity.getResources().getString(R.string.alarma_fijada) + " " + tiempo, Toast.LENGTH_LONG).show();
        configuracionActivity.alarmTimeText.setText(tiempo);
        // The value is committed before scheduling, so the stored timestamp and the scheduled one
        // are the same millis.
        AlarmScheduler.scheduleAlarm(alarmaTime);
    }
}
