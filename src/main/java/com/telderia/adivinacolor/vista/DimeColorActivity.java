/*
 * Runs a quiz screen that shows the name of a chess square and asks whether it is white or black,
 * grading the guess against that square's own flag. onCreate builds the drawer, ad banner,
 * progress bar, GIF and sound feedback, dialogs and a 61.2-second countdown, then calls newRound.
 * Each round then runs newRound, then checkAnswer or the timer's onTimeUp, then a 1.5 s delayed
 * runnable that starts the next round. The respondida and enPausa flags are shared by these steps
 * and the lifecycle callbacks: they keep a round from being graded twice and hold back the next
 * round while the screen is paused. Progress, achievements and settings live in the shared
 * ConfiguracionAplicacion.getAjustes() object. Three AsyncTasks write them to BaseDatos; each
 * holds the activity weakly and acts on it only while it is still alive.
 */
package com.telderia.adivinacolor.vista;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import java.lang.ref.WeakReference;
import java.util.Locale;

import juego.Board;
import modelo.ChessSquare;
import util.BaseDatos;
import util.SoundPlayer;

/**
 * State is held in public fields so the nested static tasks can reach the sounds, GIFs, timer and
 * timerText through their weak reference to the activity.
 */
public class DimeColorActivity extends BaseActivity {

    public static final int NONE = 0;
    /**
     * Sound handles returned by soundPlayer.load in onCreate; each is later passed to
     * soundPlayer.play to give feedback.
     */
    public int excelenteSoundId;
    public int perdioSoundId;
    public int aplausosSoundId;
    public int trofeoSoundId;
    /**
     * Built once in onCreate and restarted per round; it is started or cancelled only while the
     * cronometro setting is on.
     */
    public CountDownTimer timer;
    /**
     * Source of the square for every round, through siguienteCasilla in newRound.
     */
    public Board game;
    /**
     * Square of the current round: name() is shown as the question and blanca holds the right
     * answer.
     */
    public ChessSquare currentColor;
    public SoundPlayer soundPlayer;
    /**
     * Ranges from 0 to 40, which is the per-level target checkAnswer counts toward.
     */
    public ProgressBar progressBar;
    public MaterialTextView casillaText, colorView, timerText;
    public ImageView solutionGoodGif, solutionBadGif, solutionStarGif, solutionTrophyGif;
    /**
     * Offers to rate the app; yes saves the settings with mode 8, no starts a new round.
     */
    public AlertDialog ratingDialog;
    /**
     * Confirms a switch of metodoCasilla between "1" and "2".
     */
    public AlertDialog methodDialog;
    public NavigationView navigationView;
    /**
     * Set by the mate menu items just before startScreen(11), which sends it as the nivelMates
     * extra.
     */
    public String mateLevel;
    /**
     * True from an answer or time-out until the next round starts.
     */
    private boolean respondida;
    /**
     * True while the screen is paused; a delayed new round then waits for onResume.
     */
    private boolean enPausa;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int avance;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dime_color);
        // If the shared settings are not loaded yet, the splash screen is opened; the setup below
        // still runs after this call.
        if (!ConfiguracionAplicacion.getAjustes().estaInicializada()) {
            startScreen(1);
        }

        this.game = new Board(true);
        final MaterialToolbar materialToolbar = (MaterialToolbar) findViewById(R.id.topAppBar);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drWable);

        // The toggle ties the drawer to the toolbar's navigation icon, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new DrawerToggle(this, drawerLayout, materialToolbar);

        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        this.navigationView = (NavigationView) findViewById(R.id.navigation_view);

        // Each submenu's visibility restores the in-memory show flag that the matching *_toggle
        // item flips in handleMenuItem.
        this.navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().mostrarEstudiar);

        this.navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(ConfiguracionAplicacion.getAjustes().mostrarMates);

        this.navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().mostrarPracticar);

        // Drawer items and toolbar items share handleMenuItem; returning true reports the item as
        // handled.
        this.navigationView.setNavigationItemSelectedListener(item -> {
                handleMenuItem(item);
                return true;
            }
        );

        View headerLayout = this.navigationView.c();
        ImageView cerrarNavigationView = headerLayout.findViewById(R.id.imgHeaderNav);
        // Tapping either the header image or the header title leaves for the dashboard, which is
        // screen code 2.
        cerrarNavigationView.setOnClickListener(view -> startScreen(2));
        MaterialTextView tituloNavigationView = headerLayout.findViewById(R.id.txtHeaderNav);
        tituloNavigationView.setOnClickListener(view -> startScreen(2));

        materialToolbar.setOnMenuItemClickListener(item -> {
                handleMenuItem(item);
                return true;
            }
        );

        Bundle extras = new Bundle();
        // The extras bundle carries a G maximum content rating for the banner's ad request.
        extras.putString("max_ad_content_rating", "G");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder2 = new AdRequest.Builder();
        builder2.a(extras);
        AdRequest adRequest = new AdRequest(builder2);
        mAdView.loadAd(adRequest);

        this.progressBar = (ProgressBar) findViewById(R.id.ProgressBar);
        ConfiguracionAplicacion.getAjustes();
        // The bar's maximum of 40 matches the progress cap used in checkAnswer.
        this.progressBar.setMax(40);
        String metodoCasilla = ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla;
        // Saved progress is shown only on the highest unlocked level, where nivel equals
        // nivelMaximo; any lower level is shown full at 40. Example: method "1" with nivel1 = 2
        // and nivelMaximo1 = 3 shows a full bar, while nivel1 = 3 with a stored avance of 12 shows
        // 12 of 40. A method other than "1" or "2" leaves the bar untouched.
        switch (metodoCasilla) {
            case "1":
                if (ConfiguracionAplicacion.getAjustes().ajustes.nivel1 == ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo1) {
                    avance = ConfiguracionAplicacion.getAjustes().avance1.get(0).avance;
                } else {
                    ConfiguracionAplicacion.getAjustes();
                    avance = 40;
                }
                this.progressBar.setProgress(avance);
                break;
            case "2":
                if (ConfiguracionAplicacion.getAjustes().ajustes.nivel2 == ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo2) {
                    avance = ConfiguracionAplicacion.getAjustes().avance2.get(0).avance;
                } else {
                    ConfiguracionAplicacion.getAjustes();
                    avance = 40;
                }
                this.progressBar.setProgress(avance);
                break;
        }

        // Each feedback GIF is loaded by Glide and brought to the front so it draws over the other
        // views when made visible. checkAnswer, onTimeUp and the tasks switch their visibility.
        this.solutionGoodGif = (ImageView) findViewById(R.id.SolucionBienGif);
        this.solutionGoodGif.bringToFront();
        Glide.with(getBaseContext()).load(Integer.valueOf(R.drawable.biengif)).into(this.solutionGoodGif);
        this.solutionBadGif = (ImageView) findViewById(R.id.SolucionMalGif);
        this.solutionBadGif.bringToFront();
        Glide.with(getBaseContext()).load(Integer.valueOf(R.drawable.malgif)).into(this.solutionBadGif);
        this.solutionStarGif = (ImageView) findViewById(R.id.SolucionStarGif);
        this.solutionStarGif.bringToFront();
        Glide.with(getBaseContext()).load(Integer.valueOf(R.drawable.stars)).into(this.solutionStarGif);
        this.solutionTrophyGif = (ImageView) findViewById(R.id.SolucionTrofeoGif);
        this.solutionTrophyGif.bringToFront();
        Glide.with(getBaseContext()).load(Integer.valueOf(R.drawable.trofeo)).into(this.solutionTrophyGif);

        Context context = getApplicationContext();
        this.soundPlayer = new SoundPlayer(context);
        // The hardware volume keys adjust the music stream while this screen is in front, and that
        // is the stream the feedback sounds use.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.excelenteSoundId = this.soundPlayer.load(R.raw.excelente);
        this.perdioSoundId = this.soundPlayer.load(R.raw.perdio);
        this.aplausosSoundId = this.soundPlayer.load(R.raw.aplausos);
        this.trofeoSoundId = this.soundPlayer.load(R.raw.trofeo);

        this.timerText = (MaterialTextView) findViewById(R.id.txtCronometro);
        // Before the first tick the label shows the level without a countdown. ConfigSaveTask mode
        // 2 restores this same text when the timer is switched off.
        String metodoTexto = ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla;
        switch (metodoTexto) {
            case "1":
                this.timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivel1), "1"));
                break;
            case "2":
                this.timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivel2), "1"));
                break;
        }
        ConfiguracionAplicacion.getAjustes();
        // The countdown lasts 61200 ms (61600 - 400) and ticks once per second. Each tick reads
        // metodoCasilla again, so a method change shows on the next tick. The seconds shown are
        // millisUntilFinished / 1000: for example, 58900 ms shows "58 sec.".
        this.timer = new CountDownTimer(61600 - 400, 1000) {

            @Override
            public final void onTick(long millisUntilFinished) {
                String metodo = ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla;
                switch (metodo) {
                    case "1":
                        timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivel1), "1", String.format(Locale.getDefault(), "%d sec.", Long.valueOf(millisUntilFinished / 1000))));
                        return;
                    case "2":
                        timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivel2), "1", String.format(Locale.getDefault(), "%d sec.", Long.valueOf(millisUntilFinished / 1000))));
                        return;
                    default:
                        return;
                }
            }

            @Override
            public final void onFinish() {
                // On expiry the label shows the time-out message and the round is lost through
                // onTimeUp.
                String metodo = ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla;
                switch (metodo) {
                    case "1":
                        timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivel1), "1", getResources().getString(R.string.txtMsjAgotado)));
                        break;
                    case "2":
                        timerText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivel2), "1", getResources().getString(R.string.txtMsjAgotado)));
                        break;
                }
                onTimeUp();
            }
        };

        // The info dialog only closes itself when OK is pressed. It opens from the info button
        // and, when the condition at the end of onCreate holds, on its own.
        MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(this);
        infoDialog.setMessage(getResources().getString(R.string.txtInfo1));
        infoDialog.setTitle(getResources().getString(R.string.txtTituloInfo1));
        infoDialog.setPositiveButton(getResources().getString(R.string.txtOK), (dialog, which) -> dialog.cancel());
        Dialog infDlg = infoDialog.create();
        MaterialAlertDialogBuilder calificDialog = new MaterialAlertDialogBuilder(this);
        calificDialog.setMessage(getResources().getString(R.string.txtCalif));
        calificDialog.setTitle(getResources().getString(R.string.txtTituloCalif));
        // The rating dialog cannot be dismissed without choosing; yes leads to ConfigSaveTask mode
        // 8, which starts the next round and opens the store page.
        calificDialog.setCancelable(false);
        calificDialog.setPositiveButton(getResources().getString(R.string.txtOKCalif), (dialog, which) -> new ConfigSaveTask(this).execute(8));
        calificDialog.setNegativeButton(getResources().getString(R.string.txtNOCalif), (dialog, which) -> newRound());
        this.ratingDialog = calificDialog.create();
        // The message and title describe the other method, the one OK switches to: with
        // metodoCasilla "1" both texts are the method-2 strings. A value other than "1" or "2"
        // gives empty texts.
        MaterialAlertDialogBuilder metodoBuilder = new MaterialAlertDialogBuilder(this);
        String mensajeMetodo;
        if (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla.equals("1")) {
            mensajeMetodo = getResources().getString(R.string.txtMenuCasillaNivel__2);
        } else if (!ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla.equals("2")) {
            mensajeMetodo = "";
        } else {
            mensajeMetodo = getResources().getString(R.string.txtMenuCasillaNivel__1);
        }
        metodoBuilder.setMessage(mensajeMetodo);
        String tituloMetodo = "";
        if (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla.equals("1")) {
            tituloMetodo = getResources().getString(R.string.txtMetodoCasilla___2);
        } else if (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla.equals("2")) {
            tituloMetodo = getResources().getString(R.string.txtMetodoCasilla___1);
        }
        metodoBuilder.setTitle(tituloMetodo);
        metodoBuilder.setPositiveButton(getResources().getString(R.string.txtOK), (dialog, which) -> {
                // Switches the square method between "1" and "2" and saves it
                if (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla.equals("1")) {
                    ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla = "2";
                } else if (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla.equals("2")) {
                    ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla = "1";
                }
                // Mode 1 makes ConfigSaveTask, once the save finishes, announce the new method and
                // leave for screen 3.
                new ConfigSaveTask(this).execute(1);
            }
        );
        // Cancel changes nothing, so metodoCasilla stays as it was.
        metodoBuilder.setNegativeButton(getResources().getString(R.string.txtCancelar), (dialog, which) -> dialog.cancel());
        this.methodDialog = metodoBuilder.create();
        ((FloatingActionButton) findViewById(R.id.fltInfo)).setOnClickListener(view -> infDlg.show());

        this.casillaText = (MaterialTextView) findViewById(R.id.txtCasilla);
        this.colorView = (MaterialTextView) findViewById(R.id.txtColor);
        ((MaterialButton) findViewById(R.id.btnBlanco)).setOnClickListener(withView -> checkAnswer(true));
        ((MaterialButton) findViewById(R.id.btnNegro)).setOnClickListener(withView2 -> checkAnswer(false));
        ((MaterialButton) findViewById(R.id.btnSolucion)).setOnClickListener(withView3 -> updateColorView());
        // The first round starts at once and, with the timer setting on, also starts the
        // countdown.
        newRound();
        // The info dialog opens only while the first progress entry of method 1 is 0 and neither
        // maximum level equals 1.
        if (ConfiguracionAplicacion.getAjustes().avance1.get(0).avance == 0 && ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo1 != 1 && ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo2 != 1) {
            infDlg.show();
        }
    }

    @Override
    public final void onPause() {
        // Setting enPausa makes a pending 1.5 s runnable skip newRound while the screen is hidden.
        // The timer is cancelled under the same setting check used where it is started.
        this.enPausa = true;
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
            this.timer.cancel();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        this.enPausa = false;
        // A round answered before or during the pause is replaced here, because the delayed
        // runnable skipped newRound. Otherwise the countdown restarts, and CountDownTimer.start
        // always begins again from the full 61.2 s.
        if (this.respondida) {
            newRound();
        } else if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
            this.timer.start();
        }
        super.onResume();
    }

    /**
     * Setting items flip a field on the shared settings and save it through ConfigSaveTask with a
     * mode code that picks the follow-up: 2 for the timer, 5 for hiding, 7 for the method.
     * Navigation items map to startScreen codes, and *_toggle items show or hide a drawer submenu.
     */
    public final void handleMenuItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.cronometro:
                // The value is flipped before the save, and ConfigSaveTask mode 2 then starts or
                // cancels the timer to match it.
                ConfiguracionAplicacion.getAjustes().ajustes.cronometro = !ConfiguracionAplicacion.getAjustes().ajustes.cronometro;
                new ConfigSaveTask(this).execute(2);
                return;
            case R.id.mate1:
                this.mateLevel = "1";
                startScreen(11);
                return;
            case R.id.mate2:
                this.mateLevel = "2";
                startScreen(11);
                return;
            case R.id.mate3:
                this.mateLevel = "3";
                startScreen(11);
                return;
            case R.id.mate4:
                this.mateLevel = "4";
                startScreen(11);
                return;
            case R.id.metodo:
                // metodo is a separate setting from metodoCasilla. A value other than "1" or "2"
                // is saved unchanged, and mode 7 then shows no toast.
                switch (ConfiguracionAplicacion.getAjustes().ajustes.metodo) {
                    case "1":
                        ConfiguracionAplicacion.getAjustes().ajustes.metodo = "2";
                        break;
                    case "2":
                        ConfiguracionAplicacion.getAjustes().ajustes.metodo = "1";
                        break;
                }
                new ConfigSaveTask(this).execute(7);
                return;
            case R.id.metodocasilla:
                // The dialog switches and saves metodoCasilla only if OK is pressed.
                this.methodDialog.show();
                return;
            case R.id.nav_alarma:
                startScreen(13);
                return;
            case R.id.nav_conoce:
                startScreen(12);
                return;
            case R.id.nav_estudiar:
                startScreen(3);
                return;
            case R.id.nav_estudiar_toggle:
                // The show flags change only in memory here, with no save call; onCreate reads
                // them to restore each submenu's visibility.
                if (ConfiguracionAplicacion.getAjustes().mostrarEstudiar) {
                    this.navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(false);
                    ConfiguracionAplicacion.getAjustes().mostrarEstudiar = false;
                    return;
                }
                this.navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(true);
                ConfiguracionAplicacion.getAjustes().mostrarEstudiar = true;
                return;
            case R.id.nav_logros:
                startScreen(15);
                return;
            case R.id.nav_mates:
                startScreen(10);
                return;
            case R.id.nav_mates_toggle:
                if (ConfiguracionAplicacion.getAjustes().mostrarMates) {
                    this.navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(false);
                    ConfiguracionAplicacion.getAjustes().mostrarMates = false;
                    return;
                }
                this.navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(true);
                ConfiguracionAplicacion.getAjustes().mostrarMates = true;
                return;
            case R.id.nav_opina:
                startScreen(16);
                return;
            case R.id.nav_practicar:
                startScreen(9);
                return;
            case R.id.nav_practicar_toggle:
                if (ConfiguracionAplicacion.getAjustes().mostrarPracticar) {
                    this.navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(false);
                    ConfiguracionAplicacion.getAjustes().mostrarPracticar = false;
                    return;
                }
                this.navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(true);
                ConfiguracionAplicacion.getAjustes().mostrarPracticar = true;
                return;
            case R.id.nav_salir:
                // This ends the screen, then the other activities finishAffinity covers, then the
                // process itself.
                finish();
                finishAffinity();
                System.exit(0);
                return;
            case R.id.nav_tablero:
                startScreen(14);
                return;
            case R.id.nivel1:
                // Code 4 reopens this same activity.
                startScreen(4);
                return;
            case R.id.nivel2:
                startScreen(5);
                return;
            case R.id.nivel3:
                startScreen(6);
                return;
            case R.id.nivel4:
                startScreen(7);
                return;
            case R.id.nivel5:
                startScreen(8);
                return;
            case R.id.ocultar:
                ConfiguracionAplicacion.getAjustes().ajustes.ocultar = !ConfiguracionAplicacion.getAjustes().ajustes.ocultar;
                new ConfigSaveTask(this).execute(5);
                return;
            default:
        }
    }

    /**
     * The countdown is cancelled first so it stops ticking once the screen is left. The code is
     * then mapped to an activity, which is started from the application context with the left
     * slide animations. An unknown code leaves the empty Intent created above.
     */
    public final void startScreen(int pantalla) {
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
            this.timer.cancel();
        }
        Intent intent = new Intent();
        switch (pantalla) {
            case 1:
                intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                break;
            case 2:
                intent = new Intent(getApplicationContext(), DashboardActivity.class);
                break;
            case 3:
                intent = new Intent(getApplicationContext(), EstudiarActivity.class);
                break;
            case 4:
                intent = new Intent(getApplicationContext(), DimeColorActivity.class);
                break;
            case 5:
                intent = new Intent(getApplicationContext(), DimePosicionActivity.class);
                break;
            case 6:
                intent = new Intent(getApplicationContext(), DimeMovimientoActivity.class);
                break;
            case 7:
                intent = new Intent(getApplicationContext(), MemorizaPosicionActivity.class);
                break;
            case 8:
                intent = new Intent(getApplicationContext(), MateActivity.class);
                break;
            case 9:
                intent = new Intent(getApplicationContext(), PracticarActivity.class);
                break;
            case 10:
                intent = new Intent(getApplicationContext(), MatesActivity.class);
                break;
            case 11:
                intent = new Intent(getApplicationContext(), PracticarMatesActivity.class);
                intent.putExtra("nivelMates", this.mateLevel);
                break;
            case 12:
                intent = new Intent(getApplicationContext(), ConoceActivity.class);
                break;
            case 13:
                intent = new Intent(getApplicationContext(), AlarmaActivity.class);
                break;
            case 14:
                intent = new Intent(getApplicationContext(), TableroActivity.class);
                break;
            case 15:
                intent = new Intent(getApplicationContext(), LogrosActivity.class);
                break;
            case 16:
                intent = new Intent(getApplicationContext(), OpinaActivity.class);
                break;
        }
        intent.addFlags(603979776).addFlags(268468224);
        getApplicationContext().startActivity(intent);
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    /**
     * Clearing respondida first makes a second answer possible again, and it makes any
     * still-pending delayed runnable skip its newRound, so only one new round starts. Cancelling
     * and then starting the timer gives each round the full 61.2 s.
     */
    public final void newRound() {
        this.respondida = false;
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
            this.timer.cancel();
        }
        this.currentColor = this.game.siguienteCasilla();
        this.casillaText.setText(this.currentColor.name().toLowerCase());
        // The box is blanked with the same grey for background and text until updateColorView
        // reveals the color.
        this.colorView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        this.colorView.setText("");
        this.colorView.setTextColor(Color.parseColor("#EEEEEE"));
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtEligSolucion), 0).show();
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
            this.timer.start();
        }
    }

    /**
     * Reveals the answer from currentColor.blanca; the background and text color values swap
     * between the two cases. The solution button also calls this without setting respondida, so
     * the player can still answer after looking.
     */
    public final void updateColorView() {
        if (this.currentColor.blanca) {
            this.colorView.setBackgroundColor(-1);
            this.colorView.setText(R.string.txtBlanco);
            this.colorView.setTextColor(-16777216);
            return;
        }
        this.colorView.setBackgroundColor(-16777216);
        this.colorView.setText(R.string.txtNegro);
        this.colorView.setTextColor(-1);
    }

    /**
     * Grades one guess. A call made while respondida is set returns at once, which covers a second
     * tap or a tap after the time ran out. The color is revealed and the timer stopped. A right
     * answer advances progress for the active method. Either way, a 1.5 s delayed runnable hides
     * the GIF and starts the next round, unless the screen is paused or a round has already
     * started.
     */
    public final void checkAnswer(boolean selectedWhite) {
        int progreso;
        if (this.respondida) {
            return;
        }
        this.respondida = true;
        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
            this.timer.cancel();
        }
        updateColorView();
        if (selectedWhite == this.currentColor.blanca) {
            int avanceActual = 0;
            String metodoCasilla = ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla;
            switch (metodoCasilla) {
                case "1":
                    // On the top level, progress rises by one and AchievementTask saves it.
                    // Example: a stored 39 becomes 40, the bar fills and the star branch below
                    // runs. A stored value of 40 or more is left as it is and avanceActual becomes
                    // one higher, so the plain success branch runs. Lower levels count as 40.
                    if (ConfiguracionAplicacion.getAjustes().ajustes.nivel1 == ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo1) {
                        int siguienteAvance = ConfiguracionAplicacion.getAjustes().avance1.get(0).avance + 1;
                        int avanceAnterior = ConfiguracionAplicacion.getAjustes().avance1.get(0).avance;
                        ConfiguracionAplicacion.getAjustes();
                        if (avanceAnterior < 40) {
                            this.progressBar.setProgress(siguienteAvance);
                            ConfiguracionAplicacion.getAjustes().avance1.get(0).avance = siguienteAvance;
                            new AchievementTask(this).execute(ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla);
                            avanceActual = siguienteAvance;
                        }
                        else
                        {
                            avanceActual = siguienteAvance;
                        }
                    } else {
                        ConfiguracionAplicacion.getAjustes();
                        avanceActual = 40;
                    }
                    ConfiguracionAplicacion.getAjustes();
                    // Applause, stars and an unlock toast mark reaching 40 on the top level. Lower
                    // levels also carry 40 but fail the level test here, so they get the plain
                    // success feedback.
                    if (avanceActual == 40 && ConfiguracionAplicacion.getAjustes().ajustes.nivel1 == ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo1) {
                        this.soundPlayer.play(this.aplausosSoundId);
                        this.solutionStarGif.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtDesbloqueadoNivel), "1"), 0).show();
                    } else {
                        this.soundPlayer.play(this.excelenteSoundId);
                        this.solutionGoodGif.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionBien), 0).show();
                    }
                    progreso = avanceActual;
                    break;
                case "2":
                    // Same steps as method "1", applied to nivel2, nivelMaximo2 and avance2.
                    if (ConfiguracionAplicacion.getAjustes().ajustes.nivel2 == ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo2) {
                        int siguienteAvance = ConfiguracionAplicacion.getAjustes().avance2.get(0).avance + 1;
                        int avanceAnterior = ConfiguracionAplicacion.getAjustes().avance2.get(0).avance;
                        ConfiguracionAplicacion.getAjustes();
                        if (avanceAnterior < 40) {
                            this.progressBar.setProgress(siguienteAvance);
                            ConfiguracionAplicacion.getAjustes().avance2.get(0).avance = siguienteAvance;
                            new AchievementTask(this).execute(ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla);
                            avanceActual = siguienteAvance;
                        }
                        else
                        {
                            avanceActual = siguienteAvance;
                        }
                    } else {
                        ConfiguracionAplicacion.getAjustes();
                        avanceActual = 40;
                    }
                    ConfiguracionAplicacion.getAjustes();
                    if (avanceActual == 40 && ConfiguracionAplicacion.getAjustes().ajustes.nivel2 == ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo2) {
                        this.soundPlayer.play(this.aplausosSoundId);
                        this.solutionStarGif.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtDesbloqueadoNivel), "1"), 0).show();
                    } else {
                        this.soundPlayer.play(this.excelenteSoundId);
                        this.solutionGoodGif.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionBien), 0).show();
                    }
                    progreso = avanceActual;
                    break;
                default:
                    progreso = 0;
                    break;
            }
            // A Handler made without a looper argument uses the current thread, the main thread
            // here, so tarea can touch views. tarea hides both success GIFs, and its respondida
            // test skips newRound if onResume has already started a round.
            Handler handler = new Handler();
            Runnable tarea = () -> {
                this.solutionGoodGif.setVisibility(View.GONE);
                this.solutionStarGif.setVisibility(View.GONE);
                if (!this.enPausa && this.respondida) {
                    newRound();
                }
            };
            ConfiguracionAplicacion.getAjustes();
            handler.postDelayed(tarea, 1500);
        }
        else
        {
            // A wrong answer leaves progress untouched; only the failure GIF, sound and toast play
            // before the same delayed next round.
            this.solutionBadGif.setVisibility(View.VISIBLE);
            this.soundPlayer.play(this.perdioSoundId);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionMal), 0).show();
            Handler handler2 = new Handler();
            Runnable tarea2 = () -> {
                this.solutionBadGif.setVisibility(View.GONE);
                if (!this.enPausa && this.respondida) {
                    newRound();
                }
            };
            ConfiguracionAplicacion.getAjustes();
            handler2.postDelayed(tarea2, 1500);
        }

    }

    @Override
    public final void onBackPressed() {
        // Back goes to EstudiarActivity (code 3) instead of closing, through startScreen so the
        // countdown is cancelled too.
        startScreen(3);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Repeats the onCreate check on each return to the screen and sends the user to the splash
        // screen if the settings are not loaded.
        if (!ConfiguracionAplicacion.getAjustes().estaInicializada()) {
            startScreen(1);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Same settings check as in onRestart, run on every start of the activity.
        if (!ConfiguracionAplicacion.getAjustes().estaInicializada()) {
            startScreen(1);
        }
    }

    /**
     * Time-out counts as a wrong answer: respondida is set so both answer buttons are ignored, the
     * color is revealed, and the failure feedback and delayed next round follow as in checkAnswer.
     */
    public final void onTimeUp() {
        this.respondida = true;
        this.updateColorView();
        this.solutionBadGif.setVisibility(View.VISIBLE);
        this.soundPlayer.play(this.perdioSoundId);
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionMal), 0).show();
        Handler handler2 = new Handler();
        Runnable tarea2 = () -> {
            this.solutionBadGif.setVisibility(View.GONE);
            if (!this.enPausa && this.respondida) {
                newRound();
            }
        };
        ConfiguracionAplicacion.getAjustes();
        handler2.postDelayed(tarea2, 1500);

    }

    /**
     * Saves the settings, resets all five progress entries of the active method to 0 and saves
     * them, and unlocks achievement index 3 if it is still locked, all inside one database
     * transaction. An exception is logged and the transaction ends without
     * setTransactionSuccessful. In-memory values changed before the failure stay changed.
     */
    public static final class ResetProgressTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * The weak reference lets the activity be collected if it closes before the task ends;
         * onPostExecute checks it before using it.
         */
        public final WeakReference<DimeColorActivity> activityRef;

        public ResetProgressTask(DimeColorActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final Boolean doInBackground(Void... voids) {
            BaseDatos db = BaseDatos.getInstance();
            boolean logroDesbloqueado = false;
            try {
                db.getDb().beginTransaction();
                db.guardarConfiguracion(ConfiguracionAplicacion.getAjustes().ajustes);
                String metodoCasilla = ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla;
                switch (metodoCasilla) {
                    case "1":
                        ConfiguracionAplicacion.getAjustes().avance1.get(0).avance = 0;
                        ConfiguracionAplicacion.getAjustes().avance1.get(1).avance = 0;
                        ConfiguracionAplicacion.getAjustes().avance1.get(2).avance = 0;
                        ConfiguracionAplicacion.getAjustes().avance1.get(3).avance = 0;
                        ConfiguracionAplicacion.getAjustes().avance1.get(4).avance = 0;
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(0), "avance1");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(1), "avance1");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(2), "avance1");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(3), "avance1");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(4), "avance1");
                        break;
                    case "2":
                        ConfiguracionAplicacion.getAjustes().avance2.get(0).avance = 0;
                        ConfiguracionAplicacion.getAjustes().avance2.get(1).avance = 0;
                        ConfiguracionAplicacion.getAjustes().avance2.get(2).avance = 0;
                        ConfiguracionAplicacion.getAjustes().avance2.get(3).avance = 0;
                        ConfiguracionAplicacion.getAjustes().avance2.get(4).avance = 0;
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(0), "avance2");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(1), "avance2");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(2), "avance2");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(3), "avance2");
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(4), "avance2");
                        break;

                }
                // The returned flag is true only when this call performs the unlock; an
                // achievement that was already unlocked gives false.
                if (!ConfiguracionAplicacion.getAjustes().logros.get(3).desbloqueado) {
                    logroDesbloqueado = true;
                    ConfiguracionAplicacion.getAjustes().logros.get(3).desbloqueado = true;
                    db.guardarLogro(ConfiguracionAplicacion.getAjustes().logros.get(3));
                }
                db.getDb().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("DiCosigNivel", e.getMessage());
            } finally {
                db.getDb().endTransaction();
            }
            return Boolean.valueOf(logroDesbloqueado);
        }

        /**
         * After a new unlock, the trophy sound, GIF and toast play and the screen leaves for code
         * 3 after 1.5 s. Otherwise a toast names the method's next level (nivelMaximo) and the
         * screen leaves at once.
         */
        @Override
        public final void onPostExecute(Boolean result) {
            DimeColorActivity activity = this.activityRef.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (Boolean.TRUE.equals(result)) {
                    activity.soundPlayer.play(activity.trofeoSoundId);
                    activity.solutionTrophyGif.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtSolucionLogro), activity.getResources().getString(R.string.txtLogro4)), 0).show();
                    Handler handler2 = new Handler();
                    Runnable tarea2 = () -> activity.startScreen(3);
                    ConfiguracionAplicacion.getAjustes();
                    handler2.postDelayed(tarea2, 1500);
                    return;
                }
                String metodoCasilla = ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla;
                switch (metodoCasilla) {
                    case "2":
                        Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtSiguienteCasillaNivel), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo2)), 0).show();
                        break;
                    case "1":
                        Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtSiguienteCasillaNivel), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo1)), 0).show();
                        break;
                }

                activity.startScreen(3);
            }
        }
    }

    /**
     * Saves the first progress entry of the method passed in. If achievement index 2 is still
     * locked, it unlocks that achievement when the method's nivelMaximo is not 1, or when progress
     * reaches 40 for method "1" or 30 for method "2". Example: method "1" with nivelMaximo1 = 1
     * unlocks at progress 40 and not at 25.
     */
    public static final class AchievementTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<DimeColorActivity> activityRef;

        public AchievementTask(DimeColorActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final Boolean doInBackground(String... mode) {
            BaseDatos db = BaseDatos.getInstance();
            boolean achievementUnlocked = false;
            try {
                db.getDb().beginTransaction();
                // The method comes from the execute argument, which checkAnswer reads from the
                // settings when it starts the task.
                String metodoCasilla = mode[0];
                switch (metodoCasilla) {
                    case "1":
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance1.get(0), "avance1");
                        if (!ConfiguracionAplicacion.getAjustes().logros.get(2).desbloqueado) {
                            if (ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo1 != 1 || ConfiguracionAplicacion.getAjustes().avance1.get(0).avance == 40) {
                                achievementUnlocked = true;
                                ConfiguracionAplicacion.getAjustes().logros.get(2).desbloqueado = true;
                                db.guardarLogro(ConfiguracionAplicacion.getAjustes().logros.get(2));
                            }
                        }
                        break;
                    case "2":
                        db.guardarAvance(ConfiguracionAplicacion.getAjustes().avance2.get(0), "avance2");
                        if (!ConfiguracionAplicacion.getAjustes().logros.get(2).desbloqueado) {
                            if (ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo2 != 1 || ConfiguracionAplicacion.getAjustes().avance2.get(0).avance == 30) {
                                achievementUnlocked = true;
                                ConfiguracionAplicacion.getAjustes().logros.get(2).desbloqueado = true;
                                db.guardarLogro(ConfiguracionAplicacion.getAjustes().logros.get(2));
                            }
                        }
                        break;

                }
                db.getDb().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("DiCoactAvance", e.getMessage());
            } finally {
                db.getDb().endTransaction();
            }
            return Boolean.valueOf(achievementUnlocked);
        }

        @Override
        public final void onPostExecute(Boolean unlocked) {
            DimeColorActivity activity = activityRef.get();
            // Feedback appears only after a fresh unlock. The trophy GIF is hidden again after 1.5
            // s, while the round's own runnable handles the other GIFs.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && Boolean.TRUE.equals(unlocked)) {
                activity.soundPlayer.play(activity.trofeoSoundId);
                activity.solutionTrophyGif.setVisibility(View.VISIBLE);
                Toast.makeText(activity, String.format(activity.getResources().getString(R.string.txtSolucionLogro), activity.getResources().getString(R.string.txtLogro3)), 0).show();
                Handler handler2 = new Handler();
                Runnable tarea2 = () -> activity.solutionTrophyGif.setVisibility(View.GONE);
                ConfiguracionAplicacion.getAjustes();
                handler2.postDelayed(tarea2, 1500);
            }
        }
    }

    /**
     * Saves the whole settings object in a transaction off the main thread and passes the mode
     * code through unchanged. onPostExecute then runs the follow-up for that code on the main
     * thread.
     */
    public static final class ConfigSaveTask extends AsyncTask<Integer, Void, Integer> {
        public final WeakReference<DimeColorActivity> activityRef;

        public ConfigSaveTask(DimeColorActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final Integer doInBackground(Integer... mode) {
            BaseDatos db = BaseDatos.getInstance();
            try {
                db.getDb().beginTransaction();
                db.guardarConfiguracion(ConfiguracionAplicacion.getAjustes().ajustes);
                db.getDb().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("DiCoactConfiguracion", e.getMessage());
            } finally {
                db.getDb().endTransaction();
            }
            // mode[0] is returned even when the save threw, so the follow-up still runs after a
            // failed save.
            return mode[0];
        }

        @Override
        public final void onPostExecute(Integer mode) {
            DimeColorActivity activity = this.activityRef.get();
            // Every follow-up touches views or starts screens, so nothing runs once the activity
            // is gone, finishing or destroyed.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                switch (mode) {
                    // Mode 1 comes after the method switch from the dialog: it names the method
                    // now active, then leaves for screen 3.
                    case 1:
                        String metodoCasilla = ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla;
                        switch (metodoCasilla) {
                            case "2":
                                Toast.makeText(activity, activity.getResources().getString(R.string.txtMetodoCasilla2), 0).show();
                                break;
                            case "1":
                                Toast.makeText(activity, activity.getResources().getString(R.string.txtMetodoCasilla1), 0).show();
                                break;
                        }
                        activity.startScreen(3);
                        return;
                    // Mode 2 comes after the timer setting is flipped. The countdown either
                    // restarts from full or stops; when it stops, the label goes back to the plain
                    // level text.
                    case 2:
                        String textSound = "";
                        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
                            activity.timer.start();
                            textSound = activity.getResources().getString(R.string.txtsiCronometro);
                        } else {
                            activity.timer.cancel();
                            switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla) {
                                case "1":
                                    activity.timerText.setText(String.format(activity.getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivel1), "1"));
                                    break;
                                case "2":
                                    activity.timerText.setText(String.format(activity.getResources().getString(R.string.txtCasillaNivel1), String.valueOf(ConfiguracionAplicacion.getAjustes().ajustes.nivel2), "1"));
                                    break;
                            }
                            textSound = activity.getResources().getString(R.string.txtnoCronometro);
                        }
                        Toast.makeText(activity, textSound, 0).show();
                        return;
                    // Mode 5 reports the new value of ocultar.
                    case 5:
                        Toast.makeText(activity, ConfiguracionAplicacion.getAjustes().ajustes.ocultar ? activity.getResources().getString(R.string.txtsiOcultar) : activity.getResources().getString(R.string.txtnoOcultar), 0).show();
                        return;
                    // Mode 7 names the metodo now set; an unknown value returns without a toast.
                    case 7:
                        String textSound2;
                        switch (ConfiguracionAplicacion.getAjustes().ajustes.metodo) {
                            case "1":
                                textSound2 = String.format(activity.getResources().getString(R.string.txtMetodo0), activity.getResources().getString(R.string.txtMetodo1));
                                break;
                            case "2":
                                textSound2 = String.format(activity.getResources().getString(R.string.txtMetodo0), activity.getResources().getString(R.string.txtMetodo2));
                                break;
                            default:
                                return;
                        }
                        Toast.makeText(activity, textSound2, 0).show();
                        return;
                    // Mode 8 comes from the rating dialog's yes: it starts the next round, then
                    // opens the app's store listing through an ACTION_VIEW intent built from
                    // app_id.
                    case 8:
                        activity.newRound();
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getResources().getString(R.string.app_id))));
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
