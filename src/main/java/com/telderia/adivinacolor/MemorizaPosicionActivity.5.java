/*
 * Shows an 8×8 board of tile buttons. Each tile is painted from a two-letter piece code held in a
 * matching cell string, using the light or dark drawable variant picked from SplashScreenActivity
 * static fields. setupTiles paints every tile through setButtonBackground and then makes the board
 * unclickable. Separate methods switch clickability of the tile grid and the piece palette as
 * groups. pieceCode turns a numeric piece value into the code strings setButtonBackground accepts.
 * When the shared configuration enables the timer, the countdown is cancelled in onPause and
 * started again in onResume.
 */
package com.telderia.adivinacolor;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.google.android.material.button.MaterialButton;

public class MemorizaPosicionActivity extends AppCompatActivity {

    // Declaración de variables
    public int atemptos;
    public int efecto;
    public int nivel;
    public int dificultad;
    public String codigoNivel;
    /**
     * The cellXN strings, from A1 through H8, pair one-to-one with the buttonXN tiles of the same
     * suffix and are read only by setupTiles. Each must hold one of the codes that
     * setButtonBackground matches, or the empty string for an empty tile. A null here makes the
     * string switch in setButtonBackground throw a NullPointerException, so every cell must be set
     * before setupTiles runs.
     */
    public String cellA1;
    public String cellA2;
    public String cellA3;
    public String cellA4;
    public String cellA5;
    public String cellA6;
    public String cellA7;
    public String cellA8;
    public String cellB1;
    public String cellB2;
    public String cellB3;
    public String cellB4;
    public String cellB5;
    public String cellB6;
    public String cellB7;
    public String cellB8;
    public String cellC1;
    public String cellC2;
    public String cellC3;
    public String cellC4;

    public String cellC5;
    public String cellC6;
    public String cellC7;
    public String cellC8;
    public String cellD1;
    public String cellD2;
    public String cellD3;
    public String cellD4;
    public String cellD5;
    public String cellD6;
    public String cellD7;
    public String cellD8;
    public String cellE1;
    public String cellE2;
    public String cellE3;
    public String cellE4;
    public String cellE5;
    public String cellE6;
    public String cellE7;
    public String cellE8;
    public String cellF1;
    public String cellF2;
    public String cellF3;
    public String cellF4;
    public String cellF5;
    public String cellF6;
    public String cellF7;
    public String cellF8;
    public String cellG1;
    public String cellG2;
    public String cellG3;
    public String cellG4;
    public String cellG5;
    public String cellG6;
    public String cellG7;
    public String cellG8;
    public String cellH1;
    public String cellH2;
    public String cellH3;
    public String cellH4;
    public String cellH5;
    public String cellH6;
    public String cellH7;
    public String cellH8;

    // Componentes
    public MaterialButton buttonA1;
    public MaterialButton buttonA2;
    public MaterialButton buttonA3;
    public MaterialButton buttonA4;
    public MaterialButton buttonA5;
    public MaterialButton buttonA6;
    public MaterialButton buttonA7;
    public MaterialButton buttonA8;
    public MaterialButton buttonB1;
    public MaterialButton buttonB2;
    public MaterialButton buttonB3;
    public MaterialButton buttonB4;
    public MaterialButton buttonB5;
    public MaterialButton buttonB6;
    public MaterialButton buttonB7;
    public MaterialButton buttonB8;
    public MaterialButton buttonC1;
    public MaterialButton buttonC2;
    public MaterialButton buttonC3;
    public MaterialButton buttonC4;
    public MaterialButton buttonC5;
    public MaterialButton buttonC6;
    public MaterialButton buttonC7;
    public MaterialButton buttonC8;
    public MaterialButton buttonD1;
    public MaterialButton buttonD2;
    public MaterialButton buttonD3;
    public MaterialButton buttonD4;
    public MaterialButton buttonD5;
    public MaterialButton buttonD6;
    public MaterialButton buttonD7;
    public MaterialButton buttonD8;

    public MaterialButton buttonE1;
    public MaterialButton buttonE2;
    public MaterialButton buttonE3;
    public MaterialButton buttonE4;
    public MaterialButton buttonE5;
    public MaterialButton buttonE6;
    public MaterialButton buttonE7;
    public MaterialButton buttonE8;
    public MaterialButton buttonF1;
    public MaterialButton buttonF2;
    public MaterialButton buttonF3;
    public MaterialButton buttonF4;
    public MaterialButton buttonF5;
    public MaterialButton buttonF6;
    public MaterialButton buttonF7;
    public MaterialButton buttonF8;
    public MaterialButton buttonG1;
    public MaterialButton buttonG2;
    public MaterialButton buttonG3;
    public MaterialButton buttonG4;
    public MaterialButton buttonG5;
    public MaterialButton buttonG6;
    public MaterialButton buttonG7;
    public MaterialButton buttonG8;
    public MaterialButton buttonH1;
    public MaterialButton buttonH2;
    public MaterialButton buttonH3;
    public MaterialButton buttonH4;
    public MaterialButton buttonH5;
    public MaterialButton buttonH6;
    public MaterialButton buttonH7;
    public MaterialButton buttonH8;

    // Para las piezas
    public MaterialButton blackKingButton;
    public MaterialButton blackQueenButton;
    public MaterialButton selectPieceButton;
    public MaterialButton blackKnightButton;
    public MaterialButton blackBishopButton;
    public MaterialButton blackPawnButton;
    public MaterialButton blackEraseButton;
    /**
     * btnColor7 to btnColor11 belong to the piece palette together with the black piece buttons,
     * selectPieceButton and btnClear2, and setPieceButtonsClickable switches all of them together.
     */
    public MaterialButton btnColor7;
    public MaterialButton btnColor8;
    public MaterialButton btnColor9;
    public MaterialButton btnColor10;
    public MaterialButton btnColor11;
    public MaterialButton blackRookButton;
    public MaterialButton btnClear2;

    public ImageView correctImage;
    public ImageView wrongImage;
    public ImageView finalImage;

    // Temporizador
    public CountDownTimer countDownTimer;

    /**
     * Stops the countdown before the framework pause runs, so it cannot keep ticking while the
     * screen is not in front. When usarTemporizador is true, countDownTimer must already be
     * assigned, or cancel() throws a NullPointerException.
     */
    @Override
    public void onPause() {

        // The flag is read from a static configuration object on SplashScreenActivity, so its
        // value at pause time decides whether cancel runs. If it changes between onPause and
        // onResume, the two calls no longer pair up.
        if (SplashScreenActivity.configuracion.usarTemporizador) {
            // Cancel the timer
            countDownTimer.cancel();
        }
        super.onPause();


    }

    /**
     * Restarts the countdown whenever the activity returns to the foreground, including the first
     * resume after creation. As in onPause, countDownTimer must be non-null whenever
     * usarTemporizador is true.
     */
    @Override
    public void onResume () {

        // Estamos usando temporizador cuando necesitamos reanudar el contador
        if (SplashScreenActivity.configuracion.usarTemporizador) {
            // CountDownTimer.start() begins from the timer's full configured duration. Time used
            // before the pause is therefore not carried over, and the countdown runs again from
            // its initial length.
            countDownTimer.start();
        }
        super.onResume ();

    }

    /**
     * Static entry point that lets code holding only an activity reference trigger the
     * piece-button painting for a numeric value. It only forwards to paintPieceButton with the
     * same activity and value.
     */
    public static void accessHandleSelection(MemorizaPosicionActivity activity, int value) {
        paintPieceButton(activity, value);
    }

    /**
     * Static forwarder so outside callers can run updateState on a given activity instance. Its
     * behaviour is exactly that of updateState.
     */
    public static void accessUpdateState(MemorizaPosicionActivity activity) {
        activity.updateState();
    }

    // The flag is not used.
    public static void accessApplyTileBackgrounds(MemorizaPosicionActivity activity, boolean flag) {
        activity.applyTileBackgrounds();
    }

    /**
     * Sets the same clickable value on all 64 board tiles, A1 through H8. Every button field must
     * already be bound to its view, since any null field stops the loop with a
     * NullPointerException and leaves the later tiles unchanged.
     */
    public final void setTileButtonsClickable(boolean clickable) {
        buttonA1.setClickable(clickable);
        buttonA2.setClickable(clickable);
        buttonA3.setClickable(clickable);
        buttonA4.setClickable(clickable);
        buttonA5.setClickable(clickable);
        buttonA6.setClickable(clickable);
        buttonA7.setClickable(clickable);
        buttonA8.setClickable(clickable);
        buttonB1.setClickable(clickable);
        buttonB2.setClickable(clickable);
        buttonB3.setClickable(clickable);
        buttonB4.setClickable(clickable);
        buttonB5.setClickable(clickable);
        buttonB6.setClickable(clickable);
        buttonB7.setClickable(clickable);
        buttonB8.setClickable(clickable);
        buttonC1.setClickable(clickable);
        buttonC2.setClickable(clickable);
        buttonC3.setClickable(clickable);
        buttonC4.setClickable(clickable);
        buttonC5.setClickable(clickable);
        buttonC6.setClickable(clickable);
        buttonC7.setClickable(clickable);
        buttonC8.setClickable(clickable);
        buttonD1.setClickable(clickable);
        buttonD2.setClickable(clickable);
        buttonD3.setClickable(clickable);
        buttonD4.setClickable(clickable);
        buttonD5.setClickable(clickable);
        buttonD6.setClickable(clickable);
        buttonD7.setClickable(clickable);
        buttonD8.setClickable(clickable);
        buttonE1.setClickable(clickable);
        buttonE2.setClickable(clickable);
        buttonE3.setClickable(clickable);
        buttonE4.setClickable(clickable);
        buttonE5.setClickable(clickable);
        buttonE6.setClickable(clickable);
        buttonE7.setClickable(clickable);
        buttonE8.setClickable(clickable);
        buttonF1.setClickable(clickable);
        buttonF2.setClickable(clickable);
        buttonF3.setClickable(clickable);
        buttonF4.setClickable(clickable);
        buttonF5.setClickable(clickable);
        buttonF6.setClickable(clickable);
        buttonF7.setClickable(clickable);
        buttonF8.setClickable(clickable);
        buttonG1.setClickable(clickable);
        buttonG2.setClickable(clickable);
        buttonG3.setClickable(clickable);
        buttonG4.setClickable(clickable);
        buttonG5.setClickable(clickable);
        buttonG6.setClickable(clickable);
        buttonG7.setClickable(clickable);
        buttonG8.setClickable(clickable);
        buttonH1.setClickable(clickable);
        buttonH2.setClickable(clickable);
        buttonH3.setClickable(clickable);
        buttonH4.setClickable(clickable);
        buttonH5.setClickable(clickable);
        buttonH6.setClickable(clickable);
        buttonH7.setClickable(clickable);
        buttonH8.setClickable(clickable);
    }
    /**
     * Applies one clickable value to the 14 palette buttons: the six black piece buttons,
     * selectPieceButton, blackEraseButton, btnColor7 to btnColor11 and btnClear2. It is
     * independent of setTileButtonsClickable, so the palette and the board can be enabled
     * separately.
     */
    public final void setPieceButtonsClickable(boolean clickable) {
        blackKingButton.setClickable(clickable);
        blackQueenButton.setClickable(clickable);
        selectPieceButton.setClickable(clickable);
        blackKnightButton.setClickable(clickable);
        blackBishopButton.setClickable(clickable);
        blackPawnButton.setClickable(clickable);
        blackEraseButton.setClickable(clickable);
        btnColor7.setClickable(clickable);
        btnColor8.setClickable(clickable);
        btnColor9.setClickable(clickable);
        btnColor10.setClickable(clickable);
        btnColor11.setClickable(clickable);
        blackRookButton.setClickable(clickable);
        btnClear2.setClickable(clickable);
    }
    /**
     * Paints the whole board from the cell strings and ends with the tiles locked. Callers that
     * want the player to act on the board afterwards must call setTileButtonsClickable(true)
     * themselves.
     */
    public final void setupTiles () {
        // Runs first so that setButtonBackground below has the final say for every tile whose cell
        // string matches one of its cases. A tile whose string matches no case keeps whatever this
        // step left on it.
        applyTileBackgrounds();

        // The third argument chooses the light (true) or dark (false) drawable set and alternates
        // in a checkerboard. In row A the odd columns are dark and the even columns light: A1 is
        // false, A2 true, and so on to A8 true.
        setButtonBackground(buttonA1, cellA1, false);
        setButtonBackground(buttonA2, cellA2, true);
        setButtonBackground(buttonA3, cellA3, false);
        setButtonBackground(buttonA4, cellA4, true);
        setButtonBackground(buttonA5, cellA5, false);
        setButtonBackground(buttonA6, cellA6, true);
        setButtonBackground(buttonA7, cellA7, false);
        setButtonBackground(buttonA8, cellA8, true);

        // Each new row starts on the opposite shade to the row above, so B1 is light while A1 is
        // dark. A tile is light exactly when its row position (A=1 … H=8) and its column number
        // differ in parity. For example, B (2) and 1 differ, so B1 is light; D (4) and 4 match, so
        // D4 is dark.
        setButtonBackground(buttonB1, cellB1, true);
        setButtonBackground(buttonB2, cellB2, false);
        setButtonBackground(buttonB3, cellB3, true);
        setButtonBackground(buttonB4, cellB4, false);
        setButtonBackground(buttonB5, cellB5, true);
        setButtonBackground(buttonB6, cellB6, false);
        setButtonBackground(buttonB7, cellB7, true);
        setButtonBackground(buttonB8, cellB8, false);

        setButtonBackground(buttonC1, cellC1, false);
        setButtonBackground(buttonC2, cellC2, true);
        setButtonBackground(buttonC3, cellC3, false);
        setButtonBackground(buttonC4, cellC4, true);
        setButtonBackground(buttonC5, cellC5, false);
        setButtonBackground(buttonC6, cellC6, true);
        setButtonBackground(buttonC7, cellC7, false);
        setButtonBackground(buttonC8, cellC8, true);

        setButtonBackground(buttonD1, cellD1, true);
        setButtonBackground(buttonD2, cellD2, false);
        setButtonBackground(buttonD3, cellD3, true);
        setButtonBackground(buttonD4, cellD4, false);
        setButtonBackground(buttonD5, cellD5, true);
        setButtonBackground(buttonD6, cellD6, false);
        setButtonBackground(buttonD7, cellD7, true);
        setButtonBackground(buttonD8, cellD8, false);

        setButtonBackground(buttonE1, cellE1, false);
        setButtonBackground(buttonE2, cellE2, true);
        setButtonBackground(buttonE3, cellE3, false);
        setButtonBackground(buttonE4, cellE4, true);
        setButtonBackground(buttonE5, cellE5, false);
        setButtonBackground(buttonE6, cellE6, true);
        setButtonBackground(buttonE7, cellE7, false);
        setButtonBackground(buttonE8, cellE8, true);

        setButtonBackground(buttonF1, cellF1, true);
        setButtonBackground(buttonF2, cellF2, false);
        setButtonBackground(buttonF3, cellF3, true);
        setButtonBackground(buttonF4, cellF4, false);
        setButtonBackground(buttonF5, cellF5, true);
        setButtonBackground(buttonF6, cellF6, false);
        setButtonBackground(buttonF7, cellF7, true);
        setButtonBackground(buttonF8, cellF8, false);

        setButtonBackground(buttonG1, cellG1, false);
        setButtonBackground(buttonG2, cellG2, true);
        setButtonBackground(buttonG3, cellG3, false);
        setButtonBackground(buttonG4, cellG4, true);
        setButtonBackground(buttonG5, cellG5, false);
        setButtonBackground(buttonG6, cellG6, true);
        setButtonBackground(buttonG7, cellG7, false);
        setButtonBackground(buttonG8, cellG8, true);

        setButtonBackground(buttonH1, cellH1, true);
        setButtonBackground(buttonH2, cellH2, false);
        setButtonBackground(buttonH3, cellH3, true);
        setButtonBackground(buttonH4, cellH4, false);
        setButtonBackground(buttonH5, cellH5, true);
        setButtonBackground(buttonH6, cellH6, false);
        setButtonBackground(buttonH7, cellH7, true);
        setButtonBackground(buttonH8, cellH8, false);
        // Locking the tiles last means the board is never clickable while it is half painted.
        // Calling setupTiles again later also re-locks a board the player had been allowed to
        // touch.
        setTileButtonsClickable(false);

    }
    /**
     * Maps a numeric piece value to the code string that setButtonBackground understands. Every
     * integer from 1 to 32 has a case, several values share a code, and any other input falls
     * through to the empty string.
     */
    public final String pieceCode( int color){
        // Starting from the empty string gives out-of-range values, such as 0 or 33, the same
        // result as an empty tile, so they draw as an empty square instead of failing.
        String antCode="";
        switch (color) {
            // The cases are not in numeric order and several numbers share a result. 1 and 8 both
            // give "TB", 25 and 32 both give "TN", 26 and 31 both give "CN", and 9 through 16 all
            // give "PB" while 17 through 24 all give "PN". For example, pieceCode(12) returns "PB"
            // and pieceCode(29) returns "RN".
            case 5:
                antCode = "RB";
                break;
            case 25:
                antCode = "TN";
                break;
            case 1:
                antCode = "TB";
                break;
            case 32:
                antCode = "TN";
                break;
            case 8:
                antCode = "TB";
                break;
            case 2:
                antCode = "CB";
                break;
            case 31:
                antCode = "CN";
                break;
            case 7:
                antCode = "CB";
                break;
            case 3:
                antCode = "AB";
                break;
            case 6:
                antCode = "AB";
                break;
            case 28:
                antCode = "DN";
                break;
            case 4:
                antCode = "DB";
                break;
            case 29:
                antCode = "RN";
                break;
            case 27:
                antCode = "AN";
                break;
            case 26:
                antCode = "CN";
                break;
            case 30:
                antCode = "AN";
                break;
            case 9:
                antCode = "PB";
                break;
            case 10:
                antCode = "PB";
                break;
            case 11:
                antCode = "PB";
                break;
            case 12:
                antCode = "PB";
                break;
            case 13:
                antCode = "PB";
                break;
            case 14:
                antCode = "PB";
                break;
            case 15:
                antCode = "PB";
                break;
            case 16:
                antCode = "PB";
                break;
            case 17:
                antCode = "PN";
                break;
            case 18:
                antCode = "PN";
                break;
            case 19:
                antCode = "PN";
                break;
            case 20:
                antCode = "PN";
                break;
            case 21:
                antCode = "PN";
                break;
            case 22:
                antCode = "PN";
                break;
            case 23:
                antCode = "PN";
                break;
            case 24:
                antCode = "PN";
                break;
        }
        // Every non-empty string returned here appears as a case in both branches of
        // setButtonBackground, so any result of this method selects a drawable when passed there.
        return antCode;
    }
    /**
     * Replaces the button's background with one drawable chosen by two inputs: the piece code and
     * whether the tile is light. Drawable resource ids come from static fields on
     * SplashScreenActivity, and each call loads a fresh drawable through the application context.
     */
    public final void setButtonBackground(MaterialButton button, String cellPiece, boolean antColor) {
        // True selects the CasillaClara drawables and false the CasillaOscura ones. The two
        // branches accept the same thirteen cases, including the empty string.
        if (antColor) {


            // A switch on a String throws NullPointerException when cellPiece is null. A non-null
            // code outside the listed cases, such as a lowercase "rb", matches nothing and leaves
            // the button's current background untouched.
            switch (cellPiece) {
                case "RB":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.reyBlancoCasillaClara));
                    break;
                case "TN":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.torreNegraCasillaClara));
                    break;
                case "TB":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.torreBlancaCasillaClara));
                    break;
                case "CB":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.caballoBlancoCasillaClara));
                    break;
                case "CN":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.caballoNegroCasillaClara));
                    break;
                case "AB":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.alfilBlancoCasillaClara));
                    break;
                case "DN":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.damaNegraCasillaClara));
                    break;
                case "DB":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.damaBlancaCasillaClara));
                    break;
                case "RN":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.reyNegroCasillaClara));
                    break;
                case "AN":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.alfilNegroCasillaClara));
                    break;
                case "PB":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.peonBlancoCasillaClara));
                    break;
                case "PN":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.peonNegroCasillaClara));
                    break;
                // The empty string is the value pieceCode returns for unknown numbers and the
                // value cell fields hold for vacant squares. It selects the plain light-tile
                // drawable instead of a piece image.
                case "":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillaClaraVacia));
                    break;
            }

        } else {
            // Mirror of the light branch with the same codes, but using the CasillaOscura fields.
            // It is reached for the tiles that setupTiles marks false, such as A1 and B2.
            switch (cellPiece) {
                case "RB":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.reyBlancoCasillaOscura));
                    break;
                case "TN":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.torreNegraCasillaOscura));
                    break;
                case "TB":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.torreBlancaCasillaOscura));
                    break;
                case "CB":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.caballoBlancoCasillaOscura));
                    break;
                case "CN":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.caballoNegroCasillaOscura));
                    break;
                case "AB":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.alfilBlancoCasillaOscura));
                    break;
                case "DN":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.damaNegraCasillaOscura));
                    break;
                case "DB":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.damaBlancaCasillaOscura));
                    break;
                case "RN":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.reyNegroCasillaOscura));
                    break;
                case "AN":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.alfilNegroCasillaOscura));
                    break;
                case "PB":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.peonBlancoCasillaOscura));
                    break;
                case "PN":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.peonNegroCasillaOscura));
                    break;
                case "":
                    button.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillaOscuraVacia));
                    break;
            }
        }
    }
}
