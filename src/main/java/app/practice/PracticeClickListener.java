/*
 * Routes clicks on the mate-practice screen by the mode fixed at construction. Mode 0 shows the
 * activity's progress dialog. Mode 1 and every other mode each build a PracticeUpdateTask and hand
 * it to the activity's runIfIdle.
 */
package app.practice;

import android.view.View;

import com.telderia.adivinacolor.view.modulo.mates.PracticarMatesActivity;

public final class PracticeClickListener implements View.OnClickListener {
    public final PracticarMatesActivity activity;

    public PracticeClickListener(PracticarMatesActivity practicarMatesActivity, int i) {
        this.mode = i;
        this.activity = practicarMatesActivity;
    }

    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.progressDialog.show();
                return;
            case 1:
                PracticarMatesActivity practicarMatesActivity = this.activity;
                int i = PracticarMatesActivity.DEFAULT_LEVEL;
                // Task mode 4 falls into PracticeUpdateTask's default branch, which reads the
                // eight input fields and checks them against the solution.
                practicarMatesActivity.runIfIdle(new PracticeUpdateTask(practicarMatesActivity, 4));
                return;
            default:
                PracticarMatesActivity practicarMatesActivity2 = this.activity;
                int i2 = PracticarMatesActivity.DEFAULT_LEVEL;
                // Task mode 3 plays out the stored solution into the fields and gives the
                // wrong-answer feedback.
                practicarMatesActivity2.runIfIdle(new PracticeUpdateTask(practicarMatesActivity2, 3));
                return;
        }
    }
}
