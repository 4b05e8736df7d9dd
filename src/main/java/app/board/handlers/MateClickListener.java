/*
 * Connects the two MateActivity buttons to MateTask runs through runIfIdle, with the numbers
 * crossed. Listener mode 0 starts task mode 1, which checks the typed move, and any other mode
 * starts task mode 0, which shows the timeout.
 */
package app.board.handlers;

import android.view.View;

import com.telderia.adivinacolor.view.modulo.estudiar.MateActivity;

public final class MateClickListener implements View.OnClickListener {

    public final int mode;

    public final MateActivity activity;

    public MateClickListener(final MateActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final MateActivity _activity;

        switch (this.mode) {
            case 0 -> {
                _activity = this.activity;
                _activity.runIfIdle(new MateTask(_activity, 1));
            }
            default -> {
                _activity = this.activity;
                _activity.runIfIdle(new MateTask(_activity, 0));
            }
        }
    }
}
