/*
 * Handles a dialog button by action: 0 starts with the player on white and 1 on black, each
 * setting the board orientation to match and passing ready to the controller; any other action
 * returns to the main activity, and which is ignored.
 */
package app.practice.listener;

import android.content.DialogInterface;

import app.ui.BaseActivity;
import com.telderia.adivinacolor.view.modulo.PracticarActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final BaseActivity owner;

    public DialogClickListener(BaseActivity owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // Actions 0 and 1 cast owner, so they need it to be a PracticarActivity.
            case 0:
                ((PracticarActivity) owner).ready = true;
                ((PracticarActivity) owner).voiceInputHelper.setWhiteAtBottom(true);
                ((PracticarActivity) owner).gameViewModel.setReady(((PracticarActivity) owner).ready);
                break;
            case 1:
                ((PracticarActivity) owner).ready = false;
                ((PracticarActivity) owner).voiceInputHelper.setWhiteAtBottom(false);
                ((PracticarActivity) owner).gameViewModel.setReady(((PracticarActivity) owner).ready);
                break;
            default:
                owner.viewModel.goToMainActivity();
                break;
        }
    }
}
