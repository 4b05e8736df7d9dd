/*
 * Runs one delayed screen step chosen by action, posted by PracticeObserver 3000 ms after a result
 * image appears or after trophy messages. Actions 0 and 1 hide wrongImage and set the game ready
 * again, 2 and 3 go on to startOrShowDialog, and any other value checks the win achievement and
 * publishes the outcome through trophyResult.
 */
package app.practice.listener;

import android.util.Pair;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.telderia.adivinacolor.view.modulo.PracticarActivity;
import app.chess3.Logro;
import app.game.GameController;

public final class DelayedUiTask implements Runnable {

    public final int action;
    public final PracticarActivity activity;

    public DelayedUiTask(PracticarActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                activity.wrongImage.setVisibility(View.GONE);
                activity.gameViewModel.setReady(true);
                break;
            case 1:
                activity.wrongImage.setVisibility(View.GONE);
                activity.gameViewModel.setReady(true);
                break;
            case 2:
                activity.startOrShowDialog();
                break;
            case 3:
                activity.correctImage.setVisibility(View.GONE);
                activity.startOrShowDialog();
                break;
            default: {
                activity.correctImage.setVisibility(View.GONE);
                GameController controller = activity.gameViewModel;
                // voiceModeEnabled picks the achievement: the one against the PC when on, the one
                // against a friend when off.
                boolean soloGame = activity.voiceModeEnabled;
                boolean playingWhite = activity.ready;
                Logro logro;
                if (soloGame) {
                    logro = Logro.WIN_ONCE_AGAINST_THE_PC;
                } else {
                    logro = Logro.WIN_ONCE_AGAINST_A_FRIEND;
                }
                // The achievement counts only when the player did not have the last turn
                boolean unlocked = playingWhite != controller.board.whiteTurn && controller.achievementManager.recordTrophyAccumulation(logro);
                Pair<Boolean, Logro> pair = new Pair<>(unlocked, logro);
                MutableLiveData trophyResult = controller.trophyResult;
                trophyResult.setValue(null);
                trophyResult.setValue(pair);
                break;
            }
        }
    }
}
