/*
 * Second step of result feedback, which StudyObserver posts 1500 ms after showing an image. It
 * hides that image and hands state.messages to showTrophyMessages together with the DelayedTask
 * that continues. Kind 2 hides correctImage and continues with DelayedTask 2, a round restart.
 * Kind 1 hides levelImage and continues with 3, the rating check, while kind 0 hides levelImage
 * and continues with 4, which opens DimeColorActivity.
 */
package app.board.handlers;

import android.view.View;

import chess.model.ProgressState;

public final class ResultRetryTask implements Runnable {

    public final int kind;
    public final BaseStudyActivity owner;
    public final ProgressState state;

    public ResultRetryTask(BaseStudyActivity owner, ProgressState state, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                BaseStudyActivity owner = this.owner;
                owner.correctImage.setVisibility(View.GONE);
                // Reached only for kind 2, which pairs with correctImage being shown for results 2 and
                // 3.
                owner.showTrophyMessages(this.state.messages, new DelayedTask(owner,2));
                break;
            }

            case 1: {
                BaseStudyActivity owner = this.owner;
                owner.levelImage.setVisibility(View.GONE);
                owner.showTrophyMessages(this.state.messages, new DelayedTask(owner,3));
                break;
            }
            case 0: {
                BaseStudyActivity owner = this.owner;
                owner.levelImage.setVisibility(View.GONE);
                owner.showTrophyMessages(this.state.messages, new DelayedTask(owner,4));
                break;
            }


        }
    }
}
