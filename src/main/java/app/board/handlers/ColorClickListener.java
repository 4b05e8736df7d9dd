/*
 * Click listener on DimeColorActivity that hands a ColorActionRunnable to runIfIdle rather than
 * acting directly.
 */
package app.board.handlers;

import android.view.View;

import com.telderia.adivinacolor.view.modulo.estudiar.DimeColorActivity;

public final class ColorClickListener implements View.OnClickListener {
    public final int kind;
    public final DimeColorActivity activity;


    public ColorClickListener(DimeColorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DimeColorActivity activity = this.activity;
        // Kinds are remapped. Listener kind 0 sends runnable kind 2, the TRUE check, and kind 1
        // sends the FALSE check. Any other kind sends runnable kind 0, the timeout.
        switch (this.kind) {
            case 0:
                activity.runIfIdle(new ColorActionRunnable(activity, 2));
                break;
            case 1:
                activity.runIfIdle(new ColorActionRunnable(activity, 1));
                break;
            default:
                activity.runIfIdle(new ColorActionRunnable(activity, 0));

        }
    }
}
