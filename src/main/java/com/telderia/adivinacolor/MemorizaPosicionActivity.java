/*
 * Holds the views and state of a chess-board screen: 64 square buttons, twelve piece buttons,
 * per-square strings, a timer, sound, dialogs and counters. The one method shown, handleMenuItem,
 * is static and takes the activity as an argument, so it works only through the public fields and
 * methods of that instance. Setting items change a field on SplashScreenActivity.configuracion and
 * then start a new SettingsResultTask with a numeric code. Navigation items call
 * openActivityByIndex. Three toggle items flip a static flag on SplashScreenActivity together with
 * a submenu item's visibility, and the exit item ends the process.
 */
package com.telderia.adivinacolor;

import a.b.k.j;
import a.b.k.k;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.extras.data.GameDatabase;
import app.extras.media.SoundPlayer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;

/**
 * All state lives in public instance fields, which handleMenuItem reads and writes through its
 * activity parameter.
 */
public class MemorizaPosicionActivity extends k {

    /* ============== Variables ============== */
    public j dialogP, dialogQ, dialogR;

    public MaterialTextView casillaText;

    public boolean canCheck;

    public ProgressBar progressBar;

    public ImageView hintImage, correctImage, incorrectImage, selectedPieceImage;

    public SoundPlayer audioPlayer;

    /**
     * None of these has an initializer, so each reads as 0 until some other code assigns it.
     */
    public int attemptCount, soundExcelente, currentLevelIndex, difficulty;

    public String currentCode;

    /**
     * One button per square, named by file A to H and rank 1 to 8, followed by six white and six
     * black piece buttons and three action buttons.
     */
    public MaterialButton
            squareA1, squareA2, squareA3, squareA4, squareA5, squareA6, squareA7, squareA8,
            squareB1, squareB2, squareB3, squareB4, squareB5, squareB6, squareB7, squareB8,
            squareC1, squareC2, squareC3, squareC4, squareC5, squareC6, squareC7, squareC8,
            squareD1, squareD2, squareD3, squareD4, squareD5, squareD6, squareD7, squareD8,
            squareE1, squareE2, squareE3, squareE4, squareE5, squareE6, squareE7, squareE8,
            squareF1, squareF2, squareF3, squareF4, squareF5, squareF6, squareF7, squareF8,
            squareG1, squareG2, squareG3, squareG4, squareG5, squareG6, squareG7, squareG8,
            squareH1, squareH2, squareH3, squareH4, squareH5, squareH6, squareH7, squareH8,
            whiteKingButton, whiteQueenButton, whiteRookButton, whiteBishopButton,
            whiteKnightButton, whitePawnButton,
            blackKingButton, blackQueenButton, blackRookButton, blackBishopButton,
            blackKnightButton, blackPawnButton,
            eraseButton, tryButton, clearButton;

    /**
     * These have no initializer, so they start as null, unlike the cell fields below.
     */
    public String
            pieceA1, pieceA2, pieceA3, pieceA4, pieceA5, pieceA6, pieceA7, pieceA8,
            pieceB1, pieceB2, pieceB3, pieceB4, pieceB5, pieceB6, pieceB7, pieceB8,
            pieceC1, pieceC2, pieceC3, pieceC4, pieceC5, pieceC6, pieceC7, pieceC8,
            pieceD1, pieceD2, pieceD3, pieceD4, pieceD5, pieceD6, pieceD7, pieceD8,
            pieceE1, pieceE2, pieceE3, pieceE4, pieceE5, pieceE6, pieceE7, pieceE8,
            pieceF1, pieceF2, pieceF3, pieceF4, pieceF5, pieceF6, pieceF7, pieceF8,
            pieceG1, pieceG2, pieceG3, pieceG4, pieceG5, pieceG6, pieceG7, pieceG8,
            pieceH1, pieceH2, pieceH3, pieceH4, pieceH5, pieceH6, pieceH7, pieceH8,

            previousCellA1, previousCellA2, previousCellA3, previousCellA4,
            previousCellA5, previousCellA6, previousCellA7, previousCellA8,
            previousCellB1, previousCellB2, previousCellB3, previousCellB4,
            previousCellB5, previousCellB6, previousCellB7, previousCellB8,
            previousCellC1, previousCellC2, previousCellC3, previousCellC4,
            previousCellC5, previousCellC6, previousCellC7, previousCellC8,
            previousCellD1, previousCellD2, previousCellD3, previousCellD4,
            previousCellD5, previousCellD6, previousCellD7, previousCellD8,
            previousCellE1, previousCellE2, previousCellE3, previousCellE4,
            previousCellE5, previousCellE6, previousCellE7, previousCellE8,
            previousCellF1, previousCellF2, previousCellF3, previousCellF4,
            previousCellF5, previousCellF6, previousCellF7, previousCellF8,
            previousCellG1, previousCellG2, previousCellG3, previousCellG4,
            previousCellG5, previousCellG6, previousCellG7, previousCellG8,
            previousCellH1, previousCellH2, previousCellH3, previousCellH4,
            previousCellH5, previousCellH6, previousCellH7, previousCellH8;

    /**
     * Every cell field starts as an empty string, so reading one before any assignment gives ""
     * rather than null.
     */
    public String
            cellA1 = "", cellA2 = "", cellA3 = "", cellA4 = "", cellA5 = "", cellA6 = "", cellA7 = "", cellA8 = "",
            cellB1 = "", cellB2 = "", cellB3 = "", cellB4 = "", cellB5 = "", cellB6 = "", cellB7 = "", cellB8 = "",
            cellC1 = "", cellC2 = "", cellC3 = "", cellC4 = "", cellC5 = "", cellC6 = "", cellC7 = "", cellC8 = "",
            cellD1 = "", cellD2 = "", cellD3 = "", cellD4 = "", cellD5 = "", cellD6 = "", cellD7 = "", cellD8 = "",
            cellE1 = "", cellE2 = "", cellE3 = "", cellE4 = "", cellE5 = "", cellE6 = "", cellE7 = "", cellE8 = "",
            cellF1 = "", cellF2 = "", cellF3 = "", cellF4 = "", cellF5 = "", cellF6 = "", cellF7 = "", cellF8 = "",
            cellG1 = "", cellG2 = "", cellG3 = "", cellG4 = "", cellG5 = "", cellG6 = "", cellG7 = "", cellG8 = "",
            cellH1 = "", cellH2 = "", cellH3 = "", cellH4 = "", cellH5 = "", cellH6 = "", cellH7 = "", cellH8 = "";

    public CountDownTimer countDownTimer;

    public NavigationView navigationView;

    /**
     * Stays null until a mate1 to mate4 item stores "1" to "4" in it.
     */
    public String levelMates;

    public GameDatabase adHelper;

    public int correctCount = 0;

    // Handles a selection in the navigation drawer menu.
    public static void handleMenuItem(MemorizaPosicionActivity activity, MenuItem item) {
        // Needs a non-null activity and item; an id that matches no branch falls through and does
        // nothing.
        final int id = item.getItemId();
        if (id == R.id.metodo) {
            String method = SplashScreenActivity.configuracion.metodo;
            // A switch on a String throws NullPointerException when metodo is null, and any value
            // other than "1" or "2" is left unchanged. For example, "1" becomes "2", and the next
            // tap turns "2" back into "1".
            switch (method) {
                case "1": {
                    SplashScreenActivity.configuracion.metodo = "2";
                    break;
                }
                case "2": {
                    SplashScreenActivity.configuracion.metodo = "1";
                    break;
                }
            }
            // Each settings branch builds a fresh task and passes its own code: 7 after metodo
            // changes, 2 after cronometro and 5 after ocultar. The change is made before execute,
            // so the task sees the new value.
            activity.new SettingsResultTask().execute(7);
        }
        else if (id == R.id.metodocasilla) {
            // Only shows the dialog; no setting is changed and no task is started here.
            activity.dialogR.show();
        }
        else if (id == R.id.cronometro) {
            // Negates the flag, so two taps restore its first value.
            SplashScreenActivity.configuracion.cronometro = !SplashScreenActivity.configuracion.cronometro;
            activity.new SettingsResultTask().execute(2);
        }
        else if (id == R.id.ocultar) {
            SplashScreenActivity.configuracion.ocultar = !SplashScreenActivity.configuracion.ocultar;
            activity.new SettingsResultTask().execute(5);
        }
        else if (id == R.id.nav_estudiar) {
            // Indexes 3 to 10 go one per item in menu order: estudiar, the five nivel items,
            // practicar, then mates.
            activity.openActivityByIndex(3);
        }
        else if (id == R.id.nivel1) {
            activity.openActivityByIndex(4);
        }
        else if (id == R.id.nivel2) {
            activity.openActivityByIndex(5);
        }
        else if (id == R.id.nivel3) {
            activity.openActivityByIndex(6);
        }
        else if (id == R.id.nivel4) {
            activity.openActivityByIndex(7);
        }
        else if (id == R.id.nivel5) {
            activity.openActivityByIndex(8);
        }
        else if (id == R.id.nav_practicar) {
            activity.openActivityByIndex(9);
        }
        else if (id == R.id.nav_mates) {
            activity.openActivityByIndex(10);
        }
        else if (id == R.id.mate1) {
            // levelMates is assigned before openActivityByIndex, so anything read from it during
            // that call already holds the chosen level; all four mate items share index 11 and
            // differ only in this value.
            activity.levelMates = "1";
            activity.openActivityByIndex(11);
        }
        else if (id == R.id.mate2) {
            activity.levelMates = "2";
            activity.openActivityByIndex(11);
        }
        else if (id == R.id.mate3) {
            activity.levelMates = "3";
            activity.openActivityByIndex(11);
        }
        else if (id == R.id.mate4) {
            activity.levelMates = "4";
            activity.openActivityByIndex(11);
        }
        else if (id == R.id.nav_conoce) {
            // Indexes 12 to 16 continue one per item: conoce, alarma, tablero, logros, opina.
            activity.openActivityByIndex(12);
        }
        else if (id == R.id.nav_alarma) {
            activity.openActivityByIndex(13);
        }
        else if (id == R.id.nav_tablero) {
            activity.openActivityByIndex(14);
        }
        else if (id == R.id.nav_logros) {
            activity.openActivityByIndex(15);
        }
        else if (id == R.id.nav_opina) {
            activity.openActivityByIndex(16);
        }
        else if (id == R.id.nav_mates_toggle) {
            // The flag and the submenu item move together: when soundEnabled is true the item is
            // hidden and the flag set false, otherwise it is shown and the flag set true. After
            // each tap the item is visible exactly when the flag is true.
            boolean state = SplashScreenActivity.soundEnabled;
            MenuItem smateItem = activity.navigationView.getMenu().findItem(R.id.nav_mates_submenu);
            if (state) {
                smateItem.setVisible(false);
                SplashScreenActivity.soundEnabled = false;
            } else {
                smateItem.setVisible(true);
                SplashScreenActivity.soundEnabled = true;
            }
        }
        else if (id == R.id.nav_estudiar_toggle) {
            // Same pattern as above, pairing musicEnabled with the estudiar submenu item.
            boolean state = SplashScreenActivity.musicEnabled;
            MenuItem smateItem = activity.navigationView.getMenu().findItem(R.id.nav_estudiar_submenu);
            if (state) {
                smateItem.setVisible(false);
                SplashScreenActivity.musicEnabled = false;
            } else {
                smateItem.setVisible(true);
                SplashScreenActivity.musicEnabled = true;
            }
        }
        else if (id == R.id.nav_practicar_toggle) {
            // Same pattern again, pairing hintsEnabled with the practicar submenu item.
            boolean state = SplashScreenActivity.hintsEnabled;
            MenuItem smateItem = activity.navigationView.getMenu().findItem(R.id.nav_practicar_submenu);
            if (state) {
                smateItem.setVisible(false);
                SplashScreenActivity.hintsEnabled = false;
            } else {
                smateItem.setVisible(true);
                SplashScreenActivity.hintsEnabled = true;
            }
        }
        else if (id == R.id.nav_salir) {
            // The activity is finished, then every activity below it in the task, and
            // System.exit(0) then stops the process, so no code after it runs.
            activity.finish();
            activity.finishAffinity();
            System.exit(0);
        }
    }

}
