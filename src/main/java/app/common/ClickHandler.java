package app.common;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that shows a dialog built beforehand (the settings screen's language list uses
 * kind 4).
 */
public final class ClickHandler implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public ClickHandler(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.show();
    }
}
