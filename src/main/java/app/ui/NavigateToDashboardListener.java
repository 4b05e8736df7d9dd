/*
 * Opens the dashboard screen through the hosting activity's openActivity when the view is clicked;
 * both switch branches make the same call, so every kind value leads to the same screen.
 */
package app.ui;

import android.view.View;

import com.telderia.adivinacolor.view.DashboardActivity;

/**
 * Click listener that opens {@link DashboardActivity}.
 */
public final class NavigateToDashboardListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int kind;

    public NavigateToDashboardListener(BaseActivity a, int k) {
        this.kind = k;
        this.activity = a;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.openActivity(DashboardActivity.class);
                break;
            default:
                this.activity.openActivity(DashboardActivity.class);
                break;
        }
    }
}
