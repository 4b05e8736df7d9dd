/*
 * Holds the practice screen's widgets, a task executor and the Bluetooth service, and releases
 * them when the screen is destroyed. In onDestroy the executor's thread pool is shut down first;
 * then each open connection thread in the Bluetooth service is closed and cleared while holding a
 * lock on the service, and finally the service state is set to 0. Static dispatch helpers forward
 * a boolean, a refresh or an int code to instance methods. getCellByName turns a square name
 * string into a Casilla constant.
 */
package com.telderia.adivinacolor;

import a.b.k.j;
import a.b.k.k;
import android.bluetooth.BluetoothAdapter;
import lib.board.model.squares.Casilla;
import lib.util.services.BluetoothService;
import lib.util.services.TaskExecutor;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.io.IOException;

/**
 * Clase que gestiona el modo practicar y la comunicación bluetooth.
 */
public class PracticarActivity extends k {

    /**
     * Public so other code can reach the button directly without going through an accessor.
     */
    public MaterialButton btnTurn;

    /**
     * Four cell text views plus the text view for the attempts count.
     */
    public MaterialTextView cellA1, cellA2, cellA3, cellA4, attemptsText;

    /**
     * Its executorService is shut down in onDestroy, so tasks submitted after the screen is
     * destroyed will not be accepted.
     */
    public TaskExecutor executor;

    public j dialog2;

    // Variables bluetooth
    public BluetoothAdapter bluetoothAdapter;
    /**
     * onDestroy reads its connectThread, connectedThread and acceptThread fields directly and
     * clears each one.
     */
    public BluetoothService bluetoothService;

    /**
     * Metodo ejecutado cuando se destruye la actividad
     */
    @Override
    public void onDestroy() {
        // The superclass teardown runs before any of this class's resources are released.
        super.onDestroy();

        // Finalizar el ejecutador de hilos
        if(executor != null)
            executor.executorService.shutdown();

        // Finalizar el servicio de comunicación bluetooth
        final BluetoothService service = bluetoothService;
        // The field is copied to a local first, so the null check, the lock and every use below
        // all refer to the same object.
        if(service != null) {
            // Locking the service's monitor means the three threads are cleared and the state is
            // reset as one block, relative to any other code that synchronizes on the same object.
            synchronized (service) {
                if (service.connectThread != null) {
                    try {
                        // A failed close is ignored so that the other threads are still torn down.
                        service.connectThread.socket.close();
                    } catch (IOException ignored) {}
                    // Clearing the reference means that a repeated teardown skips this thread.
                    service.connectThread = null;
                }
                if (service.connectedThread != null) {
                    service.connectedThread.cancel();
                    service.connectedThread = null;
                }
                // The accepting side is closed through its server socket, and a failed close is
                // also ignored.
                if (service.acceptThread != null) {
                    try {
                        service.acceptThread.serverSocket.close();
                    } catch (IOException ignored) {}
                    service.acceptThread = null;
                }
                // Reiniciamos el estado del servicio
                service.setState(0);
            }
        }
    }

    /**
     * A static forwarder, so callers holding only the instance can trigger startNewGame with the
     * flag.
     */
    public static void dispatchBoolean(final PracticarActivity practicarActivity, final boolean parameter) { practicarActivity.startNewGame(parameter); }

    @SuppressWarnings({ "unused", "SpellCheckingInspection" })
    public static void dispatchRefresh(final PracticarActivity x) { x.setupCells(); }

    /**
     * Passes the integer code unchanged to openActivity.
     */
    public static void dispatchInt(final PracticarActivity mainActivity, final int codigo) { mainActivity.openActivity(codigo); }

    /**
     * Obtiene la casilla correspondiente a un nombre
     * @param name El nombre de la casilla, de "A1" a "H8"
     * @return La Casilla correspondiente al nombre, o A1 si no se reconoce
     */
    public final Casilla getCellByName(final String name) {
        // The switch on a String is case-sensitive, and a null name throws a NullPointerException
        // before any case is checked.
        switch (name) {
            case "A1": return Casilla.A1;
            case "A2": return Casilla.A2;
            case "A3": return Casilla.A3;
            case "A4": return Casilla.A4;
            case "A5": return Casilla.A5;
            case "A6": return Casilla.A6;
            case "A7": return Casilla.A7;
            case "A8": return Casilla.A8;
            case "B1": return Casilla.B1;
            case "B2": return Casilla.B2;
            case "B3": return Casilla.B3;
            case "B4": return Casilla.B4;
            case "B5": return Casilla.B5;
            case "B6": return Casilla.B6;
            case "B7": return Casilla.B7;
            case "B8": return Casilla.B8;
            case "C1": return Casilla.C1;
            case "C2": return Casilla.C2;
            case "C3": return Casilla.C3;
            case "C4": return Casilla.C4;
            case "C5": return Casilla.C5;
            case "C6": return Casilla.C6;
            case "C7": return Casilla.C7;
            case "C8": return Casilla.C8;
            case "D1": return Casilla.D1;
            case "D2": return Casilla.D2;
            case "D3": return Casilla.D3;
            case "D4": return Casilla.D4;
            case "D5": return Casilla.D5;
            case "D6": return Casilla.D6;
            case "D7": return Casilla.D7;
            case "D8": return Casilla.D8;
            case "E1": return Casilla.E1;
            case "E2": return Casilla.E2;
            case "E3": return Casilla.E3;
            case "E4": return Casilla.E4;
            case "E5": return Casilla.E5;
            case "E6": return Casilla.E6;
            case "E7": return Casilla.E7;
            case "E8": return Casilla.E8;
            case "F1": return Casilla.F1;
            case "F2": return Casilla.F2;
            case "F3": return Casilla.F3;
            case "F4": return Casilla.F4;
            case "F5": return Casilla.F5;
            case "F6": return Casilla.F6;
            case "F7": return Casilla.F7;
            case "F8": return Casilla.F8;
            case "G1": return Casilla.G1;
            case "G2": return Casilla.G2;
            case "G3": return Casilla.G3;
            case "G4": return Casilla.G4;
            case "G5": return Casilla.G5;
            case "G6": return Casilla.G6;
            case "G7": return Casilla.G7;
            case "G8": return Casilla.G8;
            case "H1": return Casilla.H1;
            case "H2": return Casilla.H2;
            case "H3": return Casilla.H3;
            case "H4": return Casilla.H4;
            case "H5": return Casilla.H5;
            case "H6": return Casilla.H6;
            case "H7": return Casilla.H7;
            case "H8": return Casilla.H8;
            // Any name not matched above falls back to A1. For example, "a1", "Z9" or "" all
            // return A1, so a caller cannot tell a real "A1" from an unrecognized name.
            default: return Casilla.A1;
        }
    }
}
