/*
 * Maps the two DimePosicion buttons to DimePosicionTask runs through runIfIdle. Mode 0 starts task
 * mode 0, which checks the typed square, and any other mode starts task mode 1, which shows the
 * timeout.
 */
package app.board.handlers;

import android.view.View;

import com.telderia.adivinacolor.view.modulo.estudiar.DimePosicionActivity;

public final class DimePosicionClickListener implements View.OnClickListener {

    public final int mode;

    public final DimePosicionActivity activity;

    public DimePosicionClickListener(final DimePosicionActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final DimePosicionActivity _activity;

        switch (this.mode) {
            case 0 -> {
                _activity = this.activity;

                _activity.runIfIdle(new DimePosicionTask(_activity, 0));
            }
            default -> {
                _activity = this.activity;

                _activity.runIfIdle(new DimePosicionTask(_activity, 1));
            }
        }
    }
}
