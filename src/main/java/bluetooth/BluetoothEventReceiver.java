/*
 * Handles Bluetooth broadcasts for a BluetoothService, and the mode given at construction decides
 * how each intent is read. Mode 0 reacts to bond-state changes by asking the service to connect to
 * the device. Any other mode tracks discovery: it files each found device as a "name\naddress"
 * string into the service's paired or found set and updates its discovering flag.
 */
package bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BluetoothEventReceiver extends BroadcastReceiver {
   public final int mode;
   public final BluetoothService owner;

   public BluetoothEventReceiver(BluetoothService paramBluetooth, int paramMode) {
      this.mode = paramMode;
      this.owner = paramBluetooth;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      BluetoothService paramBluetooth = owner;
      switch(this.mode) {
         case 0:
            BluetoothDevice btpDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            // The Integer.MIN_VALUE default means an intent without this extra never equals 12, so
            // no connection is started.
            int btpBondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
            if (btpDevice != null && btpBondState == 12) {
                  // Passes the bare 17-character address, so the substring in connect keeps the
                  // whole string.
                  paramBluetooth.connect(btpDevice.getAddress());
            }

            return;
         default:
            String act = intent.getAction();
            if (act != null) {
                  if (act.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED")) {
                     paramBluetooth.discovering = false;
                  } else if (act.equals("android.bluetooth.device.action.FOUND")) {
                     BluetoothDevice actDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
							String actDeviceInfo = actDevice.getName() + "\n" + actDevice.getAddress();
                     if (paramBluetooth.knownDevices.contains(actDeviceInfo)) {
                        paramBluetooth.pairedDevices.add(actDeviceInfo);
                     } else {
                        paramBluetooth.foundDevices.add(actDeviceInfo);
                     }

                     paramBluetooth.discovering = true;
                  }
            }
      }
   }
}
