package connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import bluetooth.BluetoothService;

import com.telderia.adivinacolor.R;

/**
 * Dials the given device on the service's RFCOMM UUID. Success hands the socket to the service;
 * a failure that nobody asked for (the service still holds this thread) is reported with message
 * 7008 and the service listens again.
 */
public final class ConnectThread extends Thread {
   public final BluetoothService service;
   public final BluetoothDevice device;
   public final BluetoothSocket socket;

   public ConnectThread(BluetoothDevice device, BluetoothService service) {
      this.device = device;
      this.service = service;
      BluetoothSocket dialing = null;
      try {
         dialing = device.createRfcommSocketToServiceRecord(BluetoothService.APP_UUID);
      } catch (Exception ignored) {
      }
      this.socket = dialing;
   }

   @Override
   public final void run() {
      // Discovery slows a connection down, so it stops first.
      service.adapter.cancelDiscovery();
      try {
         socket.connect();
      } catch (Exception failed) {
         try {
            socket.close();
         } catch (Exception ignored) {
         }
         synchronized (service) {
            if (service.connectThread == this) {
               service.connectThread = null;
               ConnectedThread.report(service, R.string.bt_connection_failed);
               service.stop();
            }
         }
         return;
      }
      synchronized (service) {
         // connected() closes the socket of the connect thread it still holds.
         service.connectThread = null;
         service.connected(socket, device);
      }
   }
}
