package app.board.handlers;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.lifecycle.Observer;

import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;
import com.telderia.adivinacolor.view.modulo.estudiar.MemorizaPosicionActivity;

import app.chess2.Board;
import app.chess2.Square;
import androidx.core.content.ContextCompat;

/**
 * Receives values through onChanged for MemorizaPosicionActivity. Mode 0 expects a Board to
 * memorize, 1 a Boolean result, and any other mode a Board to redraw. placePiece edits the
 * activity's board at a tapped square.
 */
public final class MemorizaPosicionObserver implements Observer {

    public final int mode;

    public final MemorizaPosicionActivity activity;

    public MemorizaPosicionObserver(final MemorizaPosicionActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChanged(final Object value) {
        final Board tableroSegunElJugador;
        final MemorizaPosicionActivity memorizaPosicionActivity;
        final Boolean acierto;

        switch (this.mode) {
            case 0 -> {
                tableroSegunElJugador = (Board) value;

                memorizaPosicionActivity = this.activity;

                // Locks the screen for viewing, the reverse of MemorizaPosicionTask mode 0:
                // neutral, non-clickable buttons, confirm shown, reset hidden, renderer not
                // editable.
                if (tableroSegunElJugador != null) {
                    /*
                     * Give all the buttons the same neutral background
                     */
                    final var appContext = ConfiguracionAplicacion.appContext;
                    for (final var entry : memorizaPosicionActivity.buttonsByKey.entrySet()) {
                        final var button = entry.getValue();

                        // Each button gets its own ColorDrawable, with the colour resolved from
                        // appContext rather than the activity.
                        button.first.setBackground(new ColorDrawable(ContextCompat.getColor(appContext, R.color.palette_grid_neutral)));
                    }

                    // Set all the buttons to not clickable
                    for (final var entry : memorizaPosicionActivity.buttonsByKey.entrySet()) {
                        final var button = entry.getValue();

                        button.first.setClickable(false);
                    }

                    // Set the correct visibility for the buttons
                    memorizaPosicionActivity.confirmButton.setVisibility(View.VISIBLE);
                    memorizaPosicionActivity.resetButton.setVisibility(View.GONE);

                    // Draw the board
                    memorizaPosicionActivity.pieceRenderer.showBoard(tableroSegunElJugador);

                    memorizaPosicionActivity.pieceRenderer.setSquaresClickable(false);
                }
            }
            case 1 -> {
                acierto = (Boolean) value;
                memorizaPosicionActivity = this.activity;
                if (acierto != null) memorizaPosicionActivity.showResult(acierto);
            }
            default -> {
                tableroSegunElJugador = (Board) value;

                memorizaPosicionActivity = this.activity;
                if (tableroSegunElJugador != null) {
                    // This mode only redraws; button states and editability stay as they are.
                    memorizaPosicionActivity.pieceRenderer.showBoard(tableroSegunElJugador);
                }
            }
        }
    }

    /**
     * Coloca en la casilla la pieza seleccionada, o la quita si la selección no tiene pieza,
     * y vuelve a dibujar el tablero.
     */
    public void placePiece(final Square square) {
        final var selectedKey = this.activity.selectedKey;
        // A null or empty selectedKey means nothing is selected, so nothing changes and nothing is
        // redrawn.
        if (selectedKey != null && !selectedKey.isEmpty()) {
            // selectedKey must be a key of buttonsByKey. Otherwise get returns null and reading
            // second throws.
            final var p = this.activity.buttonsByKey.get(selectedKey).second;
            final var map = this.activity.board.pieces;
            if (p == null) {
                map.remove(square);
            } else {
                // put replaces any piece already on the square, so each square holds at most one
                // piece.
                map.put(square, p);
            }

            // The board is redrawn after every change, including a removal from an empty square.
            this.activity.pieceRenderer.showBoard(this.activity.board);
        }
    }
}
