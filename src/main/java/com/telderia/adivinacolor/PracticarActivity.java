/*
 * Wires the practice screen to Bluetooth play and to its navigation drawer. A Handler takes
 * numbered messages from BluetoothService: it updates the status label, starts a game once
 * connected and hands each received text to startNextMove. A BroadcastReceiver fills the list of
 * newly found devices. The static handleMenuItem dispatches drawer choices, either opening other
 * screens by code, flipping settings held in static fields of SplashScreenActivity, or tearing
 * down any earlier BluetoothService and building the device-picker dialog. connectToDevice needs
 * the service that the Bluetooth menu path creates, and replaces any pending or live connection
 * with a new ConnectThread while holding that service's lock.
 */
package com.telderia.adivinacolor;

import a.b.k.j;
import a.b.k.k;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import b.c.a.a.r.c;
import app.adivina.listeners.CancelClickListener;
import app.adivina.listeners.DiscoveredDeviceClickListener;
import app.adivina.listeners.PairedDeviceClickListener;
import app.adivina.services.BluetoothService;
import app.adivina.services.ChessKeyboard;
import app.adivina.services.ResultStore;
import app.adivina.services.SoundPlayer;
import app.adivina.data.GameDatabase;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import java.io.IOException;
import java.util.Set;

public class PracticarActivity extends k {

    /**
     * Static, so it is shared by every instance and outlives the activity; it starts true. When
     * the Bluetooth menu item finds it false, that press only sets it back to true, clears the
     * status label and shows a toast, and no device dialog is opened.
     */
    public static boolean bluetoothAllowed = true;

    //nombres dialog_dialogingame
    public MaterialTextView cellA1;
    /**
     * Together with cellA1 these make 64 fields, declared rank by rank from 1 to 8, with files A
     * to H within each rank.
     */
    public MaterialTextView cellB1;
    public MaterialTextView cellC1;
    public MaterialTextView cellD1;
    public MaterialTextView cellE1;
    public MaterialTextView cellF1;
    public MaterialTextView cellG1;
    public MaterialTextView cellH1;
    public MaterialTextView cellA2;
    public MaterialTextView cellB2;
    public MaterialTextView cellC2;
    public MaterialTextView cellD2;
    public MaterialTextView cellE2;
    public MaterialTextView cellF2;
    public MaterialTextView cellG2;
    public MaterialTextView cellH2;
    public MaterialTextView cellA3;
    public MaterialTextView cellB3;
    public MaterialTextView cellC3;
    public MaterialTextView cellD3;
    public MaterialTextView cellE3;
    public MaterialTextView cellF3;
    public MaterialTextView cellG3;
    public MaterialTextView cellH3;
    public MaterialTextView cellA4;
    public MaterialTextView cellB4;
    public MaterialTextView cellC4;
    public MaterialTextView cellD4;
    public MaterialTextView cellE4;
    public MaterialTextView cellF4;
    public MaterialTextView cellG4;
    public MaterialTextView cellH4;
    public MaterialTextView cellA5;
    public MaterialTextView cellB5;
    public MaterialTextView cellC5;
    public MaterialTextView cellD5;
    public MaterialTextView cellE5;
    public MaterialTextView cellF5;
    public MaterialTextView cellG5;
    public MaterialTextView cellH5;
    public MaterialTextView cellA6;
    public MaterialTextView cellB6;
    public MaterialTextView cellC6;
    public MaterialTextView cellD6;
    public MaterialTextView cellE6;
    public MaterialTextView cellF6;
    public MaterialTextView cellG6;
    public MaterialTextView cellH6;
    public MaterialTextView cellA7;
    public MaterialTextView cellB7;
    public MaterialTextView cellC7;
    public MaterialTextView cellD7;
    public MaterialTextView cellE7;
    public MaterialTextView cellF7;
    public MaterialTextView cellG7;
    public MaterialTextView cellH7;
    public MaterialTextView cellA8;
    public MaterialTextView cellB8;
    public MaterialTextView cellC8;
    public MaterialTextView cellD8;
    public MaterialTextView cellE8;
    public MaterialTextView cellF8;
    public MaterialTextView cellG8;
    public MaterialTextView cellH8;

    public NavigationView navigationView;
    public MaterialTextView hintsLabel;
    public MaterialTextView attemptsText;
    public String levelName;
    public GameDatabase appDatabase;
    public b.c.a.a.b_2 colorMap;
    public String lastInput;
    public boolean stateFlag;
    public ResultStore resultStore;
    public c historial;
    public MaterialTextView statusLabel;
    public Dialog bluetoothDialog;
    /**
     * Checked for null in the Bluetooth menu path, where null means the device has no Bluetooth.
     * It is reassigned from BluetoothAdapter.getDefaultAdapter() each time the picker dialog is
     * built.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Created only in the Bluetooth menu path, wired to messageHandler; connectToDevice locks on
     * it and so needs it to be non-null.
     */
    public BluetoothService bluetoothService;
    /**
     * Set from the device-name message (code 4) and read when the connected state arrives, so that
     * message has to come first for the status text to find a device.
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * Kept as a field rather than a local because discoveryReceiver adds to it; it is replaced
     * each time the picker dialog is built.
     */
    public ArrayAdapter<String> discoveredAdapter;
    public String currentMove;
    public ChessKeyboard keyboard;

    //entrada de texto
    public TextInputEditText answerInput;
    public ImageView imageView;
    public SoundPlayer soundPlayer;
    public int counter;

    public j dialogWaiting;
    public j dialogResult;
    public j dialogInfo;
    public MaterialButton checkButton;
    public MaterialButton nextButton;

    /**
     * The three buffers and promotion start as empty strings rather than null.
     */
    public String firstBuffer = "";
    public String secondBuffer = "";
    public String thirdBuffer = "";
    public String promotion = "";
    public boolean firstRun = true;
    /**
     * Reset to false whenever the service reports the listen or none state; its value on the
     * connected state is passed straight to startNewGame.
     */
    public boolean connected = false;

    //ESCUCHA DE BLUETOOTH OPERACIONES
    public Handler messageHandler = new Handler(new Handler.Callback() {
        // Built in a field initializer, so the Handler binds to the looper of the thread that
        // constructs the activity, and messages from the Bluetooth threads are handled there.
        @Override
        public boolean handleMessage(Message msg) {
            boolean returnValue = false;
            // msg.what selects the message kind from 1 to 5 and msg.arg1 carries the connection
            // state or the byte count; any other what value falls through and does nothing.
            switch (msg.what) {
                case 1: //message_state_changed
                    // States 3, 2, 1 and 0 are handled; any other arg1 leaves the label unchanged.
                    switch (msg.arg1) {
                        case 3: //connected
                            statusLabel.setText(String.format(getResources().getString(R.string.txtStatusBluetooth1), bluetoothDevice.getName()));
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtAmigo), Toast.LENGTH_SHORT).show();
                            try {
                                // Passes the current value of connected through to startNewGame;
                                // the caught exception is only printed and the handler goes on.
                                if (connected) {
                                    startNewGame(true);
                                } else {
                                    startNewGame(false);
                                }
                            } catch (b.c.a.a.r.b_2 e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2: //connecting
                            statusLabel.setText(getResources().getString(R.string.txtStatusBluetooth2));
                            break;
                        case 1: //listen
                        case 0: //none
                            connected = false;
                            statusLabel.setText(getResources().getString(R.string.txtStatusBluetooth3));
                            break;
                    }
                    break;
                case 2: //message_read
                    byte[] readBufferU = (byte[]) msg.obj;
                    // Only the first arg1 bytes of the buffer are decoded with the platform
                    // charset. For example, arg1 = 4 on a larger buffer turns just four bytes into
                    // text and ignores the rest.
                    String readerMessage = new String(readBufferU, 0, msg.arg1);
                    // The received text replaces currentMove before startNextMove is called.
                    currentMove = readerMessage;
                    try {
                        startNextMove();
                    } catch (b.c.a.a.r.b_2 e) {
                        e.printStackTrace();
                    }
                    break;
                case 3: //message_write
                    byte[] writeBufferU = (byte[]) msg.obj;
                    String writtenMessage = new String(writeBufferU);
                    break;
                case 4: //message_device_name
                    // The extra under the key "device_name" is a parcelable BluetoothDevice, not a
                    // string, which is why getName() can be called on it here and later.
                    bluetoothDevice = msg.getData().getParcelable("device_name");
                    Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtStatusBluetooth1), bluetoothDevice.getName()), Toast.LENGTH_SHORT).show();
                    break;
                case 5: //message_toast
                    Toast.makeText(getApplicationContext(), msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false tells Handler that the message was not consumed, so Handler's own
            // handleMessage is also invoked after this callback.
            return returnValue;
        }
    });

    //lista de equipos encontrados durante la busqueda
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        // The same receiver is registered for both the device-found and the discovery-finished
        // actions when the picker dialog opens, and tells them apart by the action string.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // For a found action the device comes from the standard device extra.
            if ("android.bluetooth.device.action.FOUND".equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                //los emparejados ya estan en la otra lista
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    return;
                }
                // Each entry is the device name and its address on two lines, matching the format
                // used for the paired list.
                discoveredAdapter.add(device.getName() + "\n" + device.getAddress());
            } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)
                    && discoveredAdapter.getCount() == 0) {
                discoveredAdapter.add(getString(R.string.none_found));
            }
        }
    };

    //MENU ITEM ESCUCHA
    public static void handleMenuItem(PracticarActivity activity, final MenuItem menuItem) {
        // Shared by the two cases that swap between "1" and "2", so that each reads its own
        // setting into it before switching.
        String metodo;
        int choice;
        // The label names the outer switch. Both break loop1 and the plain breaks inside the
        // Bluetooth case leave that switch, so they end the method the same way.
        loop1:
        switch (menuItem.getItemId()) {
            // Each level item passes its own code to openActivity, and nothing else is changed.
            case R.id.nivel1:
                activity.openActivity(4);
                break loop1;
            case R.id.nivel2:
                activity.openActivity(5);
                break loop1;
            case R.id.nivel3:
                activity.openActivity(6);
                break loop1;
            case R.id.nivel4:
                activity.openActivity(7);
                break loop1;
            case R.id.nivel5:
                activity.openActivity(8);
                break loop1;
            case R.id.bluetooth:
                //comprobar si el emulador tiene bluetooth antes del intent
                if (activity.bluetoothAdapter == null) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.txtBluetoothNoCompatible), Toast.LENGTH_SHORT).show();
                    break;
                }

                //comprobar si tiene bluetooth desactivado antes de abrir el dialog
                if (!activity.bluetoothAdapter.isEnabled()) {
                    // This press stops after asking the system to turn Bluetooth on; the answer
                    // comes back to the activity under request code 3.
                    Intent startBt = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                    activity.startActivityForResult(startBt, 3);
                    break;
                }

                if (!bluetoothAllowed) {
                    bluetoothAllowed = true;
                    activity.statusLabel.setText("");
                    Toast.makeText(activity, activity.getResources().getString(R.string.txtOrdenador), Toast.LENGTH_SHORT).show();
                } else {
                    //detener el servicio anterior y sus hilos
                    BluetoothService oldService = activity.bluetoothService;
                    if (oldService != null) {
                        synchronized (oldService) {
                            if (oldService.connectThread != null) {
                                try {
                                    oldService.connectThread.socket.close();
                                } catch (IOException e) {}
                                oldService.connectThread = null;
                            }
                            if (oldService.connectedThread != null) {
                                oldService.connectedThread.cancel();
                                oldService.connectedThread = null;
                            }
                        }
                    }

                    //objeto bluetoothservice
                    activity.bluetoothService = new BluetoothService(activity.messageHandler);

                    activity.bluetoothDialog = new Dialog(activity);
                    activity.bluetoothDialog.setContentView(R.layout.layout_bluetooth);
                    activity.bluetoothDialog.setTitle(activity.getResources().getString(R.string.txtTituloBluetooth));

                    //st up the bluetooth adapter
                    if (activity.bluetoothAdapter.isDiscovering()) {
                        activity.bluetoothAdapter.cancelDiscovery();
                    }
                    activity.bluetoothAdapter.startDiscovery();

                    //dialog views
                    ArrayAdapter<String> pairedDevicesAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
                    // This adapter has to be in place before the receiver is registered below,
                    // because found devices are added to whatever adapter the field holds when
                    // each broadcast arrives.
                    activity.discoveredAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);

                    ListView pairedListView = (ListView) activity.bluetoothDialog.findViewById(R.id.pairedDeviceList);
                    ListView discoverListView = (ListView) activity.bluetoothDialog.findViewById(R.id.discoveredDeviceList);
                    pairedListView.setAdapter(pairedDevicesAdapter);
                    discoverListView.setAdapter(activity.discoveredAdapter);

                    //register
                    IntentFilter startDiscover = new IntentFilter("android.bluetooth.device.action.FOUND");
                    activity.registerReceiver(activity.discoveryReceiver, startDiscover);
                    startDiscover = new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
                    activity.registerReceiver(activity.discoveryReceiver, startDiscover);

                    activity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    Set<BluetoothDevice> pairedDevice = activity.bluetoothAdapter.getBondedDevices();
                    // An empty bonded set gets a single placeholder entry, so the list is never
                    // blank.
                    if (pairedDevice.size() > 0) {

                        //there's some paired devices
                        for (BluetoothDevice device : pairedDevice) {
                            pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
                        }
                    } else {
                        String nonePaired = activity.getString(R.string.none_paired);
                        pairedDevicesAdapter.add(nonePaired);
                    }

                    //bluetooth adapter click events
                    pairedListView.setOnItemClickListener(new PairedDeviceClickListener(activity));
                    discoverListView.setOnItemClickListener(new DiscoveredDeviceClickListener(activity));

                    //cancel action
                    activity.bluetoothDialog.findViewById(R.id.cancelButton).setOnClickListener(new CancelClickListener(activity));

                    // With cancelable set to false, the back key and outside touches cannot
                    // dismiss the dialog, which leaves the cancel button's listener as the way
                    // out.
                    activity.bluetoothDialog.setCancelable(false);
                    activity.bluetoothDialog.show();
                }
                break loop1;
            case R.id.ocultar:
                // Each option item flips a setting held in a static field of SplashScreenActivity
                // and then runs OptionToggleTask with its own code: 5 here, 2 for the timer, 7 for
                // metodo and 1 for metodoCasilla.
                SplashScreenActivity.configuracion.hintsHidden = !SplashScreenActivity.configuracion.hintsHidden;
                activity.new OptionToggleTask(null).execute(new Integer[]{5});
                break loop1;
            case R.id.cronometro:
                //cronometro
                SplashScreenActivity.configuracion.timerEnabled = !SplashScreenActivity.configuracion.timerEnabled;
                activity.new OptionToggleTask(null).execute(new Integer[]{2});
                break loop1;
            case R.id.metodo:
                //metodo
                metodo = SplashScreenActivity.configuracion.metodo;
                // Matches the string by hashCode and then equals: "1" has hash 49 and gives choice
                // 0, "2" has hash 50 and gives choice 1, and anything else gives -1. For example,
                // "1" becomes "2", while "3" (hash 51) stays as it is, and the task still runs.
                // metodo must be non-null, since hashCode is called on it.
                switch (metodo.hashCode()) {
                    case 49:
                        if (metodo.equals("1")) {
                            choice = 0;
                            break;
                        }
                        choice = -1;
                        break;
                    case 50:
                        if (metodo.equals("2")) {
                            choice = 1;
                            break;
                        }
                        choice = -1;
                        break;
                    default:
                        choice = -1;
                        break;
                }
                switch (choice) {
                    case 0:
                        SplashScreenActivity.configuracion.metodo = "2";
                        break;
                    case 1:
                        SplashScreenActivity.configuracion.metodo = "1";
                        break;
                }
                activity.new OptionToggleTask(null).execute(new Integer[]{7});
                break loop1;
            case R.id.metodocasilla:
                //metodo casilla
                metodo = SplashScreenActivity.configuracion.metodoCasilla;
                // Same swap between "1" and "2" as above, applied to metodoCasilla, with the same
                // rules for other values and null.
                switch (metodo.hashCode()) {
                    case 49:
                        if (metodo.equals("1")) {
                            choice = 0;
                            break;
                        }
                        choice = -1;
                        break;
                    case 50:
                        if (metodo.equals("2")) {
                            choice = 1;
                            break;
                        }
                        choice = -1;
                        break;
                    default:
                        choice = -1;
                        break;
                }
                switch (choice) {
                    case 0:
                        SplashScreenActivity.configuracion.metodoCasilla = "2";
                        break;
                    case 1:
                        SplashScreenActivity.configuracion.metodoCasilla = "1";
                        break;
                }
                activity.new OptionToggleTask(null).execute(new Integer[]{1});
                break loop1;
            case R.id.mate1:
                // levelName is set before openActivity(11), so the value is already in place when
                // that call runs; the four items differ only in this string.
                activity.levelName = "1";
                activity.openActivity(11);
                break loop1;
            case R.id.mate2:
                activity.levelName = "2";
                activity.openActivity(11);
                break loop1;
            case R.id.mate3:
                activity.levelName = "3";
                activity.openActivity(11);
                break loop1;
            case R.id.mate4:
                activity.levelName = "4";
                activity.openActivity(11);
                break loop1;

            //MAIN LIST
            case R.id.nav_practicar:
                activity.openActivity(9);
                break loop1;
            case R.id.nav_mates:
                activity.openActivity(10);
                break loop1;
            case R.id.nav_estudiar:
                activity.openActivity(3);
                break loop1;
            case R.id.nav_conoce:
                activity.openActivity(12);
                break loop1;
            case R.id.nav_alarma:
                activity.openActivity(13);
                break loop1;
            case R.id.nav_tablero:
                activity.openActivity(14);
                break loop1;
            case R.id.nav_opina:
                activity.openActivity(16);
                break loop1;
            case R.id.nav_logros:
                activity.openActivity(15);
                break loop1;
            case R.id.nav_salir:
                // System.exit(0) ends the process, so the break after it is never reached.
                activity.finish();
                activity.finishAffinity();
                System.exit(0);
                break loop1;

            //TOGGLE
            case R.id.nav_practicar_toggle:
                //submenu
                boolean visible_1 = SplashScreenActivity.hintsEnabled;
                // Each static flag records whether its submenu is shown. Every press flips both
                // together, hiding the submenu and clearing the flag when the flag was true, or
                // showing it and setting the flag otherwise.
                MenuItem item_1 = activity.navigationView.getMenu().findItem(R.id.nav_practicar_submenu);

                if (visible_1) {
                    item_1.setVisible(false);
                    SplashScreenActivity.hintsEnabled = false;
                } else {
                    item_1.setVisible(true);
                    SplashScreenActivity.hintsEnabled = true;
                }
                break loop1;

            case R.id.nav_mates_toggle:
                //submenu
                boolean visible_2 = SplashScreenActivity.soundEnabled;
                MenuItem item_2 = activity.navigationView.getMenu().findItem(R.id.nav_mates_submenu);

                if (visible_2) {
                    item_2.setVisible(false);
                    SplashScreenActivity.soundEnabled = false;
                } else {
                    item_2.setVisible(true);
                    SplashScreenActivity.soundEnabled = true;
                }
                break loop1;
            case R.id.nav_estudiar_toggle:
                //submenu
                boolean visible_3 = SplashScreenActivity.musicEnabled;
                MenuItem item_3 = activity.navigationView.getMenu().findItem(R.id.nav_estudiar_submenu);

                if (visible_3) {
                    item_3.setVisible(false);
                    SplashScreenActivity.musicEnabled = false;
                } else {
                    item_3.setVisible(true);
                    SplashScreenActivity.musicEnabled = true;
                }
                break loop1;
        }
    }

    //comprobar los datos del motor de voz
    public static void checkTtsData(PracticarActivity activity) {
        // Asks the installed speech engine to check its voice data; the result is returned to the
        // activity under request code 2.
        Intent intent = new Intent();
        intent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
        activity.startActivityForResult(intent, 2);
    }

    public static void connectToDevice(PracticarActivity activity, String address) {
        // Discovery is cancelled before connecting, because a running scan slows down a Bluetooth
        // connection attempt.
        activity.bluetoothAdapter.cancelDiscovery();

        // getRemoteDevice throws IllegalArgumentException when the address is not a valid
        // Bluetooth hardware address.
        BluetoothDevice device = activity.bluetoothAdapter.getRemoteDevice(address);
        BluetoothService service = activity.bluetoothService;
        // Everything that follows runs under the service's lock, the same one the menu teardown
        // uses, so the thread fields are not swapped from two places at once.
        synchronized (service) {
            //cancelar el intento de conexion en curso
            if (service.state == 2 && service.connectThread != null) {
                BluetoothService.ConnectThread connectThread = service.connectThread;
                try {
                    connectThread.socket.close();
                } catch (IOException e) {}
                service.connectThread = null;
            }
            //cancelar la conexion activa
            if (service.connectedThread != null) {
                service.connectedThread.cancel();
                service.connectedThread = null;
            }
            (service.connectThread = service.new ConnectThread(device)).start();
            service.setState(2);
        }
    }
}
