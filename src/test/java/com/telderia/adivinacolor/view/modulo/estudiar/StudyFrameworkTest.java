/*
 * Tests the frame that all exercises share, through the square-colour exercise: a wrong answer, a
 * round that times out, the last point of an exercise with its trophy and rating prompt, and the
 * last point of a level. Each test writes progress for the method read in setUp before opening the
 * exercise, so one answer reaches the case under test. answer clicks the right or wrong colour for
 * the asked square. nextStarted takes started intents past permission requests, and delays run by
 * moving the main looper's clock.
 */
package com.telderia.adivinacolor.view.modulo.estudiar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.chess.ChessWrapper;
import app.chess2.Square;
import app.chess3.Ayuda;
import app.chess3.TamanoTablero;
import app.preferences.AppPreferences;
import app.preferences.NotationPreferences;
import app.preferences.StudyPreferences;
import com.telderia.adivinacolor.R;
import data.App;
import data.Stores;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The exercise frame, through the square-colour exercise: wrong answer, timeout, an exercise
 * completed (trophy, rating, next locked exercise) and a level completed.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyFrameworkTest {

    private StudyPreferences preferences;
    private TamanoTablero method;

    @Before
    public void setUp() {
        Stores.reset();
        preferences = StudyPreferences.getInstance();
        // Progress is keyed by this method, so every write below uses it.
        method = preferences.getStudyMethod();
    }

    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Square answer(DimeColorActivity exercise, boolean right) {
        Square square = (Square) exercise.practiceViewModel.answerLiveData.getValue();
        // square.light == right is true for a light square answered right or a dark square
        // answered wrong, and both cases click the light button; for example, a dark square with
        // right false clicks mc_map_btn_one.
        exercise.findViewById(square.light == right ? R.id.mc_map_btn_one : R.id.mc_map_btn_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return square;
    }

    /** The next screen the exercise started, past the request for the notification permission. */
    private static Intent nextStarted(DimeColorActivity exercise) {
        Intent next;
        // Takes started intents one by one, newest first, until one is not a permission request;
        // the intents it skips are used up.
        do {
            next = shadowOf(exercise).getNextStartedActivity();
        } while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    @Test
    public void aWrongAnswerAndATimeoutScoreNothingAndBringANewSquare() {
        // Puts a fresh wrapper in the notation slot and commits con_cronometro as true, so the
        // exercise opens with its round timer running.
        ChessWrapper.instanceL = new ChessWrapper(16);
        ((NotationPreferences) ChessWrapper.instanceL.wrapped).editor.putBoolean("con_cronometro", true).commit();
        DimeColorActivity exercise = ExercisesTest.open(DimeColorActivity.class, R.id.study2_card);
        String incorrect = exercise.getString(R.string.dime_color_incorrecto);

        // A wrong answer shows the incorrect toast and the wrong image, and answer returns the
        // square that was asked.
        Square asked = answer(exercise, false);
        assertEquals(incorrect, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, exercise.wrongImage.getVisibility());
        // Two seconds later the wrong image is gone and a different square is asked.
        wait(2);
        assertEquals(View.GONE, exercise.wrongImage.getVisibility());
        Square next = (Square) exercise.practiceViewModel.answerLiveData.getValue();
        assertNotEquals(asked, next);
        assertTrue(exercise.phaseText.getText().toString().endsWith(" sec."));

        // The round's time runs out: the answer shows and a new round follows
        wait((int) (Ayuda.DIME_COLOR.tiempo / 1000) + 1);
        assertEquals(exercise.getString(R.string.busca_casillas_tiempo, 1,
                exercise.getString(R.string.busca_casillas_tiempo_finalizado)), exercise.phaseText.getText().toString());
        // On timeout colorView shows the right colour of the pending square and the incorrect
        // toast is shown again.
        assertEquals(exercise.getString(next.light ? R.string.dime_color_blancas : R.string.dime_color_negras),
                exercise.colorView.getText().toString());
        assertEquals(incorrect, ShadowToast.getTextOfLatestToast());
        // Three more seconds clear the shown colour and ask a new square; the count is still 0
        // because neither answer scored.
        wait(3);
        assertEquals(View.GONE, exercise.wrongImage.getVisibility());
        assertEquals("", exercise.colorView.getText().toString());
        assertNotEquals(next, exercise.practiceViewModel.answerLiveData.getValue());
        assertEquals(0, App.getInstance().getCount(Ayuda.DIME_COLOR));
    }

    @Test
    public void aCompletedExerciseGivesATrophyAsksForARatingAndOpensTheNextLockedOne() {
        // One point short of the target, so one right answer completes the exercise; the stored
        // progress also keeps the help dialog closed.
        preferences.setProgress(method, Ayuda.DIME_COLOR, Ayuda.DIME_COLOR.puntos - 1);
        DimeColorActivity exercise = ExercisesTest.open(DimeColorActivity.class, R.id.study2_card);
        assertFalse(exercise.okDialog.isShowing());

        answer(exercise, true);
        assertEquals(exercise.getString(R.string.estudio_superado, exercise.getPhaseLabel()), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, exercise.levelImage.getVisibility());
        // Completing the exercise marks its phase unlocked in App.
        assertTrue(App.getInstance().isPhaseUnlocked(Ayuda.DIME_COLOR));
        // The trophy toast follows two seconds after the completion toast, and the rating dialog
        // two seconds after that.
        wait(2);
        assertEquals(exercise.getString(R.string.trofeo_conseguido, exercise.getString(R.string.logro_fase_completada)),
                ShadowToast.getTextOfLatestToast());
        wait(2);
        assertTrue(exercise.ratingDialog.isShowing());

        // Accepting stores calificacion as true in the rating preferences and starts both the
        // store page and the next exercise.
        exercise.ratingDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((AppPreferences) ChessWrapper.instanceK.wrapped).preferences.getBoolean("calificacion", false));
        // The shadow hands back the latest start first: the store page follows the next exercise
        Intent store = nextStarted(exercise);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));
        assertEquals(DimePosicionActivity.class.getName(), nextStarted(exercise).getComponent().getClassName());
    }

    @Test
    public void onAPhoneWithNoStoreAcceptingTheRatingStillOpensTheNextExercise() {
        preferences.setProgress(method, Ayuda.DIME_COLOR, Ayuda.DIME_COLOR.puntos - 1);
        DimeColorActivity exercise = ExercisesTest.open(DimeColorActivity.class, R.id.study2_card);
        answer(exercise, true);
        wait(4);
        // Only the app's own screens can be opened now
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        exercise.ratingDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DimePosicionActivity.class.getName(), nextStarted(exercise).getComponent().getClassName());
    }

    @Test
    public void onceRatedTheNextLockedExerciseOpensWithoutAsking() {
        // Puts a fresh wrapper in the rating slot with calificacion already true, so the frame
        // does not ask for a rating.
        ChessWrapper.instanceK = new ChessWrapper(15);
        ((AppPreferences) ChessWrapper.instanceK.wrapped).editor.putBoolean("calificacion", true).commit();
        // With DIME_POSICION already full, the exercise opened after the colour one is
        // DimeMovimientoActivity instead of DimePosicionActivity.
        preferences.setProgress(method, Ayuda.DIME_POSICION, Ayuda.DIME_POSICION.puntos);
        preferences.setProgress(method, Ayuda.DIME_COLOR, Ayuda.DIME_COLOR.puntos - 1);
        DimeColorActivity exercise = ExercisesTest.open(DimeColorActivity.class, R.id.study2_card);

        answer(exercise, true);
        wait(4);
        assertFalse(exercise.ratingDialog.isShowing());
        assertEquals(DimeMovimientoActivity.class.getName(), nextStarted(exercise).getComponent().getClassName());
    }

    @Test
    public void theLastPointOfALevelOpensTheNextLevel() {
        // Fills every exercise, then puts the colour exercise one point short, so its right answer
        // is the level's last point.
        for (Ayuda phase : Ayuda.values()) {
            preferences.setProgress(method, phase, phase.puntos);
        }
        preferences.setProgress(method, Ayuda.DIME_COLOR, Ayuda.DIME_COLOR.puntos - 1);
        DimeColorActivity exercise = ExercisesTest.open(DimeColorActivity.class, R.id.study2_card);

        answer(exercise, true);
        // The level-up toast names level 2, the current level becomes 2 and the counts go back to
        // 0.
        assertEquals(exercise.getString(R.string.jugando_dudasExcesivas, 2), ShadowToast.getTextOfLatestToast());
        assertEquals(2, App.getInstance().getCurrentLevel());
        assertEquals(0, App.getInstance().getCount(Ayuda.DIME_COLOR));
        wait(2);
        assertEquals(exercise.getString(R.string.trofeo_conseguido, exercise.getString(R.string.logro_nivel_completado)),
                ShadowToast.getTextOfLatestToast());
        wait(2);
        // Passing a level shows no rating dialog, and the colour exercise opens again for the new
        // level.
        assertFalse(exercise.ratingDialog.isShowing());
        assertEquals(DimeColorActivity.class.getName(), nextStarted(exercise).getComponent().getClassName());
    }
}
