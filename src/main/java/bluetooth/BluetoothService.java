/*
 * Coordinates one Bluetooth link at a time through three worker threads: ConnectThread for an
 * outgoing attempt, AcceptThread for listening and ConnectedThread for an open link. connect and
 * connected close the earlier threads before starting their own, and stop goes back to listening.
 * Every change of the state field goes through setState, which also posts the new state to the
 * handler. All these methods synchronize on the service, so the thread fields and the state change
 * together.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import connection.AcceptThread;
import connection.ConnectThread;
import connection.ConnectedThread;

import java.util.HashSet;
import java.util.UUID;

import lombok.NonNull;

public final class BluetoothService {
   public static final UUID APP_UUID = UUID.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66");
   public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
   /**
    * The device sets hold "name\naddress" strings filled by the discovery receiver; a found entry
    * lands in pairedDevices only when knownDevices already holds it.
    */
   public final HashSet foundDevices;
   public final HashSet pairedDevices;
   public final HashSet knownDevices;
   public ConnectThread connectThread;
   public AcceptThread acceptThread;
   public ConnectedThread connectedThread;
   public final BluetoothEventReceiver bondReceiver;
   public final BluetoothEventReceiver discoveryReceiver;
   public final Handler handler;
   public boolean discovering;
   /**
    * Starts at 7000; connect sets it to 7002, connected to 7003 and stop to 7001.
    */
   public int state = 7000;

   public BluetoothService(Handler paramHandler) {
      this.handler = paramHandler;
      this.knownDevices = new HashSet();
      this.pairedDevices = new HashSet();
      this.foundDevices = new HashSet();
      this.bondReceiver = new BluetoothEventReceiver(this, 0);
      this.discoveryReceiver = new BluetoothEventReceiver(this, 1);
   }

   public final synchronized void connect(@NonNull String nombreParaMostrar) {
      // The device address is the last 17 characters of the given text
      String address = nombreParaMostrar.substring(nombreParaMostrar.length() - 17);
      BluetoothDevice btDevice = this.adapter.getRemoteDevice(address);
      if (this.connectedThread != null) {
         try {
            this.connectedThread.socket.close();
         } catch(Exception ignored) {
         }

         this.connectedThread = null;
      }

      // An old attempt is closed only if the state is still 7002 or its thread is alive; otherwise
      // the field is simply replaced.
      if (this.connectThread != null && (this.state == 7002 || this.connectThread.isAlive())) {
         ConnectThread btThread = this.connectThread;

         try {
            btThread.socket.close();
         } catch(Exception ignored) {
         }

         this.connectThread = null;
      }

      this.connectThread = new ConnectThread(btDevice, this);
      this.connectThread.start();
      this.setState(7002);
   }

   public final synchronized void connected(BluetoothSocket btSocket, BluetoothDevice bluetoothDevice) {
      ConnectThread btThread = this.connectThread;
      if (btThread != null) {
         try {
            btThread.socket.close();
         } catch(Exception ignored) {
         }

         this.connectThread = null;
      }

      ConnectedThread conectThread = this.connectedThread;
      if (conectThread != null) {
         try {
            conectThread.socket.close();
         } catch(Exception ignored) {
         }

         this.connectedThread = null;
      }

      // Closing the listening server socket stops further incoming connections while this link is
      // open; errors from any close are ignored so teardown always continues.
      AcceptThread paramBtSocket = this.acceptThread;
      if (paramBtSocket != null) {
         try {
            paramBtSocket.serverSocket.close();
         } catch(Exception ignored) {
         }

         this.acceptThread = null;
      }

      this.connectedThread = new ConnectedThread(btSocket, this);
      this.connectedThread.start();
      // Message 7007 carries the BluetoothDevice itself under "device_name" and is sent only after
      // the ConnectedThread is running.
      Message msgResult = this.handler.obtainMessage(7007);
      Bundle msgBundle = new Bundle();
      msgBundle.putParcelable("device_name", bluetoothDevice);
      msgResult.setData(msgBundle);
      this.handler.sendMessage(msgResult);
      this.setState(7003);
   }

   public final synchronized int getState() {
      return this.state;
   }

   public final synchronized void setState(int stateMode) {
      this.state = stateMode;
      // arg1 carries the new state and arg2 is -1; the message is sent even when the state is
      // unchanged.
      this.handler.obtainMessage(7004, stateMode, -1).sendToTarget();
   }

   public final synchronized void stop() {
      ConnectThread bluetoothJ = this.connectThread;
      if (bluetoothJ != null) {
         try {
            bluetoothJ.socket.close();
         } catch(Exception ignored) {
         }

         this.connectThread = null;
      }

      ConnectedThread btSocket = this.connectedThread;
      if (btSocket != null) {
         try {
            btSocket.socket.close();
         } catch(Exception ignored) {
         }

         this.connectedThread = null;
      }

      this.setState(7001);
      // Only one listener is started; an AcceptThread that is already present is kept.
      if (this.acceptThread == null) {
         this.acceptThread = new AcceptThread(this);
         this.acceptThread.start();
      }

   }
}
