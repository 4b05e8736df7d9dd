/*
 * Connects a bound service to a ServiceClient. On connect it stores a broker proxy under the
 * client's lock and posts message 7 with the client id; on disconnect it clears the proxy and
 * posts message 6. Follow-up work runs on the client's handler thread, not inside these callbacks.
 */
package services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class BrokerServiceConnection implements ServiceConnection {
  public final ServiceClient client;
  public final int clientId;

  public BrokerServiceConnection(ServiceClient client, int clientId) {
    this.client = client;
    this.clientId = clientId;
  }

  @Override
  public final void onServiceConnected(ComponentName componentName, IBinder binder) {
    if (binder == null) {
      ServiceClient.handleNullBinding(client);
      return;
    }
    synchronized (client.lock) {
      ServiceBrokerProxy brokerInterface;
      // A non-null local interface exists only when the binder lives in this process; otherwise
      // the raw binder is wrapped in a new proxy.
      IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
      if (iInterface != null && iInterface instanceof ServiceBrokerProxy) {
        brokerInterface = (ServiceBrokerProxy) iInterface;
      } else {
        brokerInterface = new ServiceBrokerProxy(binder);
      }
      client.serviceBroker = brokerInterface;
    }
    ConnectionCallback callback = new ConnectionCallback(client, 0);
    Handler handler = client.handler;
    handler.sendMessage(handler.obtainMessage(7, clientId, -1, callback));
  }

  @Override
  public final void onServiceDisconnected(ComponentName componentName) {
    synchronized (client.lock) {
      client.serviceBroker = null;
    }
    Handler handler = client.handler;
    // arg1 identifies this connection to the handler and arg2 is 1.
    handler.sendMessage(handler.obtainMessage(6, clientId, 1));
  }
}
