/*
 * Runs a practice screen that writes a chess position out as text, with the side to move and then
 * each side's pieces and squares, and keeps the expected move in solucion for the player to match.
 * nuevoEjercicio picks the position by game mode ("1" or "2"), by level and by a random draw among
 * seven. An optional 298.8-second CountDownTimer ends an exercise through mostrarFallo. Most
 * methods read and change the shared object returned by ConfiguracionAplicacion.getAjustes().
 * Three nested AsyncTasks save settings, progress and achievements to BaseDatos, one transaction
 * each, then update the screen, and most screen changes go through openActivity's integer codes.
 */
package com.telderia.adivinacolor.vista;

import idioma.Idioma;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import base.BaseActivity;
import base.DrawerToggle;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import teclado.ChessKeyboard;
import teclado.NotacionHelper;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

import m4.a2_2;
import m4.b0;
import m4.b2_2;
import m4.d1_2;
import m4.f0_2;
import m4.h3_2;
import m4.i0_2;
import m4.r1_2;
import m4.s1_2;
import m4.t1_2;
import m4.u1_2;
import m4.z_2;

import datos.BaseDatos;
import datos.SoundPlayer;

/**
 * Most fields are public. The nested tasks below reach soundPlayer, soundTrofeo, gifTrofeo, timer
 * and cronometroText through their weak reference, so these names and types are shared with them.
 * Every view, dialog and the timer is assigned in onCreate, and the later callbacks expect them to
 * be non-null.
 */
public class MateActivity extends BaseActivity {

    /**
     * Holds the int 0. The mode checks in this class compare ajustes.modo and
     * getPartida().getModo() with the strings "1" and "2", so this constant takes no part in them.
     */
    public static final int DEFAULT_MODE           = 0;

    /**
     * Kept as a field because handleMenuItem later shows and hides the three drawer submenus on
     * this same view.
     */
    public NavigationView navigationView;
    /**
     * ejercicioText receives each position listing from nuevoEjercicio. cronometroText shows the
     * current square and the fixed total "5". While the timer runs it also shows the seconds left,
     * and after onFinish it shows the time-out message instead.
     */
    public MaterialTextView ejercicioText, cronometroText;
    /**
     * solucion is replaced each time nuevoEjercicio finds a matching mode, level and draw, and
     * mostrarFallo shows it as a toast. nivelMates stays null until a mate1 to mate4 menu item
     * sets it to one of "1" to "4". openActivity reads it only for code 11.
     */
    public String solucion, nivelMates;
    /**
     * Both dialogs are built once in onCreate. calificarDialog is not cancelable, so only one of
     * its two buttons closes it. metodoCasillaDialog keeps the texts chosen from the mode in
     * effect when it was built.
     */
    public AlertDialog calificarDialog, metodoCasillaDialog;
    public TextInputEditText solucionInput;
    /**
     * Overlay animations that Glide loads once in onCreate. Code in this class only ever sets them
     * VISIBLE: gifMal in mostrarFallo, and gifTrofeo in the two achievement tasks.
     */
    public ImageView gifBien, gifMal, gifEstrellas, gifTrofeo;
    /**
     * Created in onCreate with the keyboard XML that matches the device language, then bound to
     * solucionInput by view id.
     */
    public ChessKeyboard keyboard;
    /**
     * Its maximum is set to 5, the same total written as the literal "5" in the cronometroText
     * strings, so progress reads as a count out of 5.
     */
    public ProgressBar progressBar;
    /**
     * Created in onCreate before nuevoEjercicio runs, because nuevoEjercicio, onPause, onResume,
     * openActivity and ConfigSaveTask all cancel or start it. CountDownTimer.start always begins
     * from the full duration, so every resume and every new exercise grants the whole time again.
     */
    public CountDownTimer timer;
    /**
     * Built on the application context in onCreate. mostrarFallo uses it, and so do both
     * achievement tasks through their activity reference.
     */
    public SoundPlayer soundPlayer;
    /**
     * Ids returned by soundPlayer.load in onCreate and later handed back to soundPlayer.play. Only
     * soundPerdio and soundTrofeo are played in this class.
     */
    public int soundExcelente, soundAplausos, soundPerdio, soundTrofeo;

    /**
     * Builds the screen in a fixed order: layout, drawer and toolbar, ad, progress bar, overlays,
     * sounds, timer, dialogs, keyboard and buttons, and finally the first exercise. nuevoEjercicio
     * must come last because it writes ejercicioText and solucionInput and may start the timer,
     * and all three would still be null earlier.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mate);

        // Sends the user to the splash screen (code 1) when the shared settings report they are
        // not initialized. onCreate does not return here, so the rest of the setup still runs and
        // reads those same settings.
        if (!ConfiguracionAplicacion.getAjustes().isInicializada())
            openActivity(1);

        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        DrawerLayout drawerLayout = findViewById(R.id.drWable);
        // The toggle ties the toolbar's navigation icon to the drawer. syncState sets the icon to
        // match whether the drawer is currently open.
        DrawerToggle toggle = new DrawerToggle(this, drawerLayout, toolbar);

        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.navigation_view);

        // Submenu visibility is restored from the three flags that handleMenuItem flips. The
        // drawer therefore reopens in the state the user left it, for as long as the shared
        // settings object keeps those flags.
        navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().estudiarVisible);
        navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(ConfiguracionAplicacion.getAjustes().matesVisible);
        navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().practicarVisible);

        // Every drawer item is passed to handleMenuItem. Returning true marks the item as handled
        // and selected, even for the entries that only toggle a submenu.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                handleMenuItem(item);
                return true;
            }
        });

        // The header image and the header text both open the dashboard (code 2).
        View headerLayout = navigationView.getHeaderView(0);
        ImageView imgHeaderNav = headerLayout.findViewById(R.id.imgHeaderNav);
        imgHeaderNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(2);
            }
        });
        MaterialTextView txtHeaderNav = headerLayout.findViewById(R.id.txtHeaderNav);
        txtHeaderNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(2);
            }
        });

        // Toolbar menu clicks are handed to a u1_2 created with this activity.
        toolbar.setOnMenuItemClickListener(new u1_2(this));

        // The ad request carries a network extras bundle for AdMobAdapter with
        // max_ad_content_rating set to "G", a general-audience rating. A new request is made and
        // loaded on every onCreate.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest.Builder b = new AdRequest.Builder();
        b.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdRequest request = b.build();
        mAdView.loadAd(request);

        // The bar counts to 5, and the mode switch below decides between a full bar and the stored
        // progress.
        progressBar = findViewById(R.id.ProgressBar);
        ConfiguracionAplicacion.getAjustes();
        progressBar.setMax(5);

        // Entry 4 of avance1 or avance2 is the progress record this screen shows, and
        // Logro3SaveTask saves the same index. When the current square differs from the next
        // square, the bar is filled: casilla1 = 2 with siguienteCasilla1 = 3 gives 5 of 5. When
        // they are equal, the stored progreso is shown, for example 3 of 5. Any other mode leaves
        // the bar at its default.
        switch (ConfiguracionAplicacion.getAjustes().ajustes.modo){
            case "1":
                if(ConfiguracionAplicacion.getAjustes().ajustes.casilla1 != ConfiguracionAplicacion.getAjustes().ajustes.siguienteCasilla1) {
                    ConfiguracionAplicacion.getAjustes();
                    progressBar.setProgress(5);
                }
                else progressBar.setProgress(ConfiguracionAplicacion.getAjustes().avance1.get(4).progreso);
                break;
            case "2":
                if (ConfiguracionAplicacion.getAjustes().ajustes.casilla2 != ConfiguracionAplicacion.getAjustes().ajustes.siguienteCasilla2) {
                    ConfiguracionAplicacion.getAjustes();
                    progressBar.setProgress(5);
                }
                else progressBar.setProgress(ConfiguracionAplicacion.getAjustes().avance2.get(4).progreso);
                break;
            default: break;
        }

        // Each overlay is raised above its siblings and given its animated drawable once. Later
        // code only changes visibility, so nothing is reloaded for each exercise.
        gifBien = findViewById(R.id.SolucionBienGif);
        gifBien.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.biengif).into(gifBien);
        gifMal = findViewById(R.id.SolucionMalGif);
        gifMal.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.malgif).into(gifMal);
        gifEstrellas = findViewById(R.id.SolucionStarGif);
        gifEstrellas.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.stars).into(gifEstrellas);
        gifTrofeo = findViewById(R.id.SolucionTrofeoGif);
        gifTrofeo.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.trofeo).into(gifTrofeo);

        // setVolumeControlStream makes the hardware volume keys adjust the music stream while this
        // screen is in front. Each load call returns the id that play expects later.
        Context context = getApplicationContext();
        soundPlayer = new SoundPlayer(context);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundExcelente = soundPlayer.load(R.raw.excelente);
        soundPerdio = soundPlayer.load(R.raw.perdio);
        soundAplausos = soundPlayer.load(R.raw.aplausos);
        soundTrofeo = soundPlayer.load(R.raw.trofeo);

        // Starting text without seconds: txtCasillaNivel1 is filled with the mode's current square
        // and the total "5". Timer ticks replace it with txtCasillaNivel2, which takes a third
        // argument for the time.
        cronometroText = findViewById(R.id.txtCronometro);
        switch (ConfiguracionAplicacion.getAjustes().ajustes.modo){
            case "1":
                cronometroText.setText(String.format(getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casilla1), "5"));
                break;
            case "2":
                cronometroText.setText(String.format(getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casilla2), "5"));
                break;
            default: break;
        }
        ConfiguracionAplicacion.getAjustes();
        // Runs 298800 ms and ticks every 1000 ms. Each tick shows millisUntilFinished / 1000,
        // which is long division and truncates: 298799 ms shows 298 sec. and 999 ms shows 0 sec.
        // The mode is read again on every tick, so a mode other than "1" or "2" leaves the text as
        // it was.
        timer = new CountDownTimer(298800, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                switch (ConfiguracionAplicacion.getAjustes().ajustes.modo){
                    case "1":
                        cronometroText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casilla1), "5", String.format(Locale.getDefault(), "%d sec.", millisUntilFinished / 1000)));
                        break;
                    case "2":
                        cronometroText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casilla2), "5", String.format(Locale.getDefault(), "%d sec.", millisUntilFinished / 1000)));
                        break;
                    default: break;
                }
            }

            @Override
            public void onFinish() {
                switch (ConfiguracionAplicacion.getAjustes().ajustes.modo){
                    case "1":
                        cronometroText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casilla1), "5", getResources().getString(R.string.txtMsjAgotado)));
                        break;
                    case "2":
                        cronometroText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casilla2), "5", getResources().getString(R.string.txtMsjAgotado)));
                        break;
                    default: break;
                }
                mostrarFallo();
            }
        };

        // Explanation dialog opened by the info button, and once automatically at the end of
        // onCreate when that condition holds. Its OK button uses d1_2.d.
        AlertDialog info5Dialog = new MaterialAlertDialogBuilder(this)
                .setMessage(getResources().getString(R.string.txtInfo5))
                .setTitle(getResources().getString(R.string.txtTituloInfo5))
                .setPositiveButton(getResources().getString(R.string.txtOK), d1_2.d)
                .create();

        // setCancelable(false) means the back key and outside taps do not close it. Only its
        // positive button (a b0 built with this activity and 1) or its negative button (an r1_2)
        // can.
        calificarDialog = new MaterialAlertDialogBuilder(this)
                .setMessage(getResources().getString(R.string.txtCalif))
                .setTitle(getResources().getString(R.string.txtTituloCalif))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.txtOKCalif), new b0(this, 1))
                .setNegativeButton(getResources().getString(R.string.txtNOCalif), new r1_2(this))
                .create();

        // Title and message follow the mode at build time. Mode "1" takes the strings ending in 2,
        // mode "2" takes those ending in 1, and any other mode gets empty text. Because the dialog
        // is built only once, a later mode change keeps the old text until the activity is created
        // again. OK goes to s1_2 and Cancel to t1_2.b.
        metodoCasillaDialog = new MaterialAlertDialogBuilder(this)
                .setMessage(
                        ConfiguracionAplicacion.getAjustes().ajustes.modo.equals("1") ? getResources().getString(R.string.txtMenuCasillaNivel__2) :
                                ConfiguracionAplicacion.getAjustes().ajustes.modo.equals("2") ? getResources().getString(R.string.txtMenuCasillaNivel__1) : "")
                .setTitle(
                        ConfiguracionAplicacion.getAjustes().ajustes.modo.equals("1") ? getResources().getString(R.string.txtMetodoCasilla___2) :
                                ConfiguracionAplicacion.getAjustes().ajustes.modo.equals("2") ? getResources().getString(R.string.txtMetodoCasilla___1) : "")
                .setPositiveButton(getResources().getString(R.string.txtOK), new s1_2(this))
                .setNegativeButton(getResources().getString(R.string.txtCancelar), t1_2.b).create();

        FloatingActionButton infoButton = findViewById(R.id.fltInfo);
        // The floating info button gets an h3_2 built from info5Dialog and 2.
        infoButton.setOnClickListener(new h3_2(info5Dialog, 2));

        solucionInput = findViewById(R.id.edtSolucion);

        // The language checks run in the order de, es, fr, it, pt, sv. The first match picks that
        // keyboard XML, and any other language gets the English layout. A new language needs its
        // own branch placed before the final else.
        if(Idioma.esIdioma("de"))
            keyboard = new ChessKeyboard(this, R.xml.keyboard_chess_de);
        else if(Idioma.esIdioma("es"))
            keyboard = new ChessKeyboard(this, R.xml.keyboard_chess_es);
        else if(Idioma.esIdioma("fr"))
            keyboard = new ChessKeyboard(this, R.xml.keyboard_chess_fr);
        else if(Idioma.esIdioma("it"))
            keyboard = new ChessKeyboard(this, R.xml.keyboard_chess_it);
        else if(Idioma.esIdioma("pt"))
            keyboard = new ChessKeyboard(this, R.xml.keyboard_chess_pt);
        else if(Idioma.esIdioma("sv"))
            keyboard = new ChessKeyboard(this, R.xml.keyboard_chess_sv);
        else
            keyboard = new ChessKeyboard(this, R.xml.keyboard_chess_en);

        // Binds the custom keyboard to the answer field by its id, so solucionInput has to be
        // looked up before this call.
        keyboard.registerEditText(solucionInput.getId());

        // ScrollingMovementMethod lets the longer level 6 listings scroll inside the text view.
        // nuevoEjercicio scrolls back to the start with bringPointIntoView(0) for each new
        // position. NotacionHelper is applied once here, not per exercise.
        ejercicioText = findViewById(R.id.txtEjercicio);
        ejercicioText.setMovementMethod(new ScrollingMovementMethod());
        NotacionHelper.applyNotation(ejercicioText);

        // The validate button gets an i0_2 and the solution button an f0_2, each built with this
        // activity and 1.
        MaterialButton validarButton = findViewById(R.id.btnValidar);
        validarButton.setOnClickListener(new i0_2(this, 1));

        MaterialButton solucionButton = findViewById(R.id.btnSolucion);
        solucionButton.setOnClickListener(new f0_2(this, 1));

        // The first exercise, created once every view, the timer and the sound ids are ready.
        nuevoEjercicio();

        // The explanation dialog opens by itself only when avance1 entry 4 has progreso 0 and
        // neither siguienteCasilla1 nor siguienteCasilla2 equals 1. The test always reads avance1,
        // whichever mode is active.
        if(ConfiguracionAplicacion.getAjustes().avance1.get(4).progreso == 0 &&
                ConfiguracionAplicacion.getAjustes().ajustes.siguienteCasilla1 != 1 &&
                ConfiguracionAplicacion.getAjustes().ajustes.siguienteCasilla2 != 1)
            info5Dialog.show();
    }

    /**
     * Stops the countdown while the screen is hidden, so onFinish cannot call mostrarFallo off
     * screen. It does so only when the timer setting is on, the same test onResume uses.
     */
    @Override
    public final void onPause() {
        if(ConfiguracionAplicacion.getAjustes().ajustes.cronometro)
            timer.cancel();
        super.onPause();
    }

    /**
     * Starts the countdown again from the full 298.8 seconds, because CountDownTimer.start does
     * not continue from where cancel stopped it. onResume also follows onCreate, so with the
     * setting on the first exercise gets a fresh start here.
     */
    @Override
    public final void onResume() {
        if(ConfiguracionAplicacion.getAjustes().ajustes.cronometro)
            timer.start();
        super.onResume();
    }

    /**
     * Turns each drawer item into an action. Most items only call openActivity with a screen code,
     * and three flip submenu visibility. metodo, cronometro and ocultar change a setting and save
     * it with ConfigSaveTask, passing the code its onPostExecute switches on, while metodocasilla
     * opens its dialog. Ids not listed do nothing.
     */
    public final void handleMenuItem(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == R.id.nav_conoce)
            openActivity(12);
        else if (itemId == R.id.nav_alarma)
            openActivity(13);
        else if (itemId == R.id.nav_tablero)
            openActivity(14);
        else if (itemId == R.id.nav_logros)
            openActivity(15);
        else if (itemId == R.id.nav_opina)
            openActivity(16);
        else if (itemId == R.id.nav_salir){
            // Exit finishes this activity and every activity below it in the task, then ends the
            // process with System.exit(0).
            finish();
            finishAffinity();
            System.exit(0);
        }
        else if (itemId == R.id.nav_estudiar)
            openActivity(3);
        else if (itemId == R.id.nav_mates)
            openActivity(10);
        else if (itemId == R.id.nav_practicar)
            openActivity(9);
        else if (itemId == R.id.nav_estudiar_toggle){
            // Each of the three toggles flips both the submenu's visibility and the matching flag
            // in the shared settings. No save task is started for these flags, so here they change
            // only in memory.
            if(ConfiguracionAplicacion.getAjustes().estudiarVisible){
                navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(false);
                ConfiguracionAplicacion.getAjustes().estudiarVisible = false;
            } else {
                navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(true);
                ConfiguracionAplicacion.getAjustes().estudiarVisible = true;
            }
        }
        else if (itemId == R.id.nav_mates_toggle){
            if(ConfiguracionAplicacion.getAjustes().matesVisible){
                navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(false);
                ConfiguracionAplicacion.getAjustes().matesVisible = false;
            } else {
                navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(true);
                ConfiguracionAplicacion.getAjustes().matesVisible = true;
            }
        }
        else if (itemId == R.id.nav_practicar_toggle){
            if(ConfiguracionAplicacion.getAjustes().practicarVisible){
                navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(false);
                ConfiguracionAplicacion.getAjustes().practicarVisible = false;
            } else {
                navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(true);
                ConfiguracionAplicacion.getAjustes().practicarVisible = true;
            }

        }

        else if (itemId == R.id.nivel1)
            openActivity(4);
        else if (itemId == R.id.nivel2)
            openActivity(5);
        else if (itemId == R.id.nivel3)
            openActivity(6);
        else if (itemId == R.id.nivel4)
            openActivity(7);
        else if (itemId == R.id.nivel5)
            openActivity(8);
        else if (itemId == R.id.mate1) {
            nivelMates = "1";
            openActivity(11);
        } else if (itemId == R.id.mate2) {
            nivelMates = "2";
            openActivity(11);
        } else if (itemId == R.id.mate3) {
            nivelMates = "3";
            openActivity(11);
        } else if (itemId == R.id.mate4) {
            nivelMates = "4";
            openActivity(11);
        } else if (itemId == R.id.metodo) {
            switch (ConfiguracionAplicacion.getAjustes().ajustes.metodo) {
                case "1":
                    ConfiguracionAplicacion.getAjustes().ajustes.metodo = "2";
                    break;
                case "2":
                    ConfiguracionAplicacion.getAjustes().ajustes.metodo = "1";
                    break;
                default: break;
            }
            new ConfigSaveTask(this).execute(7);
        } else if (itemId == R.id.metodocasilla) {
            metodoCasillaDialog.show();
        } else if (itemId == R.id.cronometro) {
            ConfiguracionAplicacion.getAjustes().ajustes.cronometro = !ConfiguracionAplicacion.getAjustes().ajustes.cronometro;
            new ConfigSaveTask(this).execute(2);
        } else if (itemId == R.id.ocultar) {
            ConfiguracionAplicacion.getAjustes().ajustes.ocultar = !ConfiguracionAplicacion.getAjustes().ajustes.ocultar;
            new ConfigSaveTask(this).execute(5);
        }
    }

    /**
     * Cancels the countdown first when the timer setting is on, so onFinish cannot fire after
     * leaving. Codes 1 to 16 each choose a target screen, and code 8 opens this same class again.
     */
    public final void openActivity(int i){

        if(ConfiguracionAplicacion.getAjustes().ajustes.cronometro)
            timer.cancel();
        Intent k = new Intent();

        // Case 11 is the only one that adds an extra. Every other case sets just the target class.
        switch (i){
            case 1:
                k = new Intent(getApplicationContext(), SplashScreenActivity.class);
                break;
            case 2:
                k = new Intent(getApplicationContext(), DashboardActivity.class);
                break;
            case 3:
                k = new Intent(getApplicationContext(), EstudiarActivity.class);
                break;
            case 4:
                k = new Intent(getApplicationContext(), DimeColorActivity.class);
                break;
            case 5:
                k = new Intent(getApplicationContext(), DimePosicionActivity.class);
                break;
            case 6:
                k = new Intent(getApplicationContext(), DimeMovimientoActivity.class);
                break;
            case 7:
                k = new Intent(getApplicationContext(), MemorizaPosicionActivity.class);
                break;
            case 8:
                k = new Intent(getApplicationContext(), MateActivity.class);
                break;
            case 9:
                k = new Intent(getApplicationContext(), PracticarActivity.class);
                break;
            case 10:
                k = new Intent(getApplicationContext(), MatesActivity.class);
                break;
            case 11:
                k = new Intent(getApplicationContext(), PracticarMatesActivity.class);
                k.putExtra("nivelMates", nivelMates);
                break;
            case 12:
                k = new Intent(getApplicationContext(), ConoceActivity.class);
                break;
            case 13:
                k = new Intent(getApplicationContext(), AlarmaActivity.class);
                break;
            case 14:
                k = new Intent(getApplicationContext(), TableroActivity.class);
                break;
            case 15:
                k = new Intent(getApplicationContext(), LogrosActivity.class);
                break;
            case 16:
                k = new Intent(getApplicationContext(), OpinaActivity.class);
                break;
        }

        // FLAG_ACTIVITY_NEW_TASK is needed because the Intent is started from the application
        // context, not from an activity. Together with FLAG_ACTIVITY_CLEAR_TASK it removes the
        // current task, so the target becomes its only activity and the back key cannot return
        // here.
        k.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        k.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        getApplicationContext().startActivity(k);
        // Sets the slide animations used for this transition away from the current screen.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    // Picks one of seven random positions for the current mode and level, shows it and stores its solution
    public final void nuevoEjercicio(){

        // Cancels any running countdown first, so the start at the end of this method gives the
        // new position the full 298.8 seconds instead of what was left.
        if(ConfiguracionAplicacion.getAjustes().getPartida().isCronometro())
            timer.cancel();

        // r.nextInt(7) returns 0 to 6, so adding 1 gives 1 to 7 and each of the seven cases in
        // every level switch is equally likely. The default branches of those inner switches are
        // never reached by the draw.
        Random r = new SecureRandom();

        // Mode and level come from getPartida(): mode "1" reads getNivelModo1, mode "2" reads
        // getNivelModo2, and each defines levels 1 to 6. Any other mode or level leaves
        // ejercicioText and solucion as they were, so solucion is still null on a first call. The
        // input is still cleared and the prompt still shown.
        switch (ConfiguracionAplicacion.getAjustes().getPartida().getModo()){
            case "1":
                // Mode "1" levels are related. Level 1 uses small positions on files a to d and
                // ranks 1 to 4. Levels 2, 3 and 4 are its mirror images, level 5 is the same set
                // shifted, and level 6 has larger positions with pawns. Each mirrored case keeps
                // the case number of its level 1 original.
                switch (ConfiguracionAplicacion.getAjustes().getPartida().getNivelModo1()){
                    case 1:
                        switch (r.nextInt(7)+1){
                            case 1:
                                // Each listing has the same shape: the txtJueganBG or txtJueganNG
                                // string, a blank line, txtPiezasB followed by one "piece:
                                // squares" entry per piece type, a blank line, then txtPiezasN and
                                // its entries. Plural piece strings such as pzAlfiles list several
                                // squares separated by commas.
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": a2\n" + getString(R.string.pzTorre) + ": a4\n"
                                        + getString(R.string.pzCaballo) + ": b2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": c3\n" + getString(R.string.pzTorre) + ": d2\n");
                                // solucion joins the short piece string spzTorre with the target
                                // square, so the answer is that string followed by "c4". Any
                                // change to the square in the listing needs the matching change
                                // here.
                                solucion = getString(R.string.spzTorre) + "c4";
                                break;
                            case 2:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": c4\n" + getString(R.string.pzDama) + ": d1\n"
                                        + getString(R.string.pzAlfil) + ": d4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": a3\n" + getString(R.string.pzAlfil) + ": a4\n");
                                solucion = getString(R.string.spzDama) + "a1";
                                break;
                            case 3:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": c1\n" + getString(R.string.pzTorre) + ": a4\n"
                                        + getString(R.string.pzAlfiles) + ": a1, d3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": b3\n");
                                solucion = getString(R.string.spzAlfil) + "c2";
                                break;
                            case 4:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": d2\n" + getString(R.string.pzDama) + ": b1\n"
                                        + getString(R.string.pzCaballos) + ": a2, b3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": c4\n");
                                solucion = getString(R.string.spzDama) + "d3";
                                break;
                            case 5:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": d2\n" + getString(R.string.pzRey) + ": d1\n"
                                        + getString(R.string.pzDama) + ": a1\n" + getString(R.string.pzCaballo) + ": b3\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": d3\n");
                                solucion = getString(R.string.spzDama) + "d4";
                                break;
                            case 6:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": b2\n" + getString(R.string.pzRey) + ": a1\n"
                                        + getString(R.string.pzTorre) + ": a2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": c4\n" + getString(R.string.pzTorre) + ": d4\n");
                                solucion = getString(R.string.spzTorre) + "d1";
                                break;
                            case 7:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": a4\n" + getString(R.string.pzDama) + ": b2\n"
                                        + getString(R.string.pzAlfiles) + ": a1, d1\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": d3\n" + getString(R.string.pzCaballo) + ": d4\n");
                                // A capture puts an uppercase "X" between the piece string and the
                                // square, giving spzDama + "Xd4" in this case.
                                solucion = getString(R.string.spzDama) + "Xd4";
                                break;
                            default: break;
                        }
                        break;
                    // Level 2 mirrors level 1 across the middle files: a↔h, b↔g, c↔f and d↔e, with
                    // ranks unchanged. For example, case 1's a2, a4, b2 / c3, d2 with answer c4
                    // becomes h2, h4, g2 / f3, e2 with answer f4.
                    case 2:
                        switch (r.nextInt(7)+1){
                            case 1:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": h2\n" + getString(R.string.pzTorre) + ": h4\n"
                                        + getString(R.string.pzCaballo) + ": g2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": f3\n" + getString(R.string.pzTorre) + ": e2\n");
                                solucion = getString(R.string.spzTorre) + "f4";
                                break;
                            case 2:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": f4\n" + getString(R.string.pzDama) + ": e1\n"
                                        + getString(R.string.pzAlfil) + ": e4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": h3\n" + getString(R.string.pzAlfil) + ": h4\n");
                                solucion = getString(R.string.spzDama) + "h1";
                                break;
                            case 3:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": f1\n" + getString(R.string.pzTorre) + ": h4\n"
                                        + getString(R.string.pzAlfiles) + ": h1, e3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": g3\n");
                                solucion = getString(R.string.spzAlfil) + "f2";
                                break;
                            case 4:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": e2\n" + getString(R.string.pzDama) + ": g1\n"
                                        + getString(R.string.pzCaballos) + ": h2, g3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": f4\n");
                                solucion = getString(R.string.spzDama) + "e3";
                                break;
                            case 5:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": e2\n" + getString(R.string.pzRey) + ": e1\n"
                                        + getString(R.string.pzDama) + ": h1\n" + getString(R.string.pzCaballo) + ": g3\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": e3\n");
                                solucion = getString(R.string.spzDama) + "e4";
                                break;
                            case 6:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": g2\n" + getString(R.string.pzRey) + ": h1\n"
                                        + getString(R.string.pzTorre) + ": h2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": f4\n" + getString(R.string.pzTorre) + ": e4\n");
                                solucion = getString(R.string.spzTorre) + "e1";
                                break;
                            case 7:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": h4\n" + getString(R.string.pzDama) + ": g2\n"
                                        + getString(R.string.pzAlfiles) + ": h1, e1\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": e3\n" + getString(R.string.pzCaballo) + ": e4\n");
                                solucion = getString(R.string.spzDama) + "Xe4";
                                break;
                            default: break;
                        }
                        break;
                    // Level 3 mirrors level 1 across the middle ranks: 1↔8, 2↔7, 3↔6 and 4↔5, with
                    // files unchanged. Case 1's a2 and a4 become a7 and a5, and the answer c4
                    // becomes c5.
                    case 3:
                        switch (r.nextInt(7)+1){
                            case 1:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": a7\n" + getString(R.string.pzTorre) + ": a5\n"
                                        + getString(R.string.pzCaballo) + ": b7\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": c6\n" + getString(R.string.pzTorre) + ": d7\n");
                                solucion = getString(R.string.spzTorre) + "c5";
                                break;
                            case 2:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": c5\n" + getString(R.string.pzDama) + ": d8\n"
                                        + getString(R.string.pzAlfil) + ": d5\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": a6\n" + getString(R.string.pzAlfil) + ": a5\n");
                                solucion = getString(R.string.spzDama) + "a8";
                                break;
                            case 3:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": c8\n" + getString(R.string.pzTorre) + ": a5\n"
                                        + getString(R.string.pzAlfiles) + ": a8, d6\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": b6\n");
                                solucion = getString(R.string.spzAlfil) + "c7";
                                break;
                            case 4:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": d7\n" + getString(R.string.pzDama) + ": b8\n"
                                        + getString(R.string.pzCaballos) + ": a7, b6\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": c5\n");
                                solucion = getString(R.string.spzDama) + "d6";
                                break;
                            case 5:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": d7\n" + getString(R.string.pzRey) + ": d8\n"
                                        + getString(R.string.pzDama) + ": a8\n" + getString(R.string.pzCaballo) + ": b6\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": d6\n");
                                solucion = getString(R.string.spzDama) + "d5";
                                break;
                            case 6:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": b7\n" + getString(R.string.pzRey) + ": a8\n"
                                        + getString(R.string.pzTorre) + ": a7\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": c5\n" + getString(R.string.pzTorre) + ": d5\n");
                                solucion = getString(R.string.spzTorre) + "d8";
                                break;
                            case 7:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": a5\n" + getString(R.string.pzDama) + ": b7\n"
                                        + getString(R.string.pzAlfiles) + ": a8, d8\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": d6\n" + getString(R.string.pzCaballo) + ": d5\n");
                                solucion = getString(R.string.spzDama) + "Xd5";
                                break;
                            default: break;
                        }
                        break;
                    // Level 4 applies both mirrors to level 1, flipping file and rank together.
                    // Case 1's a2 becomes h7 and the answer c4 becomes f5. Case 6's rook answer d1
                    // becomes e8.
                    case 4:
                        switch (r.nextInt(7)+1){
                            case 1:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": h7\n" + getString(R.string.pzTorre) + ": h5\n"
                                        + getString(R.string.pzCaballo) + ": g7\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": f6\n" + getString(R.string.pzTorre) + ": e7\n");
                                solucion = getString(R.string.spzTorre) + "f5";
                                break;
                            case 2:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": f5\n" + getString(R.string.pzDama) + ": e8\n"
                                        + getString(R.string.pzAlfil) + ": e5\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": h6\n" + getString(R.string.pzAlfil) + ": h5\n");
                                solucion = getString(R.string.spzDama) + "h8";
                                break;
                            case 3:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": f8\n" + getString(R.string.pzTorre) + ": h5\n"
                                        + getString(R.string.pzAlfiles) + ": h8, e6\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": g6\n");
                                solucion = getString(R.string.spzAlfil) + "f7";
                                break;
                            case 4:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": e7\n" + getString(R.string.pzDama) + ": g8\n"
                                        + getString(R.string.pzCaballos) + ": h7, g6\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": f5\n");
                                solucion = getString(R.string.spzDama) + "e6";
                                break;
                            case 5:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": e7\n" + getString(R.string.pzRey) + ": e8\n"
                                        + getString(R.string.pzDama) + ": h8\n" + getString(R.string.pzCaballo) + ": g6\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": e6\n");
                                solucion = getString(R.string.spzDama) + "e5";
                                break;
                            case 6:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": g7\n" + getString(R.string.pzRey) + ": h8\n"
                                        + getString(R.string.pzTorre) + ": h7\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": f5\n" + getString(R.string.pzTorre) + ": e5\n");
                                solucion = getString(R.string.spzTorre) + "e8";
                                break;
                            case 7:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": h5\n" + getString(R.string.pzDama) + ": g7\n"
                                        + getString(R.string.pzAlfiles) + ": h8, e8\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": e6\n" + getString(R.string.pzCaballo) + ": e5\n");
                                solucion = getString(R.string.spzDama) + "Xe5";
                                break;
                            default: break;
                        }
                        break;
                    // Level 5 moves every square of level 1 two files right and two ranks up. Case
                    // 1's a2, a4, b2 / c3, d2 with answer c4 becomes c4, c6, d4 / e5, f4 with
                    // answer e6, and case 2's answer a1 becomes c3.
                    case 5:
                        switch (r.nextInt(7)+1){
                            case 1:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": c4\n" + getString(R.string.pzTorre) + ": c6\n"
                                        + getString(R.string.pzCaballo) + ": d4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": e5\n" + getString(R.string.pzTorre) + ": f4\n");
                                solucion = getString(R.string.spzTorre) + "e6";
                                break;
                            case 2:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": e6\n" + getString(R.string.pzDama) + ": f3\n"
                                        + getString(R.string.pzAlfil) + ": f6\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": c5\n" + getString(R.string.pzAlfil) + ": c6\n");
                                solucion = getString(R.string.spzDama) + "c3";
                                break;
                            case 3:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": e3\n" + getString(R.string.pzTorre) + ": c6\n"
                                        + getString(R.string.pzAlfiles) + ": c3, f5\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": d5\n");
                                solucion = getString(R.string.spzAlfil) + "e4";
                                break;
                            case 4:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": f4\n" + getString(R.string.pzDama) + ": d3\n"
                                        + getString(R.string.pzCaballos) + ": c4, d5\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": e6\n");
                                solucion = getString(R.string.spzDama) + "f5";
                                break;
                            case 5:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": f4\n" + getString(R.string.pzRey) + ": f3\n"
                                        + getString(R.string.pzDama) + ": c3\n" + getString(R.string.pzCaballo) + ": d5\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": f5\n");
                                solucion = getString(R.string.spzDama) + "f6";
                                break;
                            case 6:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": d4\n" + getString(R.string.pzRey) + ": c3\n"
                                        + getString(R.string.pzTorre) + ": c4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": e6\n" + getString(R.string.pzTorre) + ": f6\n");
                                solucion = getString(R.string.spzTorre) + "f3";
                                break;
                            case 7:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": c6\n" + getString(R.string.pzDama) + ": d4\n"
                                        + getString(R.string.pzAlfiles) + ": c3, f3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": f5\n" + getString(R.string.pzCaballo) + ": f6\n");
                                solucion = getString(R.string.spzDama) + "Xf6";
                                break;
                            default: break;
                        }
                        break;
                    // Level 6 lists full positions with several pawns per side, and cases 3 and 4
                    // use txtJueganNG as the side-to-move line. These seven positions appear
                    // again, unchanged, as mode "2" level 6.
                    case 6:
                        switch (r.nextInt(7)+1){
                            case 1:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": a3, b2, e4, g2, h2\n" + getString(R.string.pzRey) + ": h1\n"
                                        + getString(R.string.pzDama) + ": b3\n" + getString(R.string.pzTorre) + ": d1\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": a7, c5, c7, g7, h7\n" + getString(R.string.pzRey) + ": g8\n"
                                        + getString(R.string.pzDama) + ": b6\n" + getString(R.string.pzTorre) + ": f7\n");
                                solucion = getString(R.string.spzTorre) + "d8";
                                break;
                            case 2:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": a2, b2, c2\n" + getString(R.string.pzRey) + ": c1\n"
                                        + getString(R.string.pzTorre) + ": h1\n" + getString(R.string.pzCaballo) + ": e5\n"
                                        + getString(R.string.pzAlfil) + ": b3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": a7, g7, h7\n" + getString(R.string.pzRey) + ": h8\n"
                                        + getString(R.string.pzTorre) + ": a8\n" + getString(R.string.pzCaballo) + ": b8\n"
                                        + getString(R.string.pzAlfil) + ": c8\n");
                                solucion = getString(R.string.spzCaballo) + "g6";
                                break;
                            case 3:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": b2, c5, e3, f4, g3\n" + getString(R.string.pzRey) + ": f3\n"
                                        + getString(R.string.pzDama) + ": b5\n" + getString(R.string.pzTorres) + ": a1, g2\n"
                                        + getString(R.string.pzAlfil) + ": e4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": b7, c4, g7\n" + getString(R.string.pzRey) + ": c7\n"
                                        + getString(R.string.pzDama) + ": f7\n" + getString(R.string.pzTorres) + ": d8, h3\n"
                                        + getString(R.string.pzCaballo) + ": d3\n");
                                solucion = getString(R.string.spzDama) + "h5";
                                break;
                            case 4:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": a2, e3, g2, h2\n" + getString(R.string.pzRey) + ": c1\n"
                                        + getString(R.string.pzTorres) + ": f1, f4\n" + getString(R.string.pzAlfil) + ": d2\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": a4, c7, f7, g7, h7\n" + getString(R.string.pzRey) + ": f8\n"
                                        + getString(R.string.pzTorres) + ": b8, e8\n" + getString(R.string.pzAlfil) + ": e4\n");
                                solucion = getString(R.string.spzTorre) + "b1";
                                break;
                            case 5:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": a2, b2, c2, f2, g5, h5\n" + getString(R.string.pzRey) + ": c1\n"
                                        + getString(R.string.pzDama) + ": d2\n" + getString(R.string.pzTorres) + ": d1, g1\n"
                                        + getString(R.string.pzCaballo) + ": c3\n" + getString(R.string.pzAlfil) + ": d3\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": c7, f7, g6, h7\n" + getString(R.string.pzRey) + ": g7\n"
                                        + getString(R.string.pzDama) + ": d8\n" + getString(R.string.pzTorres) + ": f8, g8\n"
                                        + getString(R.string.pzCaballo) + ": h8\n" + getString(R.string.pzAlfil) + ": e6\n");
                                // A pawn move has no piece prefix, so the answer here is only the
                                // target square "h6".
                                solucion = "h6";
                                break;
                            case 6:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": a2, b2, c2, f2, g2, h2\n" + getString(R.string.pzRey) + ": g1\n"
                                        + getString(R.string.pzDama) + ": e2\n" + getString(R.string.pzTorres) + ": a1, f1\n"
                                        + getString(R.string.pzCaballos) + ": c3, f3\n" + getString(R.string.pzAlfil) + ": c4\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": a7, b7, c7, d6, g7, h7\n" + getString(R.string.pzRey) + ": d7\n"
                                        + getString(R.string.pzDama) + ": d8\n" + getString(R.string.pzTorres) + ": a8, h8\n"
                                        + getString(R.string.pzCaballo) + ": c6\n" + getString(R.string.pzAlfil) + ": f8\n");
                                solucion = getString(R.string.spzDama) + "e6";
                                break;
                            case 7:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": b4, e3, f2, h4\n" + getString(R.string.pzRey) + ": g2\n"
                                        + getString(R.string.pzTorre) + ": a2\n" + getString(R.string.pzCaballo) + ": a6\n"
                                        + getString(R.string.pzAlfil) + ": h2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": b6, g4, h5\n" + getString(R.string.pzRey) + ": a7\n"
                                        + getString(R.string.pzTorres) + ": f3, f8\n" + getString(R.string.pzAlfil) + ": e4\n");
                                solucion = getString(R.string.spzCaballo) + "c5";
                                break;
                            default: break;
                        }
                        break;
                    default: break;
                }
                break;
            // Mode "2" has its own level 1 and levels 3 to 5. Its level 2 repeats mode "1" level 1
            // and its level 6 repeats mode "1" level 6, case by case. A change to a shared
            // position therefore has to be made in both places.
            case "2":
                switch (ConfiguracionAplicacion.getAjustes().getPartida().getNivelModo2()){
                    // Level 1 positions give the txtPiezasN side only a king. Cases 1 and 5 share
                    // the answer with spzTorre + "a1" from different rook squares.
                    case 1:
                        switch (r.nextInt(7)+1){
                            case 1:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": b3\n" + getString(R.string.pzTorre) + ": a3\n"
                                        + getString(R.string.pzAlfil) + ": c3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": b1\n");
                                solucion = getString(R.string.spzTorre) + "a1";
                                break;
                            case 2:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": b3\n" + getString(R.string.pzCaballo) + ": a3\n"
                                        + getString(R.string.pzAlfil) + ": a2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": a1\n");
                                solucion = getString(R.string.spzCaballo) + "c2";
                                break;
                            case 3:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": c3\n" + getString(R.string.pzTorres) + ": b3, c2\n"
                                        + getString(R.string.pzCaballo) + ": A3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": a1\n");
                                solucion = getString(R.string.spzTorre) + "b1";
                                break;
                            case 4:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": c3\n" + getString(R.string.pzDama) + ": c1\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": a2\n");
                                solucion = getString(R.string.spzDama) + "b2";
                                break;
                            case 5:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": b3\n" + getString(R.string.pzTorre) + ": a2\n"
                                        + getString(R.string.pzAlfil) + ": c3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": c1\n");
                                solucion = getString(R.string.spzTorre) + "a1";
                                break;
                            case 6:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": b3\n" + getString(R.string.pzCaballo) + ": c2\n"
                                        + getString(R.string.pzAlfil) + ": b2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": b1\n");
                                solucion = getString(R.string.spzCaballo) + "a3";
                                break;
                            case 7:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": b2\n" + getString(R.string.pzRey) + ": b3\n"
                                        + getString(R.string.pzTorre) + ": c3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": a1\n");
                                solucion = getString(R.string.spzTorre) + "c1";
                                break;
                            default: break;
                        }
                        break;
                    // Same seven positions and answers as mode "1" level 1, in the same case
                    // order.
                    case 2:
                        switch (r.nextInt(7)+1){
                            case 1:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": a2\n" + getString(R.string.pzTorre) + ": a4\n"
                                        + getString(R.string.pzCaballo) + ": b2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": c3\n" + getString(R.string.pzTorre) + ": d2\n");
                                solucion = getString(R.string.spzTorre) + "c4";
                                break;
                            case 2:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": c4\n" + getString(R.string.pzDama) + ": d1\n"
                                        + getString(R.string.pzAlfil) + ": d4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": a3\n" + getString(R.string.pzAlfil) + ": a4\n");
                                solucion = getString(R.string.spzDama) + "a1";
                                break;
                            case 3:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": c1\n" + getString(R.string.pzTorre) + ": a4\n"
                                        + getString(R.string.pzAlfiles) + ": a1, d3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": b3\n");
                                solucion = getString(R.string.spzAlfil) + "c2";
                                break;
                            case 4:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": d2\n" + getString(R.string.pzDama) + ": b1\n"
                                        + getString(R.string.pzCaballos) + ": a2, b3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": c4\n");
                                solucion = getString(R.string.spzDama) + "d3";
                                break;
                            case 5:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": d2\n" + getString(R.string.pzRey) + ": d1\n"
                                        + getString(R.string.pzDama) + ": a1\n" + getString(R.string.pzCaballo) + ": b3\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": d3\n");
                                solucion = getString(R.string.spzDama) + "d4";
                                break;
                            case 6:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": b2\n" + getString(R.string.pzRey) + ": a1\n"
                                        + getString(R.string.pzTorre) + ": a2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": c4\n" + getString(R.string.pzTorre) + ": d4\n");
                                solucion = getString(R.string.spzTorre) + "d1";
                                break;
                            case 7:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": a4\n" + getString(R.string.pzDama) + ": b2\n"
                                        + getString(R.string.pzAlfiles) + ": a1, d1\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": d3\n" + getString(R.string.pzCaballo) + ": d4\n");
                                solucion = getString(R.string.spzDama) + "Xd4";
                                break;
                            default: break;
                        }
                        break;
                    // Level 3 mostly uses txtJueganNG and includes pawn promotions and a bare pawn
                    // move, so its answers take several different shapes.
                    case 3:
                        switch (r.nextInt(7)+1){
                            case 1:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": b3\n" + getString(R.string.pzTorre) + ": a1\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": b2, b4\n" + getString(R.string.pzRey) + ": b5\n"
                                        + getString(R.string.pzDama) + ": e2\n");
                                // A pawn capture with promotion uses a lowercase "x" after the
                                // file of origin and "=" before the promoted piece string. That
                                // differs from the uppercase "X" used for piece captures, so the
                                // exact text here decides what matches.
                                solucion = "bxa1=" + getString(R.string.spzCaballo);
                                break;
                            case 2:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": c2\n" + getString(R.string.pzPeones) + ": b2, c3\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeon) + ": d2\n" + getString(R.string.pzRey) + ": a4\n"
                                        + getString(R.string.pzTorre) + ": d5\n");
                                // A promotion without a capture is the target square, "=", then
                                // the piece string.
                                solucion = "d1=" + getString(R.string.spzDama);
                                break;
                            case 3:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": b1\n" + getString(R.string.pzTorre) + ": c1\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeon) + ": a3\n" + getString(R.string.pzRey) + ": e4\n"
                                        + getString(R.string.pzCaballo) + ": b4\n" + getString(R.string.pzAlfil) + ": e5\n");
                                // A plain pawn move, written as the square alone, the same as in
                                // level 6.
                                solucion = "a2";
                                break;
                            case 4:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": c1\n" + getString(R.string.pzDama) + ": b1\n"
                                        + getString(R.string.pzCaballo) + ": d1\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": e5\n" + getString(R.string.pzTorre) + ": a2\n"
                                        + getString(R.string.pzCaballo) + ": c3\n");
                                solucion = getString(R.string.spzCaballo) + "e2";
                                break;
                            case 5:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": b2\n" + getString(R.string.pzDama) + ": c3\n"
                                        + getString(R.string.pzAlfil) + ": c1\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": e2\n" + getString(R.string.pzDama) + ": a5\n"
                                        + getString(R.string.pzAlfil) + ": d5\n");
                                solucion = getString(R.string.spzDama) + "a2";
                                break;
                            case 6:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": d1\n" + getString(R.string.pzCaballos) + ": c2, d2\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": c5\n" + getString(R.string.pzCaballos) + ": a4, d3\n");
                                solucion = getString(R.string.spzCaballo) + "c3";
                                break;
                            case 7:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": a1\n" + getString(R.string.pzDama) + ": a5\n"
                                        + getString(R.string.pzCaballos) + ": c4, e4\n" + getString(R.string.pzAlfil) + ": d1\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": d3\n");
                                solucion = getString(R.string.spzDama) + "d5";
                                break;
                            default: break;
                        }
                        break;
                    // Level 4 mixes both side-to-move lines, piece captures with "X" (case 1),
                    // promotion without capture (cases 3 and 6) and a bare pawn move (case 5).
                    case 4:
                        switch (r.nextInt(7)+1){
                            case 1:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": c2\n" + getString(R.string.pzRey) + ": c1\n"
                                        + getString(R.string.pzTorre) + ": d1\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeon) + ": d3\n" + getString(R.string.pzRey) + ": f6\n"
                                        + getString(R.string.pzTorres) + ": b6, f2\n");
                                solucion = getString(R.string.spzTorre) + "Xc2";
                                break;
                            case 2:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": d2\n" + getString(R.string.pzRey) + ": d1\n"
                                        + getString(R.string.pzCaballo) + ": c2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": f6\n" + getString(R.string.pzTorre) + ": e6\n"
                                        + getString(R.string.pzCaballo) + ": d3\n" + getString(R.string.pzAlfil) + ": a4\n");
                                solucion = getString(R.string.spzTorre) + "e1";
                                break;
                            case 3:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": c2\n" + getString(R.string.pzCaballo) + ": d1\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": a2, b2, e2\n" + getString(R.string.pzRey) + ": c4\n"
                                        + getString(R.string.pzTorre) + ": f2\n");
                                solucion = "e1=" + getString(R.string.spzCaballo);
                                break;
                            case 4:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": e2\n" + getString(R.string.pzDama) + ": d1\n"
                                        + getString(R.string.pzTorres) + ": a6, f5\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": b4, c5\n" + getString(R.string.pzRey) + ": b5\n");
                                solucion = getString(R.string.spzDama) + "d3";
                                break;
                            case 5:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": e4\n" + getString(R.string.pzRey) + ": f1\n"
                                        + getString(R.string.pzTorre) + ": c1\n" + getString(R.string.pzCaballo) + ": c3\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": b5, d4\n" + getString(R.string.pzRey) + ": c5\n"
                                        + getString(R.string.pzTorre) + ": d6\n");
                                solucion = "a4";
                                break;
                            case 6:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": a3, b6\n" + getString(R.string.pzRey) + ": a2\n"
                                        + getString(R.string.pzAlfil) + ": b1\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeon) + ": c2\n" + getString(R.string.pzRey) + ": e3\n"
                                        + getString(R.string.pzAlfil) + ": e5\n");
                                solucion = "c1=" + getString(R.string.spzCaballo);
                                break;
                            case 7:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": e2\n" + getString(R.string.pzRey) + ": d1\n"
                                        + getString(R.string.pzDama) + ": f4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": c3, d2\n" + getString(R.string.pzRey) + ": a5\n"
                                        + getString(R.string.pzDama) + ": d5\n");
                                solucion = getString(R.string.spzDama) + "b3";
                                break;
                            default: break;
                        }
                        break;
                    // Level 5 uses the longest mode "2" listings before level 6, with answers that
                    // include a bishop move, a pawn capture with promotion and two captures with
                    // "X".
                    case 5:
                        switch (r.nextInt(7)+1){
                            case 1:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": e3, f4\n" + getString(R.string.pzRey) + ": f3\n"
                                        + getString(R.string.pzTorre) + ": b5\n" + getString(R.string.pzAlfil) + ": g2\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeon) + ": d5\n" + getString(R.string.pzRey) + ": e7\n"
                                        + getString(R.string.pzCaballo) + ": e4\n" + getString(R.string.pzAlfil) + ": f7\n");
                                solucion = getString(R.string.spzAlfil) + "h5";
                                break;
                            case 2:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": d2, e3\n" + getString(R.string.pzRey) + ": d3\n"
                                        + getString(R.string.pzDama) + ": g5\n" + getString(R.string.pzCaballos) + ": c4, e2\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeon) + ": d6\n" + getString(R.string.pzRey) + ": d7\n"
                                        + getString(R.string.pzDama) + ": b8\n" + getString(R.string.pzCaballo) + ": e7\n"
                                        + getString(R.string.pzAlfil) + ": h8\n");
                                solucion = getString(R.string.spzDama) + "b1";
                                break;
                            case 3:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": c3\n" + getString(R.string.pzRey) + ": c2\n"
                                        + getString(R.string.pzTorre) + ": b1\n" + getString(R.string.pzCaballo) + ": c1\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": b2, d2\n" + getString(R.string.pzRey) + ": c5\n"
                                        + getString(R.string.pzTorres) + ": d7, g2\n" + getString(R.string.pzCaballo) + ": d1\n");
                                // Pawn capture with promotion in the same form as level 3: origin
                                // file, lowercase "x", square, "=", piece string.
                                solucion = "dxc1=" + getString(R.string.spzCaballo);
                                break;
                            case 4:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": e2\n" + getString(R.string.pzRey) + ": g1\n"
                                        + getString(R.string.pzDama) + ": a1\n" + getString(R.string.pzTorre) + ": d1\n"
                                        + getString(R.string.pzCaballo) + ": d4\n" + getString(R.string.pzAlfil) + ": f7\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": e4, f5, e6\n" + getString(R.string.pzRey) + ": e5\n");
                                solucion = getString(R.string.spzCaballo) + "Xe6";
                                break;
                            case 5:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeon) + ": b2\n" + getString(R.string.pzRey) + ": c1\n"
                                        + getString(R.string.pzTorres) + ": b1, d1\n" + getString(R.string.pzCaballo) + ": c2\n"
                                        + getString(R.string.pzAlfil) + ": d2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzRey) + ": f7\n" + getString(R.string.pzDama) + ": d5\n"
                                        + getString(R.string.pzTorres) + ": d7, f1\n");
                                solucion = getString(R.string.spzDama) + "Xd2";
                                break;
                            case 6:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": a4, b3\n" + getString(R.string.pzRey) + ": c1\n"
                                        + getString(R.string.pzDama) + ": g1\n" + getString(R.string.pzTorre) + ": g7\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": c4, d5\n" + getString(R.string.pzRey) + ": d6\n"
                                        + getString(R.string.pzTorre) + ": e2\n" + getString(R.string.pzCaballo) + ": c2\n"
                                        + getString(R.string.pzAlfiles) + ": d3, e5\n");
                                solucion = getString(R.string.spzDama) + "b6";
                                break;
                            case 7:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzRey) + ": f1\n" + getString(R.string.pzDama) + ": b6\n"
                                        + getString(R.string.pzCaballo) + ": f6\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": a5, b4, e5, g5\n" + getString(R.string.pzRey) + ": F4\n");
                                solucion = getString(R.string.spzDama) + "f2";
                                break;
                            default: break;
                        }
                        break;
                    // Same seven positions and answers as mode "1" level 6, in the same case
                    // order.
                    case 6:
                        switch (r.nextInt(7)+1){
                            case 1:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": a3, b2, e4, g2, h2\n" + getString(R.string.pzRey) + ": h1\n"
                                        + getString(R.string.pzDama) + ": b3\n" + getString(R.string.pzTorre) + ": d1\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": a7, c5, c7, g7, h7\n" + getString(R.string.pzRey) + ": g8\n"
                                        + getString(R.string.pzDama) + ": b6\n" + getString(R.string.pzTorre) + ": f7\n");
                                solucion = getString(R.string.spzTorre) + "d8";
                                break;
                            case 2:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": a2, b2, c2\n" + getString(R.string.pzRey) + ": c1\n"
                                        + getString(R.string.pzTorre) + ": h1\n" + getString(R.string.pzCaballo) + ": e5\n"
                                        + getString(R.string.pzAlfil) + ": b3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": a7, g7, h7\n" + getString(R.string.pzRey) + ": h8\n"
                                        + getString(R.string.pzTorre) + ": a8\n" + getString(R.string.pzCaballo) + ": b8\n"
                                        + getString(R.string.pzAlfil) + ": c8\n");
                                solucion = getString(R.string.spzCaballo) + "g6";
                                break;
                            case 3:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": b2, c5, e3, f4, g3\n" + getString(R.string.pzRey) + ": f3\n"
                                        + getString(R.string.pzDama) + ": b5\n" + getString(R.string.pzTorres) + ": a1, g2\n"
                                        + getString(R.string.pzAlfil) + ": e4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": b7, c4, g7\n" + getString(R.string.pzRey) + ": c7\n"
                                        + getString(R.string.pzDama) + ": f7\n" + getString(R.string.pzTorres) + ": d8, h3\n"
                                        + getString(R.string.pzCaballo) + ": d3\n");
                                solucion = getString(R.string.spzDama) + "h5";
                                break;
                            case 4:
                                ejercicioText.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": a2, e3, g2, h2\n" + getString(R.string.pzRey) + ": c1\n"
                                        + getString(R.string.pzTorres) + ": f1, f4\n" + getString(R.string.pzAlfil) + ": d2\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": a4, c7, f7, g7, h7\n" + getString(R.string.pzRey) + ": f8\n"
                                        + getString(R.string.pzTorres) + ": b8, e8\n" + getString(R.string.pzAlfil) + ": e4\n");
                                solucion = getString(R.string.spzTorre) + "b1";
                                break;
                            case 5:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": a2, b2, c2, f2, g5, h5\n" + getString(R.string.pzRey) + ": c1\n"
                                        + getString(R.string.pzDama) + ": d2\n" + getString(R.string.pzTorres) + ": d1, g1\n"
                                        + getString(R.string.pzCaballo) + ": c3\n" + getString(R.string.pzAlfil) + ": d3\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": c7, f7, g6, h7\n" + getString(R.string.pzRey) + ": g7\n"
                                        + getString(R.string.pzDama) + ": d8\n" + getString(R.string.pzTorres) + ": f8, g8\n"
                                        + getString(R.string.pzCaballo) + ": h8\n" + getString(R.string.pzAlfil) + ": e6\n");
                                solucion = "h6";
                                break;
                            case 6:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": a2, b2, c2, f2, g2, h2\n" + getString(R.string.pzRey) + ": g1\n"
                                        + getString(R.string.pzDama) + ": e2\n" + getString(R.string.pzTorres) + ": a1, f1\n"
                                        + getString(R.string.pzCaballos) + ": c3, f3\n" + getString(R.string.pzAlfil) + ": c4\n\n"
                                        + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": a7, b7, c7, d6, g7, h7\n" + getString(R.string.pzRey) + ": d7\n"
                                        + getString(R.string.pzDama) + ": d8\n" + getString(R.string.pzTorres) + ": a8, h8\n"
                                        + getString(R.string.pzCaballo) + ": c6\n" + getString(R.string.pzAlfil) + ": f8\n");
                                solucion = getString(R.string.spzDama) + "e6";
                                break;
                            case 7:
                                ejercicioText.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                        + getString(R.string.pzPeones) + ": b4, e3, f2, h4\n" + getString(R.string.pzRey) + ": g2\n"
                                        + getString(R.string.pzTorre) + ": a2\n" + getString(R.string.pzCaballo) + ": a6\n"
                                        + getString(R.string.pzAlfil) + ": h2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                        + getString(R.string.pzPeones) + ": b6, g4, h5\n" + getString(R.string.pzRey) + ": a7\n"
                                        + getString(R.string.pzTorres) + ": f3, f8\n" + getString(R.string.pzAlfil) + ": e4\n");
                                solucion = getString(R.string.spzCaballo) + "c5";
                                break;
                            default: break;
                        }
                        break;
                    default: break;
                }
                break;
            default: break;
        }

        // Scrolls the listing back to the start, clears any previous answer and prompts for a new
        // one with a toast on the application context.
        ejercicioText.bringPointIntoView(0);
        solucionInput.setText("");
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtDigSolucion), Toast.LENGTH_SHORT).show();

        // Starts the countdown again from its full duration for the new position. Because of the
        // cancel at the top of the method, this is a fresh start, not a second running timer.
        if(ConfiguracionAplicacion.getAjustes().getPartida().isCronometro())
            timer.start();
    }

    /**
     * The back key does not simply finish this screen. It goes through openActivity(3), which
     * cancels the timer and clears the task before opening EstudiarActivity.
     */
    @Override public final void onBackPressed() { openActivity(3); }

    /**
     * Checks the shared settings again on return from the background and sends the user to the
     * splash screen (code 1) if they are no longer initialized.
     */
    @Override
    public final void onRestart() {
        super.onRestart();

        if (!ConfiguracionAplicacion.getAjustes().isInicializada())
            openActivity(1);
    }

    /**
     * onStart runs after onCreate and after every onRestart, so this check repeats the ones there.
     * It catches settings lost while the activity was stopped.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if (!ConfiguracionAplicacion.getAjustes().isInicializada())
            openActivity(1);
    }

    // Shows the wrong-answer animation, the sound and the expected solution
    public final void mostrarFallo() {
        // Two toasts are queued: first the expected answer, then the wrong-answer text. The sound
        // and the red overlay start at the same moment.
        gifMal.setVisibility(View.VISIBLE);
        soundPlayer.play(soundPerdio);
        Toast.makeText(getApplicationContext(), solucion, Toast.LENGTH_SHORT).show();
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionMal), Toast.LENGTH_SHORT).show();

        // Handler() binds to the looper of the calling thread, here the main thread. The z_2,
        // built with this activity and 2, runs after 1500 ms.
        Handler handler = new Handler();
        z_2 myRunnable = new z_2(this, 2);
        ConfiguracionAplicacion.getAjustes();
        handler.postDelayed(myRunnable, 1500);
    }

    /**
     * Saves entry 4 of the progress list for the mode given as the only String parameter ("1" or
     * "2"). It also grants achievement index 2 if it is not held yet and either the next square is
     * not 1 or that progreso has reached 5. It returns true only when the achievement was granted
     * by this call.
     */
    public static final class Logro3SaveTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * The weak reference lets the activity be collected while the database work runs.
         * onPostExecute therefore has to check for null and for a finishing or destroyed activity
         * before touching any view.
         */
        public final WeakReference<MateActivity> activityRef;

        public Logro3SaveTask(MateActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // BaseDatos.getInstancia() returns the shared database helper, and every write below
            // goes through the transaction begun on its getDb().
            BaseDatos db = BaseDatos.getInstancia();

            boolean resultado = false;

            // setTransactionSuccessful is reached only if no exception is thrown first.
            // endTransaction in finally then commits or rolls back, and an exception is logged
            // with the tag "MateactAvance".
            try {
                db.getDb().beginTransaction();

                // Any first parameter other than "1" or "2" writes nothing and returns false.
                switch (params[0]){
                    case "1":
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(4), "avance1");
                        // Example: with the achievement not yet held, siguienteCasilla1 = 1 and
                        // progreso 5, the second test passes, so resultado becomes true and the
                        // flag is saved. With progreso 4 and siguienteCasilla1 still 1, nothing is
                        // granted.
                        if (!ConfiguracionAplicacion.getAjustes().logros.get(2).obtenido && (ConfiguracionAplicacion.getAjustes().ajustes.siguienteCasilla1 != 1 || ConfiguracionAplicacion.getAjustes().avance1.get(4).progreso == 5)) {
                            resultado = true;
                            ConfiguracionAplicacion.getAjustes().logros.get(2).obtenido = true;
                            db.guardarLogro(ConfiguracionAplicacion.getAjustes().logros.get(2));
                        }
                        break;
                    case "2":
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(4), "avance2");
                        if (!ConfiguracionAplicacion.getAjustes().logros.get(2).obtenido && (ConfiguracionAplicacion.getAjustes().ajustes.siguienteCasilla2 != 1 || ConfiguracionAplicacion.getAjustes().avance2.get(4).progreso == 5)) {
                            resultado = true;
                            ConfiguracionAplicacion.getAjustes().logros.get(2).obtenido = true;
                            db.guardarLogro(ConfiguracionAplicacion.getAjustes().logros.get(2));
                        }
                        break;
                }

                db.getDb().setTransactionSuccessful();

            } catch (Exception e) {
                Log.e("MateactAvance", e.getMessage());
            } finally {
                db.getDb().endTransaction();
            }
            // false is also returned when an exception ends the work early, so an error never
            // leads to the trophy display.
            return resultado;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            MateActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()
                    || !Boolean.TRUE.equals(result)) return;

            activity.soundPlayer.play(activity.soundTrofeo);
            activity.gifTrofeo.setVisibility(View.VISIBLE);

            Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtSolucionLogro), activity.getResources().getString(R.string.txtLogro3)), Toast.LENGTH_SHORT).show();

            Handler handler = new Handler();
            a2_2 myRunnable = new a2_2(activity);
            ConfiguracionAplicacion.getAjustes();
            handler.postDelayed(myRunnable, 1500);
        }
    }

    /**
     * Saves the settings, resets all five progress entries of the current mode to 0 and saves
     * them, then grants achievement index 3 if it is not held yet. The result is true only when
     * this call granted it, and onPostExecute takes a different path for true and for false.
     */
    public static final class Logro4SaveTask extends AsyncTask<Void, Integer, Boolean> {

        public final WeakReference<MateActivity> activityRef;

        public Logro4SaveTask(MateActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            BaseDatos db = BaseDatos.getInstancia();

            boolean resultado = false;

            try {
                db.getDb().beginTransaction();

                // ajustes is saved inside the same transaction as the progress reset, so if either
                // write throws, both are rolled back together.
                db.guardarAjustes(ConfiguracionAplicacion.getAjustes().ajustes);

                // Indexes 0 to 4 are set to 0 and then saved one by one under "avance1" or
                // "avance2". A mode other than "1" or "2" skips the reset but still checks the
                // achievement.
                switch (ConfiguracionAplicacion.getAjustes().ajustes.modo){
                    case "1":
                        ConfiguracionAplicacion.getAjustes().avance1.get(0).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance1.get(1).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance1.get(2).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance1.get(3).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance1.get(4).progreso = 0;
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(0), "avance1");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(1), "avance1");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(2), "avance1");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(3), "avance1");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(4), "avance1");
                        break;
                    case "2":
                        ConfiguracionAplicacion.getAjustes().avance2.get(0).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance2.get(1).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance2.get(2).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance2.get(3).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance2.get(4).progreso = 0;
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(0), "avance2");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(1), "avance2");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(2), "avance2");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(3), "avance2");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(4), "avance2");
                        break;
                }

                // Example: the first time this task runs with the achievement not held, resultado
                // is true and the flag is saved. Every later run finds it held and returns false.
                if(!ConfiguracionAplicacion.getAjustes().logros.get(3).obtenido) {
                    resultado = true;
                    ConfiguracionAplicacion.getAjustes().logros.get(3).obtenido = true;
                    db.guardarLogro(ConfiguracionAplicacion.getAjustes().logros.get(3));
                }

                db.getDb().setTransactionSuccessful();

            } catch (Exception e) {
                // Logged with the tag "MatesigNivel". resultado keeps whatever value it had when
                // the exception was thrown.
                Log.e("MatesigNivel", e.getMessage());
            } finally {
                db.getDb().endTransaction();
            }
            return resultado;
        }

        @Override
        protected void onPostExecute(Boolean resultado) {
            MateActivity activity = activityRef.get();
            // Nothing is shown once the activity has been collected, is finishing or is destroyed,
            // even though the database work has already been done.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

            // On a new achievement it plays the trophy sound, shows the overlay and toasts
            // txtLogro4, then posts a b2_2 after 1500 ms instead of navigating right away.
            if (Boolean.TRUE.equals(resultado)) {
                activity.soundPlayer.play(activity.soundTrofeo);
                activity.gifTrofeo.setVisibility(View.VISIBLE);

                Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtSolucionLogro), activity.getResources().getString(R.string.txtLogro4)), Toast.LENGTH_SHORT).show();

                Handler handler = new Handler();
                b2_2 myRunnable = new b2_2(activity);
                ConfiguracionAplicacion.getAjustes();
                handler.postDelayed(myRunnable, 1500);
            } else {
                switch (ConfiguracionAplicacion.getAjustes().ajustes.modo){
                    case "1":
                        Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtSiguienteCasillaNivel), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.siguienteCasilla1)), Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtSiguienteCasillaNivel), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.siguienteCasilla2)), Toast.LENGTH_SHORT).show();
                        break;
                }
                activity.openActivity(3);
            }
        }
    }

    /**
     * Saves the shared settings in one transaction, then lets the caller's integer code choose the
     * UI follow-up on the main thread. Code 5 reports ocultar, 7 the method, 2 starts or stops the
     * countdown, 8 makes a new exercise and opens a store page, and 1 reports the mode and leaves
     * the screen.
     */
    public static final class ConfigSaveTask extends AsyncTask<Integer, Integer, Integer> {

        public final WeakReference<MateActivity> activityRef;

        public ConfigSaveTask(MateActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Integer doInBackground(Integer... params) {

            BaseDatos db = BaseDatos.getInstancia();

            try {
                db.getDb().beginTransaction();

                // Only ajustes is written. Progress and achievements are handled by the two Logro
                // tasks.
                db.guardarAjustes(ConfiguracionAplicacion.getAjustes().ajustes);

                db.getDb().setTransactionSuccessful();

            } catch (Exception e) {
                Log.e("MateactConfiguracion", e.getMessage());
            } finally {
                db.getDb().endTransaction();
            }
            // The code is returned whether or not the save succeeded, so the UI reaction runs even
            // after a logged database error.
            return params[0];
        }

        @Override
        protected void onPostExecute(Integer case_) {
            MateActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

            // Stays null for codes with no message of their own and for a method other than "1" or
            // "2", so the final check shows nothing in those cases.
            String toastText = null;

            switch (case_){
                // Example: after handleMenuItem turned ocultar on, execute(5) shows txtsiOcultar,
                // and after turning it off it shows txtnoOcultar.
                case 5:
                    toastText = ConfiguracionAplicacion.getAjustes().ajustes.ocultar ? activity.getResources().getString(R.string.txtsiOcultar) : activity.getResources().getString(R.string.txtnoOcultar);
                    break;
                case 7:
                    // txtMetodo0 is formatted with the name string of the method that is now
                    // active, txtMetodo1 or txtMetodo2.
                    switch (ConfiguracionAplicacion.getAjustes().ajustes.metodo){
                        case "1":
                            toastText = String.format(activity.getResources().getString(R.string.txtMetodo0), activity.getResources().getString(R.string.txtMetodo1));
                            break;
                        case "2":
                            toastText = String.format(activity.getResources().getString(R.string.txtMetodo0), activity.getResources().getString(R.string.txtMetodo2));
                            break;
                    }
                    break;
                case 2:
                    // With the timer on, the countdown starts from its full duration. With it off,
                    // the countdown is cancelled and cronometroText goes back to the text without
                    // seconds, the same text onCreate sets at start.
                    if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro){
                        activity.timer.start();
                        toastText = activity.getResources().getString(R.string.txtsiCronometro);
                    } else {
                        activity.timer.cancel();
                        switch (ConfiguracionAplicacion.getAjustes().ajustes.modo){
                            case "1":
                                activity.cronometroText.setText(String.format(activity.getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casilla1), "5"));
                                break;
                            case "2":
                                activity.cronometroText.setText(String.format(activity.getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casilla2), "5"));
                                break;
                        }
                        toastText = activity.getResources().getString(R.string.txtnoCronometro);
                    }
                    break;
                case 8:
                    // A new exercise is made first, then the store page is opened with an
                    // ACTION_VIEW Intent whose market URI ends in the app_id string. It is started
                    // from the activity, so no new-task flag is needed.
                    activity.nuevoEjercicio();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getResources().getString(R.string.app_id))));
                    break;
                case 1:
                    // Shows the confirmation for the current mode and then leaves for
                    // EstudiarActivity. The return skips the shared toast at the end, which would
                    // have nothing to show anyway.
                    switch (ConfiguracionAplicacion.getAjustes().ajustes.modo){
                        case "1":
                            Toast.makeText(activity, activity.getResources().getString(R.string.txtMetodoCasilla1), Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(activity, activity.getResources().getString(R.string.txtMetodoCasilla2), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    activity.openActivity(3);
                    return;
            }

            // One shared toast for codes 2, 5 and 7. Codes 1 and 8, and any code not handled
            // above, never set toastText.
            if (toastText != null) Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
        }
    }
}
