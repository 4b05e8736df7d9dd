package com.telderia.adivinacolor.vista;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import base.BaseActivity;
import base.DrawerToggleBase;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import keyboard.ChessKeyboard;
import keyboard.NotacionHelper;

import chess.ChessSquare;
import chess.PieceType;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import engine.Board;

import handlers.AvanceRunnable;
import handlers.CalifNegativeListener;
import handlers.CalifPositiveListener;
import handlers.CancelListener;
import handlers.DialogOkListener;
import handlers.DialogOpenListener;
import handlers.FailureRunnable;
import handlers.HeaderImageListener;
import handlers.HeaderTextListener;
import handlers.InfoOkListener;
import handlers.LogroRunnable;
import handlers.MenuHelper;
import handlers.NavigationListener;
import handlers.SolucionListener;
import handlers.ToolbarMenuListener;
import handlers.ValidarListener;

import dialogs.DialogBuilder;

import util.BaseDatos;
import util.SoundPlayer;

import ads.AdRequest;

/**
 * Level-two exercise screen. A random piece is placed on a random square and walked through a
 * chain of random moves; the user must type the square where it ends. launchActivity(5) opens this
 * same class.
 */
public class DimePosicionActivity extends BaseActivity {

    // Subclase para recibir resultados del hilo de guardado de datos
    public static final class ConfigSaveTask extends AsyncTask<Integer, Void, Integer> {

        /**
         * Weak reference, so a pending save does not keep a closed activity alive; onPostExecute
         * drops the result when the activity is gone, finishing or destroyed.
         */
        public final WeakReference<DimePosicionActivity> activityReference;
        /**
         * Metodo constructor de la clase
         *
         * @param context de la la actividad
         */
        public ConfigSaveTask(final DimePosicionActivity context) {
            activityReference = new WeakReference<DimePosicionActivity>(context);
        }

        // Metodo que realiza las operaciones
        @Override
        public final Integer doInBackground(final Integer... params) {
            // Hilo de operaciones en base de datos
            BaseDatos configDB = BaseDatos.getInstance();
            // Saving runs inside one transaction. setTransactionSuccessful is reached only if
            // saveSettings does not throw, so a failed save is rolled back by endTransaction in
            // the finally block and only logged.
            try {
                configDB.getDatabase().beginTransaction();
                configDB.saveSettings(ConfiguracionAplicacion.getAjustes().ajustes);
                configDB.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("DiPoactConfiguracion", e.getMessage());
            } finally {
                configDB.getDatabase().endTransaction();
            }
            // The code passed to execute comes back unchanged and picks the reaction in
            // onPostExecute: 1 method change, 2 stopwatch, 5 hide pieces, 7 exercise method, 8 new
            // exercise plus rating. execute must be called with at least one value.
            return params[0];
        }

        // Metodo que recibe y procesa el resultado de la tarea
        @Override
        public final void onPostExecute(final Integer resultado) {
            DimePosicionActivity dimePosicionActivity = activityReference.get();
            if (dimePosicionActivity == null || dimePosicionActivity.isFinishing() || dimePosicionActivity.isDestroyed()) {
                return;
            }
            // Codes without a case do nothing once saved.
            switch (resultado) {
                case 1:
                    // Mostrar el metodo de casilla y volver a la actividad de estudiar
                    StringBuilder mensaje = new StringBuilder();
                    // Only levels "1" and "2" get a toast; any other level still returns to the
                    // study screen.
                    switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
                        case "1":
                            mensaje.append(dimePosicionActivity.getResources().getString(R.string.txtMetodoCasilla1));
                            Toast.makeText(dimePosicionActivity, mensaje.toString(), Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            mensaje.append(dimePosicionActivity.getResources().getString(R.string.txtMetodoCasilla2));
                            Toast.makeText(dimePosicionActivity, mensaje.toString(), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    dimePosicionActivity.launchActivity(3);
                    break;
                case 2:
                    // Cronometro cambiado, mostrar estado
                    mensaje = new StringBuilder();
                    // The flag has already been toggled by handleMenuItem before the task runs, so
                    // this branch follows the new value.
                    if (ConfiguracionAplicacion.getAjustes().ajustes.cronometroActivo) {
                        dimePosicionActivity.countdown.start();
                        mensaje.append(dimePosicionActivity.getResources().getString(R.string.txtsiCronometro));
                    } else {
                        dimePosicionActivity.countdown.cancel();
                        // When the stopwatch is turned off, the header goes back to the text
                        // without seconds, the same text onCreate sets.
                        switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
                            case "1":
                                // txtCasillaNivel1 is used for both levels with the literal "2" as
                                // second argument; only the square counter differs.
                                dimePosicionActivity.cronometroText.setText(String.format(dimePosicionActivity.getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel1), "2"));
                                break;
                            case "2":
                                dimePosicionActivity.cronometroText.setText(String.format(dimePosicionActivity.getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel2), "2"));
                                break;
                        }
                        mensaje.append(dimePosicionActivity.getResources().getString(R.string.txtnoCronometro));
                    }
                    Toast.makeText(dimePosicionActivity, mensaje.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    // Ocultar fichas, mostrar estado
                    String aviso;
                    if (ConfiguracionAplicacion.getAjustes().ajustes.ocultar) {
                        aviso = dimePosicionActivity.getResources().getString(R.string.txtsiOcultar);
                    } else {
                        aviso = dimePosicionActivity.getResources().getString(R.string.txtnoOcultar);
                    }
                    Toast.makeText(dimePosicionActivity, aviso, Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoEjercicio) {
                        case "1":
                            aviso = String.format(dimePosicionActivity.getResources().getString(R.string.txtMetodo0), dimePosicionActivity.getResources().getString(R.string.txtMetodo1));
                            break;
                        case "2":
                            aviso = String.format(dimePosicionActivity.getResources().getString(R.string.txtMetodo0), dimePosicionActivity.getResources().getString(R.string.txtMetodo2));
                            break;
                        // An unknown method value shows no toast at all.
                        default:
                            return;
                    }
                    Toast.makeText(dimePosicionActivity, aviso, Toast.LENGTH_SHORT).show();
                    break;
                // Builds a fresh exercise before handing control to the store app, so the user
                // returns to a new position.
                case 8:
                    // Generar un nuevo ejercicio
                    dimePosicionActivity.generatePosition();
                    // Valorar la aplicacion lanzando la app de Google Play Store
                    dimePosicionActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + dimePosicionActivity.getResources().getString(R.string.app_id))));
                    break;
            }
        }
    }

    // Subclase para recibir resultados del hilo de guardado de datos
    public static final class AvanceTask extends AsyncTask<String, Void, Boolean> {

        public final WeakReference<DimePosicionActivity> activityReference;
        /**
         * Metodo constructor de la clase
         *
         * @param context de la la actividad
         */
        public AvanceTask(final DimePosicionActivity context) {
            activityReference = new WeakReference<>(context);
        }

        // Metodo que realiza las operaciones
        @Override
        public final Boolean doInBackground(final String... params) {
            // Hilo de operaciones en base de datos
            boolean logro = false;
            BaseDatos db = BaseDatos.getInstance();
            try {
                db.getDatabase().beginTransaction();
                // A level other than "1" or "2" saves nothing, but the empty transaction is still
                // committed.
                switch (params[0]) {
                    case "1":
                        db.saveProgress(ConfiguracionAplicacion.getAjustes().avanceNivel1.get(1), "avance1");
                        // Comprobar progreso
                        if (!ConfiguracionAplicacion.getAjustes().logros.get(2).desbloqueado) {
                            // Unlocks when hechoNivel is anything but 1, or when progress reaches
                            // exactly 30, which is the progress bar maximum. Both levels share
                            // achievement 2, so it can unlock only once across them.
                            if ((ConfiguracionAplicacion.getAjustes().ajustes.hechoNivel1 != 1) || (ConfiguracionAplicacion.getAjustes().avanceNivel1.get(1).progreso == 30)) {
                                logro = true;
                                ConfiguracionAplicacion.getAjustes().logros.get(2).desbloqueado = true;
                                db.saveAchievement(ConfiguracionAplicacion.getAjustes().logros.get(2));
                            }
                        }
                        break;
                    case "2":
                        db.saveProgress(ConfiguracionAplicacion.getAjustes().avanceNivel2.get(1), "avance2");
                        // Comprobar progreso
                        if (!ConfiguracionAplicacion.getAjustes().logros.get(2).desbloqueado) {
                            if ((ConfiguracionAplicacion.getAjustes().ajustes.hechoNivel2 != 1) || (ConfiguracionAplicacion.getAjustes().avanceNivel2.get(1).progreso == 30)) {
                                logro = true;
                                ConfiguracionAplicacion.getAjustes().logros.get(2).desbloqueado = true;
                                db.saveAchievement(ConfiguracionAplicacion.getAjustes().logros.get(2));
                            }
                        }
                        break;
                }
                db.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("DiPoactAvance", e.getMessage());
            } finally {
                db.getDatabase().endTransaction();
            }
            return logro;
        }

        // Metodo que recibe y procesa el resultado de la tarea
        @Override
        public final void onPostExecute(final Boolean resultado) {
            DimePosicionActivity dimeCasillaActivity = activityReference.get();
            if (dimeCasillaActivity == null || dimeCasillaActivity.isFinishing() || dimeCasillaActivity.isDestroyed()) {
                return;
            }
            // Comprobar si se desbloquea logro
            if (Boolean.TRUE.equals(resultado)) {
                // Sonido de logro
                dimeCasillaActivity.sounds.play(dimeCasillaActivity.soundTrofeo);
                dimeCasillaActivity.solucionTrofeoGif.setVisibility(View.VISIBLE);
                Toast.makeText(dimeCasillaActivity, String.format(dimeCasillaActivity.getResources().getString(R.string.txtSolucionLogro), dimeCasillaActivity.getResources().getString(R.string.txtLogro3)), Toast.LENGTH_SHORT).show();
                // Hilo para recuperacion de imagenes y sonidos
                new Handler().postDelayed(new AvanceRunnable(dimeCasillaActivity, 0), 1500L);
            }
        }
    }

    // Subclase para recibir resultados del hilo de guardado de datos
    public static final class PosicionProgressTask extends AsyncTask<Void, Void, Boolean> {

        public final WeakReference<DimePosicionActivity> activityReference;
        /**
         * Metodo constructor de la clase
         *
         * @param context de la la actividad
         */
        public PosicionProgressTask(final DimePosicionActivity context) {
            activityReference = new WeakReference<>(context);
        }

        // Metodo que realiza las operaciones
        @Override
        public final Boolean doInBackground(final Void... params) {
            // Hilo de operaciones en base de datos
            boolean logro = false;
            BaseDatos configDB = BaseDatos.getInstance();
            try {
                configDB.getDatabase().beginTransaction();
                configDB.saveSettings(ConfiguracionAplicacion.getAjustes().ajustes);
                switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
                    case "1":
                        // In-memory values are zeroed before saveProgress so the stored rows
                        // receive the 0.
                        ConfiguracionAplicacion.getAjustes().avanceNivel1.get(0).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avanceNivel1.get(1).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avanceNivel1.get(2).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avanceNivel1.get(3).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avanceNivel1.get(4).progreso = 0;
                        configDB.saveProgress(ConfiguracionAplicacion.getAjustes().avanceNivel1.get(0), "avance1");
                        configDB.saveProgress(ConfiguracionAplicacion.getAjustes().avanceNivel1.get(1), "avance1");
                        configDB.saveProgress(ConfiguracionAplicacion.getAjustes().avanceNivel1.get(2), "avance1");
                        configDB.saveProgress(ConfiguracionAplicacion.getAjustes().avanceNivel1.get(3), "avance1");
                        configDB.saveProgress(ConfiguracionAplicacion.getAjustes().avanceNivel1.get(4), "avance1");
                        break;
                    case "2":
                        ConfiguracionAplicacion.getAjustes().avanceNivel2.get(0).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avanceNivel2.get(1).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avanceNivel2.get(2).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avanceNivel2.get(3).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avanceNivel2.get(4).progreso = 0;
                        configDB.saveProgress(ConfiguracionAplicacion.getAjustes().avanceNivel2.get(0), "avance2");
                        configDB.saveProgress(ConfiguracionAplicacion.getAjustes().avanceNivel2.get(1), "avance2");
                        configDB.saveProgress(ConfiguracionAplicacion.getAjustes().avanceNivel2.get(2), "avance2");
                        configDB.saveProgress(ConfiguracionAplicacion.getAjustes().avanceNivel2.get(3), "avance2");
                        configDB.saveProgress(ConfiguracionAplicacion.getAjustes().avanceNivel2.get(4), "avance2");
                        break;
                }
                // Comprobar si se desbloquea logro
                if (!ConfiguracionAplicacion.getAjustes().logros.get(3).desbloqueado) {
                    logro = true;
                    ConfiguracionAplicacion.getAjustes().logros.get(3).desbloqueado = true;
                    configDB.saveAchievement(ConfiguracionAplicacion.getAjustes().logros.get(3));
                }
                configDB.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("DiPosigNivel", e.getMessage());
            } finally {
                configDB.getDatabase().endTransaction();
            }
            return logro;
        }

        // Metodo que recibe y procesa el resultado de la tarea
        @Override
        public final void onPostExecute(final Boolean resultado) {
            DimePosicionActivity dimePosicionActivity = activityReference.get();
            if (dimePosicionActivity == null || dimePosicionActivity.isFinishing() || dimePosicionActivity.isDestroyed()) {
                return;
            }
            // When the achievement unlocks, LogroRunnable with 1 runs after 1.5 s and this method
            // does not navigate. Otherwise it shows the done counter of the level and returns to
            // the study screen.
            if (Boolean.TRUE.equals(resultado)) {
                // Sonido de logro
                dimePosicionActivity.sounds.play(dimePosicionActivity.soundTrofeo);
                dimePosicionActivity.solucionTrofeoGif.setVisibility(View.VISIBLE);
                Toast.makeText(dimePosicionActivity, String.format(dimePosicionActivity.getResources().getString(R.string.txtSolucionLogro), dimePosicionActivity.getResources().getString(R.string.txtLogro4)), Toast.LENGTH_SHORT).show();
                // Hilo para recuperacion de imagenes y sonidos
                new Handler().postDelayed(new LogroRunnable(dimePosicionActivity, 1), 1500L);
            } else {
                // Mostrar avance parcial
                StringBuilder mensaje = new StringBuilder();
                String castellano;
                switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
                    case "1":
                        // Comprobar progreso
                        castellano = String.format(dimePosicionActivity.getResources().getString(R.string.txtSiguienteCasillaNivel), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.hechoNivel1));
                        mensaje.append(castellano);
                        Toast.makeText(dimePosicionActivity, mensaje.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        // Comprobar progreso
                        castellano = String.format(dimePosicionActivity.getResources().getString(R.string.txtSiguienteCasillaNivel), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.hechoNivel2));
                        mensaje.append(castellano);
                        Toast.makeText(dimePosicionActivity, mensaje.toString(), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Volver a la actividad de estudiar
                dimePosicionActivity.launchActivity(3);
            }
        }
    }


    // Sonido y numero de identificacion de cada componente
    public SoundPlayer sounds;
    /**
     * Ids returned by SoundPlayer.load in onCreate; play expects these ids, not resource ids.
     */
    public int soundPerdio;
    public int soundAplausos;
    public int soundTrofeo;
    public int soundExcelente;

    /**
     * Created in onCreate. It is started or cancelled from onResume, onPause, launchActivity,
     * generatePosition and ConfigSaveTask code 2.
     */
    public CountDownTimer countdown;

    public AlertDialog metodoCasillaDialog;
    public AlertDialog califDialog;
    public Board chessGame;
    public NavigationView navigationView;

    public MaterialTextView cronometroText;
    public TextInputEditText solucionInput;
    public MaterialTextView ejercicioText;
    public ImageView piezaImage;
    /**
     * Square reached by the last generated move, i.e. the expected answer; showFailure prints it.
     */
    public ChessSquare solucionSquare;
    public ImageView solucionBienGif;
    public ImageView solucionMalGif;
    public ImageView solucionStarGif;
    public ImageView solucionTrofeoGif;
    public ProgressBar progressBar;
    /**
     * Set by the mate menu entries just before launchActivity(11), which passes it as the
     * "nivelMates" extra.
     */
    public String mateLevel;

    @Override
    public final void onRestart() {
        super.onRestart();
        // Comprobar configuracion de la aplicacion, reiniciar si procede
        if (!ConfiguracionAplicacion.getAjustes().isConfigured()) {
            launchActivity(1);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Comprobar configuracion de la aplicacion, reiniciar si procede
        if (!ConfiguracionAplicacion.getAjustes().isConfigured()) {
            launchActivity(1);
        }
    }

    /**
     * Metodo que se ejecuta al crear la actividad
     *
     * @param savedInstanceState Estado guardado previamente de la instancia, si lo hay
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Recuperar datos de la instancia de la actividad que se ha destruido por rotacion de la pantalla, si lo hay
        super.onCreate(savedInstanceState);
        // Cargar el layout asociado a esta actividad
        setContentView(R.layout.activity_dime_posicion);
        // Comprobar configuracion de la aplicacion, reiniciar si procede
        if (!ConfiguracionAplicacion.getAjustes().isConfigured()) {
            launchActivity(1);
        }
        // Board used only as a scratch board to compute reachable squares; generatePosition resets
        // it for every exercise.
        chessGame = new Board(true);
        // Inicializar barra de herramientas como soporte de esta actividad
        final MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        // Inicializar navigation drawer
        final DrawerLayout drwable = findViewById(R.id.drWable);
        // Instanciar navigation drawer toggle button value
        DrawerToggleBase drawerToggle = new DrawerToggle(this, drwable, toolbar);
        drwable.setDrawerListener(drawerToggle);
        // Recuperar el estado de navigation drawer toggle button value
        drawerToggle.syncState();
        // Inicializar navigation view
        navigationView = findViewById(R.id.navigation_view);
        // Obtener las opciones del menu de navegacion
        MenuItem actualItem;
        actualItem = navigationView.getMenu().findItem(R.id.nav_estudiar_submenu);
        // Submenu visibility is restored from the stored flags that the toggle entries in
        // handleMenuItem keep up to date.
        actualItem.setVisible(ConfiguracionAplicacion.getAjustes().estudiarVisible);
        actualItem = navigationView.getMenu().findItem(R.id.nav_mates_submenu);
        actualItem.setVisible(ConfiguracionAplicacion.getAjustes().matesVisible);
        actualItem = navigationView.getMenu().findItem(R.id.nav_practicar_submenu);
        actualItem.setVisible(ConfiguracionAplicacion.getAjustes().practicarVisible);
        // Establecer la escucha de navegacion
        navigationView.setNavigationItemSelectedListener(new NavigationListener(this));
        // Obtener la cabecera del menu de navegacion y setear los manejadores de accion
        View headerView = navigationView.c();
        ImageView headerImage = headerView.findViewById(R.id.imgHeaderNav);
        headerImage.setOnClickListener(new HeaderImageListener(this, 1));
        MaterialTextView headerText = headerView.findViewById(R.id.txtHeaderNav);
        headerText.setOnClickListener(new HeaderTextListener(this, 1));
        // Establecer la escucha de barra de herramientas
        toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        // Cargar la publicidad con contenido apto para todos los publicos
        final Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdView miAdView = findViewById(R.id.adView);
        AdRequest.Builder constructorAdRequest = new AdRequest.Builder();
        constructorAdRequest.addExtras(extras);
        AdRequest solicitud = new AdRequest(constructorAdRequest);
        miAdView.loadAd(solicitud);
        // Recuperar progress bar de la aplicacion
        progressBar = findViewById(R.id.ProgressBar);
        // Establecer el maximo de avance
        progressBar.setMax(30);
        // Comprobar de que nivel se trata
        switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
            case "1":
                // Comprobar si todavia hay creadas casillas en este nivel
                if (ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel1 != ConfiguracionAplicacion.getAjustes().ajustes.hechoNivel1) {
                    progressBar.setProgress(30);
                } else {
                    // Mostrar el avance guardado
                    progressBar.setProgress(ConfiguracionAplicacion.getAjustes().avanceNivel1.get(1).progreso);
                }
                break;
            case "2":
                // Comprobar si todavia hay creadas casillas en este nivel
                if (ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel2 != ConfiguracionAplicacion.getAjustes().ajustes.hechoNivel2) {
                    progressBar.setProgress(30);
                } else {
                    // Mostrar el avance guardado
                    progressBar.setProgress(ConfiguracionAplicacion.getAjustes().avanceNivel2.get(1).progreso);
                }
                break;
        }
        // Recuperar imagen de solucion bien
        solucionBienGif = findViewById(R.id.SolucionBienGif);
        // Brought to front so the feedback images cover the exercise when made visible.
        solucionBienGif.bringToFront();
        Glide.with(this.getBaseContext()).load(R.drawable.biengif).into(solucionBienGif);
        // Recuperar imagen de solucion mal
        solucionMalGif = findViewById(R.id.SolucionMalGif);
        solucionMalGif.bringToFront();
        Glide.with(this.getBaseContext()).load(R.drawable.malgif).into(solucionMalGif);
        // Recuperar imagen de la puntuacion
        solucionStarGif = findViewById(R.id.SolucionStarGif);
        solucionStarGif.bringToFront();
        Glide.with(this.getBaseContext()).load(R.drawable.stars).into(solucionStarGif);
        // Recuperar imagen de logro desbloqueado
        solucionTrofeoGif = findViewById(R.id.SolucionTrofeoGif);
        solucionTrofeoGif.bringToFront();
        Glide.with(this.getBaseContext()).load(R.drawable.trofeo).into(solucionTrofeoGif);

        // Preparar sonidos
        Context context = getApplicationContext();
        sounds = new SoundPlayer(context);
        // Activar el manejo del volumen por esta actividad
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundExcelente = sounds.load(R.raw.excelente);
        soundPerdio = sounds.load(R.raw.perdio);
        soundAplausos = sounds.load(R.raw.aplausos);
        soundTrofeo = sounds.load(R.raw.trofeo);

        // Connfigurar el valor del cronometro en las cabeceras dependiendo del nivel
        cronometroText = findViewById(R.id.txtCronometro);
        switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
            case "1":
                cronometroText.setText(String.format(getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel1), "2"));
                break;
            case "2":
                cronometroText.setText(String.format(getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel2), "2"));
                break;
        }
        // Inicializar temporizador de 118,8 segundos que avisa cada segundo
        countdown = new CountDownTimer(118800L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
                    case "1":
                        // Arguments are the level square counter, the literal "2" and the
                        // remaining seconds.
                        cronometroText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel1), "2", String.format(Locale.getDefault(), "%d sec.", millisUntilFinished / 1000L)));
                        break;
                    case "2":
                        cronometroText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel2), "2", String.format(Locale.getDefault(), "%d sec.", millisUntilFinished / 1000L)));
                        break;
                }
            }

            // Running out of time counts as a wrong answer: the header shows the exhausted text
            // and the failure feedback runs.
            @Override
            public void onFinish() {
                // Mostrar pantalla de solucion fallada
                switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
                    case "1":
                        cronometroText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel1), "2", getResources().getString(R.string.txtMsjAgotado)));
                        break;
                    case "2":
                        cronometroText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel2), "2", getResources().getString(R.string.txtMsjAgotado)));
                        break;
                }
                showFailure();
            }
        };

        // Establecer la ventana de dialogo de informacion y su escucha
        DialogBuilder constructorDialogo = new DialogBuilder(this);
        // Establecer el mensaje de informacion de este dialogo
        constructorDialogo.P.mMessage = getResources().getString(R.string.txtInfo2);
        // Establecer el titulo del dialogo
        constructorDialogo.P.mTitle = getResources().getString(R.string.txtTituloInfo2);
        // Establecer la escucha de boton positivo
        constructorDialogo.setPositiveButton(getResources().getString(R.string.txtOK), InfoOkListener.INSTANCE);
        // Crear la ventana de dialogo de informacion
        Dialog infoDialog = constructorDialogo.create();

        // Establecer la ventana de dialogo de evaluacion y su escucha
        DialogBuilder calificacionBuilder = new DialogBuilder(this);
        // Establecer el mensaje de informacion de este dialogo de evaluacion
        calificacionBuilder.P.mMessage = getResources().getString(R.string.txtCalif);
        // Establecer el titulo del dialogo de evaluacion
        calificacionBuilder.P.mTitle = getResources().getString(R.string.txtTituloCalif);
        // Indicar que solo se puede cerrar con los botones
        calificacionBuilder.P.mCancelable = false;
        // Establecer la escucha de boton positivo
        calificacionBuilder.setPositiveButton(getResources().getString(R.string.txtOKCalif), new CalifPositiveListener(this));
        // Establecer la escucha de boton negativo
        calificacionBuilder.setNegativeButton(getResources().getString(R.string.txtNOCalif), new CalifNegativeListener(this));
        // Crear la ventana de dialogo de evaluacion
        califDialog = calificacionBuilder.create();

        String tituloCasilla = "";
        String mensajeCasilla = "";
        // Establecer la ventana de dialogo para cambiar el metodo de casilla
        DialogBuilder colorCasillaBuilder = new DialogBuilder(this);
        // The texts are crossed: level "1" shows the __2 message and title, level "2" the __1
        // ones. Any other level leaves both empty.
        if (ConfiguracionAplicacion.getAjustes().ajustes.nivel.equals("1")) {
            mensajeCasilla = getResources().getString(R.string.txtMenuCasillaNivel__2);
        } else if (ConfiguracionAplicacion.getAjustes().ajustes.nivel.equals("2")) {
            mensajeCasilla = getResources().getString(R.string.txtMenuCasillaNivel__1);
        }
        colorCasillaBuilder.P.mMessage = mensajeCasilla;
        if (ConfiguracionAplicacion.getAjustes().ajustes.nivel.equals("1")) {
            tituloCasilla = getResources().getString(R.string.txtMetodoCasilla___2);
        } else if (ConfiguracionAplicacion.getAjustes().ajustes.nivel.equals("2")) {
            tituloCasilla = getResources().getString(R.string.txtMetodoCasilla___1);
        }
        colorCasillaBuilder.P.mTitle = tituloCasilla;
        colorCasillaBuilder.setPositiveButton(getResources().getString(R.string.txtOK), new DialogOkListener(this, 1));
        colorCasillaBuilder.setNegativeButton(getResources().getString(R.string.txtCancelar), CancelListener.INSTANCE);
        metodoCasillaDialog = colorCasillaBuilder.create();

        // Inicializar el boton flotante de instrucciones para este ejercicio
        final FloatingActionButton botonInstrucciones = findViewById(R.id.fltInfo);
        // Definir la escucha para este boton
        botonInstrucciones.setOnClickListener(new DialogOpenListener(infoDialog, 2));

        // Preparar la imagen de la pieza que interviene en este ejercicio
        piezaImage = findViewById(R.id.imgPieza);

        // Preparar edicion de solucion
        solucionInput = findViewById(R.id.edtSolucion);
        // Teclado de ajedrez
        ChessKeyboard chessKeyboard = new ChessKeyboard(this, R.xml.keyboard_chess);
        // The chess keyboard is bound through the view id, so the answer field is typed with it.
        chessKeyboard.attach(solucionInput.getId());

        // Inicializar describcion del ejercicio y scrollabe
        ejercicioText = findViewById(R.id.txtEjercicio);
        // Scrolling is needed because a long move list can exceed the text height;
        // generatePosition scrolls back to the top for each new exercise.
        ejercicioText.setMovementMethod(new ScrollingMovementMethod());
        NotacionHelper.setup(ejercicioText);

        // Inicializar boton de validar solucion
        final MaterialButton btnSolucion = findViewById(R.id.btnValidar);
        // Definir la escucha de validar solucion
        btnSolucion.setOnClickListener(new ValidarListener(this, 0));

        // Inicializar boton de mostrar solucion
        final MaterialButton btnSolucionMostrar = findViewById(R.id.btnSolucion);
        // Definir la escucha de mostrar solucion
        btnSolucionMostrar.setOnClickListener(new SolucionListener(this, 1));

        // Generar la posicion del ejercicio
        generatePosition();

        // Mostrar dialogo de ayuda para este nivel
        if (ConfiguracionAplicacion.getAjustes().avanceNivel1.get(1).progreso == 0) {
            if ((ConfiguracionAplicacion.getAjustes().ajustes.hechoNivel1 != 1) && (ConfiguracionAplicacion.getAjustes().ajustes.hechoNivel2 != 1)) {
                infoDialog.show();
            }
        }

    }

    /**
     * Al pausar la actividad se detiene el cronometro si esta activo
     */
    @Override()
    public final void onPause() {
        // Cancelled so that the timer cannot finish and mark a failure while the screen is not
        // visible.
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometroActivo) {
            countdown.cancel();
        }
        super.onPause();
    }

    /**
     * Metodo que se ejecuta al reanudar la actividad, reinicia el cronometro si esta activo
     */
    @Override()
    public final void onResume() {
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometroActivo) {
            // start() counts from the full 118.8 s again, so leaving and returning resets the
            // remaining time.
            countdown.start();
        }
        super.onResume();
    }

    /**
     * Manejar seleccion de opciones del menu de navegacion y de la barra de herramientas
     *
     * @param item Opcion seleccionada del menu
     */
    public final void handleMenuItem(final MenuItem item) {
        switch (item.getItemId()) {
            // Navegacion entre actividades
            case R.id.nav_conoce:
                launchActivity(12);
                break;
            case R.id.nivel1:
                launchActivity(4);
                break;
            case R.id.nivel2:
                launchActivity(5);
                break;
            case R.id.nivel3:
                launchActivity(6);
                break;
            case R.id.nivel4:
                launchActivity(7);
                break;
            case R.id.nivel5:
                launchActivity(8);
                break;
            case R.id.nav_mates:
                launchActivity(10);
                break;
            case R.id.nav_practicar:
                launchActivity(9);
                break;
            case R.id.nav_tablero:
                launchActivity(14);
                break;
            case R.id.nav_logros:
                launchActivity(15);
                break;
            case R.id.nav_alarma:
                launchActivity(13);
                break;
            case R.id.nav_opina:
                launchActivity(16);
                break;
            // Menu vertical
            case R.id.nav_estudiar:
                launchActivity(3);
                break;
            case R.id.nav_estudiar_toggle:
                if (ConfiguracionAplicacion.getAjustes().estudiarVisible) {
                    // The visibility flag is written on the object returned by
                    // MenuHelper.setSubmenuVisible; the if above reads it back through
                    // ConfiguracionAplicacion.getAjustes().
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_estudiar_submenu, false).estudiarVisible = false;
                } else {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_estudiar_submenu, true).estudiarVisible = true;
                }
                break;
            case R.id.nav_practicar_toggle:
                if (ConfiguracionAplicacion.getAjustes().practicarVisible) {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_practicar_submenu, false).practicarVisible = false;
                } else {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_practicar_submenu, true).practicarVisible = true;
                }
                break;
            case R.id.nav_mates_toggle:
                if (ConfiguracionAplicacion.getAjustes().matesVisible) {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_mates_submenu, false).matesVisible = false;
                } else {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_mates_submenu, true).matesVisible = true;
                }
                break;
            case R.id.nav_salir:
                // finishAffinity closes the rest of the task and System.exit(0) then ends the
                // whole process.
                finish();
                finishAffinity();
                System.exit(0);
                break;
            // Menu horizontal
            case R.id.cronometro:
                // The flag is toggled before the save, so ConfigSaveTask code 2 starts or stops
                // the timer based on the new value.
                ConfiguracionAplicacion.getAjustes().ajustes.cronometroActivo = !ConfiguracionAplicacion.getAjustes().ajustes.cronometroActivo;
                new ConfigSaveTask(this).execute(2);
                break;
            case R.id.ocultar:
                ConfiguracionAplicacion.getAjustes().ajustes.ocultar = !ConfiguracionAplicacion.getAjustes().ajustes.ocultar;
                new ConfigSaveTask(this).execute(5);
                break;
            case R.id.mate1:
                mateLevel = "1";
                launchActivity(11);
                break;
            case R.id.mate2:
                mateLevel = "2";
                launchActivity(11);
                break;
            case R.id.mate3:
                mateLevel = "3";
                launchActivity(11);
                break;
            case R.id.mate4:
                mateLevel = "4";
                launchActivity(11);
                break;
            case R.id.metodo:
                // Switches between "1" and "2"; any other value is left as is but still saved, and
                // code 7 then shows no toast.
                switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoEjercicio) {
                    case "1":
                        ConfiguracionAplicacion.getAjustes().ajustes.metodoEjercicio = "2";
                        break;
                    case "2":
                        ConfiguracionAplicacion.getAjustes().ajustes.metodoEjercicio = "1";
                        break;
                }
                new ConfigSaveTask(this).execute(7);
                break;
            case R.id.metodocasilla:
                metodoCasillaDialog.show();
                break;
        }
    }

    /**
     * Lanza la actividad indicada
     *
     * @param destino El numero de la actividad a lanzar
     */
    public final void launchActivity(final int destino) {
        // Cancelling first keeps onFinish from calling showFailure on a screen that is being left.
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometroActivo) {
            countdown.cancel();
        }
        Intent intent = new Intent();
        // destino is expected between 1 and 16; each value maps to one target activity.
        switch (destino) {
            // Lanza la actividad de la pantalla de presentacion
            case 1:
                intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                break;
            // Lanza la actividad de la pantalla principal
            case 2:
                intent = new Intent(getApplicationContext(), DashboardActivity.class);
                break;
            // Lanza la actividad de estudiar
            case 3:
                intent = new Intent(getApplicationContext(), EstudiarActivity.class);
                break;
            // Lanza la actividad de nivel 1
            case 4:
                intent = new Intent(getApplicationContext(), DimeColorActivity.class);
                break;
            // Lanza la actividad de nivel 2
            case 5:
                intent = new Intent(getApplicationContext(), DimePosicionActivity.class);
                break;
            // Lanza la actividad de nivel 3
            case 6:
                intent = new Intent(getApplicationContext(), DimeMovimientoActivity.class);
                break;
            // Lanza la actividad de nivel 4
            case 7:
                intent = new Intent(getApplicationContext(), MemorizaPosicionActivity.class);
                break;
            // Lanza la actividad de nivel 5
            case 8:
                intent = new Intent(getApplicationContext(), MateActivity.class);
                break;
            // Lanza la actividad de practicar
            case 9:
                intent = new Intent(getApplicationContext(), PracticarActivity.class);
                break;
            // Lanza la actividad de mates
            case 10:
                intent = new Intent(getApplicationContext(), MatesActivity.class);
                break;
            // Lanza la actividad de practicar mates del nivel elegido
            case 11:
                intent = new Intent(getApplicationContext(), PracticarMatesActivity.class);
                intent.putExtra("nivelMates", mateLevel);
                break;
            // Lanza la actividad conoce
            case 12:
                intent = new Intent(getApplicationContext(), ConoceActivity.class);
                break;
            // Lanza la actividad de alarma
            case 13:
                intent = new Intent(getApplicationContext(), AlarmaActivity.class);
                break;
            // Lanza la actividad del tablero de Ajedrez
            case 14:
                intent = new Intent(getApplicationContext(), TableroActivity.class);
                break;
            // Lanza la actividad con los logros obtenidos
            case 15:
                intent = new Intent(getApplicationContext(), LogrosActivity.class);
                break;
            // Lanza la actividad de opinion
            case 16:
                intent = new Intent(getApplicationContext(), OpinaActivity.class);
                break;
        }
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK removes
        // the existing task, so the target becomes its only activity and back does not return
        // here.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);
        // Slide animation for the change of screen.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    /**
     * Genera al azar una pieza y sus jugadas, y muestra el ejercicio
     */
    public final void generatePosition() {
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometroActivo) {
            countdown.cancel();
        }
        // Descripcion de las jugadas del ejercicio
        StringBuilder stringBuilder = new StringBuilder();
        // Limpiar el tablero para la partida aleatoria
        chessGame.reset();
        // Contador de jugadas generadas
        int cuentaJugadas;
        ChessSquare fichaCasilla = null;
        ArrayList<ChessSquare> listaCasillas;
        ChessSquare casilla;
        boolean seguir = true;
        // Variables para manejar el azar
        int numeroEntero;
        int rango;
        Random aleatorio;

        // Read after reset(); this is the number of moves the exercise should describe.
        cuentaJugadas = chessGame.getMoveCount();

        PieceType piece;
        // Generador de numeros aleatorios
        aleatorio = new SecureRandom();
        // Generar al azar la pieza en una de las tres disponibles
        rango = 3;
        // nextInt(3) gives 0 to 2, so fromCode receives 2, 3 or 4.
        numeroEntero = aleatorio.nextInt(rango);
        // Obtener la pieza correspondiente al numero generado
        piece = PieceType.fromCode(numeroEntero + 2);
        // Establecer la imagen correspondiente a la pieza
        switch (piece.ordinal()) {
            case 1:
                piezaImage.setImageResource(ConfiguracionAplicacion.getAjustes().imagenPieza1);
                break;
            case 2:
                piezaImage.setImageResource(ConfiguracionAplicacion.getAjustes().imagenPieza2);
                break;
            case 3:
                piezaImage.setImageResource(ConfiguracionAplicacion.getAjustes().imagenPieza3);
                break;
        }
        casilla = chessGame.randomSquare();
        // Repeats with a new random start until the piece can reach at least one square from it.
        while (seguir) {
            // Recuperar la casilla generada al azar como casilla de salida
            fichaCasilla = casilla;
            // Colocar la ficha generada al azar en el tablero en la casilla generada
            PieceType oldPiece = chessGame.pieceAt(casilla);
            chessGame.setPiece(casilla, piece);
            // Ver el listado de casillas posibles para la ficha generada al azar en la casilla de salida
            listaCasillas = (ArrayList<ChessSquare>) chessGame.getReachableSquares(casilla);
            // Restaurar la ficha que ocupaba la casilla
            chessGame.setPiece(casilla, oldPiece);
            // Generar una jugada al azar en el listado de jugadas y escogerla
            if ((!listaCasillas.isEmpty())) {
                rango = listaCasillas.size();
                numeroEntero = aleatorio.nextInt(rango);

                // Mostrar la descripcion de la primera jugada
                stringBuilder.append(String.format(getResources().getString(R.string.txSolucionPosicionInicial), fichaCasilla.name().toLowerCase(), Integer.toString(cuentaJugadas)));
                stringBuilder.append(" \n \n");

                fichaCasilla = listaCasillas.get(numeroEntero);
                // Anotar la ubicacion de la primera jugada
                stringBuilder.append(chessGame.describeMove(1, piece, casilla, fichaCasilla));
                stringBuilder.append(" \n");
                // Se ha generado una jugada
                seguir = false;
            } else {
                // Se generara otra casilla saliente
                casilla = chessGame.randomSquare();
            }
        }
        // Generar el resto de jugadas
        for (int i = 2; i <= cuentaJugadas; i++) {
            // Partir de la ultima casilla alcanzada
            casilla = fichaCasilla;
            // Colocar la ficha generada al azar en el tablero en la casilla generada
            PieceType oldPiece = chessGame.pieceAt(casilla);
            chessGame.setPiece(casilla, piece);
            // Ver el listado de casillas posibles para la ficha generada al azar en la casilla de salida
            listaCasillas = (ArrayList<ChessSquare>) chessGame.getReachableSquares(casilla);
            // Restaurar la ficha que ocupaba la casilla
            chessGame.setPiece(casilla, oldPiece);
            // Generar una jugada al azar en el listado de jugadas y escogerla
            if ((!listaCasillas.isEmpty())) {
                rango = listaCasillas.size();
                numeroEntero = aleatorio.nextInt(rango);
                fichaCasilla = listaCasillas.get(numeroEntero);
                // Anotar la jugada
                stringBuilder.append(chessGame.describeMove(i, piece, casilla, fichaCasilla));
                stringBuilder.append(" \n");
            }
        }
        solucionSquare = fichaCasilla;

        // Mostrar el ejercicio generado al azar
        ejercicioText.setText(stringBuilder.toString() + " \n " + getResources().getString(R.string.txSolucionPosicionFinal));
        // New text would otherwise keep the scroll position of the previous exercise.
        ejercicioText.bringPointIntoView(0);
        // Borrrar texto de la solucion
        solucionInput.setText("");
        // Aviso al usuario
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtDigPosicionFin), Toast.LENGTH_SHORT).show();
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometroActivo) {
            countdown.start();
        }
    }

    /**
     * Se ejecuta la accion del boton atras del dispositivo, vuelve a la actividad de estudiar
     */
    @Override
    public final void onBackPressed() {
        // Lanza la actividad de estudiar
        launchActivity(3);
    }

    /**
     * Mostar pantalla fallada
     */
    public final void showFailure() {
        // Shows the failure image, plays the sound and toasts the expected square in lowercase
        // before the failure text; FailureRunnable runs after 1.5 s.
        solucionMalGif.setVisibility(View.VISIBLE);
        // Facilitar la solucion
        sounds.play(soundPerdio);
        Toast.makeText(getApplicationContext(), solucionSquare.name().toLowerCase(), Toast.LENGTH_SHORT).show();
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionMal), Toast.LENGTH_SHORT).show();
        // Hilo para borrar imagenes y sonidos
        new Handler().postDelayed(new FailureRunnable(this), 1500L);
    }

}
