/*
 * Wraps one of two SharedPreferences files with a shared editor. It also maps the stored
 * "notacion" string to an int code and back.
 */
package app.preferences;

import android.content.SharedPreferences;

import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

public final class NotationPreferences {
    public static NotationPreferences stopwatchInstance;
    public static NotationPreferences notationInstance;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    // The type selects which preferences file is used.
    public NotationPreferences(int type) {
        // 1 opens "NotacionPreferencia"; any other value opens "CronometroPreferencia".
        switch (type) {
            case 1:
                preferences = ConfiguracionAplicacion.appContext.getSharedPreferences("NotacionPreferencia", 0);
                break;
            default:
                preferences = ConfiguracionAplicacion.appContext.getSharedPreferences("CronometroPreferencia", 0);
                break;
        }
        editor = preferences.edit();
    }

    // Notation values: 1 = LONG_ALGEBRAICA, 2 = SHORT_ALGEBRAICA.
    public int getNotation() {
        // A missing key yields "SHORT_ALGEBRAICA", so a fresh install returns 2. Any stored text
        // other than the two known names throws IllegalArgumentException.
        String notationAsText = preferences.getString("notacion", "SHORT_ALGEBRAICA");
        int name;
        if (notationAsText == null) {
            throw new NullPointerException("Name is null");
        } else if (notationAsText.equals("LONG_ALGEBRAICA")) {
            name = 1;
        } else if (notationAsText.equals("SHORT_ALGEBRAICA")) {
            name = 2;
        } else {
            throw new IllegalArgumentException("No enum constant com.telderia.adivinacolor.model.estructura.Notacion." + notationAsText);
        }
        return name;
    }

    public void setNotation(int notation) {
        // 0 is rejected up front. Any other value besides 1 or 2 reaches "throw null", which
        // raises NullPointerException.
        if (notation == 0) {
            throw new NullPointerException("notacion is marked non-null but is null");
        }
        String notationAsText;
        switch (notation) {
            case 1:
                notationAsText = "LONG_ALGEBRAICA";
                break;
            case 2:
                notationAsText = "SHORT_ALGEBRAICA";
                break;
            default:
                throw null;
        }
        editor.putString("notacion", notationAsText);
        // commit writes to disk synchronously before returning; its boolean result is ignored.
        editor.commit();
    }
}
