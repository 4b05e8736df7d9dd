package connection;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import bluetooth.BluetoothService;

/**
 * Listens for a friend's device on the service's RFCOMM UUID and hands the first accepted socket
 * to the service. Closing serverSocket ends it.
 */
public final class AcceptThread extends Thread {
   public final BluetoothService service;
   public final BluetoothServerSocket serverSocket;

   public AcceptThread(BluetoothService service) {
      this.service = service;
      BluetoothServerSocket listening = null;
      try {
         listening = service.adapter.listenUsingRfcommWithServiceRecord("AdivinaColor", BluetoothService.APP_UUID);
      } catch (Exception ignored) {
      }
      this.serverSocket = listening;
   }

   @Override
   public final void run() {
      while (serverSocket != null) {
         BluetoothSocket socket;
         try {
            socket = serverSocket.accept();
         } catch (Exception closed) {
            return;
         }
         synchronized (service) {
            // 7001 listening and 7002 connecting take the socket; any other state drops it.
            if (service.state == 7001 || service.state == 7002) {
               service.connected(socket, socket.getRemoteDevice());
               return;
            }
            try {
               socket.close();
            } catch (Exception ignored) {
            }
         }
      }
   }
}
