/*
 * Reads and writes trophy counts in one of two SharedPreferences files, with keys formed from the
 * trophy's string form.
 */
package app.preferences;

import app.chess3.Logro;

import android.content.SharedPreferences;
import android.util.Pair;

import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import lombok.NonNull;

public final class TrophyPreferences {
    public static TrophyPreferences designInstance;
    public static TrophyPreferences trophyInstance;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    // The type selects which preferences file is used.
    public TrophyPreferences(int type) {
        // 1 opens "TrofeoPreferencia"; any other value opens "DisenoPreferencia".
        switch (type) {
            case 1:
                preferences = ConfiguracionAplicacion.appContext.getSharedPreferences("TrofeoPreferencia", 0);
                break;
            default:
                preferences = ConfiguracionAplicacion.appContext.getSharedPreferences("DisenoPreferencia", 0);
                break;
        }
        editor = preferences.edit();
    }

    public Pair<Integer, String> getTrophyProgress(@NonNull Logro trofeo) { //@retorno Integer es el número acumulado y la String es el mensaje de guardado "trofeo_Informacion_para_el_acumulado_" + trofeo
        // Keys use trofeo's toString. A trophy never saved gives 0 and a null message.
        int numeroAcumulado = preferences.getInt("trofeo_acumulado_" + trofeo, 0);
        String mensaje = preferences.getString("trofeo_Informacion_para_el_acumulado_" + trofeo, null);
        return new Pair<>(numeroAcumulado, mensaje);
    }

    public void setTrophyProgress(@NonNull Logro trofeo, int acumulado) {
        // Writes only the count; the message key read by getTrophyProgress is left as it is.
        editor.putInt("trofeo_acumulado_" + trofeo, acumulado);
        editor.commit();
    }
}
