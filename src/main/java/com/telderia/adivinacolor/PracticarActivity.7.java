/*
 * Runs a practice game screen. onActivityResult restores or starts a game once text-to-speech is
 * confirmed, playTurn applies the move held in lastInput and promotion to colorMap, and
 * canContinue decides after each move whether play goes on, speaking the outcome. The game string
 * lives in the static SplashScreenActivity.configuracion.savedGame and the side to move in
 * configuracion.blackPlays, both rewritten after every move or new game. executor is only created
 * in the request-code-2 path, and canContinue and startNewGame speak through it, so that path must
 * run before any move. A game that ends after a move is recorded through ConfigSaveTask on a
 * background thread.
 */
package com.telderia.adivinacolor;

import a.b.k.j;
import a.b.k.n;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import b.c.a.a.b_2;
import b.c.a.a.l;
import b.c.a.a.r.a_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import lib.app.model.ScoreRecord;
import lib.app.services.BluetoothService;
import lib.app.services.ResultStore;
import lib.app.services.SoundPlayer;
import lib.core.util.text.StringUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PracticarActivity extends AppCompatActivity {

    public SoundPlayer dataHelper;
    public ResultStore executor;

    /**
     * Static, so one value is shared by every instance of the activity. It picks playTurn's branch
     * after a move: true calls startNextMove, false writes the move to the Bluetooth connection.
     */
    public static boolean bluetoothAllowed = true;
    public BluetoothDevice bluetoothDevice;
    /**
     * lastInput holds a move whose characters 0-1 and 2-3 are parsed as two squares. promotion
     * starts empty, and empty means a plain move, while n, b, r or q select a promotion piece.
     */
    public String lastInput, promotion = "";
    public boolean ttsReady;
    public int counter;
    public ArrayAdapter<String> discoveredAdapter;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothService bluetoothService;
    public b_2 colorMap;
    public MaterialTextView boardView;
    public MaterialTextView cellA2, cellB2, cellA3, cellB3, cellB5, cellB7;
    public MaterialButton btnTurn, btnNext;
    /**
     * dialogWaiting is shown when there is no saved game to restore, or when a game is over with
     * bluetoothAllowed set. dialog2 is shown at game end while configuracion.dialogShown is false.
     */
    public j dialog, dialogWaiting, dialog2;
    public boolean connected = false;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 carries recognizer matches, 2 a text-to-speech data check and 3 a
        // Bluetooth enable prompt; other codes are ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // Matches reach handleSpeech only with RESULT_OK and non-null data, so a
                        // cancelled recognition changes nothing.
                        ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        handleSpeech(matches);
                    }
                }
                break;
            case 2:
                // 1 is the value of TextToSpeech.Engine.CHECK_VOICE_DATA_PASS. Any other result
                // sends the user to install voice data, and executor is then never created.
                if (resultCode == 1) {
                    ttsReady = true;
                    executor = new ResultStore(PracticarActivity.this);
                    executor.enabled = true;
                    //Recuperar una partida existente
                    if (SplashScreenActivity.configuracion.savedGame != null && !SplashScreenActivity.configuracion.savedGame.isEmpty()) {
                        colorMap = new b_2();
                        // The saved string is loaded into a fresh b_2 through o before setupCells
                        // redraws from it.
                        colorMap.o(SplashScreenActivity.configuracion.savedGame);
                        setupCells();
                        //Identificar de quién es el turno
                        if (SplashScreenActivity.configuracion.blackPlays) {
                            executor.speak(getResources().getString(R.string.txtJueganB));
                            btnTurn.setText(getResources().getString(R.string.txtJueganB).toLowerCase());
                            btnTurn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baseline_volume_up_24, 0, 0, 0);
                            // startNextMove runs only when the saved string also contains " b ";
                            // the other branch looks for " w ". Its checked exception is only
                            // printed.
                            if (bluetoothAllowed && SplashScreenActivity.configuracion.savedGame.contains(" b ")) {
                                try {
                                    startNextMove();
                                } catch (b.c.a.a.r.b_2 e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            executor.speak(getResources().getString(R.string.txtJueganN));
                            btnTurn.setText(getResources().getString(R.string.txtJueganN).toLowerCase());
                            btnTurn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baseline_volume_up_24, 0, 0, 0);
                            if (bluetoothAllowed && SplashScreenActivity.configuracion.savedGame.contains(" w ")) {
                                try {
                                    startNextMove();
                                } catch (b.c.a.a.r.b_2 e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        dialogWaiting.show();
                    }
                } else {
                    Intent installTTSIntent = new Intent();
                    installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(installTTSIntent);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    //El usuario activó el bluetooth exitosamente y continuamos con la aplicación
                    bluetoothService = new BluetoothService(messageHandler);

                } else {
                    //El usuario se negó activar el Bluetooth, finalizamos la actividad
                    Toast.makeText(this, getResources().getString(R.string.txtBluetoothDesactivado), Toast.LENGTH_SHORT).show();
                    // Refusing Bluetooth ends the activity after the toast, and no service is
                    // created.
                    finish();
                }
                break;
        }
    }

    /**
     * Applies the move only when canContinue allows play before it. After the move canContinue is
     * called again, which may speak again for the new position and decides whether the result is
     * recorded. If play could not go on beforehand, the game-over path runs and colorMap is left
     * unchanged.
     */
    public final void playTurn() {
        if (canContinue()) {
            if (promotion.isEmpty()) {
                // With lastInput "e2e4", characters 0-1 ("e2") and 2-3 ("e4") are parsed into the
                // two squares of the a_2.
                colorMap.a(new a_2(StringUtils.parseSquare(lastInput, 0, 2, this), StringUtils.parseSquare(lastInput, 2, 4, this)));
            } else {
                // With blackPlays set the WHITE_ constants are used, otherwise the BLACK_ ones. A
                // letter outside n, b, r and q matches no case, so no move is applied, although
                // savedGame is still rewritten below.
                if (SplashScreenActivity.configuracion.blackPlays) {
                    switch (promotion) {
                        case "n":
                            colorMap.a(new a_2(StringUtils.parseSquare(lastInput, 0, 2, this), StringUtils.parseSquare(lastInput, 2, 4, this), l.WHITE_KNIGHT));
                            break;
                        case "b":
                            colorMap.a(new a_2(StringUtils.parseSquare(lastInput, 0, 2, this), StringUtils.parseSquare(lastInput, 2, 4, this), l.WHITE_BISHOP));
                            break;
                        case "r":
                            colorMap.a(new a_2(StringUtils.parseSquare(lastInput, 0, 2, this), StringUtils.parseSquare(lastInput, 2, 4, this), l.WHITE_ROOK));
                            break;
                        case "q":
                            colorMap.a(new a_2(StringUtils.parseSquare(lastInput, 0, 2, this), StringUtils.parseSquare(lastInput, 2, 4, this), l.WHITE_QUEEN));
                            break;
                    }
                } else {
                    switch (promotion) {
                        case "n":
                            colorMap.a(new a_2(StringUtils.parseSquare(lastInput, 0, 2, this), StringUtils.parseSquare(lastInput, 2, 4, this), l.BLACK_KNIGHT));
                            break;
                        case "b":
                            colorMap.a(new a_2(StringUtils.parseSquare(lastInput, 0, 2, this), StringUtils.parseSquare(lastInput, 2, 4, this), l.BLACK_BISHOP));
                            break;
                        case "r":
                            colorMap.a(new a_2(StringUtils.parseSquare(lastInput, 0, 2, this), StringUtils.parseSquare(lastInput, 2, 4, this), l.BLACK_ROOK));
                            break;
                        case "q":
                            colorMap.a(new a_2(StringUtils.parseSquare(lastInput, 0, 2, this), StringUtils.parseSquare(lastInput, 2, 4, this), l.BLACK_QUEEN));
                            break;
                    }
                }
            }
            //Actualizar Preferencias
            SplashScreenActivity.configuracion.savedGame = colorMap.g();
            setupCells();

            if (bluetoothAllowed) {
                if (!canContinue()) {
                    Date myDate = new Date();
                    // The date is kept to the day in the default locale. The tag practicar1 marks
                    // games ended in this branch and practicar2 the other one, each with value 1.
                    SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String date = ft.format(myDate);
                    ScoreRecord record = new ScoreRecord(date, "practicar1", 1);                        //Actualizar Resultados
                    new ConfigSaveTask().execute(record);
                    new RegisterResultTask().execute(true);
                }
                // startNextMove runs even when this move has just ended the game.
                startNextMove();
            } else {
                if (!canContinue()) {
                    //Actualizar Resultados
                    Date myDate = new Date();
                    SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String date = ft.format(myDate);
                    ScoreRecord record = new ScoreRecord(date, "practicar2", 1);                    new ConfigSaveTask().execute(record);
                    new RegisterResultTask().execute(false);
                    // The new game gets the opposite of the stored side: blackPlays true gives
                    // startNewGame(false).
                    if (SplashScreenActivity.configuracion.blackPlays) {
                        startNewGame(false);
                    } else {
                        startNewGame(true);
                    }
                    if (!SplashScreenActivity.configuracion.dialogShown) {
                        dialog2.show();
                    }
                }
                // The move plus any promotion letter: "e7e8" and "q" give "e7e8q". An empty
                // message is not sent.
                String message = lastInput + promotion;
                int state;
                // The state is read under the service's own lock; any value but 3 is reported as a
                // lost connection.
                synchronized (bluetoothService) {
                    state = bluetoothService.state;
                }
                if (state != 3) {
                    Toast.makeText(PracticarActivity.this, getResources().getString(R.string.txtBluetoothPerdido), Toast.LENGTH_SHORT).show();
                } else {
                    if (message.length() > 0) {
                        // Get the message bytes and write them to the connected thread
                        final byte[] send = message.getBytes();
                        BluetoothService service = bluetoothService;
                        BluetoothService.ConnectedThread connectedThread;
                        // The state is checked again under the lock before connectedThread is
                        // taken, because it may have changed since the first read. If it is no
                        // longer 3, the method returns without sending.
                        synchronized (service) {
                            if (service.state != 3) {
                                return;
                            }
                            connectedThread = service.connectedThread;
                        }
                        try {
                            connectedThread.outputStream.write(send);
                            // After a successful write, the same bytes are posted to the service's
                            // handler with what 3 and both args -1. An IOException skips this and
                            // only shows the toast.
                            service.handler.obtainMessage(3, -1, -1, send).sendToTarget();
                        } catch (IOException e) {
                            // a failed write is reported to the user
                            Toast.makeText(PracticarActivity.this, getResources().getString(R.string.txtBluetoothPerdido), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } else {
            //fin de partida
            if (bluetoothAllowed) {
                // At game end, the bluetoothAllowed case waits on dialogWaiting, while the other
                // case starts a new game with the opposite of blackPlays.
                dialogWaiting.show();
            } else {
                if (SplashScreenActivity.configuracion.blackPlays) {
                    startNewGame(false);
                } else {
                    startNewGame(true);
                }
            }
            if (!SplashScreenActivity.configuracion.dialogShown) {
                dialog2.show();
            }
        }
    }

    /**
     * Clears the button texts and icons, then stores the fresh game string in savedGame before
     * speaking and redrawing. isB becomes blackPlays: true gives a white board and
     * OptionToggleTask(3); false gives a black board and, when bluetoothAllowed is set,
     * startNextMove.
     */
    public final void startNewGame(boolean isB) {
        btnNext.setText("");
        btnNext.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        btnTurn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        colorMap = new b_2();
        SplashScreenActivity.configuracion.savedGame = colorMap.g();
        executor.speak(getResources().getString(R.string.txtPartidaIniciada));
        setupCells();
        SplashScreenActivity.configuracion.blackPlays = isB;
        if (isB) {
            boardView.setBackgroundColor(Color.WHITE);
            btnTurn.setText(getResources().getString(R.string.txtJueganB).toLowerCase());
            executor.speak(getResources().getString(R.string.txtJueganB));
            new OptionToggleTask().execute(3);
        } else {
            boardView.setBackgroundColor(Color.BLACK);
            btnTurn.setText(getResources().getString(R.string.txtJueganN).toLowerCase());
            executor.speak(getResources().getString(R.string.txtJueganN));
            if (bluetoothAllowed) {
                startNextMove();
            }
        }
    }

    /**
     * Returns false after speaking txtTablas for any draw condition or txtJaqueMate for the mate
     * test. Otherwise it returns true, speaking txtJaque when colorMap.k() holds, so every call
     * can be heard.
     */
    public final boolean canContinue() {
        /**
         * @return {@code true} si hay posibilidad de seguir jugando, {@code false} en
         * caso contrario
         */
        boolean isThreefold = false;
        // 50-move rule
        // verificar que no haya un total de hasta 100 medias jugadas
        boolean isFiftyMoveRule = false;
        // cada cuántas medias jugadas comparar posiciones para la repetición
        int trackFrequency = 2;

        // mínimo de movidas al que le restamos cada cuantas hay que verificar los threefold
        int minimalRepetitionVal = Math.min(colorMap.g_3.size() - 1, colorMap.l_2);

        // contar cuántas repeticiones hay a partir del ultimo turno al anterior
        // para verificar cada turno del mismo color y no uno y luego el otro
        if (colorMap.g_3.size() >= 4) {
            int counter = 0;
            // The newest entry of g_3 is compared only with entries 2, 4, 6 and so on back, which
            // share its parity.
            int realCode = colorMap.g_3.get(colorMap.g_3.size() - 1);

            // The look-back stops at min(g_3.size() - 1, l_2). With 9 entries and l_2 = 8, indices
            // 6, 4, 2 and 0 are compared; l_2 = 3 limits it to index 6. Two matches plus the
            // newest entry make three occurrences.
            for (int i = trackFrequency; i <= minimalRepetitionVal; i += trackFrequency) {
                final int index = colorMap.g_3.size() - 1 - i;
                final int current = colorMap.g_3.get(index);

                if (realCode == current) {
                    counter++;
                    if (counter >= 2) {
                        break;
                    }
                }
            }

            // verificar threefold
            if (counter >= 2) {
                isThreefold = true;
            }
        }

        // verificar 50-move
        if (colorMap.l_2 >= 100) {
            isFiftyMoveRule = true;
        }

        // All draw conditions, including colorMap.j() and colorMap.n(), are tested first, so a
        // drawn position never reaches the mate test.
        if (isThreefold || colorMap.j() || colorMap.n() || isFiftyMoveRule) {
            executor.speak(getResources().getString(R.string.txtTablas));
            return false;
        }
        // jaque mate: rey atacado y sin movidas legales
        boolean isCheckmate;
        try {
            // W is run on the same colorMap, and an empty result together with k() counts as mate.
            // Any exception is rethrown unchecked and reaches the caller of playTurn.
            isCheckmate = colorMap.k() && n.j.W(colorMap).size() == 0;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (isCheckmate) {
            executor.speak(getResources().getString(R.string.txtJaqueMate));
            return false;
        }
        if (colorMap.k()) {
            executor.speak(getResources().getString(R.string.txtJaque));
        }
        return true;
    }
    /**
     * Saves one ScoreRecord off the main thread inside a database transaction; only records[0] is
     * used.
     */
    public class ConfigSaveTask extends AsyncTask<ScoreRecord, Void, Void> {
        @Override
        public Void doInBackground(ScoreRecord... records) {
            try {
                // The transaction is marked successful only after saveRecord returns. If the save
                // fails, endTransaction in finally rolls it back, and the error is only logged.
                appDatabase.getWritableDatabase().beginTransaction();
                appDatabase.saveRecord(records[0]);
                appDatabase.getWritableDatabase().setTransactionSuccessful();

            } catch (Exception e) {
                //Error algo salió mal
                Log.e("PracactConfiguracion", e.getMessage());
            } finally {
                appDatabase.getWritableDatabase().endTransaction();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // nada que hacer tras guardar
        }
    }
}
