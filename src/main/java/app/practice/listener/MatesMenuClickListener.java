/*
 * Routes a tap on the mates menu: index 0 shows the info dialog, and any other index starts
 * PracticarMatesActivity with that level in its extras.
 */
package app.practice.listener;

import android.view.View;

import com.telderia.adivinacolor.view.modulo.DashboardPracticarMatesActivity;
import com.telderia.adivinacolor.view.modulo.mates.PracticarMatesActivity;

import java.util.Map;

/**
 * Mates menu: index 0 opens the info dialog, indexes 1 to 4 open that mate level.
 */
public final class MatesMenuClickListener implements View.OnClickListener {
    public final int index;
    public final DashboardPracticarMatesActivity activity;

    public MatesMenuClickListener(DashboardPracticarMatesActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (index == 0) {
            activity.infoDialog.show();
        } else {
            // The level travels as a string extra under nivelMates, e.g. index 3 becomes "3",
            // since openActivityWithExtras takes a Map of strings.
            activity.openActivityWithExtras(PracticarMatesActivity.class, Map.of("nivelMates", String.valueOf(index)));
        }
    }
}
