/*
 * Practice screen that paints chess pieces onto board cells, moves between the app's screens by
 * numeric code, and saves results and settings off the UI thread. setPieceBackground chooses a
 * drawable from the static icon ids kept on SplashScreenActivity, and openActivity maps a code to
 * a target activity. The lifecycle hooks send the user to the splash screen until
 * SplashScreenActivity.allDataLoaded is true. The three AsyncTask subclasses share appDatabase.
 * Each wraps its write in a begin/setSuccessful/end transaction on a worker thread, then gives
 * feedback on the UI thread. They read and mutate the static trofeoList and configuracion on
 * SplashScreenActivity.
 */
package com.telderia.adivinacolor;

import a.b.k.j;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import chess.core.data.GameDatabase;
import chess.core.media.SoundPlayer;
import chess.core.model.Settings;
import chess.core.tasks.Logro5Runnable;
import chess.core.tasks.Logro6Runnable;
import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Activity whose state is split between its own public fields and the static data loaded on
 * SplashScreenActivity, which every method here reads.
 */
public class PracticarActivity extends AppCompatActivity {

    public ImageView imageView;
    public MaterialButton btnNext;
    public MaterialButton btnTurn;
    public MaterialTextView infoText;
    public MaterialTextView attemptsText;
    public MaterialTextView pieceNamesLabel;

    public MaterialTextView cellA3;
    public MaterialTextView cellA7;
    public MaterialTextView cellB1;
    public MaterialTextView cellB5;
    public MaterialTextView cellB6;
    public MaterialTextView cellD5;
    public MaterialTextView cellD6;

    /**
     * Sound source used after an achievement unlocks; counter is the value handed to its play
     * method.
     */
    public SoundPlayer dataHelper;
    /**
     * Database shared by all three background tasks; each task opens and ends its own transaction
     * on it.
     */
    public GameDatabase appDatabase;
    /**
     * Passed unchanged to dataHelper.play when a new achievement is shown.
     */
    public int counter;
    public BluetoothDevice bluetoothDevice;
    public ArrayAdapter<String> discoveredAdapter;
    public j dialog;
    /**
     * Forwarded as the "nivelMates" extra only when openActivity is called with code 11.
     */
    public String levelName;

    // Picks the piece drawable for a light (isSquareWhite) or dark square; unknown pieces leave the view unchanged.
    public final void setPieceBackground(MaterialTextView materialTextView, String piece, boolean isSquareWhite) {
        // Switching on a String matches exact, case-sensitive names, and a null piece throws
        // NullPointerException before any case runs. "NONE" clears the cell to the plain light or
        // dark square drawable, while names outside the thirteen cases leave the current
        // background in place.
        switch (piece) {
            case "WHITE_PAWN":
                if (isSquareWhite) {
                    // Every piece has two drawables, one for a light square and one for a dark
                    // square, so the square colour stays visible behind the piece.
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconPbb));
                } else {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconPbn));
                }
                break;
            case "WHITE_KNIGHT":
                if (isSquareWhite) {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconCbb));
                } else {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconCbn));
                }
                break;
            case "WHITE_BISHOP":
                if (isSquareWhite) {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconAbb));
                } else {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconAbn));
                }
                break;
            case "WHITE_ROOK":
                if (isSquareWhite) {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconTbb));
                } else {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconTbn));
                }
                break;
            case "WHITE_QUEEN":
                if (isSquareWhite) {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconDbb));
                } else {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconDbn));
                }
                break;
            case "WHITE_KING":
                if (isSquareWhite) {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconRbb));
                } else {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconRbn));
                }
                break;
            case "BLACK_PAWN":
                if (isSquareWhite) {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconPnb));
                } else {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconPnn));
                }
                break;
            case "BLACK_KNIGHT":
                if (isSquareWhite) {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconCnb));
                } else {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconCnn));
                }
                break;
            case "BLACK_BISHOP":
                if (isSquareWhite) {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconAnb));
                } else {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconAnn));
                }
                break;
            case "BLACK_ROOK":
                if (isSquareWhite) {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconTnb));
                } else {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconTnn));
                }
                break;
            case "BLACK_QUEEN":
                if (isSquareWhite) {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconDnb));
                } else {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconDnn));
                }
                break;
            case "BLACK_KING":
                if (isSquareWhite) {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconRnb));
                } else {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.iconRnn));
                }
                break;
            case "NONE":
                if (isSquareWhite) {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.casillasBlancasColor));
                } else {
                    materialTextView.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), SplashScreenActivity.casillasNegrasColor));
                }
                break;
        }

    }

    /**
     * Maps codes 1 to 16 to target screens, for example 2 to DashboardActivity and 9 back to this
     * activity. The intent is replaced inside the matching case, so the extras and flags below
     * apply to the chosen target.
     */
    public final void openActivity(int openActivity) {
        Intent intent = new Intent();

        switch (openActivity) {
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
                // Only the code-11 target receives extra data, the current levelName under the key
                // "nivelMates".
                intent.putExtra("nivelMates", levelName);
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
        }

        intent.addFlags(603979776);
        intent.addFlags(268468224);
        // The launch goes through the application context rather than this activity, so the flags
        // added above travel with the intent.
        this.getApplicationContext().startActivity(intent);
        // Replaces the default transition with the left-sliding in and out animations for this
        // switch.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    /**
     * Converts a board column number to its file letter: 1 gives "a", 5 gives "e" and 8 gives "h".
     * Any other value, such as 0 or 9, falls to default and returns the empty string. A null
     * Integer throws NullPointerException when it is unboxed for the switch.
     */
    public final String columnToLetter(Integer columnInt) {
        String columnName = "";

        switch (columnInt) {
            case 1:
                columnName = "a";
                break;
            case 2:
                columnName = "b";
                break;
            case 3:
                columnName = "c";
                break;
            case 4:
                columnName = "d";
                break;
            case 5:
                columnName = "e";
                break;
            case 6:
                columnName = "f";
                break;
            case 7:
                columnName = "g";
                break;
            case 8:
                columnName = "h";
                break;
            default:
                break;
        }

        return columnName;
    }

    /**
     * Set when onRestart has already opened the splash screen, so that the onStart call Android
     * makes right after onRestart does not open it a second time.
     */
    private boolean splashOpenedOnRestart;

    @Override
    public void onRestart() {
        super.onRestart();
        // Static data not loaded yet, for example after the process was recreated, so control goes
        // to the splash screen instead of using empty lists.
        if (!SplashScreenActivity.allDataLoaded) {
            openActivity(1);
            splashOpenedOnRestart = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers a fresh start, which has no onRestart before it, while skipping the case
        // onRestart already handled.
        if (!SplashScreenActivity.allDataLoaded && !splashOpenedOnRestart) {
            openActivity(1);
        }
        // Cleared on every start so that a later start, one not preceded by onRestart, is checked
        // again.
        splashOpenedOnRestart = false;
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the dashboard screen through openActivity, not to the previous
        // entry in the back stack.
        openActivity(2);
    }

    // Unlocks achievement 4 or 5 depending on the result; returns "0" when nothing new was unlocked.
    public class RegisterResultTask extends AsyncTask<Boolean, Void, String> {

        @Override
        public String doInBackground(Boolean[] result) {
            // Stays "0" unless an entry is newly unlocked, which also covers an exception before
            // either branch sets it.
            String trofeo = "0";
            try {
                appDatabase.database().beginTransaction();
                if (result[0]) {
                    // trofeoList is read at index 4 for a true result and index 5 for a false one.
                    // An entry already unlocked is skipped, so repeating the same result inserts
                    // no duplicate achievement.
                    if (!SplashScreenActivity.trofeoList.get(4).unlocked) {
                        trofeo = "1";
                        // The in-memory flag is set before the database insert, so it stays true
                        // even if insertAchievement throws and the transaction is not marked
                        // successful.
                        SplashScreenActivity.trofeoList.get(4).unlocked = true;
                        appDatabase.insertAchievement(SplashScreenActivity.trofeoList.get(4));
                    }
                } else {
                    if (!SplashScreenActivity.trofeoList.get(5).unlocked) {
                        trofeo = "2";
                        SplashScreenActivity.trofeoList.get(5).unlocked = true;
                        appDatabase.insertAchievement(SplashScreenActivity.trofeoList.get(5));
                    }
                }
                // Reached only when no exception was thrown. Without it, endTransaction in the
                // finally block rolls back the insert.
                appDatabase.database().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("PracactTrofeo", e.getMessage());
            } finally {
                // Runs on both the success and failure paths, so the transaction opened above is
                // always closed.
                appDatabase.database().endTransaction();
            }
            return trofeo;
        }

        @Override
        public void onPostExecute(String trofeo) {
            // With "0", nothing was newly unlocked, and no sound, image or delayed message is
            // shown.
            if (!trofeo.equals("0")) {
                dataHelper.play(counter);
                // The image view is revealed before the delayed runnable is posted.
                imageView.setVisibility(View.VISIBLE);
                Handler handler;
                Runnable runnable;
                switch (trofeo) {
                    case "1": {
                        Context context = getApplicationContext();
                        // The Handler comes from a helper given the txtSolucionLogro text, the
                        // achievement-name string as a format argument, and the application
                        // context.
                        handler = GeneratedOutlineSupport.x(
                                getResources().getString(R.string.txtSolucionLogro),
                                new Object[]{getResources().getString(R.string.txtLogro5)},
                                context, 0);
                        // The runnable is built with this task instance. The "2" branch differs
                        // only in its name string and runnable class.
                        runnable = new Logro5Runnable(this);
                        break;
                    }
                    case "2": {
                        Context context = getApplicationContext();
                        handler = GeneratedOutlineSupport.x(
                                getResources().getString(R.string.txtSolucionLogro),
                                new Object[]{getResources().getString(R.string.txtLogro6)},
                                context, 0);
                        runnable = new Logro6Runnable(this);
                        break;
                    }
                    default:
                        // Unreachable for the "1"/"2" values doInBackground produces, but it keeps
                        // handler and runnable definitely assigned for the code below.
                        return;
                }
                int achievementDelay = SplashScreenActivity.splashDelayMillis;
                // The runnable fires 1500 ms after the sound starts, regardless of the splash
                // delay value read on the line above.
                handler.postDelayed(runnable, 1500);
            }
        }
    }

    /**
     * Writes the Settings object given as the first execute argument with updateSetting, inside a
     * transaction. It has no UI follow-up.
     */
    public class ConfigSaveTask extends AsyncTask<Settings, Void, Void> {

        @Override
        public Void doInBackground(Settings[] configuraciones) {
            try {
                appDatabase.database().beginTransaction();
                appDatabase.updateSetting(configuraciones[0]);
                appDatabase.database().setTransactionSuccessful();
            } catch (Exception e) {
                // On failure the error is only logged. endTransaction below still runs, and the
                // update is not committed.
                Log.e("PracactConfiguracion", e.getMessage());
            } finally {
                appDatabase.database().endTransaction();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) { }

    }

    /**
     * Persists the shared SplashScreenActivity.configuracion with insertSetting and ignores the
     * setting values passed in. The Integer argument only selects which confirmation the UI shows
     * afterwards.
     */
    public class OptionToggleTask extends AsyncTask<Integer, Void, Integer> {

        @Override
        public Integer doInBackground(Integer[] tipo) {
            try {
                appDatabase.database().beginTransaction();
                appDatabase.insertSetting(SplashScreenActivity.configuracion);
                appDatabase.database().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("PracactConfiguracion", e.getMessage());
            } finally {
                appDatabase.database().endTransaction();
            }
            // Returned even when the write failed, so the confirmation below appears whether or
            // not the setting was saved.
            return tipo[0];
        }

        @Override
        public void onPostExecute(Integer opcion) {
            // Codes 1, 2, 5, 7 and 8 are handled; any other code does nothing. Feedback reflects
            // configuracion as it is when this runs on the UI thread, not as it was when the task
            // started.
            switch (opcion) {
                case 1:
                    // Only the method values "1" and "2" produce a toast; other values show
                    // nothing.
                    switch (SplashScreenActivity.configuracion.squareMethod) {
                        case "1":
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMetodoCasilla1),
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMetodoCasilla2),
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case 2:
                    if (SplashScreenActivity.configuracion.timerEnabled) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtsiCronometro), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtnoCronometro), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 5:
                    if (SplashScreenActivity.configuracion.hideSquares) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtsiOcultar), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtnoOcultar), Toast.LENGTH_SHORT).show();
                    }
                    // Changing the hide-squares option also asks the activity to refresh, after
                    // the toast is queued, so the board reflects the new value.
                    PracticarActivity.dispatchRefresh(PracticarActivity.this);
                    break;
                case 7:
                    switch (SplashScreenActivity.configuracion.pieceMethod) {
                        case "1":
                            // Code 7 updates the on-screen label as well as showing a toast. Both
                            // are built by inserting the chosen method name into a format string.
                            pieceNamesLabel.setText(String.format(
                                    getResources().getString(R.string.txtNomPiezas),
                                    getResources().getString(R.string.txtMetodo1)));
                            Toast.makeText(getApplicationContext(),
                                    String.format(
                                            getResources().getString(R.string.txtMetodo0),
                                            getResources().getString(R.string.txtMetodo1)),
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            pieceNamesLabel.setText(String.format(
                                    getResources().getString(R.string.txtNomPiezas),
                                    getResources().getString(R.string.txtMetodo2)));
                            Toast.makeText(getApplicationContext(),
                                    String.format(
                                            getResources().getString(R.string.txtMetodo0),
                                            getResources().getString(R.string.txtMetodo2)),
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case 8:
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(
                            GeneratedOutlineSupport.n("market://details?id=").append(getResources().getString(R.string.app_id)).toString())));
                    break;
            }
        }
    }
}
