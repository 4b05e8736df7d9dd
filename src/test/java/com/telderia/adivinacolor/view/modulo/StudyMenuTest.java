/*
 * Drives the study menu through Robolectric the way a user reaches it, by clicking the dashboard's
 * study card, so the menu gets the same launch intent the app builds. The exercise tests reuse
 * openMenu and click a card on the menu it returns. Each test starts from reset stores, so the
 * menu sees level 1 and no points unless the test writes preferences first. The menu reads them
 * when it is created, so any such write must happen before openMenu.
 */
package com.telderia.adivinacolor.view.modulo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.chess3.Ayuda;
import app.chess3.TamanoTablero;
import app.preferences.StudyPreferences;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.view.DashboardActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.MateActivity;
import data.App;
import data.Stores;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The study menu, opened from the dashboard's study card. */
@RunWith(RobolectricTestRunner.class)
public class StudyMenuTest {

    /**
     * Runs before each test so the singletons holding preferences and the current level are
     * rebuilt for this test's application instead of keeping the previous test's values.
     */
    @Before
    public void setUp() {
        Stores.reset();
    }

    /** Opens the study menu the way a user does: the dashboard's study card. */
    public static DashboardEstudiarActivity openMenu() {
        // setup() takes the dashboard through create, start and resume, so its views exist and a
        // click on them is handled.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.study).performClick();
        // The click may post its work to the main looper; idling runs that work before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DashboardEstudiarActivity.class.getName(), next.getComponent().getClassName());
        // The menu is built from the intent the dashboard started, so it sees whatever extras the
        // dashboard put in it.
        return Robolectric.buildActivity(DashboardEstudiarActivity.class, next).setup().get();
    }

    /**
     * Casts the found view to TextView, so the id passed must name a text view of the menu.
     */
    private static String text(DashboardEstudiarActivity menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    @Test
    public void firstVisitShowsTheInfoALockedLevelSaysSoAndACardOpensItsExercise() {
        DashboardEstudiarActivity menu = openMenu();
        // With nothing stored the menu treats the visit as the first one and opens its info dialog
        // by itself.
        assertTrue(menu.infoDialog.isShowing());
        assertTrue(text(menu, R.id.text1).contains("a1") && text(menu, R.id.text1).contains("d4"));
        // Counters read "points / target"; with fresh stores every count starts at 0.
        assertEquals("0 / 40", text(menu, R.id.text2));
        assertEquals("0 / 5", text(menu, R.id.text7));

        // study3 asks for level 2 while only level 1 is reached, so the menu only shows the
        // locked-level toast, and study1 only says level 1 is already chosen.
        menu.findViewById(R.id.study3).performClick();
        assertEquals(menu.getString(R.string.nivel_no_desbloqueado, 2), ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.study1).performClick();
        assertEquals(menu.getString(R.string.nivel_ya_elegido, 1), ShadowToast.getTextOfLatestToast());
        assertEquals(1, App.getInstance().getCurrentLevel());

        menu.findViewById(R.id.study_card).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MateActivity.class.getName(), next.getComponent().getClassName());
        // Back leads to the dashboard
        menu.getOnBackPressedDispatcher().onBackPressed();
        // getNextStartedActivity removes the intent it returns, so this read sees only what Back
        // started.
        next = shadowOf(menu).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void progressFillsTheCardsAndAReachedLevelBecomesTheChosenOne() {
        StudyPreferences preferences = StudyPreferences.getInstance();
        TamanoTablero method = preferences.getStudyMethod();
        // Progress is stored per study method, so it is written under the method the menu will
        // read, before the menu is opened.
        preferences.setLevel(method, 2);
        preferences.setProgress(method, Ayuda.DIME_COLOR, 10);
        preferences.setProgress(method, Ayuda.MEMORIZA_POSICION, 3);
        DashboardEstudiarActivity menu = openMenu();
        // With progress stored the first-visit dialog stays closed.
        assertFalse(menu.infoDialog.isShowing());
        assertEquals("10 / 40", text(menu, R.id.text2));
        assertEquals("3 / 15", text(menu, R.id.text6));

        // study2 now names a reached level: clicking it makes 2 the current level and starts the
        // menu again so it is drawn for that level.
        menu.findViewById(R.id.study2).performClick();
        assertEquals(2, App.getInstance().getCurrentLevel());
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(DashboardEstudiarActivity.class.getName(), next.getComponent().getClassName());
    }
}
