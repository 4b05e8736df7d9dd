/*
 * Runs one of two actions on the target chosen by opcode, passing it the int value. Opcode 0
 * reports a font retrieval failure to a ResourcesCompat.FontCallback, with value as the reason.
 * Any other opcode treats the target as a PracticarMatesActivity and opens that activity again,
 * with value as the nivelMates extra.
 */
package app.tasks;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import app.ui.BaseActivity;

import com.telderia.adivinacolor.view.modulo.mates.PracticarMatesActivity;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public final class IntArgRunnable implements Runnable {

    public final int opcode;
    public final Object target;
    public final int value;

    /**
     * Arguments come in the order value, opcode, target, which differs from the field order.
     */
    public IntArgRunnable(int value, int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
        this.value = value;
    }

     @Override public final void run() {final int arg = value; final Object obj =target;switch (opcode) { case 0: ((ResourcesCompat.FontCallback) obj).onFontRetrievalFailed(arg); break;
         default: {
             int defaultLevel = PracticarMatesActivity.DEFAULT_LEVEL;
            BaseActivity activity = (PracticarMatesActivity) obj;
            // Clears busy and hides levelImage before leaving for the next screen.
            activity.busy = false;
            activity.levelImage.setVisibility(View.GONE);
            // The level travels to the next activity as a decimal string.
            String levelText = String.valueOf(arg);
            AbstractMap.SimpleEntry<String, String>[] entries = new AbstractMap.SimpleEntry[]{new AbstractMap.SimpleEntry<>("nivelMates", levelText)};
            HashMap<String, String> extras = new HashMap<>(1);
            for (AbstractMap.SimpleEntry<String, String> entry : entries) {
                String key = Objects.requireNonNull(entry.getKey());
                // Rejects null keys, null values and repeated keys; the map is then passed on
                // wrapped read-only.
                if (extras.put(key, Objects.requireNonNull(entry.getValue())) != null) {
                    throw new IllegalArgumentException("duplicate key: " + key);
                }
            }
            activity.openActivityWithExtras(PracticarMatesActivity.class, Collections.unmodifiableMap(extras));
         }
     }}
 }
