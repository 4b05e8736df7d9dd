/*
 * Holds one SharedPreferences file and a single editor for it, chosen by an int type. Static
 * fields are available to cache one instance for each of the three files.
 */
package app.preferences;

import android.content.SharedPreferences;

import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

public final class AppPreferences {
    public static AppPreferences ratingInstance;
    public static AppPreferences languageInstance;
    public static AppPreferences dropdownStatusInstance;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    // The type selects which preferences file is used.
    public AppPreferences(int type) {
        // 1 opens "LenguajePreferencia" and 2 opens "StatusDesplegablesEnMenuPreferencia"; any
        // other value, including 0, opens "CalificacionPreferencia". All use mode 0, private to
        // the app.
        switch (type) {
            case 1:
                preferences = ConfiguracionAplicacion.appContext.getSharedPreferences("LenguajePreferencia", 0);
                break;
            case 2:
                preferences = ConfiguracionAplicacion.appContext.getSharedPreferences("StatusDesplegablesEnMenuPreferencia", 0);
                break;
            default:
                preferences = ConfiguracionAplicacion.appContext.getSharedPreferences("CalificacionPreferencia", 0);
                break;
        }
        // One editor is kept for the object's lifetime, so writes from separate calls share it.
        editor = preferences.edit();
    }

}
