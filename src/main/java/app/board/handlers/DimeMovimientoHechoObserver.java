/*
 * Applies LiveData values to the DimeMovimientoHecho screen, with each instance handling one
 * stream by its mode. A board for mode 0 starts a round with the first button showing and the
 * second hidden. A board for mode 1 redraws and unlocks the answer field, and mode 2 reports the
 * result. Every mode skips null, so the null the tasks post before each real value changes nothing
 * on screen.
 */
package app.board.handlers;

import android.view.View;

import androidx.lifecycle.Observer;

import com.telderia.adivinacolor.view.modulo.estudiar.DimeMovimientoHechoActivity;

import app.chess2.Board;

/**
 * Receives values through onChanged for DimeMovimientoHechoActivity. Modes 0 and 1 expect a Board,
 * 2 a Boolean result, and any other mode a String for the answer field. A value of another type
 * fails the cast.
 */
public final class DimeMovimientoHechoObserver implements Observer {

    public final int mode;

    public final DimeMovimientoHechoActivity activity;

    public DimeMovimientoHechoObserver(final DimeMovimientoHechoActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object value) {
        final Board tablero;
        final DimeMovimientoHechoActivity dimeMovimientoHechoActivity;
        final String textoDelJugador;

        switch (this.mode) {
            case 0 -> {
                tablero = (Board) value;
                dimeMovimientoHechoActivity = this.activity;
                if (tablero == null) {
                    // nada que mostrar
                } else {
                    // Observer mode 0 shows firstButton and hides secondButton, and
                    // DimeMovimientoHechoTask mode 1 swaps them back, so only one of the two is
                    // visible at a time.
                    dimeMovimientoHechoActivity.firstButton.setVisibility(View.VISIBLE);
                    dimeMovimientoHechoActivity.secondButton.setVisibility(View.GONE);
                    dimeMovimientoHechoActivity.boardHelper.showBoard(tablero);
                }
            }
            case 1 -> {
                dimeMovimientoHechoActivity = this.activity;

                tablero = (Board) value;
                if (tablero != null) {
                    dimeMovimientoHechoActivity.boardHelper.showBoard(tablero);

                    // The answer field is enabled only once a non-null board has been drawn.
                    dimeMovimientoHechoActivity.answerInput.setEnabled(true);
                }
            }
            case 2 -> {
                final Boolean acierto = (Boolean) value;

                dimeMovimientoHechoActivity = this.activity;

                if (acierto != null) {
                    dimeMovimientoHechoActivity.showResult(acierto);
                }
            }
            default -> {
                textoDelJugador = (String) value;
                dimeMovimientoHechoActivity = this.activity;

                if (textoDelJugador == null) {
                    // nada que mostrar
                } else {
                    // A null leaves the field's current text untouched.
                    dimeMovimientoHechoActivity.answerInput.setText(textoDelJugador);
                }
            }
        }
    }
}
