package trophy;

import android.view.View;

import java.util.List;

import app.chess3.Logro;
import app.ui.BaseActivity;

/**
 * Runs after a trophy message: hides the trophy image, takes the trophy off the pending list and,
 * once the list is empty, frees the screen and runs the callback.
 */
public final class TrophyStepTask implements Runnable {
    public final BaseActivity activity;
    public final List<Logro> logros;
    public final Logro logro;
    public final Runnable callback;

    public TrophyStepTask(BaseActivity activity, List<Logro> logros, Logro logro, Runnable callback) {
        this.activity = activity;
        this.logros = logros;
        this.logro = logro;
        this.callback = callback;
    }

    @Override
    public void run() {
        activity.trophyImage.setVisibility(View.GONE);
        logros.remove(logro);
        if (logros.isEmpty()) {
            activity.busy = false;
            callback.run();
        }
    }
}
