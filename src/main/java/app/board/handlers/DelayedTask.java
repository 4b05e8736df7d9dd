/*
 * Deferred step posted on the activity's handler after feedback, with kind choosing the action.
 * Kind 4 opens DimeColorActivity, 3 republishes the stored "calificacion" flag, 2 restarts the
 * round, and 1 hides wrongImage and clears busy. Kind 0 or any other kind does the work of both 1
 * and 2.
 */
package app.board.handlers;

import android.view.View;

import com.telderia.adivinacolor.view.modulo.estudiar.DimeColorActivity;

import app.preferences.AppPreferences;
import app.ui.BaseActivity;
import study.StudyViewModel;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final BaseStudyActivity owner;

    public DelayedTask(BaseStudyActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                this.owner.openActivity(DimeColorActivity.class);
                break;
            }
            case 3: {
                StudyViewModel adController = this.owner.adController;
                // Reads false until DialogClickListener kind 0 commits true. StudyObserver's
                // default branch then shows ratingDialog for false and calls openActivity for
                // true.
                final boolean valorAppPreference = ((AppPreferences) adController.moduleStore.wrapped).preferences.getBoolean("calificacion", false);
                // That observer skips the null in between, so only the flag acts.
                adController.levelLiveData.setValue(null);
                adController.levelLiveData.setValue(valorAppPreference);
                break;
            }
            case 2: {
                owner.restartTimer();
                break;
            }
            case 1: {
                BaseActivity owner = this.owner;
                owner.wrongImage.setVisibility(View.GONE);
                owner.busy = false;
                break;
            }
            case 0: {
                BaseStudyActivity owner = this.owner;
                owner.wrongImage.setVisibility(View.GONE);
                owner.busy = false;
                owner.restartTimer();
                break;
            }
            default: {
                BaseStudyActivity owner = this.owner;
                owner.wrongImage.setVisibility(View.GONE);
                owner.busy = false;
                owner.restartTimer();
                break;
            }
        }
    }
}
