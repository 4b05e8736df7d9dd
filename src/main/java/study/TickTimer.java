/*
 * Counts down from the given time in one-second steps and reports to its StudyViewModel. Each tick
 * posts the remaining milliseconds with the current level, and the end posts a finished flag with
 * the level. The level is reread from the repository on every callback.
 */
package study;

import android.os.CountDownTimer;
import android.util.Pair;

public final class TickTimer extends CountDownTimer {
    public final StudyViewModel owner;


    public TickTimer( StudyViewModel owner, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        StudyViewModel viewModel = this.owner;
        int level = viewModel.repository.getCurrentLevel();

        viewModel.finishLiveData.setValue(new Pair(true, level));
    }

    @Override
    public void onTick(long leftTimeInMilliseconds) {
        StudyViewModel viewModel = this.owner;
        int level = viewModel.repository.getCurrentLevel();

        // Every tick also posts false on finishLiveData, so observers see the not-finished state
        // until onFinish posts true.
        viewModel.finishLiveData.setValue(new Pair(false, level));

        viewModel.tickLiveData.setValue(new Pair(leftTimeInMilliseconds, level));
    }
}
