/*
 * Stores study settings and progress in one of three SharedPreferences files. Keys are built from
 * lower-cased enum names, so renaming an enum constant orphans its saved values. Writes commit
 * immediately, and reads fall back to fixed defaults.
 */
package app.preferences;

import app.chess3.Ayuda;
import app.chess3.Dificultad;
import app.chess3.TamanoTablero;

import android.content.SharedPreferences;

import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import lombok.NonNull;

public final class StudyPreferences {
    public static StudyPreferences matePracticeProgressInstance;
    public static StudyPreferences studyInstance;
    public static StudyPreferences gamePracticeInstance;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    // The type selects which preferences file is used.
    public StudyPreferences(int type) {
        // 1 opens "EstudioPreferencia" and 2 opens "PracticarPartidaPreferencia"; any other value
        // opens "AvanceEnPracticarMatesPreferencia".
        switch (type) {
            case 1:
                preferences = ConfiguracionAplicacion.appContext.getSharedPreferences("EstudioPreferencia", 0);
                break;
            case 2:
                preferences = ConfiguracionAplicacion.appContext.getSharedPreferences("PracticarPartidaPreferencia", 0);
                break;
            default:
                preferences = ConfiguracionAplicacion.appContext.getSharedPreferences("AvanceEnPracticarMatesPreferencia", 0);
                break;
        }
        editor = preferences.edit();
    }

    /**
     * Creates the type-1 instance lazily and caches it in studyInstance; the other two static
     * fields are not filled here.
     */
    public static StudyPreferences getInstance() {
        if (studyInstance == null) {
            studyInstance = new StudyPreferences(1);
        }
        return studyInstance;
    }

    public void setLevel(@NonNull TamanoTablero metodoDeEstudio, int level) {
        // A method constant named _4_X_4 gives the key "nivel__4_x_4".
        editor.putInt("nivel_" + metodoDeEstudio.name().toLowerCase(), level);
        editor.commit();
    }

    public void setChosenLevel(@NonNull TamanoTablero metodoDeEstudio, int chosenLevel) {
        editor.putInt("elegido_nivel_" + metodoDeEstudio.name().toLowerCase(), chosenLevel);
        editor.commit();
    }

    public void setProgress(@NonNull TamanoTablero metodoDeEstudio, @NonNull Ayuda faseDeEstudio, int level) {
        // The key joins both names: "avance_" + method + "_" + phase, all lower case.
        String studyMethodAsHumanWord = metodoDeEstudio.name().toLowerCase();
        String studyPhaseAsText = faseDeEstudio.name().toLowerCase();
        editor.putInt("avance_" + studyMethodAsHumanWord + "_" + studyPhaseAsText, level);
        editor.commit();
    }

    public int getProgress(@NonNull TamanoTablero metodoDeEstudio, @NonNull Ayuda faseDeEstudio) {
        // Builds the same key as setProgress and returns 0 for a pair that was never saved.
        return preferences.getInt("avance_" + metodoDeEstudio.name().toLowerCase() + "_" + faseDeEstudio.name().toLowerCase(), 0);
    }

    public Dificultad getDifficulty() {

        String defaultDifficulty = "DIFICIL";

        String difficultyAsText = preferences.getString("dificultad", defaultDifficulty);
        // valueOf throws IllegalArgumentException if the stored text is not a Dificultad constant
        // name; a missing key uses "DIFICIL".
        return Dificultad.valueOf(difficultyAsText);

    }

    public TamanoTablero getStudyMethod() {
        String defaultStudyMethod = "_4_X_4";

        String elegidoAsText = preferences.getString("metodo_de_estudio", defaultStudyMethod);
        // A missing key uses "_4_X_4". Unlike the lower-cased key parts above, the stored value
        // must match the constant name exactly, case included.
        return TamanoTablero.valueOf(elegidoAsText);
    }
}
