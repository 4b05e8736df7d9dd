/*
 * Runs the timed and button-driven steps of the DimeMovimientoHecho exercise against the activity
 * and its puzzleViewModel. Mode 0 shows the timeout. Mode 1 ends the viewing phase: it swaps the
 * buttons, recolours the squares and publishes a board with viewModel.generatedPuzzle applied to
 * moveLiveData. Any other mode parses the player's typed move against viewModel.game and publishes
 * whether it equals generatedPuzzle to statusLiveData, and the observers of those LiveData objects
 * then update the screen.
 */
package app.board.handlers;

import com.telderia.adivinacolor.R;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.telderia.adivinacolor.view.modulo.estudiar.DimeMovimientoHechoActivity;

import app.chess2.Board;
import app.chess3.Movimiento;
import app.board.MoveParser;

public final class DimeMovimientoHechoTask implements Runnable {

    public final int mode;

    public final DimeMovimientoHechoActivity activity;

    public DimeMovimientoHechoTask(final DimeMovimientoHechoActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final DimeMovimientoHechoActivity dimeMovimientoHechoActivity = this.activity;

        switch (this.mode) {
            case 0 -> dimeMovimientoHechoActivity.showTimeout();
            case 1 -> {
                dimeMovimientoHechoActivity.firstButton.setVisibility(View.GONE);
                dimeMovimientoHechoActivity.secondButton.setVisibility(View.VISIBLE);
                dimeMovimientoHechoActivity.boardHelper.setSquaresBackgroundColor();

                // copiar el tablero, hacer en la copia el movimiento pedido y publicarla
                final var viewModel = dimeMovimientoHechoActivity.puzzleViewModel;
                // makeMove is called on this new Board, so viewModel.game is never the receiver of
                // the move.
                final Board tableroTrasMovimiento = new Board();
                final Board tablero = viewModel.game;
                // A missing game throws before any LiveData is touched, but after the buttons and
                // squares above have already changed.
                if (tablero == null) {
                    throw new NullPointerException("tablero is marked non-null but is null");
                }
                tableroTrasMovimiento.setState(tablero.pieces, tablero.history, tablero.castlingRights,
                        tablero.whiteTurn, tablero.halfMoveCount, tablero.enPassantSquare, tablero.moveLog);
                tableroTrasMovimiento.makeMove(viewModel.generatedPuzzle);
                final MutableLiveData moveLiveData = viewModel.moveLiveData;
                // Posting null first gives observers two changes, and they ignore the null and
                // render the board that follows.
                moveLiveData.setValue(null);
                moveLiveData.setValue(tableroTrasMovimiento);

                Toast.makeText(dimeMovimientoHechoActivity,
                        dimeMovimientoHechoActivity.getResources().getString(R.string.movimiento_hecho_pregunta),
                        Toast.LENGTH_SHORT).show();
            }
            default -> {
                final String movimientoSegunElJugador;
                if (dimeMovimientoHechoActivity.answerInput.getText() != null) {
                    movimientoSegunElJugador = dimeMovimientoHechoActivity.answerInput.getText().toString();
                } else {
                    // An absent Editable counts as empty text and goes to the parser like any
                    // other answer.
                    movimientoSegunElJugador = "";
                }

                /*
                    devolver si acierta el movimiento que se le ha pedido o no
                 */

                final var viewModel = dimeMovimientoHechoActivity.puzzleViewModel;
                Movimiento movimiento = null;
                try {
                    // Only IllegalArgumentException is caught; any other exception from parseMove
                    // leaves run before statusLiveData is set.
                    movimiento = MoveParser.parseMove(movimientoSegunElJugador, viewModel.game);
                } catch (final IllegalArgumentException e) {
                    // un movimiento mal escrito cuenta como fallo
                }
                // After a failed parse movimiento is still null, and generatedPuzzle.equals(null)
                // is false, so success is false.
                final var success = viewModel.generatedPuzzle.equals(movimiento);

                // Null goes out before the verdict, and observers skip it.
                viewModel.statusLiveData.setValue(null);

                viewModel.statusLiveData.setValue(success);
            }
        }
    }
}
