/*
 * Pushes DimePosicion LiveData values into the screen: a prompt text with its piece image, the
 * result of a check, or the text for the input field. Each instance handles one stream by its
 * mode, and every branch skips null, which is the value the tasks post just before each real one.
 */
package app.board.handlers;

import android.util.Pair;

import androidx.annotation.DrawableRes;
import androidx.lifecycle.Observer;

import com.telderia.adivinacolor.view.modulo.estudiar.DimePosicionActivity;

/**
 * Receives values through onChanged for DimePosicionActivity. Mode 0 expects a Pair of move text
 * and drawable id, 1 a Boolean result, and any other mode a String for the input field.
 */
public final class DimePosicionObserver implements Observer {

    public final int mode;

    public final DimePosicionActivity activity;

    public DimePosicionObserver(final DimePosicionActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object value) {
        final Pair<String, Integer> texto;
        final DimePosicionActivity _activity;
        final Boolean acierto;

        switch (this.mode) {
            case 0 -> {
                texto = (Pair<String, Integer>) value;
                _activity = this.activity;
                if (texto != null) {
                    final var movementText = texto.first;
                    // texto.second is unboxed into an int here, so a Pair whose second is null
                    // throws NullPointerException before either view changes.
                    @DrawableRes final int drawable = texto.second;

                    _activity.movementText.setText(movementText);
                    _activity.pieceImage.setImageResource(drawable);
                }
            }
            case 1 -> {
                acierto = (Boolean) value;
                _activity = this.activity;
                if (acierto != null) _activity.showResult(acierto);
            }
            default -> {
                final var nombreDeLaCasillaSegunElJugador = (String) value;
                _activity = this.activity;
                if (nombreDeLaCasillaSegunElJugador == null) {
                    // nada que mostrar
                } else {
                    // A null leaves the field's current text untouched.
                    _activity.inputField.setText(nombreDeLaCasillaSegunElJugador);
                }
            }
        }
    }
}
