/*
 * Builds and wires the chess practice screen. onCreate sets up the navigation drawer and toolbar
 * menu, an ad banner, a trophy image and sound, three dialogs, the 64 board cells and the answer
 * controls, then asks the platform to check text-to-speech data with request code 2. The voice,
 * restart and validate buttons act only while ttsReady is true; otherwise they call startTtsCheck.
 * Shared game state is read from SplashScreenActivity statics, chiefly configuracion, whose fen
 * string decides whether it is the user's turn. SaveConfigurationTask writes one Configuracion
 * inside a database transaction on a background thread.
 */
package com.telderia.adivinacolor;

import a.b.k.j;
import a.b.k.k;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.common.database.GameDatabase;
import app.common.helpers.ChessKeyboard;
import app.common.helpers.ResultStore;
import app.common.helpers.SoundPlayer;
import app.common.model.Configuracion;
import app.shared.helpers.text.StringUtils;
import b.d.b.a.a.h;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import java.util.ArrayList;
import java.util.Locale;

public class PracticarActivity extends k {
    /**
     * Its announce method speaks the speech-recognition error message when ttsReady is true.
     */
    public ResultStore executor;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Static, so one value is shared by every instance of this activity and survives the activity
     * being recreated; it starts true.
     */
    public static boolean bluetoothAllowed = true;
    /**
     * Created in onCreate with the application context; its load call returns the value kept in
     * counter for the trophy sound.
     */
    public SoundPlayer dataHelper;
    /**
     * Holds whatever dataHelper.load returned for R.raw.trofeo.
     */
    public int counter;
    public GameDatabase appDatabase;
    /**
     * Info dialog, shown by the floating info button and also automatically at startup when
     * configuracion.fen is empty.
     */
    public j dialog;
    /**
     * New-game dialog whose two buttons call dispatchBoolean with true or false; only the restart
     * button shows it, and only while ttsReady is true.
     */
    public j dialogWaiting;
    /**
     * Rating prompt; accepting it marks configuracion.appRated and runs OptionToggleTask with 8.
     */
    public j dialog2;

    /**
     * When false, the validate button clears answerInput after each checkSolution call; it starts
     * true, so typed text stays by default.
     */
    public boolean keepInput = true;
    public NavigationView navigationView;

    /**
     * Bound to R.id.txtStatus at the very end of onCreate, so it is null until then.
     */
    public MaterialTextView statusLabel;
    /**
     * Its background is painted white or black in onCreate from configuracion.playingWhite.
     */
    public MaterialTextView boardView;
    /**
     * Shows the txtNomPiezas format filled with the name of method 1 or 2.
     */
    public MaterialTextView methodLabel;
    /**
     * The 64 cell fields are named by file letter A to H and rank 1 to 8, and each is bound to the
     * view R.id.txtPiezas with the same file and rank.
     */
    public MaterialTextView cellA1;
    public MaterialTextView cellB1;
    public MaterialTextView cellC1;
    public MaterialTextView cellD1;
    public MaterialTextView cellE1;
    public MaterialTextView cellF1;
    public MaterialTextView cellG1;
    public MaterialTextView cellH1;
    public MaterialTextView cellA2;
    public MaterialTextView cellB2;
    public MaterialTextView cellC2;
    public MaterialTextView cellD2;
    public MaterialTextView cellE2;
    public MaterialTextView cellF2;
    public MaterialTextView cellG2;
    public MaterialTextView cellH2;
    public MaterialTextView cellA3;
    public MaterialTextView cellB3;
    public MaterialTextView cellC3;
    public MaterialTextView cellD3;
    public MaterialTextView cellE3;
    public MaterialTextView cellF3;
    public MaterialTextView cellG3;
    public MaterialTextView cellH3;
    public MaterialTextView cellA4;
    public MaterialTextView cellB4;
    public MaterialTextView cellC4;
    public MaterialTextView cellD4;
    public MaterialTextView cellE4;
    public MaterialTextView cellF4;
    public MaterialTextView cellG4;
    public MaterialTextView cellH4;
    public MaterialTextView cellA5;
    public MaterialTextView cellB5;
    public MaterialTextView cellC5;
    public MaterialTextView cellD5;
    public MaterialTextView cellE5;
    public MaterialTextView cellF5;
    public MaterialTextView cellG5;
    public MaterialTextView cellH5;
    public MaterialTextView cellA6;
    public MaterialTextView cellB6;
    public MaterialTextView cellC6;
    public MaterialTextView cellD6;
    public MaterialTextView cellE6;
    public MaterialTextView cellF6;
    public MaterialTextView cellG6;
    public MaterialTextView cellH6;
    public MaterialTextView cellA7;
    public MaterialTextView cellB7;
    public MaterialTextView cellC7;
    public MaterialTextView cellD7;
    public MaterialTextView cellE7;
    public MaterialTextView cellF7;
    public MaterialTextView cellG7;
    public MaterialTextView cellH7;
    public MaterialTextView cellA8;
    public MaterialTextView cellB8;
    public MaterialTextView cellC8;
    public MaterialTextView cellD8;
    public MaterialTextView cellE8;
    public MaterialTextView cellF8;
    public MaterialTextView cellG8;
    public MaterialTextView cellH8;

    /**
     * Gate for the voice, restart, validate, btnNext and btnTurn handlers; onCreate sets it false.
     */
    public boolean ttsReady;

    /**
     * btnNext and btnTurn both pass their current label to mostrarJugada, but only when ttsReady
     * is true and the label is not empty.
     */
    public MaterialButton btnNext;
    public MaterialButton btnTurn;
    /**
     * ChessKeyboard bound to R.id.keyboardview, with an XML layout picked by the device language
     * in onCreate.
     */
    public ChessKeyboard bluetoothSocketHelper;
    public TextInputEditText answerInput;
    /**
     * Shows the trophy drawable and is raised above its siblings in onCreate.
     */
    public ImageView imageView;

    /**
     * Reset to the empty string in onCreate.
     */
    public String lastInput;
    /**
     * Writes a Configuracion off the UI thread so the database call does not block the screen.
     */
    public class SaveConfigurationTask extends AsyncTask<Configuracion, Void, Void> {
        public SaveConfigurationTask() {

        }

        @Override
        public Void doInBackground(Configuracion... config) {
            try {
                appDatabase.getDatabase().beginTransaction();
                appDatabase.saveConfiguration(config[0]);
                appDatabase.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("PracactConfiguracion", e.getMessage());
            } finally {
                // Runs on both paths, so the transaction opened above is always ended, even when
                // the save fails.
                appDatabase.getDatabase().endTransaction();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The superclass must run first before the layout is set and views are looked up.
        super.onCreate(bundle);

        setContentView(R.layout.activity_practicar);

        // If SplashScreenActivity reports that not all data is loaded, openActivity(1) is called,
        // but the rest of onCreate still runs and sets up this screen.
        if (!SplashScreenActivity.allDataLoaded)
            openActivity(1);

        // Passes the application context rather than this activity to GameDatabase.getInstance.
        appDatabase = GameDatabase.getInstance(getApplicationContext());

        // Configurar MaterialToolbar
        MaterialToolbar topAppBar = (MaterialToolbar) findViewById(R.id.topAppBar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drWable);
        a.b.k.c toggle = new a.b.k.c(this, drawer, topAppBar, R.string.app_name, R.string.app_name) {
            @Override
            public void c(View drawerView) {
                super.c(drawerView);
            }
        
            @Override
            public void d(View drawerView) {
                super.d(drawerView);
            }
        };
        // The toggle is registered as the drawer's listener before toggle.f() is called on it.
        drawer.setDrawerListener(toggle);
        toggle.f();

        // Configurar NavigationView
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // Each of the three drawer submenus follows its own SplashScreenActivity flag:
        // nav_estudiar_submenu follows musicEnabled, nav_mates_submenu follows soundEnabled and
        // nav_practicar_submenu follows hintsEnabled.
        boolean playMusic = SplashScreenActivity.musicEnabled;
        if (playMusic) {
            navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(false);
        }

        if (SplashScreenActivity.soundEnabled) {
            StringUtils.setMenuItemVisible(navigationView, R.id.nav_mates_submenu, true);
        } else {
            StringUtils.setMenuItemVisible(navigationView, R.id.nav_mates_submenu, false);
        }
        if (SplashScreenActivity.hintsEnabled) {
            StringUtils.setMenuItemVisible(navigationView, R.id.nav_practicar_submenu, true);
        } else {
            StringUtils.setMenuItemVisible(navigationView, R.id.nav_practicar_submenu, false);
        }

        // Drawer items and toolbar items both go through handleMenuItem, and both listeners return
        // true so every selection counts as handled.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                handleMenuItem(PracticarActivity.this, item);
                return true;
            }
        });

        //NavigationView
        View headerView = navigationView.getHeaderView(0);
        // Tapping either the header image or the header text calls dispatchInt with 2.
        ImageView imgHeader = headerView.findViewById(R.id.imgHeaderNav);
        imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchInt(PracticarActivity.this, 2);
            }
        });
        MaterialTextView txtHeader = headerView.findViewById(R.id.txtHeaderNav);
        txtHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchInt(PracticarActivity.this, 2);
            }
        });

        topAppBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                handleMenuItem(PracticarActivity.this, menuItem);
                return true;
            }
        });

        //AdMob Banner
        Bundle extras = new Bundle();
        // The max_ad_content_rating extra set to G is attached through the AdMobAdapter class, and
        // the built request is handed to the banner view.
        extras.putString("max_ad_content_rating", "G");
        h mAdView = (AdView)findViewById(R.id.adView);
        b.d.b.a.a.e.a_2 adRequest = new b.d.b.a.a.e.a_2();
        adRequest.a(AdMobAdapter.class, extras);
        mAdView.a(adRequest.b());

        imageView = (ImageView)findViewById(R.id.SolucionTrofeoGif);

        // Raised so the trophy draws above its sibling views before the drawable is loaded into
        // it.
        imageView.bringToFront();
        b.b.a.b_2.d(getBaseContext()).j(R.drawable.trofeo).t(imageView);

        //Crear helper para el sonido
        dataHelper = new SoundPlayer(getApplicationContext());
        // While this activity is in front, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The sound is loaded once here; the returned value is kept in counter.
        counter = dataHelper.load(R.raw.trofeo);

        //Crear y construir el cuadro de diálogo
        b.d.b.b.w.b_2 builder = new b.d.b.b.w.b_2(this);
        String mensaje = getResources().getString(R.string.txtInfoP);
        builder.a_5.h = mensaje;
        String titulo = getResources().getString(R.string.txtTituloInfoP);
        builder.a_5.f = titulo;
        // The OK handler is empty and runs no extra code when the info dialog's button is pressed.
        builder.c(getResources().getString(R.string.txtOK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //Cierra el cuadro
            }
        });
        //Crear cuadro de info
        dialog = builder.a();

        //Calificar app
        b.d.b.b.w.b_2 builderCalif = new b.d.b.b.w.b_2(this);
        String mensajeCalif = getResources().getString(R.string.txtCalif);
        builderCalif.a_5.h = mensajeCalif;
        String tituloCalif = getResources().getString(R.string.txtTituloCalif);
        builderCalif.a_5.f = tituloCalif;
        builderCalif.a_5.m = false;
        builderCalif.c(getResources().getString(R.string.txtOKCalif), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //Calificar app
                SplashScreenActivity.configuracion.appRated = true;
                new OptionToggleTask().execute(8);
                //Cierra el cuadro
                dialog.cancel();
            }
        });
        // Declining only cancels the dialog and leaves configuracion.appRated unchanged.
        builderCalif.b(getResources().getString(R.string.txtNOCalif), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //Cierra el cuadro
                dialog.cancel();
            }
        });
        //Crear cuadro de dialogo
        dialog2 = builderCalif.a();

        //Asignar evento click al botton
        FloatingActionButton fButton = (FloatingActionButton)findViewById(R.id.fltInfo);
        // Raised so the info button stays above the board and other views.
        fButton.bringToFront();
        fButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Muestra el cuadro de dialogo
                dialog.show();
            }
        });

        b.d.b.b.w.b_2 builderWaiting = new b.d.b.b.w.b_2(this);
        String mensajeWaiting = getResources().getString(R.string.txtNuevaP);
        builderWaiting.a_5.h = mensajeWaiting;
        String tituloWaiting = getResources().getString(R.string.txtTituloNuevaP);
        builderWaiting.a_5.f = tituloWaiting;
        // The button labelled with txtBlancas sends true to dispatchBoolean, and the txtNegras
        // button below sends false.
        builderWaiting.c(getResources().getString(R.string.txtBlancas), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    if (false) {
                        throw (b.c.a.a.r.b_2) null;
                    }
                    dispatchBoolean(PracticarActivity.this, true);
                } catch (b.c.a.a.r.b_2 e) {
                    e.printStackTrace();
                }
            }
        });

        builderWaiting.b(getResources().getString(R.string.txtNegras), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    if (false) {
                        throw (b.c.a.a.r.b_2) null;
                    }
                    dispatchBoolean(PracticarActivity.this, false);
                } catch (b.c.a.a.r.b_2 e) {
                    e.printStackTrace();
                }
            }
        });

        //Crear dialogo de nueva partida
        dialogWaiting = builderWaiting.a();

        btnNext = (MaterialButton)findViewById(R.id.btnEspacioArriba);
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike the other gated buttons, this one does nothing when TTS is not ready
                // instead of calling startTtsCheck.
                if (ttsReady && !btnNext.getText().toString().isEmpty()) {
                    mostrarJugada(btnNext.getText().toString());
                }
            }
        });

        btnTurn = (MaterialButton)findViewById(R.id.btnEspacioAbajo);
        btnTurn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ttsReady && !btnTurn.getText().toString().isEmpty()) {
                    mostrarJugada(btnTurn.getText().toString());
                }
            }
        });

//Tablero
        //Encontrar las celdas
        cellA1 = (MaterialTextView)findViewById(R.id.txtPiezasA1);
        cellA2 = (MaterialTextView)findViewById(R.id.txtPiezasA2);
        cellA3 = (MaterialTextView)findViewById(R.id.txtPiezasA3);
        cellA4 = (MaterialTextView)findViewById(R.id.txtPiezasA4);
        cellA5 = (MaterialTextView)findViewById(R.id.txtPiezasA5);
        cellA6 = (MaterialTextView)findViewById(R.id.txtPiezasA6);
        cellA7 = (MaterialTextView)findViewById(R.id.txtPiezasA7);
        cellA8 = (MaterialTextView)findViewById(R.id.txtPiezasA8);
        cellB1 = (MaterialTextView)findViewById(R.id.txtPiezasB1);
        cellB2 = (MaterialTextView)findViewById(R.id.txtPiezasB2);
        cellB3 = (MaterialTextView)findViewById(R.id.txtPiezasB3);
        cellB4 = (MaterialTextView)findViewById(R.id.txtPiezasB4);
        cellB5 = (MaterialTextView)findViewById(R.id.txtPiezasB5);
        cellB6 = (MaterialTextView)findViewById(R.id.txtPiezasB6);
        cellB7 = (MaterialTextView)findViewById(R.id.txtPiezasB7);
        cellB8 = (MaterialTextView)findViewById(R.id.txtPiezasB8);
        cellC1 = (MaterialTextView)findViewById(R.id.txtPiezasC1);
        cellC2 = (MaterialTextView)findViewById(R.id.txtPiezasC2);
        cellC3 = (MaterialTextView)findViewById(R.id.txtPiezasC3);
        cellC4 = (MaterialTextView)findViewById(R.id.txtPiezasC4);
        cellC5 = (MaterialTextView)findViewById(R.id.txtPiezasC5);
        cellC6 = (MaterialTextView)findViewById(R.id.txtPiezasC6);
        cellC7 = (MaterialTextView)findViewById(R.id.txtPiezasC7);
        cellC8 = (MaterialTextView)findViewById(R.id.txtPiezasC8);
        cellD1 = (MaterialTextView)findViewById(R.id.txtPiezasD1);
        cellD2 = (MaterialTextView)findViewById(R.id.txtPiezasD2);
        cellD3 = (MaterialTextView)findViewById(R.id.txtPiezasD3);
        cellD4 = (MaterialTextView)findViewById(R.id.txtPiezasD4);
        cellD5 = (MaterialTextView)findViewById(R.id.txtPiezasD5);
        cellD6 = (MaterialTextView)findViewById(R.id.txtPiezasD6);
        cellD7 = (MaterialTextView)findViewById(R.id.txtPiezasD7);
        cellD8 = (MaterialTextView)findViewById(R.id.txtPiezasD8);
        cellE1 = (MaterialTextView)findViewById(R.id.txtPiezasE1);
        cellE2 = (MaterialTextView)findViewById(R.id.txtPiezasE2);
        cellE3 = (MaterialTextView)findViewById(R.id.txtPiezasE3);
        cellE4 = (MaterialTextView)findViewById(R.id.txtPiezasE4);
        cellE5 = (MaterialTextView)findViewById(R.id.txtPiezasE5);
        cellE6 = (MaterialTextView)findViewById(R.id.txtPiezasE6);
        cellE7 = (MaterialTextView)findViewById(R.id.txtPiezasE7);
        cellE8 = (MaterialTextView)findViewById(R.id.txtPiezasE8);
        cellF1 = (MaterialTextView)findViewById(R.id.txtPiezasF1);
        cellF2 = (MaterialTextView)findViewById(R.id.txtPiezasF2);
        cellF3 = (MaterialTextView)findViewById(R.id.txtPiezasF3);
        cellF4 = (MaterialTextView)findViewById(R.id.txtPiezasF4);
        cellF5 = (MaterialTextView)findViewById(R.id.txtPiezasF5);
        cellF6 = (MaterialTextView)findViewById(R.id.txtPiezasF6);
        cellF7 = (MaterialTextView)findViewById(R.id.txtPiezasF7);
        cellF8 = (MaterialTextView)findViewById(R.id.txtPiezasF8);
        cellG1 = (MaterialTextView)findViewById(R.id.txtPiezasG1);
        cellG2 = (MaterialTextView)findViewById(R.id.txtPiezasG2);
        cellG3 = (MaterialTextView)findViewById(R.id.txtPiezasG3);
        cellG4 = (MaterialTextView)findViewById(R.id.txtPiezasG4);
        cellG5 = (MaterialTextView)findViewById(R.id.txtPiezasG5);
        cellG6 = (MaterialTextView)findViewById(R.id.txtPiezasG6);
        cellG7 = (MaterialTextView)findViewById(R.id.txtPiezasG7);
        cellG8 = (MaterialTextView)findViewById(R.id.txtPiezasG8);
        cellH1 = (MaterialTextView)findViewById(R.id.txtPiezasH1);
        cellH2 = (MaterialTextView)findViewById(R.id.txtPiezasH2);
        cellH3 = (MaterialTextView)findViewById(R.id.txtPiezasH3);
        cellH4 = (MaterialTextView)findViewById(R.id.txtPiezasH4);
        cellH5 = (MaterialTextView)findViewById(R.id.txtPiezasH5);
        cellH6 = (MaterialTextView)findViewById(R.id.txtPiezasH6);
        cellH7 = (MaterialTextView)findViewById(R.id.txtPiezasH7);
        cellH8 = (MaterialTextView)findViewById(R.id.txtPiezasH8);


        //Mostrar el color con el que se juega
        boardView = (MaterialTextView)findViewById(R.id.txtColor);
        // The background shows the side the user plays: white when playingWhite is true, black
        // otherwise.
        if (SplashScreenActivity.configuracion.playingWhite) {
            boardView.setBackgroundColor(Color.WHITE);
        } else {
            boardView.setBackgroundColor(Color.BLACK);
        }

        //Mostrar Nombre del metodo actual usado
        methodLabel = (MaterialTextView)findViewById(R.id.txtNomPiezas);
        // Only method values "1" and "2" set the label. With any other string the label keeps its
        // layout text.
        switch(SplashScreenActivity.configuracion.method){
            case "1":
                methodLabel.setText(String.format(getResources().getString(R.string.txtNomPiezas),
                        getResources().getString(R.string.txtMetodo1)));
                break;
            case "2":
                methodLabel.setText(String.format(getResources().getString(R.string.txtNomPiezas),
                        getResources().getString(R.string.txtMetodo2)));
                break;
        }

        //Solucion anterior
        lastInput = "";

        ttsReady = false;

        MaterialButton btnVoice = (MaterialButton)findViewById(R.id.btnEscuchar);
        btnVoice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ttsReady) {
                    // The turn test reads the side-to-move field of the FEN, which sits between
                    // spaces. For example, the position after 1.e4,
                    // "rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq e3 0 1", contains " b
                    // ", so it is the user's turn only when playingWhite is false.
                    if ((SplashScreenActivity.configuracion.fen.contains(" w ") && SplashScreenActivity.configuracion.playingWhite)
                            || (SplashScreenActivity.configuracion.fen.contains(" b ") && !SplashScreenActivity.configuracion.playingWhite)) {
                        //Escuchar Solucion
                        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                        int mensajeError;
                        // Asks the package manager whether any activity handles the recognition
                        // intent. If one does, a free-form model and the default locale's language
                        // tag are requested and recognition starts with request code 1. The return
                        // skips the error reporting below.
                        if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                            try {
                                startActivityForResult(intent, 1);
                                return;
                            } catch (ActivityNotFoundException e) {
                                // Even if an activity was listed, starting it can still fail. That
                                // failure reports txtNoSoportaVoz, while having no recognizer at
                                // all reports txtNoAppVoz.
                                mensajeError = R.string.txtNoSoportaVoz;
                            }
                        } else {
                            mensajeError = R.string.txtNoAppVoz;
                        }
                        // The chosen error is spoken through executor.announce when ttsReady
                        // holds; otherwise it is shown as a short toast.
                        if (ttsReady) {
                            executor.announce(getResources().getString(mensajeError));
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(mensajeError), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        // It is the opponent's turn per the FEN, so only the txtEspTurno toast is
                        // shown.
                        Toast.makeText(PracticarActivity.this, getResources().getString(R.string.txtEspTurno), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    //Preguntar por los datos del Dispositivo TextToSpeech
                    startTtsCheck(PracticarActivity.this);
                }
            }
        });

        MaterialButton btnRestart = (MaterialButton)findViewById(R.id.btnReiniciar);
        btnRestart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Restarting goes through dialogWaiting, so the user picks a colour before
                // dispatchBoolean runs.
                if (ttsReady) {
                    //Reiniciar
                    dialogWaiting.show();
                }
                else {
                    //Preguntar por los datos del Dispositivo TextToSpeech
                    startTtsCheck(PracticarActivity.this);
                }
            }
        });

        answerInput = (TextInputEditText)findViewById(R.id.edtSolucion);

        //Teclado
        if(StringUtils.isLanguage("de"))
            bluetoothSocketHelper = new ChessKeyboard(this, R.id.keyboardview, R.xml.keyboard_chess_de);
        else if(StringUtils.isLanguage("es"))
            bluetoothSocketHelper = new ChessKeyboard(this, R.id.keyboardview, R.xml.keyboard_chess_es);
        else if(StringUtils.isLanguage("fr"))
            bluetoothSocketHelper = new ChessKeyboard(this, R.id.keyboardview, R.xml.keyboard_chess_fr);
        else if(StringUtils.isLanguage("it"))
            bluetoothSocketHelper = new ChessKeyboard(this, R.id.keyboardview, R.xml.keyboard_chess_it);
        else if(StringUtils.isLanguage("pt"))
            bluetoothSocketHelper = new ChessKeyboard(this, R.id.keyboardview, R.xml.keyboard_chess_pt);
        else if(StringUtils.isLanguage("sv"))
            bluetoothSocketHelper = new ChessKeyboard(this, R.id.keyboardview, R.xml.keyboard_chess_sv);
        else
            bluetoothSocketHelper = new ChessKeyboard(this, R.id.keyboardview, R.xml.keyboard_chess_en);
        // Ties the custom keyboard to the answer field by its view ID.
        bluetoothSocketHelper.registerEditText(answerInput.getId());

        MaterialButton btnInputAnswer = (MaterialButton)findViewById(R.id.btnValidar);
        btnInputAnswer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ttsReady) {
                    if ((SplashScreenActivity.configuracion.fen.contains(" w ") && SplashScreenActivity.configuracion.playingWhite)
                            || (SplashScreenActivity.configuracion.fen.contains(" b ") && !SplashScreenActivity.configuracion.playingWhite)) {
                        // An empty field shows txtDigSolucion and returns focus to the field
                        // instead of checking.
                        if (!StringUtils.isEmpty(answerInput)) {
                            // Each upper-cased short piece string (spzCaballo, spzAlfil, spzTorre,
                            // spzDama) is replaced by its full pz string, in that order.
                            // replaceAll treats the first argument as a regular expression.
                            String solucion = answerInput.getText().toString().replaceAll(getResources().getString(R.string.spzCaballo).toUpperCase(), getResources().getString(R.string.pzCaballo))
                                    .replaceAll(getResources().getString(R.string.spzAlfil).toUpperCase(), getResources().getString(R.string.pzAlfil))
                                    .replaceAll(getResources().getString(R.string.spzTorre).toUpperCase(), getResources().getString(R.string.pzTorre))
                                    .replaceAll(getResources().getString(R.string.spzDama).toUpperCase(), getResources().getString(R.string.pzDama));
                            // The typed move is wrapped in a one-element ArrayList<String>, the
                            // same shape as RecognizerIntent's result list, before it goes to
                            // checkSolution.
                            ArrayList<String> result = new ArrayList<String>();
                            result.add(solucion);
                            checkSolution(result);

                            if (!keepInput) {
                                answerInput.setText("");
                            }
                        }
                        else {
                            Toast.makeText(PracticarActivity.this, getResources().getString(R.string.txtDigSolucion), Toast.LENGTH_SHORT).show();
                            answerInput.requestFocus();
                        }
                    }
                    else {
                        Toast.makeText(PracticarActivity.this, getResources().getString(R.string.txtEspTurno), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    //Preguntar por los datos del Dispositivo TextToSpeech
                    startTtsCheck(PracticarActivity.this);
                }
            }
        });

        // ACTION_CHECK_TTS_DATA asks the TTS engine whether its voice data is installed, and the
        // answer returns to this activity under request code 2.
        Intent checkTTSIntent = new Intent();
        checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

        startActivityForResult(checkTTSIntent, 2);

        statusLabel = (MaterialTextView)findViewById(R.id.txtStatus);

        // getDefaultAdapter returns null on devices without Bluetooth, so this field can be null.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // With no position stored yet, the info dialog opens at once.
        if (SplashScreenActivity.configuracion.fen.isEmpty()) {
            dialog.show();
        }
    }
}
