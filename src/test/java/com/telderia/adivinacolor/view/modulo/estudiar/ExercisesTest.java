/*
 * Opens each study exercise from its card on the study menu, answers it right and checks the
 * shared signs of a right answer. open chains the menu helper with a card click, checks which
 * screen started and builds it from that intent. assertRight checks the toast, the right-answer
 * image, the stored count and the progress bar. The tests read each expected answer from the
 * exercise's own view model or views, so they pass whatever random puzzle is drawn, and timed
 * steps run by moving the main looper's clock. One test calls the puzzle generator directly, for
 * 300 seeded rounds.
 */
package com.telderia.adivinacolor.view.modulo.estudiar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.board.FenUtils;
import app.board.MoveParser;
import app.board.RandomPicker;
import app.board.handlers.BaseStudyActivity;
import app.chess2.Square;
import chess.pieces.Pawn;
import app.chess3.Ayuda;
import chess.model.MoveHistory;
import app.chess2.Piece;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.view.modulo.DashboardEstudiarActivity;
import com.telderia.adivinacolor.view.modulo.StudyMenuTest;
import app.preferences.StudyPreferences;
import data.App;
import study.PuzzleViewModel;
import data.Stores;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each exercise, opened from its study-menu card and answered right. */
@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    @Before
    public void setUp() {
        // Rebuilds the shared stores, so each exercise opens at level 1 with no points.
        Stores.reset();
    }

    /**
     * Fails at the assertion if the card starts any other screen; the returned activity has been
     * through setup, so its views and view models are ready.
     */
    static <T extends Activity> T open(Class<T> type, int card) {
        DashboardEstudiarActivity menu = StudyMenuTest.openMenu();
        menu.findViewById(card).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Moves the main looper's clock forward and runs every delayed task that falls due, so delays
     * in the exercises pass at once.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A right answer says so and stores the exercise's first point. */
    private static void assertRight(BaseStudyActivity exercise) {
        // Answer handling may be posted to the main looper; idling runs it before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(exercise.getString(R.string.respuesta_correcta), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, exercise.correctImage.getVisibility());
        // 1 holds because each test answers once from fresh stores.
        assertEquals(1, App.getInstance().getCount(exercise.phase));
        assertEquals(1, exercise.progressBar.getProgress());
    }

    @Test
    public void squareColour() {
        DimeColorActivity exercise = open(DimeColorActivity.class, R.id.study2_card);
        // First visit at level 1: the exercise's help opens by itself
        assertTrue(exercise.okDialog.isShowing());
        // The progress bar's maximum is the exercise's target of points.
        assertEquals(Ayuda.DIME_COLOR.puntos, exercise.progressBar.getMax());
        exercise.okDialog.dismiss();
        // The help button reopens the same dialog after it has been dismissed.
        exercise.findViewById(R.id.button_fase_descrip).performClick();
        assertTrue(exercise.okDialog.isShowing());
        // The square asked is read from the view model's live data, and the title must show its
        // label.
        Square square = (Square) exercise.practiceViewModel.answerLiveData.getValue();
        assertEquals(square.label(), exercise.titleView.getText().toString());
        // Inside the board area of level 1 (the menu's header: a1 to d4)
        assertTrue(square.label().matches("[a-d][1-4]"));
        // mc_map_btn_one answers light and mc_map_btn_two answers dark, so this always clicks the
        // right colour.
        exercise.findViewById(square.light ? R.id.mc_map_btn_one : R.id.mc_map_btn_two).performClick();
        assertRight(exercise);
    }

    @Test
    public void finalSquare() {
        DimePosicionActivity exercise = open(DimePosicionActivity.class, R.id.study4_card);
        assertTrue(exercise.movementText.getText().length() > 0);
        // selectedPosition is the final square the exercise expects; its label is typed in and
        // swm_back_btn sends it.
        exercise.inputField.setText(exercise.challengeViewModel.selectedPosition.label());
        exercise.findViewById(R.id.swm_back_btn).performClick();
        assertRight(exercise);
    }

    @Test
    public void pathSquares() {
        DimeMovimientoActivity exercise = open(DimeMovimientoActivity.class, R.id.study5_card);
        MoveHistory path = (MoveHistory) exercise.moveViewModel.moveLiveData.getValue();
        // Level 1: three moves, from the first square (given) to the last (given)
        assertEquals(4, path.moves.size());
        assertEquals(((Square) path.moves.get(0)).label(), exercise.cellInput0.getText().toString());
        assertEquals(((Square) path.moves.get(3)).label(), exercise.cellInput3.getText().toString());
        exercise.cellInput1.setText(((Square) path.moves.get(1)).label());
        exercise.cellInput2.setText(((Square) path.moves.get(2)).label());
        exercise.findViewById(R.id.swm_back_btn).performClick();
        assertRight(exercise);
        // The next round's path is drawn on an empty board: no piece left from the check
        wait(2);
        assertNotSame(path, exercise.moveViewModel.moveLiveData.getValue());
        assertTrue(exercise.moveViewModel.game.pieces.isEmpty());
    }

    @Test
    public void memorisePosition() {
        MemorizaPosicionActivity exercise = open(MemorizaPosicionActivity.class, R.id.study6_card);
        // shown refers to the map the view model displayed; the final check compares the refilled
        // board against it.
        Map<Square, Piece> shown = exercise.resultViewModel.game.pieces;
        // Level 1: both kings and one more piece
        assertEquals(3, shown.size());
        exercise.findViewById(R.id.memorizaposicion_btn_confirmar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming starts a countdown shown in indicador_turno_arriba, which reads 5 once the
        // click's work has run.
        assertEquals("5", ((TextView) exercise.findViewById(R.id.indicador_turno_arriba)).getText().toString());
        // Six seconds take the countdown past its end: the position is hidden, the board is
        // emptied, the place-the-pieces toast shows and resetButton appears.
        wait(6);
        assertEquals(exercise.getString(R.string.green_square_text), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, exercise.resetButton.getVisibility());
        assertTrue(exercise.board.pieces.isEmpty());
        // Each square of the board takes a piece and gives it back
        View pawn = exercise.findViewById(R.id.memorizaposicion_blancas_btn_peon);
        View remove = exercise.findViewById(R.id.memorizaposicion_blancas_btn_quitar);
        // For each square, a white pawn is picked and placed, then the remove tool takes it off,
        // so the board is empty again before the next square; the assertion message names the
        // square that failed.
        for (Square square : Square.values()) {
            pawn.performClick();
            exercise.pieceRenderer.squareButtons.get(square).performClick();
            assertEquals(square.label(), Map.of(square, Pawn.getWhite()), exercise.board.pieces);
            remove.performClick();
            exercise.pieceRenderer.squareButtons.get(square).performClick();
            assertTrue(exercise.board.pieces.isEmpty());
        }
        for (Map.Entry<Square, Piece> entry : shown.entrySet()) {
            // buttonsByKey maps a piece's key to a pair whose first element is the button that
            // picks that piece; each shown piece is picked and put on its square.
            exercise.buttonsByKey.get(MemorizaPosicionActivity.buttonKey(entry.getValue())).first.performClick();
            exercise.pieceRenderer.squareButtons.get(entry.getKey()).performClick();
        }
        assertEquals(shown, exercise.board.pieces);
        // resetButton submits the rebuilt board as the answer.
        exercise.resetButton.performClick();
        assertRight(exercise);
    }

    @Test
    public void moveMade() {
        DimeMovimientoHechoActivity exercise = open(DimeMovimientoHechoActivity.class, R.id.study3_card);
        // The answer field stays disabled until the hidden move has been played.
        assertFalse(exercise.answerInput.isEnabled());
        // describeMove returns the expected answer text as first; it is read before btn_check is
        // clicked.
        String answer = MoveParser.describeMove(exercise.puzzleViewModel.generatedPuzzle, exercise.puzzleViewModel.game).first;
        exercise.findViewById(R.id.btn_check).performClick();
        // Six seconds let the move play out: the question toast shows, the second button appears
        // and the field is enabled.
        wait(6);
        assertEquals(exercise.getString(R.string.movimiento_hecho_pregunta), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, exercise.secondButton.getVisibility());
        assertTrue(exercise.answerInput.isEnabled());
        exercise.answerInput.setText(answer);
        exercise.secondButton.performClick();
        assertRight(exercise);
    }

    @Test
    public void theHiddenMoveIsLegalEvenWithTheKingInCheck() {
        StudyPreferences preferences = StudyPreferences.getInstance();
        // Reaches and chooses level 6 for the stored study method before the view model is built,
        // so the generator works at that level.
        preferences.setLevel(preferences.getStudyMethod(), 6);
        preferences.setChosenLevel(preferences.getStudyMethod(), 6);
        // The fixed seed makes the 300 rounds the same on every run; a failing round reports its
        // position's FEN as the assertion message.
        RandomPicker.random.setSeed(6);
        PuzzleViewModel puzzles = new PuzzleViewModel();
        for (int round = 0; round < 300; round++) {
            puzzles.generatePuzzle();
            assertTrue(FenUtils.toFen(puzzles.game), puzzles.game.isLegal(puzzles.generatedPuzzle));
        }
    }

    @Test
    public void mateInOne() {
        MateActivity exercise = open(MateActivity.class, R.id.study_card);
        String described = exercise.resultText.getText().toString();
        // Every piece's square label must appear in the text that describes the position.
        for (Map.Entry<Square, Piece> entry : exercise.sessionViewModel.game.pieces.entrySet()) {
            assertTrue(described.contains(entry.getKey().label()));
        }
        // The expected move text comes from describeMove on the session's puzzle and game.
        exercise.inputField.setText(MoveParser.describeMove(exercise.sessionViewModel.puzzle, exercise.sessionViewModel.game).first);
        exercise.findViewById(R.id.swm_back_btn).performClick();
        assertRight(exercise);
    }
}
