/*
 * An Android game screen that styles a set of piece and erase buttons, redirects through
 * openActivityByIndex when SplashScreenActivity.allDataLoaded is false, and defines three
 * AsyncTask classes that save settings, progress and achievements. Each task does its database
 * writes inside one transaction on a background thread, then updates the UI on the main thread
 * with sounds, image visibility, toasts or setRoundState. The tasks share state through static
 * fields of SplashScreenActivity (configuracion, avance1List, avance2List, trofeoList), which they
 * change in memory before persisting them, and through this activity's adHelper, audioPlayer,
 * imageViewY, casillaText and countDownTimer.
 */
package com.telderia.adivinacolor;

import a.b.k.k;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import shared.common.util.helpers.StringUtils;
import shared.game.audio.SoundPlayer;
import shared.game.data.GameDatabase;
import shared.game.runnables.FailureRunnable;
import shared.game.runnables.HideStateRunnable;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The inner task classes are non-static, so they read this activity's fields directly; every field
 * they touch must be assigned before a task runs.
 */
public class MemorizaPosicionActivity extends k {

    public String cellA1, cellE4, cellG1;
    public String guessSlotL1, pieceH5, pieceH2, cellE7, cellF3, pieceH6, pieceH7, pendingText1 = "", pendingText2 = "", pendingText3 = "", cellA6, cellA5, cellE8, cellF6, cellA8, cellG5, cellH4;
    /**
     * The twelve piece buttons and the two erase buttons are all restyled by
     * updateButtonBackgrounds, so each must be assigned before that method is called.
     */
    public MaterialButton blackKingButton, blackQueenButton, blackRookButton, blackKnightButton, blackBishopButton, blackPawnButton, btnClear2, btnColor7, btnColor8, btnColor9, btnColor12, btnColor10, btnColor11, blackEraseButton;
    public MaterialTextView casillaText;
    public ImageView correctImage, hintImage, imageViewY, imageView3;
    /**
     * Within this class, difficulty is only passed to audioPlayer.play when a new achievement is
     * announced.
     */
    public int difficulty, currentLevelIndex, currentCellIndex;
    public SoundPlayer audioPlayer;
    /**
     * Every task takes its database from adHelper for beginTransaction, setTransactionSuccessful
     * and endTransaction, so adHelper must be set before any task executes.
     */
    public GameDatabase adHelper;
    /**
     * SettingsResultTask starts or cancels this timer for index 2, so it must be non-null by then.
     */
    public CountDownTimer countDownTimer;

    /**Aplicar color a los botones*/
    public final void updateButtonBackgrounds(boolean isDark) {
        // In the dark case each of the twelve piece buttons gets its own icon value from
        // SplashScreenActivity, passed through a.i.f.a_2.d with the application context.
        if (isDark) {
            blackKingButton.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.iconRnb));
            blackQueenButton.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.iconEnb));
            blackRookButton.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.iconTnb));
            blackKnightButton.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.iconCnb));
            blackBishopButton.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.iconAnb));
            blackPawnButton.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.iconPnb));
            btnColor7.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.iconRbb));
            btnColor8.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.iconDbb));
            btnColor9.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.iconTbb));
            btnColor10.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.iconCbb));
            btnColor11.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.iconAbb));
            btnColor12.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.iconPbb));
            // In the dark case both erase buttons take ic_borrar_b through
            // StringUtils.setButtonBackground instead of the a_2 lookup the other buttons use.
            StringUtils.setButtonBackground(this, R.drawable.ic_borrar_b, blackEraseButton);
            StringUtils.setButtonBackground(this, R.drawable.ic_borrar_b, btnClear2);
        } else {
            // In the light case all fourteen buttons, including both erase buttons, get the same
            // casillasBlancasColor value, so the piece icons are not shown.
            blackKingButton.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.casillasBlancasColor));
            blackQueenButton.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.casillasBlancasColor));
            blackRookButton.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.casillasBlancasColor));
            blackKnightButton.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.casillasBlancasColor));
            blackBishopButton.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.casillasBlancasColor));
            blackPawnButton.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.casillasBlancasColor));
            blackEraseButton.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.casillasBlancasColor));
            btnColor7.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.casillasBlancasColor));
            btnColor8.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.casillasBlancasColor));
            btnColor9.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.casillasBlancasColor));
            btnColor10.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.casillasBlancasColor));
            btnColor11.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.casillasBlancasColor));
            btnColor12.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.casillasBlancasColor));
            btnClear2.setBackground(a.i.f.a_2.d(getApplicationContext(),SplashScreenActivity.casillasBlancasColor));
        }

    }

    /**Si no se cargaron todos los datos, se llama a openActivityByIndex(1).*/
    public void onStart() {
        super.onStart();
        // The check runs on every start, not only the first one, so the redirect also happens
        // whenever the shared data is not loaded when the screen becomes visible again.
        if (!SplashScreenActivity.allDataLoaded) {
            openActivityByIndex(1);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Same guard as onStart, applied on the restart path as well.
        if(!SplashScreenActivity.allDataLoaded) {
            openActivityByIndex(1);
        }
    }

    /**Guarda la configuracion, reinicia el avance del modo actual y desbloquea el logro 4 si aun no se tiene.*/
    public class SaveLevelTask extends AsyncTask<Void, Void, Object>{
        @Override
        public Object doInBackground(Void... params) {
            boolean newLog = false;

            try {
                // Every write below goes into one transaction; the success mark is set only after
                // the settings, progress and achievement writes have all returned.
                adHelper.getDatabase().beginTransaction();

                adHelper.updateSettings(SplashScreenActivity.configuracion);

                // Mode "1" resets avance1List and mode "2" resets avance2List, entries 0 to 4 in
                // each; the lists need at least five entries, or the get call throws and the
                // exception is logged. Any other mode still saves the settings and checks the
                // achievement, but resets nothing.
                switch (SplashScreenActivity.configuracion.modo) {
                    case "1":

                        // The in-memory points are cleared before the database writes, so a
                        // failing write leaves memory reset even though the transaction is not
                        // marked successful.
                        SplashScreenActivity.avance1List.get(0).puntos = 0;
                        SplashScreenActivity.avance1List.get(1).puntos = 0;

                        SplashScreenActivity.avance1List.get(2).puntos = 0;
                        SplashScreenActivity.avance1List.get(3).puntos = 0;
                        SplashScreenActivity.avance1List.get(4).puntos = 0;

                        adHelper.updateProgress(SplashScreenActivity.avance1List.get(0), "avance1");
                        adHelper.updateProgress(SplashScreenActivity.avance1List.get(1), "avance1");

                        adHelper.updateProgress(SplashScreenActivity.avance1List.get(2), "avance1");
                        adHelper.updateProgress(SplashScreenActivity.avance1List.get(3), "avance1");
                        adHelper.updateProgress(SplashScreenActivity.avance1List.get(4), "avance1");

                        break;
                    case "2":

                        SplashScreenActivity.avance2List.get(0).puntos = 0;
                        SplashScreenActivity.avance2List.get(1).puntos = 0;

                        SplashScreenActivity.avance2List.get(2).puntos = 0;
                        SplashScreenActivity.avance2List.get(3).puntos = 0;
                        SplashScreenActivity.avance2List.get(4).puntos = 0;

                        adHelper.updateProgress(SplashScreenActivity.avance2List.get(0), "avance2");
                        adHelper.updateProgress(SplashScreenActivity.avance2List.get(1), "avance2");

                        adHelper.updateProgress(SplashScreenActivity.avance2List.get(2), "avance2");
                        adHelper.updateProgress(SplashScreenActivity.avance2List.get(3), "avance2");
                        adHelper.updateProgress(SplashScreenActivity.avance2List.get(4), "avance2");
                        break;
                }

                // Index 3 of trofeoList is achievement 4. Because the flag stays true once it is
                // set, only the first run returns true, and later runs take the level-toast path.
                if (!(SplashScreenActivity.trofeoList.get(3).logrado)) {

                    // newLog is set before updateAchievement, so if that write throws, the task
                    // still returns true.
                    newLog = true;

                    SplashScreenActivity.trofeoList.get(3).logrado = true;

                    adHelper.updateAchievement(SplashScreenActivity.trofeoList.get(3));
                }

                adHelper.getDatabase().setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e("MePosigNivel", ex.getMessage());
            } finally {
                adHelper.getDatabase().endTransaction();
            }

            // If an exception happens before the achievement step, newLog stays false and the
            // level toast is shown.
            return newLog;

        }

        @Override
        public void onPostExecute(Object aBoolean) {
            // The cast always holds, because doInBackground only returns the boxed boolean newLog.
            if ((Boolean) aBoolean) {
                audioPlayer.play( difficulty);
                imageViewY.setVisibility(View.VISIBLE);
                // Si cumple logro 4 de posición
                Handler handler = StringUtils.showFormattedToast(getResources().getString(R.string.txtSolucionLogro), new Object[]{getResources().getString(R.string.txtLogro4)}, getApplicationContext(), 0);
                // this here is the SaveLevelTask instance, not the activity; HideStateRunnable
                // gets the task and runs after SplashScreenActivity.splashDelayMillis on the
                // handler returned by showFormattedToast.
                handler.postDelayed(new HideStateRunnable(this), SplashScreenActivity.splashDelayMillis);
            } else {

                // The toast shows the current level for the active mode, for example nivel1 = 2
                // formats "2" into txtSiguienteCasillaNivel. Other modes show no toast but still
                // reach setRoundState.
                switch (SplashScreenActivity.configuracion.modo) {
                    case "1":
                        Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtSiguienteCasillaNivel), String.valueOf(SplashScreenActivity.configuracion.nivel1)), Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtSiguienteCasillaNivel), String.valueOf(SplashScreenActivity.configuracion.nivel2)), Toast.LENGTH_SHORT).show();
                        break;
                }

                // Only the no-achievement path sets round state 3 here; the achievement path
                // leaves the follow-up to the delayed runnable.
                setRoundState(MemorizaPosicionActivity.this, 3);
            }
        }
    }

    /**En SaveAdvanceTask se actualizan los parámetros, entre ellos las bases de datos de avance y logro.*/
    public class SaveAdvanceTask extends AsyncTask<String, Void, Object> {
        @Override
        public Object doInBackground(String... params) {
            boolean newLog = false;

            try {
                adHelper.getDatabase().beginTransaction();

                // El logro 3 se desbloquea fuera del nivel 1, o en el nivel 1 con los puntos completos.
                switch (params[0]) {
                    case "1":

                        // This only persists entry 3 as it is; the caller must already have set
                        // its puntos before executing the task.
                        adHelper.updateProgress(SplashScreenActivity.avance1List.get(3), "avance1");

                        // Achievement 3 (index 2) unlocks when it is not yet held and either the
                        // level is not 1 or entry 3 has exactly pointsMedium points. With nivel1 =
                        // 3 it unlocks at any score; with nivel1 = 1 it unlocks only when puntos
                        // equals pointsMedium.
                        if (!(SplashScreenActivity.trofeoList.get(2).logrado) && (SplashScreenActivity.configuracion.nivel1 != 1 || SplashScreenActivity.avance1List.get(3).puntos == SplashScreenActivity.pointsMedium)) {

                            newLog = true;

                            SplashScreenActivity.trofeoList.get(2).logrado = true;

                            adHelper.updateAchievement(SplashScreenActivity.trofeoList.get(2));
                        }
                        break;
                    case "2":

                        adHelper.updateProgress(SplashScreenActivity.avance2List.get(3), "avance2");

                        // Same rule as mode "1", using nivel2 and avance2List.
                        if (!(SplashScreenActivity.trofeoList.get(2).logrado) && (SplashScreenActivity.configuracion.nivel2 != 1 || SplashScreenActivity.avance2List.get(3).puntos == SplashScreenActivity.pointsMedium)) {

                            newLog = true;

                            SplashScreenActivity.trofeoList.get(2).logrado = true;

                            adHelper.updateAchievement(SplashScreenActivity.trofeoList.get(2));
                        }
                        break;
                }

                adHelper.getDatabase().setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e("MePoactAvance", ex.getMessage());
            } finally {
                adHelper.getDatabase().endTransaction();
            }

            return newLog;

        }

        @Override
        public void onPostExecute(Object aBoolean) {
            // When no new achievement was unlocked, there is no else branch, so nothing visible
            // happens after the save.
            if ((Boolean) aBoolean) {
                audioPlayer.play( difficulty);
                imageViewY.setVisibility(View.VISIBLE);
                // Si cumple logro 3 de posicion
                Handler handler = StringUtils.showFormattedToast(getResources().getString(R.string.txtSolucionLogro), new Object[]{getResources().getString(R.string.txtLogro3)}, getApplicationContext(), 0);
                // As in SaveLevelTask, the runnable gets the task instance, here a
                // FailureRunnable, and is posted after the splash delay.
                handler.postDelayed(new FailureRunnable(this), SplashScreenActivity.splashDelayMillis);
            }
        }
    }

    /**
     * En SettingsResultTask se guarda la configuración
     * y se informa del cambio según el índice recibido.
     */
    public class SettingsResultTask extends AsyncTask<Integer, Void, Object> {
        @Override
        public Object doInBackground(Integer... params) {
            try {
                adHelper.getDatabase().beginTransaction();

                adHelper.updateSettings(SplashScreenActivity.configuracion);

                adHelper.getDatabase().setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e("MePoactConfiguracion", ex.getMessage());
            } finally {
                adHelper.getDatabase().endTransaction();
            }

            // The index is returned even when the save failed, so onPostExecute shows its message
            // whether or not the write was committed.
            return params[0];
        }

        @Override
        public void onPostExecute(Object ind) {
            // Unboxing to int needs a non-null Integer. Values other than 1, 2, 5, 7 and 8 only
            // save the settings, with no visible change.
            switch ((int) ind) {
                case 1:
                    switch (SplashScreenActivity.configuracion.modo) {
                        case "1":
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMetodoCasilla1), Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMetodoCasilla2), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    // Case 1 shows a toast only for mode "1" or "2", but always ends by setting
                    // round state 3.
                    setRoundState(MemorizaPosicionActivity.this, 3);
                    break;
                case 2:
                    // The saved cronometro flag decides whether the shared countDownTimer is
                    // started or cancelled.
                    if (SplashScreenActivity.configuracion.cronometro) {

                        countDownTimer.start();

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtsiCronometro), Toast.LENGTH_SHORT).show();
                    } else {

                        countDownTimer.cancel();

                        switch (SplashScreenActivity.configuracion.modo) {
                            case "1":

                                // When the timer is off, casillaText is reset from the stored
                                // casilla for the mode; for example, casilla1 = 3 formats the
                                // arguments "3" and "4" into txtCasillaNivel1.
                                casillaText.setText(String.format(getResources().getString(R.string.txtCasillaNivel1), String.valueOf(SplashScreenActivity.configuracion.casilla1), "4"));
                                break;
                            case "2":
                                casillaText.setText(String.format(getResources().getString(R.string.txtCasillaNivel1), String.valueOf(SplashScreenActivity.configuracion.casilla2), "4"));
                                break;
                        }

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtnoCronometro), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 5:
                    // Case 5 only reports the ocultar flag that was just saved.
                    if (SplashScreenActivity.configuracion.ocultar) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtsiOcultar), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtnoOcultar), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 7:
                    // Case 7 puts the label of the chosen metodo into txtMetodo0; a metodo other
                    // than "1" or "2" shows nothing.
                    switch (SplashScreenActivity.configuracion.metodo) {
                        case "1":
                            Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtMetodo0), getResources().getString(R.string.txtMetodo1)), Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtMetodo0), getResources().getString(R.string.txtMetodo2)), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case 8:

                    openStorePage(MemorizaPosicionActivity.this);

                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringUtils.newStringBuilder("market://details?id=").append(getResources().getString(R.string.app_id)).toString())));
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through openActivityByIndex(3), and super.onBackPressed is not called,
        // so the default back handling does not run.
        openActivityByIndex(3);
    }
}
