/*
 * Reacts to two LiveData streams of the settings screen, chosen by kind. Kind 0 receives a Pair of
 * a Nivel and a float; it checks the matching design radio button and moves volumeSlider to the
 * float. Any other kind receives a Nivel and shows a toast naming the chosen design. Both kinds
 * ignore null values.
 */
package app.practice.listener;

import com.telderia.adivinacolor.R;
import android.util.Pair;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.chess3.Nivel;
import com.telderia.adivinacolor.view.modulo.ConfiguracionActivity;

/**
 * LiveData observer for ConfiguracionActivity.
 */
public final class ConfigObserver implements Observer {
    public final int kind;  // 0 = diseño y tamaño, otro = disenoPreferencia
    public final ConfiguracionActivity activity;

    public ConfigObserver(ConfiguracionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        ConfiguracionActivity activity = this.activity;
        switch (kind) {
            case 0: {  // diseño y tamaño
                Pair<Nivel, Float> nivelPair = (Pair<Nivel, Float>) value;
                if (nivelPair != null) {
                    int ordinal = nivelPair.first.ordinal();
                    // Ordinal 0 checks the first radio and ordinal 1 the second. Any other ordinal
                    // leaves both radios as they are, but the slider below is still updated.
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            activity.firstOptionRadio.setChecked(false);
                            activity.secondOptionRadio.setChecked(true);
                        }
                    } else {
                        activity.firstOptionRadio.setChecked(true);
                        activity.secondOptionRadio.setChecked(false);
                    }
                    float tamanoLetra = nivelPair.second;
                    activity.volumeSlider.setValue(tamanoLetra);
                }
                return;
            }
            default: {  // disenoPreferencia
                Nivel disenoPreferencia = (Nivel) value;
                // DisenoRadioListener posts null before each new design. This check skips that
                // reset, so only the real value shows a toast.
                if (disenoPreferencia != null) {
                    switch (disenoPreferencia.ordinal()) {
                        case 0:
                            Toast.makeText(activity, activity.getResources().getString(R.string.diseno_basico_elegido), Toast.LENGTH_SHORT).show();
                            return;
                        case 1:
                            Toast.makeText(activity, activity.getResources().getString(R.string.diseno_experto_elegido), Toast.LENGTH_SHORT).show();
                            return;
                        // Ordinals past 1 show no toast.
                        default:
                            return;
                    }
                }
                return;
            }
        }
    }
}
