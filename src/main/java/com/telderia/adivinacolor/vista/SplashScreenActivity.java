/*
 * Shows an animated launch screen and, while the shared settings are not yet marked as loaded,
 * starts six background tasks. One prepares the ad SDK. The others read, or seed on first run, the
 * configuration, two progress tracks, the mate track and the trophies. Each task works off the
 * main thread in doInBackground, then on the main thread stores its result in the settings from
 * ConfiguracionAplicacion.getAjustes() and sets its own readiness flag on this activity. Whichever
 * task finishes last sees all six flags true and sets datosCargados, so a later launch skips the
 * loading. A SplashTimeoutRunnable is also posted to run 3000 ms after onCreate, without waiting
 * for the tasks.
 */
package com.telderia.adivinacolor.vista;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import base.BaseActivity;

import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import basedatos.DatabaseHelper;
import crud.BaseDatos;
import entidades.ConfigRecord;
import entidades.LevelProgress;
import w2.b_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tareas.SplashTimeoutRunnable;

import y2.cq1;
import y2.f9;
import y2.f_2;
import y2.hr1;
import y2.i9;
import y2.ir1;
import y2.mm;
import y2.o_2;
import y2.zo1;

/**
 * Pantalla de inicio que prepara los anuncios y carga los datos de la partida.
 */
public class SplashScreenActivity extends BaseActivity {

    /**
     * Logo view that receives topAnimation in onCreate; public so code holding the activity can
     * reach it.
     */
    public ImageView logoImage;
    /**
     * Text view that receives bottomAnimation in onCreate.
     */
    public MaterialTextView logoText;
    public Animation topAnimation, bottomAnimation;
    /**
     * One readiness flag per startup task. Each flag is written only in its task's onPostExecute,
     * which AsyncTask runs on the main thread, so the flags are never touched concurrently. They
     * start false on every new instance, so a recreated activity has no memory of tasks that
     * finished on the previous one.
     */
    public boolean adsReady = false, configReady = false, trophiesReady = false, matesReady = false, advanceOneReady = false, advanceTwoReady = false;

    public static final int DEFAULT_STATE = 0;

    /**
     * Builds the screen, then starts the loading tasks only when the settings say data is not
     * loaded yet, and always schedules the delayed runnable.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen is requested before setContentView, so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_splash_screen);

        /* Cargamos las animaciones */
        this.topAnimation = AnimationUtils.loadAnimation(this, R.anim.top_animation);
        this.bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_animation);

        /* Obtenemos las referencias a los elementos de la vista */
        this.logoImage = findViewById(R.id.imgIcono);
        this.logoText = findViewById(R.id.txtLogo);

        // Animations attached with setAnimation have no explicit start call here; they begin when
        // the views are first drawn.
        logoImage.setAnimation(topAnimation);
        logoText.setAnimation(bottomAnimation);

        // Guard so a second pass through the splash screen, once datosCargados is set, does no
        // database or ad work. The six tasks are independent and may finish in any order.
        if (!ConfiguracionAplicacion.getAjustes().estanDatosCargados()) {
            /* Inicializamos el SDK de anuncios */
            new AdsInitTask(this).execute();
            /*Obtenemos la configuración de la bbdd */
            new ConfigInitTask(this).execute();
            /*Obtenemos el progreso del jugador en avance1 */
            new AdvanceOneInitTask(this).execute();
            /*Obtenemos el progreso del jugador en avance2 */
            new AdvanceTwoInitTask(this).execute();
            //Se monta una lista con el progreso del nivel Mates
            new MateInitTask(this).execute();
            // se monta la lista de todos los trofeos
            new TrophyInitTask(this).execute();
        }

        /* Lanzamos la tarea diferida 3sg después de onCreate */
        Handler inicioNave = new Handler();
        // A no-argument Handler created in onCreate is bound to the main thread's looper. The 3000
        // ms delay is fixed: if a task is slower, the runnable fires while datosCargados is still
        // false.
        inicioNave.postDelayed(new SplashTimeoutRunnable(this, 1), 3000);
    }

    /**
     * Starts the ad SDK once per process and then reports adsReady. It holds the activity weakly
     * so a pending task does not keep a closed screen in memory.
     */
    public static final class AdsInitTask extends AsyncTask<Void, Void, Void> {

        /**
         * Weak link back to the screen; cleared once the activity is garbage collected.
         */
        public final WeakReference<SplashScreenActivity> activityRef;

        public AdsInitTask(SplashScreenActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final Void doInBackground(Void... params) {
            // Static application instance used as the context. If it is still null, the check
            // inside the lock throws IllegalArgumentException on the background thread, and
            // nothing here catches it.
            ConfiguracionAplicacion app = ConfiguracionAplicacion.instance;

            // Inicialización del SDK de Google Mobile Ads
            ir1 manager = ir1.c();
            // All setup runs under the lock held in manager.a_5, and the flag c makes the block
            // run at most once. Setup is skipped on later calls once c is true, but a
            // RemoteException thrown before c is set leaves it false, so a later task can retry.
            synchronized (manager.a_5) {
                if (!manager.c) {
                    if (app == null) {
                        throw new IllegalArgumentException("Context cannot be null.");
                    }
                    try {
                        // Lazily creates the shared f9.c instance the first time, then reuses it
                        // on later calls.
                        if (f9.c == null) {
                            f9.c = new f9(0);
                        }
                        f9.c.e(app, null);
                        manager.b(app);
                        // The flag is set before the remaining calls. If one of them throws
                        // RemoteException, setup still counts as done and is not repeated.
                        manager.c = true;
                        manager.b.t4(new i9());
                        manager.b.Q();
                        cq1 service = manager.b;
                        hr1 listener = new hr1(manager, app);
                        service.I0(null, new b_2<>(listener));
                        o_2.a(app);
                        f_2 flag = o_2.v2;
                        // Takes the fallback branch only when the f_2 setting reads false and
                        // manager.a() does not end in "0". It then logs that initialization is
                        // unavailable for the session and stores a new mm in manager.f.
                        if (!zo1.j.f.a(flag).booleanValue() && !manager.a().endsWith("0")) {
                            j.a_2.i("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            manager.f = new mm(manager);
                        }
                    } catch (RemoteException e) {
                        // Only RemoteException is caught. It is logged and the task still
                        // completes normally, so adsReady is set even when ad setup failed and
                        // loading is not blocked by it.
                        j.a_2.e("MobileAdsSettingManager initialization failed", e);
                    }
                }
                // Returns from inside the synchronized block; the lock is released on return.
                return null;
            }
        }

        @Override
        public final void onPostExecute(Void noValue) {

            // May be null if the activity was collected while the task ran.
            SplashScreenActivity activity = activityRef.get();

            // A closed or closing screen gets no flag update. Because this task stores nothing in
            // the settings, its work then counts for nothing toward datosCargados.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            activity.adsReady = true;
            // Completion check: every task runs the same test over the five other flags. Example:
            // if ads finish last, config, both advances, mates and trophies are already true, so
            // this call marks the data as loaded.
            if (activity.configReady && activity.advanceOneReady && activity.advanceTwoReady && activity.matesReady && activity.trophiesReady) {
                ConfiguracionAplicacion.getAjustes().datosCargados = Boolean.TRUE;
            }
        }
    }

    /**
     * Reads the single configuration record, inserting a default one when none exists, then maps
     * the chosen theme to drawable and color resources in the shared settings.
     */
    public static final class ConfigInitTask extends AsyncTask<Void, Void, ConfigRecord> {

        public final WeakReference<SplashScreenActivity> activityRef;

        public ConfigInitTask(SplashScreenActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final ConfigRecord doInBackground(Void... params) {
            // Shared database wrapper; every task uses the same instance.
            BaseDatos db = BaseDatos.obtenerInstancia();

            // Fallback result: returned as-is if an exception occurs before the query assigns
            // datos.
            ConfigRecord datos = new ConfigRecord();
            try {
                // The read and the possible default insert form one transaction, so the seed row
                // is kept only if both steps succeed.
                db.obtenerBaseDatos().beginTransaction();

                datos = db.obtenerConfiguracion();

                // A record with id 0 is treated as "no configuration stored yet", and a default
                // record is inserted and used in its place.
                if (datos.id == 0) {
                    datos = db.insertarConfiguracion(new ConfigRecord(1, 1, 1, 1, 1, "1", false, "", true, false, "1", "1", false));
                }
                // Reached only when no exception was thrown. endTransaction in the finally block
                // then commits; otherwise it rolls back whatever was inserted.
                db.obtenerBaseDatos().setTransactionSuccessful();
            } catch (Exception e) {
                // The error is only logged; the method still returns datos, which may be the
                // fallback record from above.
                Log.e("SpScIniciarDatosConfigu", e.getMessage());
            } finally {
                db.obtenerBaseDatos().endTransaction();
            }
            return datos;
        }

        @Override
        public final void onPostExecute(ConfigRecord config) {
            // Guardamos la configuración de la app
            ConfiguracionAplicacion.getAjustes().configuracion = config;

            //guardamos las referencias del tema elegido por el usuario
            switch (ConfiguracionAplicacion.getAjustes().configuracion.tema) {
                // Theme "1" selects the base drawable set and board colors. Any value other than
                // "1" or "2" matches no case and leaves the previously stored references
                // untouched.
                case "1":
                    ConfiguracionAplicacion.getAjustes().icAbb = R.drawable.ic_abb;
                    ConfiguracionAplicacion.getAjustes().icAbg = R.drawable.ic_abg;
                    ConfiguracionAplicacion.getAjustes().icAbn = R.drawable.ic_abn;
                    ConfiguracionAplicacion.getAjustes().icAnb = R.drawable.ic_anb;
                    ConfiguracionAplicacion.getAjustes().icAng = R.drawable.ic_ang;
                    ConfiguracionAplicacion.getAjustes().icAnn = R.drawable.ic_ann;
                    ConfiguracionAplicacion.getAjustes().icCbb = R.drawable.ic_cbb;
                    ConfiguracionAplicacion.getAjustes().icCbg = R.drawable.ic_cbg;
                    ConfiguracionAplicacion.getAjustes().icCbn = R.drawable.ic_cbn;
                    ConfiguracionAplicacion.getAjustes().icCnb = R.drawable.ic_cnb;
                    ConfiguracionAplicacion.getAjustes().icCng = R.drawable.ic_cng;
                    ConfiguracionAplicacion.getAjustes().icCnn = R.drawable.ic_cnn;
                    ConfiguracionAplicacion.getAjustes().icDbb = R.drawable.ic_dbb;
                    ConfiguracionAplicacion.getAjustes().icDbg = R.drawable.ic_dbg;
                    ConfiguracionAplicacion.getAjustes().icDbn = R.drawable.ic_dbn;
                    ConfiguracionAplicacion.getAjustes().icDnb = R.drawable.ic_dnb;
                    ConfiguracionAplicacion.getAjustes().icDng = R.drawable.ic_dng;
                    ConfiguracionAplicacion.getAjustes().icDnn = R.drawable.ic_dnn;
                    ConfiguracionAplicacion.getAjustes().icPbb = R.drawable.ic_pbb;
                    ConfiguracionAplicacion.getAjustes().icPbg = R.drawable.ic_pbg;
                    ConfiguracionAplicacion.getAjustes().icPbn = R.drawable.ic_pbn;
                    ConfiguracionAplicacion.getAjustes().icPnb = R.drawable.ic_pnb;
                    ConfiguracionAplicacion.getAjustes().icPng = R.drawable.ic_png;
                    ConfiguracionAplicacion.getAjustes().icPnn = R.drawable.ic_pnn;
                    ConfiguracionAplicacion.getAjustes().icRbb = R.drawable.ic_rbb;
                    ConfiguracionAplicacion.getAjustes().icRbg = R.drawable.ic_rbg;
                    ConfiguracionAplicacion.getAjustes().icRbn = R.drawable.ic_rbn;
                    ConfiguracionAplicacion.getAjustes().icRnb = R.drawable.ic_rnb;
                    ConfiguracionAplicacion.getAjustes().icRng = R.drawable.ic_rng;
                    ConfiguracionAplicacion.getAjustes().icRnn = R.drawable.ic_rnn;
                    ConfiguracionAplicacion.getAjustes().icTbb = R.drawable.ic_tbb;
                    ConfiguracionAplicacion.getAjustes().icTbg = R.drawable.ic_tbg;
                    ConfiguracionAplicacion.getAjustes().icTbn = R.drawable.ic_tbn;
                    ConfiguracionAplicacion.getAjustes().icTnb = R.drawable.ic_tnb;
                    ConfiguracionAplicacion.getAjustes().icTng = R.drawable.ic_tng;
                    ConfiguracionAplicacion.getAjustes().icTnn = R.drawable.ic_tnn;
                    ConfiguracionAplicacion.getAjustes().colorCasillasBlancas = R.color.colorCasillasBlancas;
                    ConfiguracionAplicacion.getAjustes().colorCasillasNegras = R.color.colorCasillasNegras;
                    break;
                // Theme "2" selects the same icons and colors with the "2" suffix, one for one
                // with the case above.
                case "2":
                    ConfiguracionAplicacion.getAjustes().icAbb = R.drawable.ic_abb2;
                    ConfiguracionAplicacion.getAjustes().icAbg = R.drawable.ic_abg2;
                    ConfiguracionAplicacion.getAjustes().icAbn = R.drawable.ic_abn2;
                    ConfiguracionAplicacion.getAjustes().icAnb = R.drawable.ic_anb2;
                    ConfiguracionAplicacion.getAjustes().icAng = R.drawable.ic_ang2;
                    ConfiguracionAplicacion.getAjustes().icAnn = R.drawable.ic_ann2;
                    ConfiguracionAplicacion.getAjustes().icCbb = R.drawable.ic_cbb2;
                    ConfiguracionAplicacion.getAjustes().icCbg = R.drawable.ic_cbg2;
                    ConfiguracionAplicacion.getAjustes().icCbn = R.drawable.ic_cbn2;
                    ConfiguracionAplicacion.getAjustes().icCnb = R.drawable.ic_cnb2;
                    ConfiguracionAplicacion.getAjustes().icCng = R.drawable.ic_cng2;
                    ConfiguracionAplicacion.getAjustes().icCnn = R.drawable.ic_cnn2;
                    ConfiguracionAplicacion.getAjustes().icDbb = R.drawable.ic_dbb2;
                    ConfiguracionAplicacion.getAjustes().icDbg = R.drawable.ic_dbg2;
                    ConfiguracionAplicacion.getAjustes().icDbn = R.drawable.ic_dbn2;
                    ConfiguracionAplicacion.getAjustes().icDnb = R.drawable.ic_dnb2;
                    ConfiguracionAplicacion.getAjustes().icDng = R.drawable.ic_dng2;
                    ConfiguracionAplicacion.getAjustes().icDnn = R.drawable.ic_dnn2;
                    ConfiguracionAplicacion.getAjustes().icPbb = R.drawable.ic_pbb2;
                    ConfiguracionAplicacion.getAjustes().icPbg = R.drawable.ic_pbg2;
                    ConfiguracionAplicacion.getAjustes().icPbn = R.drawable.ic_pbn2;
                    ConfiguracionAplicacion.getAjustes().icPnb = R.drawable.ic_pnb2;
                    ConfiguracionAplicacion.getAjustes().icPng = R.drawable.ic_png2;
                    ConfiguracionAplicacion.getAjustes().icPnn = R.drawable.ic_pnn2;
                    ConfiguracionAplicacion.getAjustes().icRbb = R.drawable.ic_rbb2;
                    ConfiguracionAplicacion.getAjustes().icRbg = R.drawable.ic_rbg2;
                    ConfiguracionAplicacion.getAjustes().icRbn = R.drawable.ic_rbn2;
                    ConfiguracionAplicacion.getAjustes().icRnb = R.drawable.ic_rnb2;
                    ConfiguracionAplicacion.getAjustes().icRng = R.drawable.ic_rng2;
                    ConfiguracionAplicacion.getAjustes().icRnn = R.drawable.ic_rnn2;
                    ConfiguracionAplicacion.getAjustes().icTbb = R.drawable.ic_tbb2;
                    ConfiguracionAplicacion.getAjustes().icTbg = R.drawable.ic_tbg2;
                    ConfiguracionAplicacion.getAjustes().icTbn = R.drawable.ic_tbn2;
                    ConfiguracionAplicacion.getAjustes().icTnb = R.drawable.ic_tnb2;
                    ConfiguracionAplicacion.getAjustes().icTng = R.drawable.ic_tng2;
                    ConfiguracionAplicacion.getAjustes().icTnn = R.drawable.ic_tnn2;
                    ConfiguracionAplicacion.getAjustes().colorCasillasBlancas = R.color.colorCasillasBlancas2;
                    ConfiguracionAplicacion.getAjustes().colorCasillasNegras = R.color.colorCasillasNegras2;
                    break;
            }

            // The configuration and icons are stored before this check, so they reach the settings
            // even when the screen is already gone; only the readiness flag depends on the
            // activity.
            SplashScreenActivity activity = activityRef.get();

            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            // Marks this task's part done, then applies the same all-flags test as the other
            // tasks.
            activity.configReady = true;
            if (activity.adsReady && activity.advanceOneReady && activity.advanceTwoReady && activity.matesReady && activity.trophiesReady) {
                ConfiguracionAplicacion.getAjustes().datosCargados = Boolean.TRUE;
            }
        }
    }

    /**
     * Loads the "avance1" progress list, seeding it on first run, and publishes it to the settings
     * as avances1.
     */
    public static final class AdvanceOneInitTask extends AsyncTask<Void, Void, List<LevelProgress>> {

        public final WeakReference<SplashScreenActivity> activityRef;

        public AdvanceOneInitTask(SplashScreenActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final List<LevelProgress> doInBackground(Void... params) {
            /*Obtener datos 1º nivel de avance*/
            BaseDatos bdtmp = BaseDatos.obtenerInstancia();
            // Empty fallback list, returned unchanged if the query throws.
            List<LevelProgress> llEntidadNAvances = new ArrayList<>();

            try {
                bdtmp.obtenerBaseDatos().beginTransaction();
                // Rows are selected by the track key "avance1"; the other two progress tasks use
                // "avance2" and "mate".
                llEntidadNAvances = bdtmp.obtenerAvances("avance1");
                // First run: five entries are inserted, built from 1 to 5 each paired with 0. The
                // list collects what each insert returns, not the objects passed in.
                if (llEntidadNAvances.isEmpty()) {
                    llEntidadNAvances.add(bdtmp.insertarAvance(new LevelProgress(1, 0), "avance1"));
                    llEntidadNAvances.add(bdtmp.insertarAvance(new LevelProgress(2, 0), "avance1"));
                    llEntidadNAvances.add(bdtmp.insertarAvance(new LevelProgress(3, 0), "avance1"));
                    llEntidadNAvances.add(bdtmp.insertarAvance(new LevelProgress(4, 0), "avance1"));
                    llEntidadNAvances.add(bdtmp.insertarAvance(new LevelProgress(5, 0), "avance1"));
                }
                // Commit point. An exception from any of the five inserts skips it, so
                // endTransaction rolls all of them back together.
                bdtmp.obtenerBaseDatos().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("SpScIniciarDatosAvances", e.getMessage());
            } finally {
                bdtmp.obtenerBaseDatos().endTransaction();
            }
            // After an exception this holds whatever was gathered before it, possibly an
            // incomplete set.
            return llEntidadNAvances;
        }

        @Override
        public final void onPostExecute(List<LevelProgress> nAvances1) {

            // Stored in the settings even if the activity is closed by now.
            ConfiguracionAplicacion.getAjustes().avances1 = nAvances1;

            SplashScreenActivity activity = activityRef.get();

            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            activity.advanceOneReady = true;
            if (activity.adsReady && activity.advanceTwoReady && activity.configReady && activity.matesReady && activity.trophiesReady) {
                ConfiguracionAplicacion.getAjustes().datosCargados = Boolean.TRUE;
            }
        }
    }

    /**
     * Same steps as AdvanceOneInitTask, applied to the "avance2" track and stored as avances2.
     */
    public static final class AdvanceTwoInitTask extends AsyncTask<Void, Void, List<LevelProgress>> {

        public final WeakReference<SplashScreenActivity> activityRef;

        public AdvanceTwoInitTask(SplashScreenActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final List<LevelProgress> doInBackground(Void... params) {
            BaseDatos bdtmp = BaseDatos.obtenerInstancia();
            List<LevelProgress> llEntidadNAvances = new ArrayList<>();

            try {
                bdtmp.obtenerBaseDatos().beginTransaction();

                // The track key is the only difference from the "avance1" query.
                llEntidadNAvances = bdtmp.obtenerAvances("avance2");
                // Seeds five entries, 1 to 5 each paired with 0, inside the same transaction as
                // the read.
                if (llEntidadNAvances.isEmpty()) {
                    llEntidadNAvances.add(bdtmp.insertarAvance(new LevelProgress(1, 0), "avance2"));
                    llEntidadNAvances.add(bdtmp.insertarAvance(new LevelProgress(2, 0), "avance2"));
                    llEntidadNAvances.add(bdtmp.insertarAvance(new LevelProgress(3, 0), "avance2"));
                    llEntidadNAvances.add(bdtmp.insertarAvance(new LevelProgress(4, 0), "avance2"));
                    llEntidadNAvances.add(bdtmp.insertarAvance(new LevelProgress(5, 0), "avance2"));
                }
                bdtmp.obtenerBaseDatos().setTransactionSuccessful();
            } catch (Exception e) {
                // Uses the same log tag as the "avance1" task, so the log does not tell the two
                // failures apart.
                Log.e("SpScIniciarDatosAvances", e.getMessage());
            } finally {
                bdtmp.obtenerBaseDatos().endTransaction();
            }
            return llEntidadNAvances;
        }

        @Override
        public final void onPostExecute(List<LevelProgress> nAvances2) {
            // Published before the activity check, as in the other tasks.
            ConfiguracionAplicacion.getAjustes().avances2 = nAvances2;
            SplashScreenActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Sets this task's flag and then tests the other five.
            activity.advanceTwoReady = true;
            if (activity.adsReady && activity.advanceOneReady && activity.configReady && activity.matesReady && activity.trophiesReady) {
                ConfiguracionAplicacion.getAjustes().datosCargados = Boolean.TRUE;
            }
        }
    }

    /**
     * Loads the "mate" progress list, seeding it on first run, and publishes it as mates.
     */
    public static final class MateInitTask extends AsyncTask<Void, Void, List<LevelProgress>> {

        public final WeakReference<SplashScreenActivity> activityRef;

        public MateInitTask(SplashScreenActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final List<LevelProgress> doInBackground(Void... params) {
            BaseDatos bdtmp = BaseDatos.obtenerInstancia();
            // Fallback empty list returned if the read throws.
            List<LevelProgress> llEntidadNAvances = new ArrayList<>();

            try {
                bdtmp.obtenerBaseDatos().beginTransaction();
                llEntidadNAvances = bdtmp.obtenerAvances("mate");
                // This track is seeded with four entries, 1 to 4 each paired with 0, one fewer
                // than the two advance tracks.
                if (llEntidadNAvances.isEmpty()) {
                    llEntidadNAvances.add(bdtmp.insertarAvance(new LevelProgress(1, 0), "mate"));
                    llEntidadNAvances.add(bdtmp.insertarAvance(new LevelProgress(2, 0), "mate"));
                    llEntidadNAvances.add(bdtmp.insertarAvance(new LevelProgress(3, 0), "mate"));
                    llEntidadNAvances.add(bdtmp.insertarAvance(new LevelProgress(4, 0), "mate"));
                }
                // Reached only without an exception; otherwise the seed inserts are rolled back by
                // endTransaction.
                bdtmp.obtenerBaseDatos().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("SpScIniciarDatosMates", e.getMessage());
            } finally {
                bdtmp.obtenerBaseDatos().endTransaction();
            }
            return llEntidadNAvances;
        }

        @Override
        public final void onPostExecute(List<LevelProgress> nMates) {
            // Stored before checking whether the activity is still alive.
            ConfiguracionAplicacion.getAjustes().mates = nMates;
            SplashScreenActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Flag update happens only for a live screen; then the shared completion test runs.
            activity.matesReady = true;
            if (activity.adsReady && activity.advanceOneReady && activity.advanceTwoReady && activity.configReady && activity.trophiesReady) {
                ConfiguracionAplicacion.getAjustes().datosCargados = Boolean.TRUE;
            }
        }
    }

    /**
     * Loads the trophy list, seeding six locked trophies with no progress on first run. It uses a
     * raw List because the element type comes from BaseDatos.
     */
    public static final class TrophyInitTask extends AsyncTask<Void, Void, List> {

        public final WeakReference<SplashScreenActivity> activityRef;

        public TrophyInitTask(SplashScreenActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final List doInBackground(Void... params) {
            BaseDatos bdtmp = BaseDatos.obtenerInstancia();
            // Fallback list returned when the initial query throws.
            List llTrofeos = new ArrayList<>();

            try {
                bdtmp.obtenerBaseDatos().beginTransaction();
                // If trophies already exist they are returned as read, and no rows are written.
                llTrofeos = bdtmp.obtenerTrofeos();

                if (llTrofeos.isEmpty()) {
                    // Insertamos cada trofeo sin avance y bloqueado antes de leerlo
                    SQLiteDatabase escritura1 = ((DatabaseHelper) bdtmp.helper).getWritableDatabase();
                    // Each trophy row sets idtrofeo, AvanceNivel 0 and desbloqueado 0 in table
                    // "Trofeo". Every insert has its own try, so one failed insert is logged and
                    // the rest still run.
                    ContentValues valores1 = new ContentValues();
                    valores1.put("idtrofeo", 1);
                    valores1.put("AvanceNivel", 0);
                    valores1.put("desbloqueado", 0);
                    try {
                        // insertOrThrow raises an SQLException on a constraint failure, such as an
                        // existing idtrofeo; the inner catch only logs it.
                        escritura1.insertOrThrow("Trofeo", null, valores1);
                    } catch (Exception ex) {
                        Log.e("crudinsertarTrofeo", ex.getMessage());
                    }
                    // The list gets the row as read back from the table, whether or not the insert
                    // above succeeded.
                    llTrofeos.add(bdtmp.obtenerTrofeo(1));

                    SQLiteDatabase escritura2 = ((DatabaseHelper) bdtmp.helper).getWritableDatabase();
                    ContentValues valores2 = new ContentValues();
                    // Trophy 2, same pattern as trophy 1.
                    valores2.put("idtrofeo", 2);
                    valores2.put("AvanceNivel", 0);
                    valores2.put("desbloqueado", 0);
                    try {
                        escritura2.insertOrThrow("Trofeo", null, valores2);
                    } catch (Exception ex) {
                        Log.e("crudinsertarTrofeo", ex.getMessage());
                    }
                    llTrofeos.add(bdtmp.obtenerTrofeo(2));

                    SQLiteDatabase escritura3 = ((DatabaseHelper) bdtmp.helper).getWritableDatabase();
                    ContentValues valores3 = new ContentValues();
                    // Trophy 3, same pattern.
                    valores3.put("idtrofeo", 3);
                    valores3.put("AvanceNivel", 0);
                    valores3.put("desbloqueado", 0);
                    try {
                        escritura3.insertOrThrow("Trofeo", null, valores3);
                    } catch (Exception ex) {
                        Log.e("crudinsertarTrofeo", ex.getMessage());
                    }
                    llTrofeos.add(bdtmp.obtenerTrofeo(3));

                    SQLiteDatabase escritura4 = ((DatabaseHelper) bdtmp.helper).getWritableDatabase();
                    ContentValues valores4 = new ContentValues();
                    // Trophy 4, same pattern.
                    valores4.put("idtrofeo", 4);
                    valores4.put("AvanceNivel", 0);
                    valores4.put("desbloqueado", 0);
                    try {
                        escritura4.insertOrThrow("Trofeo", null, valores4);
                    } catch (Exception ex) {
                        Log.e("crudinsertarTrofeo", ex.getMessage());
                    }
                    llTrofeos.add(bdtmp.obtenerTrofeo(4));

                    SQLiteDatabase escritura5 = ((DatabaseHelper) bdtmp.helper).getWritableDatabase();
                    ContentValues valores5 = new ContentValues();
                    // Trophy 5, same pattern.
                    valores5.put("idtrofeo", 5);
                    valores5.put("AvanceNivel", 0);
                    valores5.put("desbloqueado", 0);
                    try {
                        escritura5.insertOrThrow("Trofeo", null, valores5);
                    } catch (Exception ex) {
                        Log.e("crudinsertarTrofeo", ex.getMessage());
                    }
                    llTrofeos.add(bdtmp.obtenerTrofeo(5));

                    SQLiteDatabase escritura6 = ((DatabaseHelper) bdtmp.helper).getWritableDatabase();
                    ContentValues valores6 = new ContentValues();
                    // Trophy 6, the last of the six seeded ids.
                    valores6.put("idtrofeo", 6);
                    valores6.put("AvanceNivel", 0);
                    valores6.put("desbloqueado", 0);
                    try {
                        escritura6.insertOrThrow("Trofeo", null, valores6);
                    } catch (Exception ex) {
                        Log.e("crudinsertarTrofeo", ex.getMessage());
                    }
                    llTrofeos.add(bdtmp.obtenerTrofeo(6));
                }
                // Commits only if no exception escaped the block; failures of single inserts are
                // already caught above and do not stop this.
                bdtmp.obtenerBaseDatos().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("SpScIniciarDatosTrofeos", e.getMessage());
            } finally {
                bdtmp.obtenerBaseDatos().endTransaction();
            }
            // Holds up to six trophies after a first-run seed, or the stored list otherwise.
            return llTrofeos;
        }

        @Override
        public final void onPostExecute(List nTrofeos) {
            // Stored in the settings whether or not the activity survived.
            ConfiguracionAplicacion.getAjustes().trofeos = nTrofeos;
            SplashScreenActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.trophiesReady = true;
            // Same completion rule as the other tasks: the last of the six to finish sets
            // datosCargados.
            if (activity.adsReady && activity.advanceOneReady && activity.advanceTwoReady && activity.matesReady && activity.configReady) {
                ConfiguracionAplicacion.getAjustes().datosCargados = Boolean.TRUE;
            }
        }
    }
}
