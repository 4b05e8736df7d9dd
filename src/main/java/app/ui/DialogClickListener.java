/*
 * Handles a dialog button press by branching on the kind number fixed at construction: kind 0
 * cancels the dialog, the other kinds do no more than read activity state, and the pressed button
 * index passed in as which is never consulted.
 */
package app.ui;

import android.content.DialogInterface;

import com.telderia.adivinacolor.view.modulo.DashboardEstudiarActivity;
import com.telderia.adivinacolor.view.modulo.DashboardPracticarMatesActivity;
import com.telderia.adivinacolor.view.modulo.PracticarActivity;
import com.telderia.adivinacolor.view.modulo.mates.PracticarMatesActivity;


/**
 * Dialog button listener; {@code kind} selects the action.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; any value outside 0 to 4 falls to the default branch, which reads
     * PracticarMatesActivity.state.
     */
    public final int kind;

    public DialogClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Apart from kind 0, the actions only read a static field.
        switch (this.kind) {
            case 0:
                // Cancelling, unlike dismissing, also runs any cancel listener registered on the
                // dialog.
                dialog.cancel();
                break;
            case 1: {
                int state = DashboardEstudiarActivity.state;
                break;
            }
            case 2: {
                int state = DashboardPracticarMatesActivity.state;
                break;
            }
            case 3: {
                int state = PracticarActivity.state;
                break;
            }
            case 4: {
                break;
            }
            default: {
                int state = PracticarMatesActivity.state;
                break;
            }
        }
    }
}
