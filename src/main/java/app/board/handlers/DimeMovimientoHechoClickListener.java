/*
 * Turns clicks on the DimeMovimientoHecho screen into DimeMovimientoHechoTask runs, chosen by the
 * mode fixed at construction. Mode 0 starts the board countdown and schedules task mode 1 five
 * seconds later on the activity's handler. Mode 1 hands task mode 2, the answer check, to
 * runIfIdle. Any other mode hands task mode 0, the timeout display, to runIfIdle.
 */
package app.board.handlers;

import android.view.View;

import com.telderia.adivinacolor.view.modulo.estudiar.DimeMovimientoHechoActivity;

public final class DimeMovimientoHechoClickListener implements View.OnClickListener {

    public final int mode;

    public final DimeMovimientoHechoActivity activity;

    public DimeMovimientoHechoClickListener(final DimeMovimientoHechoActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final DimeMovimientoHechoActivity dimeMovimientoHechoActivity;

        switch (this.mode) {
            case 0 -> {
                dimeMovimientoHechoActivity = this.activity;

                dimeMovimientoHechoActivity.boardHelper.startCountdown();

                // This task goes straight to the handler after 5000 ms rather than through
                // runIfIdle.
                dimeMovimientoHechoActivity.handler.postDelayed(new DimeMovimientoHechoTask(dimeMovimientoHechoActivity, 1), 5000);

            }
            case 1 -> {
                dimeMovimientoHechoActivity = this.activity;

                dimeMovimientoHechoActivity.runIfIdle(new DimeMovimientoHechoTask(dimeMovimientoHechoActivity, 2));
            }
            default -> {
                dimeMovimientoHechoActivity = this.activity;

                dimeMovimientoHechoActivity.runIfIdle(new DimeMovimientoHechoTask(dimeMovimientoHechoActivity, 0));
            }
        }
    }
}
