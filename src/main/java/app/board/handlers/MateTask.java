/*
 * Runs MateActivity steps. Mode 0 shows the timeout, and any other mode parses the typed move
 * against sessionViewModel.game and publishes whether it equals sessionViewModel.puzzle to
 * moveLiveData.
 */
package app.board.handlers;

import com.telderia.adivinacolor.view.modulo.estudiar.MateActivity;

import app.board.MoveParser;

public final class MateTask implements Runnable {

    public final int mode;

    public final MateActivity activity;

    public MateTask(final MateActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final MateActivity _activity;
        final String movimientoSegunElJugador;
        final String movimientoSegunElJugador2;

        switch (this.mode) {
            case 0 -> {
                _activity = this.activity;

                _activity.showTimeout();
            }
            default -> {

                _activity = this.activity;
                // A null Editable becomes empty text and goes through the same parse.
                if (_activity.inputField.getText() != null) {
                    movimientoSegunElJugador = _activity.inputField.getText().toString();
                } else {
                    movimientoSegunElJugador = "";
                }

                /*
                comprobar si el movimiento del jugador es la solución pedida
                */
                final var viewModel = _activity.sessionViewModel;

                boolean verify;
                try {
                    movimientoSegunElJugador2 = movimientoSegunElJugador;
                    final var move = MoveParser.parseMove(movimientoSegunElJugador2, viewModel.game);
                    // Only IllegalArgumentException maps to false; any other exception from
                    // parseMove or equals leaves run, and nothing is posted.
                    verify = viewModel.puzzle.equals(move);
                } catch (final IllegalArgumentException e) {
                    verify = false;
                }

                // Null goes out before the verdict, and observers skip it and act on the Boolean
                // that follows.
                viewModel.moveLiveData.setValue(null);

                viewModel.moveLiveData.setValue(verify);
            }
        }
    }
}
