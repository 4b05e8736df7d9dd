package app.practice.listener;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.puzzle.DrawableResolver;

/**
 * Kind 0 expects a DrawableResolver target and stores the switch state. (The Chip branch a
 * shrinker merged in from the Material library is left out: see README.)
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
                // The cast fails if kind 0 is built with any other target type.
                DrawableResolver preferences = (DrawableResolver) target;
                status = isChecked;
                SharedPreferences.Editor editor = preferences.store.editor;
                editor.putBoolean("notificacion_activa", status);
                editor.commit();

                break;
            }
        }
    }
}
