package app.practice.listener;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.puzzle.DrawableResolver;
import com.google.android.material.chip.Chip;
import com.telderia.adivinacolor.view.modulo.ConfiguracionActivity;

/**
 * Kind 0 expects a DrawableResolver target and stores the switch state. Any other kind expects a
 * Chip and forwards the event to it.
 */
public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind; // 0=notificacion, otro=chip

    public final Object target;

    public NotificationSwitchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean status;
        Object target = this.target;
        switch (kind) {
            case 0: {
                int defaultValue = ConfiguracionActivity.defaultValue;

                // The cast fails if kind 0 is built with any other target type.
                DrawableResolver preferences = (DrawableResolver) target;
                status = isChecked;
                SharedPreferences.Editor editor = preferences.settings.editor;
                editor.putBoolean("notificacion_activa", status);
                editor.commit();

                break;
            }
            default: {
                Chip chip = (Chip) target;
                // A null chip listener means the event is dropped.
                CompoundButton.OnCheckedChangeListener listener = chip.q;
                if (listener != null)
                    listener.onCheckedChanged(buttonView, isChecked);
                break;
            }
        }
    }
}
