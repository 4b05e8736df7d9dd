/*
 * Builds a drill screen in which a randomly chosen piece makes a random chain of moves. The start
 * square and the final square are written into the answer fields, and the player fills in the
 * squares in between. onCreate wires the drawer, ad banner, progress bar, sounds, dialogs and a
 * three-minute countdown, then shows and locks answer fields according to the square method ("1"
 * or "2") and the current level held in ConfiguracionAplicacion.getAjustes(), and finally calls
 * newExercise. newExercise fills pieceSquare and moveSquare2..9, which setExerciseText and
 * revealSolution read back, while isReachable checks a single step on the separate auxBoard. The
 * three nested AsyncTask classes save settings, progress and achievements in one database
 * transaction off the main thread, then act on the activity through a weak reference with toasts,
 * trophy feedback or a screen change via openScreen.
 */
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import base.BaseActivity;
import base.TextoBuilder;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import teclado.ChessKeyboard;

import modelo.ChessSquare;
import modelo.PieceType;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import tablero.Board;

import eventos.AdvanceAchievementRunnable;
import eventos.CalificarNoListener;
import eventos.CalificarOkListener;
import eventos.CancelDialogListener;
import eventos.CancelarAlarmaListener;
import eventos.ConoceHeaderImageListener;
import eventos.DismissDialogListener;
import eventos.HeaderImageClickListener;
import eventos.MenuHelper;
import eventos.MenuItemListener;
import eventos.MetodoCasillaOkListener;
import eventos.NavigationItemListener;
import eventos.RevealRunnable;
import eventos.SaveLevelRunnable;
import eventos.ShowDialogListener;
import eventos.SolucionClickListener;
import eventos.SplashTimeoutRunnable;

import datos.BaseDatos;
import datos.SoundPlayer;

public class DimeMovimientoActivity extends BaseActivity {
    /**
     * Board on which newExercise generates the walk; the piece is placed on it only while its
     * moves are read, and the previous occupant is put back each time.
     */
    public Board board;
    /**
     * Second board that newExercise resets and clears before each exercise, so isReachable can
     * place the piece on it apart from board.
     */
    public Board auxBoard;
    /**
     * Piece type drawn by newExercise; isReachable places this same type on auxBoard.
     */
    public PieceType pieceType;
    /**
     * Start square of the walk, shown in answer field 1; null from the reset in newExercise until
     * the first square with at least one move is found.
     */
    public ChessSquare pieceSquare;
    /**
     * moveSquareK holds the square reached after K-1 moves from pieceSquare, set through
     * setMoveSquare, so moveSquare5 is four moves away; an index the walk does not reach stays
     * null.
     */
    public ChessSquare moveSquare2;
    public ChessSquare moveSquare3;
    public ChessSquare moveSquare4;
    public ChessSquare moveSquare5;
    public ChessSquare moveSquare6;
    public ChessSquare moveSquare7;
    public ChessSquare moveSquare8;
    public ChessSquare moveSquare9;

    /**
     * Three-minute countdown built in onCreate; it runs only while the cronometro setting is on,
     * and every start begins again from the full time.
     */
    public CountDownTimer timer;
    /**
     * Custom keyboard attached by id to all nine answer fields.
     */
    public ChessKeyboard keyboard;
    public ImageView pieceImage;
    public MaterialTextView exerciseText;
    /**
     * Answer fields: field 1 shows the start square and field K the square for moveSquareK; the
     * field that receives the target square is disabled in onCreate.
     */
    public TextInputEditText solutionInput1;
    public TextInputEditText solutionInput2;
    public TextInputEditText solutionInput3;
    public TextInputEditText solutionInput4;
    public TextInputEditText solutionInput5;
    public TextInputEditText solutionInput6;
    public TextInputEditText solutionInput7;
    public TextInputEditText solutionInput8;
    public TextInputEditText solutionInput9;
    public MaterialTextView timerText;
    public NavigationView navigationView;
    /**
     * Rating dialog built in onCreate with cancel turned off, so it closes only through its two
     * buttons.
     */
    public AlertDialog ratingDialog;
    /**
     * Dialog offering the square method that is not currently selected, shown from the
     * metodocasilla menu item.
     */
    public AlertDialog methodDialog;
    /**
     * Mate level "1" to "4" chosen in the drawer; openScreen(11) copies it into the nivelMates
     * extra.
     */
    public String selectedMateLevel;
    public ImageView correctGif;
    public ImageView wrongGif;
    public ImageView starsGif;
    public ImageView trophyGif;
    public ProgressBar progressBar;
    public SoundPlayer soundPlayer;
    /**
     * Sound ids returned by soundPlayer.load in onCreate and passed back to soundPlayer.play for
     * feedback.
     */
    public int soundExcellent;
    public int soundLost;
    public int soundApplause;
    public int soundTrophy;
    public static final int NONE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dime_movimiento);
        // Without initialised settings the splash screen is opened, though onCreate still goes on
        // building this screen afterwards.
        if(!ConfiguracionAplicacion.getAjustes().isInicializada())
        {
            openScreen(1);
        }
        // Both boards must exist before newExercise runs at the end of onCreate, since it resets
        // them on every exercise.
        board=new Board(true);
        auxBoard=new Board(false);
        MaterialToolbar topAppBar = findViewById(R.id.topAppBar);
        DrawerLayout drawerLayout = findViewById(R.id.drWable);
        ActionBarDrawerToggle toggle = new DrawerToggle(this, drawerLayout, topAppBar);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.navigation_view);
        // Each submenu's visibility comes from the flags that handleMenuItem flips, so the drawer
        // comes back with the submenus as the player left them.
        navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().submenuEstudiar);
        navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(ConfiguracionAplicacion.getAjustes().submenuMates);
        navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().submenuPracticar);
        navigationView.setNavigationItemSelectedListener(
                new NavigationItemListener(this, 0));
        View headerView = navigationView.c();
        ImageView imgHeaderNav = headerView.findViewById(R.id.imgHeaderNav);
        imgHeaderNav.setOnClickListener(new HeaderImageClickListener(this, 0));

        MaterialTextView txtHeaderNav = headerView.findViewById(R.id.txtHeaderNav);
        txtHeaderNav.setOnClickListener(new ConoceHeaderImageListener(this, 1));
        topAppBar.setOnMenuItemClickListener(new MenuItemListener(this, 0));
        Bundle extras = new Bundle();
        // Ad request extra that limits served ads to the G content rating.
        extras.putString("max_ad_content_rating", "G");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.a(extras);
        mAdView.loadAd(adRequestBuilder.build());
        progressBar=findViewById(R.id.ProgressBar);
        ConfiguracionAplicacion.getAjustes();
        // A level counts up to 20 steps of progress; AdvanceAchievementTask also treats a progress
        // of 20 as a full level.
        progressBar.setMax(20);
        // A level other than the highest one reached is shown as complete
        switch(ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla)
        {
            case "1":
                // Only when the current level is the highest one reached does the bar show saved
                // progress, read from entry 2 of avance1 (avance2 for method 2).
                if (ConfiguracionAplicacion.getAjustes().ajustes.nivelActual1==ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo1)
                    progressBar.setProgress(ConfiguracionAplicacion.getAjustes().avance1.get(2).progreso);
                else
                {
                    ConfiguracionAplicacion.getAjustes();
                    progressBar.setProgress(20);
                }
                break;
            case "2":
                if (ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2==ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo2)
                    progressBar.setProgress(ConfiguracionAplicacion.getAjustes().avance2.get(2).progreso);
                else
                {
                    ConfiguracionAplicacion.getAjustes();
                    progressBar.setProgress(20);
                }
                break;
        }
        // Each of the four feedback animations is loaded now and brought to front, so making it
        // VISIBLE later draws it above the other views.
        correctGif=findViewById(R.id.SolucionBienGif);
        correctGif.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.biengif).into(correctGif);
        wrongGif=findViewById(R.id.SolucionMalGif);
        wrongGif.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.malgif).into(wrongGif);
        starsGif=findViewById(R.id.SolucionStarGif);
        starsGif.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.stars).into(starsGif);
        trophyGif=findViewById(R.id.SolucionTrofeoGif);
        trophyGif.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.trofeo).into(trophyGif);
        final Context context = getApplicationContext();
        soundPlayer = new SoundPlayer(context);
        // Hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundExcellent = soundPlayer.load(R.raw.excelente);
        soundLost = soundPlayer.load(R.raw.perdio);
        soundApplause = soundPlayer.load(R.raw.aplausos);
        soundTrophy = soundPlayer.load(R.raw.trofeo);
        timerText = findViewById(R.id.txtCronometro);
        // Until the first tick the header shows the level and the number 3 with no time left
        // attached.
        switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla) {
            case "1":
                    timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel1),String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual1), "3"));
                break;
            case "2":
                    timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel1),String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2), "3"));
                break;
        }
        ConfiguracionAplicacion.getAjustes();
        // Three minutes in milliseconds: 1000 * 60 * 3 = 180000.
        long tiempoJuego=1000*60*3;
        // Ticks once per 1000 ms; both callbacks read the method and level from settings at each
        // call.
        timer = new CountDownTimer(tiempoJuego, 1000) {
            public void onTick(long millisUntilFinished) {
                switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla)
                {
                    case "1":
                        // Milliseconds are cut to whole seconds by integer division, so 179500
                        // shows as 179 sec.
                        long segundosRestantes = millisUntilFinished /1000;
                        timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2),String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual1), "3", String.format(Locale.getDefault(), "%d sec.", segundosRestantes)));
                        break;
                    case "2":
                        long segundosRestantes1 = millisUntilFinished /1000;
                        timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2),String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2), "3", String.format(Locale.getDefault(), "%d sec.", segundosRestantes1)));
                        break;
                }

            }
            // When time runs out the header shows the exhausted message and the full answer is
            // revealed, which also plays the losing feedback.
            public void onFinish() {
                switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla)
                {
                    case "1":
                        timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2),String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual1), "3", (getResources().getString(R.string.txtMsjAgotado))));
                        break;
                    case "2":
                        timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2),String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2), "3", (getResources().getString(R.string.txtMsjAgotado))));
                        break;
                }
                revealSolution();
            }
        };
        // Help dialog opened by the floating info button and also at the end of onCreate when the
        // condition there holds.
        MaterialAlertDialogBuilder builderInfo = new MaterialAlertDialogBuilder(this);
        builderInfo.setMessage(getResources().getString(R.string.txtInfo3));
        builderInfo.setTitle(getResources().getString(R.string.txtTituloInfo3));
        builderInfo.setPositiveButton( getResources().getString(R.string.txtOK), DismissDialogListener.INSTANCE);
        Dialog info = builderInfo.create();
        MaterialAlertDialogBuilder builderCalif = new MaterialAlertDialogBuilder(this);
        builderCalif.setMessage(getResources().getString(R.string.txtCalif));
        builderCalif.setTitle(getResources().getString(R.string.txtTituloCalif));
        builderCalif.setCancelable(false);
        builderCalif.setPositiveButton(
                getResources().getString(R.string.txtOKCalif),new CalificarOkListener(this));
        builderCalif.setNegativeButton( getResources().getString(R.string.txtNOCalif), new CalificarNoListener(this));
        ratingDialog= builderCalif.create();
        MaterialAlertDialogBuilder builderMetodo = new MaterialAlertDialogBuilder(this);
        // Message and title come from the resources for the other method: method "1" uses the __2
        // texts, method "2" the __1 texts, and any other value leaves both empty.
        builderMetodo.setMessage(ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla.equals("1") ? getResources().getString(R.string.txtMenuCasillaNivel__2) : ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla.equals("2") ? getResources().getString(R.string.txtMenuCasillaNivel__1) : "");
        builderMetodo.setTitle(ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla.equals("1") ? getResources().getString(R.string.txtMetodoCasilla___2) : ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla.equals("2") ? getResources().getString(R.string.txtMetodoCasilla___1) : "");
        builderMetodo.setPositiveButton( getResources().getString(R.string.txtOK), new MetodoCasillaOkListener(this));
        builderMetodo.setNegativeButton( getResources().getString(R.string.txtCancelar), CancelDialogListener.INSTANCE);
        methodDialog= builderMetodo.create();
        FloatingActionButton fltInfo = findViewById(R.id.fltInfo);
        fltInfo.setOnClickListener(new ShowDialogListener(info, 1));
        pieceImage=findViewById(R.id.imgPieza);
        solutionInput1=findViewById(R.id.edtSolucion1);
        solutionInput2=findViewById(R.id.edtSolucion2);
        solutionInput3=findViewById(R.id.edtSolucion3);
        solutionInput4=findViewById(R.id.edtSolucion4);
        solutionInput5=findViewById(R.id.edtSolucion5);
        solutionInput6=findViewById(R.id.edtSolucion6);
        solutionInput7=findViewById(R.id.edtSolucion7);
        solutionInput8=findViewById(R.id.edtSolucion8);
        solutionInput9=findViewById(R.id.edtSolucion9);
        TextInputLayout inputSolution5=findViewById(R.id.edtInpSolucion5);
        TextInputLayout inputSolution6=findViewById(R.id.edtInpSolucion6);
        TextInputLayout inputSolution7=findViewById(R.id.edtInpSolucion7);
        TextInputLayout inputSolution8=findViewById(R.id.edtInpSolucion8);
        TextInputLayout inputSolution9=findViewById(R.id.edtInpSolucion9);
        // All nine fields are registered even when hidden, so fields shown at a higher level
        // already use the chess keyboard.
        keyboard = new ChessKeyboard(this, R.xml.keyboard_chess);
        keyboard.register(solutionInput1.getId());
        keyboard.register(solutionInput2.getId());
        keyboard.register(solutionInput3.getId());
        keyboard.register(solutionInput4.getId());
        keyboard.register(solutionInput5.getId());
        keyboard.register(solutionInput6.getId());
        keyboard.register(solutionInput7.getId());
        keyboard.register(solutionInput8.getId());
        keyboard.register(solutionInput9.getId());
        exerciseText=findViewById(R.id.txtEjercicio);
        LinearLayout menuSolution3 = findViewById(R.id.mnuSolucion3);
        LinearLayout menuSolution4 = findViewById(R.id.mnuSolucion4);
        LinearLayout menuSolution5 = findViewById(R.id.mnuSolucion5);
        // Shows the rows and fields the current level needs and disables the one that newExercise
        // fills with the target square.
        switch(ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla)
        {
            case "1":
                menuSolution3.setVisibility(View.VISIBLE);
                inputSolution5.setVisibility(View.VISIBLE);
                // Method 1 shows fields up to 5 and, from level 6, up to field 9.
                if(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual1>=6)
                {
                    inputSolution6.setVisibility(View.VISIBLE);
                    menuSolution4.setVisibility(View.VISIBLE);
                    inputSolution7.setVisibility(View.VISIBLE);
                    inputSolution8.setVisibility(View.VISIBLE);
                    menuSolution5.setVisibility(View.VISIBLE);
                    inputSolution9.setVisibility(View.VISIBLE);
                }
                // The locked field matches the target in setExerciseText: moveSquare5 for levels 1
                // to 5, moveSquare9 for level 6.
                switch(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual1) {
                    case 6:
                        solutionInput9.setEnabled(false);
                        break;
                    case 5:
                    case 4:
                    case 3:
                    case 2:
                    case 1:
                        solutionInput5.setEnabled(false);
                        break;
                }
                break;
            // Method 2 adds fields level by level, and level L shows fields up to L+3; for example
            // level 3 shows up to field 6.
            case "2":
                if(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2>=2)
                {
                    menuSolution3.setVisibility(View.VISIBLE);
                    inputSolution5.setVisibility(View.VISIBLE);
                }
                if(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2>=3)
                {
                    inputSolution6.setVisibility(View.VISIBLE);
                }
                if(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2>=4)
                {
                    menuSolution4.setVisibility(View.VISIBLE);
                    inputSolution7.setVisibility(View.VISIBLE);
                }
                if(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2>=5)
                {
                    inputSolution8.setVisibility(View.VISIBLE);
                }
                if(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2>=6)
                {
                    menuSolution5.setVisibility(View.VISIBLE);
                    inputSolution9.setVisibility(View.VISIBLE);
                }
                // The disabled field is field L+3, which holds the target square for level L.
                switch(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2)
                {
                    case 1:
                        solutionInput4.setEnabled(false);
                        break;
                    case 2:
                        solutionInput5.setEnabled(false);
                        break;
                    case 3:
                        solutionInput6.setEnabled(false);
                        break;
                    case 4:
                        solutionInput7.setEnabled(false);
                        break;
                    case 5:
                        solutionInput8.setEnabled(false);
                        break;
                    case 6:
                        solutionInput9.setEnabled(false);
                        break;
                }
                break;
        }
        MaterialButton btnValidar = findViewById(R.id.btnValidar);
        btnValidar.setOnClickListener(new CancelarAlarmaListener(this, 1));
        MaterialButton btnSolucion = findViewById(R.id.btnSolucion);
        btnSolucion.setOnClickListener(new SolucionClickListener(this, 0));
        // The first exercise is generated only after the fields and the timer exist, because
        // newExercise writes to the fields and may start the timer.
        newExercise();
        // The help dialog opens when entry 2 of avance1 has no progress and neither method's
        // highest level is 1.
        if(ConfiguracionAplicacion.getAjustes().avance1
                .get(2).progreso==0 && ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo1!=1 && ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo2!=1)
            info.show();
    }
    /**
     * Stops the countdown while the screen is not in front; onResume starts it again.
     */
    @Override
    public final void onPause() {
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro)
            timer.cancel();
        super.onPause();
    }

    /**
     * Cancel then start restarts the countdown from the full three minutes rather than from the
     * time left at pause.
     */
    @Override
    public final void onResume() {
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
            timer.cancel();
            timer.start();
        }
        super.onResume();
    }

    /**
     * Handles menu items: most open another screen through openScreen, while the setting toggles
     * change values in memory and save them with ConfigUpdateTask, whose option code tells its
     * onPostExecute what feedback to show.
     */
    public final void handleMenuItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_estudiar:
                openScreen(3);
                break;

            case R.id.nav_estudiar_toggle:
                // Flips a submenu's visibility; the object returned by MenuHelper.setSubmenuState
                // receives the new flag, which onCreate reads back to restore the drawer.
                if(ConfiguracionAplicacion.getAjustes().submenuEstudiar)
                    MenuHelper.setSubmenuState(navigationView, R.id.nav_estudiar_submenu,false).submenuEstudiar=false;
                else
                    MenuHelper.setSubmenuState(navigationView, R.id.nav_estudiar_submenu,true).submenuEstudiar=true;
                break;

            case R.id.nav_mates:
                openScreen(10);
                break;

            case R.id.nav_mates_toggle:
                if(ConfiguracionAplicacion.getAjustes().submenuMates)
                    MenuHelper.setSubmenuState(navigationView, R.id.nav_mates_submenu,false).submenuMates=false;
                else
                    MenuHelper.setSubmenuState(navigationView, R.id.nav_mates_submenu,true).submenuMates=true;
                break;
            case R.id.nav_practicar:
                openScreen(9);
                break;

            case R.id.nav_practicar_toggle:
                if(ConfiguracionAplicacion.getAjustes().submenuPracticar)
                    MenuHelper.setSubmenuState(navigationView, R.id.nav_practicar_submenu,false).submenuPracticar=false;
                else
                    MenuHelper.setSubmenuState(navigationView, R.id.nav_practicar_submenu,true).submenuPracticar=true;
                break;
            case R.id.nav_logros:
                openScreen(15);
                break;
            case R.id.nav_tablero:
                openScreen(14);
                break;

            case R.id.nav_alarma:
                openScreen(13);
                break;

            case R.id.nav_conoce:
                openScreen(12);
                break;

            case R.id.nav_opina:
                openScreen(16);
                break;

            // Closes this activity and every activity in its task stack, then ends the process.
            case R.id.nav_salir:
                finish();
                finishAffinity();
                System.exit(0);
                break;

            case R.id.nivel1:
                openScreen(4);
                break;
            case R.id.nivel2:
                openScreen(5);
                break;
            case R.id.nivel3:
                openScreen(6);
                break;
            case R.id.nivel4:
                openScreen(7);
                break;
            case R.id.nivel5:
                openScreen(8);
                break;
            // The chosen mate level must be stored before openScreen(11), which copies it into the
            // intent.
            case R.id.mate1:
                selectedMateLevel="1";
                openScreen(11);
                break;
            case R.id.mate2:
                selectedMateLevel="2";
                openScreen(11);
                break;
            case R.id.mate3:
                selectedMateLevel="3";
                openScreen(11);
                break;
            case R.id.mate4:
                selectedMateLevel="4";
                openScreen(11);
                break;
            // The flag is flipped in memory first; ConfigUpdateTask then saves it, and code 2
            // tells it to start or stop the timer.
            case R.id.cronometro:
                ConfiguracionAplicacion.getAjustes().ajustes.cronometro = !ConfiguracionAplicacion.getAjustes().ajustes.cronometro;
                new ConfigUpdateTask(this).execute(2);
                break;
            // Code 5 makes ConfigUpdateTask confirm the new hide setting with a toast.
            case R.id.ocultar:
                ConfiguracionAplicacion.getAjustes().ajustes.ocultar = !ConfiguracionAplicacion.getAjustes().ajustes.ocultar;
                new ConfigUpdateTask(this).execute(5);
                break;
            case R.id.metodocasilla:
                methodDialog.show();
                break;
            // Swaps the method between "1" and "2"; any other value is left as it is but is still
            // saved with code 7.
            case R.id.metodo:
                switch (ConfiguracionAplicacion.getAjustes().ajustes.metodo) {
                    case "1":
                        ConfiguracionAplicacion.getAjustes().ajustes.metodo = "2";
                        break;
                    case "2":
                        ConfiguracionAplicacion.getAjustes().ajustes.metodo = "1";
                        break;
                }
                new ConfigUpdateTask(this).execute(7);
                break;
        }
    }

    /**
     * Back opens the study screen instead of returning to the previous one.
     */
    @Override
    public final void onBackPressed() {
        openScreen(3);
    }

    /**
     * Settings are checked again whenever the activity returns or becomes visible, so missing
     * configuration leads to the splash screen.
     */
    @Override
    public final void onRestart()
    {
        super.onRestart();
        if(!ConfiguracionAplicacion.getAjustes().isInicializada())
        {
            openScreen(1);
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        if(!ConfiguracionAplicacion.getAjustes().isInicializada())
        {
            openScreen(1);
        }
    }
    /**
     * Writes the prompt from the piece name, start square, target square and move count, chosen by
     * method and level. The target is the same moveSquare field that onCreate locks; for example,
     * method 2 level 4 uses moveSquare7 with 4 + 2 = 6 moves.
     */
    public final void setExerciseText(String piece) {
        switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla)
        {
            case "1":
                switch (ConfiguracionAplicacion.getAjustes().ajustes.nivelActual1)
                {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        // Method 1 levels 1 to 5 always ask for 4 moves ending at moveSquare5, and
                        // level 6 for 8 moves ending at moveSquare9.
                        exerciseText.setText(String.format(getResources().getString(R.string.rmpDesdeHasta2), piece, pieceSquare, moveSquare5,"4"));
                        break;
                    case 6:
                        exerciseText.setText(String.format(getResources().getString(R.string.rmpDesdeHasta2), piece, pieceSquare, moveSquare9,"8"));
                        break;
                }
                break;
            case "2":
                switch (ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2) {
                    case 1:
                        exerciseText.setText(String.format(getResources().getString(R.string.rmpDesdeHasta2), piece, pieceSquare, moveSquare4,Integer.toString(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2 + 2)));
                        break;
                    case 2:
                        exerciseText.setText(String.format(getResources().getString(R.string.rmpDesdeHasta2), piece, pieceSquare, moveSquare5,Integer.toString(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2 + 2)));
                        break;
                    case 3:
                        exerciseText.setText(String.format(getResources().getString(R.string.rmpDesdeHasta2), piece, pieceSquare, moveSquare6,Integer.toString(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2 + 2)));
                        break;
                    case 4:
                        exerciseText.setText(String.format(getResources().getString(R.string.rmpDesdeHasta2), piece, pieceSquare, moveSquare7,Integer.toString(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2 + 2)));
                        break;
                    case 5:
                        exerciseText.setText(String.format(getResources().getString(R.string.rmpDesdeHasta2), piece, pieceSquare, moveSquare8,Integer.toString(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2 + 2)));
                        break;
                    case 6:
                        exerciseText.setText(String.format(getResources().getString(R.string.rmpDesdeHasta2), piece, pieceSquare, moveSquare9,Integer.toString(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2 + 2)));
                        break;
                }
                break;
        }
    }

    /**
     * Builds a fresh exercise: clears the fields and squares, draws a piece, walks a random chain
     * of moves from a start square, then shows the image, prompt, start square and target. The
     * timer is stopped first and started again at the end, so each exercise gets the full time.
     */
    public final void newExercise() {
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro)
            timer.cancel();
        solutionInput1.setText("");
        solutionInput2.setText("");
        solutionInput3.setText("");
        solutionInput4.setText("");
        solutionInput5.setText("");
        solutionInput6.setText("");
        solutionInput7.setText("");
        solutionInput8.setText("");
        solutionInput9.setText("");
        // Squares are nulled so that none from the previous exercise remains at an index this walk
        // does not reach.
        pieceSquare=null;
        moveSquare2=null;
        moveSquare3=null;
        moveSquare4=null;
        moveSquare5=null;
        moveSquare6=null;
        moveSquare7=null;
        moveSquare8=null;
        moveSquare9=null;
        board.reset();
        auxBoard.reset();
        auxBoard.clear();
        // Walk length: the first move fills moveSquare2 and the loop adds up to tamano - 1 more.
        // With tamano 4 the walk fills moveSquare2 to moveSquare5, four moves, and the later
        // switch on tamano - 2 = 2 prefills field 5 for method 2.
        int tamano=board.getSize();
        Random r= new SecureRandom();
        // nextInt(3) + 2 gives 2, 3 or 4, the values handed to PieceType.fromValue.
        int pieza=r.nextInt(3) + 2;
        PieceType pzColocar=PieceType.fromValue(pieza);
        pieceType=pzColocar;
        boolean acierto=false;
        ChessSquare sqInicial;
        // Pick a starting square from which the piece has at least one move
        do{
            sqInicial=board.randomSquare();
            PieceType pzAntes = board.getPiece(sqInicial);
            // The piece stays on the square only long enough to read its moves, then the earlier
            // occupant is restored, so board is unchanged.
            board.setPiece(sqInicial, pzColocar);
            List<ChessSquare> movimientos = board.getMoves(sqInicial);
            board.setPiece(sqInicial,pzAntes);
            // A square with no move is rejected and another is drawn; the loop ends at the first
            // square with at least one move.
            if(!movimientos.isEmpty())
            {
                pieceSquare=sqInicial;
                solutionInput1.setText(sqInicial.name().toLowerCase());
                // sqInicial now becomes the first destination, and the loop below continues the
                // walk from it.
                sqInicial=movimientos.get(r.nextInt(movimientos.size()));
                setMoveSquare(2, sqInicial);
                acierto=true;
            }
        }
        while(!acierto);
        // i runs from 2 to tamano and stores moveSquare(i + 1); setMoveSquare ignores indices
        // above 9. Moves are drawn with no memory of earlier squares, so the walk may pass the
        // same square twice.
        for (int i=2;i<=tamano;i++)
        {
            PieceType pzAntes = board.getPiece(sqInicial);
            board.setPiece(sqInicial, pzColocar);
            List<ChessSquare> movimientos = board.getMoves(sqInicial);
            board.setPiece(sqInicial,pzAntes);
            // When the current square has no move, that index stays null and the walk does not
            // advance.
            if(!movimientos.isEmpty()) {
                sqInicial = movimientos.get(r.nextInt(movimientos.size()));
                setMoveSquare(1+i, sqInicial);
            }
        }
        // The piece's ordinal selects the image from settings and the name passed to
        // setExerciseText.
        switch (pzColocar.ordinal())
        {
            case 1:
                pieceImage.setImageResource(ConfiguracionAplicacion.getAjustes().imagenTorre);
                setExerciseText(getResources().getString(R.string.pzTorre));
                break;
            case 2:
                pieceImage.setImageResource(ConfiguracionAplicacion.getAjustes().imagenCaballo);
                setExerciseText(getResources().getString(R.string.pzCaballo));
                break;
            case 3:
                pieceImage.setImageResource(ConfiguracionAplicacion.getAjustes().imagenAlfil);
                setExerciseText(getResources().getString(R.string.pzAlfil));
                break;
        }
        // Focus goes to field 2, the first square the player has to enter.
        solutionInput2.requestFocus();
        switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla)
        {
            case "1":
                // The target is prefilled into the field that onCreate disabled, chosen by tamano
                // - 2; for example, method 1 with tamano - 2 = 6 fills field 9 from moveSquare9.
                switch (tamano - 2)
                {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        solutionInput5.setText(moveSquare5.name().toLowerCase());
                        break;
                    case 6:
                        solutionInput9.setText(moveSquare9.name().toLowerCase());
                        break;
                }
                break;
            case "2":
                switch (tamano - 2) {
                    case 1:
                        solutionInput4.setText(moveSquare4.name().toLowerCase());
                        break;
                    case 2:
                        solutionInput5.setText(moveSquare5.name().toLowerCase());
                        break;
                    case 3:
                        solutionInput6.setText(moveSquare6.name().toLowerCase());
                        break;
                    case 4:
                        solutionInput7.setText(moveSquare7.name().toLowerCase());
                        break;
                    case 5:
                        solutionInput8.setText(moveSquare8.name().toLowerCase());
                        break;
                    case 6:
                        solutionInput9.setText(moveSquare9.name().toLowerCase());
                        break;
                }
                break;
        }
        // The countdown restarts only while cronometro is on, giving the new exercise the full
        // three minutes.
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro)
            timer.start();
    }
    /**
     * Tells whether a piece of type pieceType on sqInicial reaches sqDestino in one move on
     * auxBoard. Squares are compared by fila and columna rather than by reference.
     */
    public final boolean isReachable(ChessSquare sqInicial, ChessSquare sqDestino) {
        auxBoard.setPiece(sqInicial, pieceType);
        List<ChessSquare> movimientos = auxBoard.getMoves(sqInicial);
        // The piece is removed before the loop, so auxBoard is empty again even when the method
        // returns from inside the loop.
        auxBoard.setPiece(sqInicial,null);
        for (ChessSquare sq : movimientos) {
            if (sq.fila == sqDestino.fila && sq.columna == sqDestino.columna) {
                return true;
            }
        }
        return false;
    }
    /**
     * Maps a screen number to its activity and starts it; for example 1 is the splash screen, 3
     * the study screen and 11 mates practice, which also carries the selected level.
     */
    public final void openScreen(int index) {
        Intent screen = new Intent();
        switch (index)
        {
            case 1:
                screen = new Intent(getApplicationContext(), SplashScreenActivity.class);
                break;
            case 2:
                screen = new Intent(getApplicationContext(), DashboardActivity.class);
                break;
            case 3:
                screen = new Intent(getApplicationContext(), EstudiarActivity.class);
                break;
            case 4:
                screen = new Intent(getApplicationContext(), DimeColorActivity.class);
                break;
            case 5:
                screen = new Intent(getApplicationContext(), DimePosicionActivity.class);
                break;
            case 6:
                screen = new Intent(getApplicationContext(), DimeMovimientoActivity.class);
                break;
            case 7:
                screen = new Intent(getApplicationContext(), MemorizaPosicionActivity.class);
                break;
            case 8:
                screen = new Intent(getApplicationContext(), MateActivity.class);
                break;
            case 9:
                screen = new Intent(getApplicationContext(), PracticarActivity.class);
                break;
            case 10:
                screen = new Intent(getApplicationContext(), MatesActivity.class);
                break;
            case 11:
                screen = new Intent(getApplicationContext(), PracticarMatesActivity.class);
                screen.putExtra("nivelMates",selectedMateLevel);
                break;
            case 12:
                screen = new Intent(getApplicationContext(), ConoceActivity.class);
                break;
            case 13:
                screen = new Intent(getApplicationContext(), AlarmaActivity.class);
                break;
            case 14:
                screen = new Intent(getApplicationContext(), TableroActivity.class);
                break;
            case 15:
                screen = new Intent(getApplicationContext(), LogrosActivity.class);
                break;
            case 16:
                screen = new Intent(getApplicationContext(), OpinaActivity.class);
                break;
        }
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target and clears the
        // activities above it.
        screen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting from the application context instead of an activity requires NEW_TASK, and with
        // CLEAR_TASK the existing task, this activity included, is cleared before the target
        // starts.
        screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(screen);
        // Slide animation for the switch, applied right after the start request.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }
    /**
     * Stores a square in moveSquare2 to moveSquare9 by index; any other index is ignored, which
     * caps the walk at nine positions counting the start.
     */
    public final void setMoveSquare(int moveIndex, ChessSquare destination) {
        switch (moveIndex)
        {
            case 2:
                moveSquare2 = destination;
                break;
            case 3:
                moveSquare3 = destination;
                break;
            case 4:
                moveSquare4 = destination;
                break;
            case 5:
                moveSquare5 = destination;
                break;
            case 6:
                moveSquare6 = destination;
                break;
            case 7:
                moveSquare7 = destination;
                break;
            case 8:
                moveSquare8 = destination;
                break;
            case 9:
                moveSquare9 = destination;
                break;
        }
    }

    /**
     * Shows the whole chain after time runs out, gives losing feedback and posts RevealRunnable
     * 1.5 s later. Fields 2 to 4 are filled without a null check, so the walk must have reached
     * moveSquare4; fields 5 to 8 are filled only where a square exists.
     */
    public final void revealSolution() {
        solutionInput2.setText(moveSquare2.name().toLowerCase());
        solutionInput3.setText(moveSquare3.name().toLowerCase());
        solutionInput4.setText(moveSquare4.name().toLowerCase());
        if(moveSquare5!=null)
            solutionInput5.setText(moveSquare5.name().toLowerCase());
        if(moveSquare6!=null)
            solutionInput6.setText(moveSquare6.name().toLowerCase());
        if(moveSquare7!=null)
            solutionInput7.setText(moveSquare7.name().toLowerCase());
        if(moveSquare8!=null)
            solutionInput8.setText(moveSquare8.name().toLowerCase());
        wrongGif.setVisibility(View.VISIBLE);
        soundPlayer.play(soundLost);
        Toast.makeText(getApplicationContext(), (getResources().getString(R.string.txtSolucionMal)),Toast.LENGTH_SHORT).show();
        Handler handler = new Handler();
        RevealRunnable revealRunnable = new RevealRunnable(this, 0);
        ConfiguracionAplicacion.getAjustes();
        handler.postDelayed(revealRunnable, 1500L);
    }

    /**
     * Saves the settings, resets the five progress entries of the active method to 0 and grants
     * achievement 3 the first time, all in one database transaction off the main thread.
     */
    public static final class SaveLevelTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Weak reference, so a task that ends after the activity is gone does not keep it alive;
         * onPostExecute checks it before touching views.
         */
        public final WeakReference<DimeMovimientoActivity> activityRef;

        public SaveLevelTask(DimeMovimientoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final Boolean doInBackground(Void... voids) {
            final BaseDatos persistencia = BaseDatos.getInstance();
            boolean logroNuevo = false;

            try {
                // Every write shares one transaction: setTransactionSuccessful is reached only if
                // no save throws, and endTransaction runs in finally either way.
                persistencia.getDatabase().beginTransaction();
                persistencia.guardarAjustes(ConfiguracionAplicacion.getAjustes().ajustes);

                // The in-memory entries 0 to 4 are zeroed first, and then each is saved under the
                // name for the active method.
                switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla) {
                    case "1":
                        ConfiguracionAplicacion.getAjustes().avance1.get(0).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance1.get(1).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance1.get(2).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance1.get(3).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance1.get(4).progreso = 0;
                        persistencia.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(0), "avance1");
                        persistencia.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(1), "avance1");
                        persistencia.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(2), "avance1");
                        persistencia.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(3), "avance1");
                        persistencia.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(4), "avance1");
                        break;
                    case "2":
                        ConfiguracionAplicacion.getAjustes().avance2.get(0).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance2.get(1).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance2.get(2).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance2.get(3).progreso = 0;
                        ConfiguracionAplicacion.getAjustes().avance2.get(4).progreso = 0;
                        persistencia.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(0), "avance2");
                        persistencia.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(1), "avance2");
                        persistencia.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(2), "avance2");
                        persistencia.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(3), "avance2");
                        persistencia.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(4), "avance2");
                        break;
                }

                // Achievement 3 is granted only once, and logroNuevo tells onPostExecute whether
                // to show the trophy.
                if (!ConfiguracionAplicacion.getAjustes().logros.get(3).obtenido) {
                    logroNuevo = true;
                    ConfiguracionAplicacion.getAjustes().logros.get(3).obtenido = true;
                    persistencia.guardarLogro(ConfiguracionAplicacion.getAjustes().logros.get(3));
                }

                persistencia.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                // A failure is only logged; the method still returns logroNuevo as it stood at
                // that point.
                Log.e("DiMosigNivel", e.getMessage());
            } finally {
                persistencia.getDatabase().endTransaction();
            }

            return logroNuevo;
        }

        /**
         * Runs on the main thread and returns early if the activity was collected, is finishing or
         * is destroyed, since its views can no longer be used.
         */
        @Override
        public final void onPostExecute(Boolean logroNuevo) {
            DimeMovimientoActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

            // A new achievement brings trophy sound, animation and toast, then SaveLevelRunnable
            // after 1.5 s. Otherwise a toast names the highest level of the active method and the
            // study screen opens at once.
            if (Boolean.TRUE.equals(logroNuevo)) {
                activity.soundPlayer.play(activity.soundTrophy);
                activity.trophyGif.setVisibility(View.VISIBLE);
                Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtSolucionLogro), activity.getResources().getString(R.string.txtLogro4)), Toast.LENGTH_SHORT).show();

                ConfiguracionAplicacion.getAjustes();
                new Handler().postDelayed(
                        new SaveLevelRunnable(activity),
                        1500L
                );
            } else {
                // The level in this toast comes from nivelMaximo1 or nivelMaximo2 as stored in
                // settings.
                switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla) {
                    case "1":
                        Toast.makeText(activity,
                                String.format(activity.getResources().getString(R.string.txtSiguienteCasillaNivel),
                                        String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo1)),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Toast.makeText(activity,
                                String.format(activity.getResources().getString(R.string.txtSiguienteCasillaNivel),
                                        String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo2)),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                activity.openScreen(3);
            }
        }
    }

    /**
     * Saves progress entry 2 for the method passed as the first argument ("1" or "2") and grants
     * achievement 2 the first time, in one transaction.
     */
    public static final class AdvanceAchievementTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<DimeMovimientoActivity> activityRef;

        public AdvanceAchievementTask(DimeMovimientoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final Boolean doInBackground(String... datosAjuste) {
            final BaseDatos persistencia = BaseDatos.getInstance();
            boolean logroNuevo = false;

            try {
                persistencia.getDatabase().beginTransaction();
                // datosAjuste[0] must be given; a value other than "1" or "2" saves nothing but
                // still commits the empty transaction.
                switch (datosAjuste[0]) {
                    case "1":
                        persistencia.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(2), "avance1");
                        // Achievement 2 needs to be not yet obtained and either a highest level
                        // other than 1 or a full progress of 20. With nivelMaximo1 = 1 and
                        // progreso 19 nothing is granted, and at 20 it is.
                        if (!ConfiguracionAplicacion.getAjustes().logros.get(2).obtenido &&
                                (ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo1 != 1 ||
                                        ConfiguracionAplicacion.getAjustes().avance1.get(2).progreso == 20)) {
                            logroNuevo = true;
                            ConfiguracionAplicacion.getAjustes().logros.get(2).obtenido = true;
                            persistencia.guardarLogro(ConfiguracionAplicacion.getAjustes().logros.get(2));
                        }
                        break;
                    case "2":
                        persistencia.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(2), "avance2");
                        if (!ConfiguracionAplicacion.getAjustes().logros.get(2).obtenido &&
                                (ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo2 != 1 ||
                                        ConfiguracionAplicacion.getAjustes().avance2.get(2).progreso == 20)) {
                            logroNuevo = true;
                            ConfiguracionAplicacion.getAjustes().logros.get(2).obtenido = true;
                            persistencia.guardarLogro(ConfiguracionAplicacion.getAjustes().logros.get(2));
                        }
                        break;
                }
                persistencia.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("DiMoactAvance", e.getMessage());
            } finally {
                persistencia.getDatabase().endTransaction();
            }

            return logroNuevo;
        }

        /**
         * Same lifecycle guard as SaveLevelTask; when no achievement is new, nothing is shown.
         */
        @Override
        public final void onPostExecute(Boolean logroNuevo) {
            DimeMovimientoActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

            if (Boolean.TRUE.equals(logroNuevo)) {
                activity.soundPlayer.play(activity.soundTrophy);
                activity.trophyGif.setVisibility(View.VISIBLE);
                Toast.makeText(activity, String.format(
                        activity.getResources().getString(R.string.txtSolucionLogro),
                        activity.getResources().getString(R.string.txtLogro3)),
                        Toast.LENGTH_SHORT).show();
                ConfiguracionAplicacion.getAjustes();
                // AdvanceAchievementRunnable runs 1.5 s later, leaving time for the trophy
                // feedback to appear first.
                new Handler().postDelayed(
                        new AdvanceAchievementRunnable(activity),
                        1500L
                );
            }
        }
    }
    /**
     * Losing feedback for a wrong answer: animation, sound and toast, then SplashTimeoutRunnable
     * after 1.5 s.
     */
    public final void showWrongAnswer() {
        wrongGif.setVisibility(View.VISIBLE);
        soundPlayer.play(soundLost);
        Toast.makeText(getApplicationContext(), (getResources().getString(R.string.txtSolucionMal)),
                Toast.LENGTH_SHORT).show();
        Handler handler = new Handler();
        SplashTimeoutRunnable timeoutRunnable = new SplashTimeoutRunnable(this, 0);
        ConfiguracionAplicacion.getAjustes();
        handler.postDelayed(timeoutRunnable, 1500L);
    }
    /**
     * Saves the settings in a transaction and passes the option code through to onPostExecute,
     * which shows the matching feedback.
     */
    public static final class ConfigUpdateTask extends AsyncTask<Integer, Void, Integer> {
        public final WeakReference<DimeMovimientoActivity> activityRef;

        public ConfigUpdateTask(DimeMovimientoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final Integer doInBackground(Integer... opcion) {
            final BaseDatos persistencia = BaseDatos.getInstance();

            try {
                persistencia.getDatabase().beginTransaction();
                persistencia.guardarAjustes(ConfiguracionAplicacion.getAjustes().ajustes);
                persistencia.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("DiMoactConfiguracion", e.getMessage());
            } finally {
                persistencia.getDatabase().endTransaction();
            }

            // At least one option must be passed; the first is returned unchanged whether or not
            // the save succeeded.
            return opcion[0];
        }

        @Override
        public final void onPostExecute(Integer opcion) {
            DimeMovimientoActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

            // Codes: 7 method, 2 timer, 5 hide, 8 new exercise and store page, 1 square method and
            // return to the study screen; any other code shows nothing.
            switch (opcion) {
                case 7:
                    switch (ConfiguracionAplicacion.getAjustes().ajustes.metodo)
                    {
                        case "1":
                            Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtMetodo0),activity.getResources().getString(R.string.txtMetodo1)), Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtMetodo0),activity.getResources().getString(R.string.txtMetodo2)), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case 2:

                    // The toggle has already changed cronometro. When on, a full countdown starts;
                    // when off, the timer stops and the header goes back to its text without time.
                    if(ConfiguracionAplicacion.getAjustes().ajustes.cronometro)
                        activity.timer.start();
                    else
                    {
                        activity.timer.cancel();
                        switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla)
                        {
                            case "1":
                                activity.timerText.setText(String.format(activity.getResources().getString(R.string.txtCasillaNivel1),String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual1), "3"));
                                break;
                            case "2":
                                activity.timerText.setText(String.format(activity.getResources().getString(R.string.txtCasillaNivel1),String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2), "3"));
                                break;
                        }
                    }
                    // The toast reports the state after the change.
                    Toast.makeText(activity, ((ConfiguracionAplicacion.getAjustes().ajustes.cronometro) ? activity.getResources().getString(R.string.txtsiCronometro) :  activity.getResources().getString(R.string.txtnoCronometro)), Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(activity, ((ConfiguracionAplicacion.getAjustes().ajustes.ocultar) ? activity.getResources().getString(R.string.txtsiOcultar) :  activity.getResources().getString(R.string.txtnoOcultar)), Toast.LENGTH_SHORT).show();
                    break;
                // A new exercise is built before the store details page for the app id resource is
                // opened through a VIEW intent.
                case 8:
                    activity.newExercise();
                    activity.startActivity((new Intent("android.intent.action.VIEW", Uri.parse(TextoBuilder.create("market://details?id=").append(activity.getResources().getString(R.string.app_id)).toString()))));
                    break;
                // After a square method change, a toast names the new method and the study screen
                // opens.
                case 1:
                    switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla)
                    {
                        case "1":
                            Toast.makeText(activity, (activity.getResources().getString(R.string.txtMetodoCasilla1)), Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(activity, (activity.getResources().getString(R.string.txtMetodoCasilla2)), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    activity.openScreen(3);
                    break;

            }

        }
    }
}
