/*
 * Routes taps on the practice screen's buttons to the activity by action: speaking a button's
 * text, asking for spoken or typed input, showing the confirm or help dialog, rerunning setup, or
 * closing the device dialog. Input requests go out through the controller's LiveData, with null
 * posted before the value.
 */
package app.practice.listener;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.telderia.adivinacolor.view.modulo.PracticarActivity;
import app.game.GameController;

/**
 * One listener class serves several buttons. action picks the behaviour: 6 closes the device
 * dialog, 7 switches between playing the phone and playing a friend over Bluetooth.
 */
public final class PracticeClickListener implements View.OnClickListener {

    public final int action;
    public final PracticarActivity activity;

    public PracticeClickListener(PracticarActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // A null button text is spoken as an empty string.
                activity.speak(activity.voiceButton.getText() != null ? activity.voiceButton.getText().toString() : "");
                break;
            case 1:
                activity.speak(activity.lastMoveButton.getText() != null ? activity.lastMoveButton.getText().toString() : "");
                break;
            case 2: {
                GameController vm = activity.gameViewModel;
                vm.speechRequest.setValue(null);
                // The value is only whether white is to move; case 4 posts the same value to
                // typedMoveRequest for typed input.
                vm.speechRequest.setValue(vm.board.whiteTurn);
                break;
            }
            case 3:
                activity.confirmDialog.show();
                break;
            case 4: {
                GameController vm = activity.gameViewModel;
                vm.typedMoveRequest.setValue(null);
                vm.typedMoveRequest.setValue(vm.board.whiteTurn);
                break;
            }
            case 5:
                activity.helpDialog.show();
                break;
            case 7:
                activity.onSetup();
                break;
            // Action 6 and any unlisted value end here; discovery is cancelled only if a scanner
            // exists and is scanning, and the dialog closes either way.
            default:
                if (activity.bluetoothScanner != null) {
                    BluetoothAdapter bluetoothAdapter = activity.bluetoothScanner.adapter;
                    if (bluetoothAdapter.isDiscovering()) {
                        bluetoothAdapter.cancelDiscovery();
                    }
                }
                activity.deviceDialog.dismiss();
                break;
        }
    }
}
