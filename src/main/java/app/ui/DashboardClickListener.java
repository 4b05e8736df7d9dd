/*
 * Click listener for dashboard options: each instance holds a fixed option number and, when
 * clicked, opens the matching screen through the activity's openActivity. Option numbers 0 to 6
 * each map to one destination; any other number finishes the activity and its affinity stack and
 * ends the process.
 */
package app.ui;

import android.view.View;

import com.telderia.adivinacolor.view.DashboardActivity;
import com.telderia.adivinacolor.view.modulo.ConfiguracionActivity;
import com.telderia.adivinacolor.view.modulo.ConoceActivity;
import com.telderia.adivinacolor.view.modulo.DashboardEstudiarActivity;
import com.telderia.adivinacolor.view.modulo.DashboardPracticarMatesActivity;
import com.telderia.adivinacolor.view.modulo.LogrosActivity;
import com.telderia.adivinacolor.view.modulo.OpinaActivity;
import com.telderia.adivinacolor.view.modulo.PracticarActivity;

public final class DashboardClickListener implements View.OnClickListener {

    // field

    public final int optionId;
    /**
     * The activity that opens the destination or is finished; the listener holds a reference to
     * it.
     */
    public final DashboardActivity activity;

    // constructor

    public DashboardClickListener(DashboardActivity activity, int optionId) {
        this.optionId = optionId;
        this.activity = activity;
    }

    // onClick

    @Override
    public final void onClick(View v) {
        bodyOnClick();
    }

    // helper

    private void bodyOnClick() {
        DashboardActivity activity = this.activity;

        // For example, optionId 2 opens DashboardPracticarMatesActivity, and optionId 6 opens
        // OpinaActivity.
        switch (optionId) {
            case 0 -> {
                Class destiny = DashboardEstudiarActivity.class;
                activity.openActivity(destiny);
            }

            case 1 -> {
                Class destiny = PracticarActivity.class;
                activity.openActivity(destiny);
            }

            case 2 -> {
                Class destiny = DashboardPracticarMatesActivity.class;
                activity.openActivity(destiny);
            }

            case 3 -> {
                Class destiny = ConoceActivity.class;
                activity.openActivity(destiny);
            }

            case 4 -> {
                Class destiny = ConfiguracionActivity.class;
                activity.openActivity(destiny);
            }

            case 5 -> {
                Class destiny = LogrosActivity.class;
                activity.openActivity(destiny);
            }

            case 6 -> {
                Class destiny = OpinaActivity.class;
                activity.openActivity(destiny);
            }

            // Every value outside 0 to 6, negative numbers included, lands here and exits the app.
            default -> {
                activity.finish();
                activity.finishAffinity();
                System.exit(0);
            }
        }
    }
}
