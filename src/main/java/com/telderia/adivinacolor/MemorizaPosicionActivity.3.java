/*
 * Keeps an 8 by 8 board of MaterialButtons, one field per square, and a matching String field per
 * square for what that square holds. applyTileBackgrounds paints the squares from the static
 * settings in SplashScreenActivity: either one shared black drawable or a checkerboard built from
 * two drawable resources. resetRound prepares a new round by emptying currentCode and all 64 piece
 * strings, then calling setButtonsEnabled(false), updateButtonBackgrounds(false), generateBoard
 * and showBoard, in that order. It then restores the try button label, clears canCheck and shows a
 * toast. When the timer setting is on, the countdown is cancelled before the board is rebuilt and
 * restarted only after it is shown, so the timer and SplashScreenActivity.configuracion are state
 * that both methods and the rest of the class rely on.
 */
package com.telderia.adivinacolor;

import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.google.android.material.button.MaterialButton;

public class MemorizaPosicionActivity extends AppCompatActivity {

    // The 64 board squares, named by row and then column.
    public MaterialButton square11, square12, square13, square14, square15, square16, square17, square18,
            square21, square22, square23, square24, square25, square26, square27, square28,
            square31, square32, square33, square34, square35, square36, square37, square38,
            square41, square42, square43, square44, square45, square46, square47, square48,
            square51, square52, square53, square54, square55, square56, square57, square58,
            square61, square62, square63, square64, square65, square66, square67, square68,
            square71, square72, square73, square74, square75, square76, square77, square78,
            square81, square82, square83, square84, square85, square86, square87, square88;
    public MaterialButton optionsButton, homeButton, helpButton, soundButton;
    /**
     * Its label is set back to R.string.btnIntentar by every resetRound call, so any other text it
     * shows during a round lasts only until the next reset.
     */
    public MaterialButton tryButton;
    /**
     * Set to the empty string at the very start of resetRound, before generateBoard runs, so each
     * round begins without the previous round's value.
     */
    public String currentCode;
    // What each board square currently holds, named like the squares.
    public String piece11, piece12, piece13, piece14, piece15, piece16, piece17, piece18,
            piece21, piece22, piece23, piece24, piece25, piece26, piece27, piece28,
            piece31, piece32, piece33, piece34, piece35, piece36, piece37, piece38,
            piece41, piece42, piece43, piece44, piece45, piece46, piece47, piece48,
            piece51, piece52, piece53, piece54, piece55, piece56, piece57, piece58,
            piece61, piece62, piece63, piece64, piece65, piece66, piece67, piece68,
            piece71, piece72, piece73, piece74, piece75, piece76, piece77, piece78,
            piece81, piece82, piece83, piece84, piece85, piece86, piece87, piece88;
    public int attemptCount, currentLevelIndex;
    /**
     * Only touched when SplashScreenActivity.configuracion.timerEnabled is true; with that setting
     * on it must be non-null before resetRound runs, or the cancel call throws a
     * NullPointerException.
     */
    public CountDownTimer countDownTimer;
    /**
     * Forced to false at the end of each round setup in resetRound, after the board has been
     * generated and shown.
     */
    public boolean canCheck;

    // Paints the squares in alternating colours, or plain black when the board colours are hidden.
    public final void applyTileBackgrounds() {
        // The setting is read on every call rather than cached, so calling this again after the
        // setting changes repaints the whole board to match.
        if (SplashScreenActivity.configuracion.hideBoardColors) {
            // A single ColorDrawable is created once and the same instance is set as the
            // background of all 64 squares, instead of building one per square.
            ColorDrawable colorDrawable = new ColorDrawable(-16777216);
            this.square11.setBackground(colorDrawable);
            this.square12.setBackground(colorDrawable);
            this.square13.setBackground(colorDrawable);
            this.square14.setBackground(colorDrawable);
            this.square15.setBackground(colorDrawable);
            this.square16.setBackground(colorDrawable);
            this.square17.setBackground(colorDrawable);
            this.square18.setBackground(colorDrawable);
            this.square21.setBackground(colorDrawable);
            this.square22.setBackground(colorDrawable);
            this.square23.setBackground(colorDrawable);
            this.square24.setBackground(colorDrawable);
            this.square25.setBackground(colorDrawable);
            this.square26.setBackground(colorDrawable);
            this.square27.setBackground(colorDrawable);
            this.square28.setBackground(colorDrawable);
            this.square31.setBackground(colorDrawable);
            this.square32.setBackground(colorDrawable);
            this.square33.setBackground(colorDrawable);
            this.square34.setBackground(colorDrawable);
            this.square35.setBackground(colorDrawable);
            this.square36.setBackground(colorDrawable);
            this.square37.setBackground(colorDrawable);
            this.square38.setBackground(colorDrawable);
            this.square41.setBackground(colorDrawable);
            this.square42.setBackground(colorDrawable);
            this.square43.setBackground(colorDrawable);
            this.square44.setBackground(colorDrawable);
            this.square45.setBackground(colorDrawable);
            this.square46.setBackground(colorDrawable);
            this.square47.setBackground(colorDrawable);
            this.square48.setBackground(colorDrawable);
            this.square51.setBackground(colorDrawable);
            this.square52.setBackground(colorDrawable);
            this.square53.setBackground(colorDrawable);
            this.square54.setBackground(colorDrawable);
            this.square55.setBackground(colorDrawable);
            this.square56.setBackground(colorDrawable);
            this.square57.setBackground(colorDrawable);
            this.square58.setBackground(colorDrawable);
            this.square61.setBackground(colorDrawable);
            this.square62.setBackground(colorDrawable);
            this.square63.setBackground(colorDrawable);
            this.square64.setBackground(colorDrawable);
            this.square65.setBackground(colorDrawable);
            this.square66.setBackground(colorDrawable);
            this.square67.setBackground(colorDrawable);
            this.square68.setBackground(colorDrawable);
            this.square71.setBackground(colorDrawable);
            this.square72.setBackground(colorDrawable);
            this.square73.setBackground(colorDrawable);
            this.square74.setBackground(colorDrawable);
            this.square75.setBackground(colorDrawable);
            this.square76.setBackground(colorDrawable);
            this.square77.setBackground(colorDrawable);
            this.square78.setBackground(colorDrawable);
            this.square81.setBackground(colorDrawable);
            this.square82.setBackground(colorDrawable);
            this.square83.setBackground(colorDrawable);
            this.square84.setBackground(colorDrawable);
            this.square85.setBackground(colorDrawable);
            this.square86.setBackground(colorDrawable);
            this.square87.setBackground(colorDrawable);
            this.square88.setBackground(colorDrawable);
            // Returning here keeps the checkerboard branch below from overwriting the black
            // backgrounds just applied.
            return;
        }
        // A square gets casillasNegrasColor when row plus column is even and casillasBlancasColor
        // when it is odd; for example square11 gives 1+1=2, even, so it takes the first resource,
        // and square12 gives 1+2=3, odd, so it takes the second. Both static fields are passed to
        // ContextCompat.getDrawable as resource ids, and a fresh drawable is requested for each
        // square through the application context.
        this.square11.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square12.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square13.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square14.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square15.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square16.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square17.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square18.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        // Row 2 starts with the other resource because 2+1=3 is odd, so each row begins with the
        // opposite colour of the row above and the pattern alternates in both directions.
        this.square21.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square22.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square23.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square24.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square25.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square26.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square27.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square28.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square31.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square32.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square33.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square34.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square35.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square36.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square37.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square38.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square41.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square42.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square43.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square44.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square45.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square46.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square47.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square48.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square51.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square52.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square53.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square54.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square55.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square56.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square57.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square58.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square61.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square62.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square63.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square64.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square65.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square66.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square67.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square68.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square71.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square72.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square73.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square74.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square75.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square76.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square77.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square78.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        // Row 8 follows the same rule as row 2: 8+1=9 is odd and takes casillasBlancasColor, while
        // square88 gives 8+8=16, even, and ends the board with casillasNegrasColor, the same as
        // square11.
        this.square81.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square82.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square83.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square84.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square85.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square86.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
        this.square87.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
        this.square88.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
    }

    /**
     * Called to start a fresh round; the order of steps matters because the board is generated
     * only after all previous state is cleared, and the timer restarts only after the new board is
     * on screen.
     */
    public final void resetRound() {
        this.currentCode = "";
        // All 64 piece strings are emptied before generateBoard runs, so any square that
        // generateBoard does not assign holds the empty string instead of the previous round's
        // content.
        this.piece11 = "";
        this.piece12 = "";
        this.piece13 = "";
        this.piece14 = "";
        this.piece15 = "";
        this.piece16 = "";
        this.piece17 = "";
        this.piece18 = "";
        this.piece21 = "";
        this.piece22 = "";
        this.piece23 = "";
        this.piece24 = "";
        this.piece25 = "";
        this.piece26 = "";
        this.piece27 = "";
        this.piece28 = "";
        this.piece31 = "";
        this.piece32 = "";
        this.piece33 = "";
        this.piece34 = "";
        this.piece35 = "";
        this.piece36 = "";
        this.piece37 = "";
        this.piece38 = "";
        this.piece41 = "";
        this.piece42 = "";
        this.piece43 = "";
        this.piece44 = "";
        this.piece45 = "";
        this.piece46 = "";
        this.piece47 = "";
        this.piece48 = "";
        this.piece51 = "";
        this.piece52 = "";
        this.piece53 = "";
        this.piece54 = "";
        this.piece55 = "";
        this.piece56 = "";
        this.piece57 = "";
        this.piece58 = "";
        this.piece61 = "";
        this.piece62 = "";
        this.piece63 = "";
        this.piece64 = "";
        this.piece65 = "";
        this.piece66 = "";
        this.piece67 = "";
        this.piece68 = "";
        this.piece71 = "";
        this.piece72 = "";
        this.piece73 = "";
        this.piece74 = "";
        this.piece75 = "";
        this.piece76 = "";
        this.piece77 = "";
        this.piece78 = "";
        this.piece81 = "";
        this.piece82 = "";
        this.piece83 = "";
        this.piece84 = "";
        this.piece85 = "";
        this.piece86 = "";
        this.piece87 = "";
        this.piece88 = "";
        // Called with false before the new board is built, so these two steps act on the button
        // state before generateBoard and showBoard run rather than after.
        setButtonsEnabled(false);
        updateButtonBackgrounds(false);
        // The previous countdown is cancelled before the board is regenerated, so its callbacks
        // cannot run while the new board is being set up; the cancel call happens whenever the
        // setting is on, whether or not the timer is currently counting.
        if (SplashScreenActivity.configuracion.timerEnabled) {
            this.countDownTimer.cancel();
        }
        // generateBoard is called before showBoard, so the fresh board content is in place before
        // it is displayed; swapping these two calls would display the cleared strings instead.
        generateBoard();
        showBoard();
        // The label is reloaded from resources on each reset, so it follows the device language
        // whenever a round starts.
        this.tryButton.setText(getResources().getString(R.string.btnIntentar));
        // Cleared after generateBoard and showBoard have run, so it is false when the round setup
        // finishes, whatever those calls did to it.
        canCheck = false;
        // Uses the application context and Toast.LENGTH_SHORT, and is shown after the board is
        // displayed so the message comes up together with the new position.
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMsjMemorizar), Toast.LENGTH_SHORT).show();
        // The timer is checked again here instead of reusing the earlier check; with the setting
        // on, start begins a full new countdown from the moment the board is shown, not from when
        // the reset began.
        if (SplashScreenActivity.configuracion.timerEnabled) {
            this.countDownTimer.start();
        }
    }

}
