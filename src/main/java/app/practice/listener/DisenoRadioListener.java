/*
 * Saves the design picked in the radio group as "BASICO" or "EXPERTO" under "diseno". It then
 * pushes the matching Nivel into the view model's disenoPreferencia LiveData. Checked ids other
 * than the two design buttons change nothing.
 */
package app.practice.listener;

import com.telderia.adivinacolor.R;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import app.chess3.Nivel;
import com.telderia.adivinacolor.view.modulo.ConfiguracionActivity;

public final class DisenoRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ConfiguracionActivity activity;

    public DisenoRadioListener(ConfiguracionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // commit() writes synchronously, so the stored choice is in place before the LiveData
        // observers run.
        if (checkedId == R.id.design_first) {
            SharedPreferences.Editor editor = activity.configuracionViewModel.resolver.store.editor;
            editor.putString("diseno", "BASICO");
            editor.commit();
            // Reset first so observers are notified even when the value is unchanged
            activity.configuracionViewModel.disenoPreferencia.setValue(null);
            activity.configuracionViewModel.disenoPreferencia.setValue(Nivel.BASICO);
            return;
        }
        if (checkedId == R.id.design_second) {
            SharedPreferences.Editor editor = activity.configuracionViewModel.resolver.store.editor;
            editor.putString("diseno", "EXPERTO");
            editor.commit();
            activity.configuracionViewModel.disenoPreferencia.setValue(null);
            activity.configuracionViewModel.disenoPreferencia.setValue(Nivel.EXPERTO);
            return;
        }
    }
}
