/*
 * Checks that Logro.mismoDia compares calendar days only: two times on one day match, while the
 * next day or the same day a year earlier do not.
 */
package app.chess3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.Test;

/** The day rule that the trophy streaks rest on. */
public class LogroTest {

    @Test
    public void mismoDiaIgnoresTimeOfDayButNotTheDate() {
        Calendar morning = new GregorianCalendar(2024, Calendar.MARCH, 5, 0, 1);
        Calendar night = new GregorianCalendar(2024, Calendar.MARCH, 5, 23, 59);
        // 00:01 and 23:59 sit at the two ends of one day.
        assertTrue(Logro.mismoDia(morning, night));
        assertFalse(Logro.mismoDia(morning, new GregorianCalendar(2024, Calendar.MARCH, 6, 0, 1)));
        assertFalse(Logro.mismoDia(morning, new GregorianCalendar(2023, Calendar.MARCH, 5, 0, 1)));
    }
}
