/*
 * Handles a tap on an entry of the device dialog: action 0 connects using the entry's text, and
 * any other action pairs with the device whose address ends that text. Both paths then set up the
 * game against a friend with this side playing white at the bottom, copy the solo and
 * playing-white flags into the ChessWrapper singleton, and close the dialog.
 */
package app.practice.listener;

import android.view.View;
import android.widget.AdapterView;

import bluetooth.BluetoothService;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.view.modulo.PracticarActivity;
import app.chess.ChessWrapper;

public final class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    public final int action;
    public final PracticarActivity activity;

    public DeviceItemClickListener(PracticarActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView av, View v, int arg2, long arg3) {
        switch (action) {
            case 0: {
                String nombreParaMostrar = ((MaterialTextView) v).getText().toString();
                // The whole entry text goes to connect; matching it to a device is up to
                // BluetoothService.
                activity.bluetoothScanner.connect(nombreParaMostrar);
                activity.ready = true;
                activity.voiceInputHelper.setWhiteAtBottom(true);
                activity.voiceModeEnabled = false;
                ChessWrapper instance = ChessWrapper.getInstance();
                instance.setSoloGame(activity.voiceModeEnabled);
                instance.setPlayingWhite(activity.ready);
                activity.deviceDialog.dismiss();
                break;
            }
            default: {
                String nombreParaMostrar = ((MaterialTextView) v).getText().toString();
                BluetoothService service = activity.bluetoothScanner;
                // Takes the service's monitor, the same one PracticeObserver holds while reading
                // the connection state and thread.
                synchronized (service) {
                    if (nombreParaMostrar == null) {
                        throw new NullPointerException("nombreParaMostrar is marked non-null but is null");
                    }
                    // The item text ends with the 17-character device address
                    String address = nombreParaMostrar.substring(nombreParaMostrar.length() - 17);
                    service.adapter.getRemoteDevice(address).createBond();
                }
                activity.ready = true;
                activity.voiceInputHelper.setWhiteAtBottom(true);
                activity.voiceModeEnabled = false;
                ChessWrapper instance = ChessWrapper.getInstance();
                instance.setSoloGame(activity.voiceModeEnabled);
                instance.setPlayingWhite(activity.ready);
                activity.deviceDialog.dismiss();
                break;
            }
        }
    }
}
