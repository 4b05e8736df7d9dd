/*
 * Checks whether a typed chain of squares is a legal path for the piece held in
 * moveViewModel.selectedMove, then publishes the verdict to hintLiveData; any mode other than 0
 * only shows the timeout. The squares come from four cells that are always read and up to five
 * more whose rows are visible. They are parsed in order and walked as consecutive moves on a board
 * holding just that one piece. Any unparsable cell or illegal step makes the whole answer false.
 */
package app.board.handlers;

import android.view.View;

import com.telderia.adivinacolor.view.modulo.estudiar.DimeMovimientoActivity;

import app.chess2.Board;
import app.chess2.Square;
import app.chess3.Movimiento;

import java.util.ArrayList;
import java.util.Map;

public final class DimeMovimientoTask implements Runnable {

    public final int mode;

    public final DimeMovimientoActivity activity;

    public DimeMovimientoTask(final DimeMovimientoActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final DimeMovimientoActivity dimeMovimientoActivity = this.activity;

        switch (this.mode) {
            case 0 -> {
                //  comprobar si las casillas introducidas forman una secuencia de movimientos válida de la pieza
                final var selectedMoveString = new ArrayList<String>();

                // A null Editable is read as empty text, so each cell read adds exactly one string
                // and list positions follow cell order.
                selectedMoveString.add(dimeMovimientoActivity.cellInput0.getText() != null ?
                        dimeMovimientoActivity.cellInput0.getText().toString() : "");
                selectedMoveString.add(dimeMovimientoActivity.cellInput1.getText() != null ?
                        dimeMovimientoActivity.cellInput1.getText().toString() : "");
                selectedMoveString.add(dimeMovimientoActivity.cellInput2.getText() != null ?
                        dimeMovimientoActivity.cellInput2.getText().toString() : "");
                selectedMoveString.add(dimeMovimientoActivity.cellInput3.getText() != null ?
                        dimeMovimientoActivity.cellInput3.getText().toString() : "");
                // Each optional cell counts only while its row layout is VISIBLE, and rows that
                // are GONE or INVISIBLE are left out, so the list holds between four and nine
                // entries.
                if (dimeMovimientoActivity.rowInputLayout0.getVisibility() == View.VISIBLE) selectedMoveString.add(dimeMovimientoActivity.cellInput4.getText() != null ?
                        dimeMovimientoActivity.cellInput4.getText().toString() : "");
                if (dimeMovimientoActivity.rowInputLayout1.getVisibility() == View.VISIBLE) selectedMoveString.add(dimeMovimientoActivity.cellInput5.getText() != null ?
                        dimeMovimientoActivity.cellInput5.getText().toString() : "");
                if (dimeMovimientoActivity.rowInputLayout2.getVisibility() == View.VISIBLE) selectedMoveString.add(dimeMovimientoActivity.cellInput6.getText() != null ?
                        dimeMovimientoActivity.cellInput6.getText().toString() : "");
                if (dimeMovimientoActivity.rowInputLayout3.getVisibility() == View.VISIBLE) selectedMoveString.add(dimeMovimientoActivity.cellInput7.getText() != null ?
                        dimeMovimientoActivity.cellInput7.getText().toString() : "");
                if (dimeMovimientoActivity.rowInputLayout4.getVisibility() == View.VISIBLE) selectedMoveString.add(dimeMovimientoActivity.cellInput8.getText() != null ?
                        dimeMovimientoActivity.cellInput8.getText().toString() : "");

                var moveViewModel = dimeMovimientoActivity.moveViewModel;

                final var selectedMove = new ArrayList<Square>();

                var allParsed = true;
                // Parsing stops at the first failure, and the squares parsed before it are then
                // discarded because allParsed is false.
                for (var stringLabel : selectedMoveString) {
                    try {
                        selectedMove.add(Square.parse(stringLabel));
                    } catch (final Exception e) {
                        // Any exception from Square.parse, not only IllegalArgumentException,
                        // marks the whole input invalid.
                        allParsed = false;
                        break;
                    }
                }

                var selected = selectedMove;

                var success = false;

                // una casilla no válida hace fallar la respuesta entera
                if (allParsed && selected.size() >= 2) {
                    // A new board holds a single entry: moveViewModel.selectedMove on the first
                    // square, with every other state argument null. The view model's board stays
                    // empty for the next round's path.
                    var place = Map.of(selected.get(0), moveViewModel.selectedMove);
                    var tablero = new Board();
                    tablero.setState(place, null, null, null,
                            null, null, null);

                    success = true;
                    // Each pass moves the piece from square i to square i + 1, so n squares give n
                    // - 1 moves; for four squares s0 to s3 the moves are s0 to s1, s1 to s2 and s2
                    // to s3.
                    for (var i = 0; i <= selected.size() - 2; i++) {
                        var selected_i = selected.get(i);
                        var selected_i1 = selected.get(i + 1);
                        var move = new Movimiento(selected_i, selected_i1);
                        // All hops are made on the same board, so each move starts where the
                        // previous one ended, and the first move that makeMove rejects ends the
                        // loop with success false.
                        var result = tablero.makeMove(move);
                        if (!result) {
                            success = false;
                            break;
                        }
                    }
                }

                // Null is posted before the verdict, so observers get a fresh change each time and
                // ignore the null.
                moveViewModel.hintLiveData.setValue(null);
                moveViewModel.hintLiveData.setValue(success);
            }
            default -> dimeMovimientoActivity.showTimeout();
        }
    }
}
