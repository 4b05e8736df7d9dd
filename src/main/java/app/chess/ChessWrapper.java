/*
 * Wraps a preferences object chosen by an integer kind and provides operations over it: trophy
 * progress with day streaks, the saved language, and the current game's FEN, side and solo flag.
 * The int constructor creates or reuses one static preferences instance per kind, so every wrapper
 * of the same kind writes through the same object. Each method casts the wrapped object to the
 * type it needs, so a wrapper holding another type fails that cast. Every write goes through the
 * wrapped editor and commits at once.
 */
package app.chess;

import android.content.SharedPreferences;
import android.util.Pair;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.chess3.Logro;
import app.preferences.AppPreferences;
import app.preferences.NotationPreferences;
import app.preferences.StudyPreferences;
import app.preferences.TrophyPreferences;

public final class ChessWrapper {
    public static ChessWrapper instanceK;
    public static ChessWrapper instanceL;
    public static ChessWrapper instance;
    /**
     * Cached kind-18 wrapper returned by getInstanceN.
     */
    public static ChessWrapper notationSecondaryInstance;
    /**
     * Cached kind-19 wrapper returned by getInstance.
     */
    public static ChessWrapper studyTertiaryInstance;
    public static ChessWrapper appTertiaryInstance;
    public static ChessWrapper trophySecondaryInstance;
    /**
     * Kind code that chose the wrapped object. The two-argument constructor stores it without
     * checking it against the target.
     */
    public final int kind;
    public final Object wrapped;

    /**
     * The instance is created with kind 18 on the first call and then reused, and it shares
     * NotationPreferences.notationInstance with any other kind-18 wrapper.
     */
    public static ChessWrapper getInstanceN() {
        if (notationSecondaryInstance == null) {
            notationSecondaryInstance = new ChessWrapper(18);
        }
        return notationSecondaryInstance;
    }

    /**
     * Builds the kind-19 wrapper on the first call and reuses it after that. It wraps
     * StudyPreferences.gamePracticeInstance, which the FEN, side and solo setters expect.
     */
    public static ChessWrapper getInstance() {
        if (studyTertiaryInstance == null) {
            studyTertiaryInstance = new ChessWrapper(19);
        }
        return studyTertiaryInstance;
    }

    /**
     * Wraps the target directly and skips the kind switch, so the caller must pass an object whose
     * type matches the methods it will call.
     */
    public ChessWrapper(Object target, int kind) {
        this.kind = kind;
        this.wrapped = target;
    }

    /**
     * Adds one occurrence to the trophy's progress and saves it. It returns false without writing
     * when the trophy is already unlocked, so a true result means this call brought the count up
     * to logro.dias.
     */
    public boolean recordTrophyAccumulation(Logro logro) {
        if (logro == null) {
            throw new NullPointerException("trofeo is marked non-null but is null");
        }
        if (isTrophyUnlocked(logro)) {
            return false;
        }

        TrophyPreferences preferences = (TrophyPreferences) this.wrapped;

        // The pair holds the stored count and the stored date string for this trophy.
        Pair<Integer, String> progreso_actual = preferences.getTrophyProgress(logro);
        Integer numero_actual = progreso_actual.first;
        String fecha_de_cumplimiento = progreso_actual.second;
        DateFormat formato_de_fecha = logro.formatoFecha;
        // A streak with no stored date takes today's date, formatted with the trophy's own format,
        // so that the parse below has a value. Other trophies keep an empty string, and that empty
        // string is still saved below.
        if (fecha_de_cumplimiento == null || fecha_de_cumplimiento.isEmpty()) {
            if (logro == Logro.PLAY_ONE_WEEK_IN_A_ROW || logro == Logro.PLAY_ONE_MONTH_IN_A_ROW) {
                fecha_de_cumplimiento = formato_de_fecha.format(Calendar.getInstance().getTime());
            } else {
                fecha_de_cumplimiento = "";
            }
        }

        if (logro == Logro.PLAY_ONE_WEEK_IN_A_ROW || logro == Logro.PLAY_ONE_MONTH_IN_A_ROW) {
            Calendar calendario_hoy = Calendar.getInstance();
            Date fechaCumplimiento;
            try {
                // If the stored string does not match the trophy's format, the error is rethrown
                // as IllegalArgumentException with the string in its message.
                fechaCumplimiento = formato_de_fecha.parse(fecha_de_cumplimiento);
            } catch (ParseException excepcion) {
                throw new IllegalArgumentException(
                        Logro.etiqueta + " No se pudo convertir la fecha "
                                + fecha_de_cumplimiento + " a Date",
                        excepcion
                );
            }
            Calendar calendarioCumplimiento = Calendar.getInstance();
            calendarioCumplimiento.setTime(fechaCumplimiento);
            // the last day played: the start date plus the count less one
            calendarioCumplimiento.add(Calendar.DATE, numero_actual - 1);

            // Playing again on a day already counted leaves the pair unchanged, but the pair is
            // still written back below.
            if (numero_actual > 0 && Logro.mismoDia(calendario_hoy, calendarioCumplimiento)) {
                // Se jugó varias veces en el día de hoy, no se modifica el progreso
                progreso_actual = new Pair<>(numero_actual, fecha_de_cumplimiento);
            } else {
                // The streak grows when a new one starts (count 0) or when the stored start date
                // plus the stored count lands on today. Example: a start on the 10th with count 3 gives the 13th, so playing on
                // the 13th stores 4, and playing on the 14th starts a new streak of 1 dated the
                // 14th.
                calendarioCumplimiento.add(Calendar.DATE, 1);

                if (numero_actual == 0 || Logro.mismoDia(calendario_hoy, calendarioCumplimiento)) {
                    // incrementamos el progreso
                    progreso_actual = new Pair<>(numero_actual + 1, fecha_de_cumplimiento);
                } else {
                    // no tenemos progreso
                    progreso_actual = new Pair<>(1, formato_de_fecha.format(calendario_hoy.getTime()));
                }
            }
        } else {
            // Non-streak trophies only count up and keep their date string. For example, a count
            // of 4 becomes 5.
            progreso_actual = new Pair<>(++numero_actual, fecha_de_cumplimiento);
        }

        int progreso_final = progreso_actual.first;
        String infoParaElAcumulado = progreso_actual.second;

        // The count is written through TrophyPreferences, and the date string is written
        // separately under its own key right after it.
        preferences.setTrophyProgress(logro, progreso_final);
        if (infoParaElAcumulado == null) {
            throw new NullPointerException("informacionParaElAcumulado is marked non-null but is null");
        }

        // The key is the fixed prefix followed by the logro's string form, so each trophy keeps
        // its own date entry.
        String clave = "trofeo_Informacion_para_el_acumulado_" + logro;
        SharedPreferences.Editor editor = preferences.editor;
        editor.putString(clave, infoParaElAcumulado);
        editor.commit();

        // Reads the progress again, so the result reflects the count that was just written.
        return isTrophyUnlocked(logro);
    }

    /**
     * Returns the stored "lenguaje" value. When none is stored, it returns the default locale's
     * language code, for example "en" on a device with an English locale.
     */
    public String getSavedLanguage() {
        AppPreferences preferences = (AppPreferences) this.wrapped;

        Locale locale = Locale.getDefault();
        String idioma_por_defecto = locale.getLanguage();
        return preferences.preferences.getString("lenguaje", idioma_por_defecto);
    }

    /**
     * Stores the position of the game in progress. A null FEN is rejected before anything is
     * written.
     */
    public void saveCurrentFen(String fen) {
        if (fen == null) {
            throw new NullPointerException("fen is marked non-null but is null");
        }
        StudyPreferences preferences = (StudyPreferences) wrapped;

        SharedPreferences.Editor editor = preferences.editor;
        editor.putString("fen_de_partida_en_curso", fen);
        editor.commit();
    }

    /**
     * Stores which side the user plays as a boolean, where true means white.
     */
    public void setPlayingWhite(boolean isWhite) {
        StudyPreferences preferences = (StudyPreferences) wrapped;

        SharedPreferences.Editor editor = preferences.editor;
        editor.putBoolean("juego_con_blancas", isWhite);
        editor.commit();
    }

    public void setSoloGame(boolean solo) {
        StudyPreferences preferences = (StudyPreferences) wrapped;

        SharedPreferences.Editor editor = preferences.editor;
        editor.putBoolean("juego_solo", solo);
        editor.commit();
    }

    /**
     * The trophy counts as unlocked once its stored count reaches logro.dias. For example, with
     * dias 7, a count of 7 or more gives true.
     */
    public boolean isTrophyUnlocked(Logro logro) {
        if (logro == null) {
            throw new NullPointerException("trofeo is marked non-null but is null");
        }

        TrophyPreferences preferences = (TrophyPreferences) this.wrapped;

        Pair<Integer, String> progreso = preferences.getTrophyProgress(logro);
        return progreso.first >= logro.dias;
    }

    /**
     * Kinds 15 to 21 each map to a static field on a preferences class. The object is created with
     * the argument shown the first time it is needed and then shared by every wrapper of that
     * kind. Any other kind wraps null, so methods on such a wrapper throw NullPointerException
     * when they use it.
     */
    public ChessWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                if (AppPreferences.ratingInstance == null) {
                    AppPreferences.ratingInstance = new AppPreferences(0);
                }
                this.wrapped = AppPreferences.ratingInstance;
                return;
            case 16:
                if (NotationPreferences.stopwatchInstance == null) {
                    NotationPreferences.stopwatchInstance = new NotationPreferences(0);
                }
                this.wrapped = NotationPreferences.stopwatchInstance;
                return;
            case 17:
                if (AppPreferences.languageInstance == null) {
                    AppPreferences.languageInstance = new AppPreferences(1);
                }
                this.wrapped = AppPreferences.languageInstance;
                return;
            case 18:
                if (NotationPreferences.notationInstance == null) {
                    NotationPreferences.notationInstance = new NotationPreferences(1);
                }
                this.wrapped = NotationPreferences.notationInstance;
                return;
            case 19:
                if (StudyPreferences.gamePracticeInstance == null) {
                    StudyPreferences.gamePracticeInstance = new StudyPreferences(2);
                }
                this.wrapped = StudyPreferences.gamePracticeInstance;
                return;
            case 20:
                if (AppPreferences.dropdownStatusInstance == null) {
                    AppPreferences.dropdownStatusInstance = new AppPreferences(2);
                }
                this.wrapped = AppPreferences.dropdownStatusInstance;
                return;
            case 21:
                if (TrophyPreferences.trophyInstance == null) {
                    TrophyPreferences.trophyInstance = new TrophyPreferences(1);
                }
                this.wrapped = TrophyPreferences.trophyInstance;
                return;
            // The library kinds a shrinker merged in are left out (README).
            default:
                this.wrapped = null;
                return;
        }
    }

}
