/*
 * Prepares the game's shared state while a splash animation plays. onCreate starts six AsyncTasks
 * unless an earlier launch in this process already finished loading. Five of them read game
 * settings, three level-progress tables and the achievements table, seeding default rows the first
 * time a table is empty; the sixth runs the ad SDK's one-time setup. Each task's onPostExecute
 * publishes its result into public static fields, sets its own ready flag and, if the other five
 * flags are already set, sets allDataLoaded. A Handler then hands this activity to DelayedStart
 * after 3000 ms, whether or not loading has finished.
 */
package com.telderia.adivinacolor;

import a.b.k.k;

import android.content.ContentValues;
import android.content.Context;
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

import app.adivinacolor.data.GameDatabase;
import app.adivinacolor.model.Achievement;
import app.adivinacolor.model.GameSettings;
import app.adivinacolor.model.LevelProgress;
import app.adivinacolor.model.ProgressEntry;
import app.adivinacolor.ui.DelayedStart;

import b.d.b.a.a.o;
import b.d.b.a.e.a.cj2;
import b.d.b.a.e.a.el2;
import b.d.b.a.e.a.i;
import b.d.b.a.e.a.kk2;
import b.d.b.a.e.a.lk2;
import b.d.b.a.e.a.mk2;
import b.d.b.a.e.a.oa;
import b.d.b.a.e.a.s;
import b.d.b.a.e.a.ta;
import b.d.b.a.e.a.zh2;

import com.google.android.material.textview.MaterialTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Splash activity whose static fields carry the loaded data and the resources picked from the
 * settings, for use after the splash ends.
 */
public class SplashScreenActivity extends k {

    public Animation topAnimation, bottomAnimation;
    public ImageView iconImage;
    public MaterialTextView logoText;
    /**
     * Becomes true only in the onPostExecute of whichever loader finishes last. Being static, it
     * lasts for the life of the process, so a later onCreate in the same process skips all six
     * tasks and reuses the static lists.
     */
    public static boolean allDataLoaded = false;
    /**
     * The first five values are fixed limits and point values. The icon and square-colour fields
     * stay 0 until InitConfigTask sets them to drawable or colour resource ids chosen by the
     * settings' iconSet.
     */
    public static int maxAttempts = 40, maxHints = 30, pointsHigh = 20, pointsMedium = 10, pointsLow = 5, iconAbb,  iconAbg,  iconAbn,  iconAnb,  iconAng,  iconAnn,  iconCbb,  iconCbg,  iconCbn,  iconCnb,  iconCng,  iconCnn,  iconDbb,  iconDbg,  iconDbn,  iconDnb,  iconDng,  iconDnn,  iconPbb,  iconPbg,  iconPbn,  iconPnb,  iconPng,  iconPnn,  iconRbb,  iconRbg,  iconRbn,  iconRnb,  iconRng,  iconRnn,  iconTbb,  iconTbg,  iconTbn,  iconTnb,  iconTng, iconTnn, casillasNegrasColor, casillasBlancasColor  ;
    /**
     * Filled by the level-progress loaders from the "avance1", "avance2" and "mate" tables. Each
     * stays null until its task's onPostExecute runs.
     */
    public static ArrayList<LevelProgress> avance1List, avance2List, mateList;
    public static ArrayList<Achievement> trofeoList;
    public static boolean soundEnabled, musicEnabled, hintsEnabled;
    /**
     * Settings row loaded or created by InitConfigTask. Its iconSet string selects which resource
     * set the icon fields point to.
     */
    public static GameSettings configuracion;
    public static int splashDelayMillis = 1500; // 1.5 secs
    /**
     * Set in onCreate before any task starts. Every loader's doInBackground uses it for its
     * transaction and queries, so the tasks must not run before that assignment.
     */
    public GameDatabase database;
    /**
     * One readiness flag per task. Each flag is only written in onPostExecute, which runs on the
     * main thread, so the readiness checks never race each other.
     */
    public boolean adsReady = false, configReady = false, avance1Ready = false, avance2Ready = false, mateReady = false, trofeosReady = false;
    /**
     * Loads the "avance1" progress rows and, if the table is empty, seeds levels 1 to 5 with
     * progress 0.
     */
    public class InitAvance1Task extends AsyncTask<Void, Void, Object> {

        @Override
        public Object doInBackground(Void... voids) {
            // Returned unchanged, as an empty list, if the read below throws before reassigning
            // it.
            ArrayList<LevelProgress> avance1ListInit = new ArrayList<>();
            try{
                // Opens a transaction on the shared database. It is committed only if
                // setTransactionSuccessful is reached; otherwise endTransaction in the finally
                // block rolls it back.
                database.getDatabase().beginTransaction();
                avance1ListInit = database.getLevelProgressList("avance1");
                // Seeding happens only on an empty table, so once any row exists later launches
                // only read.
                if(avance1ListInit.isEmpty()){
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    // Each level repeats the same four steps: insert the row (nivel N, avance 0),
                    // log any insert failure without stopping, record a dated progress entry, and
                    // read the row back into the list.
                    SQLiteDatabase writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("nivel", 1);
                    values.put("avance", 0);
                    // The inner catch keeps one failed insert, such as a duplicate level, from
                    // skipping the remaining levels or from blocking the commit at the end.
                    try {
                        writableDb.insertOrThrow("avance1", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarAvance", e.getMessage());
                    }
                    // The date is formatted as year-month-day with the device locale, so 9 March
                    // of a given year becomes "YYYY-03-09".
                    String date = spf.format(new Date());
                    // The entry key is the table name followed by the level number. Level 1 of
                    // "avance1" gives "avance11", and level 5 gives "avance15".
                    database.insertProgressEntry(new ProgressEntry(date, "avance11", 0));
                    // Reading the row back, instead of building it here, lets the list hold
                    // whatever the table actually contains after the insert.
                    avance1ListInit.add(database.getLevelProgress(1, "avance1"));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("nivel", 2);
                    values.put("avance", 0);
                    try {
                        writableDb.insertOrThrow("avance1", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarAvance", e.getMessage());
                    }
                    date = spf.format(new Date());
                    database.insertProgressEntry(new ProgressEntry(date, "avance12", 0));
                    avance1ListInit.add(database.getLevelProgress(2, "avance1"));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("nivel", 3);
                    values.put("avance", 0);
                    try {
                        writableDb.insertOrThrow("avance1", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarAvance", e.getMessage());
                    }
                    date = spf.format(new Date());
                    database.insertProgressEntry(new ProgressEntry(date, "avance13", 0));
                    avance1ListInit.add(database.getLevelProgress(3, "avance1"));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("nivel", 4);
                    values.put("avance", 0);
                    try {
                        writableDb.insertOrThrow("avance1", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarAvance", e.getMessage());
                    }
                    date = spf.format(new Date());
                    database.insertProgressEntry(new ProgressEntry(date, "avance14", 0));
                    avance1ListInit.add(database.getLevelProgress(4, "avance1"));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("nivel", 5);
                    values.put("avance", 0);
                    try {
                        writableDb.insertOrThrow("avance1", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarAvance", e.getMessage());
                    }
                    date = spf.format(new Date());
                    database.insertProgressEntry(new ProgressEntry(date, "avance15", 0));
                    avance1ListInit.add(database.getLevelProgress(5, "avance1"));
                }
                // Reached only if nothing above threw outside the per-insert handlers.
                database.getDatabase().setTransactionSuccessful();
            }catch(Exception e){
                Log.e("SpScIniciarDatosAvances", e.getMessage());
            }finally {
                database.getDatabase().endTransaction();
            }
            // Passed to onPostExecute on the main thread.
            return avance1ListInit;
        }
        /**
         * Publishes the list, then checks the five other flags. Whichever task completes last sees
         * all of them set and raises allDataLoaded.
         */
        @Override
        public void onPostExecute(Object result) {
            // Unchecked cast; doInBackground always returns an ArrayList of LevelProgress.
            avance1List = (ArrayList<LevelProgress>) result;
            avance1Ready = true;
            if(adsReady && avance2Ready && configReady && mateReady && trofeosReady)
                allDataLoaded = true;
        }
    }
    /**
     * Same flow as InitAvance1Task, applied to the "avance2" table, with progress keys "avance21"
     * through "avance25".
     */
    public class InitAvance2Task extends AsyncTask<Void, Void, Object> {
        @Override
        public Object doInBackground(Void... voids) {
            ArrayList<LevelProgress> avance2ListInit = new ArrayList<>();
            try{
                database.getDatabase().beginTransaction();
                avance2ListInit = database.getLevelProgressList("avance2");
                // Levels 1 to 5 are seeded only when the table is empty, with the same insert,
                // log, progress-entry and read-back sequence as the first loader.
                if(avance2ListInit.isEmpty()){
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    SQLiteDatabase writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("nivel", 1);
                    values.put("avance", 0);
                    try {
                        writableDb.insertOrThrow("avance2", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarAvance", e.getMessage());
                    }
                    String date = spf.format(new Date());
                    database.insertProgressEntry(new ProgressEntry(date, "avance21", 0));
                    avance2ListInit.add(database.getLevelProgress(1, "avance2"));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("nivel", 2);
                    values.put("avance", 0);
                    try {
                        writableDb.insertOrThrow("avance2", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarAvance", e.getMessage());
                    }
                    date = spf.format(new Date());
                    database.insertProgressEntry(new ProgressEntry(date, "avance22", 0));
                    avance2ListInit.add(database.getLevelProgress(2, "avance2"));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("nivel", 3);
                    values.put("avance", 0);
                    try {
                        writableDb.insertOrThrow("avance2", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarAvance", e.getMessage());
                    }
                    date = spf.format(new Date());
                    database.insertProgressEntry(new ProgressEntry(date, "avance23", 0));
                    avance2ListInit.add(database.getLevelProgress(3, "avance2"));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("nivel", 4);
                    values.put("avance", 0);
                    try {
                        writableDb.insertOrThrow("avance2", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarAvance", e.getMessage());
                    }
                    date = spf.format(new Date());
                    database.insertProgressEntry(new ProgressEntry(date, "avance24", 0));
                    avance2ListInit.add(database.getLevelProgress(4, "avance2"));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("nivel", 5);
                    values.put("avance", 0);
                    try {
                        writableDb.insertOrThrow("avance2", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarAvance", e.getMessage());
                    }
                    date = spf.format(new Date());
                    database.insertProgressEntry(new ProgressEntry(date, "avance25", 0));
                    avance2ListInit.add(database.getLevelProgress(5, "avance2"));
                }
                // Commits the read and any seeding together, unless an exception skipped this
                // line.
                database.getDatabase().setTransactionSuccessful();
            }catch(Exception e){
                Log.e("SpScIniciarDatosAvances", e.getMessage());
            }finally {
                database.getDatabase().endTransaction();
            }
            return avance2ListInit;
        }
        @Override
        public void onPostExecute(Object result) {
            // Published on the main thread so readers of avance2List see the full list.
            avance2List = (ArrayList<LevelProgress>) result;
            avance2Ready = true;
            // Checks the five other flags; its own flag was set on the line above.
            if(adsReady && avance1Ready && configReady && mateReady && trofeosReady)
                allDataLoaded = true;
        }
    }
    /**
     * Same flow as the other progress loaders, for the "mate" table. It seeds only four levels,
     * keyed "mate1" to "mate4", instead of five.
     */
    public class InitMatesTask extends AsyncTask<Void, Void, Object> {
        @Override
        public Object doInBackground(Void... voids) {
            ArrayList<LevelProgress> mateListInit = new ArrayList<>();
            try{
                database.getDatabase().beginTransaction();
                mateListInit = database.getLevelProgressList("mate");
                // With four levels seeded here, mateList holds four entries after a first run,
                // while each avance list holds five.
                if(mateListInit.isEmpty()){
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    SQLiteDatabase writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("nivel", 1);
                    values.put("avance", 0);
                    try {
                        writableDb.insertOrThrow("mate", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarAvance", e.getMessage());
                    }
                    String date = spf.format(new Date());
                    database.insertProgressEntry(new ProgressEntry(date, "mate1", 0));
                    mateListInit.add(database.getLevelProgress(1, "mate"));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("nivel", 2);
                    values.put("avance", 0);
                    try {
                        writableDb.insertOrThrow("mate", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarAvance", e.getMessage());
                    }
                    date = spf.format(new Date());
                    database.insertProgressEntry(new ProgressEntry(date, "mate2", 0));
                    mateListInit.add(database.getLevelProgress(2, "mate"));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("nivel", 3);
                    values.put("avance", 0);
                    try {
                        writableDb.insertOrThrow("mate", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarAvance", e.getMessage());
                    }
                    date = spf.format(new Date());
                    database.insertProgressEntry(new ProgressEntry(date, "mate3", 0));
                    mateListInit.add(database.getLevelProgress(3, "mate"));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("nivel", 4);
                    values.put("avance", 0);
                    try {
                        writableDb.insertOrThrow("mate", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarAvance", e.getMessage());
                    }
                    date = spf.format(new Date());
                    database.insertProgressEntry(new ProgressEntry(date, "mate4", 0));
                    mateListInit.add(database.getLevelProgress(4, "mate"));
                }
                database.getDatabase().setTransactionSuccessful();
            }catch(Exception e){
                // The log tag differs from the avance loaders, so failures can be told apart in
                // the log.
                Log.e("SpScIniciarDatosMates", e.getMessage());
            }finally {
                database.getDatabase().endTransaction();
            }
            return mateListInit;
        }
        @Override
        public void onPostExecute(Object result) {
            mateList = (ArrayList<LevelProgress>) result;
            mateReady = true;
            // The same readiness check as the other loaders, leaving out mateReady, which was set
            // just above.
            if(adsReady && avance1Ready && avance2Ready && configReady && trofeosReady)
                allDataLoaded = true;
        }
    }
    /**
     * Loads the game settings row, replaces it with defaults when its version is below 3, and maps
     * its iconSet to drawable and colour resources.
     */
    public class InitConfigTask extends AsyncTask<Void, Void, Object> {

        @Override
        public Object doInBackground(Void... voids) {
            // Kept as a fresh default object if getGameSettings throws, so onPostExecute still
            // receives a non-null value.
            GameSettings configInit = new GameSettings();
            try{
                database.getDatabase().beginTransaction();
                configInit = database.getGameSettings();
                // A stored version under 3 counts as outdated or missing. The result of
                // insertGameSettings replaces the loaded value, so the rest of the code sees what
                // was written.
                if(configInit.version < 3)
                    configInit = database.insertGameSettings(new GameSettings(1, 1, 1, 1, 1, "1", false, "", true, false, "1", "1", false));
                database.getDatabase().setTransactionSuccessful();
            }catch(Exception e){
                Log.e("SpScIniciarDatosConfigu", e.getMessage());
            }finally {
                database.getDatabase().endTransaction();
            }
            // Passed to onPostExecute, which switches on this object's iconSet.
            return configInit;
        }
        /**
         * Runs on the main thread. It publishes the settings, then assigns every icon and colour
         * field in one step, so readers never see a mix of the two sets.
         */
        @Override
        public void onPostExecute(Object result) {
            configuracion = (GameSettings) result;
            // Only "1" and "2" are handled. Any other value leaves every icon and colour field as
            // it was, which is 0 on a first launch.
            switch (configuracion.iconSet) {

                // Set "1" uses the base drawables and colours.
                case "1":
                    iconAbb = R.drawable.ic_abb;
                    iconAbg = R.drawable.ic_abg;
                    iconAbn = R.drawable.ic_abn;
                    iconAnb = R.drawable.ic_anb;
                    iconAng = R.drawable.ic_ang;
                    iconAnn = R.drawable.ic_ann;
                    iconCbb = R.drawable.ic_cbb;
                    iconCbg = R.drawable.ic_cbg;
                    iconCbn = R.drawable.ic_cbn;
                    iconCnb = R.drawable.ic_cnb;
                    iconCng = R.drawable.ic_cng;
                    iconCnn = R.drawable.ic_cnn;
                    iconDbb = R.drawable.ic_dbb;
                    iconDbg = R.drawable.ic_dbg;
                    iconDbn = R.drawable.ic_dbn;
                    iconDnb = R.drawable.ic_dnb;
                    iconDng = R.drawable.ic_dng;
                    iconDnn = R.drawable.ic_dnn;
                    iconPbb = R.drawable.ic_pbb;
                    iconPbg = R.drawable.ic_pbg;
                    iconPbn = R.drawable.ic_pbn;
                    iconPnb = R.drawable.ic_pnb;
                    iconPng = R.drawable.ic_png;
                    iconPnn = R.drawable.ic_pnn;
                    iconRbb = R.drawable.ic_rbb;
                    iconRbg = R.drawable.ic_rbg;
                    iconRbn = R.drawable.ic_rbn;
                    iconRnb = R.drawable.ic_rnb;
                    iconRng = R.drawable.ic_rng;
                    iconRnn = R.drawable.ic_rnn;
                    iconTbb = R.drawable.ic_tbb;
                    iconTbg = R.drawable.ic_tbg;
                    iconTbn = R.drawable.ic_tbn;
                    iconTnb = R.drawable.ic_tnb;
                    iconTng = R.drawable.ic_tng;
                    iconTnn = R.drawable.ic_tnn;
                    // Colour resource ids for the two kinds of square. These are ids, not colour
                    // values, so they still need resolving through resources.
                    casillasBlancasColor = R.color.colorCasillasBlancas;
                    casillasNegrasColor = R.color.colorCasillasNegras;
                    break;
                // Set "2" uses the same names with the suffix 2, for both drawables and colours.
                case "2":
                    iconAbb = R.drawable.ic_abb2;
                    iconAbg = R.drawable.ic_abg2;
                    iconAbn = R.drawable.ic_abn2;
                    iconAnb = R.drawable.ic_anb2;
                    iconAng = R.drawable.ic_ang2;
                    iconAnn = R.drawable.ic_ann2;
                    iconCbb = R.drawable.ic_cbb2;
                    iconCbg = R.drawable.ic_cbg2;
                    iconCbn = R.drawable.ic_cbn2;
                    iconCnb = R.drawable.ic_cnb2;
                    iconCng = R.drawable.ic_cng2;
                    iconCnn = R.drawable.ic_cnn2;
                    iconDbb = R.drawable.ic_dbb2;
                    iconDbg = R.drawable.ic_dbg2;
                    iconDbn = R.drawable.ic_dbn2;
                    iconDnb = R.drawable.ic_dnb2;
                    iconDng = R.drawable.ic_dng2;
                    iconDnn = R.drawable.ic_dnn2;
                    iconPbb = R.drawable.ic_pbb2;
                    iconPbg = R.drawable.ic_pbg2;
                    iconPbn = R.drawable.ic_pbn2;
                    iconPnb = R.drawable.ic_pnb2;
                    iconPng = R.drawable.ic_png2;
                    iconPnn = R.drawable.ic_pnn2;
                    iconRbb = R.drawable.ic_rbb2;
                    iconRbg = R.drawable.ic_rbg2;
                    iconRbn = R.drawable.ic_rbn2;
                    iconRnb = R.drawable.ic_rnb2;
                    iconRng = R.drawable.ic_rng2;
                    iconRnn = R.drawable.ic_rnn2;
                    iconTbb = R.drawable.ic_tbb2;
                    iconTbg = R.drawable.ic_tbg2;
                    iconTbn = R.drawable.ic_tbn2;
                    iconTnb = R.drawable.ic_tnb2;
                    iconTng = R.drawable.ic_tng2;
                    iconTnn = R.drawable.ic_tnn2;
                    casillasBlancasColor = R.color.colorCasillasBlancas2;
                    casillasNegrasColor = R.color.colorCasillasNegras2;
                    break;
            }
            // The flag is set after the icon fields are assigned, so allDataLoaded never becomes
            // true before they are ready.
            configReady = true;
            // Unlike the other tasks, this check repeats its own flag, which is harmless because
            // that flag was just set.
            if(adsReady && avance1Ready && avance2Ready && configReady && mateReady && trofeosReady)
                allDataLoaded = true;
        }
    }
    /**
     * Loads the achievements and, if the "trofeo" table is empty, seeds ids 1 to 6 with progress 0
     * and locked (desbloqueado 0).
     */
    public class InitTrofeosTask extends AsyncTask<Void, Void, Object> {

        @Override
        public Object doInBackground(Void... voids) {
            ArrayList<Achievement> trofeosListInit = new ArrayList<>();
            try{
                database.getDatabase().beginTransaction();
                trofeosListInit = database.getAchievements();
                // Seeding runs only on an empty table. Unlike the progress loaders, it writes no
                // dated progress entry.
                if(trofeosListInit.isEmpty()){
                    SQLiteDatabase writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // Each of the six blocks inserts one id, logs any failure, then reads that id
                    // back with getAchievement.
                    values.put("idtrofeo", 1);
                    values.put("avance", 0);
                    values.put("desbloqueado", 0);
                    try {
                        writableDb.insertOrThrow("trofeo", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarTrofeo", e.getMessage());
                    }
                    // The value read back is added to the list even if the insert above it failed.
                    trofeosListInit.add(database.getAchievement(1));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("idtrofeo", 2);
                    values.put("avance", 0);
                    values.put("desbloqueado", 0);
                    try {
                        writableDb.insertOrThrow("trofeo", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarTrofeo", e.getMessage());
                    }
                    trofeosListInit.add(database.getAchievement(2));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("idtrofeo", 3);
                    values.put("avance", 0);
                    values.put("desbloqueado", 0);
                    try {
                        writableDb.insertOrThrow("trofeo", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarTrofeo", e.getMessage());
                    }
                    trofeosListInit.add(database.getAchievement(3));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("idtrofeo", 4);
                    values.put("avance", 0);
                    values.put("desbloqueado", 0);
                    try {
                        writableDb.insertOrThrow("trofeo", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarTrofeo", e.getMessage());
                    }
                    trofeosListInit.add(database.getAchievement(4));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("idtrofeo", 5);
                    values.put("avance", 0);
                    values.put("desbloqueado", 0);
                    try {
                        writableDb.insertOrThrow("trofeo", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarTrofeo", e.getMessage());
                    }
                    trofeosListInit.add(database.getAchievement(5));
                    writableDb = GameDatabase.dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("idtrofeo", 6);
                    values.put("avance", 0);
                    values.put("desbloqueado", 0);
                    try {
                        writableDb.insertOrThrow("trofeo", null, values);
                    } catch (Exception e) {
                        Log.e("crudinsertarTrofeo", e.getMessage());
                    }
                    trofeosListInit.add(database.getAchievement(6));
                }
                database.getDatabase().setTransactionSuccessful();
            }catch(Exception e){
                Log.e("SpScIniciarDatosTrofeos", e.getMessage());
            }finally {
                database.getDatabase().endTransaction();
            }
            // After a failure outside the inner handlers, this may be an empty or partly seeded
            // list.
            return trofeosListInit;
        }
        @Override
        public void onPostExecute(Object result) {
            // Publishes the achievement list for use after the splash.
            trofeoList = (ArrayList<Achievement>) result;
            trofeosReady = true;
            // Checks the five other flags, so this task raises allDataLoaded only when it finishes
            // last.
            if(adsReady && avance1Ready && avance2Ready && configReady && mateReady)
                allDataLoaded = true;
        }
    }
    /**
     * Runs the ad SDK setup in the background; its result is only used to mark adsReady.
     */
    public class InitAdsTask extends AsyncTask<Void, Void,Void> {

        /**
         * The setup happens inside a block synchronized on settingManager.a_5. It only runs while
         * settingManager.c is false, and it sets that field to true partway through, so a later
         * run skips the setup.
         */
        @Override
        public Void doInBackground(Void... voids) {
            // inicializar el SDK de anuncios una sola vez
            Context applicationContext = getApplicationContext();
            // The object returned here is shared by the whole setup sequence below.
            lk2 settingManager = lk2.c();
            synchronized (settingManager.a_5) {
                if (!settingManager.c) {
                    if (applicationContext == null) {
                        // A null context throws IllegalArgumentException. The catch below handles
                        // only RemoteException, so this one leaves doInBackground.
                        throw new IllegalArgumentException("Context cannot be null.");
                    }
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        if (oa.b_4 == null) {
                            oa.b_4 = new oa();
                        }
                        oa.b_4.b(applicationContext, null);
                        settingManager.b(applicationContext);
                        // Set before the remaining calls, so a RemoteException from those calls
                        // still leaves the setup marked as done.
                        settingManager.c = true;
                        settingManager.b_4.a2(new ta());
                        settingManager.b_4.Q();
                        cj2 adsService = settingManager.b_4;
                        kk2 initListener = new kk2(settingManager, applicationContext);
                        adsService.i7(null, new b.d.b.a.c.b_2<>(initListener));
                        // The request-configuration call is made only when at least one of the two
                        // fields of settingManager.e is not -1.
                        if (settingManager.e.a != -1 || settingManager.e.b != -1) {
                            o requestConfiguration = settingManager.e;
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                settingManager.b_4.Q6(new el2(requestConfiguration));
                            } catch (RemoteException e) {
                                b.d.b.a.b.l.d.a2("Unable to set request configuration parcel.", e);
                            }
                        }
                        s.a(applicationContext);
                        i<Boolean> initFlag = s.v2;
                        // When both conditions hold, a warning is logged and settingManager.f is
                        // given a new mk2 built from the settings manager.
                        if (!zh2.j.f.a(initFlag).booleanValue() && !settingManager.a().endsWith("0")) {
                            b.d.b.a.b.l.d.w2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            settingManager.f = new mk2(settingManager);
                        }
                    } catch (RemoteException e) {
                        // Any RemoteException from the setup calls is logged, and the task still
                        // completes normally.
                        b.d.b.a.b.l.d.e2("MobileAdsSettingManager initialization failed", e);
                    }
                }
                return null;
            }
        }
        /**
         * Marks the ads as ready whether setup succeeded, failed with a logged RemoteException, or
         * was skipped.
         */
        @Override
        public void onPostExecute(Void result) {
            adsReady = true;
            // Checks only the five data flags, since adsReady was set just above.
            if(avance1Ready && avance2Ready && configReady && mateReady && trofeosReady)
                allDataLoaded = true;
        }

    }
    /**
     * Sets up the fullscreen layout and animations, gets the shared database, starts the loaders
     * if needed, and schedules the hand-off.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //par que no se vean bordes en el activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
       setContentView(R.layout.activity_splash_screen);
       // Both animations are loaded before the views exist, then attached once findViewById has
       // returned them.
       topAnimation = AnimationUtils.loadAnimation(this, R.anim.top_animation);
       bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_animation);
    //CREAR OBJETOS DE LAYOUT
    iconImage = findViewById(R.id.imgIcono);
    logoText = findViewById(R.id.txtLogo);
    // setAnimation attaches each animation to its view, so it plays when the view is first drawn.
    iconImage.setAnimation(topAnimation);
    logoText.setAnimation(bottomAnimation);

    //INICIAR BD EN CASO DE QUE NO EXISTAN
    database = GameDatabase.getInstance(getApplicationContext());

    // Skipped when a previous run in this process already loaded everything, so tables are not
    // seeded again and the static lists are kept.
    if (!SplashScreenActivity.allDataLoaded)
    {
        // AsyncTask.execute uses the default serial executor, so the six tasks run one after
        // another in this order. Their onPostExecute calls arrive on the main thread in the same
        // order, so InitTrofeosTask, started last, normally raises allDataLoaded.
        InitAdsTask task = new InitAdsTask();
        task.execute();
        InitConfigTask taskConf = new InitConfigTask();
        taskConf.execute();
        InitAvance1Task taskAvnc1 = new InitAvance1Task();
        taskAvnc1.execute();
        InitAvance2Task taskAvnc2 = new InitAvance2Task();
        taskAvnc2.execute();
        InitMatesTask taskMat = new InitMatesTask();
        taskMat.execute();
        InitTrofeosTask taskTro = new InitTrofeosTask();
        taskTro.execute();
    }
    // The 3000 ms delay is fixed and does not wait for allDataLoaded, so DelayedStart may run
    // while some static fields are still unset.
    new Handler().postDelayed(new DelayedStart(this), 3000);

    }

}
