/*
 * LiveData observer for DimeColorActivity whose kind selects the value type. Kind 0 takes a Square
 * whose label becomes the title, kind 1 takes a Boolean answer outcome, and any other kind takes a
 * Boolean that paints colorView white or black. Each branch ignores null. The outcome branch
 * repeats BaseStudyActivity.showResult inline but posts DelayedTask kind 5, which also restarts
 * the round after hiding the wrong image.
 */
package app.board.handlers;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.chess2.Square;

import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.view.modulo.estudiar.DimeColorActivity;

public final class ColorObserver implements Observer {
    public final int kind;
    public final DimeColorActivity activity;

    public ColorObserver(DimeColorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object item) {
        DimeColorActivity activity = this.activity;


        switch (this.kind) {
            case 0:
                Square square = (Square) item;
                if (square == null) {
                } else {
                    activity.titleView.setText(square.label());
                    // Shown for every new non-null square, so the hint repeats each time.
                    Toast.makeText(activity, activity.getResources().getString(R.string.dime_color_indicaciones), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                Boolean b = (Boolean) item;
                if (b != null) {
                    if (b) {
                        // A true outcome runs the activity's onTimeout hook before the timer is
                        // cancelled and the phase advances.
                        activity.onTimeout();
                    }
                    final boolean booleanValue = b;
                    activity.adController.cancelTimer();
                    if (booleanValue) {
                        activity.adController.advancePhase(activity.phase);
                    } else {
                        activity.wrongImage.setVisibility(View.VISIBLE);
                        activity.soundPlayer.play(activity.soundWrong);
                        Toast.makeText(activity, activity.getResources().getString(R.string.dime_color_incorrecto), Toast.LENGTH_SHORT).show();
                        // Kind 5 reaches DelayedTask's default branch, which hides wrongImage,
                        // clears busy and calls restartTimer, so a new round starts 1500 ms after
                        // a wrong answer.
                        activity.handler.postDelayed(new DelayedTask(activity, 5), 1500L);
                    }
                }
                break;
            default:
                Boolean b3 = (Boolean) item;
                if (b3 != null) {
                    if (b3) {
                        // The text takes the opposite colour so it stays readable.
                        activity.colorView.setBackgroundColor(Color.WHITE);
                        activity.colorView.setText(R.string.dime_color_blancas);
                        activity.colorView.setTextColor(Color.BLACK);
                    } else {
                        activity.colorView.setBackgroundColor(Color.BLACK);
                        activity.colorView.setText(R.string.dime_color_negras);
                        activity.colorView.setTextColor(Color.WHITE);
                    }
                }

        }
    }
}
