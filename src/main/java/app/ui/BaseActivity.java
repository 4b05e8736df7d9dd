/*
 * Base screen that the app's activities extend, passing the layout to inflate through the
 * constructor. Before the activity is created, attachBaseContext wraps the context in the language
 * saved in the shared ChessWrapper. onCreate then builds the common chrome: drawer, toolbar,
 * navigation header and menu, an optional banner ad, optional animated overlay images, sounds, a
 * reusable dialog, and LiveData observers. The saved section-visibility flags are pushed into
 * those observers last. Menu selections go through handleMenuSelection, which either navigates via
 * openActivityWithExtras or flips a stored preference and republishes it. The busy flag is shared
 * between runIfIdle and showTrophyMessages.
 */
package app.ui;

import util.StringHelper;
import audio.SoundPlayer;

import app.chess.ChessWrapper;

import locale.LocaleHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;
import com.telderia.adivinacolor.view.modulo.ConfiguracionActivity;
import com.telderia.adivinacolor.view.modulo.ConoceActivity;
import com.telderia.adivinacolor.view.modulo.DashboardEstudiarActivity;
import com.telderia.adivinacolor.view.modulo.DashboardPracticarMatesActivity;
import com.telderia.adivinacolor.view.modulo.LogrosActivity;
import com.telderia.adivinacolor.view.modulo.OpinaActivity;
import com.telderia.adivinacolor.view.modulo.PracticarActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.DimeColorActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.DimeMovimientoActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.DimeMovimientoHechoActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.DimePosicionActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.MateActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.MemorizaPosicionActivity;
import com.telderia.adivinacolor.view.modulo.mates.PracticarMatesActivity;

import app.board.KeyboardHelper;

import app.chess3.Dificultad;
import app.chess3.Logro;

import app.preferences.AppPreferences;
import app.preferences.NotationPreferences;
import app.preferences.StudyPreferences;

import dialog.ConfirmClickListener;

import settings.SettingsViewModel;

import study.StudyViewModel;

import trophy.TrophyStepTask;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Prefixed to the IllegalArgumentException messages thrown by handleMenuSelection and
     * showTrophyMessages; for this class it evaluates to "[BaseActivity]".
     */
    public static final String logTag = StringHelper.concat("[", BaseActivity.class.getSimpleName(), "]");
    /**
     * Set once by the subclass constructor and passed to setContentView in onCreate, so every view
     * lookup below depends on that layout's ids.
     */
    public final int layoutRes;

    public SettingsViewModel viewModel;
    public StudyViewModel adController;
    /**
     * Assigned in onCreate from the three submenu ids of the navigation menu.
     */
    public MenuItem menuItemFirst;
    public MenuItem menuItemSecond;
    public MenuItem menuItemThird;

    /**
     * Created in onCreate and used to post delayed trophy steps; onDestroy clears anything still
     * pending.
     */
    public Handler handler;
    public ProgressBar progressBar;
    /**
     * Each overlay image stays null when the current layout lacks its id, so code that uses one
     * must either check it or run only on layouts that provide it.
     */
    public ImageView correctImage;
    public ImageView wrongImage;
    public ImageView levelImage;
    public ImageView trophyImage;
    public ImageView loadingImage;
    /**
     * Sample ids returned by SoundPool.load in onCreate and later handed to soundPlayer.play; they
     * stop being valid once onDestroy releases the pool.
     */
    public int soundCorrect;
    public int soundTrophy;
    public int soundWrong;
    public int soundDraw;
    public AlertDialog alertDialog;
    /**
     * Guard used by runIfIdle: while true, callbacks passed there are dropped. In this class only
     * showTrophyMessages resets it, and only when given an empty list.
     */
    public boolean busy;
    public SoundPlayer soundPlayer;

    public BaseActivity(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Runs before onCreate, so the ChessWrapper singleton is created here if no earlier code made
     * it. That lets the saved language be read and applied to the base context before any
     * resources are resolved. It is final, so subclasses cannot skip the locale wrapping.
     */
    @Override
    public final void attachBaseContext(Context base) {
        if (ChessWrapper.instance == null) {
            ChessWrapper.instance = new ChessWrapper(17);
        }
        ChessWrapper instance = ChessWrapper.instance;
        String language = instance.getSavedLanguage();
        Context context = LocaleHelper.wrapContext(base, language);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.layoutRes);
        // ViewModelProvider scoped to this activity returns the same instances across
        // configuration changes, so settings and timer state survive rotation.
        viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        adController = new ViewModelProvider(this).get(StudyViewModel.class);

        MaterialToolbar toolbar = findViewById(R.id.topAppBar);

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        DrawerToggleListener toggle = new DrawerToggleListener(this, drawerLayout, toolbar);
        drawerLayout.setDrawerListener(toggle);
        // Sync the drawer indicator with the drawer's current state
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.navigation_view);
        // findItem returns null if the menu lacks one of these ids.
        menuItemFirst = navigationView.getMenu().findItem(R.id.nav_estudiar_submenu);
        menuItemSecond = navigationView.getMenu().findItem(R.id.nav_mates_submenu);
        menuItemThird = navigationView.getMenu().findItem(R.id.nav_practicar_submenu);
        // The header's image and text get listeners with indices 0 and 1.
        View header = navigationView.getHeaderView(0);
        ImageView image = header.findViewById(R.id.imgHeaderNav);
        image.setOnClickListener(new NavigateToDashboardListener(this, 0));
        MaterialTextView text = header.findViewById(R.id.txtHeaderNav);
        text.setOnClickListener(new NavigateToDashboardListener(this, 1));
        // The navigation menu and the toolbar share ViewStateCallback, told apart only by the
        // index passed in.
        navigationView.setNavigationItemSelectedListener(new ViewStateCallback(this, 5));
        toolbar.setOnMenuItemClickListener(new ViewStateCallback(this, 6));

        AdView adView = findViewById(R.id.adView);
        // Layouts without an ad view skip ad loading entirely. The network extra asks AdMob to
        // limit served ads to the G content rating.
        if (adView != null) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdRequest adRequest = requestBuilder.build();
            adView.loadAd(adRequest);
        }
        // Fetched without a null check, unlike the images below.
        progressBar = findViewById(R.id.barra_progreso);
        correctImage = findViewById(R.id.img_acierto);
        // bringToFront keeps the overlay drawn above its siblings; Glide loads the animated
        // drawable into it once, here.
        if (correctImage != null) {
            correctImage.bringToFront();
            Glide.with(this).load(R.drawable.gif_acierto).into(correctImage);
        }
        wrongImage = findViewById(R.id.img_fallo);
        if (wrongImage != null) {
            wrongImage.bringToFront();
            Glide.with(this).load(R.drawable.gif_fallo).into(wrongImage);
        }
        levelImage = findViewById(R.id.img_nivel);
        if (levelImage != null) {
            levelImage.bringToFront();
            Glide.with(this).load(R.drawable.gif_nivel).into(levelImage);
        }
        trophyImage = findViewById(R.id.img_trofeo);
        if (trophyImage != null) {
            trophyImage.bringToFront();
            Glide.with(this).load(R.drawable.gif_trofeo).into(trophyImage);
        }
        loadingImage = findViewById(R.id.img_cargando);
        if (loadingImage != null) {
            loadingImage.bringToFront();
            Glide.with(this).load(R.drawable.gif_cargando).into(loadingImage);
        }
        // Handler() binds to the looper of the thread running onCreate, which is the main thread.
        handler = new Handler();
        // Makes the hardware volume keys adjust the music stream that these effects play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPlayer = new SoundPlayer(26);
        // SoundPool.load is asynchronous, so a sound played immediately after this may be silent
        // until loading finishes. The last argument is the load priority.
        soundCorrect = soundPlayer.soundPool.load(ConfiguracionAplicacion.appContext, R.raw.sonido_correcto, 1);
        soundWrong = soundPlayer.soundPool.load(ConfiguracionAplicacion.appContext, R.raw.sonido_incorrecto, 1);
        soundDraw = soundPlayer.soundPool.load(ConfiguracionAplicacion.appContext, R.raw.sonido_tablas, 1);
        soundTrophy = soundPlayer.soundPool.load(ConfiguracionAplicacion.appContext, R.raw.sonido_trofeo, 1);
        // The study-method dialog is built once here and kept for reuse; its title and message
        // are set when it is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ConfirmClickListener listener = new ConfirmClickListener(this, 2);
        // The positive button (Aceptar) switches the study method.
        String salir = getResources().getString(R.string.aceptar);
        builder.setPositiveButton(salir, listener);
        String cancelar = getResources().getString(R.string.cancelar);
        // The negative button gets a DialogClickListener; only the positive action changes the
        // method.
        DialogClickListener listener1 = new DialogClickListener(0);
        builder.setNegativeButton(cancelar, listener1);
        alertDialog = builder.create();
        KeyboardHelper.setupKeyboard(this);

        // Menu section
        viewModel.estudiarVisible.observe(this, new ViewStateCallback(this, 7));
        viewModel.practicarVisible.observe(this, new ViewStateCallback(this, 8));
        viewModel.matesVisible.observe(this, new ViewStateCallback(this, 9));
        viewModel.conCronometro.observe(this, new ViewStateCallback(this, 0));
        viewModel.piezasOcultas.observe(this, new ViewStateCallback(this, 1));
        viewModel.dificultad.observe(this, new ViewStateCallback(this, 2));
        viewModel.settingState.observe(this, new ViewStateCallback(this, 3));
        viewModel.optionState.observe(this, new ViewStateCallback(this, 4));

        SettingsViewModel vmodel = viewModel;
        AppPreferences preferences = (AppPreferences) vmodel.appPreferences.wrapped;
        SharedPreferences shared = preferences.preferences;
        // The default false means that on a fresh install the study, practice and mates sections
        // start hidden.
        boolean estudiar_visible = shared.getBoolean("estudiar_visible", false);
        // Setting null first forces a change even if the stored value equals the current one.
        // During onCreate the activity is not yet started, so observers get only the latest value
        // when it starts. Calls from handleMenuSelection reach active observers twice: null, then
        // the value.
        vmodel.estudiarVisible.setValue(null);
        vmodel.estudiarVisible.setValue(estudiar_visible);

        vmodel = viewModel;
        preferences = (AppPreferences) vmodel.appPreferences.wrapped;
        shared = preferences.preferences;
        boolean practicar_visible = shared.getBoolean("practicar_visible", false);
        vmodel.practicarVisible.setValue(null);
        vmodel.practicarVisible.setValue(practicar_visible);

        vmodel = viewModel;
        preferences = (AppPreferences) vmodel.appPreferences.wrapped;
        shared = preferences.preferences;
        boolean mates_visible = shared.getBoolean("mates_visible", false);
        vmodel.matesVisible.setValue(null);
        vmodel.matesVisible.setValue(mates_visible);
    }

    /**
     * Empty hook; not final, so subclasses may override it. Nothing in this class calls it.
     */
    public void onSetup() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        soundPlayer.soundPool.release();
    }

    /**
     * Chain of resource-id comparisons. Entries that navigate call openActivity; toggle entries
     * read a boolean (default false), negate it, commit, re-read it and republish it
     * null-then-value. Any id not listed throws IllegalArgumentException, so every item added to
     * the drawer or toolbar menus needs a branch here.
     */
    public final void handleMenuSelection(int selectedItemId) {
        if (selectedItemId == R.id.nav_estudiar) {
            openActivity(DashboardEstudiarActivity.class);
        } else if (selectedItemId == R.id.nav_estudiar_toggle) {
            SettingsViewModel vmodel = viewModel;
            AppPreferences preferences = (AppPreferences) vmodel.appPreferences.wrapped;
            SharedPreferences shared = preferences.preferences;
            boolean estudiar_visible = shared.getBoolean("estudiar_visible", false);
            estudiar_visible = !estudiar_visible;
            SharedPreferences.Editor editor = preferences.editor;
            editor.putBoolean("estudiar_visible", estudiar_visible);
            // commit writes synchronously, so the re-read just below already sees the new value.
            editor.commit();
            preferences = (AppPreferences) vmodel.appPreferences.wrapped;
            shared = preferences.preferences;
            estudiar_visible = shared.getBoolean("estudiar_visible", false);
            vmodel.estudiarVisible.setValue(null);
            vmodel.estudiarVisible.setValue(estudiar_visible);
        } else if (selectedItemId == R.id.nav_dime_color) {
            openActivity(DimeColorActivity.class);
        } else if (selectedItemId == R.id.nav_dime_movimiento_hecho) {
            openActivity(DimeMovimientoHechoActivity.class);
        } else if (selectedItemId == R.id.nav_dime_posicion) {
            openActivity(DimePosicionActivity.class);
        } else if (selectedItemId == R.id.nav_dime_movimiento) {
            openActivity(DimeMovimientoActivity.class);
        } else if (selectedItemId == R.id.nav_memoriza_posicion) {
            openActivity(MemorizaPosicionActivity.class);
        } else if (selectedItemId == R.id.nav_mate) {
            openActivity(MateActivity.class);
        } else if (selectedItemId == R.id.nav_cronometro) {
            // Same toggle pattern as above, but on the notation preferences reached through the
            // ChessWrapper held by the view model.
            SettingsViewModel vmodel = viewModel;
            ChessWrapper instance = vmodel.notationPreferences;
            NotationPreferences preferences = (NotationPreferences) instance.wrapped;
            SharedPreferences shared = preferences.preferences;
            boolean con_cronometro = shared.getBoolean("con_cronometro", false);
            con_cronometro = !con_cronometro;
            SharedPreferences.Editor editor = preferences.editor;
            editor.putBoolean("con_cronometro", con_cronometro);
            editor.commit();
            preferences = (NotationPreferences) instance.wrapped;
            shared = preferences.preferences;
            con_cronometro = shared.getBoolean("con_cronometro", false);
            vmodel.conCronometro.setValue(null);
            vmodel.conCronometro.setValue(con_cronometro);
        } else if (selectedItemId == R.id.nav_metodo) {
            viewModel.toggleSetting();
        } else if (selectedItemId == R.id.nav_practicar) {
            openActivity(PracticarActivity.class);
        } else if (selectedItemId == R.id.nav_practicar_toggle) {
            SettingsViewModel vmodel = viewModel;
            AppPreferences preferences = (AppPreferences) vmodel.appPreferences.wrapped;
            SharedPreferences shared = preferences.preferences;
            boolean practicar_visible = shared.getBoolean("practicar_visible", false);
            practicar_visible = !practicar_visible;
            SharedPreferences.Editor editor = preferences.editor;
            editor.putBoolean("practicar_visible", practicar_visible);
            editor.commit();
            preferences = (AppPreferences) vmodel.appPreferences.wrapped;
            shared = preferences.preferences;
            practicar_visible = shared.getBoolean("practicar_visible", false);
            vmodel.practicarVisible.setValue(null);
            vmodel.practicarVisible.setValue(practicar_visible);
        } else if (selectedItemId == R.id.nav_piezas_ocultas) {
            // The stored key is "juego_con_piezas_ocultas", while the LiveData it feeds is
            // piezasOcultas.
            SettingsViewModel vmodel = viewModel;
            ChessWrapper instance = vmodel.studyPreferences;
            StudyPreferences preferences = (StudyPreferences) instance.wrapped;
            SharedPreferences shared = preferences.preferences;
            boolean jugar_a_ciegas = shared.getBoolean("juego_con_piezas_ocultas", false);
            jugar_a_ciegas = !jugar_a_ciegas;
            SharedPreferences.Editor editor = preferences.editor;
            editor.putBoolean("juego_con_piezas_ocultas", jugar_a_ciegas);
            editor.commit();
            preferences = (StudyPreferences) instance.wrapped;
            shared = preferences.preferences;
            jugar_a_ciegas = shared.getBoolean("juego_con_piezas_ocultas", false);
            vmodel.piezasOcultas.setValue(null);
            vmodel.piezasOcultas.setValue(jugar_a_ciegas);
        } else if (selectedItemId == R.id.nav_dificultad) {
            // Two-way toggle: a stored DIFICIL becomes FACIL, and anything else becomes DIFICIL.
            // For example, FACIL is saved as the string "DIFICIL" under "dificultad", then read
            // back through getDifficulty and republished.
            SettingsViewModel vmodel = viewModel;
            ChessWrapper instance = vmodel.studyPreferences;
            StudyPreferences preferences = (StudyPreferences) instance.wrapped;
            Dificultad dificultad = preferences.getDifficulty();
            Dificultad otra = Dificultad.DIFICIL;
            if (otra.equals(dificultad)) {
                otra = Dificultad.FACIL;
            }
            String name = otra.name();
            SharedPreferences.Editor editor = preferences.editor;
            editor.putString("dificultad", name);
            editor.commit();
            preferences = (StudyPreferences) instance.wrapped;
            dificultad = preferences.getDifficulty();
            MutableLiveData<Dificultad> dificultadData = vmodel.dificultad;
            dificultadData.setValue(null);
            dificultadData.setValue(dificultad);
        } else if (selectedItemId == R.id.nav_mates) {
            openActivity(DashboardPracticarMatesActivity.class);
        } else if (selectedItemId == R.id.nav_mates_toggle) {
            SettingsViewModel vmodel = viewModel;
            AppPreferences preferences = (AppPreferences) vmodel.appPreferences.wrapped;
            SharedPreferences shared = preferences.preferences;
            boolean mates_visible = shared.getBoolean("mates_visible", false);
            mates_visible = !mates_visible;
            SharedPreferences.Editor editor = preferences.editor;
            editor.putBoolean("mates_visible", mates_visible);
            editor.commit();
            preferences = (AppPreferences) vmodel.appPreferences.wrapped;
            shared = preferences.preferences;
            mates_visible = shared.getBoolean("mates_visible", false);
            vmodel.matesVisible.setValue(null);
            vmodel.matesVisible.setValue(mates_visible);
        } else if (selectedItemId == R.id.nav_mates_nivel1) {
            // Levels are passed as String extras "1" to "4" under the key "nivelMates"; Map.of
            // gives an immutable single-entry map.
            Map<String, String> mapa = Map.of("nivelMates", "1");
            openActivityWithExtras(PracticarMatesActivity.class, mapa);
        } else if (selectedItemId == R.id.nav_mates_nivel2) {
            Map<String, String> mapa = Map.of("nivelMates", "2");
            openActivityWithExtras(PracticarMatesActivity.class, mapa);
        } else if (selectedItemId == R.id.nav_mates_nivel3) {
            Map<String, String> mapa = Map.of("nivelMates", "3");
            openActivityWithExtras(PracticarMatesActivity.class, mapa);
        } else if (selectedItemId == R.id.nav_mates_nivel4) {
            Map<String, String> mapa = Map.of("nivelMates", "4");
            openActivityWithExtras(PracticarMatesActivity.class, mapa);
        } else if (selectedItemId == R.id.nav_conoce) {
            openActivity(ConoceActivity.class);
        } else if (selectedItemId == R.id.nav_configuracion) {
            openActivity(ConfiguracionActivity.class);
        } else if (selectedItemId == R.id.nav_logros) {
            openActivity(LogrosActivity.class);
        } else if (selectedItemId == R.id.nav_opina) {
            openActivity(OpinaActivity.class);
        } else if (selectedItemId == R.id.nav_salir) {
            // Finishes this activity and every activity below it in the task, then ends the
            // process with status 0.
            finish();
            finishAffinity();
            System.exit(0);
        } else {
            throw new IllegalArgumentException(BaseActivity.logTag + " no se encuentra opción " + selectedItemId);
        }
    }

    /**
     * busy is set before the callback runs, so any call made from inside that callback, or later,
     * is ignored until something clears busy.
     */
    public final void runIfIdle(Runnable callback) {
        if (!busy) {
            busy = true;
            callback.run();
        }
    }

    // Navigation section

    public final void openActivity(Class destination) {
        // With no extras, openActivityWithExtras adds nothing to the intent beyond its flags.
        Map empty = Collections.emptyMap();
        openActivityWithExtras(destination, empty);
    }

    public final void openActivityWithExtras(Class destination, Map<String, String> extras) {
        // The timer is cancelled before any navigation, so it does not keep running for the screen
        // being left.
        adController.cancelTimer();
        Intent intent = new Intent(this, destination);

        // Each map entry becomes a String extra; an empty map adds none.
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            String key = extra.getKey();
            String value = extra.getValue();
            intent.putExtra(key, value);
        }

        int firstFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        intent.addFlags(firstFlag);
        // NEW_TASK with CLEAR_TASK clears the existing task and starts the destination as its new
        // root, so Back does not return to the previous screen.
        int secondFlag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.addFlags(secondFlag);

        startActivity(intent);
        // overridePendingTransition must follow startActivity to replace the default transition
        // with these enter and leave animations.
        int in = R.anim.animation_enter;
        int out = R.anim.animation_leave;
        overridePendingTransition(in, out);
    }

    // Trophies section

    public final void showTrophyMessages(List<Logro> logros, Runnable callback) {
        // On an empty list, busy is cleared and the callback runs at once; the loop below then
        // does nothing. On a non-empty list the callback is not run here and goes to the
        // TrophyStepTask instances instead.
        if (logros.isEmpty()) {
            busy = false;
            callback.run();
        }

        // For each achievement, plays the trophy sound, shows the trophy overlay and a toast, then
        // posts a step task 1500 ms later. Every task is posted in this same loop with the same
        // delay.
        for (Logro logro : logros) {
            soundPlayer.play(soundTrophy);
            // Requires a layout that provided trophyImage; the field is null otherwise.
            trophyImage.setVisibility(View.VISIBLE);
            String template = getResources().getString(R.string.trofeo_conseguido);

            int resourceId;

            // Messages are chosen by enum ordinal, so ordinals 0 to 5 must stay in this order;
            // reordering Logro would change the messages shown, and any ordinal above 5 throws.
            switch (logro.ordinal()) {
                case 0 -> resourceId = R.string.logro_una_semana;
                case 1 -> resourceId = R.string.logro_un_mes;
                case 2 -> resourceId = R.string.logro_fase_completada;
                case 3 -> resourceId = R.string.logro_nivel_completado;
                case 4 -> resourceId = R.string.logro_gana_pc;
                case 5 -> resourceId = R.string.logro_gana_amigo;
                default -> throw new IllegalArgumentException(logTag + " No se encontró texto para trofeo " + logro);
            }

            String question = getResources().getString(resourceId);
            // The achievement text is inserted into the trofeo_conseguido template with
            // String.format.
            String message = String.format(template, question);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

            handler.postDelayed(new TrophyStepTask(this, logros, logro, callback), 1500L);
        }
    }
}
