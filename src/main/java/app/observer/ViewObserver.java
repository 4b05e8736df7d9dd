/*
 * Binds LiveData values to menu screens: each instance casts the activity and the value according
 * to kind, then writes text, wave progress or trophy images. Kind 3 expects an Integer, kind 4 a
 * map from level 1..4 to (progress, limit), and any other kind a list of Logro whose ordinals pick
 * the image views.
 */
package app.observer;

import android.util.Pair;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.view.DashboardActivity;
import com.telderia.adivinacolor.view.modulo.DashboardPracticarMatesActivity;

import java.util.List;
import java.util.Map;

import app.chess3.Logro;
import app.ui.BaseActivity;

/**
 * Shows a menu screen's values; {@code kind} picks the screen: 3 the dashboard's total score,
 * 4 the mates menu's level progress, 5 the unlocked trophies. Null values are skipped.
 */
public final class ViewObserver implements Observer<Object> {
    /**
     * Indexed by Logro ordinal, so ordinals 0..5 map to the six trophy image views in order.
     */
    private static final int[] TROPHY_IMAGES = {R.id.imgLogro1, R.id.imgLogro2, R.id.imgLogro3,
            R.id.imgLogro4, R.id.imgLogro5, R.id.imgLogro6};

    public final BaseActivity activity;
    public final int kind;

    public ViewObserver(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * The raw Object is cast differently per kind, which the unchecked-warning suppression covers.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        if (value == null) {
            return;
        }
        // An activity of the wrong type for the kind fails with ClassCastException at the cast
        // below.
        switch (kind) {
            case 3: {
                DashboardActivity dashboard = (DashboardActivity) activity;
                dashboard.titleText.setText(dashboard.getString(R.string.puntuacion_total, (Integer) value));
                break;
            }
            case 4: {
                DashboardPracticarMatesActivity menu = (DashboardPracticarMatesActivity) activity;
                Map<Integer, Pair<Integer, Integer>> records = (Map<Integer, Pair<Integer, Integer>>) value;
                String text = menu.getString(R.string.texto_nivel_mates);
                // Progress and limit per level; the wave runs from 0 to 1000.
                Pair<Integer, Integer> record = records.get(1);
                menu.practiceLevelText1.setText(String.format(text, 1, record.first, record.second));
                // Progress is multiplied before dividing so integer division keeps precision: 3 of
                // 12 solved gives 3 * 1000 / 12 = 250.
                menu.waveView1.setProgress(record.first * 1000 / record.second);
                record = records.get(2);
                menu.practiceLevelText2.setText(String.format(text, 2, record.first, record.second));
                menu.waveView2.setProgress(record.first * 1000 / record.second);
                record = records.get(3);
                menu.practiceLevelText3.setText(String.format(text, 3, record.first, record.second));
                menu.waveView3.setProgress(record.first * 1000 / record.second);
                record = records.get(4);
                menu.practiceLevelText4.setText(String.format(text, 4, record.first, record.second));
                menu.waveView4.setProgress(record.first * 1000 / record.second);
                break;
            }
            // Trophies are only ever set to the unlocked image here; views of trophies missing
            // from the list keep whatever image they already had.
            default: {
                for (Logro logro : (List<Logro>) value) {
                    ImageView image = activity.findViewById(TROPHY_IMAGES[logro.ordinal()]);
                    image.setImageResource(R.drawable.trofeo_conseguido);
                }
                break;
            }
        }
    }
}
