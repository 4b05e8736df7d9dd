package app.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener; {@code kind} selects the action.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    /**
     * Kind 0 cancels the dialog; any other value leaves it to close by itself.
     */
    public DialogClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Apart from kind 0, a button only closes its dialog.
        switch (this.kind) {
            case 0:
                dialog.cancel();
                break;
            default:
                break;
        }
    }
}
