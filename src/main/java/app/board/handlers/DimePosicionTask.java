/*
 * Runs the DimePosicion steps. Mode 0 reads the typed square name, parses it and compares it with
 * challengeViewModel.selectedPosition, then publishes true or false to moveLiveData. Any other
 * mode shows the timeout.
 */
package app.board.handlers;

import com.telderia.adivinacolor.view.modulo.estudiar.DimePosicionActivity;

import app.chess2.Square;

public final class DimePosicionTask implements Runnable {

    public final int mode;

    public final DimePosicionActivity activity;

    public DimePosicionTask(final DimePosicionActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final DimePosicionActivity _activity;
        final String nombreDeLaCasillaSegunElJugador;
        final String nombreDeLaCasillaSegunElJugador2;

        switch (this.mode) {
            case 0 -> {

                _activity = this.activity;
                // A null Editable is treated as empty text, and a result is still posted whether
                // parsing succeeds or throws.
                if (_activity.inputField.getText() != null) {
                    nombreDeLaCasillaSegunElJugador = _activity.inputField.getText().toString();
                } else {
                    nombreDeLaCasillaSegunElJugador = "";
                }

                final var casilla = nombreDeLaCasillaSegunElJugador;
                /*
                 verificar si la casilla en algebraico es igual a la pedida
                */
                final var viewModel = _activity.challengeViewModel;
                boolean verify;
                try {
                    nombreDeLaCasillaSegunElJugador2 = casilla;
                    // Every exception inside the try, from parse or from equals, becomes false.
                    // The result is posted either way.
                    final var square = Square.parse(nombreDeLaCasillaSegunElJugador2);
                    // The answer is right only when the parsed Square matches selectedPosition
                    // under Square's own equals.
                    verify = square.equals(viewModel.selectedPosition);
                } catch (Exception e) {
                    verify = false;
                }

                // Posting null before the verdict gives observers two changes, and they ignore the
                // null.
                viewModel.moveLiveData.setValue(null);

                viewModel.moveLiveData.setValue(verify);
            }
            default -> {
                _activity = this.activity;

                // Reached from DimePosicionClickListener's default mode.
                _activity.showTimeout();
            }
        }
    }
}
