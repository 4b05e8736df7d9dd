/*
 * Applies one answer step on a DimeColorActivity: kind 0 calls showTimeout, kind 1 checks the
 * answer as FALSE, and any other kind checks it as TRUE.
 */
package app.board.handlers;

import com.telderia.adivinacolor.view.modulo.estudiar.DimeColorActivity;

public final class ColorActionRunnable implements Runnable {
    public final int kind;
    public final DimeColorActivity activity;

    public ColorActionRunnable(DimeColorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        DimeColorActivity activity = this.activity;
        // ColorClickListener creates only kinds 0, 1 and 2, so the default branch handles 2.
        switch (this.kind) {
            case 0:
                activity.showTimeout();
                return;
            case 1:
                activity.checkAnswer(Boolean.FALSE);
                return;
            default:
                activity.checkAnswer(Boolean.TRUE);

        }
    }
}
