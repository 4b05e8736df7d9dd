/*
 * Click listener on DimeMovimientoActivity. Kind 0 walks cellInput1 to cellInput8 in order and
 * moves focus to the first one that is enabled but empty, ending the click there. Only when no
 * such input is found does DimeMovimientoTask kind 0 go to runIfIdle. Any other kind sends
 * DimeMovimientoTask kind 1 to runIfIdle without checking.
 */
package app.board.handlers;

import android.view.View;

import com.telderia.adivinacolor.view.modulo.estudiar.DimeMovimientoActivity;

public final class MovimientoClickListener implements View.OnClickListener {
    public final int kind;
    public final DimeMovimientoActivity activity;

    public MovimientoClickListener(DimeMovimientoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DimeMovimientoActivity activity = this.activity;
        switch (this.kind) {
            default: {
                activity.runIfIdle(new DimeMovimientoTask(activity, 1));
                break;
            }
            case 0: {
                // cellInput0 is not checked, since MovimientoObserver fills it from the first
                // move, and a null text counts as empty. Disabled inputs are skipped: with a
                // movement length of 5, MovimientoObserver enables cellInput3 and cellInput4 and
                // disables cellInput5 to cellInput8, so only fields up to cellInput4 can block the
                // submit.
                if (activity.cellInput1.isEnabled() && (activity.cellInput1.getText() == null || activity.cellInput1.getText().toString().isEmpty())) {
                    activity.cellInput1.requestFocus();
                    return;
                }
                if (activity.cellInput2.isEnabled() && (activity.cellInput2.getText() == null || activity.cellInput2.getText().toString().isEmpty())) {
                    activity.cellInput2.requestFocus();
                    return;
                }
                if (activity.cellInput3.isEnabled() && (activity.cellInput3.getText() == null || activity.cellInput3.getText().toString().isEmpty())) {
                    activity.cellInput3.requestFocus();
                    return;
                }
                if (activity.cellInput4.isEnabled() && (activity.cellInput4.getText() == null || activity.cellInput4.getText().toString().isEmpty())) {
                    activity.cellInput4.requestFocus();
                    return;
                }
                if (activity.cellInput5.isEnabled() && (activity.cellInput5.getText() == null || activity.cellInput5.getText().toString().isEmpty())) {
                    activity.cellInput5.requestFocus();
                    return;
                }
                if (activity.cellInput6.isEnabled() && (activity.cellInput6.getText() == null || activity.cellInput6.getText().toString().isEmpty())) {
                    activity.cellInput6.requestFocus();
                    return;
                }
                if (activity.cellInput7.isEnabled() && (activity.cellInput7.getText() == null || activity.cellInput7.getText().toString().isEmpty())) {
                    activity.cellInput7.requestFocus();
                    return;
                }
                if (activity.cellInput8.isEnabled() && (activity.cellInput8.getText() == null || activity.cellInput8.getText().toString().isEmpty())) {
                    activity.cellInput8.requestFocus();
                    return;
                }
                // Reached only when every enabled input from cellInput1 to cellInput8 has text.
                activity.runIfIdle(new DimeMovimientoTask(activity, 0));
            }
        }
    }
}
