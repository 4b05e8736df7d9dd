/*
 * Tests the day-streak rule of recordTrophyAccumulation on the week trophy, using a wrapper built
 * with 21 over trophy preferences. The streak helper writes a day count and a start date in the
 * trophy's date format. Each record then either extends the streak, restarts it at 1 after a gap,
 * or returns true once the week is reached.
 */
package app.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.chess3.Logro;
import app.preferences.TrophyPreferences;
import data.Stores;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The day-streak rule of the week and month trophies. */
@RunWith(RobolectricTestRunner.class)
public class TrophyStreakTest {

    private ChessWrapper trophies;
    private TrophyPreferences store;

    @Before
    public void setUp() {
        Stores.reset();
        trophies = new ChessWrapper(21);
        // The store is cast so the test can write progress and the start date directly.
        store = (TrophyPreferences) trophies.wrapped;
    }

    /** Stores a streak of {@code count} days that started {@code daysAgo} days ago. */
    private void streak(Logro logro, int count, int daysAgo) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -daysAgo);
        store.setTrophyProgress(logro, count);
        store.editor.putString("trofeo_Informacion_para_el_acumulado_" + logro,
                logro.formatoFecha.format(start.getTime())).commit();
    }

    @Test
    public void playingOnConsecutiveDaysUnlocksTheWeekAndAGapStartsAgain() {
        Logro week = Logro.PLAY_ONE_WEEK_IN_A_ROW;
        // A second record on the same day counts nothing: progress stays 1.
        assertFalse(trophies.recordTrophyAccumulation(week));
        assertFalse(trophies.recordTrophyAccumulation(week));
        assertEquals(1, (int) store.getTrophyProgress(week).first);

        // Three days from a start three days ago leave no gap, so today makes a fourth.
        streak(week, 3, 3);
        assertFalse(trophies.recordTrophyAccumulation(week));
        assertEquals(4, (int) store.getTrophyProgress(week).first);

        // Two days from a start four days ago miss the last two days, so the streak restarts at 1.
        streak(week, 2, 4);
        trophies.recordTrophyAccumulation(week);
        assertEquals(1, (int) store.getTrophyProgress(week).first);

        // Six days plus today make seven, which unlocks the week trophy.
        streak(week, 6, 6);
        assertTrue(trophies.recordTrophyAccumulation(week));
    }
}
