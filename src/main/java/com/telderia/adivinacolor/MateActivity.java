/*
 * Runs a chess exercise screen. It shows a position as text listing each side's pieces, reads the
 * user's one-move answer from a field fed by a custom chess keyboard, and compares it with a
 * stored answer string. The drawer, the toolbar and three dialogs edit the static configuration
 * held on SplashScreenActivity. Three AsyncTask inner classes write that configuration, the
 * per-level progress and the trophies to GameDatabase off the main thread, then give sound,
 * animation and toast feedback. The current exercise lives in solucion and ultimaPosicion, which
 * generateExercise sets and the validate button reads. Moves to other screens go through
 * openActivity, which stops the optional countdown first.
 */
package com.telderia.adivinacolor;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import game.core.runnables.AfterSolutionRunnable;
import game.core.runnables.ResetAfterAchievementRunnable;
import game.core.runnables.ShowAchievementRunnable;
import game.core.runnables.ShowFailureRunnable;
import game.core.runnables.ShowResultRunnable;
import game.core.utils.ChessKeyboard;
import game.core.utils.SoundPlayer;
import game.core.data.GameDatabase;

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

import java.util.Locale;
import java.util.Random;

/**
 * Widgets, sound ids and exercise state are public fields, so the static helpers below and the
 * runnables given this activity can reach them. The views, dialogs, timer and sound ids are
 * assigned in onCreate, so none of them may be used before onCreate has run. solucion is first set
 * by the generateExercise call at the end of onCreate. nivelMates stays unset until a mate level
 * menu item is chosen.
 */
public class MateActivity extends AppCompatActivity {
    /**
     * Plays the short effect clips. It is created in onCreate, and the four sonido ids below are
     * the handles its load calls returned, which are later passed back to play.
     */
    public SoundPlayer soundPlayer;

    /**
     * Ids returned by soundPlayer.load for four clips: an ordinary correct answer, a wrong or
     * revealed answer, the fifth correct answer on the frontier level, and a trophy unlock.
     */
    public int sonidoExcelente;
    public int sonidoPerdio;
    public int sonidoAplausos;
    public int sonidoTrofeo;

    /**
     * Answer field. The chess keyboard is attached to it by view id, validation strips spaces and
     * plus signs from its text, and generateExercise clears it for each new position.
     */
    public TextInputEditText edtSolucion;
    public ChessKeyboard chessKeyboard;
    public GameDatabase database;
    /**
     * Expected answer for the position on screen, built by generateExercise from a localized piece
     * letter string plus a square, or from a bare square for a pawn move. The validate button
     * compares against it with spaces removed and case ignored, and showSolution shows it as a
     * toast.
     */
    public String solucion;
    /**
     * Correct-answer count from the last successful validation. On the frontier level it is the
     * stored progress plus one; on any other level it is a fixed 5. A value of exactly 5 on the
     * frontier level selects the level-unlocked feedback.
     */
    public int aciertos = 0;
    /**
     * Key of the last exercise shown: the series digit and the level number, then a dash and the
     * variant, e.g. "13-5". It starts empty, so the first draw never matches it. generateExercise
     * redraws while a new key equals it.
     */
    public String ultimaPosicion = "";
    /**
     * Level digit "1" to "4", chosen from the mate1 to mate4 menu items. openActivity passes it as
     * the nivelMates extra when it opens PracticarMatesActivity.
     */
    public String nivelMates;
    /**
     * Shows 0 to 5 correct answers on the current level. A correct answer on the frontier level
     * updates it together with the progress field of entry 4 of the method's avance list.
     */
    public ProgressBar progressBar;
    public MaterialTextView txtEjercicio;
    /**
     * Shows the level number with a fixed total of "5". While the countdown runs it also shows the
     * seconds left, and at the end the time-out message.
     */
    public MaterialTextView txtCronometro;
    /**
     * Counts 298.8 seconds in one-second ticks. It is started and cancelled from several places,
     * each guarded by the cronometro setting or by isLevelActive.
     */
    public CountDownTimer countDownTimer;
    /**
     * Built once in onCreate, with texts picked from the settings at that moment. metodoDialog's
     * title and message therefore describe the method that was not in use when the screen was
     * created.
     */
    public AlertDialog infoDialog, calificacionDialog, metodoDialog;
    /**
     * Kept as a field because the toggle items in handleMenuItem show or hide its submenus after
     * onCreate has finished.
     */
    public NavigationView navigationView;
    /**
     * Overlay animations that Glide loads and that are raised above the other views. Each is made
     * visible to mark one outcome: correct, wrong or revealed, fifth correct answer, or trophy.
     */
    public ImageView solucionBienGif, solucionMalGif, solucionStarGif, solucionTrofeoGif;

    // Shared handler for the navigation drawer and the toolbar menu
    public static void handleMenuItem(MateActivity activity, MenuItem item) {
        // Each case either acts and returns, or records a level and falls out of the switch to the
        // final openActivity(11). Only the four mate level items fall out. The setting toggles
        // flip a field of the shared configuration and pass a code to SaveSettingsTask, whose
        // onPostExecute picks the feedback by that code: 2 for the timer, 7 for the menu method, 5
        // for hiding. Ids not listed return without effect.
        switch (item.getItemId()) {
            case R.id.cronometro:
                SplashScreenActivity.configuracion.cronometro = !SplashScreenActivity.configuracion.cronometro;
                activity.new SaveSettingsTask().execute(2);
                return;
            case R.id.mate1:
                // Breaks instead of returning, so control reaches the openActivity(11) after the
                // switch, which sends this value as an extra. For example, mate3 opens
                // PracticarMatesActivity with nivelMates "3".
                activity.nivelMates = "1";
                break;
            case R.id.mate2:
                activity.nivelMates = "2";
                break;
            case R.id.mate3:
                activity.nivelMates = "3";
                break;
            case R.id.mate4:
                activity.nivelMates = "4";
                break;
            case R.id.metodo:
                // Swaps "1" and "2". Any other stored value is left unchanged, but it is still
                // saved and announced with code 7.
                switch (SplashScreenActivity.configuracion.metodoMenu) {
                    case "1":
                        SplashScreenActivity.configuracion.metodoMenu = "2";
                        break;
                    case "2":
                        SplashScreenActivity.configuracion.metodoMenu = "1";
                        break;
                }
                activity.new SaveSettingsTask().execute(7);
                return;
            case R.id.metodocasilla:
                // Only shows the confirmation. The method itself changes in the dialog's positive
                // button, set up in onCreate.
                activity.metodoDialog.show();
                return;
            case R.id.nav_alarma:
                activity.openActivity(13);
                return;
            case R.id.nav_conoce:
                activity.openActivity(12);
                return;
            case R.id.nav_estudiar:
                activity.openActivity(3);
                return;
            case R.id.nav_estudiar_toggle: {
                // Flips the static flag and the submenu visibility together, so onCreate, which
                // reads the flag, restores the same state the next time this screen is created. No
                // database write is made for this flag here.
                boolean visible = SplashScreenActivity.musicEnabled;
                MenuItem musicSubmenu = activity.navigationView.getMenu().findItem(R.id.nav_estudiar_submenu);
                if (visible) {
                    musicSubmenu.setVisible(false);
                    SplashScreenActivity.musicEnabled = false;
                } else {
                    musicSubmenu.setVisible(true);
                    SplashScreenActivity.musicEnabled = true;
                }
                return;
            }
            case R.id.nav_logros:
                activity.openActivity(15);
                return;
            case R.id.nav_mates:
                activity.openActivity(10);
                return;
            case R.id.nav_mates_toggle: {
                // Same pattern as the previous toggle, using the soundEnabled flag and the
                // nav_mates submenu.
                boolean visible = SplashScreenActivity.soundEnabled;
                MenuItem mateSubmenu = activity.navigationView.getMenu().findItem(R.id.nav_mates_submenu);
                if (visible) {
                    mateSubmenu.setVisible(false);
                    SplashScreenActivity.soundEnabled = false;
                } else {
                    mateSubmenu.setVisible(true);
                    SplashScreenActivity.soundEnabled = true;
                }
                return;
            }
            case R.id.nav_opina:
                activity.openActivity(16);
                return;
            case R.id.nav_practicar:
                activity.openActivity(9);
                return;
            case R.id.nav_practicar_toggle: {
                // Same pattern again, using the hintsEnabled flag and the nav_practicar submenu.
                boolean visible = SplashScreenActivity.hintsEnabled;
                MenuItem soundSubmenu = activity.navigationView.getMenu().findItem(R.id.nav_practicar_submenu);
                if (visible) {
                    soundSubmenu.setVisible(false);
                    SplashScreenActivity.hintsEnabled = false;
                } else {
                    soundSubmenu.setVisible(true);
                    SplashScreenActivity.hintsEnabled = true;
                }
                return;
            }
            case R.id.nav_salir:
                // Finishes this activity, then every activity below it in the task, then stops the
                // process with exit status 0.
                activity.finish();
                activity.finishAffinity();
                System.exit(0);
                return;
            case R.id.nav_tablero:
                activity.openActivity(14);
                return;
            case R.id.nivel1:
                activity.openActivity(4);
                return;
            case R.id.nivel2:
                activity.openActivity(5);
                return;
            case R.id.nivel3:
                activity.openActivity(6);
                return;
            case R.id.nivel4:
                activity.openActivity(7);
                return;
            case R.id.nivel5:
                activity.openActivity(8);
                return;
            case R.id.ocultar:
                // Flipped in memory first. Code 5 makes the save task toast the new state once the
                // write is done.
                SplashScreenActivity.configuracion.ocultar = !SplashScreenActivity.configuracion.ocultar;
                activity.new SaveSettingsTask().execute(5);
                return;
            default:
                return;
        }
        // Reached only from the four mate level cases, because every other case returns.
        activity.openActivity(11);
    }

    /**
     * Reveals the stored answer as a failure. It shows the wrong-answer animation, plays the
     * failure sound, toasts the answer and then the failure message, and runs
     * AfterSolutionRunnable after 1.5 seconds. The solution button and the countdown's onFinish
     * both call it. A Handler built with no argument binds to the calling thread's looper, so this
     * must be called on the main thread.
     */
    public static void showSolution(MateActivity activity) {
        activity.solucionMalGif.setVisibility(View.VISIBLE);
        activity.soundPlayer.play(activity.sonidoPerdio);
        Toast.makeText(activity.getApplicationContext(), activity.solucion, Toast.LENGTH_SHORT).show();
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.txtSolucionMal), Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new AfterSolutionRunnable(activity), 1500);
    }

    /**
     * Builds the screen in a fixed order: drawer and menus, ad, progress bar, overlays and sounds,
     * countdown, dialogs, keyboard, buttons, and finally the first exercise. That order matters
     * because generateExercise uses txtEjercicio, edtSolucion and countDownTimer, all assigned
     * earlier in this method. When the splash data is not loaded it opens the splash screen, and
     * the remaining setup still runs after that call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mate);
        if (!SplashScreenActivity.allDataLoaded) {
            openActivity(1);
        }
        // Shared database helper. The three tasks below use it for every write.
        database = GameDatabase.getInstance(getApplicationContext());
        MaterialToolbar mToolbar = findViewById(R.id.topAppBar);
        DrawerLayout drawerLayout = findViewById(R.id.drWable);
        // Links the drawer to the toolbar's navigation icon. The overridden open and close
        // callbacks only call super. app_name serves as both of its accessibility description
        // strings.
        ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(this, drawerLayout, mToolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(mToggle);
        // Sets the navigation icon to match the drawer's current open or closed state.
        mToggle.syncState();
        navigationView = findViewById(R.id.navigation_view);
        // Applies the three static visibility flags that the toggle items in handleMenuItem
        // change, so each submenu starts as it was last left.
        if (SplashScreenActivity.musicEnabled) {
            Menu menu = navigationView.getMenu();
            menu.findItem(R.id.nav_estudiar_submenu).setVisible(true);
        } else {
            Menu menu = navigationView.getMenu();
            menu.findItem(R.id.nav_estudiar_submenu).setVisible(false);
        }
        if (SplashScreenActivity.soundEnabled) {
            navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(false);
        }
        if (SplashScreenActivity.hintsEnabled) {
            navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(false);
        }
        // Both drawer and toolbar items go to handleMenuItem. Returning true marks the selection
        // as handled.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                MateActivity.handleMenuItem(MateActivity.this, item);
                return true;
            }
        });
        // Tapping the header image or the header title opens the dashboard, screen index 2.
        View navHeader = navigationView.getHeaderView(0);
        ImageView imageHeader = navHeader.findViewById(R.id.imgHeaderNav);
        imageHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MateActivity.navigateTo(MateActivity.this, 2);
            }
        });
        MaterialTextView txtHeader = navHeader.findViewById(R.id.txtHeaderNav);
        txtHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MateActivity.navigateTo(MateActivity.this, 2);
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                MateActivity.handleMenuItem(MateActivity.this, item);
                return true;
            }
        });
        // Asks AdMob, through the adapter's network extras bundle, to serve only ads rated G. The
        // bundle is added to the builder before build() creates the request.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        mAdView.loadAd(adRequest.build());
        progressBar = findViewById(R.id.ProgressBar);
        // The bar counts 0 to 5 correct answers. When the level being played differs from the next
        // level, the bar is set full. Otherwise entry 4 of the method's progress list gives the
        // stored count. Example: method "2", levelTwo 3, nextLevelTwo 3 and stored progress 2 show
        // 2 of 5. A method other than "1" or "2" leaves the bar at its starting value.
        progressBar.setMax(5);
        switch (SplashScreenActivity.configuracion.metodo) {
            case "1":
                if (SplashScreenActivity.configuracion.levelOne != SplashScreenActivity.configuracion.nextLevelOne) {
                    progressBar.setProgress(5);
                } else {
                    progressBar.setProgress(SplashScreenActivity.avance1List.get(4).progress);
                }
                break;
            case "2":
                if (SplashScreenActivity.configuracion.levelTwo != SplashScreenActivity.configuracion.nextLevelTwo) {
                    progressBar.setProgress(5);
                } else {
                    progressBar.setProgress(SplashScreenActivity.avance2List.get(4).progress);
                }
                break;
        }
        // Each overlay is raised above its siblings, so once visible it draws over the position
        // text and the buttons. Glide loads each animated drawable now, so later feedback only
        // needs to change visibility.
        solucionBienGif = findViewById(R.id.SolucionBienGif);
        solucionBienGif.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.biengif).into(solucionBienGif);
        solucionMalGif = findViewById(R.id.SolucionMalGif);
        solucionMalGif.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.malgif).into(solucionMalGif);
        solucionStarGif = findViewById(R.id.SolucionStarGif);
        solucionStarGif.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.stars).into(solucionStarGif);
        solucionTrofeoGif = findViewById(R.id.SolucionTrofeoGif);
        solucionTrofeoGif.bringToFront();
        Glide.with(getBaseContext()).load(R.drawable.trofeo).into(solucionTrofeoGif);
        soundPlayer = new SoundPlayer(getApplicationContext());
        // The hardware volume keys then adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Each load returns an id that play takes later. The ids are kept in fields for the
        // validate handler, showSolution and the tasks.
        sonidoExcelente = soundPlayer.load(R.raw.excelente);
        sonidoPerdio = soundPlayer.load(R.raw.perdio);
        sonidoAplausos = soundPlayer.load(R.raw.aplausos);
        sonidoTrofeo = soundPlayer.load(R.raw.trofeo);
        txtCronometro = findViewById(R.id.txtCronometro);
        // Initial label without any time. The countdown's ticks replace it with a version that
        // adds the seconds left.
        switch (SplashScreenActivity.configuracion.metodo) {
            case "1":
                txtCronometro.setText(String.format(getResources().getString(R.string.txtCasillaNivel1),
                        String.valueOf(SplashScreenActivity.configuracion.levelOne), "5"));
                break;
            case "2":
                txtCronometro.setText(String.format(getResources().getString(R.string.txtCasillaNivel1),
                        String.valueOf(SplashScreenActivity.configuracion.levelTwo), "5"));
                break;
        }
        // 298800 ms total with 1000 ms ticks. Each tick shows whole seconds by integer division,
        // e.g. 298799 ms gives "298 sec.". start() always begins again from the full 298.8 s,
        // including in onResume. cancel() leaves the label showing its last tick.
        countDownTimer = new CountDownTimer(298800, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label text is rebuilt on every tick from the current method and level, so a
                // method change shows on the next tick.
                switch (SplashScreenActivity.configuracion.metodo) {
                    case "1":
                        txtCronometro.setText(String.format(getResources().getString(R.string.txtCasillaNivel2),
                                String.valueOf(SplashScreenActivity.configuracion.levelOne), "5",
                                String.format(Locale.getDefault(), "%d sec.", millisUntilFinished / 1000)));
                        break;
                    case "2":
                        txtCronometro.setText(String.format(getResources().getString(R.string.txtCasillaNivel2),
                                String.valueOf(SplashScreenActivity.configuracion.levelTwo), "5",
                                String.format(Locale.getDefault(), "%d sec.", millisUntilFinished / 1000)));
                        break;
                }
            }
            @Override
            public void onFinish() {
                // On time-out the label shows the exhausted message, then the answer is revealed
                // exactly as the solution button does it.
                switch (SplashScreenActivity.configuracion.metodo) {
                    case "1":
                        txtCronometro.setText(String.format(getResources().getString(R.string.txtCasillaNivel2),
                                String.valueOf(SplashScreenActivity.configuracion.levelOne), "5",
                                getResources().getString(R.string.txtMsjAgotado)));
                        break;
                    case "2":
                        txtCronometro.setText(String.format(getResources().getString(R.string.txtCasillaNivel2),
                                String.valueOf(SplashScreenActivity.configuracion.levelTwo), "5",
                                getResources().getString(R.string.txtMsjAgotado)));
                        break;
                }
                MateActivity.showSolution(MateActivity.this);
            }
        };
        // Help dialog. Its OK listener is empty, so the button simply dismisses it. The info
        // button shows it, and so does the check at the end of onCreate.
        MaterialAlertDialogBuilder infoBuilder = new MaterialAlertDialogBuilder(this);
        infoBuilder.setMessage(getResources().getString(R.string.txtInfo5));
        infoBuilder.setTitle(getResources().getString(R.string.txtTituloInfo5));
        infoBuilder.setPositiveButton(getResources().getString(R.string.txtOK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        infoDialog = infoBuilder.create();
        // Cannot be cancelled, so it closes only through one of its two buttons. Yes marks the app
        // as rated and saves with code 8, which draws a new exercise and opens the store page. No
        // sends the user to the first practice screen whose method 1 progress is below its
        // threshold.
        MaterialAlertDialogBuilder calificacionBuilder = new MaterialAlertDialogBuilder(this);
        calificacionBuilder.setMessage(getResources().getString(R.string.txtCalif));
        calificacionBuilder.setTitle(getResources().getString(R.string.txtTituloCalif));
        calificacionBuilder.setCancelable(false);
        calificacionBuilder.setPositiveButton(getResources().getString(R.string.txtOKCalif), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SplashScreenActivity.configuracion.calificado = true;
                new SaveSettingsTask().execute(8);
                dialog.cancel();
            }
        });
        calificacionBuilder.setNegativeButton(getResources().getString(R.string.txtNOCalif), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Checks entries 0 to 3 of avance1List in order against 40, 30, 20 and 10. For
                // example, progress 45 then 25 opens index 5, DimePosicionActivity. If no entry is
                // below its threshold, the user stays on this screen.
                if (SplashScreenActivity.avance1List.get(0).progress < 40) {
                    MateActivity.navigateTo(MateActivity.this, 4);
                } else if (SplashScreenActivity.avance1List.get(1).progress < 30) {
                    MateActivity.navigateTo(MateActivity.this, 5);
                } else if (SplashScreenActivity.avance1List.get(2).progress < 20) {
                    MateActivity.navigateTo(MateActivity.this, 6);
                } else if (SplashScreenActivity.avance1List.get(3).progress < 10) {
                    MateActivity.navigateTo(MateActivity.this, 7);
                }
            }
        });
        calificacionDialog = calificacionBuilder.create();
        MaterialAlertDialogBuilder metodoBuilder = new MaterialAlertDialogBuilder(this);
        // Message and title describe the method the user would switch to. With metodo "1" the __2
        // texts are used, with "2" the __1 texts, and any other value gives empty text.
        switch (SplashScreenActivity.configuracion.metodo) {
            case "1":
                metodoBuilder.setMessage(getResources().getString(R.string.txtMenuCasillaNivel__2));
                break;
            case "2":
                metodoBuilder.setMessage(getResources().getString(R.string.txtMenuCasillaNivel__1));
                break;
            default:
                metodoBuilder.setMessage("");
        }
        switch (SplashScreenActivity.configuracion.metodo) {
            case "1":
                metodoBuilder.setTitle(getResources().getString(R.string.txtMetodoCasilla___2));
                break;
            case "2":
                metodoBuilder.setTitle(getResources().getString(R.string.txtMetodoCasilla___1));
                break;
            default:
                metodoBuilder.setTitle("");
        }
        // Swaps the method between "1" and "2" and saves with code 1. That code's post step toasts
        // the new method and leaves for EstudiarActivity.
        metodoBuilder.setPositiveButton(getResources().getString(R.string.txtOK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (SplashScreenActivity.configuracion.metodo) {
                    case "1":
                        SplashScreenActivity.configuracion.metodo = "2";
                        break;
                    case "2":
                        SplashScreenActivity.configuracion.metodo = "1";
                        break;
                }
                new MateActivity.SaveSettingsTask().execute(1);
            }
        });
        metodoBuilder.setNegativeButton(getResources().getString(R.string.txtCancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        metodoDialog = metodoBuilder.create();
        // Floating info button that reopens the help dialog built above.
        FloatingActionButton fltInfo = findViewById(R.id.fltInfo);
        fltInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MateActivity.this.infoDialog.show();
            }
        });
        edtSolucion = findViewById(R.id.edtSolucion);
        // Picks the keyboard layout XML by the device's language code. Any language not listed
        // gets the English layout.
        if (Locale.getDefault().getLanguage().equals("de")) {
            chessKeyboard = new ChessKeyboard(this, R.id.keyboardview, R.xml.keyboard_chess_de);
        } else if (Locale.getDefault().getLanguage().equals("es")) {
            chessKeyboard = new ChessKeyboard(this, R.id.keyboardview, R.xml.keyboard_chess_es);
        } else if (Locale.getDefault().getLanguage().equals("fr")) {
            chessKeyboard = new ChessKeyboard(this, R.id.keyboardview, R.xml.keyboard_chess_fr);
        } else if (Locale.getDefault().getLanguage().equals("it")) {
            chessKeyboard = new ChessKeyboard(this, R.id.keyboardview, R.xml.keyboard_chess_it);
        } else if (Locale.getDefault().getLanguage().equals("pt")) {
            chessKeyboard = new ChessKeyboard(this, R.id.keyboardview, R.xml.keyboard_chess_pt);
        } else if (Locale.getDefault().getLanguage().equals("sv")) {
            chessKeyboard = new ChessKeyboard(this, R.id.keyboardview, R.xml.keyboard_chess_sv);
        } else {
            chessKeyboard = new ChessKeyboard(this, R.id.keyboardview, R.xml.keyboard_chess_en);
        }
        // Binds the keyboard to the answer field by view id. Only the field's id is passed, not
        // the view itself.
        chessKeyboard.attach(edtSolucion.getId());
        txtEjercicio = findViewById(R.id.txtEjercicio);
        // Lets long piece lists scroll inside the text view. generateExercise scrolls back to the
        // top for each new position.
        txtEjercicio.setMovementMethod(new ScrollingMovementMethod());
        b.d.b.a.b.l.d.k(txtEjercicio);
        MaterialButton btnValidar = findViewById(R.id.btnValidar);
        btnValidar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast. No sound, overlay or progress change follows.
                if (edtSolucion.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtEdtSolucionVacio), Toast.LENGTH_SHORT).show();
                } else {
                    // The input loses every space and plus sign, and the stored answer loses only
                    // its spaces. The two are then compared ignoring case. Example: typed "a2 +"
                    // becomes "a2" and matches a stored "a2". Capture marks and equals signs are
                    // kept, so the user must type them.
                    String mEdtSolucion = edtSolucion.getText().toString().replace(" ", "").replace("+", "");
                    if (mEdtSolucion.equalsIgnoreCase(solucion.replace(" ", ""))) {
                        // Only the frontier level, where the level played equals the next level,
                        // advances stored progress. On that level the new count is shown on the
                        // bar and written to the in-memory list before AdvanceProgressTask saves
                        // it. Example: stored 4 gives aciertos 5, bar 5, applause and the unlocked
                        // toast. Stored 2 gives 3 and the plain correct feedback.
                        switch (SplashScreenActivity.configuracion.metodo) {
                            case "1":
                                if (SplashScreenActivity.configuracion.levelOne == SplashScreenActivity.configuracion.nextLevelOne) {
                                    aciertos = SplashScreenActivity.avance1List.get(4).progress + 1;
                                    // With stored progress already at 5, aciertos becomes 6 and
                                    // nothing is saved. The plain correct feedback follows,
                                    // because 6 is not 5.
                                    if (SplashScreenActivity.avance1List.get(4).progress < 5) {
                                        progressBar.setProgress(aciertos);
                                        SplashScreenActivity.avance1List.get(4).progress = aciertos;
                                        new MateActivity.AdvanceProgressTask().execute(SplashScreenActivity.configuracion.metodo);
                                    }
                                } else {
                                    // Any level other than the frontier level is a replay: the
                                    // count is fixed at 5, nothing is stored, and the bar is not
                                    // touched.
                                    aciertos = 5;
                                }
                                // Three outcomes. A count other than 5 gets the ordinary correct
                                // feedback. A replayed level, whose count is forced to 5, gets the
                                // same. Only reaching 5 on the frontier level gets applause, the
                                // star overlay and the level-unlocked toast.
                                if (aciertos != 5) {
                                    soundPlayer.play(sonidoExcelente);
                                    solucionBienGif.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionBien), Toast.LENGTH_SHORT).show();
                                } else if (SplashScreenActivity.configuracion.levelOne != SplashScreenActivity.configuracion.nextLevelOne) {
                                    soundPlayer.play(sonidoExcelente);
                                    solucionBienGif.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionBien), Toast.LENGTH_SHORT).show();
                                } else {
                                    soundPlayer.play(sonidoAplausos);
                                    solucionStarGif.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtDesbloqueadoNivel), "5"), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case "2":
                                // Same rules as method "1", using levelTwo, nextLevelTwo and
                                // avance2List.
                                if (SplashScreenActivity.configuracion.levelTwo == SplashScreenActivity.configuracion.nextLevelTwo) {
                                    aciertos = SplashScreenActivity.avance2List.get(4).progress + 1;
                                    if (SplashScreenActivity.avance2List.get(4).progress < 5) {
                                        progressBar.setProgress(aciertos);
                                        SplashScreenActivity.avance2List.get(4).progress = aciertos;
                                        new MateActivity.AdvanceProgressTask().execute(SplashScreenActivity.configuracion.metodo);
                                    }
                                } else {
                                    aciertos = 5;
                                }
                                if (aciertos != 5) {
                                    soundPlayer.play(sonidoExcelente);
                                    solucionBienGif.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionBien), Toast.LENGTH_SHORT).show();
                                } else if (SplashScreenActivity.configuracion.levelTwo != SplashScreenActivity.configuracion.nextLevelTwo) {
                                    soundPlayer.play(sonidoExcelente);
                                    solucionBienGif.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionBien), Toast.LENGTH_SHORT).show();
                                } else {
                                    soundPlayer.play(sonidoAplausos);
                                    solucionStarGif.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtDesbloqueadoNivel), "5"), Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        // ShowResultRunnable gets the activity after 1.5 s, whichever branch ran.
                        // A method other than "1" or "2" skips all the feedback above but still
                        // reaches this line.
                        new Handler().postDelayed(new ShowResultRunnable(MateActivity.this), 1500);
                    } else {
                        // Wrong answer: failure overlay, sound and toast, then ShowFailureRunnable
                        // after 1.5 s. No progress changes.
                        solucionMalGif.setVisibility(View.VISIBLE);
                        soundPlayer.play(sonidoPerdio);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionMal), Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new ShowFailureRunnable(MateActivity.this), 1500);
                    }
                }
            }
        });
        // The solution button gives up on the position and takes the same path as a time-out.
        MaterialButton btnSolucion = findViewById(R.id.btnSolucion);
        btnSolucion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MateActivity.showSolution(MateActivity.this);
            }
        });
        // Draws the first exercise, now that the text views, the answer field and the timer exist.
        generateExercise();
        // Shows the help dialog when method 1's frontier progress is still 0 and neither method's
        // next level is 1. It reads avance1List whatever the current method is.
        if (SplashScreenActivity.avance1List.get(4).progress == 0) {
            if (SplashScreenActivity.configuracion.nextLevelOne != 1 && SplashScreenActivity.configuracion.nextLevelTwo != 1) {
                infoDialog.show();
            }
        }
    }

    /**
     * Stops the countdown while the screen is hidden. The same setting check as in onResume guards
     * it, so a disabled timer is never touched here.
     */
    @Override
    public void onPause() {
        if (SplashScreenActivity.configuracion.cronometro) {
            countDownTimer.cancel();
        }
        super.onPause();
    }

    /**
     * Starts the countdown again from its full length whenever the screen returns. Time spent away
     * is not counted, and the time that was left is not kept.
     */
    @Override
    public void onResume() {
        if (SplashScreenActivity.configuracion.cronometro) {
            countDownTimer.start();
        }
        super.onResume();
    }

    /**
     * Maps a screen index to its activity and starts it from the application context. It cancels
     * the countdown first so the timer does not fire after leaving. Index 8 reopens this same
     * screen, and 11 carries nivelMates as an extra. The same flags apply to every index.
     */
    public final void openActivity(int activityIndex) {
        if (SplashScreenActivity.configuracion.cronometro) {
            countDownTimer.cancel();
        }
        Intent intent = new Intent();
        switch (activityIndex) {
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
                intent.putExtra("nivelMates", nivelMates);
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
            default:
                break;
        }
        // CLEAR_TOP with SINGLE_TOP reuses an instance already on top of the back stack instead of
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NEW_TASK is required when starting from a non-activity context such as the application
        // context. With CLEAR_TASK, any task that would host the target is cleared first, so Back
        // from the new screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);
        // Slide transition for the change, applied to this activity right after the start request.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    /**
     * Static form of openActivity that takes the activity explicitly. The listeners, dialogs and
     * tasks in this class call it.
     */
    public static void navigateTo(MateActivity activity, int activityIndex) {
        activity.openActivity(activityIndex);
    }

    /**
     * Static entry that draws a new exercise for the given activity. SaveSettingsTask code 8 uses
     * it.
     */
    public static void restartExercise(MateActivity activity) {
        activity.generateExercise();
    }

    /**
     * Sends the user back to the splash screen if its data is not loaded yet, including when a
     * stopped activity becomes visible again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!SplashScreenActivity.allDataLoaded) {
            openActivity(1);
        }
    }

    /**
     * Back does not finish this screen. It opens EstudiarActivity, index 3, in a fresh task.
     */
    @Override
    public void onBackPressed() {
        openActivity(3);
    }

    /**
     * Repeats the loaded-data check from onStart. When a stopped activity comes back, both run,
     * onRestart first, so the splash screen can be requested twice.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (!SplashScreenActivity.allDataLoaded) {
            openActivity(1);
        }
    }

    /**
     * Resets every level of the current method to 0 and unlocks trophy 3 the first time. The
     * Boolean result tells the main thread whether this run unlocked the trophy. doInBackground
     * runs on a worker thread and onPostExecute on the main thread.
     */
    public class ResetProgressTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void... voids) {
            boolean mUnlockAchievement = false;
            // Every write here shares one transaction: the settings, the five progress rows of the
            // current method, and the trophy. Each in-memory value is changed before it is saved,
            // so a value already changed stays changed even if a later save throws and the
            // transaction rolls back.
            try {
                database.getDatabase().beginTransaction();
                database.saveSettings(SplashScreenActivity.configuracion);
                switch (SplashScreenActivity.configuracion.metodo) {
                    case "1":
                        SplashScreenActivity.avance1List.get(0).progress = 0;
                        SplashScreenActivity.avance1List.get(1).progress = 0;
                        SplashScreenActivity.avance1List.get(2).progress = 0;
                        SplashScreenActivity.avance1List.get(3).progress = 0;
                        SplashScreenActivity.avance1List.get(4).progress = 0;
                        database.saveLevelProgress(SplashScreenActivity.avance1List.get(0), "avance1");
                        database.saveLevelProgress(SplashScreenActivity.avance1List.get(1), "avance1");
                        database.saveLevelProgress(SplashScreenActivity.avance1List.get(2), "avance1");
                        database.saveLevelProgress(SplashScreenActivity.avance1List.get(3), "avance1");
                        database.saveLevelProgress(SplashScreenActivity.avance1List.get(4), "avance1");
                        break;
                    case "2":
                        SplashScreenActivity.avance2List.get(0).progress = 0;
                        SplashScreenActivity.avance2List.get(1).progress = 0;
                        SplashScreenActivity.avance2List.get(2).progress = 0;
                        SplashScreenActivity.avance2List.get(3).progress = 0;
                        SplashScreenActivity.avance2List.get(4).progress = 0;
                        database.saveLevelProgress(SplashScreenActivity.avance2List.get(0), "avance2");
                        database.saveLevelProgress(SplashScreenActivity.avance2List.get(1), "avance2");
                        database.saveLevelProgress(SplashScreenActivity.avance2List.get(2), "avance2");
                        database.saveLevelProgress(SplashScreenActivity.avance2List.get(3), "avance2");
                        database.saveLevelProgress(SplashScreenActivity.avance2List.get(4), "avance2");
                        break;
                }
                // Trophy 3 unlocks at most once, the first time a reset runs while it is still
                // locked.
                if (!SplashScreenActivity.trofeoList.get(3).unlocked) {
                    mUnlockAchievement = true;
                    SplashScreenActivity.trofeoList.get(3).unlocked = true;
                    database.saveAchievement(SplashScreenActivity.trofeoList.get(3));
                }
                // Marks the transaction for commit. endTransaction in finally commits it, or rolls
                // it back if an exception skipped this line.
                database.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("MatesigNivel", e.getMessage());
            } finally {
                database.getDatabase().endTransaction();
            }
            // True only when this run found trophy 3 locked and unlocked it.
            return mUnlockAchievement;
        }

        /**
         * On an unlock, shows the trophy feedback with the txtLogro4 name and leaves the next step
         * to ResetAfterAchievementRunnable after 1.5 s. Otherwise it toasts the current method's
         * next level number and opens EstudiarActivity.
         */
        @Override
        public void onPostExecute(Boolean result) {
            if (result) {
                soundPlayer.play(sonidoTrofeo);
                solucionTrofeoGif.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtSolucionLogro), getResources().getString(R.string.txtLogro4)), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new ResetAfterAchievementRunnable(MateActivity.ResetProgressTask.this), 1500);
            } else {
                switch (SplashScreenActivity.configuracion.metodo) {
                    case "1":
                        Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtSiguienteCasillaNivel),
                                String.valueOf(SplashScreenActivity.configuracion.nextLevelOne)), Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtSiguienteCasillaNivel),
                                String.valueOf(SplashScreenActivity.configuracion.nextLevelTwo)), Toast.LENGTH_SHORT).show();
                        break;
                }
                MateActivity.navigateTo(MateActivity.this, 3);
            }
        }
    }

    /**
     * Saves the frontier progress entry of the method passed as the first argument and may unlock
     * trophy 2. The argument must be "1" or "2"; any other value writes nothing, and the empty
     * transaction still commits.
     */
    public class AdvanceProgressTask extends AsyncTask<String, Void, Boolean> {
        @Override
        public Boolean doInBackground(String... strings) {
            boolean mUnlockAchievement = false;
            try {
                database.getDatabase().beginTransaction();
                // Trophy 2 unlocks at most once: when it is still locked and either the next level
                // is not 1 or the stored count has reached 5. Example: nextLevelOne 1 with
                // progress 3 leaves it locked, and progress 5 unlocks it. With nextLevelOne 2, the
                // first saved correct answer unlocks it.
                switch (strings[0]) {
                    case "1":
                        database.saveLevelProgress(SplashScreenActivity.avance1List.get(4), "avance1");
                        if (!SplashScreenActivity.trofeoList.get(2).unlocked) {
                            if (SplashScreenActivity.configuracion.nextLevelOne != 1 || SplashScreenActivity.avance1List.get(4).progress == 5) {
                                mUnlockAchievement = true;
                                SplashScreenActivity.trofeoList.get(2).unlocked = true;
                                database.saveAchievement(SplashScreenActivity.trofeoList.get(2));
                            }
                        }
                        break;
                    case "2":
                        database.saveLevelProgress(SplashScreenActivity.avance2List.get(4), "avance2");
                        if (!SplashScreenActivity.trofeoList.get(2).unlocked) {
                            if (SplashScreenActivity.configuracion.nextLevelTwo != 1 || SplashScreenActivity.avance2List.get(4).progress == 5) {
                                mUnlockAchievement = true;
                                SplashScreenActivity.trofeoList.get(2).unlocked = true;
                                database.saveAchievement(SplashScreenActivity.trofeoList.get(2));
                            }
                        }
                        break;
                }
                // Commit mark. An exception in a save skips it, so endTransaction rolls back. The
                // exception is only logged.
                database.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("MateactAvance", e.getMessage());
            } finally {
                database.getDatabase().endTransaction();
            }
            return mUnlockAchievement;
        }

        /**
         * Runs on the main thread after the save. With a new trophy it plays the trophy sound,
         * shows the trophy overlay and a toast naming txtLogro3, then passes the task to
         * ShowAchievementRunnable after 1.5 s. Without an unlock nothing happens here, because the
         * validate handler has already given its feedback.
         */
        @Override
        public void onPostExecute(Boolean result) {
            if (result) {
                soundPlayer.play(sonidoTrofeo);
                solucionTrofeoGif.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtSolucionLogro), getResources().getString(R.string.txtLogro3)), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new ShowAchievementRunnable(MateActivity.AdvanceProgressTask.this), 1500);
            }
        }
    }

    /**
     * Writes the whole shared configuration in one transaction, then gives feedback chosen by the
     * integer passed to execute. Callers change the configuration field first and then start the
     * task.
     */
    public class SaveSettingsTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        public Integer doInBackground(Integer... integers) {
            try {
                // Commits only if saveSettings returns normally. endTransaction in finally rolls
                // back after an exception, which is only logged.
                database.getDatabase().beginTransaction();
                database.saveSettings(SplashScreenActivity.configuracion);
                database.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("MateactConfiguracion", e.getMessage());
            } finally {
                database.getDatabase().endTransaction();
            }
            // Returns the caller's code unchanged, whether or not the write succeeded, so
            // onPostExecute gives its feedback either way.
            return integers[0];
        }

        @Override
        public void onPostExecute(Integer integer) {
            // Codes and their callers: 1 from the metodo dialog, 2 from the timer toggle, 5 from
            // the hide toggle, 7 from the menu method toggle, 8 from the rating dialog's yes
            // button. Any other code does nothing.
            switch (integer) {
                case 1:
                    switch (SplashScreenActivity.configuracion.metodo) {
                        case "1":
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMetodoCasilla1), Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMetodoCasilla2), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    // Changing the method leaves this screen for EstudiarActivity, so nothing here
                    // has to be rebuilt for the new method.
                    MateActivity.navigateTo(MateActivity.this, 3);
                    break;
                case 7:
                    switch (SplashScreenActivity.configuracion.metodoMenu) {
                        case "1":
                            Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtMetodo0), getResources().getString(R.string.txtMetodo1)), Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtMetodo0), getResources().getString(R.string.txtMetodo2)), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case 5:
                    if (SplashScreenActivity.configuracion.ocultar) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtsiOcultar), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtnoOcultar), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // Turning the timer on starts it from the full 298.8 s. Turning it off cancels
                    // it and restores the label without seconds, because cancel leaves the last
                    // tick's text on screen.
                    if (SplashScreenActivity.configuracion.cronometro) {
                        countDownTimer.start();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtsiCronometro), Toast.LENGTH_SHORT).show();
                    } else {
                        countDownTimer.cancel();
                        switch (SplashScreenActivity.configuracion.metodo) {
                            case "1":
                                txtCronometro.setText(String.format(getResources().getString(R.string.txtCasillaNivel1),
                                        String.valueOf(SplashScreenActivity.configuracion.levelOne), "5"));
                                break;
                            case "2":
                                txtCronometro.setText(String.format(getResources().getString(R.string.txtCasillaNivel1),
                                        String.valueOf(SplashScreenActivity.configuracion.levelTwo), "5"));
                                break;
                        }
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtnoCronometro), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 8:
                    // Draws a new exercise, then opens the store listing through a market: URI
                    // built from the app_id string.
                    MateActivity.restartExercise(MateActivity.this);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getResources().getString(R.string.app_id))));
                    break;
            }
        }
    }

    // Picks a random exercise of the current level, never the same one twice in a row
    public final void generateExercise() {
        // mDummy holds the series digit followed by the level number; for example, series "1" and
        // level 3 give "13". eval is the variant drawn, 1 to 7.
        String mDummy;
        int eval = 0;
        // Stops a running countdown, so the new position gets a fresh countdown from the start
        // call at the end of this method.
        if (SplashScreenActivity.configuracion.isLevelActive()) {
            countDownTimer.cancel();
        }
        Random random = new Random();
        // Series "1" reads its level from getLevelOne and series "2" from getLevelTwo. Each level
        // has seven hard-coded positions, each with its answer.
        switch (SplashScreenActivity.configuracion.getSeries()) {
            case "1":
                mDummy = SplashScreenActivity.configuracion.getSeries() + String.valueOf(SplashScreenActivity.configuracion.getLevelOne());
                // Draws until the key differs from ultimaPosicion. With seven variants, each draw
                // repeats the last one with chance 1 in 7, so the loop usually ends after one or
                // two rounds.
                do {
                    switch (SplashScreenActivity.configuracion.getLevelOne()) {
                        case 1:
                            // nextInt(7) gives 0 to 6, so eval runs from 1 to 7 and selects one
                            // case below.
                            eval = random.nextInt(7) + 1;
                            switch (eval) {
                                case 1:
                                    // Layout: side to move, a blank line, the white header, one
                                    // line per white piece type, a blank line, the black header,
                                    // then the black pieces. Piece names and answer letters come
                                    // from string resources, so the expected answer uses the
                                    // current locale's piece letter.
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": a2\n" + getString(R.string.pzTorre) + ": a4\n"
                                            + getString(R.string.pzCaballo) + ": b2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": c3\n" + getString(R.string.pzTorre) + ": d2\n");
                                    solucion = getString(R.string.spzTorre) + "c4";
                                    break;
                                case 2:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": c4\n" + getString(R.string.pzDama) + ": d1\n"
                                            + getString(R.string.pzAlfil) + ": d4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": a3\n" + getString(R.string.pzAlfil) + ": a4\n");
                                    solucion = getString(R.string.spzDama) + "a1";
                                    break;
                                case 3:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": c1\n" + getString(R.string.pzTorre) + ": a4\n"
                                            + getString(R.string.pzAlfiles) + ": a1, d3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": b3\n");
                                    solucion = getString(R.string.spzAlfil) + "c2";
                                    break;
                                case 4:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": d2\n" + getString(R.string.pzDama) + ": b1\n"
                                            + getString(R.string.pzCaballos) + ": a2, b3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": c4\n");
                                    solucion = getString(R.string.spzDama) + "d3";
                                    break;
                                case 5:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": d2\n" + getString(R.string.pzRey) + ": d1\n"
                                            + getString(R.string.pzDama) + ": a1\n" + getString(R.string.pzCaballo) + ": b3\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": d3\n");
                                    solucion = getString(R.string.spzDama) + "d4";
                                    break;
                                case 6:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": b2\n" + getString(R.string.pzRey) + ": a1\n"
                                            + getString(R.string.pzTorre) + ": a2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": c4\n" + getString(R.string.pzTorre) + ": d4\n");
                                    solucion = getString(R.string.spzTorre) + "d1";
                                    break;
                                case 7:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": a4\n" + getString(R.string.pzDama) + ": b2\n"
                                            + getString(R.string.pzAlfiles) + ": a1, d1\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": d3\n" + getString(R.string.pzCaballo) + ": d4\n");
                                    // A capture answer has an X after the piece letter. Because
                                    // the check ignores case, the user may type x or X.
                                    solucion = getString(R.string.spzDama) + "Xd4";
                                    break;
                            }
                            break;
                        // Level 2 repeats level 1's seven positions mirrored left to right: file a
                        // becomes h, b becomes g, c becomes f, d becomes e. The answers are
                        // mirrored the same way; for example, answer square c4 becomes f4.
                        case 2:
                            eval = random.nextInt(7) + 1;
                            switch (eval) {
                                case 1:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": h2\n" + getString(R.string.pzTorre) + ": h4\n"
                                            + getString(R.string.pzCaballo) + ": g2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": f3\n" + getString(R.string.pzTorre) + ": e2\n");
                                    solucion = getString(R.string.spzTorre) + "f4";
                                    break;
                                case 2:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": f4\n" + getString(R.string.pzDama) + ": e1\n"
                                            + getString(R.string.pzAlfil) + ": e4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": h3\n" + getString(R.string.pzAlfil) + ": h4\n");
                                    solucion = getString(R.string.spzDama) + "h1";
                                    break;
                                case 3:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": f1\n" + getString(R.string.pzTorre) + ": h4\n"
                                            + getString(R.string.pzAlfiles) + ": h1, e3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": g3\n");
                                    solucion = getString(R.string.spzAlfil) + "f2";
                                    break;
                                case 4:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": e2\n" + getString(R.string.pzDama) + ": g1\n"
                                            + getString(R.string.pzCaballos) + ": h2, g3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": f4\n");
                                    solucion = getString(R.string.spzDama) + "e3";
                                    break;
                                case 5:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": e2\n" + getString(R.string.pzRey) + ": e1\n"
                                            + getString(R.string.pzDama) + ": h1\n" + getString(R.string.pzCaballo) + ": g3\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": e3\n");
                                    solucion = getString(R.string.spzDama) + "e4";
                                    break;
                                case 6:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": g2\n" + getString(R.string.pzRey) + ": h1\n"
                                            + getString(R.string.pzTorre) + ": h2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": f4\n" + getString(R.string.pzTorre) + ": e4\n");
                                    solucion = getString(R.string.spzTorre) + "e1";
                                    break;
                                case 7:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": h4\n" + getString(R.string.pzDama) + ": g2\n"
                                            + getString(R.string.pzAlfiles) + ": h1, e1\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": e3\n" + getString(R.string.pzCaballo) + ": e4\n");
                                    solucion = getString(R.string.spzDama) + "Xe4";
                                    break;
                            }
                            break;
                        // Level 3 mirrors level 1 top to bottom: rank 1 becomes 8, 2 becomes 7, 3
                        // becomes 6, 4 becomes 5. For example, answer square c4 becomes c5.
                        // Changing a level 1 position means changing its mirrored copies in levels
                        // 2 to 5 too.
                        case 3:
                            eval = random.nextInt(7) + 1;
                            switch (eval) {
                                case 1:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": a7\n" + getString(R.string.pzTorre) + ": a5\n"
                                            + getString(R.string.pzCaballo) + ": b7\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": c6\n" + getString(R.string.pzTorre) + ": d7\n");
                                    solucion = getString(R.string.spzTorre) + "c5";
                                    break;
                                case 2:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": c5\n" + getString(R.string.pzDama) + ": d8\n"
                                            + getString(R.string.pzAlfil) + ": d5\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": a6\n" + getString(R.string.pzAlfil) + ": a5\n");
                                    solucion = getString(R.string.spzDama) + "a8";
                                    break;
                                case 3:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": c8\n" + getString(R.string.pzTorre) + ": a5\n"
                                            + getString(R.string.pzAlfiles) + ": a8, d6\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": b6\n");
                                    solucion = getString(R.string.spzAlfil) + "c7";
                                    break;
                                case 4:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": d7\n" + getString(R.string.pzDama) + ": b8\n"
                                            + getString(R.string.pzCaballos) + ": a7, b6\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": c5\n");
                                    solucion = getString(R.string.spzDama) + "d6";
                                    break;
                                case 5:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": d7\n" + getString(R.string.pzRey) + ": d8\n"
                                            + getString(R.string.pzDama) + ": a8\n" + getString(R.string.pzCaballo) + ": b6\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": d6\n");
                                    solucion = getString(R.string.spzDama) + "d5";
                                    break;
                                case 6:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": b7\n" + getString(R.string.pzRey) + ": a8\n"
                                            + getString(R.string.pzTorre) + ": a7\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": c5\n" + getString(R.string.pzTorre) + ": d5\n");
                                    solucion = getString(R.string.spzTorre) + "d8";
                                    break;
                                case 7:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": a5\n" + getString(R.string.pzDama) + ": b7\n"
                                            + getString(R.string.pzAlfiles) + ": a8, d8\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": d6\n" + getString(R.string.pzCaballo) + ": d5\n");
                                    solucion = getString(R.string.spzDama) + "Xd5";
                                    break;
                            }
                            break;
                        // Level 4 applies both mirrors to level 1; for example, answer square c4
                        // becomes f5.
                        case 4:
                            eval = random.nextInt(7) + 1;
                            switch (eval) {
                                case 1:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": h7\n" + getString(R.string.pzTorre) + ": h5\n"
                                            + getString(R.string.pzCaballo) + ": g7\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": f6\n" + getString(R.string.pzTorre) + ": e7\n");
                                    solucion = getString(R.string.spzTorre) + "f5";
                                    break;
                                case 2:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": f5\n" + getString(R.string.pzDama) + ": e8\n"
                                            + getString(R.string.pzAlfil) + ": e5\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": h6\n" + getString(R.string.pzAlfil) + ": h5\n");
                                    solucion = getString(R.string.spzDama) + "h8";
                                    break;
                                case 3:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": f8\n" + getString(R.string.pzTorre) + ": h5\n"
                                            + getString(R.string.pzAlfiles) + ": h8, e6\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": g6\n");
                                    solucion = getString(R.string.spzAlfil) + "f7";
                                    break;
                                case 4:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": e7\n" + getString(R.string.pzDama) + ": g8\n"
                                            + getString(R.string.pzCaballos) + ": h7, g6\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": f5\n");
                                    solucion = getString(R.string.spzDama) + "e6";
                                    break;
                                case 5:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": e7\n" + getString(R.string.pzRey) + ": e8\n"
                                            + getString(R.string.pzDama) + ": h8\n" + getString(R.string.pzCaballo) + ": g6\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": e6\n");
                                    solucion = getString(R.string.spzDama) + "e5";
                                    break;
                                case 6:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": g7\n" + getString(R.string.pzRey) + ": h8\n"
                                            + getString(R.string.pzTorre) + ": h7\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": f5\n" + getString(R.string.pzTorre) + ": e5\n");
                                    solucion = getString(R.string.spzTorre) + "e8";
                                    break;
                                case 7:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": h5\n" + getString(R.string.pzDama) + ": g7\n"
                                            + getString(R.string.pzAlfiles) + ": h8, e8\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": e6\n" + getString(R.string.pzCaballo) + ": e5\n");
                                    solucion = getString(R.string.spzDama) + "Xe5";
                                    break;
                            }
                            break;
                        // Level 5 moves each level 1 position two files right and two ranks up.
                        // For example, the king on a2 goes to c4, and answer square c4 becomes e6.
                        case 5:
                            eval = random.nextInt(7) + 1;
                            switch (eval) {
                                case 1:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": c4\n" + getString(R.string.pzTorre) + ": c6\n"
                                            + getString(R.string.pzCaballo) + ": d4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": e5\n" + getString(R.string.pzTorre) + ": f4\n");
                                    solucion = getString(R.string.spzTorre) + "e6";
                                    break;
                                case 2:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": e6\n" + getString(R.string.pzDama) + ": f3\n"
                                            + getString(R.string.pzAlfil) + ": f6\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": c5\n" + getString(R.string.pzAlfil) + ": c6\n");
                                    solucion = getString(R.string.spzDama) + "c3";
                                    break;
                                case 3:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": e3\n" + getString(R.string.pzTorre) + ": c6\n"
                                            + getString(R.string.pzAlfiles) + ": c3, f5\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": d5\n");
                                    solucion = getString(R.string.spzAlfil) + "e4";
                                    break;
                                case 4:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": f4\n" + getString(R.string.pzDama) + ": d3\n"
                                            + getString(R.string.pzCaballos) + ": c4, d5\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": e6\n");
                                    solucion = getString(R.string.spzDama) + "f5";
                                    break;
                                case 5:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": f4\n" + getString(R.string.pzRey) + ": f3\n"
                                            + getString(R.string.pzDama) + ": c3\n" + getString(R.string.pzCaballo) + ": d5\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": f5\n");
                                    solucion = getString(R.string.spzDama) + "f6";
                                    break;
                                case 6:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": d4\n" + getString(R.string.pzRey) + ": c3\n"
                                            + getString(R.string.pzTorre) + ": c4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": e6\n" + getString(R.string.pzTorre) + ": f6\n");
                                    solucion = getString(R.string.spzTorre) + "f3";
                                    break;
                                case 7:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": c6\n" + getString(R.string.pzDama) + ": d4\n"
                                            + getString(R.string.pzAlfiles) + ": c3, f3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": f5\n" + getString(R.string.pzCaballo) + ": f6\n");
                                    solucion = getString(R.string.spzDama) + "Xf6";
                                    break;
                            }
                            break;
                        // Level 6 positions are full middlegames with pawns on both sides. The
                        // same seven appear again as level 6 of series "2", so edits must be made
                        // in both places.
                        case 6:
                            eval = random.nextInt(7) + 1;
                            switch (eval) {
                                case 1:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": a3, b2, e4, g2, h2\n" + getString(R.string.pzRey) + ": h1\n"
                                            + getString(R.string.pzDama) + ": b3\n" + getString(R.string.pzTorre) + ": d1\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": a7, c5, c7, g7, h7\n" + getString(R.string.pzRey) + ": g8\n"
                                            + getString(R.string.pzDama) + ": b6\n" + getString(R.string.pzTorre) + ": f7\n");
                                    solucion = getString(R.string.spzTorre) + "d8";
                                    break;
                                case 2:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": a2, b2, c2\n" + getString(R.string.pzRey) + ": c1\n"
                                            + getString(R.string.pzTorre) + ": h1\n" + getString(R.string.pzCaballo) + ": e5\n"
                                            + getString(R.string.pzAlfil) + ": b3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": a7, g7, h7\n" + getString(R.string.pzRey) + ": h8\n"
                                            + getString(R.string.pzTorre) + ": a8\n" + getString(R.string.pzCaballo) + ": b8\n"
                                            + getString(R.string.pzAlfil) + ": c8\n");
                                    solucion = getString(R.string.spzCaballo) + "g6";
                                    break;
                                case 3:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": b2, c5, e3, f4, g3\n" + getString(R.string.pzRey) + ": f3\n"
                                            + getString(R.string.pzDama) + ": b5\n" + getString(R.string.pzTorres) + ": a1, g2\n"
                                            + getString(R.string.pzAlfil) + ": e4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": b7, c4, g7\n" + getString(R.string.pzRey) + ": c7\n"
                                            + getString(R.string.pzDama) + ": f7\n" + getString(R.string.pzTorres) + ": d8, h3\n"
                                            + getString(R.string.pzCaballo) + ": d3\n");
                                    solucion = getString(R.string.spzDama) + "h5";
                                    break;
                                case 4:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": a2, e3, g2, h2\n" + getString(R.string.pzRey) + ": c1\n"
                                            + getString(R.string.pzTorres) + ": f1, f4\n" + getString(R.string.pzAlfil) + ": d2\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": a4, c7, f7, g7, h7\n" + getString(R.string.pzRey) + ": f8\n"
                                            + getString(R.string.pzTorres) + ": b8, e8\n" + getString(R.string.pzAlfil) + ": e4\n");
                                    solucion = getString(R.string.spzTorre) + "b1";
                                    break;
                                case 5:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": a2, b2, c2, f2, g5, h5\n" + getString(R.string.pzRey) + ": c1\n"
                                            + getString(R.string.pzDama) + ": d2\n" + getString(R.string.pzTorres) + ": d1, g1\n"
                                            + getString(R.string.pzCaballo) + ": c3\n" + getString(R.string.pzAlfil) + ": d3\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": c7, f7, g6, h7\n" + getString(R.string.pzRey) + ": g7\n"
                                            + getString(R.string.pzDama) + ": d8\n" + getString(R.string.pzTorres) + ": f8, g8\n"
                                            + getString(R.string.pzCaballo) + ": h8\n" + getString(R.string.pzAlfil) + ": e6\n");
                                    // A plain pawn move is written as its target square alone,
                                    // with no piece letter.
                                    solucion = "h6";
                                    break;
                                case 6:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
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
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": b4, e3, f2, h4\n" + getString(R.string.pzRey) + ": g2\n"
                                            + getString(R.string.pzTorre) + ": a2\n" + getString(R.string.pzCaballo) + ": a6\n"
                                            + getString(R.string.pzAlfil) + ": h2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": b6, g4, h5\n" + getString(R.string.pzRey) + ": a7\n"
                                            + getString(R.string.pzTorres) + ": f3, f8\n" + getString(R.string.pzAlfil) + ": e4\n");
                                    solucion = getString(R.string.spzCaballo) + "c5";
                                    break;
                            }
                            break;
                    }
                } while (ultimaPosicion.equals(mDummy + "-" + String.valueOf(eval)));
                // Remembers this draw so the next call for the same series and level avoids it. A
                // different series or level never collides, because the key includes both.
                ultimaPosicion = mDummy + "-" + String.valueOf(eval);
                break;
            case "2":
                // Series "2" uses levelTwo. Its level 2 and level 6 contain the same positions as
                // series "1" levels 1 and 6, while levels 1, 3, 4 and 5 have their own.
                mDummy = SplashScreenActivity.configuracion.getSeries() + String.valueOf(SplashScreenActivity.configuracion.getLevelTwo());
                do {
                    switch (SplashScreenActivity.configuracion.getLevelTwo()) {
                        case 1:
                            eval = random.nextInt(7) + 1;
                            switch (eval) {
                                case 1:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": b3\n" + getString(R.string.pzTorre) + ": a3\n"
                                            + getString(R.string.pzAlfil) + ": c3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": b1\n");
                                    solucion = getString(R.string.spzTorre) + "a1";
                                    break;
                                case 2:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": b3\n" + getString(R.string.pzCaballo) + ": a3\n"
                                            + getString(R.string.pzAlfil) + ": a2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": a1\n");
                                    solucion = getString(R.string.spzCaballo) + "c2";
                                    break;
                                case 3:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": c3\n" + getString(R.string.pzTorres) + ": b3, c2\n"
                                            + getString(R.string.pzCaballo) + ": A3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": a1\n");
                                    solucion = getString(R.string.spzTorre) + "b1";
                                    break;
                                case 4:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": c3\n" + getString(R.string.pzDama) + ": c1\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": a2\n");
                                    solucion = getString(R.string.spzDama) + "b2";
                                    break;
                                case 5:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": b3\n" + getString(R.string.pzTorre) + ": a2\n"
                                            + getString(R.string.pzAlfil) + ": c3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": c1\n");
                                    solucion = getString(R.string.spzTorre) + "a1";
                                    break;
                                case 6:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": b3\n" + getString(R.string.pzCaballo) + ": c2\n"
                                            + getString(R.string.pzAlfil) + ": b2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": b1\n");
                                    solucion = getString(R.string.spzCaballo) + "a3";
                                    break;
                                case 7:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": b2\n" + getString(R.string.pzRey) + ": b3\n"
                                            + getString(R.string.pzTorre) + ": c3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": a1\n");
                                    solucion = getString(R.string.spzTorre) + "c1";
                                    break;
                            }
                            break;
                        case 2:
                            eval = random.nextInt(7) + 1;
                            switch (eval) {
                                case 1:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": a2\n" + getString(R.string.pzTorre) + ": a4\n"
                                            + getString(R.string.pzCaballo) + ": b2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": c3\n" + getString(R.string.pzTorre) + ": d2\n");
                                    solucion = getString(R.string.spzTorre) + "c4";
                                    break;
                                case 2:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": c4\n" + getString(R.string.pzDama) + ": d1\n"
                                            + getString(R.string.pzAlfil) + ": d4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": a3\n" + getString(R.string.pzAlfil) + ": a4\n");
                                    solucion = getString(R.string.spzDama) + "a1";
                                    break;
                                case 3:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": c1\n" + getString(R.string.pzTorre) + ": a4\n"
                                            + getString(R.string.pzAlfiles) + ": a1, d3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": b3\n");
                                    solucion = getString(R.string.spzAlfil) + "c2";
                                    break;
                                case 4:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": d2\n" + getString(R.string.pzDama) + ": b1\n"
                                            + getString(R.string.pzCaballos) + ": a2, b3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": c4\n");
                                    solucion = getString(R.string.spzDama) + "d3";
                                    break;
                                case 5:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": d2\n" + getString(R.string.pzRey) + ": d1\n"
                                            + getString(R.string.pzDama) + ": a1\n" + getString(R.string.pzCaballo) + ": b3\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": d3\n");
                                    solucion = getString(R.string.spzDama) + "d4";
                                    break;
                                case 6:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": b2\n" + getString(R.string.pzRey) + ": a1\n"
                                            + getString(R.string.pzTorre) + ": a2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": c4\n" + getString(R.string.pzTorre) + ": d4\n");
                                    solucion = getString(R.string.spzTorre) + "d1";
                                    break;
                                case 7:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": a4\n" + getString(R.string.pzDama) + ": b2\n"
                                            + getString(R.string.pzAlfiles) + ": a1, d1\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": d3\n" + getString(R.string.pzCaballo) + ": d4\n");
                                    solucion = getString(R.string.spzDama) + "Xd4";
                                    break;
                            }
                            break;
                        case 3:
                            eval = random.nextInt(7) + 1;
                            switch (eval) {
                                case 1:
                                    // Several positions from here on have black to move, shown
                                    // with txtJueganNG in place of txtJueganBG.
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": b3\n" + getString(R.string.pzTorre) + ": a1\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": b2, b4\n" + getString(R.string.pzRey) + ": b5\n"
                                            + getString(R.string.pzDama) + ": e2\n");
                                    // Promotion answers are the pawn move, an equals sign, then
                                    // the localized letter of the new piece. The user must type
                                    // the equals sign, because validation removes only spaces and
                                    // plus signs.
                                    solucion = "bxa1=" + getString(R.string.spzCaballo);
                                    break;
                                case 2:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": c2\n" + getString(R.string.pzPeones) + ": b2, c3\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeon) + ": d2\n" + getString(R.string.pzRey) + ": a4\n"
                                            + getString(R.string.pzTorre) + ": d5\n");
                                    solucion = "d1=" + getString(R.string.spzDama);
                                    break;
                                case 3:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": b1\n" + getString(R.string.pzTorre) + ": c1\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeon) + ": a3\n" + getString(R.string.pzRey) + ": e4\n"
                                            + getString(R.string.pzCaballo) + ": b4\n" + getString(R.string.pzAlfil) + ": e5\n");
                                    solucion = "a2";
                                    break;
                                case 4:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": c1\n" + getString(R.string.pzDama) + ": b1\n"
                                            + getString(R.string.pzCaballo) + ": d1\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": e5\n" + getString(R.string.pzTorre) + ": a2\n"
                                            + getString(R.string.pzCaballo) + ": c3\n");
                                    solucion = getString(R.string.spzCaballo) + "e2";
                                    break;
                                case 5:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": b2\n" + getString(R.string.pzDama) + ": c3\n"
                                            + getString(R.string.pzAlfil) + ": c1\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": e2\n" + getString(R.string.pzDama) + ": a5\n"
                                            + getString(R.string.pzAlfil) + ": d5\n");
                                    solucion = getString(R.string.spzDama) + "a2";
                                    break;
                                case 6:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": d1\n" + getString(R.string.pzCaballos) + ": c2, d2\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": c5\n" + getString(R.string.pzCaballos) + ": a4, d3\n");
                                    solucion = getString(R.string.spzCaballo) + "c3";
                                    break;
                                case 7:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": a1\n" + getString(R.string.pzDama) + ": a5\n"
                                            + getString(R.string.pzCaballos) + ": c4, e4\n" + getString(R.string.pzAlfil) + ": d1\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": d3\n");
                                    solucion = getString(R.string.spzDama) + "d5";
                                    break;
                            }
                            break;
                        case 4:
                            eval = random.nextInt(7) + 1;
                            switch (eval) {
                                case 1:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": c2\n" + getString(R.string.pzRey) + ": c1\n"
                                            + getString(R.string.pzTorre) + ": d1\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeon) + ": d3\n" + getString(R.string.pzRey) + ": f6\n"
                                            + getString(R.string.pzTorres) + ": b6, f2\n");
                                    solucion = getString(R.string.spzTorre) + "Xc2";
                                    break;
                                case 2:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": d2\n" + getString(R.string.pzRey) + ": d1\n"
                                            + getString(R.string.pzCaballo) + ": c2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": f6\n" + getString(R.string.pzTorre) + ": e6\n"
                                            + getString(R.string.pzCaballo) + ": d3\n" + getString(R.string.pzAlfil) + ": a4\n");
                                    solucion = getString(R.string.spzTorre) + "e1";
                                    break;
                                case 3:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": c2\n" + getString(R.string.pzCaballo) + ": d1\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": a2, b2, e2\n" + getString(R.string.pzRey) + ": c4\n"
                                            + getString(R.string.pzTorre) + ": f2\n");
                                    solucion = "e1=" + getString(R.string.spzCaballo);
                                    break;
                                case 4:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": e2\n" + getString(R.string.pzDama) + ": d1\n"
                                            + getString(R.string.pzTorres) + ": a6, f5\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": b4, c5\n" + getString(R.string.pzRey) + ": b5\n");
                                    solucion = getString(R.string.spzDama) + "d3";
                                    break;
                                case 5:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": e4\n" + getString(R.string.pzRey) + ": f1\n"
                                            + getString(R.string.pzTorre) + ": c1\n" + getString(R.string.pzCaballo) + ": c3\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": b5, d4\n" + getString(R.string.pzRey) + ": c5\n"
                                            + getString(R.string.pzTorre) + ": d6\n");
                                    solucion = "a4";
                                    break;
                                case 6:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": a3, b6\n" + getString(R.string.pzRey) + ": a2\n"
                                            + getString(R.string.pzAlfil) + ": b1\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeon) + ": c2\n" + getString(R.string.pzRey) + ": e3\n"
                                            + getString(R.string.pzAlfil) + ": e5\n");
                                    solucion = "c1=" + getString(R.string.spzCaballo);
                                    break;
                                case 7:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": e2\n" + getString(R.string.pzRey) + ": d1\n"
                                            + getString(R.string.pzDama) + ": f4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": c3, d2\n" + getString(R.string.pzRey) + ": a5\n"
                                            + getString(R.string.pzDama) + ": d5\n");
                                    solucion = getString(R.string.spzDama) + "b3";
                                    break;
                            }
                            break;
                        case 5:
                            eval = random.nextInt(7) + 1;
                            switch (eval) {
                                case 1:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": e3, f4\n" + getString(R.string.pzRey) + ": f3\n"
                                            + getString(R.string.pzTorre) + ": b5\n" + getString(R.string.pzAlfil) + ": g2\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeon) + ": d5\n" + getString(R.string.pzRey) + ": e7\n"
                                            + getString(R.string.pzCaballo) + ": e4\n" + getString(R.string.pzAlfil) + ": f7\n");
                                    solucion = getString(R.string.spzAlfil) + "h5";
                                    break;
                                case 2:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": d2, e3\n" + getString(R.string.pzRey) + ": d3\n"
                                            + getString(R.string.pzDama) + ": g5\n" + getString(R.string.pzCaballos) + ": c4, e2\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeon) + ": d6\n" + getString(R.string.pzRey) + ": d7\n"
                                            + getString(R.string.pzDama) + ": b8\n" + getString(R.string.pzCaballo) + ": e7\n"
                                            + getString(R.string.pzAlfil) + ": h8\n");
                                    solucion = getString(R.string.spzDama) + "b1";
                                    break;
                                case 3:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": c3\n" + getString(R.string.pzRey) + ": c2\n"
                                            + getString(R.string.pzTorre) + ": b1\n" + getString(R.string.pzCaballo) + ": c1\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": b2, d2\n" + getString(R.string.pzRey) + ": c5\n"
                                            + getString(R.string.pzTorres) + ": d7, g2\n" + getString(R.string.pzCaballo) + ": d1\n");
                                    solucion = "dxc1=" + getString(R.string.spzCaballo);
                                    break;
                                case 4:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": e2\n" + getString(R.string.pzRey) + ": g1\n"
                                            + getString(R.string.pzDama) + ": a1\n" + getString(R.string.pzTorre) + ": d1\n"
                                            + getString(R.string.pzCaballo) + ": d4\n" + getString(R.string.pzAlfil) + ": f7\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": e4, f5, e6\n" + getString(R.string.pzRey) + ": e5\n");
                                    solucion = getString(R.string.spzCaballo) + "Xe6";
                                    break;
                                case 5:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeon) + ": b2\n" + getString(R.string.pzRey) + ": c1\n"
                                            + getString(R.string.pzTorres) + ": b1, d1\n" + getString(R.string.pzCaballo) + ": c2\n"
                                            + getString(R.string.pzAlfil) + ": d2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzRey) + ": f7\n" + getString(R.string.pzDama) + ": d5\n"
                                            + getString(R.string.pzTorres) + ": d7, f1\n");
                                    solucion = getString(R.string.spzDama) + "Xd2";
                                    break;
                                case 6:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": a4, b3\n" + getString(R.string.pzRey) + ": c1\n"
                                            + getString(R.string.pzDama) + ": g1\n" + getString(R.string.pzTorre) + ": g7\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": c4, d5\n" + getString(R.string.pzRey) + ": d6\n"
                                            + getString(R.string.pzTorre) + ": e2\n" + getString(R.string.pzCaballo) + ": c2\n"
                                            + getString(R.string.pzAlfiles) + ": d3, e5\n");
                                    solucion = getString(R.string.spzDama) + "b6";
                                    break;
                                case 7:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzRey) + ": f1\n" + getString(R.string.pzDama) + ": b6\n"
                                            + getString(R.string.pzCaballo) + ": f6\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": a5, b4, e5, g5\n" + getString(R.string.pzRey) + ": F4\n");
                                    solucion = getString(R.string.spzDama) + "f2";
                                    break;
                            }
                            break;
                        case 6:
                            eval = random.nextInt(7) + 1;
                            switch (eval) {
                                case 1:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": a3, b2, e4, g2, h2\n" + getString(R.string.pzRey) + ": h1\n"
                                            + getString(R.string.pzDama) + ": b3\n" + getString(R.string.pzTorre) + ": d1\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": a7, c5, c7, g7, h7\n" + getString(R.string.pzRey) + ": g8\n"
                                            + getString(R.string.pzDama) + ": b6\n" + getString(R.string.pzTorre) + ": f7\n");
                                    solucion = getString(R.string.spzTorre) + "d8";
                                    break;
                                case 2:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": a2, b2, c2\n" + getString(R.string.pzRey) + ": c1\n"
                                            + getString(R.string.pzTorre) + ": h1\n" + getString(R.string.pzCaballo) + ": e5\n"
                                            + getString(R.string.pzAlfil) + ": b3\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": a7, g7, h7\n" + getString(R.string.pzRey) + ": h8\n"
                                            + getString(R.string.pzTorre) + ": a8\n" + getString(R.string.pzCaballo) + ": b8\n"
                                            + getString(R.string.pzAlfil) + ": c8\n");
                                    solucion = getString(R.string.spzCaballo) + "g6";
                                    break;
                                case 3:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": b2, c5, e3, f4, g3\n" + getString(R.string.pzRey) + ": f3\n"
                                            + getString(R.string.pzDama) + ": b5\n" + getString(R.string.pzTorres) + ": a1, g2\n"
                                            + getString(R.string.pzAlfil) + ": e4\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": b7, c4, g7\n" + getString(R.string.pzRey) + ": c7\n"
                                            + getString(R.string.pzDama) + ": f7\n" + getString(R.string.pzTorres) + ": d8, h3\n"
                                            + getString(R.string.pzCaballo) + ": d3\n");
                                    solucion = getString(R.string.spzDama) + "h5";
                                    break;
                                case 4:
                                    txtEjercicio.setText(getString(R.string.txtJueganNG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": a2, e3, g2, h2\n" + getString(R.string.pzRey) + ": c1\n"
                                            + getString(R.string.pzTorres) + ": f1, f4\n" + getString(R.string.pzAlfil) + ": d2\n\n"
                                            + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": a4, c7, f7, g7, h7\n" + getString(R.string.pzRey) + ": f8\n"
                                            + getString(R.string.pzTorres) + ": b8, e8\n" + getString(R.string.pzAlfil) + ": e4\n");
                                    solucion = getString(R.string.spzTorre) + "b1";
                                    break;
                                case 5:
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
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
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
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
                                    txtEjercicio.setText(getString(R.string.txtJueganBG) + "\n\n" + getString(R.string.txtPiezasB) + "\n"
                                            + getString(R.string.pzPeones) + ": b4, e3, f2, h4\n" + getString(R.string.pzRey) + ": g2\n"
                                            + getString(R.string.pzTorre) + ": a2\n" + getString(R.string.pzCaballo) + ": a6\n"
                                            + getString(R.string.pzAlfil) + ": h2\n\n" + getString(R.string.txtPiezasN) + "\n"
                                            + getString(R.string.pzPeones) + ": b6, g4, h5\n" + getString(R.string.pzRey) + ": a7\n"
                                            + getString(R.string.pzTorres) + ": f3, f8\n" + getString(R.string.pzAlfil) + ": e4\n");
                                    solucion = getString(R.string.spzCaballo) + "c5";
                                    break;
                            }
                            break;
                    }
                } while (ultimaPosicion.equals(mDummy + "-" + String.valueOf(eval)));
                ultimaPosicion = mDummy + "-" + String.valueOf(eval);
                break;
        }
        // Scrolls the position text back to its first character, because the previous position may
        // have been scrolled down.
        txtEjercicio.bringPointIntoView(0);
        // Clears the last answer, so validation sees only input for the new position.
        edtSolucion.setText("");
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtDigSolucion), Toast.LENGTH_SHORT).show();
        // Starts the countdown from 298.8 s for the new position, under the same condition as the
        // cancel at the top of this method.
        if (SplashScreenActivity.configuracion.isLevelActive()) {
            countDownTimer.start();
        }
    }
}
