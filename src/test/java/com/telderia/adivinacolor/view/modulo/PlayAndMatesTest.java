/*
 * Robolectric tests of the mates menu, the mate-in-N exercise and the play screen, driven through
 * clicks, typed or spoken moves and shadow Bluetooth sockets. Every test resets Stores first, and
 * ChessWrapper.saveCurrentFen places a position that the next play screen resumes. Work done off
 * the main thread, such as the phone's reply or a Bluetooth read, is awaited with waitFor, which
 * polls a condition while draining the main looper. Delayed main-thread steps, like loading the
 * next mate, are reached with idleFor. Speech is simulated by registering a recogniser and handing
 * its result back to the activity.
 */
package com.telderia.adivinacolor.view.modulo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.board.FenUtils;
import app.board.MoveParser;
import app.chess2.Board;
import app.chess2.Square;
import app.chess.ChessWrapper;
import app.chess3.EstadoPartida;
import app.chess3.Movimiento;
import chess.pieces.King;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.view.modulo.mates.PracticarMatesActivity;
import data.Stores;
import viewmodel.MatesViewModel;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The mates menu, mate in N and the game against the phone or a friend, reached as a user does. */
@RunWith(RobolectricTestRunner.class)
public class PlayAndMatesTest {

    @Before
    public void setUp() {
        // Runs before every test, so each begins from the state Stores.reset sets up.
        Stores.reset();
    }

    private static void idle() {
        // Runs every message already due on the main looper, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work on another thread (the computer's move, a Bluetooth thread) to reach the screen. */
    private interface Condition { boolean holds(); }

    private static void waitFor(Condition condition) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, which is about five seconds. The main looper is
        // drained on each pass so that messages posted by the other thread are handled.
        for (int k = 0; k < 100 && !condition.holds(); k++) {
            Thread.sleep(50);
            idle();
        }
        // Fails the test if the condition still does not hold after the last poll.
        assertTrue(condition.holds());
        // Messages the other thread posted just before the check
        idle();
    }

    /** Opens the play screen for a first game: it asks for a side, and cancel plays white. */
    private static PracticarActivity newGameAsWhite() {
        PracticarActivity play = Robolectric.buildActivity(PracticarActivity.class).setup().get();
        idle();
        // The negative button of the side dialog plays white, so the user moves first.
        play.confirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        return play;
    }

    @Test
    public void matesMenuCardOpensItsLevel() {
        DashboardPracticarMatesActivity menu = Robolectric.buildActivity(DashboardPracticarMatesActivity.class).setup().get();
        // On a fresh store, the level card's progress reads "0 / 15".
        assertTrue(((TextView) menu.findViewById(R.id.text23)).getText().toString().endsWith("0 / 15"));
        menu.findViewById(R.id.practice3).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(PracticarMatesActivity.class.getName(), next.getComponent().getClassName());
        // The level is passed as the string extra "3", not as an int.
        assertEquals("3", next.getStringExtra("nivelMates"));
    }

    @Test
    public void wrongAnswerKeepsTheMateAndTheLevelsLastMateOpensTheNextLevel() {
        Intent level2 = new Intent(RuntimeEnvironment.getApplication(), PracticarMatesActivity.class).putExtra("nivelMates", "2");
        PracticarMatesActivity mates = Robolectric.buildActivity(PracticarMatesActivity.class, level2).setup().get();
        MatesViewModel viewModel = mates.matesViewModel;
        // Progress for level 2 is set to 19 straight through the preferences editor. One solved
        // mate then makes 20, and the screen moves on to level 3.
        viewModel.repository.preferences.editor.putInt("avance_en_practicar_mates_2", 19).commit();
        // The position is copied by FEN so the solution can be replayed without moving the
        // screen's board.
        String fen = FenUtils.toFen(viewModel.board);
        Board replay = new Board();
        FenUtils.loadFen(fen, replay);
        List<String> answer = new ArrayList<>();
        for (Movimiento move : viewModel.solutionMoves) {
            // toNotation needs the position before each move, so every move is played on the copy
            // only after it is written down.
            answer.add(MoveParser.toNotation(move, replay).first);
            replay.makeMove(move);
        }
        TextInputEditText[] fields = {mates.inputField1, mates.inputField2, mates.inputField3, mates.inputField4};
        // With black to move the first field holds "..."
        int first = mates.inputField1.isEnabled() ? 0 : 1;

        // "a1" is not a legal move in any position, so it is a wrong answer.
        fields[first].setText("a1");
        // On this screen, swm_back_btn submits the typed answer.
        mates.findViewById(R.id.swm_back_btn).performClick();
        idle();
        assertEquals(mates.getString(R.string.respuesta_incorrecta), ShadowToast.getTextOfLatestToast());
        // A wrong answer leaves the stored progress at 19.
        assertEquals(19, viewModel.repository.getProgress(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds later the board still shows the same FEN, so the same mate is offered again.
        assertEquals(fen, FenUtils.toFen(viewModel.board));

        for (int k = 0; k < answer.size(); k++) {
            // The correct moves go into consecutive fields, starting at the first field the user
            // can type into.
            fields[first + k].setText(answer.get(k));
        }
        mates.findViewById(R.id.swm_back_btn).performClick();
        idle();
        // The correct answer raises progress to 20.
        assertEquals(20, viewModel.repository.getProgress(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the two-second pause, the screen starts the exercise again for level 3.
        Intent next = shadowOf(mates).getNextStartedActivity();
        assertEquals(PracticarMatesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("nivelMates"));
    }

    @Test
    public void theSolutionShowsTheMovesThenTheNextMate() {
        Intent level2 = new Intent(RuntimeEnvironment.getApplication(), PracticarMatesActivity.class).putExtra("nivelMates", "2");
        PracticarMatesActivity mates = Robolectric.buildActivity(PracticarMatesActivity.class, level2).setup().get();
        MatesViewModel viewModel = mates.matesViewModel;
        Board replay = new Board();
        FenUtils.loadFen(FenUtils.toFen(viewModel.board), replay);
        List<String> answer = new ArrayList<>();
        // The screen writes "..." in the first field when black is to move, so the expected list
        // lines up with the fields from index 0.
        if (!replay.whiteTurn) answer.add("...");
        for (Movimiento move : viewModel.solutionMoves) {
            answer.add(MoveParser.toNotation(move, replay).first);
            replay.makeMove(move);
        }
        // btn_validate reveals the solution instead of checking an answer.
        mates.findViewById(R.id.btn_validate).performClick();
        idle();
        TextInputEditText[] fields = {mates.inputField1, mates.inputField2, mates.inputField3, mates.inputField4};
        for (int k = 0; k < answer.size(); k++) assertEquals(answer.get(k), fields[k].getText().toString());
        // Revealing the solution does not count as a solved mate: progress stays 0.
        assertEquals(0, viewModel.repository.getProgress(2));
        // After three seconds the next mate is loaded, its fields are cleared and the wrong-answer
        // image is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", mates.inputField2.getText().toString());
        assertEquals(View.GONE, mates.wrongImage.getVisibility());
    }

    @Test
    public void hiddenPiecesFromTheMenuBlankTheBoard() {
        PracticarActivity play = newGameAsWhite();
        // With pieces visible, the e1 button's background is not a plain ColorDrawable.
        assertFalse(play.voiceInputHelper.squareButtons.get(Square.E1).getBackground() instanceof ColorDrawable);
        ((NavigationView) play.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_piezas_ocultas, 0);
        // After the hidden-pieces menu action, the square shows only a ColorDrawable.
        idle();
        assertTrue(play.voiceInputHelper.squareButtons.get(Square.E1).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void aWonGameEndsWithItsTrophy() {
        // White to mate with Qxf7
        ChessWrapper.getInstance().saveCurrentFen("r1bqkb1r/pppp1ppp/2n2n2/4p2Q/2B1P3/8/PPPP1PPP/RNB1K1NR w KQkq - 4 4");
        // The screen resumes the saved position, and the test types its move without answering any
        // side dialog.
        PracticarActivity play = Robolectric.buildActivity(PracticarActivity.class).setup().get();
        idle();
        // The move is typed in Spanish notation, where D is the queen.
        play.manualInputField.setText("Dxf7");
        play.findViewById(R.id.submit_manual_moves_button).performClick();
        idle();
        // The correct-move image appears; three seconds later the toast names the trophy for
        // beating the phone.
        assertEquals(View.VISIBLE, play.correctImage.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(play.getString(R.string.trofeo_conseguido, play.getString(R.string.logro_gana_pc)),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePhoneAnswersATypedMove() throws InterruptedException {
        PracticarActivity play = newGameAsWhite();
        play.manualInputField.setText("e4");
        play.findViewById(R.id.submit_manual_moves_button).performClick();
        // The phone's reply appears as text on the voice button, which is empty until then.
        waitFor(() -> play.voiceButton.getText().length() > 0);
        Board board = play.gameViewModel.board;
        // Two logged moves, white's and the phone's, with white to move again.
        assertEquals(2, board.moveLog.size());
        assertTrue(board.whiteTurn);
    }

    @Test
    public void thePhoneMatesInOneInAResumedGame() throws InterruptedException {
        // The saved game after 1.f3 e5, white (the user) to move
        ChessWrapper.getInstance().saveCurrentFen("rnbqkbnr/pppp1ppp/8/4p3/8/5P2/PPPPP1PP/RNBQKBNR w KQkq e6 0 2");
        PracticarActivity play = Robolectric.buildActivity(PracticarActivity.class).setup().get();
        idle();
        play.manualInputField.setText("g4");
        play.findViewById(R.id.submit_manual_moves_button).performClick();
        waitFor(() -> play.voiceButton.getText().length() > 0);
        Board board = play.gameViewModel.board;
        // After 2.g4 the phone plays Qh4 (d8 to h4). Its status is checkmate, with the white king
        // still on e1.
        assertEquals(new Movimiento(Square.D8, Square.H4), board.moveLog.get(board.moveLog.size() - 1).movement);
        assertEquals(EstadoPartida.JAQUEMATE, board.getGameStatus().first);
        assertEquals(Square.E1, board.findSquares(King.getWhite()).get(0));
    }

    /** A recogniser on the device, so that Hablar asks it for the user's words. */
    private static void addRecognizer() {
        // A ResolveInfo for ACTION_RECOGNIZE_SPEECH lets the package manager resolve the
        // recogniser intent.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "recognizer";
        recognizer.activityInfo.name = "recognizer.Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
    }

    /** Presses Hablar and gives the recogniser's answer. */
    private static void say(PracticarActivity play, String words) {
        // play_game_button is the Hablar button; intents started earlier are popped until the
        // recogniser request comes up.
        play.findViewById(R.id.play_game_button).performClick();
        Intent asked;
        do {
            asked = shadowOf(play).getNextStartedActivity();
        } while (!RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(asked.getAction()));
        ArrayList<String> heard = new ArrayList<>();
        heard.add(words);
        // Delivers RESULT_OK carrying a one-element EXTRA_RESULTS list, as a recogniser returns
        // what it heard.
        shadowOf(play).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        idle();
    }

    @Test
    @Config(qualifiers = "en")
    public void aSpokenMoveIsPlayedInTheChosenLanguage() throws InterruptedException {
        // Spanish chosen on an English device
        RuntimeEnvironment.getApplication().getSharedPreferences("LenguajePreferencia", 0).edit().putString("lenguaje", "es").commit();
        addRecognizer();
        PracticarActivity play = newGameAsWhite();
        // The Spanish words for knight to f3 must be parsed as g1 to f3.
        say(play, "caballo f3");
        waitFor(() -> play.voiceButton.getText().length() > 0);
        Movimiento played = play.gameViewModel.board.moveLog.get(0).movement;
        assertEquals(new Movimiento(Square.G1, Square.F3), played);

        // Undo by voice takes back the phone's move and the player's, and the game goes on
        say(play, "deshacer");
        // After the voice undo the log is empty and white is to move.
        assertTrue(play.gameViewModel.board.moveLog.isEmpty());
        assertTrue(play.gameViewModel.board.whiteTurn);
        say(play, "e4");
        // The loading image disappears once the phone has answered, leaving two moves in the log.
        waitFor(() -> play.loadingImage.getVisibility() == View.GONE);
        assertEquals(new Movimiento(Square.E2, Square.E4), play.gameViewModel.board.moveLog.get(0).movement);
        assertEquals(2, play.gameViewModel.board.moveLog.size());
    }

    @Test
    public void undoingThePhonesOpeningMoveLetsItOpenAgain() throws InterruptedException {
        addRecognizer();
        PracticarActivity play = Robolectric.buildActivity(PracticarActivity.class).setup().get();
        idle();
        // The player takes black
        play.confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> play.voiceButton.getText().length() > 0);
        say(play, "deshacer");
        // Undo removes the phone's opening move and shows the loading image while the phone
        // chooses again.
        assertEquals(View.VISIBLE, play.loadingImage.getVisibility());
        waitFor(() -> play.loadingImage.getVisibility() == View.GONE);
        // The phone has opened again: one move in the log, with black to move.
        assertEquals(1, play.gameViewModel.board.moveLog.size());
        assertFalse(play.gameViewModel.board.whiteTurn);
    }

    /** Taps rival_button on the play screen, with Bluetooth on or off. */
    private static ActivityController<PracticarActivity> tapRival(boolean bluetoothOn) {
        // Bluetooth and location permissions are granted before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(bluetoothOn);
        // A single bonded device at a fixed address, which fills the paired-devices list.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
        ActivityController<PracticarActivity> controller = Robolectric.buildActivity(PracticarActivity.class).setup();
        idle();
        // The side dialog is closed without choosing a side, so the rival button can be tapped.
        controller.get().confirmDialog.dismiss();
        // With Bluetooth on, rival_button opens the device dialog; with it off, it asks to enable
        // Bluetooth.
        controller.get().findViewById(R.id.rival_button).performClick();
        idle();
        return controller;
    }

    /** Opens the device list of the play screen, which also listens for a friend's call. */
    private static ActivityController<PracticarActivity> openDeviceList() {
        ActivityController<PracticarActivity> controller = tapRival(true);
        assertTrue(controller.get().deviceDialog.isShowing());
        return controller;
    }

    @Test
    public void switchingBluetoothOnWhenAskedOpensTheDeviceList() {
        ActivityController<PracticarActivity> controller = tapRival(false);
        PracticarActivity play = controller.get();
        assertFalse(play.deviceDialog.isShowing());
        // The enable request was started for a result; the adapter is switched on before the OK
        // reply arrives.
        Intent asked = shadowOf(play).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(play).receiveResult(asked, Activity.RESULT_OK, null);
        idle();
        // Once the reply arrives, the device dialog opens.
        assertTrue(play.deviceDialog.isShowing());
        // Destroys the activity before the test ends.
        controller.destroy();
    }

    /** Reads what the screen wrote to the friend. */
    private static String sent(BluetoothSocket socket) throws Exception {
        // The sink holds the bytes the screen wrote; available() sizes the buffer to what has been
        // written so far, and the bytes are decoded with the default charset.
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        byte[] buffer = new byte[sink.available()];
        sink.read(buffer);
        return new String(buffer);
    }

    @Test
    public void movesGoToAFriendAndComeBackOverBluetooth() throws Exception {
        ActivityController<PracticarActivity> controller = openDeviceList();
        PracticarActivity play = controller.get();
        ListView bonded = play.deviceDialog.findViewById(R.id.paired_devices);
        // populateItems creates the ListView's item views so that the first bonded device can be
        // clicked.
        shadowOf(bonded).populateItems();
        shadowOf(bonded).performItemClick(0);
        // Moves are sent only after the scanner reports state 7003.
        waitFor(() -> play.bluetoothScanner.getState() == 7003);

        play.manualInputField.setText("e4");
        play.findViewById(R.id.submit_manual_moves_button).performClick();
        idle();
        BluetoothSocket socket = play.bluetoothScanner.connectedThread.socket;
        // What is sent begins with the board's FEN after e4, then "@".
        assertTrue(sent(socket).startsWith(FenUtils.toFen(play.gameViewModel.board) + "@"));

        // The friend's reply uses the same format: the FEN after 1.e4 e5 with white to move, "@",
        // then the move as "e7 e5".
        shadowOf(socket).getInputStreamFeeder().write(
                "rnbqkbnr/pppp1ppp/8/4p3/4P3/8/PPPP1PPP/RNBQKBNR w KQkq e6 0 2@e7 e5".getBytes());
        // The received move is shown on the voice button; after that, white is to move, the screen
        // is ready and e5 holds a black piece.
        waitFor(() -> "e7 e5".contentEquals(play.voiceButton.getText()));
        assertTrue(play.gameViewModel.board.whiteTurn);
        assertTrue(play.ready);
        assertFalse(play.gameViewModel.board.pieceAt(Square.E5).white);
        controller.destroy();
    }

    @Test
    public void thePhoneThatTakesAFriendsCallSendsItsMoveAndPlaysNoReply() throws Exception {
        ActivityController<PracticarActivity> controller = openDeviceList();
        PracticarActivity play = controller.get();
        // deviceConnected on the accept thread's shadow server socket simulates a friend calling
        // in, and returns the socket the screen talks through.
        BluetoothSocket socket = shadowOf(play.bluetoothScanner.acceptThread.serverSocket)
                .deviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        waitFor(() -> play.bluetoothScanner.getState() == 7003);

        play.manualInputField.setText("e4");
        play.findViewById(R.id.submit_manual_moves_button).performClick();
        idle();
        assertTrue(sent(socket).startsWith(FenUtils.toFen(play.gameViewModel.board) + "@"));
        // Only the user's move is logged, and the loading image is not shown, so the phone
        // computes no reply of its own.
        assertEquals(1, play.gameViewModel.board.moveLog.size());
        assertFalse(play.loadingImage.getVisibility() == View.VISIBLE);
        controller.destroy();
    }
}
