/*
 * Tests StudyViewModel's scoring directly, with no screen. advance adds one point to a phase and
 * returns the ProgressState posted to resultLiveData. In the assertions, result 3 marks an
 * ordinary point, 1 the point that completes an exercise, 4 a point on an exercise already
 * complete, and 2 the point that raises the level.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.chess3.Ayuda;
import chess.model.ProgressState;
import study.StudyViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Study progress: each right answer adds a point, a full exercise is done, and the level goes up when all are. */
@RunWith(RobolectricTestRunner.class)
public class StudyProgressTest {

    @Before
    public void setUp() {
        Stores.reset();
    }

    /**
     * getValue returns the latest value posted, so reading right after advancePhase gives this
     * point's state.
     */
    private static ProgressState advance(StudyViewModel study, Ayuda phase) {
        study.advancePhase(phase);
        return (ProgressState) study.resultLiveData.getValue();
    }

    @Test
    public void exercisesAdvanceUnlockAndTheLevelGoesUpWhenEveryOneReachesItsPoints() {
        StudyViewModel study = new StudyViewModel();
        App app = App.getInstance();
        assertEquals(1, app.getCurrentLevel());

        assertEquals(3, advance(study, Ayuda.MATE).result);
        assertEquals(1, app.getCount(Ayuda.MATE));
        // Starts at 2 because the first point was scored above, and stops one short so the next
        // advance completes MATE.
        for (int point = 2; point < Ayuda.MATE.puntos; point++) {
            advance(study, Ayuda.MATE);
        }
        assertFalse(app.isPhaseUnlocked(Ayuda.MATE));
        assertEquals(1, advance(study, Ayuda.MATE).result);
        assertTrue(app.isPhaseUnlocked(Ayuda.MATE));
        assertFalse(app.isPhaseUnlocked(Ayuda.DIME_COLOR));
        // a finished exercise keeps its points
        assertEquals(4, advance(study, Ayuda.MATE).result);
        // MATE was advanced puntos + 1 times, yet the total equals puntos: the extra point added
        // nothing.
        assertEquals(Ayuda.MATE.puntos, app.getTotalScore());

        ProgressState last = null;
        // Fills each phase in enum order and leaves both loops on the level-raising point, since
        // once the level rises every count is 0 again and the while would start over.
        all:
        for (Ayuda phase : Ayuda.values()) {
            while (app.getCount(phase) < phase.puntos) {
                last = advance(study, phase);
                if (last.result == 2) {
                    break all;
                }
            }
        }
        assertEquals(2, last.result);
        assertEquals(2, last.points);
        assertEquals(2, app.getLevelProgress());
        assertEquals(2, app.getCurrentLevel());
        for (Ayuda phase : Ayuda.values()) {
            assertEquals(0, app.getCount(phase));
        }
        // the points of the level passed: 40 + 30 + 20 + 15 + 10 + 5
        assertEquals(120, app.getTotalScore());
    }
}
