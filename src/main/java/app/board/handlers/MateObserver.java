/*
 * Updates MateActivity from LiveData values, chosen by the mode given at construction: a solution
 * text with a confirming toast, a check result, or the text for the input field. Every branch
 * ignores null, so the null the tasks post before each real value changes nothing on screen.
 */
package app.board.handlers;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.view.modulo.estudiar.MateActivity;

/**
 * Receives values through onChanged for MateActivity. Mode 0 expects a String for resultText, 1 a
 * Boolean result, and any other mode a String for the input field.
 */
public final class MateObserver implements Observer {

    public final int mode;

    public final MateActivity activity;

    public MateObserver(final MateActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object value) {
        final MateActivity _activity;
        final String textoDeLaSolucionSegunElJugador;
        final Boolean acierto;

        switch (this.mode) {
            case 0 -> {
                textoDeLaSolucionSegunElJugador = (String) value;

                _activity = this.activity;

                /*
                Set the string in the correspoding textview
                */

                if (textoDeLaSolucionSegunElJugador != null) {
                    // After the text is set, bringPointIntoView(0) scrolls resultText so that
                    // offset 0, the start of the text, is visible, which matters when the text is
                    // longer than the view.
                    _activity.resultText.setText(textoDeLaSolucionSegunElJugador);
                    _activity.resultText.bringPointIntoView(0);

                    // The toast appears only with non-null text, so a null post never raises it.
                    Toast.makeText(
                            _activity, _activity.getResources().getString(R.string.validationText), Toast.LENGTH_SHORT).
                            show();
                }
            }
            case 1 -> {
                acierto = (Boolean) value;
                _activity = this.activity;
                if (acierto != null) _activity.showResult(acierto);
            }
            default -> {
                final var movimientoSegunElJugador = (String) value;
                _activity = this.activity;
                if (movimientoSegunElJugador == null) {
                    // nada que mostrar
                } else {
                    _activity.inputField.setText(movimientoSegunElJugador);
                }
            }
        }
    }
}
