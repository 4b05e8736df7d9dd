/*
 * Turns messages from the Bluetooth link into game and screen changes on PracticarActivity, chosen
 * by msg.what and, for 7004, by arg1. Message 7005 loads the received position into the
 * controller's board and publishes a GameStatus through statusData, 7007 stores the peer's name,
 * 7008 speaks the text under "toast", and 7004 updates the status line and, on 7003, starts the
 * game against a friend. The name that 7005 and 7003 speak or show is whatever 7007 last put in
 * deviceName. LiveData.setValue requires the main thread, so this callback must run on a Handler
 * bound to the main looper.
 */
package app.practice.listener;

import com.telderia.adivinacolor.R;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

import app.chess2.Board;
import com.telderia.adivinacolor.view.modulo.PracticarActivity;
import app.chess3.EstadoPartida;
import app.chess.ChessWrapper;
import chess.model.GameStatus;
import app.board.FenUtils;
import app.game.GameController;

import java.util.concurrent.atomic.AtomicReference;

public final class BluetoothMessageHandler implements Handler.Callback {

    public final PracticarActivity activity;
    public final AtomicReference<String> deviceName;

    public BluetoothMessageHandler(PracticarActivity activity, AtomicReference<String> deviceName) {
        this.activity = activity;
        this.deviceName = deviceName;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 7005: {
                byte[] writeBuf = (byte[]) msg.obj;
                // Only the first arg1 bytes of obj are text, decoded with the platform default
                // charset.
                String writeMessage = new String(writeBuf, 0, msg.arg1);
                String move = null;
                // Empty text, or text that does not split into exactly two parts, leaves move null
                // and reaches only the speak call below.
                if (!writeMessage.isEmpty()) {
                    // Received text has the form "<fen>@<move>"
                    String[] parts = writeMessage.split("@");
                    if (parts.length == 2) {
                        String fen = parts[0];
                        move = parts[1];
                        GameController controller = activity.gameViewModel;
                        if (fen == null) {
                            throw new NullPointerException("fen is marked non-null but is null");
                        }
                        if (move == null) {
                            throw new NullPointerException("movimientoHechoEnLetrasCompleto is marked non-null but is null");
                        }
                        Board board = controller.board;
                        // Saving the current FEN first is what lets a failed load or status read
                        // be rolled back.
                        String previousFen = FenUtils.toFen(board);
                        EstadoPartida status;
                        try {
                            FenUtils.loadFen(fen, board);
                            status = board.getGameStatus().first;
                        } catch (RuntimeException e) {
                            // Text that is not a valid position leaves the board as it was
                            FenUtils.loadFen(previousFen, board);
                            break;
                        }
                        ChessWrapper chess = controller.chess;
                        chess.setSoloGame(false);
                        // The playing side becomes whichever side is to move in the received
                        // position.
                        chess.setPlayingWhite(board.whiteTurn);
                        GameStatus estado = new GameStatus(move, board.whiteTurn, status, true);
                        MutableLiveData statusData = controller.statusData;
                        // Observers get null and then the status; each action in PracticeObserver
                        // skips null values.
                        statusData.setValue(null);
                        statusData.setValue(estado);
                    }
                }
                // A rolled-back load never gets here, since its break leaves the switch.
                activity.speak(deviceName.get() + ":  " + move);
                break;
            }
            case 7008:
                activity.speak(msg.getData().getString("toast"));
                break;
            case 7007: {
                BluetoothDevice dispositivo = msg.getData().getParcelable("device_name");
                deviceName.set(dispositivo.getName());
                activity.speak(String.format(activity.getResources().getString(R.string.conectado_con), deviceName.get()));
                break;
            }
            case 7004: {
                switch (msg.arg1) {
                    // ready is the value passed elsewhere as the playing-white flag, so this side
                    // plays white, with white at the bottom.
                    case 7003:
                        activity.statusText.setText(String.format(activity.getResources().getString(R.string.conectado_con), deviceName.get()));
                        activity.speak(activity.getResources().getString(R.string.conexion_establecida));
                        try {
                            activity.ready = true;
                            activity.voiceInputHelper.setWhiteAtBottom(true);
                            // The friend's game, as DeviceItemClickListener sets it
                            activity.voiceModeEnabled = false;
                            ChessWrapper.getInstance().setSoloGame(activity.voiceModeEnabled);
                            activity.gameViewModel.setReady(activity.ready);
                        } catch (Exception e) {
                            // failures while starting the game are ignored
                        }
                        break;
                    case 7000:
                    case 7001:
                        activity.statusText.setText(activity.getResources().getString(R.string.sin_conexion));
                        break;
                    case 7002:
                        activity.statusText.setText(activity.getResources().getString(R.string.conectando));
                        break;
                }
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
