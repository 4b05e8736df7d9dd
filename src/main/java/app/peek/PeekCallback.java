package app.peek;

import bluetooth.BluetoothService;

import com.telderia.adivinacolor.view.modulo.PracticarActivity;

/**
 * Copies the Bluetooth service's device lists into the device dialog (bonded devices in the first
 * list, newly found ones in the second) and looks again every second while discovery runs and the
 * dialog is open.
 */
public final class PeekCallback implements Runnable {
    public final PracticarActivity activity;
    public final int kind;

    public PeekCallback(PracticarActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BluetoothService service = activity.bluetoothScanner;
        activity.deviceListAdapter.clear();
        activity.deviceListAdapter.addAll(service.knownDevices);
        activity.discoveredListAdapter.clear();
        activity.discoveredListAdapter.addAll(service.foundDevices);
        if (activity.deviceDialog.isShowing() && service.adapter.isDiscovering()) {
            activity.handler.postDelayed(this, 1000L);
        }
    }
}
