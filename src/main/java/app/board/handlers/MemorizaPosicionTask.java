/*
 * Runs the MemorizaPosicion phases. Mode 0 opens the editing phase and undoes what
 * MemorizaPosicionObserver mode 0 set up for viewing: palette buttons become clickable again, the
 * reset button replaces the confirm button, and the board squares are recoloured and made
 * clickable. Mode 1 compares the player's board with the stored position and publishes the result.
 * Any other mode shows the timeout.
 */
package app.board.handlers;

import android.view.View;
import android.widget.Toast;

import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.view.modulo.estudiar.MemorizaPosicionActivity;

public final class MemorizaPosicionTask implements Runnable {

    public final int mode;

    public final MemorizaPosicionActivity activity;

    public MemorizaPosicionTask(final MemorizaPosicionActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final MemorizaPosicionActivity memorizaPosicionActivity = this.activity;

        switch (this.mode) {
            case 0 -> {
                // The observer painted every palette button neutral, and refreshBackgrounds runs
                // here before the buttons are enabled again.
                memorizaPosicionActivity.refreshBackgrounds();

                // Set all the buttons to clickable
                for (final var entry : memorizaPosicionActivity.buttonsByKey.entrySet()) {
                    final var button = entry.getValue();

                    button.first.setClickable(true);
                }

                // Set the correct visibility for the buttons
                memorizaPosicionActivity.confirmButton.setVisibility(View.GONE);
                memorizaPosicionActivity.resetButton.setVisibility(View.VISIBLE);

                memorizaPosicionActivity.pieceRenderer.setSquaresBackgroundColor();
                memorizaPosicionActivity.pieceRenderer.setSquaresClickable(true);

                Toast.makeText(memorizaPosicionActivity,
                        memorizaPosicionActivity.getResources().getString(R.string.green_square_text),
                        Toast.LENGTH_SHORT).show();
            }
            case 1 -> {
                final var tableroSegunElJugador = memorizaPosicionActivity.board;

                final var viewModel = memorizaPosicionActivity.resultViewModel;

                // A null board throws NullPointerException before anything is posted.
                if (tableroSegunElJugador == null) {
                    throw new NullPointerException("tableroSegunElJugador is marked non-null but is null");
                }

                // The answer is right only when the whole pieces collection equals
                // viewModel.game's, so one misplaced, missing or extra piece makes it false.
                final var success = viewModel.game.pieces.equals(tableroSegunElJugador.pieces);

                // Null precedes the result, so observers get a fresh change, and they skip the
                // null.
                viewModel.moveLiveData.setValue(null);

                viewModel.moveLiveData.setValue(success);
            }
            default -> memorizaPosicionActivity.showTimeout();
        }
    }
}
