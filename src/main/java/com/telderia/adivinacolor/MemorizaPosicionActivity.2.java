/*
 * Keeps a 64-square piece board for a memorize-the-position screen and handles leaving it.
 * paintPieceButton takes a square number from 1 to 64, copies the activity's currentCode into that
 * square's string field, and sets the square's button background. It picks the drawable from
 * SplashScreenActivity by code and by square shade, so currentCode has to be set before each call.
 * showWrongSolution runs the failure path: tiles, hint image, a sound given currentLevelIndex, a
 * toast, and then AfterWrongSolutionRunnable posted 1500 ms later. openActivityByIndex stops the
 * countdown when the timer setting is on, then starts one of sixteen screens in a new, cleared
 * task. Both static methods take the activity as an argument and work only through its public
 * fields and methods.
 */
package com.telderia.adivinacolor;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.game.media.SoundPlayer;
import app.game.tasks.AfterWrongSolutionRunnable;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Its state sits in public fields. That lets the static helpers here, and objects handed the
 * activity such as AfterWrongSolutionRunnable, read and write it directly.
 */
public class MemorizaPosicionActivity extends AppCompatActivity {

    public MaterialButton botonComprobar;
    public MaterialButton botonBorrar;
    public MaterialButton botonReyBlanco;
    public MaterialButton botonDamaBlanca;
    public MaterialButton botonTorreBlanca;
    public MaterialButton botonAlfilBlanco;
    public MaterialButton botonCaballoBlanco;
    public MaterialButton botonPeonBlanco;
    public MaterialButton botonReyNegro;
    public MaterialButton botonDamaNegra;
    public MaterialButton botonTorreNegra;
    public MaterialButton botonAlfilNegro;
    public MaterialButton botonCaballoNegro;
    public MaterialButton botonPeonNegro;
    public MaterialButton botonMenuInicio;
    public MaterialButton botonMenuDashboard;
    public MaterialButton botonMenuEstudiar;
    public MaterialButton botonMenuDimeColor;
    public MaterialButton botonMenuDimePosicion;
    public MaterialButton botonMenuDimeMovimiento;
    public MaterialButton botonMenuMate;
    public MaterialButton botonMenuPracticar;
    public MaterialButton botonMenuMates;
    public MaterialButton botonMenuConoce;
    public MaterialButton botonMenuAlarma;
    public MaterialButton botonMenuTablero;
    public MaterialButton botonMenuLogros;

    public MaterialTextView casillaText;
    /**
     * showWrongSolution makes this visible; none of the code here sets it back to hidden.
     */
    public ImageView hintImage;
    /**
     * openActivityByIndex cancels this before leaving, but only when
     * SplashScreenActivity.configuracion.temporizadorActivo is true. It must therefore be non-null
     * whenever that flag is set and navigation can happen.
     */
    public CountDownTimer countDownTimer;
    /**
     * Forwarded as the "nivelMates" string extra, and only when openActivityByIndex is called with
     * index 11.
     */
    public String levelMates;
    /**
     * paintPieceButton reads this code, copies it into the chosen square field and uses it to pick
     * the drawable. It must not be null, because a Java switch on a null String throws
     * NullPointerException. A value that is neither empty nor one of the twelve listed codes is
     * still stored, but the button is left as it was.
     */
    public String currentCode;
    /**
     * showWrongSolution plays this, passing currentLevelIndex as the argument.
     */
    public SoundPlayer audioPlayer;

    /**
     * Passed as the argument of audioPlayer.play in showWrongSolution.
     */
    public int currentLevelIndex;
    public int attemptCount;

    /**
     * One field per square, and paintPieceButton is the only writer here. Square number n maps to
     * file (n - 1) / 8, counting A as 0, and to rank (n - 1) % 8 + 1. So 1 is A1, 8 is A8, 9 is
     * B1, 27 is D3 and 64 is H8. Each field holds the last code painted on its square, including
     * the empty code.
     */
    public String casillaA1, casillaA2, casillaA3, casillaA4, casillaA5, casillaA6, casillaA7, casillaA8;
    public String casillaB1, casillaB2, casillaB3, casillaB4, casillaB5, casillaB6, casillaB7, casillaB8;
    public String casillaC1, casillaC2, casillaC3, casillaC4, casillaC5, casillaC6, casillaC7, casillaC8;
    public String casillaD1, casillaD2, casillaD3, casillaD4, casillaD5, casillaD6, casillaD7, casillaD8;
    public String casillaE1, casillaE2, casillaE3, casillaE4, casillaE5, casillaE6, casillaE7, casillaE8;
    public String casillaF1, casillaF2, casillaF3, casillaF4, casillaF5, casillaF6, casillaF7, casillaF8;
    public String casillaG1, casillaG2, casillaG3, casillaG4, casillaG5, casillaG6, casillaG7, casillaG8;
    public String casillaH1, casillaH2, casillaH3, casillaH4, casillaH5, casillaH6, casillaH7, casillaH8;

    // Stores the selected piece code on the given square (1..64) and paints its button;
    // color != 0 means the square is a light one.
    public static void paintPieceButton(MemorizaPosicionActivity activity, int numBoton) {
        // The shade flag is set case by case, not computed, and it is 1 exactly when the file
        // number (A = 1) plus the rank is odd. For example A1 gives 1 + 1 = 2, which is even, so
        // 0; A2 gives 3, so 1; D1, square 25, gives 4 + 1 = 5, so 1; H8, square 64, gives 16, so
        // 0.
        int color = 0;
        MaterialButton button = null;

        // The first switch picks both the button view and the field to update. The field is
        // written before the code is checked, so even an unrecognised code overwrites the square's
        // stored value. numBoton is expected to be within 1 to 64.
        switch (numBoton) {
            case 1:
                button = activity.findViewById(R.id.btnPiezasA1);
                activity.casillaA1 = activity.currentCode;
                color = 0;
                break;
            case 2:
                button = activity.findViewById(R.id.btnPiezasA2);
                activity.casillaA2 = activity.currentCode;
                color = 1;
                break;
            case 3:
                button = activity.findViewById(R.id.btnPiezasA3);
                activity.casillaA3 = activity.currentCode;
                color = 0;
                break;
            case 4:
                button = activity.findViewById(R.id.btnPiezasA4);
                activity.casillaA4 = activity.currentCode;
                color = 1;
                break;
            case 5:
                button = activity.findViewById(R.id.btnPiezasA5);
                activity.casillaA5 = activity.currentCode;
                color = 0;
                break;
            case 6:
                button = activity.findViewById(R.id.btnPiezasA6);
                activity.casillaA6 = activity.currentCode;
                color = 1;
                break;
            case 7:
                button = activity.findViewById(R.id.btnPiezasA7);
                activity.casillaA7 = activity.currentCode;
                color = 0;
                break;
            case 8:
                button = activity.findViewById(R.id.btnPiezasA8);
                activity.casillaA8 = activity.currentCode;
                color = 1;
                break;
            // The rank restarts at 1 with each new file, so A8 (square 8) and B1 (square 9) both
            // take shade 1. The flag therefore does not simply alternate with the square number
            // across file boundaries.
            case 9:
                button = activity.findViewById(R.id.btnPiezasB1);
                activity.casillaB1 = activity.currentCode;
                color = 1;
                break;
            case 10:
                button = activity.findViewById(R.id.btnPiezasB2);
                activity.casillaB2 = activity.currentCode;
                color = 0;
                break;
            case 11:
                button = activity.findViewById(R.id.btnPiezasB3);
                activity.casillaB3 = activity.currentCode;
                color = 1;
                break;
            case 12:
                button = activity.findViewById(R.id.btnPiezasB4);
                activity.casillaB4 = activity.currentCode;
                color = 0;
                break;
            case 13:
                button = activity.findViewById(R.id.btnPiezasB5);
                activity.casillaB5 = activity.currentCode;
                color = 1;
                break;
            case 14:
                button = activity.findViewById(R.id.btnPiezasB6);
                activity.casillaB6 = activity.currentCode;
                color = 0;
                break;
            case 15:
                button = activity.findViewById(R.id.btnPiezasB7);
                activity.casillaB7 = activity.currentCode;
                color = 1;
                break;
            case 16:
                button = activity.findViewById(R.id.btnPiezasB8);
                activity.casillaB8 = activity.currentCode;
                color = 0;
                break;
            case 17:
                button = activity.findViewById(R.id.btnPiezasC1);
                activity.casillaC1 = activity.currentCode;
                color = 0;
                break;
            case 18:
                button = activity.findViewById(R.id.btnPiezasC2);
                activity.casillaC2 = activity.currentCode;
                color = 1;
                break;
            case 19:
                button = activity.findViewById(R.id.btnPiezasC3);
                activity.casillaC3 = activity.currentCode;
                color = 0;
                break;
            case 20:
                button = activity.findViewById(R.id.btnPiezasC4);
                activity.casillaC4 = activity.currentCode;
                color = 1;
                break;
            case 21:
                button = activity.findViewById(R.id.btnPiezasC5);
                activity.casillaC5 = activity.currentCode;
                color = 0;
                break;
            case 22:
                button = activity.findViewById(R.id.btnPiezasC6);
                activity.casillaC6 = activity.currentCode;
                color = 1;
                break;
            case 23:
                button = activity.findViewById(R.id.btnPiezasC7);
                activity.casillaC7 = activity.currentCode;
                color = 0;
                break;
            case 24:
                button = activity.findViewById(R.id.btnPiezasC8);
                activity.casillaC8 = activity.currentCode;
                color = 1;
                break;
            case 25:
                button = activity.findViewById(R.id.btnPiezasD1);
                activity.casillaD1 = activity.currentCode;
                color = 1;
                break;
            case 26:
                button = activity.findViewById(R.id.btnPiezasD2);
                activity.casillaD2 = activity.currentCode;
                color = 0;
                break;
            case 27:
                button = activity.findViewById(R.id.btnPiezasD3);
                activity.casillaD3 = activity.currentCode;
                color = 1;
                break;
            case 28:
                button = activity.findViewById(R.id.btnPiezasD4);
                activity.casillaD4 = activity.currentCode;
                color = 0;
                break;
            case 29:
                button = activity.findViewById(R.id.btnPiezasD5);
                activity.casillaD5 = activity.currentCode;
                color = 1;
                break;
            case 30:
                button = activity.findViewById(R.id.btnPiezasD6);
                activity.casillaD6 = activity.currentCode;
                color = 0;
                break;
            case 31:
                button = activity.findViewById(R.id.btnPiezasD7);
                activity.casillaD7 = activity.currentCode;
                color = 1;
                break;
            case 32:
                button = activity.findViewById(R.id.btnPiezasD8);
                activity.casillaD8 = activity.currentCode;
                color = 0;
                break;
            case 33:
                button = activity.findViewById(R.id.btnPiezasE1);
                activity.casillaE1 = activity.currentCode;
                color = 0;
                break;
            case 34:
                button = activity.findViewById(R.id.btnPiezasE2);
                activity.casillaE2 = activity.currentCode;
                color = 1;
                break;
            case 35:
                button = activity.findViewById(R.id.btnPiezasE3);
                activity.casillaE3 = activity.currentCode;
                color = 0;
                break;
            case 36:
                button = activity.findViewById(R.id.btnPiezasE4);
                activity.casillaE4 = activity.currentCode;
                color = 1;
                break;
            case 37:
                button = activity.findViewById(R.id.btnPiezasE5);
                activity.casillaE5 = activity.currentCode;
                color = 0;
                break;
            case 38:
                button = activity.findViewById(R.id.btnPiezasE6);
                activity.casillaE6 = activity.currentCode;
                color = 1;
                break;
            case 39:
                button = activity.findViewById(R.id.btnPiezasE7);
                activity.casillaE7 = activity.currentCode;
                color = 0;
                break;
            case 40:
                button = activity.findViewById(R.id.btnPiezasE8);
                activity.casillaE8 = activity.currentCode;
                color = 1;
                break;
            case 41:
                button = activity.findViewById(R.id.btnPiezasF1);
                activity.casillaF1 = activity.currentCode;
                color = 1;
                break;
            case 42:
                button = activity.findViewById(R.id.btnPiezasF2);
                activity.casillaF2 = activity.currentCode;
                color = 0;
                break;
            case 43:
                button = activity.findViewById(R.id.btnPiezasF3);
                activity.casillaF3 = activity.currentCode;
                color = 1;
                break;
            case 44:
                button = activity.findViewById(R.id.btnPiezasF4);
                activity.casillaF4 = activity.currentCode;
                color = 0;
                break;
            case 45:
                button = activity.findViewById(R.id.btnPiezasF5);
                activity.casillaF5 = activity.currentCode;
                color = 1;
                break;
            case 46:
                button = activity.findViewById(R.id.btnPiezasF6);
                activity.casillaF6 = activity.currentCode;
                color = 0;
                break;
            case 47:
                button = activity.findViewById(R.id.btnPiezasF7);
                activity.casillaF7 = activity.currentCode;
                color = 1;
                break;
            case 48:
                button = activity.findViewById(R.id.btnPiezasF8);
                activity.casillaF8 = activity.currentCode;
                color = 0;
                break;
            case 49:
                button = activity.findViewById(R.id.btnPiezasG1);
                activity.casillaG1 = activity.currentCode;
                color = 0;
                break;
            case 50:
                button = activity.findViewById(R.id.btnPiezasG2);
                activity.casillaG2 = activity.currentCode;
                color = 1;
                break;
            case 51:
                button = activity.findViewById(R.id.btnPiezasG3);
                activity.casillaG3 = activity.currentCode;
                color = 0;
                break;
            case 52:
                button = activity.findViewById(R.id.btnPiezasG4);
                activity.casillaG4 = activity.currentCode;
                color = 1;
                break;
            case 53:
                button = activity.findViewById(R.id.btnPiezasG5);
                activity.casillaG5 = activity.currentCode;
                color = 0;
                break;
            case 54:
                button = activity.findViewById(R.id.btnPiezasG6);
                activity.casillaG6 = activity.currentCode;
                color = 1;
                break;
            case 55:
                button = activity.findViewById(R.id.btnPiezasG7);
                activity.casillaG7 = activity.currentCode;
                color = 0;
                break;
            case 56:
                button = activity.findViewById(R.id.btnPiezasG8);
                activity.casillaG8 = activity.currentCode;
                color = 1;
                break;
            case 57:
                button = activity.findViewById(R.id.btnPiezasH1);
                activity.casillaH1 = activity.currentCode;
                color = 1;
                break;
            case 58:
                button = activity.findViewById(R.id.btnPiezasH2);
                activity.casillaH2 = activity.currentCode;
                color = 0;
                break;
            case 59:
                button = activity.findViewById(R.id.btnPiezasH3);
                activity.casillaH3 = activity.currentCode;
                color = 1;
                break;
            case 60:
                button = activity.findViewById(R.id.btnPiezasH4);
                activity.casillaH4 = activity.currentCode;
                color = 0;
                break;
            case 61:
                button = activity.findViewById(R.id.btnPiezasH5);
                activity.casillaH5 = activity.currentCode;
                color = 1;
                break;
            case 62:
                button = activity.findViewById(R.id.btnPiezasH6);
                activity.casillaH6 = activity.currentCode;
                color = 0;
                break;
            case 63:
                button = activity.findViewById(R.id.btnPiezasH7);
                activity.casillaH7 = activity.currentCode;
                color = 1;
                break;
            case 64:
                button = activity.findViewById(R.id.btnPiezasH8);
                activity.casillaH8 = activity.currentCode;
                color = 0;
                break;
            // For a number outside 1 to 64, no square field is written and no button is looked up.
            default:
                button = null;
                color = 1;
                break;
        }

        // The code is read again here after being stored, so the stored value and the painted
        // piece always come from the same string.
        String code = activity.currentCode;
        int pieceIndex;
        // Codes ending in N map to indices 1 to 6 and codes ending in B to 7 to 12. Index k and
        // index k + 6 share the same first letter: RN is 1 and RB is 7, DN is 2 and DB is 8, PN is
        // 6 and PB is 12.
        switch (code) {
            // The empty code is index 0, which paints the bare square background with no piece.
            // Painting an empty code is how a square is cleared.
            case "":
                pieceIndex = 0;
                break;
            case "AB":
                pieceIndex = 11;
                break;
            case "AN":
                pieceIndex = 5;
                break;
            case "CB":
                pieceIndex = 10;
                break;
            case "CN":
                pieceIndex = 4;
                break;
            case "DB":
                pieceIndex = 8;
                break;
            case "DN":
                pieceIndex = 2;
                break;
            case "PB":
                pieceIndex = 12;
                break;
            case "PN":
                pieceIndex = 6;
                break;
            case "RB":
                pieceIndex = 7;
                break;
            case "RN":
                pieceIndex = 1;
                break;
            case "TB":
                pieceIndex = 9;
                break;
            case "TN":
                pieceIndex = 3;
                break;
            // Index -1 marks an unrecognised code; the painting switch then returns without
            // touching the button.
            default:
                pieceIndex = -1;
                break;
        }

        // Each index selects a pair of drawables, held as int resource ids on SplashScreenActivity
        // and loaded through the application context on every call. color != 0 takes the first of
        // the pair and color == 0 the second. For example, square 10 (B2, shade 0) with code CN
        // gives index 4 and then iconCnn; square 9 (B1, shade 1) with the same code gives iconCnb.
        switch (pieceIndex) {
            case 0:
                // Index 0 uses the board's two square-colour drawables, so a cleared square
                // returns to its plain light or dark look, matching its shade.
                if (color != 0) {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
                } else {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
                }
                break;
            case 1:
                if (color != 0) {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconRnb));
                } else {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconRnn));
                }
                break;
            case 2:
                if (color != 0) {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconDnb));
                } else {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconDnn));
                }
                break;
            case 3:
                if (color != 0) {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconTnb));
                } else {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconTnn));
                }
                break;
            case 4:
                if (color != 0) {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconCnb));
                } else {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconCnn));
                }
                break;
            case 5:
                if (color != 0) {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconAnb));
                } else {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconAnn));
                }
                break;
            case 6:
                if (color != 0) {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconPnb));
                } else {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconPnn));
                }
                break;
            case 7:
                if (color != 0) {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconRbb));
                } else {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconRbn));
                }
                break;
            case 8:
                if (color != 0) {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconDbb));
                } else {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconDbn));
                }
                break;
            case 9:
                if (color != 0) {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconTbb));
                } else {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconTbn));
                }
                break;
            case 10:
                if (color != 0) {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconCbb));
                } else {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconCbn));
                }
                break;
            case 11:
                if (color != 0) {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconAbb));
                } else {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconAbn));
                }
                break;
            case 12:
                if (color != 0) {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconPbb));
                } else {
                    button.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), SplashScreenActivity.iconPbn));
                }
                break;
            // Reached only for index -1. The square field has already been overwritten by then,
            // even though the button keeps its previous background.
            default:
                return;
        }
    }

    /**
     * Sequence after a failed check: the secret position is drawn and the squares locked first,
     * then the hint image is shown, a sound is played and a short toast appears.
     * AfterWrongSolutionRunnable runs 1500 ms later, so the hint and toast stay up at least that
     * long before it runs.
     */
    public static void showWrongSolution(MemorizaPosicionActivity activity) {
        // Called before the hint, sound and toast, so the board is already in its post-failure
        // state when they appear.
        activity.setupTiles();
        activity.hintImage.setVisibility(View.VISIBLE);
        // Any SoundPlayer behaviour for an index it does not expect comes from that class; here
        // the level index is passed as it is.
        activity.audioPlayer.play(activity.currentLevelIndex);
        // The text comes from the R.string.txtSolucionMal resource, read through the activity's
        // resources, while the toast itself is built on the application context.
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.txtSolucionMal), Toast.LENGTH_SHORT).show();
        // new Handler() with no argument binds to the calling thread's Looper. This method must
        // therefore run on a thread that has one, normally the main thread, and the runnable later
        // runs on that same thread with this activity reference.
        new Handler().postDelayed(new AfterWrongSolutionRunnable(activity), 1500);
    }

    /**
     * Maps indices 1 to 16 to target screens for navigation. Index 7 reopens this same class, and
     * index 11 also carries levelMates. Because the start uses NEW_TASK with CLEAR_TASK, the
     * existing task is emptied before the target starts. The user does not return to this instance
     * with Back.
     */
    public final void openActivityByIndex(int index) {
        // The timer is stopped before the switch so it does not keep counting after this screen is
        // left. The guard means countDownTimer is only touched while the timer setting is on.
        if (SplashScreenActivity.configuracion.temporizadorActivo) {
            countDownTimer.cancel();
        }
        // Starts as an intent with no target; each case from 1 to 16 replaces it with one aimed at
        // a concrete activity class.
        Intent intent = new Intent();
        switch (index) {
            case 1:
                intent = new Intent(this.getApplicationContext(), SplashScreenActivity.class);
                break;
            case 2:
                intent = new Intent(this.getApplicationContext(), DashboardActivity.class);
                break;
            case 3:
                intent = new Intent(this.getApplicationContext(), EstudiarActivity.class);
                break;
            case 4:
                intent = new Intent(this.getApplicationContext(), DimeColorActivity.class);
                break;
            case 5:
                intent = new Intent(this.getApplicationContext(), DimePosicionActivity.class);
                break;
            case 6:
                intent = new Intent(this.getApplicationContext(), DimeMovimientoActivity.class);
                break;
            case 7:
                // With the clearing flags below, choosing this screen's own index starts a new
                // instance at the root of a new task.
                intent = new Intent(this.getApplicationContext(), MemorizaPosicionActivity.class);
                break;
            case 8:
                intent = new Intent(this.getApplicationContext(), MateActivity.class);
                break;
            case 9:
                intent = new Intent(this.getApplicationContext(), PracticarActivity.class);
                break;
            case 10:
                intent = new Intent(this.getApplicationContext(), MatesActivity.class);
                break;
            case 11:
                intent = new Intent(this.getApplicationContext(), PracticarMatesActivity.class);
                // The receiving screen must read the value under the exact key nivelMates. If
                // levelMates is null, the extra is stored with a null value.
                intent.putExtra("nivelMates", levelMates);
                break;
            case 12:
                intent = new Intent(this.getApplicationContext(), ConoceActivity.class);
                break;
            case 13:
                intent = new Intent(this.getApplicationContext(), AlarmaActivity.class);
                break;
            case 14:
                intent = new Intent(this.getApplicationContext(), TableroActivity.class);
                break;
            case 15:
                intent = new Intent(this.getApplicationContext(), LogrosActivity.class);
                break;
            case 16:
                intent = new Intent(this.getApplicationContext(), OpinaActivity.class);
                break;
            // For an index outside 1 to 16, the intent keeps no target component.
            default:
                break;
        }
        // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing instance of the target at
        // the top of the stack instead of creating a duplicate above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NEW_TASK is needed because the start goes through the application context, which is not
        // an Activity. CLEAR_TASK only takes effect together with NEW_TASK; it empties the task
        // first so the target becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.getApplicationContext().startActivity(intent);
        // The left-in and left-out animations replace the default transition. They are set right
        // after the start call, which is when overridePendingTransition has to be called to apply
        // to that transition.
        this.overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

}
