package app.ui;

import androidx.activity.OnBackPressedCallback;

import com.telderia.adivinacolor.view.DashboardActivity;
import com.telderia.adivinacolor.view.modulo.DashboardEstudiarActivity;
import com.telderia.adivinacolor.view.modulo.DashboardPracticarMatesActivity;

/**
 * Back action that each screen registers; {@code kind} names the screen: 1 to 7 go back to the
 * dashboard, 8 (a study exercise) to the study menu, 9 (a mates level) to the mates menu.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final BaseActivity activity;
    public final int kind;

    public BackCallback(BaseActivity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 8:
                activity.openActivity(DashboardEstudiarActivity.class);
                break;
            case 9:
                activity.openActivity(DashboardPracticarMatesActivity.class);
                break;
            default:
                activity.openActivity(DashboardActivity.class);
                break;
        }
    }
}
