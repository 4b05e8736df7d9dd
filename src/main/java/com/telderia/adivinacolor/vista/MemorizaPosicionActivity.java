/*
 * Runs a memory drill on an 8×8 board. startRound fills secretBoard with two kings and random
 * pieces, refreshBoard draws that position on the 64 square buttons and locks them, and the
 * player's rebuild goes into displayBoard through placeSelectedPiece using selectedPiece. A
 * CountDownTimer, active only while the cronometro setting is on, counts each attempt down and
 * calls showFailure when it runs out. Settings and progress live in the shared
 * ConfiguracionAplicacion.getAjustes() object, and three AsyncTask subclasses persist them through
 * BaseDatos off the main thread before reacting on it. openScreen cancels the countdown and is how
 * this screen launches the app's other activities.
 */
package com.telderia.adivinacolor.vista;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import ads.AdsRequest;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import compat.Drawables;

import data.BaseDatos;
import data.SoundPlayer;

import dialog.DialogBuilder;

import game.Board;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

import model.ChessSquare;
import model.PieceType;

import ui.AdvanceTrophyTask;
import ui.AlarmaHeaderImageListener;
import ui.BlackBishopClickListener;
import ui.BlackKingClickListener;
import ui.BlackKnightClickListener;
import ui.BlackPawnClickListener;
import ui.BlackQueenClickListener;
import ui.BlackRemoveClickListener;
import ui.BlackRookClickListener;
import ui.ButtonHelper;
import ui.CasillaMethodCancelListener;
import ui.CasillaMethodOkListener;
import ui.FailureDelayedTask;
import ui.HeaderImageClickListener;
import ui.InfoButtonClickListener;
import ui.InfoDialogOkListener;
import ui.MenuHelper;
import ui.NavigationItemListener;
import ui.NextLevelTrophyTask;
import ui.RateAppListener;
import ui.RatingDeclineListener;
import ui.SquareA1ClickListener;
import ui.SquareA3ClickListener;
import ui.SquareA4ClickListener;
import ui.SquareA5ClickListener;
import ui.SquareA6ClickListener;
import ui.SquareA7ClickListener;
import ui.SquareA8ClickListener;
import ui.SquareB1ClickListener;
import ui.SquareB2ClickListener;
import ui.SquareB3ClickListener;
import ui.SquareB4ClickListener;
import ui.SquareB5ClickListener;
import ui.SquareB6ClickListener;
import ui.SquareB7ClickListener;
import ui.SquareB8ClickListener;
import ui.SquareC1ClickListener;
import ui.SquareC2ClickListener;
import ui.SquareC3ClickListener;
import ui.SquareG1ClickListener;
import ui.ToolbarMenuItemListener;
import ui.WhiteBishopClickListener;
import ui.WhiteKingClickListener;
import ui.WhiteKnightClickListener;
import ui.WhitePawnClickListener;
import ui.WhiteQueenClickListener;
import ui.WhiteRemoveClickListener;
import ui.WhiteRookClickListener;

/**
 * Memoriza un tablero con piezas dispersas.
 */
public class MemorizaPosicionActivity extends BaseActivity {

    /**
     * Shows the chosen square number and, while the countdown runs, the seconds left. It is
     * written by onCreate, both timer callbacks and SaveSettingsTask code 2, always through the
     * txtCasillaNivel1 or txtCasillaNivel2 format strings.
     */
    public MaterialTextView timerText;
    /**
     * Created once in onCreate and reused for every round. Every cancel and start is guarded by
     * the cronometro flag, except in SaveSettingsTask code 2, which branches on that flag itself
     * to choose between start and cancel.
     */
    public CountDownTimer timer;
    /**
     * Position to memorize. startRound clears and refills it, and it is the only board
     * setSquareBackground reads, so refreshBoard always shows this position and never the
     * player's.
     */
    public Board secretBoard;
    /**
     * The player's reconstruction. startRound clears it and placeSelectedPiece writes
     * selectedPiece into it; no method in this class draws the board from it.
     */
    public Board displayBoard;
    /**
     * Piece that placeSelectedPiece puts on a square. A null value empties that square in
     * displayBoard and shows its plain light or dark background.
     */
    public PieceType selectedPiece;
    /**
     * Black palette: six piece buttons followed by the remove button. setPiecesClickable and
     * updatePieceBackgrounds always handle these seven together with the seven white ones below.
     */
    public MaterialButton blackKingButton, blackQueenButton, blackRookButton, blackKnightButton, blackBishopButton, blackPawnButton, blackRemoveButton;
    public MaterialButton whiteKingButton, whiteQueenButton, whiteRookButton, whiteKnightButton, whiteBishopButton, whitePawnButton, whiteRemoveButton;
    /**
     * One button per board square, named by file letter and rank number. onCreate binds each field
     * to the btnPiezas view with the same suffix, and setSquareColors, setSquaresClickable and
     * refreshBoard each touch all 64 of them.
     */
    public MaterialButton squareA1Button, squareA2Button, squareA3Button, squareA4Button, squareA5Button, squareA6Button, squareA7Button, squareA8Button;
    public MaterialButton squareB1Button, squareB2Button, squareB3Button, squareB4Button, squareB5Button, squareB6Button, squareB7Button, squareB8Button;
    public MaterialButton squareC1Button, squareC2Button, squareC3Button, squareC4Button, squareC5Button, squareC6Button, squareC7Button, squareC8Button;
    public MaterialButton squareD1Button, squareD2Button, squareD3Button, squareD4Button, squareD5Button, squareD6Button, squareD7Button, squareD8Button;
    public MaterialButton squareE1Button, squareE2Button, squareE3Button, squareE4Button, squareE5Button, squareE6Button, squareE7Button, squareE8Button;
    public MaterialButton squareF1Button, squareF2Button, squareF3Button, squareF4Button, squareF5Button, squareF6Button, squareF7Button, squareF8Button;
    public MaterialButton squareG1Button, squareG2Button, squareG3Button, squareG4Button, squareG5Button, squareG6Button, squareG7Button, squareG8Button;
    public MaterialButton squareH1Button, squareH2Button, squareH3Button, squareH4Button, squareH5Button, squareH6Button, squareH7Button, squareH8Button;
    /**
     * Rating prompt built once in onCreate with RateAppListener and RatingDeclineListener
     * attached; this class stores it but does not show it.
     */
    public androidx.appcompat.app.b_2 ratingDialog;
    /**
     * Built in onCreate with a title and message chosen by level, and shown from handleMenuItem
     * when the metodocasilla menu item is picked.
     */
    public androidx.appcompat.app.b_2 casillaMethodDialog;
    public NavigationView navigationView;// menú lateral de la aplicación
    public ProgressBar progressBar;// barra de progreso
    /**
     * Set to "1", "2", "3" or "4" in handleMenuItem just before openScreen(11), which passes it on
     * as the nivelMates extra. It stays null until one of the mate items has been chosen.
     */
    public String mateLevel; // nivel de mates elegido en el menú de la aplicación
    /**
     * Set to false in onCreate and again at the end of every startRound; no code in this class
     * sets it to true.
     */
    public boolean inputLocked;
    /**
     * The try button; startRound resets its label to the btnIntentar string each round, and
     * onCreate attaches its click listener.
     */
    public MaterialButton tryButton;
    public SoundPlayer soundPlayer;//gestiona los sonidos de la app
    /**
     * Ids returned by soundPlayer.load in onCreate and later handed back to soundPlayer.play; they
     * are loaded once per activity, not once per round.
     */
    public int excellentSound;//sonido de excelente
    public int loseSound;//sonido de intento fallido
    /**
     * The four animated images are loaded with Glide once in onCreate and raised to the front.
     * showFailure makes failGif visible, the two save tasks make trophyGif visible, and no code in
     * this class hides any of them again.
     */
    public ImageView failGif;
    public ImageView successGif;
    public ImageView trophyGif;
    public int applauseSound;//sonido de aplausos
    public int trophySound;//sonido de trofeo
    /**
     * Loaded and raised in onCreate like the other images, but never made visible anywhere in this
     * class.
     */
    public ImageView starGif;

    /**
     * Builds the screen in a fixed order: boards, toolbar and drawer, navigation menu, ad,
     * progress bar, images, sounds, timer, dialogs, palette buttons, square buttons and listeners,
     * and only then startRound. startRound and refreshBoard use the boards, timer, tryButton and
     * every button field, so the startRound call must stay after all of those assignments.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_memoriza_posicion);

        //si la configuración no está cargada se vuelve a la pantalla inicial
        if (!ConfiguracionAplicacion.getAjustes().isLoaded()) {
            // Returning straight after openScreen means nothing else in this method runs and every
            // view field stays null, so no board is drawn before the settings are loaded.
            openScreen(1);
            return;
        }

        //inicializar el tablero secreto y el del jugador
        secretBoard = new Board(true);
        displayBoard = new Board(true);

        //barra superior
        MaterialToolbar materialToolbar = findViewById(R.id.topAppBar);
        // establecer el ícono de navegación lateral y la configuración del gestor de clics
        DrawerLayout drawerLayout = findViewById(R.id.drWable);
        // The toggle receives the activity, the drawer and the toolbar; it is registered as the
        // drawer listener before syncState is called on it.
        MemorizaPosicionDrawerToggle drawerToggle = new MemorizaPosicionDrawerToggle(this, drawerLayout, materialToolbar);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        //menu lateral de la app (nav_drawer_menu)
        navigationView = findViewById(R.id.navigation_view);
        //mostrar u ocultar los submenús según la configuración guardada
        navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().estudiarVisible);
        navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(ConfiguracionAplicacion.getAjustes().matesVisible);
        navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().practicarVisible);

        //attach a click listener to the menu items from the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));

        //gestionar los clicks en la cabecera del menú de navegación
        View obtenerVista = navigationView.c();
        ImageView logoNombreAplicacion = obtenerVista.findViewById(R.id.imgHeaderNav);
        logoNombreAplicacion.setOnClickListener(new HeaderImageClickListener(this, 0));
        MaterialTextView btnNombreAplicacion = obtenerVista.findViewById(R.id.txtHeaderNav);
        btnNombreAplicacion.setOnClickListener(new AlarmaHeaderImageListener(this, 0));


        //listener de toda la barra superior (activity_memoriza_posicion.xml)
        materialToolbar.setOnMenuItemClickListener(new ToolbarMenuItemListener(this));

        //publicidad con contenido apto para todos los públicos
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdView mAdView = findViewById(R.id.adView);
        AdsRequest.Options adOptions = new AdsRequest.Options();
        adOptions.addExtras(extras);

        mAdView.a(new AdsRequest(adOptions));

        //definir la barra de progreso del jugador
        progressBar = findViewById(R.id.ProgressBar);
        // Progress runs over 10 steps. When the square the player picked (casillaElegidaNivelN)
        // differs from the level's current square (casillaNivelN), the bar shows full; otherwise
        // it shows the saved progreso of entry 3 in that level's avance list. Example: level "1",
        // chosen 2, current 3 gives 10; chosen 3, current 3 with saved progreso 4 gives 4. A nivel
        // other than "1" or "2" leaves the bar untouched.
        progressBar.setMax(10);
        switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
            case "1": //nivel 1
                if (ConfiguracionAplicacion.getAjustes().ajustes.casillaElegidaNivel1 != ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel1) {
                    progressBar.setProgress(10);
                } else {
                    progressBar.setProgress(ConfiguracionAplicacion.getAjustes().avance1.get(3).progreso); //Memorizar posición
                }
                break;
            case "2": //nivel 2
                if (ConfiguracionAplicacion.getAjustes().ajustes.casillaElegidaNivel2 != ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel2) {
                    progressBar.setProgress(10);
                } else {
                    progressBar.setProgress(ConfiguracionAplicacion.getAjustes().avance2.get(3).progreso); //Memorizar posición
                }
                break;
        }

        //gestionar el gif de solución correcta
        successGif = findViewById(R.id.SolucionBienGif);
        // bringToFront moves each image to the top of its parent's drawing order, so once one is
        // made visible it is drawn over the board buttons.
        successGif.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.biengif).into(successGif);
        //gestionar el gif de solución incorrecta
        failGif = findViewById(R.id.SolucionMalGif);
        failGif.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.malgif).into(failGif);
        //gestionar el gif de estrellas
        starGif = findViewById(R.id.SolucionStarGif);
        starGif.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.stars).into(starGif);
        //gestionar el gif de trofeo conseguido
        trophyGif = findViewById(R.id.SolucionTrofeoGif);
        trophyGif.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.trofeo).into(trophyGif);

        //atributos de sonido de la actividad
        soundPlayer = new SoundPlayer(getApplicationContext());
        //controla el volumen de los sonidos con los botones del móvil
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Each load returns an id stored in a field and passed to soundPlayer.play later, in
        // showFailure and in the two trophy branches of the save tasks.
        excellentSound = soundPlayer.load(R.raw.excelente);
        loseSound = soundPlayer.load(R.raw.perdio);
        applauseSound = soundPlayer.load(R.raw.aplausos);
        trophySound = soundPlayer.load(R.raw.trofeo);

        //cronómetro
        timerText = findViewById(R.id.txtCronometro);
        // Without a running countdown the text uses the txtCasillaNivel1 format with the chosen
        // square number and the fixed value "4"; SaveSettingsTask code 2 writes this same text
        // back when the countdown is switched off.
        switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
            case "1": //nivel 1
                timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaElegidaNivel1), "4"));
                break;
            case "2": //nivel 2
                timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaElegidaNivel2), "4"));
                break;
        }
        // Countdown of 241200 ms with a tick every 1000 ms. It is created on the main thread, so
        // onTick and onFinish also run there and can update views directly; both format calls
        // repeat the level switch used for the initial text.
        timer = new CountDownTimer(241200L, 1000L) {
            @Override
            public final void onTick(long millisUntilFinished) {
                switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
                    case "1": //nivel 1
                        // Seconds come from integer division, so 241200 ms shows 241 and 999 ms
                        // shows 0; the inner format uses the device's default locale for the
                        // digits.
                        timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaElegidaNivel1), "4", String.format(Locale.getDefault(), "%d sec.", millisUntilFinished / 1000)));
                        break;
                    case "2": //nivel 2
                        timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaElegidaNivel2), "4", String.format(Locale.getDefault(), "%d sec.", millisUntilFinished / 1000)));
                        break;
                }
            }

            @Override
            public final void onFinish() {
                //al agotarse el tiempo el intento cuenta como fallido
                switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
                    case "1": //nivel 1
                        // On expiry the slot that normally holds the seconds text is filled with
                        // the txtMsjAgotado string instead.
                        timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaElegidaNivel1), "4", getResources().getString(R.string.txtMsjAgotado)));
                        break;
                    case "2": //nivel 2
                        timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaElegidaNivel2), "4", getResources().getString(R.string.txtMsjAgotado)));
                        break;
                }
                // showFailure then reveals the secret position; the expiry text set just above
                // stays until an onTick after the next timer start rewrites it.
                showFailure();
            }
        };
        //mensaje de información del nivel
        DialogBuilder builderPinicial = new DialogBuilder(this);
        // The info dialog takes its text and title from the txtInfo4 strings and uses the single
        // shared InfoDialogOkListener.INSTANCE; it is shown at the end of onCreate or through the
        // fltInfo button.
        builderPinicial.a.f = getResources().getString(R.string.txtInfo4);
        builderPinicial.a.d = getResources().getString(R.string.txtTituloInfo4);
        builderPinicial.c(getResources().getString(R.string.txtOK), InfoDialogOkListener.INSTANCE);
        Dialog infoDialog = builderPinicial.a();
        //mensaje de votación de la aplicación
        DialogBuilder builderRating = new DialogBuilder(this);
        // The rating dialog takes its text from the txtCalif strings; RateAppListener and
        // RatingDeclineListener are both given this activity.
        builderRating.a.f = getResources().getString(R.string.txtCalif);
        builderRating.a.d = getResources().getString(R.string.txtTituloCalif);
        builderRating.a.k = false;
        builderRating.c(getResources().getString(R.string.txtOKCalif), new RateAppListener(this));
        builderRating.b(getResources().getString(R.string.txtNOCalif), new RatingDeclineListener(this, 0));
        ratingDialog = builderRating.a();
        //mensaje del método de casilla según el nivel
        DialogBuilder builderCasillaMethod = new DialogBuilder(this);
        // Level "1" gets the txtMenuCasillaNivel__2 message and txtMetodoCasilla___2 title, level
        // "2" gets txtMenuCasillaNivel__1 and txtMetodoCasilla___1; for any other level both
        // remain empty strings.
        String casillaMessage = "";
        if (ConfiguracionAplicacion.getAjustes().ajustes.nivel.equals("1")) {
            casillaMessage = getResources().getString(R.string.txtMenuCasillaNivel__2);
        } else if (ConfiguracionAplicacion.getAjustes().ajustes.nivel.equals("2")) {
            casillaMessage = getResources().getString(R.string.txtMenuCasillaNivel__1);
        }
        builderCasillaMethod.a.f = casillaMessage;
        String casillaTitle = "";
        if (ConfiguracionAplicacion.getAjustes().ajustes.nivel.equals("1")) {
            casillaTitle = getResources().getString(R.string.txtMetodoCasilla___2);
        } else if (ConfiguracionAplicacion.getAjustes().ajustes.nivel.equals("2")) {
            casillaTitle = getResources().getString(R.string.txtMetodoCasilla___1);
        }
        builderCasillaMethod.a.d = casillaTitle;
        // CasillaMethodOkListener receives this activity, while the cancel side uses the shared
        // CasillaMethodCancelListener.INSTANCE, which holds no activity reference.
        builderCasillaMethod.c(getResources().getString(R.string.txtOK), new CasillaMethodOkListener(this));
        builderCasillaMethod.b(getResources().getString(R.string.txtCancelar), CasillaMethodCancelListener.INSTANCE);
        casillaMethodDialog = builderCasillaMethod.a();
        //botón que muestra el mensaje de información del nivel
        FloatingActionButton fltInfo1 = findViewById(R.id.fltInfo);
        // The floating button receives the info dialog built above, so the level explanation can
        // be reopened at any time.
        fltInfo1.setOnClickListener(new InfoButtonClickListener(infoDialog, 2));

        //definir los botones correspondientes a las piezas disponibles
        //Piezas negras (black) y blancas (white)
        blackKingButton = findViewById(R.id.btnReyN);
        blackQueenButton = findViewById(R.id.btnDamaN);
        blackRookButton = findViewById(R.id.btnTorreN);
        blackKnightButton = findViewById(R.id.btnCaballoN);
        blackBishopButton = findViewById(R.id.btnAlfilN);
        blackPawnButton = findViewById(R.id.btnPeonN);
        blackRemoveButton = findViewById(R.id.btnQuitarN);
        whiteKingButton = findViewById(R.id.btnReyB);
        whiteQueenButton = findViewById(R.id.btnDamaB);
        whiteRookButton = findViewById(R.id.btnTorreB);
        whiteKnightButton = findViewById(R.id.btnCaballoB);
        whiteBishopButton = findViewById(R.id.btnAlfilB);
        whitePawnButton = findViewById(R.id.btnPeonB);
        whiteRemoveButton = findViewById(R.id.btnQuitarB);

        //botones de las piezas
        //Piezas negras (black)
        blackKingButton.setOnClickListener(new BlackKingClickListener(this, 0));
        blackQueenButton.setOnClickListener(new BlackQueenClickListener(this, 0));
        blackRookButton.setOnClickListener(new BlackRookClickListener(this, 0));
        blackKnightButton.setOnClickListener(new BlackKnightClickListener(this, 0));
        blackBishopButton.setOnClickListener(new BlackBishopClickListener(this, 0));
        blackPawnButton.setOnClickListener(new BlackPawnClickListener(this, 0));
        blackRemoveButton.setOnClickListener(new BlackRemoveClickListener(this, 0));
        //Piezas blancas (white)
        whiteKingButton.setOnClickListener(new WhiteKingClickListener(this, 0));
        whiteQueenButton.setOnClickListener(new WhiteQueenClickListener(this, 0));
        whiteRookButton.setOnClickListener(new WhiteRookClickListener(this, 0));
        whiteKnightButton.setOnClickListener(new WhiteKnightClickListener(this, 0));
        whiteBishopButton.setOnClickListener(new WhiteBishopClickListener(this, 0));
        whitePawnButton.setOnClickListener(new WhitePawnClickListener(this, 0));
        whiteRemoveButton.setOnClickListener(new WhiteRemoveClickListener(this, 0));

        //define the squares
        squareA1Button = (MaterialButton) findViewById(R.id.btnPiezasA1);
        squareA2Button = (MaterialButton) findViewById(R.id.btnPiezasA2);
        squareA3Button = (MaterialButton) findViewById(R.id.btnPiezasA3);
        squareA4Button = (MaterialButton) findViewById(R.id.btnPiezasA4);
        squareA5Button = (MaterialButton) findViewById(R.id.btnPiezasA5);
        squareA6Button = (MaterialButton) findViewById(R.id.btnPiezasA6);
        squareA7Button = (MaterialButton) findViewById(R.id.btnPiezasA7);
        squareA8Button = (MaterialButton) findViewById(R.id.btnPiezasA8);
        squareB1Button = (MaterialButton) findViewById(R.id.btnPiezasB1);
        squareB2Button = (MaterialButton) findViewById(R.id.btnPiezasB2);
        squareB3Button = (MaterialButton) findViewById(R.id.btnPiezasB3);
        squareB4Button = (MaterialButton) findViewById(R.id.btnPiezasB4);
        squareB5Button = (MaterialButton) findViewById(R.id.btnPiezasB5);
        squareB6Button = (MaterialButton) findViewById(R.id.btnPiezasB6);
        squareB7Button = (MaterialButton) findViewById(R.id.btnPiezasB7);
        squareB8Button = (MaterialButton) findViewById(R.id.btnPiezasB8);
        squareC1Button = (MaterialButton) findViewById(R.id.btnPiezasC1);
        squareC2Button = (MaterialButton) findViewById(R.id.btnPiezasC2);
        squareC3Button = (MaterialButton) findViewById(R.id.btnPiezasC3);
        squareC4Button = (MaterialButton) findViewById(R.id.btnPiezasC4);
        squareC5Button = (MaterialButton) findViewById(R.id.btnPiezasC5);
        squareC6Button = (MaterialButton) findViewById(R.id.btnPiezasC6);
        squareC7Button = (MaterialButton) findViewById(R.id.btnPiezasC7);
        squareC8Button = (MaterialButton) findViewById(R.id.btnPiezasC8);
        squareD1Button = (MaterialButton) findViewById(R.id.btnPiezasD1);
        squareD2Button = (MaterialButton) findViewById(R.id.btnPiezasD2);
        squareD3Button = (MaterialButton) findViewById(R.id.btnPiezasD3);
        squareD4Button = (MaterialButton) findViewById(R.id.btnPiezasD4);
        squareD5Button = (MaterialButton) findViewById(R.id.btnPiezasD5);
        squareD6Button = (MaterialButton) findViewById(R.id.btnPiezasD6);
        squareD7Button = (MaterialButton) findViewById(R.id.btnPiezasD7);
        squareD8Button = (MaterialButton) findViewById(R.id.btnPiezasD8);
        squareE1Button = (MaterialButton) findViewById(R.id.btnPiezasE1);
        squareE2Button = (MaterialButton) findViewById(R.id.btnPiezasE2);
        squareE3Button = (MaterialButton) findViewById(R.id.btnPiezasE3);
        squareE4Button = (MaterialButton) findViewById(R.id.btnPiezasE4);
        squareE5Button = (MaterialButton) findViewById(R.id.btnPiezasE5);
        squareE6Button = (MaterialButton) findViewById(R.id.btnPiezasE6);
        squareE7Button = (MaterialButton) findViewById(R.id.btnPiezasE7);
        squareE8Button = (MaterialButton) findViewById(R.id.btnPiezasE8);
        squareF1Button = (MaterialButton) findViewById(R.id.btnPiezasF1);
        squareF2Button = (MaterialButton) findViewById(R.id.btnPiezasF2);
        squareF3Button = (MaterialButton) findViewById(R.id.btnPiezasF3);
        squareF4Button = (MaterialButton) findViewById(R.id.btnPiezasF4);
        squareF5Button = (MaterialButton) findViewById(R.id.btnPiezasF5);
        squareF6Button = (MaterialButton) findViewById(R.id.btnPiezasF6);
        squareF7Button = (MaterialButton) findViewById(R.id.btnPiezasF7);
        squareF8Button = (MaterialButton) findViewById(R.id.btnPiezasF8);
        squareG1Button = (MaterialButton) findViewById(R.id.btnPiezasG1);
        squareG2Button = (MaterialButton) findViewById(R.id.btnPiezasG2);
        squareG3Button = (MaterialButton) findViewById(R.id.btnPiezasG3);
        squareG4Button = (MaterialButton) findViewById(R.id.btnPiezasG4);
        squareG5Button = (MaterialButton) findViewById(R.id.btnPiezasG5);
        squareG6Button = (MaterialButton) findViewById(R.id.btnPiezasG6);
        squareG7Button = (MaterialButton) findViewById(R.id.btnPiezasG7);
        squareG8Button = (MaterialButton) findViewById(R.id.btnPiezasG8);
        squareH1Button = (MaterialButton) findViewById(R.id.btnPiezasH1);
        squareH2Button = (MaterialButton) findViewById(R.id.btnPiezasH2);
        squareH3Button = (MaterialButton) findViewById(R.id.btnPiezasH3);
        squareH4Button = (MaterialButton) findViewById(R.id.btnPiezasH4);
        squareH5Button = (MaterialButton) findViewById(R.id.btnPiezasH5);
        squareH6Button = (MaterialButton) findViewById(R.id.btnPiezasH6);
        squareH7Button = (MaterialButton) findViewById(R.id.btnPiezasH7);
        squareH8Button = (MaterialButton) findViewById(R.id.btnPiezasH8);

        //gestionar los clicks en las casillas
        inputLocked = false;
        squareA1Button.setOnClickListener(new SquareA1ClickListener(this, 0));
        squareA2Button.setOnClickListener(new InfoButtonClickListener(this, 0));
        squareA3Button.setOnClickListener(new SquareA3ClickListener(this, 0));
        squareA4Button.setOnClickListener(new SquareA4ClickListener(this));
        squareA5Button.setOnClickListener(new SquareA5ClickListener(this, 0));
        squareA6Button.setOnClickListener(new SquareA6ClickListener(this, 0));
        squareA7Button.setOnClickListener(new SquareA7ClickListener(this, 0));
        squareA8Button.setOnClickListener(new SquareA8ClickListener(this, 0));
        squareB1Button.setOnClickListener(new SquareB1ClickListener(this, 0));
        squareB2Button.setOnClickListener(new SquareB2ClickListener(this, 0));
        squareB3Button.setOnClickListener(new SquareB3ClickListener(this, 0));
        squareB4Button.setOnClickListener(new SquareB4ClickListener(this, 0));
        squareB5Button.setOnClickListener(new SquareB5ClickListener(this, 0));
        squareB6Button.setOnClickListener(new SquareB6ClickListener(this, 1));
        squareB7Button.setOnClickListener(new SquareB7ClickListener(this, 0));
        squareB8Button.setOnClickListener(new SquareB8ClickListener(this, 0));
        squareC1Button.setOnClickListener(new SquareC1ClickListener(this, 0));
        squareC2Button.setOnClickListener(new SquareC2ClickListener(this, 0));
        squareC3Button.setOnClickListener(new SquareC3ClickListener(this, 0));
        squareC4Button.setOnClickListener(new BlackKingClickListener(this, 1));
        squareC5Button.setOnClickListener(new BlackQueenClickListener(this, 1));
        squareC6Button.setOnClickListener(new BlackRookClickListener(this, 1));
        squareC7Button.setOnClickListener(new BlackKnightClickListener(this, 1));
        squareC8Button.setOnClickListener(new BlackBishopClickListener(this, 1));
        squareD1Button.setOnClickListener(new BlackPawnClickListener(this, 1));
        squareD2Button.setOnClickListener(new BlackRemoveClickListener(this, 1));
        squareD3Button.setOnClickListener(new WhiteQueenClickListener(this, 1));
        squareD4Button.setOnClickListener(new WhiteRookClickListener(this, 1));
        squareD5Button.setOnClickListener(new HeaderImageClickListener(this, 1));
        squareD6Button.setOnClickListener(new WhiteKnightClickListener(this, 1));
        squareD7Button.setOnClickListener(new WhiteBishopClickListener(this, 1));
        squareD8Button.setOnClickListener(new WhitePawnClickListener(this, 1));
        squareE1Button.setOnClickListener(new WhiteRemoveClickListener(this, 1));
        squareE2Button.setOnClickListener(new SquareA1ClickListener(this, 1));
        squareE3Button.setOnClickListener(new InfoButtonClickListener(this, 1));
        squareE4Button.setOnClickListener(new SquareA3ClickListener(this, 1));
        squareE5Button.setOnClickListener(new SquareA5ClickListener(this, 1));
        squareE6Button.setOnClickListener(new SquareA6ClickListener(this, 1));
        squareE7Button.setOnClickListener(new AlarmaHeaderImageListener(this, 1));
        squareE8Button.setOnClickListener(new SquareA7ClickListener(this, 1));
        squareF1Button.setOnClickListener(new SquareA8ClickListener(this, 1));
        squareF2Button.setOnClickListener(new SquareB1ClickListener(this, 1));
        squareF3Button.setOnClickListener(new SquareB2ClickListener(this, 1));
        squareF4Button.setOnClickListener(new SquareB3ClickListener(this, 1));
        squareF5Button.setOnClickListener(new SquareB4ClickListener(this, 1));
        squareF6Button.setOnClickListener(new SquareB5ClickListener(this, 1));
        squareF7Button.setOnClickListener(new SquareB7ClickListener(this, 1));
        squareF8Button.setOnClickListener(new SquareB8ClickListener(this, 1));
        squareG1Button.setOnClickListener(new SquareG1ClickListener(this, 3));
        squareG2Button.setOnClickListener(new SquareC1ClickListener(this, 1));
        squareG3Button.setOnClickListener(new SquareC2ClickListener(this, 1));
        squareG4Button.setOnClickListener(new SquareC3ClickListener(this, 1));
        squareG5Button.setOnClickListener(new BlackKingClickListener(this, 2));
        squareG6Button.setOnClickListener(new BlackQueenClickListener(this, 2));
        squareG7Button.setOnClickListener(new BlackRookClickListener(this, 2));
        squareG8Button.setOnClickListener(new BlackKnightClickListener(this, 2));
        squareH1Button.setOnClickListener(new BlackPawnClickListener(this, 2));
        squareH2Button.setOnClickListener(new BlackRemoveClickListener(this, 2));
        squareH3Button.setOnClickListener(new WhiteKingClickListener(this, 1));
        squareH4Button.setOnClickListener(new WhiteQueenClickListener(this, 2));
        squareH5Button.setOnClickListener(new WhiteRookClickListener(this, 2));
        squareH6Button.setOnClickListener(new HeaderImageClickListener(this, 2));
        squareH7Button.setOnClickListener(new WhiteKnightClickListener(this, 2));
        squareH8Button.setOnClickListener(new WhiteBishopClickListener(this, 2));

        //botones Intentar y Solución
        tryButton = (MaterialButton) findViewById(R.id.btnIntentar);
        tryButton.setOnClickListener(new WhitePawnClickListener(this, 2));
        MaterialButton btnCortinilla = findViewById(R.id.btnSolucion);
        btnCortinilla.setOnClickListener(new WhiteRemoveClickListener(this, 2));

        //casillas vacías con sus colores
        setSquareColors(false);
        updatePieceBackgrounds(false);
        setSquaresClickable(false);
        //empezar un nuevo juego
        startRound();

        //mostrar la información del nivel si aún no hay avance
        if (ConfiguracionAplicacion.getAjustes().avance1.get(3).progreso == 0 && ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel1 != 1 && ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel2 != 1) {
            infoDialog.show();
        }

    }

    //pausar o reanudar el cronómetro si está activado
    @Override
    public final void onPause() {
        // Cancelling while paused keeps onFinish, and with it showFailure, from firing while the
        // screen is not in front.
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
            timer.cancel();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // CountDownTimer.start() always begins from the full 241200 ms, so coming back to the
        // screen gives a fresh time limit rather than resuming the old one.
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
            timer.start();
        }
        super.onResume();
    }

    /**
     * Sets up a fresh round: locks and blanks the palette, stops any countdown, clears both
     * boards, places the white king, the black king and further random pieces on secretBoard,
     * shows that position, resets the try button and inputLocked, shows the memorize toast and
     * restarts the countdown when enabled.
     */
    public final void startRound() {
        // The palette is made untappable and reduced to plain light squares, so during
        // memorization no piece can be chosen and no piece image is shown there.
        setPiecesClickable(false);
        updatePieceBackgrounds(false);
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
            timer.cancel();
        }
        //quitar todas las piezas de ambos tableros
        secretBoard.clear();
        // Clearing displayBoard as well drops whatever the player placed in the previous round.
        displayBoard.clear();
        //colocar los dos reyes en casillas distintas
        ChessSquare whiteKingSquare = secretBoard.randomSquare();
        secretBoard.setPiece(whiteKingSquare, PieceType.REY_BLANCO);
        ChessSquare blackKingSquare;
        // Keeps drawing until randomSquare returns a square with no piece, so the black king never
        // lands on the white king's square.
        do {
            blackKingSquare = secretBoard.randomSquare();
        } while (secretBoard.getPiece(blackKingSquare) != null);
        secretBoard.setPiece(blackKingSquare, PieceType.REY_NEGRO);
        //colocar el resto de piezas al azar en casillas libres
        int pieceCount = secretBoard.getPieceCount();
        // One SecureRandom supplies every piece value and sign for this round; which square each
        // piece lands on comes from secretBoard.randomSquare instead.
        Random random = new SecureRandom();
        for (int i = 3; i <= pieceCount; i++) {
            ChessSquare square;
            do {
                square = secretBoard.randomSquare();
            } while (secretBoard.getPiece(square) != null);
            // nextInt(5) + 1 gives 1 to 5, and nextInt(2) + 1 == 1 holds half the time; otherwise
            // the value is negated, so fromValue receives a value in −5..−1 or 1..5. Example:
            // draws 3 and 1 give 4, then 1 + 1 = 2 is not 1, so the value becomes −4.
            int pieceValue = random.nextInt(5) + 1;
            boolean positive = random.nextInt(2) + 1 == 1;
            if (!positive) {
                pieceValue *= -1;
            }
            // The occupied check above means setPiece here never replaces a piece already placed
            // this round.
            secretBoard.setPiece(square, PieceType.fromValue(pieceValue));
        }
        //mostrar la posición a memorizar
        refreshBoard();
        tryButton.setText(getResources().getString(R.string.btnIntentar));
        inputLocked = false;
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMsjMemorizar), Toast.LENGTH_SHORT).show();
        // The countdown was cancelled at the top of this method and is started again here, so a
        // round begun mid-countdown always gets the full time.
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
            timer.start();
        }
    }

    /**
     * Turns all 14 palette buttons on or off together; a later setOnClickListener on any of them
     * would make that button clickable again regardless of this call.
     */
    public final void setPiecesClickable(boolean clickable) {
        blackKingButton.setClickable(clickable);
        blackQueenButton.setClickable(clickable);
        blackRookButton.setClickable(clickable);
        blackKnightButton.setClickable(clickable);
        blackBishopButton.setClickable(clickable);
        blackPawnButton.setClickable(clickable);
        blackRemoveButton.setClickable(clickable);
        whiteKingButton.setClickable(clickable);
        whiteQueenButton.setClickable(clickable);
        whiteRookButton.setClickable(clickable);
        whiteKnightButton.setClickable(clickable);
        whiteBishopButton.setClickable(clickable);
        whitePawnButton.setClickable(clickable);
        whiteRemoveButton.setClickable(clickable);
    }

    //definir los fondos de los botones de las piezas
    public final void updatePieceBackgrounds(boolean changeSelectedButton) {
        // true shows the palette: both remove buttons get ic_borrar_b through ButtonHelper and
        // each piece button gets its light-square image from the settings. false sets all 14
        // buttons, remove buttons included, to the plain light-square image, so no piece image is
        // visible.
        if (changeSelectedButton) {
            ButtonHelper.applyBackground(this, R.drawable.ic_borrar_b, blackRemoveButton);
            ButtonHelper.applyBackground(this, R.drawable.ic_borrar_b, whiteRemoveButton);

            blackKingButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().reyNegroEnClara));
            blackQueenButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().damaNegraEnClara));
            blackRookButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().torreNegraEnClara));
            blackKnightButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().caballoNegroEnClara));
            blackBishopButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().alfilNegroEnClara));
            blackPawnButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().peonNegroEnClara));

            whiteKingButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().reyBlancoEnClara));
            whiteQueenButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().damaBlancaEnClara));
            whiteRookButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().torreBlancaEnClara));
            whiteKnightButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().caballoBlancoEnClara));
            whiteBishopButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().alfilBlancoEnClara));
            whitePawnButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().peonBlancoEnClara));
        } else {
            blackKingButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            blackQueenButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            blackRookButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            blackKnightButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            blackBishopButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            blackPawnButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            blackRemoveButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));

            whiteKingButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            whiteQueenButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            whiteRookButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            whiteKnightButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            whiteBishopButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            whitePawnButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            whiteRemoveButton.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
        }
    }

    /**
     * true paints all 64 squares with one shared opaque black ColorDrawable (alpha FF, RGB 0);
     * false restores the checkered board from the settings' casillaOscura and casillaClara images.
     */
    public final void setSquareColors(boolean changeSquareButtonColor) {
        if (changeSquareButtonColor) {
            ColorDrawable black = new ColorDrawable(0xFF000000);
            squareA1Button.setBackground(black);
            squareA2Button.setBackground(black);
            squareA3Button.setBackground(black);
            squareA4Button.setBackground(black);
            squareA5Button.setBackground(black);
            squareA6Button.setBackground(black);
            squareA7Button.setBackground(black);
            squareA8Button.setBackground(black);
            squareB1Button.setBackground(black);
            squareB2Button.setBackground(black);
            squareB3Button.setBackground(black);
            squareB4Button.setBackground(black);
            squareB5Button.setBackground(black);
            squareB6Button.setBackground(black);
            squareB7Button.setBackground(black);
            squareB8Button.setBackground(black);
            squareC1Button.setBackground(black);
            squareC2Button.setBackground(black);
            squareC3Button.setBackground(black);
            squareC4Button.setBackground(black);
            squareC5Button.setBackground(black);
            squareC6Button.setBackground(black);
            squareC7Button.setBackground(black);
            squareC8Button.setBackground(black);
            squareD1Button.setBackground(black);
            squareD2Button.setBackground(black);
            squareD3Button.setBackground(black);
            squareD4Button.setBackground(black);
            squareD5Button.setBackground(black);
            squareD6Button.setBackground(black);
            squareD7Button.setBackground(black);
            squareD8Button.setBackground(black);
            squareE1Button.setBackground(black);
            squareE2Button.setBackground(black);
            squareE3Button.setBackground(black);
            squareE4Button.setBackground(black);
            squareE5Button.setBackground(black);
            squareE6Button.setBackground(black);
            squareE7Button.setBackground(black);
            squareE8Button.setBackground(black);
            squareF1Button.setBackground(black);
            squareF2Button.setBackground(black);
            squareF3Button.setBackground(black);
            squareF4Button.setBackground(black);
            squareF5Button.setBackground(black);
            squareF6Button.setBackground(black);
            squareF7Button.setBackground(black);
            squareF8Button.setBackground(black);
            squareG1Button.setBackground(black);
            squareG2Button.setBackground(black);
            squareG3Button.setBackground(black);
            squareG4Button.setBackground(black);
            squareG5Button.setBackground(black);
            squareG6Button.setBackground(black);
            squareG7Button.setBackground(black);
            squareG8Button.setBackground(black);
            squareH1Button.setBackground(black);
            squareH2Button.setBackground(black);
            squareH3Button.setBackground(black);
            squareH4Button.setBackground(black);
            squareH5Button.setBackground(black);
            squareH6Button.setBackground(black);
            squareH7Button.setBackground(black);
            squareH8Button.setBackground(black);
        } else {
            // A square is dark when its file index and rank have the same parity, counting A as 1:
            // A1 (1,1) dark, A2 (1,2) light, B1 (2,1) light, H8 (8,8) dark.
            squareA1Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareA2Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareA3Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareA4Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareA5Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareA6Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareA7Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareA8Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareB1Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareB2Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareB3Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareB4Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareB5Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareB6Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareB7Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareB8Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareC1Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareC2Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareC3Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareC4Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareC5Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareC6Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareC7Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareC8Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareD1Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareD2Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareD3Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareD4Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareD5Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareD6Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareD7Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareD8Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareE1Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareE2Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareE3Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareE4Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareE5Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareE6Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareE7Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareE8Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareF1Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareF2Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareF3Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareF4Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareF5Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareF6Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareF7Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareF8Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareG1Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareG2Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareG3Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareG4Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareG5Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareG6Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareG7Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareG8Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareH1Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareH2Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareH3Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareH4Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareH5Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareH6Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            squareH7Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            squareH8Button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
        }
    }

    /**
     * Only the clickable flag changes; the listeners stay attached, so passing true makes all 64
     * squares respond again at once.
     */
    public final void setSquaresClickable(boolean clickable) {
        squareA1Button.setClickable(clickable);
        squareA2Button.setClickable(clickable);
        squareA3Button.setClickable(clickable);
        squareA4Button.setClickable(clickable);
        squareA5Button.setClickable(clickable);
        squareA6Button.setClickable(clickable);
        squareA7Button.setClickable(clickable);
        squareA8Button.setClickable(clickable);
        squareB1Button.setClickable(clickable);
        squareB2Button.setClickable(clickable);
        squareB3Button.setClickable(clickable);
        squareB4Button.setClickable(clickable);
        squareB5Button.setClickable(clickable);
        squareB6Button.setClickable(clickable);
        squareB7Button.setClickable(clickable);
        squareB8Button.setClickable(clickable);
        squareC1Button.setClickable(clickable);
        squareC2Button.setClickable(clickable);
        squareC3Button.setClickable(clickable);
        squareC4Button.setClickable(clickable);
        squareC5Button.setClickable(clickable);
        squareC6Button.setClickable(clickable);
        squareC7Button.setClickable(clickable);
        squareC8Button.setClickable(clickable);
        squareD1Button.setClickable(clickable);
        squareD2Button.setClickable(clickable);
        squareD3Button.setClickable(clickable);
        squareD4Button.setClickable(clickable);
        squareD5Button.setClickable(clickable);
        squareD6Button.setClickable(clickable);
        squareD7Button.setClickable(clickable);
        squareD8Button.setClickable(clickable);
        squareE1Button.setClickable(clickable);
        squareE2Button.setClickable(clickable);
        squareE3Button.setClickable(clickable);
        squareE4Button.setClickable(clickable);
        squareE5Button.setClickable(clickable);
        squareE6Button.setClickable(clickable);
        squareE7Button.setClickable(clickable);
        squareE8Button.setClickable(clickable);
        squareF1Button.setClickable(clickable);
        squareF2Button.setClickable(clickable);
        squareF3Button.setClickable(clickable);
        squareF4Button.setClickable(clickable);
        squareF5Button.setClickable(clickable);
        squareF6Button.setClickable(clickable);
        squareF7Button.setClickable(clickable);
        squareF8Button.setClickable(clickable);
        squareG1Button.setClickable(clickable);
        squareG2Button.setClickable(clickable);
        squareG3Button.setClickable(clickable);
        squareG4Button.setClickable(clickable);
        squareG5Button.setClickable(clickable);
        squareG6Button.setClickable(clickable);
        squareG7Button.setClickable(clickable);
        squareG8Button.setClickable(clickable);
        squareH1Button.setClickable(clickable);
        squareH2Button.setClickable(clickable);
        squareH3Button.setClickable(clickable);
        squareH4Button.setClickable(clickable);
        squareH5Button.setClickable(clickable);
        squareH6Button.setClickable(clickable);
        squareH7Button.setClickable(clickable);
        squareH8Button.setClickable(clickable);
    }

    /**
     * Gestiona las opciones del menú.
     */
    public final void handleMenuItem(MenuItem item) {
        // Settings items change the shared ajustes object on the main thread and then start a
        // SaveSettingsTask whose integer tells onPostExecute which message to show: 7 for metodo,
        // 2 for cronometro, 5 for ocultar. Screen items go through openScreen, which also cancels
        // the countdown.
        switch (item.getItemId()) {
            //nivelado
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
            //ajustes de método
            case R.id.metodo:
                // metodo flips between "1" and "2"; any other stored value is left as it is, and
                // SaveSettingsTask code 7 then returns without a toast.
                switch (ConfiguracionAplicacion.getAjustes().ajustes.metodo) {
                    case "1":
                        ConfiguracionAplicacion.getAjustes().ajustes.metodo = "2";
                        break;
                    case "2":
                        ConfiguracionAplicacion.getAjustes().ajustes.metodo = "1";
                        break;
                }
                // The save runs off the main thread; the toast naming the new method only appears
                // once onPostExecute runs.
                new SaveSettingsTask(this).execute(7);
                break;
            //ajustes cronómetro
            case R.id.cronometro:
                // Flipping the flag here does not touch the timer; SaveSettingsTask code 2 starts
                // or cancels it after the save, reading the flag set on this line.
                ConfiguracionAplicacion.getAjustes().ajustes.cronometro = !ConfiguracionAplicacion.getAjustes().ajustes.cronometro;
                new SaveSettingsTask(this).execute(2);
                break;
            //ajustes ocultar
            case R.id.ocultar:
                // ocultar is flipped and saved with code 5; apart from that toast, nothing in this
                // class reads ocultar.
                ConfiguracionAplicacion.getAjustes().ajustes.ocultar = !ConfiguracionAplicacion.getAjustes().ajustes.ocultar;
                new SaveSettingsTask(this).execute(5);
                break;
            case R.id.metodocasilla:
                // The dialog's OK and cancel listeners were attached in onCreate, and its title
                // and message were fixed there for the level active at that time.
                casillaMethodDialog.show();
                break;

            //ajustes mates
            case R.id.mate1:
            case R.id.mate2:
            case R.id.mate3:
            case R.id.mate4:
                // mateLevel must be set before openScreen(11), which copies it into the nivelMates
                // extra. Example: mate3 gives "3"; mate4, the only other id reaching this line,
                // gives "4".
                mateLevel = item.getItemId() == R.id.mate1 ? "1" : item.getItemId() == R.id.mate2 ? "2" : item.getItemId() == R.id.mate3 ? "3" : "4";
                openScreen(11);
                break;
            //menu navegación lateral
            case R.id.nav_conoce:
                openScreen(12);
                break;
            case R.id.nav_alarma:
                openScreen(13);
                break;
            case R.id.nav_tablero:
                openScreen(14);
                break;
            case R.id.nav_logros:
                openScreen(15);
                break;
            case R.id.nav_opina:
                openScreen(16);
                break;
            case R.id.nav_practicar:
                openScreen(9);
                break;
            case R.id.nav_estudiar:
                openScreen(3);
                break;
            case R.id.nav_mates:
                openScreen(10);
                break;
            //menú cerrar aplicación
            case R.id.nav_salir:
                // finish ends this activity, finishAffinity the activities below it in the task,
                // and System.exit(0) ends the process, so the following break is never reached.
                finish();
                finishAffinity();
                System.exit(0);
                break;
            //mostrar u ocultar los submenús
            case R.id.nav_practicar_toggle:
                // The if reads the flag from ConfiguracionAplicacion.getAjustes(), and the new
                // state is written into the same-named flag of the object
                // MenuHelper.setSubmenuVisible returns; onCreate reads the settings flags when the
                // screen is rebuilt.
                if (ConfiguracionAplicacion.getAjustes().practicarVisible) {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_practicar_submenu, false).practicarVisible = false;
                } else {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_practicar_submenu, true).practicarVisible = true;
                }
                break;
            case R.id.nav_estudiar_toggle:
                if (ConfiguracionAplicacion.getAjustes().estudiarVisible) {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_estudiar_submenu, false).estudiarVisible = false;
                } else {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_estudiar_submenu, true).estudiarVisible = true;
                }
                break;
            case R.id.nav_mates_toggle:
                if (ConfiguracionAplicacion.getAjustes().matesVisible) {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_mates_submenu, false).matesVisible = false;
                } else {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_mates_submenu, true).matesVisible = true;
                }
                break;
        }
    }

    /**
     * Puts selectedPiece on square in displayBoard, then repaints that square's button to match:
     * the plain light or dark image when selectedPiece is null, otherwise the piece image for the
     * square's colour. The button is found by id through the switch below rather than through the
     * square fields.
     */
    public final void placeSelectedPiece(ChessSquare square) {
        displayBoard.setPiece(square, selectedPiece);
        MaterialButton pulsado = null;
        // Each ChessSquare constant maps to the btnPiezas id with the same name; a constant
        // without a case would leave pulsado null, and the setBackground call below would then
        // throw.
        switch (square) {
            case A1:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasA1);
                break;
            case A2:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasA2);
                break;
            case A3:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasA3);
                break;
            case A4:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasA4);
                break;
            case A5:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasA5);
                break;
            case A6:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasA6);
                break;
            case A7:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasA7);
                break;
            case A8:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasA8);
                break;
            case B1:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasB1);
                break;
            case B2:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasB2);
                break;
            case B3:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasB3);
                break;
            case B4:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasB4);
                break;
            case B5:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasB5);
                break;
            case B6:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasB6);
                break;
            case B7:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasB7);
                break;
            case B8:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasB8);
                break;
            case C1:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasC1);
                break;
            case C2:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasC2);
                break;
            case C3:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasC3);
                break;
            case C4:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasC4);
                break;
            case C5:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasC5);
                break;
            case C6:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasC6);
                break;
            case C7:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasC7);
                break;
            case C8:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasC8);
                break;
            case D1:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasD1);
                break;
            case D2:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasD2);
                break;
            case D3:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasD3);
                break;
            case D4:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasD4);
                break;
            case D5:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasD5);
                break;
            case D6:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasD6);
                break;
            case D7:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasD7);
                break;
            case D8:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasD8);
                break;
            case E1:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasE1);
                break;
            case E2:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasE2);
                break;
            case E3:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasE3);
                break;
            case E4:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasE4);
                break;
            case E5:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasE5);
                break;
            case E6:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasE6);
                break;
            case E7:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasE7);
                break;
            case E8:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasE8);
                break;
            case F1:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasF1);
                break;
            case F2:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasF2);
                break;
            case F3:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasF3);
                break;
            case F4:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasF4);
                break;
            case F5:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasF5);
                break;
            case F6:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasF6);
                break;
            case F7:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasF7);
                break;
            case F8:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasF8);
                break;
            case G1:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasG1);
                break;
            case G2:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasG2);
                break;
            case G3:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasG3);
                break;
            case G4:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasG4);
                break;
            case G5:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasG5);
                break;
            case G6:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasG6);
                break;
            case G7:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasG7);
                break;
            case G8:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasG8);
                break;
            case H1:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasH1);
                break;
            case H2:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasH2);
                break;
            case H3:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasH3);
                break;
            case H4:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasH4);
                break;
            case H5:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasH5);
                break;
            case H6:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasH6);
                break;
            case H7:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasH7);
                break;
            case H8:
                pulsado = (MaterialButton) findViewById(R.id.btnPiezasH8);
                break;
        }
        MaterialButton s = pulsado;
        // square.light picks the image for a light square, otherwise the dark-square one; the same
        // rule decides between each piece's EnClara and EnOscura image below.
        if (selectedPiece == null) {
            s.setBackground(square.light ? Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara) : Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
        } else {
            //la imagen depende de la pieza y del color de la casilla
            switch (selectedPiece.ordinal()) {
                case 0:
                    s.setBackground(square.light ? Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().peonBlancoEnClara) : Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().peonBlancoEnOscura));
                    break;
                case 1:
                    s.setBackground(square.light ? Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().torreBlancaEnClara) : Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().torreBlancaEnOscura));
                    break;
                case 2:
                    s.setBackground(square.light ? Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().caballoBlancoEnClara) : Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().caballoBlancoEnOscura));
                    break;
                case 3:
                    s.setBackground(square.light ? Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().alfilBlancoEnClara) : Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().alfilBlancoEnOscura));
                    break;
                case 4:
                    s.setBackground(square.light ? Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().damaBlancaEnClara) : Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().damaBlancaEnOscura));
                    break;
                case 5:
                    s.setBackground(square.light ? Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().reyBlancoEnClara) : Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().reyBlancoEnOscura));
                    break;
                case 6:
                    s.setBackground(square.light ? Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().peonNegroEnClara) : Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().peonNegroEnOscura));
                    break;
                case 7:
                    s.setBackground(square.light ? Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().torreNegraEnClara) : Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().torreNegraEnOscura));
                    break;
                case 8:
                    s.setBackground(square.light ? Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().caballoNegroEnClara) : Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().caballoNegroEnOscura));
                    break;
                case 9:
                    s.setBackground(square.light ? Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().alfilNegroEnClara) : Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().alfilNegroEnOscura));
                    break;
                case 10:
                    s.setBackground(square.light ? Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().damaNegraEnClara) : Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().damaNegraEnOscura));
                    break;
                case 11:
                    s.setBackground(square.light ? Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().reyNegroEnClara) : Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().reyNegroEnOscura));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Draws one square from secretBoard, never from displayBoard: empty squares get casillaClara
     * or casillaOscura by square.light, occupied ones the matching piece image, using the same
     * ordinal order as placeSelectedPiece. An ordinal outside 0 to 11 leaves the button's current
     * background.
     */
    public final void setSquareBackground(MaterialButton button, ChessSquare square) {
        PieceType piece = secretBoard.getPiece(square);
        // The light branch uses casillaClara and the EnClara images; the else branch mirrors it
        // with casillaOscura and the EnOscura images.
        if (square.light) {
            if (piece == null) {
                button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaClara));
            } else {
                switch (piece.ordinal()) {
                    case 0:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().peonBlancoEnClara));
                        break;
                    case 1:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().torreBlancaEnClara));
                        break;
                    case 2:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().caballoBlancoEnClara));
                        break;
                    case 3:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().alfilBlancoEnClara));
                        break;
                    case 4:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().damaBlancaEnClara));
                        break;
                    case 5:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().reyBlancoEnClara));
                        break;
                    case 6:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().peonNegroEnClara));
                        break;
                    case 7:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().torreNegraEnClara));
                        break;
                    case 8:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().caballoNegroEnClara));
                        break;
                    case 9:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().alfilNegroEnClara));
                        break;
                    case 10:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().damaNegraEnClara));
                        break;
                    case 11:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().reyNegroEnClara));
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (piece == null) {
                button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().casillaOscura));
            } else {
                switch (piece.ordinal()) {
                    case 0:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().peonBlancoEnOscura));
                        break;
                    case 1:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().torreBlancaEnOscura));
                        break;
                    case 2:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().caballoBlancoEnOscura));
                        break;
                    case 3:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().alfilBlancoEnOscura));
                        break;
                    case 4:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().damaBlancaEnOscura));
                        break;
                    case 5:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().reyBlancoEnOscura));
                        break;
                    case 6:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().peonNegroEnOscura));
                        break;
                    case 7:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().torreNegraEnOscura));
                        break;
                    case 8:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().caballoNegroEnOscura));
                        break;
                    case 9:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().alfilNegroEnOscura));
                        break;
                    case 10:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().damaNegraEnOscura));
                        break;
                    case 11:
                        button.setBackground(Drawables.get(getApplicationContext(), ConfiguracionAplicacion.getAjustes().reyNegroEnOscura));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    //muestra en las casillas la posición secreta
    public final void refreshBoard() {
        // Painting the plain board first means a square whose piece falls into the default branch
        // of setSquareBackground still shows its base colour instead of an image left over from
        // before.
        setSquareColors(false);
        // Every square is redrawn from secretBoard, so when showFailure calls this method the
        // answer replaces whatever the player had placed on the buttons.
        setSquareBackground(squareA1Button, ChessSquare.A1);
        setSquareBackground(squareA2Button, ChessSquare.A2);
        setSquareBackground(squareA3Button, ChessSquare.A3);
        setSquareBackground(squareA4Button, ChessSquare.A4);
        setSquareBackground(squareA5Button, ChessSquare.A5);
        setSquareBackground(squareA6Button, ChessSquare.A6);
        setSquareBackground(squareA7Button, ChessSquare.A7);
        setSquareBackground(squareA8Button, ChessSquare.A8);
        setSquareBackground(squareB1Button, ChessSquare.B1);
        setSquareBackground(squareB2Button, ChessSquare.B2);
        setSquareBackground(squareB3Button, ChessSquare.B3);
        setSquareBackground(squareB4Button, ChessSquare.B4);
        setSquareBackground(squareB5Button, ChessSquare.B5);
        setSquareBackground(squareB6Button, ChessSquare.B6);
        setSquareBackground(squareB7Button, ChessSquare.B7);
        setSquareBackground(squareB8Button, ChessSquare.B8);
        setSquareBackground(squareC1Button, ChessSquare.C1);
        setSquareBackground(squareC2Button, ChessSquare.C2);
        setSquareBackground(squareC3Button, ChessSquare.C3);
        setSquareBackground(squareC4Button, ChessSquare.C4);
        setSquareBackground(squareC5Button, ChessSquare.C5);
        setSquareBackground(squareC6Button, ChessSquare.C6);
        setSquareBackground(squareC7Button, ChessSquare.C7);
        setSquareBackground(squareC8Button, ChessSquare.C8);
        setSquareBackground(squareD1Button, ChessSquare.D1);
        setSquareBackground(squareD2Button, ChessSquare.D2);
        setSquareBackground(squareD3Button, ChessSquare.D3);
        setSquareBackground(squareD4Button, ChessSquare.D4);
        setSquareBackground(squareD5Button, ChessSquare.D5);
        setSquareBackground(squareD6Button, ChessSquare.D6);
        setSquareBackground(squareD7Button, ChessSquare.D7);
        setSquareBackground(squareD8Button, ChessSquare.D8);
        setSquareBackground(squareE1Button, ChessSquare.E1);
        setSquareBackground(squareE2Button, ChessSquare.E2);
        setSquareBackground(squareE3Button, ChessSquare.E3);
        setSquareBackground(squareE4Button, ChessSquare.E4);
        setSquareBackground(squareE5Button, ChessSquare.E5);
        setSquareBackground(squareE6Button, ChessSquare.E6);
        setSquareBackground(squareE7Button, ChessSquare.E7);
        setSquareBackground(squareE8Button, ChessSquare.E8);
        setSquareBackground(squareF1Button, ChessSquare.F1);
        setSquareBackground(squareF2Button, ChessSquare.F2);
        setSquareBackground(squareF3Button, ChessSquare.F3);
        setSquareBackground(squareF4Button, ChessSquare.F4);
        setSquareBackground(squareF5Button, ChessSquare.F5);
        setSquareBackground(squareF6Button, ChessSquare.F6);
        setSquareBackground(squareF7Button, ChessSquare.F7);
        setSquareBackground(squareF8Button, ChessSquare.F8);
        setSquareBackground(squareG1Button, ChessSquare.G1);
        setSquareBackground(squareG2Button, ChessSquare.G2);
        setSquareBackground(squareG3Button, ChessSquare.G3);
        setSquareBackground(squareG4Button, ChessSquare.G4);
        setSquareBackground(squareG5Button, ChessSquare.G5);
        setSquareBackground(squareG6Button, ChessSquare.G6);
        setSquareBackground(squareG7Button, ChessSquare.G7);
        setSquareBackground(squareG8Button, ChessSquare.G8);
        setSquareBackground(squareH1Button, ChessSquare.H1);
        setSquareBackground(squareH2Button, ChessSquare.H2);
        setSquareBackground(squareH3Button, ChessSquare.H3);
        setSquareBackground(squareH4Button, ChessSquare.H4);
        setSquareBackground(squareH5Button, ChessSquare.H5);
        setSquareBackground(squareH6Button, ChessSquare.H6);
        setSquareBackground(squareH7Button, ChessSquare.H7);
        setSquareBackground(squareH8Button, ChessSquare.H8);
        // Squares are made unclickable after drawing, so taps while the position is shown reach no
        // square listener.
        setSquaresClickable(false);
    }

    /**
     * Back always goes to the EstudiarActivity screen (3) through openScreen, which also stops the
     * countdown; super is not called, so this activity is not simply popped.
     */
    @Override
    public final void onBackPressed() {
        openScreen(3);
    }

    //si la configuración no está cargada se vuelve a la pantalla inicial
    @Override
    public final void onStart() {
        super.onStart();
        // onStart runs again each time the screen becomes visible, so settings that are no longer
        // loaded send the player back to SplashScreenActivity (screen 1).
        if (!ConfiguracionAplicacion.getAjustes().isLoaded()) {
            openScreen(1);
        }
    }

    @Override
    public final void onRestart() {
        // Same check as onStart; both run before onResume, which may restart the countdown.
        super.onRestart();
        if (!ConfiguracionAplicacion.getAjustes().isLoaded()) {
            openScreen(1);
        }
    }

    /**
     * Maps the numbers 1 to 16 to the app's activities, stops the countdown first so onFinish
     * cannot fire after leaving, and starts the target from the application context. Example: 11
     * opens PracticarMatesActivity with mateLevel as the nivelMates extra; 7 reopens this same
     * screen from scratch.
     */
    public final void openScreen(int screen) {
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
            timer.cancel();
        }
        Intent message = new Intent();
        switch (screen) {
            case 1:
                message = new Intent(getApplicationContext(), SplashScreenActivity.class);
                break;
            case 2:
                message = new Intent(getApplicationContext(), DashboardActivity.class);
                break;
            case 3:
                message = new Intent(getApplicationContext(), EstudiarActivity.class);
                break;
            case 4:
                message = new Intent(getApplicationContext(), DimeColorActivity.class);
                break;
            case 5:
                message = new Intent(getApplicationContext(), DimePosicionActivity.class);
                break;
            case 6:
                message = new Intent(getApplicationContext(), DimeMovimientoActivity.class);
                break;
            case 7:
                message = new Intent(getApplicationContext(), MemorizaPosicionActivity.class);
                break;
            case 8:
                message = new Intent(getApplicationContext(), MateActivity.class);
                break;
            case 9:
                message = new Intent(getApplicationContext(), PracticarActivity.class);
                break;
            case 10:
                message = new Intent(getApplicationContext(), MatesActivity.class);
                break;
            case 11:
                message = new Intent(getApplicationContext(), PracticarMatesActivity.class);
                // Screen 11 is the only case that adds an extra, carrying the current mateLevel
                // under the key nivelMates.
                message.putExtra("nivelMates", mateLevel);
                break;
            case 12:
                message = new Intent(getApplicationContext(), ConoceActivity.class);
                break;
            case 13:
                message = new Intent(getApplicationContext(), AlarmaActivity.class);
                break;
            case 14:
                message = new Intent(getApplicationContext(), TableroActivity.class);
                break;
            case 15:
                message = new Intent(getApplicationContext(), LogrosActivity.class);
                break;
            case 16:
                message = new Intent(getApplicationContext(), OpinaActivity.class);
                break;
        }
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK; together with
        // FLAG_ACTIVITY_CLEAR_TASK the existing task is cleared before the target starts, so the
        // target ends up alone in it and this screen is finished.
        message.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        message.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(message);
        // The slide animations are applied on this activity right after the start request,
        // replacing the default transition.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    /**
     * Reveals the secret position and shows the fail image, sound and toast, then after 1500 ms
     * runs FailureDelayedTask on this thread's message queue, which is the main thread for both
     * the timer callback and the listeners.
     */
    public final void showFailure() {
        refreshBoard();

        failGif.setVisibility(View.VISIBLE);
        soundPlayer.play(loseSound);
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionMal), Toast.LENGTH_SHORT).show();


        Handler handler = new Handler();
        handler.postDelayed(new FailureDelayedTask(this, 1), 1500);

    }


    /**
     * Saves ajustes off the main thread, then uses the integer it was started with to pick the
     * follow-up on the main thread: 1 shows a level toast and opens screen 3, 2 starts or stops
     * the countdown, 5 and 7 show toasts, 8 starts a new round and opens the store page. Any other
     * code only saves.
     */
    public static final class SaveSettingsTask extends AsyncTask<Integer, Void, Integer> {
        /**
         * Held weakly so a save that outlives the screen does not keep the activity in memory;
         * onPostExecute returns early when the activity is gone, finishing or destroyed.
         */
        public final WeakReference<MemorizaPosicionActivity> activityRef;

        public SaveSettingsTask(MemorizaPosicionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final Integer doInBackground(Integer... id) {
            BaseDatos db = BaseDatos.getInstancia();
            try {
                // guardarAjustes runs inside a transaction: if it throws, setTransactionSuccessful
                // is skipped and the finally still ends the transaction without marking it
                // successful. The error is only logged, and the code is returned either way.
                db.getBaseDatos().beginTransaction();
                db.guardarAjustes(ConfiguracionAplicacion.getAjustes().ajustes);
                db.getBaseDatos().setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e("MePoactConfiguracion", ex.getMessage());
            } finally {
                db.getBaseDatos().endTransaction();
            }
            // Only the first argument is used; execute(7) gives id[0] = 7, which onPostExecute
            // then receives.
            return id[0];
        }

        @Override
        public final void onPostExecute(Integer id) {
            // onPostExecute runs on the main thread after the save; the three checks stop it from
            // touching a screen that closed while the save ran.
            MemorizaPosicionActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            String message;
            switch (id) {
                case 1:
                    // Level "1" and "2" show different txtMetodoCasilla toasts; any other level
                    // shows none but still leaves for screen 3.
                    switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
                        case "1":
                            message = activity.getResources().getString(R.string.txtMetodoCasilla1);
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            message = activity.getResources().getString(R.string.txtMetodoCasilla2);
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            break;
                    }
                    activity.openScreen(3);
                    break;
                case 2:
                    // Reads the flag already flipped in handleMenuItem: when on, the countdown
                    // starts from the full time; when off, it is cancelled and the seconds-free
                    // text from onCreate is written back.
                    if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {

                        activity.timer.start();
                        message = activity.getResources().getString(R.string.txtsiCronometro);
                    } else {
                        activity.timer.cancel();
                        switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
                            case "1": //nivel 1
                                activity.timerText.setText(String.format(activity.getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaElegidaNivel1), "4"));
                                break;
                            case "2": //nivel 2
                                activity.timerText.setText(String.format(activity.getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaElegidaNivel2), "4"));
                                break;
                        }
                        message = activity.getResources().getString(R.string.txtnoCronometro);
                    }
                   //muestra el mensaje de que el cronómetro se ha activado o desactivado
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    // The toast reports the value ocultar now has: txtsiOcultar when true,
                    // txtnoOcultar when false.
                    message = ConfiguracionAplicacion.getAjustes().ajustes.ocultar ? activity.getResources().getString(R.string.txtsiOcultar) : activity.getResources().getString(R.string.txtnoOcultar);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    // Reads metodo after the flip in handleMenuItem, so the toast names the new
                    // method through txtMetodo0 filled with txtMetodo1 or txtMetodo2.
                    switch (ConfiguracionAplicacion.getAjustes().ajustes.metodo) { //leer el estado del método actual y mostrar el cambio
                        case "1":
                            message = String.format(activity.getResources().getString(R.string.txtMetodo0), activity.getResources().getString(R.string.txtMetodo1));
                            break;
                        case "2":
                            message = String.format(activity.getResources().getString(R.string.txtMetodo0), activity.getResources().getString(R.string.txtMetodo2));
                            break;
                        default:
                            return;
                    }
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    activity.startRound();
                    // The store page is opened with ACTION_VIEW on a market: URI built from the
                    // app_id string; startActivity throws if no installed app handles that scheme.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getResources().getString(R.string.app_id))));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Saves ajustes, resets the five progress entries of the current level to 0 both in memory and
     * in the database, and grants achievement index 3 the first time; the result says whether that
     * grant happened on this run.
     */
    public static final class SaveProgressTask extends AsyncTask<Void, Void, Boolean> {
        public final WeakReference<MemorizaPosicionActivity> activityRef;

        public SaveProgressTask(MemorizaPosicionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final Boolean doInBackground(Void... voids) {
            BaseDatos db = BaseDatos.getInstancia();
            boolean trophy = false;
            try {
                db.getBaseDatos().beginTransaction();
                // Settings, the reset progress and the achievement all share one transaction, so
                // all of them depend on the single setTransactionSuccessful call near the end.
                db.guardarAjustes(ConfiguracionAplicacion.getAjustes().ajustes);
                //reiniciar el avance del nivel actual
                switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
                    // Entries 0 to 4 are each zeroed and saved with the label "avance1" or
                    // "avance2" matching the level; a nivel other than "1" or "2" resets nothing.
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
                // The grant is one-shot: once conseguido is true, later runs return false. The
                // flag is set in memory before guardarLogro writes it to the database.
                if (!ConfiguracionAplicacion.getAjustes().logros.get(3).conseguido) {//si no se tiene el logro 4, añadirlo y mostrar un mensaje de logro
                    trophy = true;
                    ConfiguracionAplicacion.getAjustes().logros.get(3).conseguido = true;
                    db.guardarLogro(ConfiguracionAplicacion.getAjustes().logros.get(3));
                }
                db.getBaseDatos().setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e("MePosigNivel", ex.getMessage());
            } finally {
                db.getBaseDatos().endTransaction();
            }
            return trophy;
        }

        @Override
        public final void onPostExecute(final Boolean trophy) {
            MemorizaPosicionActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Boolean.TRUE.equals compares without unboxing, so a null result counts as no trophy.
            if (Boolean.TRUE.equals(trophy)) {
                activity.soundPlayer.play(activity.trophySound);
                activity.trophyGif.setVisibility(View.VISIBLE);
                Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtSolucionLogro), activity.getResources().getString(R.string.txtLogro4)), Toast.LENGTH_SHORT).show();
                Handler handler = new Handler();
                // With a trophy the screen stays, showing the trophy image and toast, and
                // NextLevelTrophyTask runs after 1500 ms; without one, a toast names the level's
                // casillaNivel value and openScreen(3) leaves at once.
                handler.postDelayed(new NextLevelTrophyTask(activity, 2), 1500);
            } else {
                switch (ConfiguracionAplicacion.getAjustes().ajustes.nivel) {
                    case "1":
                        // The toast shows casillaNivel1 or casillaNivel2 as currently stored in
                        // ajustes; this task does not change those numbers.
                        Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtSiguienteCasillaNivel), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel1)), Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtSiguienteCasillaNivel), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel2)), Toast.LENGTH_SHORT).show();
                        break;

                }
                activity.openScreen(3);
            }
        }
    }

    /**
     * Saves progress entry 3 for the level named by its argument and grants achievement index 2 at
     * most once; a grant brings the trophy sound, image and toast, then AdvanceTrophyTask after a
     * delay.
     */
    public static final class SaveAdvanceTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<MemorizaPosicionActivity> activityRef;

        public SaveAdvanceTask(MemorizaPosicionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final Boolean doInBackground(String... nivel) {
            boolean trophy = false;
            BaseDatos db = BaseDatos.getInstancia();
            try {
                db.getBaseDatos().beginTransaction();
                //guardar el avance y conceder el logro 3 si corresponde
                switch (nivel[0]) {
                    case "1":
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(3), "avance1");
                        // Granted when not yet held and either the level's current square is not 1
                        // or its progress reached 10. Example: casillaNivel1 1 with progreso 7
                        // gives no trophy; progreso 10 gives one; casillaNivel1 3 grants it on the
                        // first save whatever the progress.
                        if (!ConfiguracionAplicacion.getAjustes().logros.get(2).conseguido && (ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel1 != 1 || ConfiguracionAplicacion.getAjustes().avance1.get(3).progreso == 10)) {
                            trophy = true;
                            ConfiguracionAplicacion.getAjustes().logros.get(2).conseguido = true;
                            db.guardarLogro(ConfiguracionAplicacion.getAjustes().logros.get(2));
                        }
                        break;
                    case "2":
                        // Same rule as level "1" with avance2, casillaNivel2 and the "avance2"
                        // label; both levels share achievement index 2, so meeting the rule in
                        // either one grants it once.
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(3), "avance2");
                        if (!ConfiguracionAplicacion.getAjustes().logros.get(2).conseguido && (ConfiguracionAplicacion.getAjustes().ajustes.casillaNivel2 != 1 || ConfiguracionAplicacion.getAjustes().avance2.get(3).progreso == 10)) {
                            trophy = true;
                            ConfiguracionAplicacion.getAjustes().logros.get(2).conseguido = true;
                            db.guardarLogro(ConfiguracionAplicacion.getAjustes().logros.get(2));
                        }
                        break;
                }
                db.getBaseDatos().setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e("MePoactAvance", ex.getMessage());
            } finally {
                db.getBaseDatos().endTransaction();
            }
            return trophy;
        }

        @Override
        public final void onPostExecute(final Boolean trophy) {
            MemorizaPosicionActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Without a trophy this method does nothing further; the screen and the countdown are
            // left as they were.
            if (Boolean.TRUE.equals(trophy)) {
                activity.soundPlayer.play(activity.trophySound);
                activity.trophyGif.setVisibility(View.VISIBLE);
                Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtSolucionLogro), activity.getResources().getString(R.string.txtLogro3)), Toast.LENGTH_SHORT).show();
                Handler handler = new Handler();
                // AdvanceTrophyTask runs after 1500 ms on this thread's message queue, leaving the
                // trophy image and toast on screen in the meantime.
                handler.postDelayed(new AdvanceTrophyTask(activity, 1), 1500);
            }
        }
    }

}
