package connection;

import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Message;

import bluetooth.BluetoothService;

import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Holds an open link to the friend's device. Every read reaches the service's handler as message
 * 7005 (arg1 = byte count); the practice screen writes to outputStream itself and posts 7006.
 */
public final class ConnectedThread extends Thread {
   public final BluetoothService service;
   public final BluetoothSocket socket;
   public final InputStream inputStream;
   public final OutputStream outputStream;

   public ConnectedThread(BluetoothSocket socket, BluetoothService service) {
      this.socket = socket;
      this.service = service;
      InputStream in = null;
      OutputStream out = null;
      try {
         in = socket.getInputStream();
         out = socket.getOutputStream();
      } catch (Exception ignored) {
      }
      this.inputStream = in;
      this.outputStream = out;
   }

   /**
    * Posts message 7008, whose "toast" text the screen speaks.
    */
   public static void report(BluetoothService service, int textId) {
      Message message = service.handler.obtainMessage(7008);
      Bundle bundle = new Bundle();
      bundle.putString("toast", ConfiguracionAplicacion.appContext.getString(textId));
      message.setData(bundle);
      service.handler.sendMessage(message);
   }

   @Override
   public final void run() {
      byte[] buffer = new byte[1024];
      while (true) {
         int count;
         try {
            count = inputStream.read(buffer);
         } catch (Exception lost) {
            count = -1;
         }
         if (count < 0) {
            synchronized (service) {
               // A link the service closed on purpose is no longer its connected thread.
               if (service.connectedThread == this) {
                  service.connectedThread = null;
                  report(service, R.string.bt_connection_lost);
                  service.stop();
               }
            }
            return;
         }
         // Each message gets its own copy, as the buffer is read into again at once.
         service.handler.obtainMessage(7005, count, -1, Arrays.copyOf(buffer, count)).sendToTarget();
      }
   }
}
