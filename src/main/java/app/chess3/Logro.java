/*
 * Lists the achievements, each constant storing a day count of 7, 30 or 1, plus a static helper
 * that compares two calendars by calendar day.
 */
package app.chess3;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Logros que se pueden conseguir en el juego.
 */
public enum Logro {
    PLAY_ONE_WEEK_IN_A_ROW(7),
    PLAY_ONE_MONTH_IN_A_ROW(30),
    COMPLETE_A_STUDY_PHASE(1),
    COMPLETE_A_LEVEL(1),
    WIN_ONCE_AGAINST_THE_PC(1),
    WIN_ONCE_AGAINST_A_FRIEND(1);

    public static final String etiqueta = "[" + Logro.class.getSimpleName() +"]";

    /**
     * Each constant has its own day-month-year formatter, fixed to Locale.ROOT so output does not
     * follow the default locale.
     */
    public final SimpleDateFormat formatoFecha = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT);
    public final int dias;

    Logro(int dias) {
        this.dias = dias;
    }

    /**
     * True only when year, month and day of month all match, so different times on the same day
     * compare equal.
     */
    public static boolean mismoDia(final Calendar fecha1, final Calendar fecha2) {
        return fecha1.get(Calendar.YEAR) == fecha2.get(Calendar.YEAR) &&
                fecha1.get(Calendar.MONTH) == fecha2.get(Calendar.MONTH) &&
                fecha1.get(Calendar.DAY_OF_MONTH) == fecha2.get(Calendar.DAY_OF_MONTH);
    }
}
