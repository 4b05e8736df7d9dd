/*
 * Reacts to LiveData values for the practice screen, with action choosing the handler and every
 * handler ignoring null. Typed text becomes a MoveNotation in action 8, the type action 1 reads;
 * action 1 can publish a SearchResult, the type the default action shows and checks for draw,
 * check or mate. Action 6 does the same for a GameStatus, such as one built from a friend's
 * message. Action 2 sends text over the Bluetooth connection, 4 starts voice recognition, 9 undoes
 * moves and 10 reports an achievement; result images are cleared later by DelayedUiTask on the
 * activity's handler.
 */
package app.practice.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.util.Pair;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import bluetooth.BluetoothService;
import app.chess2.Board;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.view.modulo.PracticarActivity;
import connection.ConnectedThread;
import chess.model.CastlingRights;
import app.chess3.EstadoPartida;
import chess.model.MoveDetails;
import chess.model.MoveNotation;
import chess.model.SearchResult;
import chess.model.GameStatus;
import app.chess3.Logro;
import app.chess3.Movimiento;
import app.chess3.ResultadoBusqueda;
import app.board.FenUtils;
import app.board.MoveParser;
import app.game.GameController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

public final class PracticeObserver implements Observer {

    public final int action;
    public final PracticarActivity activity;

    public PracticeObserver(PracticarActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged(Object value) {
        switch (action) {
            case 0: {
                // Any non-null Boolean, true or false, only toggles the hidden pieces.
                Boolean result = (Boolean) value;
                if (result == null) {
                    break;
                }
                activity.toggleHiddenPieces();
                break;
            }
            case 1: {
                MoveNotation result = (MoveNotation) value;
                if (result == null) break;
                // Branches on the ordinal of the search outcome
                switch (result.side.ordinal()) {
                    case 0: {
                        GameController vm = activity.gameViewModel;
                        // The board itself is posted to moveRequest, with null first.
                        MutableLiveData moveRequest = vm.moveRequest;
                        moveRequest.setValue(null);
                        moveRequest.setValue(vm.board);
                        break;
                    }
                    case 1:
                        activity.showLastMove(result.text);
                        break;
                    case 2: {
                        GameController vm = activity.gameViewModel;
                        Board staticBoard = vm.board;
                        Movimiento moveToSearch = result.movement;
                        // Only when isLegal accepts the move is the board's FEN saved in the
                        // ChessWrapper; either way a SearchResult with the flag, board, text and
                        // move is published.
                        boolean found = staticBoard.isLegal(moveToSearch);
                        if (found) {
                            String fenString = FenUtils.toFen(staticBoard);
                            vm.chess.saveCurrentFen(fenString);
                        }
                        SearchResult searchResult = new SearchResult(found, staticBoard, result.text, moveToSearch);
                        MutableLiveData resultData = vm.resultData;
                        resultData.setValue(null);
                        resultData.setValue(searchResult);
                        break;
                    }
                }
                break;
            }
            case 2: {
                String result = (String) value;
                if (result == null) break;
                BluetoothService service = activity.bluetoothScanner;
                // A friend's game resumed without a connection has nobody to send to.
                if (service == null) break;
                // getBytes encodes with the platform default charset.
                byte[] bytes = result.getBytes();
                ConnectedThread thread;
                // State and thread are read together under the service's monitor, the one
                // DeviceItemClickListener holds while pairing, so the thread taken matches the
                // state just checked; the write itself runs outside the lock.
                synchronized (service) {
                    // Only send while connected
                    if (service.state != 7003) {
                        return;
                    }
                    thread = service.connectedThread;
                }
                try {
                    thread.outputStream.write(bytes);
                    // Only after a successful write are the same bytes handed to the service's
                    // handler as message 7006.
                    thread.service.handler.obtainMessage(7006, -1, -1, bytes).sendToTarget();
                } catch (Exception e) {
                    // The move did not reach the friend, so the player is told the link is lost.
                    ConnectedThread.report(service, R.string.bt_connection_lost);
                }
                break;
            }
            case 3: {
                CastlingRights result = (CastlingRights) value;
                if (result == null) break;
                // The four flags act as setup options: blackQueenSide shows the help dialog,
                // whiteQueenSide sets voiceModeEnabled, blackKingSide calls startOrShowDialog, and
                // without it whiteKingSide picks the player's side and board orientation.
                if (result.blackQueenSide) {
                    activity.helpDialog.show();
                }
                activity.voiceModeEnabled = result.whiteQueenSide;
                if (result.blackKingSide) {
                    activity.startOrShowDialog();
                } else {
                    activity.toggleHiddenPieces();
                    activity.ready = result.whiteKingSide;
                    activity.voiceInputHelper.setWhiteAtBottom(activity.ready);
                }
                break;
            }
            case 4: {
                Boolean result = (Boolean) value;
                if (result == null) break;
                // The posted side to move is compared with ready; for example a posted true while
                // ready is false means it is not this player's turn, and only a spoken notice
                // follows.
                if (result != activity.ready) {
                    activity.speak(activity.getResources().getString(R.string.no_es_tu_turno));
                    break;
                }
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // Recognition starts only if some activity answers ACTION_RECOGNIZE_SPEECH; the
                // catch covers one that cannot be started even so.
                if (!activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                    try {
                        // The recognized text comes back to the activity's onActivityResult under
                        // request code 1.
                        activity.startActivityForResult(intent, 1);
                    } catch (ActivityNotFoundException e) {
                        activity.speak(activity.getResources().getString(R.string.reconocimiento_de_voz_no_iniciado));
                    }
                } else {
                    activity.speak(activity.getResources().getString(R.string.reconocimiento_de_voz_no_disponible));
                }
                break;
            }
            case 5: {
                Boolean result = (Boolean) value;
                if (result == null) break;
                activity.speak(activity.getResources().getString(R.string.partida_nueva));
                activity.toggleHiddenPieces();
                activity.voiceButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                activity.lastMoveButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                activity.voiceButton.setText("");
                // White is announced when ready is true, black otherwise; the button shows the
                // text lowercased while the spoken text keeps its case.
                String yourMove = (activity.ready) ? activity.getResources().getString(R.string.juegas_con_blancas) : activity.getResources().getString(R.string.juegas_con_negras);
                activity.lastMoveButton.setText(yourMove.toLowerCase());
                activity.speak(yourMove);
                // A false value makes the activity listen for a move at once.
                if (!result) activity.listenForMove();
                break;
            }
            case 6: {
                GameStatus estado = (GameStatus) value;
                if (estado == null) break;
                // The side to move in the new position becomes ready and sets the orientation, and
                // voiceModeEnabled stays on only while the status does not report the game over.
                activity.ready = estado.whiteTurn;
                activity.voiceInputHelper.setWhiteAtBottom(activity.ready);
                activity.voiceModeEnabled = !estado.gameOver;
                activity.loadingImage.setVisibility(View.GONE);
                activity.voiceButton.setText(estado.lastMoveText);
                activity.toggleHiddenPieces();
                // Ordinal 0 takes the tablas path and 2 the jaque_mate path, each showing
                // wrongImage with soundWrong and posting DelayedUiTask 0 or 1 to clear it after
                // 3000 ms; ordinal 1 only speaks jaque, and other ordinals add nothing.
                switch (estado.boardState.ordinal()) {
                    case 0:
                        activity.wrongImage.setVisibility(View.VISIBLE);
                        activity.soundPlayer.play(activity.soundWrong);
                        activity.speak(activity.getResources().getString(R.string.tablas));
                        activity.handler.postDelayed(new DelayedUiTask(activity, 0), 3000);
                        break;
                    case 1:
                        activity.speak(activity.getResources().getString(R.string.jaque));
                        break;
                    case 2:
                        activity.wrongImage.setVisibility(View.VISIBLE);
                        activity.soundPlayer.play(activity.soundWrong);
                        activity.speak(activity.getResources().getString(R.string.jaque_mate));
                        activity.handler.postDelayed(new DelayedUiTask(activity, 1), 3000);
                        break;
                }
                break;
            }
            case 7: {
                Pair<Boolean, Board> result = (Pair<Boolean, Board>) value;
                if (result == null) {
                    break;
                }
                // A null or false first shows the board held in second; only true resets the
                // square backgrounds.
                if (Boolean.TRUE.equals(result.first)) {
                    activity.voiceInputHelper.resetSquareBackgrounds();
                } else {
                    activity.voiceInputHelper.showBoard(result.second);
                }
                break;
            }
            case 8: {
                Boolean isMyTurn = (Boolean) value;
                if (isMyTurn == null) break;
                // Typed input gets the same turn check as action 4.
                if (isMyTurn != activity.ready) {
                    activity.speak(activity.getResources().getString(R.string.no_es_tu_turno));
                } else {
                    String text = (activity.manualInputField.getText() != null) ? activity.manualInputField.getText().toString() : "";
                    if (text.isEmpty()) {
                        textEmpty(activity);
                    } else {
                        GameController controller = activity.gameViewModel;
                        MoveNotation notation;
                        // Text that parseMove rejects still yields a MoveNotation, marked
                        // NO_ENCONTRADO with no movement, so action 1 can report it; any other
                        // exception is not caught here.
                        try {
                            Movimiento movement = MoveParser.parseMove(text, controller.board);
                            notation = new MoveNotation(text, ResultadoBusqueda.ENCONTRADO, movement);
                        } catch (IllegalArgumentException e) {
                            notation = new MoveNotation(text, ResultadoBusqueda.NO_ENCONTRADO, null);
                        }
                        MutableLiveData notationResult = controller.notationResult;
                        notationResult.setValue(null);
                        notationResult.setValue(notation);
                    }
                }
                break;
            }
            case 9: {
                Board staticBoard = (Board) value;
                if (staticBoard == null) break;
                // Undo runs only while voiceModeEnabled is on; otherwise a notice is spoken.
                if (!activity.voiceModeEnabled) {
                    activity.speak(activity.getResources().getString(R.string.deshacer_solo_contra_el_telefono));
                } else if (!staticBoard.undoMove()) {
                    activity.speak(activity.getResources().getString(R.string.nada_que_deshacer));
                } else {
                    // The phone's reply goes back with the player's own move. With no move of the
                    // player's left, the phone plays its move again.
                    boolean phoneMoves = staticBoard.whiteTurn != activity.ready && !staticBoard.undoMove();
                    activity.toggleHiddenPieces();
                    MoveDetails details = null;
                    // The last move left in moveLog, if any, is shown in notation on
                    // lastMoveButton; with an empty log both buttons keep their current text.
                    if (!staticBoard.moveLog.isEmpty()) {
                        details = staticBoard.moveLog.get(staticBoard.moveLog.size() - 1);
                    }
                    if (details != null) {
                        String moveText = MoveParser.toNotation(details.movement, staticBoard, 1).second;
                        activity.voiceButton.setText("");
                        activity.lastMoveButton.setText(moveText);
                    }
                    activity.speak(activity.getResources().getString(R.string.jugada_deshecha));
                    if (phoneMoves) activity.listenForMove();
                }
                break;
            }
            case 10: {
                Pair<Boolean, Logro> result = (Pair<Boolean, Logro>) value;
                if (result == null) break;
                // first is unboxed and second must not be null; the trophy list holds just that
                // achievement, and it is handed DelayedUiTask 2, whose run calls
                // startOrShowDialog, the call the other branch makes at once.
                if (result.first) {
                    activity.showTrophyMessages(new ArrayList<>(Collections.singletonList(Objects.requireNonNull(result.second))),
                            new DelayedUiTask(activity, 2));
                } else {
                    activity.startOrShowDialog();
                }
                break;
            }
            default: {
                SearchResult result = (SearchResult) value;
                if (result == null) break;
                if (!result.found) {
                    // A move not found is reported through showLastMove with its text.
                    activity.showLastMove(result.name);
                } else {
                    activity.toggleHiddenPieces();
                    activity.manualInputField.setText("");
                    // The notation is built from bestMove and the board stored in evaluation.
                    activity.lastMoveButton.setText((CharSequence) MoveParser.toNotation(result.bestMove, result.evaluation, 1).second);
                    activity.lastMoveButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.jugada_valida, 0, 0, 0);
                    activity.speak(activity.lastMoveButton.getText().toString());
                    // Same ordinals as action 6 but with correctImage and soundCorrect: 0 posts
                    // DelayedUiTask 3, which hides the image and calls startOrShowDialog, 2 posts
                    // DelayedUiTask 4, which checks the win achievement, and 1 and 3 go on to
                    // listen for the next move.
                    switch (result.evaluation.getGameStatus().first.ordinal()) {
                        case 0:
                            activity.correctImage.setVisibility(View.VISIBLE);
                            activity.soundPlayer.play(activity.soundCorrect);
                            activity.speak(activity.getResources().getString(R.string.tablas));
                            activity.handler.postDelayed(new DelayedUiTask(activity, 3), 3000);
                            break;
                        case 1:
                            activity.speak(activity.getResources().getString(R.string.jaque));
                            activity.listenForMove();
                            break;
                        case 2:
                            activity.correctImage.setVisibility(View.VISIBLE);
                            activity.soundPlayer.play(activity.soundCorrect);
                            activity.speak(activity.getResources().getString(R.string.jaque_mate));
                            activity.handler.postDelayed(new DelayedUiTask(activity, 4), 3000);
                            break;
                        case 3:
                            activity.listenForMove();
                            break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Prompts for a typed move and moves focus back to the input field.
     */
    private void textEmpty(PracticarActivity activity) {
        activity.speak(activity.getResources().getString(R.string.escribe_tu_jugada));
        activity.manualInputField.requestFocus();
    }
}
