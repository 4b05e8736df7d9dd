/*
 * Runs a board-memory exercise. Fourteen palette buttons pick a piece code, sixty-four square
 * buttons pass their index 1 to 64 to paintPieceButton, and a try button compares all sixty-four
 * piece fields with the cell fields of the memorized position. Everything is wired in onCreate,
 * which reads static state on SplashScreenActivity (settings, progress lists, icon ids) and
 * branches on settings.method being "1" or "2" to choose the level fields and progress list. A
 * countdown timer, result overlays with sounds, and a progress bar out of 10 report the outcome,
 * and follow-up work is posted as runnables 1.5 seconds later.
 */
package com.telderia.adivinacolor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.core.ui.helpers.StringUtils;
import app.game.audio.SoundPlayer;
import app.game.data.GameDatabase;
import app.game.runnables.FailureRunnable;
import app.game.runnables.HideStateRunnable;
import app.game.runnables.SuccessRunnable;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;

import java.util.Locale;

/**
 * Board state is kept in separate fields rather than arrays: 64 memorized cell codes, 64 placed
 * piece codes and 64 square buttons, each named by column A to H and rank 1 to 8. All fields are
 * public, and the activity itself is handed to FailureRunnable, SuccessRunnable,
 * HideStateRunnable, paintPieceButton and showWrongSolution, so those receive this same shared
 * state rather than copies of single values.
 */
public class MemorizaPosicionActivity extends AppCompatActivity {

    /**
     * Drawer menu view, assigned once in onCreate from R.id.navigation_view. Keeping it as a field
     * lets the submenu visibility toggles, the item listener and the header lookup all work on the
     * same instance.
     */
    public NavigationView navigationView;

    /**
     * Created in onCreate with the application context. Its load calls return ids that are stored
     * in the int fields below and later passed back to play, so these ids are the only handles to
     * the loaded sounds.
     */
    public SoundPlayer audioPlayer;
    /**
     * Id from loading R.raw.excelente. It plays for an accepted answer whenever the stars branch
     * is not taken, which includes answers on levels below the highest unlocked one.
     */
    public int soundExcellent;
    /**
     * Id from loading R.raw.perdio. It plays together with the wrong overlay and a toast when the
     * 64-square comparison fails.
     */
    public int soundLost;
    /**
     * Id from loading R.raw.aplausos. It plays only in the stars branch, reached when a correct
     * answer on the highest unlocked level makes advance exactly 10.
     */
    public int soundApplause;
    public int soundTrophy;

    /**
     * Decides what the try button does. While false, a press cancels the timer, calls
     * applyTileBackgrounds and posts a HideStateRunnable. While true, a press runs the full
     * 64-square comparison. onCreate sets it to false before the try listener is registered.
     */
    public boolean canCheck;
    /**
     * Built in onCreate to count 241,200 ms in 1,000 ms steps, so the first label shows about 241
     * seconds. onCreate only builds it. The try button's false branch cancels it, and onFinish
     * hands the round to showWrongSolution.
     */
    public CountDownTimer countDownTimer;
    /**
     * Label at R.id.txtCronometro. The same view shows the level text before the timer runs, then
     * the remaining seconds on each tick, and finally the timeout message.
     */
    public MaterialTextView casillaText;

    /**
     * Obtained from GameDatabase.getInstance, passing the application context rather than the
     * activity.
     */
    public GameDatabase database;

    /**
     * Built once in onCreate with a single OK button. It is shown by the floating info button, and
     * also at the end of onCreate when the first-visit condition there holds.
     */
    public AlertDialog infoDialog;
    /**
     * Non-cancelable rating prompt. Its positive button records the rating in settings. Its
     * negative button routes the player to the first exercise whose progress is still below a
     * threshold.
     */
    public AlertDialog rateDialog;
    /**
     * Offers switching settings.method between "1" and "2". Its title and message are fixed when
     * onCreate builds it, from the method current at that moment.
     */
    public AlertDialog methodDialog;

    /**
     * Four overlay images loaded with Glide and raised with bringToFront. The try button makes the
     * correct, wrong or stars overlay visible, depending on the result of the check and on the
     * progress step.
     */
    public ImageView correctImage;
    public ImageView wrongImage;
    public ImageView starsImage;
    public ImageView trophyImage;

    /**
     * Scale is 0 to 10, set with setMax(10). Progress only moves on the highest unlocked level of
     * the current method.
     */
    public ProgressBar progressBar;
    /**
     * Candidate progress value after a correct answer. On the highest unlocked level it is the
     * stored progress plus one; on any other level it is forced to 10. Comparing it with 10 then
     * picks which success feedback plays.
     */
    public int advance;

    // Position memorized by the player, one code per square
    public String cellA1;
    public String cellA2;
    public String cellA3;
    public String cellA4;
    public String cellA5;
    public String cellA6;
    public String cellA7;
    public String cellA8;

    public String cellB1;
    public String cellB2;
    public String cellB3;
    public String cellB4;
    public String cellB5;
    public String cellB6;
    public String cellB7;
    public String cellB8;

    public String cellC1;
    public String cellC2;
    public String cellC3;
    public String cellC4;
    public String cellC5;
    public String cellC6;
    public String cellC7;
    public String cellC8;

    public String cellD1;
    public String cellD2;
    public String cellD3;
    public String cellD4;
    public String cellD5;
    public String cellD6;
    public String cellD7;
    public String cellD8;

    public String cellE1;
    public String cellE2;
    public String cellE3;
    public String cellE4;
    public String cellE5;
    public String cellE6;
    public String cellE7;
    public String cellE8;

    public String cellF1;
    public String cellF2;
    public String cellF3;
    public String cellF4;
    public String cellF5;
    public String cellF6;
    public String cellF7;
    public String cellF8;

    public String cellG1;
    public String cellG2;
    public String cellG3;
    public String cellG4;
    public String cellG5;
    public String cellG6;
    public String cellG7;
    public String cellG8;

    public String cellH1;
    public String cellH2;
    public String cellH3;
    public String cellH4;
    public String cellH5;
    public String cellH6;
    public String cellH7;
    public String cellH8;

    // Pieces placed by the player, one code per square
    public String pieceA1;
    public String pieceA2;
    public String pieceA3;
    public String pieceA4;
    public String pieceA5;
    public String pieceA6;
    public String pieceA7;
    public String pieceA8;

    public String pieceB1;
    public String pieceB2;
    public String pieceB3;
    public String pieceB4;
    public String pieceB5;
    public String pieceB6;
    public String pieceB7;
    public String pieceB8;

    public String pieceC1;
    public String pieceC2;
    public String pieceC3;
    public String pieceC4;
    public String pieceC5;
    public String pieceC6;
    public String pieceC7;
    public String pieceC8;

    public String pieceD1;
    public String pieceD2;
    public String pieceD3;
    public String pieceD4;
    public String pieceD5;
    public String pieceD6;
    public String pieceD7;
    public String pieceD8;

    public String pieceE1;
    public String pieceE2;
    public String pieceE3;
    public String pieceE4;
    public String pieceE5;
    public String pieceE6;
    public String pieceE7;
    public String pieceE8;

    public String pieceF1;
    public String pieceF2;
    public String pieceF3;
    public String pieceF4;
    public String pieceF5;
    public String pieceF6;
    public String pieceF7;
    public String pieceF8;

    public String pieceG1;
    public String pieceG2;
    public String pieceG3;
    public String pieceG4;
    public String pieceG5;
    public String pieceG6;
    public String pieceG7;
    public String pieceG8;

    public String pieceH1;
    public String pieceH2;
    public String pieceH3;
    public String pieceH4;
    public String pieceH5;
    public String pieceH6;
    public String pieceH7;
    public String pieceH8;

    /**
     * Palette selection. The black buttons store "RN", "DN", "TN", "CN", "AN" or "PN", the white
     * buttons store "RB", "DB", "TB", "CB", "AB" or "PB", and both erase buttons store an empty
     * string.
     */
    public String currentCode;
    /**
     * Palette buttons. Each click writes its code into currentCode and redraws all twelve piece
     * buttons and both erase buttons, so afterwards only the clicked button shows its alternate
     * icon.
     */
    public MaterialButton blackKingButton;
    public MaterialButton blackQueenButton;
    public MaterialButton blackRookButton;
    public MaterialButton blackKnightButton;
    public MaterialButton blackBishopButton;
    public MaterialButton blackPawnButton;
    public MaterialButton blackEraseButton;

    public MaterialButton whiteKingButton;
    public MaterialButton whiteQueenButton;
    public MaterialButton whiteRookButton;
    public MaterialButton whiteKnightButton;
    public MaterialButton whiteBishopButton;
    public MaterialButton whitePawnButton;
    public MaterialButton whiteEraseButton;

    /**
     * Found at R.id.btnIntentar. Its listener in onCreate either ends the memorizing stage or
     * checks the answer, depending on canCheck.
     */
    public MaterialButton tryButton;

    /**
     * The 64 board buttons, bound in onCreate in the order A1..A8, B1..B8 and so on up to H8. That
     * order defines the index from 1 to 64 that each one passes to paintPieceButton.
     */
    public MaterialButton squareA1;
    public MaterialButton squareA2;
    public MaterialButton squareA3;
    public MaterialButton squareA4;
    public MaterialButton squareA5;
    public MaterialButton squareA6;
    public MaterialButton squareA7;
    public MaterialButton squareA8;
    public MaterialButton squareB1;
    public MaterialButton squareB2;
    public MaterialButton squareB3;
    public MaterialButton squareB4;
    public MaterialButton squareB5;
    public MaterialButton squareB6;
    public MaterialButton squareB7;
    public MaterialButton squareB8;
    public MaterialButton squareC1;
    public MaterialButton squareC2;
    public MaterialButton squareC3;
    public MaterialButton squareC4;
    public MaterialButton squareC5;
    public MaterialButton squareC6;
    public MaterialButton squareC7;
    public MaterialButton squareC8;
    public MaterialButton squareD1;
    public MaterialButton squareD2;
    public MaterialButton squareD3;
    public MaterialButton squareD4;
    public MaterialButton squareD5;
    public MaterialButton squareD6;
    public MaterialButton squareD7;
    public MaterialButton squareD8;
    public MaterialButton squareE1;
    public MaterialButton squareE2;
    public MaterialButton squareE3;
    public MaterialButton squareE4;
    public MaterialButton squareE5;
    public MaterialButton squareE6;
    public MaterialButton squareE7;
    public MaterialButton squareE8;
    public MaterialButton squareF1;
    public MaterialButton squareF2;
    public MaterialButton squareF3;
    public MaterialButton squareF4;
    public MaterialButton squareF5;
    public MaterialButton squareF6;
    public MaterialButton squareF7;
    public MaterialButton squareF8;
    public MaterialButton squareG1;
    public MaterialButton squareG2;
    public MaterialButton squareG3;
    public MaterialButton squareG4;
    public MaterialButton squareG5;
    public MaterialButton squareG6;
    public MaterialButton squareG7;
    public MaterialButton squareG8;
    public MaterialButton squareH1;
    public MaterialButton squareH2;
    public MaterialButton squareH3;
    public MaterialButton squareH4;
    public MaterialButton squareH5;
    public MaterialButton squareH6;
    public MaterialButton squareH7;
    public MaterialButton squareH8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, otherwise those lookups have no
        // view hierarchy to search.
        setContentView(R.layout.activity_memoriza_posicion);
        // When SplashScreenActivity.initialized is false, openActivityByIndex(1) is called.
        // Execution does not return there, so the rest of the screen is still built and still
        // reads the static settings and progress lists of SplashScreenActivity.
        if (!SplashScreenActivity.initialized) {
            this.openActivityByIndex(1);
        }
        // The database handle is fetched before any listener exists, so it is already assigned
        // when any of them runs.
        this.database = GameDatabase.getInstance(this.getApplicationContext());
        MaterialToolbar topAppBar = this.findViewById(R.id.topAppBar);
        // The drawer layout is looked up with an explicit cast, while the toolbar relies on
        // findViewById's generic return type.
        DrawerLayout drawLayout = (DrawerLayout) this.findViewById(R.id.drWable);
        // The toggle ties the drawer to the toolbar's navigation icon. Both string arguments are
        // R.string.app_name, used as the open and close accessibility descriptions. The two
        // overridden callbacks only call super and add no behavior.
        ActionBarDrawerToggle drawToggle = new ActionBarDrawerToggle(this, drawLayout, topAppBar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        // The toggle is registered as the drawer listener so it sees open and close events.
        // syncState then aligns the toolbar icon with the drawer's current state; without it the
        // icon can show the wrong state right after creation.
        drawLayout.setDrawerListener(drawToggle);
        drawToggle.syncState();

        // Assigns the field and a local in one statement. The study submenu is toggled directly
        // through getMenu, while the other two submenus go through StringUtils.setMenuItemVisible.
        NavigationView navigationView = this.navigationView = this.findViewById(R.id.navigation_view);

        // Each of the three flags on SplashScreenActivity sets its submenu's visibility both ways.
        // Every submenu is therefore set explicitly on each creation rather than left at its
        // layout default.
        if (SplashScreenActivity.showStudyMenu) {
            navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(false);
        }

        if (!SplashScreenActivity.showMathMenu) {
            StringUtils.setMenuItemVisible(this.navigationView, R.id.nav_mates_submenu, false);
        } else {
            StringUtils.setMenuItemVisible(this.navigationView, R.id.nav_mates_submenu, true);
        }

        if (!SplashScreenActivity.showPracticeMenu) {
            StringUtils.setMenuItemVisible(this.navigationView, R.id.nav_practicar_submenu, false);
        } else {
            StringUtils.setMenuItemVisible(this.navigationView, R.id.nav_practicar_submenu, true);
        }

        // Drawer item selections go to handleMenuItem, and returning true reports the event as
        // handled.
        this.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem ix) {
                handleMenuItem(MemorizaPosicionActivity.this, ix);
                return true;
            }
        });
        // Index 0 is the first header of the navigation view. Its image and its text get separate
        // listeners, and both navigate to option 2.
        View headerLayout = this.navigationView.getHeaderView(0);
        ImageView headerImage = headerLayout.findViewById(R.id.imgHeaderNav);
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToOption(MemorizaPosicionActivity.this, 2);
            }
        });

        MaterialTextView headerText = headerLayout.findViewById(R.id.txtHeaderNav);
        headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToOption(MemorizaPosicionActivity.this, 2);
            }
        });
        // Toolbar menu clicks use the same handleMenuItem path as drawer selections, so both menus
        // behave alike for the same item.
        topAppBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem ix) {
                handleMenuItem(MemorizaPosicionActivity.this, ix);
                return true;
            }
        });

        // Requests a banner ad with the AdMob network extra max_ad_content_rating set to "G". The
        // extras bundle must be attached before build(), because the built request is what loadAd
        // uses.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdView mAdView = this.findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdRequest adRequest = adRequestBuilder.build();
        mAdView.loadAd(adRequest);
        // The bar is found and scaled to 10 before the switch below sets its progress, so values
        // up to 10 fill it proportionally.
        this.progressBar = this.findViewById(R.id.ProgressBar);
        this.progressBar.setMax(10);

        // Progress only counts on the highest unlocked level; older levels show as complete
        switch (SplashScreenActivity.settings.method) {
            // Example: with method "1", levelMethod1 3 and maxLevelMethod1 3, the bar shows
            // progressMethod1.get(3).progress, say 6 out of 10. With levelMethod1 2 the bar shows
            // 10. A method other than "1" or "2" matches no case and leaves the bar at its layout
            // value.
            case "1":
                if (SplashScreenActivity.settings.levelMethod1 == SplashScreenActivity.settings.maxLevelMethod1) {
                    this.progressBar.setProgress(SplashScreenActivity.progressMethod1.get(3).progress);
                } else {
                    this.progressBar.setProgress(10);
                }
                break;

            // Method "2" repeats the same rule using levelMethod2, maxLevelMethod2 and
            // progressMethod2.
            case "2":
                if (SplashScreenActivity.settings.levelMethod2 == SplashScreenActivity.settings.maxLevelMethod2) {
                    this.progressBar.setProgress(SplashScreenActivity.progressMethod2.get(3).progress);
                } else {
                    this.progressBar.setProgress(10);
                }
        }

        // Each overlay is raised with bringToFront so that, once made visible, it draws above its
        // siblings. Glide loads each animated drawable using the base context.
        this.correctImage = this.findViewById(R.id.SolucionBienGif);
        this.correctImage.bringToFront();
        Glide.with(this.getBaseContext()).load(R.drawable.biengif).into(this.correctImage);
        this.wrongImage = this.findViewById(R.id.SolucionMalGif);
        this.wrongImage.bringToFront();
        Glide.with(this.getBaseContext()).load(R.drawable.malgif).into(this.wrongImage);
        this.starsImage = this.findViewById(R.id.SolucionStarGif);
        this.starsImage.bringToFront();
        Glide.with(this.getBaseContext()).load(R.drawable.stars).into(this.starsImage);
        this.trophyImage = this.findViewById(R.id.SolucionTrofeoGif);
        this.trophyImage.bringToFront();
        Glide.with(this.getBaseContext()).load(R.drawable.trofeo).into(this.trophyImage);
        // The four sounds are loaded once when the activity is created, and each returned id is
        // stored in its field for later calls to play.
        this.audioPlayer = new SoundPlayer(this.getApplicationContext());
        // Hardware volume keys are bound to stream 3 while this activity is in front.
        this.setVolumeControlStream(3);
        // The ids are assigned in a fixed order after the player exists; play receives one of
        // these ids later.
        this.soundExcellent = this.audioPlayer.load(R.raw.excelente);
        this.soundLost = this.audioPlayer.load(R.raw.perdio);
        this.soundApplause = this.audioPlayer.load(R.raw.aplausos);
        this.soundTrophy = this.audioPlayer.load(R.raw.trofeo);
        // Level text and countdown share this single view, R.id.txtCronometro, so the timer
        // callbacks overwrite whatever text was shown before.
        this.casillaText = this.findViewById(R.id.txtCronometro);
        // The initial text comes from R.string.txtCasillaNivel1, filled with the current method's
        // level and the literal "4". For an unknown method no case matches and the label keeps its
        // layout text.
        switch (SplashScreenActivity.settings.method) {
            case "1":
                this.casillaText.setText(String.format(this.getResources().getString(R.string.txtCasillaNivel1), String.valueOf(SplashScreenActivity.settings.levelMethod1), "4"));
                break;

            case "2":
                this.casillaText.setText(String.format(this.getResources().getString(R.string.txtCasillaNivel1), String.valueOf(SplashScreenActivity.settings.levelMethod2), "4"));
            default:
        }

        // Total 241,200 ms with 1,000 ms ticks. Example: a tick with 125,400 ms left shows "125
        // sec.", because integer division by 1000 drops the 400 ms remainder.
        this.countDownTimer = new CountDownTimer(241200L, 1000L) {

            @Override
            public void onFinish() {
                switch (SplashScreenActivity.settings.method) {
                    case "1":
                        casillaText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2),
                                String.valueOf(SplashScreenActivity.settings.levelMethod1), "4",
                                getResources().getString(R.string.txtMsjAgotado)));
                        break;

                    case "2":
                        casillaText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2),
                                String.valueOf(SplashScreenActivity.settings.levelMethod2), "4",
                                getResources().getString(R.string.txtMsjAgotado)));
                    default:
                        break;
                }

                // showWrongSolution runs after the switch, so it is called even when the method
                // matches neither case.
                showWrongSolution(MemorizaPosicionActivity.this);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                switch (SplashScreenActivity.settings.method) {
                    case "1":
                        casillaText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2),
                                String.valueOf(SplashScreenActivity.settings.levelMethod1), "4",
                                String.format(Locale.getDefault(), "%d sec.", millisUntilFinished / 1000L)));
                        break;

                    case "2":
                        casillaText.setText(String.format(getResources().getString(R.string.txtCasillaNivel2),
                                String.valueOf(SplashScreenActivity.settings.levelMethod2), "4",
                                String.format(Locale.getDefault(), "%d sec.", millisUntilFinished / 1000L)));
                    default:
                        break;
                }
            }
        };

        // The info dialog's OK listener is empty, so that button only closes the dialog, which
        // AlertDialog does after any button click.
        MaterialAlertDialogBuilder infoDialogBuilder = new MaterialAlertDialogBuilder(this);
        String infoMessage = this.getResources().getString(R.string.txtInfo4);
        infoDialogBuilder.setMessage(infoMessage);
        String infoTitle = this.getResources().getString(R.string.txtTituloInfo4);
        infoDialogBuilder.setTitle(infoTitle);
        infoDialogBuilder.setPositiveButton(this.getResources().getString(R.string.txtOK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        this.infoDialog = infoDialogBuilder.create();
        // setCancelable(false) stops the back key and taps outside from closing the rating prompt,
        // so the player has to choose one of its two buttons.
        MaterialAlertDialogBuilder rateDialogBuilder = new MaterialAlertDialogBuilder(this);
        String rateMessage = this.getResources().getString(R.string.txtCalif);
        rateDialogBuilder.setMessage(rateMessage);
        String rateTitle = this.getResources().getString(R.string.txtTituloCalif);
        rateDialogBuilder.setTitle(rateTitle);
        rateDialogBuilder.setCancelable(false);
        rateDialogBuilder.setPositiveButton(this.getResources().getString(R.string.txtOKCalif), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sets settings.rated to true in the shared settings, then runs SettingsResultTask
                // with 8 as its only argument before closing the dialog.
                SplashScreenActivity.settings.rated = true;
                new SettingsResultTask(null).execute(new Integer[]{8});
                dialog.cancel();
            }
        });
        rateDialogBuilder.setNegativeButton(this.getResources().getString(R.string.txtNOCalif), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining checks progressMethod1 entries in order and navigates to the first one
                // below its threshold: index 0 under 40 goes to option 4, index 1 under 30 to
                // option 5, index 2 under 20 to option 6, index 4 under 5 to option 8. Example:
                // progresses 40, 12 and 0 navigate to option 5. If every threshold is met, the
                // dialog just closes. Only progressMethod1 is read, whatever the current method.
                dialog.cancel();
                if (SplashScreenActivity.progressMethod1.get(0).progress < 40) {
                    navigateToOption(MemorizaPosicionActivity.this, 4);
                } else if (SplashScreenActivity.progressMethod1.get(1).progress < 30) {
                    navigateToOption(MemorizaPosicionActivity.this, 5);
                } else if (SplashScreenActivity.progressMethod1.get(2).progress < 20) {
                    navigateToOption(MemorizaPosicionActivity.this, 6);
                } else {
                    if (SplashScreenActivity.progressMethod1.get(4).progress < 5) {
                        navigateToOption(MemorizaPosicionActivity.this, 8);
                    }

                }
            }
        });
        this.rateDialog = rateDialogBuilder.create();
        // The method dialog's message and title are picked from the method current when onCreate
        // runs.
        MaterialAlertDialogBuilder methodDialogBuilder = new MaterialAlertDialogBuilder(this);
        String methodMessage;
        // Method "1" loads R.string.txtMenuCasillaNivel__2 and method "2" loads
        // R.string.txtMenuCasillaNivel__1. Any other value leaves the message as an empty string.
        if (SplashScreenActivity.settings.method.equals("1")) {
            methodMessage = this.getResources().getString(R.string.txtMenuCasillaNivel__2);
        } else {
            methodMessage = "";
            if (SplashScreenActivity.settings.method.equals("2")) {
                methodMessage = this.getResources().getString(R.string.txtMenuCasillaNivel__1);
            }
        }

        methodDialogBuilder.setMessage(methodMessage);
        String methodTitle;
        // The title follows the same selection, using R.string.txtMetodoCasilla___2 or
        // R.string.txtMetodoCasilla___1.
        if (SplashScreenActivity.settings.method.equals("1")) {
            methodTitle = this.getResources().getString(R.string.txtMetodoCasilla___2);
        } else {
            methodTitle = "";
            if (SplashScreenActivity.settings.method.equals("2")) {
                methodTitle = this.getResources().getString(R.string.txtMetodoCasilla___1);
            }
        }
        methodDialogBuilder.setTitle(methodTitle);
        methodDialogBuilder.setPositiveButton(this.getResources().getString(R.string.txtOK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // OK flips settings.method between "1" and "2", then runs SettingsResultTask with
                // 1. Any other method value is left unchanged, but the task still runs.
                switch (SplashScreenActivity.settings.method) {
                    case "1":
                        SplashScreenActivity.settings.method = "2";
                        break;

                    case "2":
                        SplashScreenActivity.settings.method = "1";
                    default:
                        break;
                }

                new SettingsResultTask(null).execute(new Integer[]{1});
            }
        });
        // Cancel closes the dialog without changing the method or starting any task.
        methodDialogBuilder.setNegativeButton(this.getResources().getString(R.string.txtCancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        this.methodDialog = methodDialogBuilder.create();
        // The floating info button reopens the same prebuilt info dialog on every tap; nothing
        // rebuilds it.
        FloatingActionButton infoButton = this.findViewById(R.id.fltInfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog.show();
            }
        });

        // Palette buttons are looked up before their listeners are attached, because every
        // listener writes to all fourteen of these fields.
        this.blackKingButton = this.findViewById(R.id.btnReyN);
        this.blackQueenButton = this.findViewById(R.id.btnDamaN);
        this.blackRookButton = this.findViewById(R.id.btnTorreN);
        this.blackKnightButton = this.findViewById(R.id.btnCaballoN);
        this.blackBishopButton = this.findViewById(R.id.btnAlfilN);
        this.blackPawnButton = this.findViewById(R.id.btnPeonN);
        this.blackEraseButton = this.findViewById(R.id.btnQuitarN);

        this.whiteKingButton = this.findViewById(R.id.btnReyB);
        this.whiteQueenButton = this.findViewById(R.id.btnDamaB);
        this.whiteRookButton = this.findViewById(R.id.btnTorreB);
        this.whiteKnightButton = this.findViewById(R.id.btnCaballoB);
        this.whiteBishopButton = this.findViewById(R.id.btnAlfilB);
        this.whitePawnButton = this.findViewById(R.id.btnPeonB);
        this.whiteEraseButton = this.findViewById(R.id.btnQuitarB);
        // Each palette listener follows the same pattern. It sets currentCode, resets both erase
        // icons to ic_borrar_b, and sets all twelve piece backgrounds from static icon ids on
        // SplashScreenActivity, with the clicked piece using its alternate id (iconRng here
        // instead of iconRnb). Because every button is reset on each click, the previous highlight
        // is cleared without recording which button held it.
        this.blackKingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCode = "RN";
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, blackEraseButton);
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, whiteEraseButton);
                blackKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRng));
                blackQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDnb));
                blackRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTnb));
                blackKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCnb));
                blackBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAnb));
                blackPawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPnb));
                whiteKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRbb));
                whiteQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDbb));
                whiteRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTbb));
                whiteKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCbb));
                whiteBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAbb));
                whitePawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPbb));
            }
        });
        // Same pattern as the king, with code "DN" and iconDng for the clicked queen.
        this.blackQueenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCode = "DN";
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, blackEraseButton);
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, whiteEraseButton);
                blackKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRnb));
                blackQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDng));
                blackRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTnb));
                blackKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCnb));
                blackBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAnb));
                blackPawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPnb));
                whiteKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRbb));
                whiteQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDbb));
                whiteRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTbb));
                whiteKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCbb));
                whiteBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAbb));
                whitePawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPbb));
            }
        });
        // Same pattern with code "TN"; only the rook receives its alternate icon, iconTng.
        this.blackRookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCode = "TN";
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, blackEraseButton);
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, whiteEraseButton);
                blackKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRnb));
                blackQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDnb));
                blackRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTng));
                blackKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCnb));
                blackBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAnb));
                blackPawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPnb));
                whiteKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRbb));
                whiteQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDbb));
                whiteRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTbb));
                whiteKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCbb));
                whiteBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAbb));
                whitePawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPbb));
            }
        });
        // Same pattern with code "CN"; the knight shows iconCng and every other piece its plain
        // icon.
        this.blackKnightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCode = "CN";
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, blackEraseButton);
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, whiteEraseButton);
                blackKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRnb));
                blackQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDnb));
                blackRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTnb));
                blackKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCng));
                blackBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAnb));
                blackPawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPnb));
                whiteKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRbb));
                whiteQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDbb));
                whiteRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTbb));
                whiteKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCbb));
                whiteBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAbb));
                whitePawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPbb));
            }
        });
        // Same pattern with code "AN"; only the bishop receives iconAng.
        this.blackBishopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCode = "AN";
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, blackEraseButton);
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, whiteEraseButton);
                blackKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRnb));
                blackQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDnb));
                blackRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTnb));
                blackKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCnb));
                blackBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAng));
                blackPawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPnb));
                whiteKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRbb));
                whiteQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDbb));
                whiteRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTbb));
                whiteKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCbb));
                whiteBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAbb));
                whitePawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPbb));
            }
        });
        // Same pattern with code "PN"; the pawn receives iconPng.
        this.blackPawnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCode = "PN";
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, blackEraseButton);
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, whiteEraseButton);
                blackKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRnb));
                blackQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDnb));
                blackRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTnb));
                blackKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCnb));
                blackBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAnb));
                blackPawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPng));
                whiteKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRbb));
                whiteQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDbb));
                whiteRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTbb));
                whiteKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCbb));
                whiteBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAbb));
                whitePawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPbb));
            }
        });
        // Selects the empty code. The black erase button gets ic_borrar_g, the white erase button
        // gets ic_borrar_b, and every piece button returns to its plain icon, so no piece appears
        // selected.
        this.blackEraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCode = "";
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_g, blackEraseButton);
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, whiteEraseButton);
                blackKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRnb));
                blackQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDnb));
                blackRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTnb));
                blackKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCnb));
                blackBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAnb));
                blackPawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPnb));
                whiteKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRbb));
                whiteQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDbb));
                whiteRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTbb));
                whiteKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCbb));
                whiteBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAbb));
                whitePawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPbb));
            }
        });
        // White buttons use the same scheme with codes ending in "B". The clicked one gets its
        // icon ending in g, for example iconRbg for the white king.
        this.whiteKingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCode = "RB";
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, blackEraseButton);
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, whiteEraseButton);
                blackKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRnb));
                blackQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDnb));
                blackRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTnb));
                blackKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCnb));
                blackBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAnb));
                blackPawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPnb));
                whiteKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRbg));
                whiteQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDbb));
                whiteRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTbb));
                whiteKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCbb));
                whiteBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAbb));
                whitePawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPbb));
            }
        });
        this.whiteQueenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCode = "DB";
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, blackEraseButton);
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, whiteEraseButton);
                blackKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRnb));
                blackQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDnb));
                blackRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTnb));
                blackKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCnb));
                blackBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAnb));
                blackPawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPnb));
                whiteKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRbb));
                whiteQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDbg));
                whiteRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTbb));
                whiteKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCbb));
                whiteBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAbb));
                whitePawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPbb));
            }
        });
        // Same white-side pattern with code "TB"; only the rook shows iconTbg.
        this.whiteRookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCode = "TB";
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, blackEraseButton);
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, whiteEraseButton);
                blackKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRnb));
                blackQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDnb));
                blackRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTnb));
                blackKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCnb));
                blackBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAnb));
                blackPawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPnb));
                whiteKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRbb));
                whiteQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDbb));
                whiteRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTbg));
                whiteKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCbb));
                whiteBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAbb));
                whitePawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPbb));
            }
        });
        this.whiteKnightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCode = "CB";
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, blackEraseButton);
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, whiteEraseButton);
                blackKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRnb));
                blackQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDnb));
                blackRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTnb));
                blackKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCnb));
                blackBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAnb));
                blackPawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPnb));
                whiteKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRbb));
                whiteQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDbb));
                whiteRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTbb));
                whiteKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCbg));
                whiteBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAbb));
                whitePawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPbb));
            }
        });
        // Same white-side pattern with code "AB"; only the bishop shows iconAbg.
        this.whiteBishopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCode = "AB";
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, blackEraseButton);
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, whiteEraseButton);
                blackKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRnb));
                blackQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDnb));
                blackRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTnb));
                blackKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCnb));
                blackBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAnb));
                blackPawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPnb));
                whiteKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRbb));
                whiteQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDbb));
                whiteRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTbb));
                whiteKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCbb));
                whiteBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAbg));
                whitePawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPbb));
            }
        });
        this.whitePawnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCode = "PB";
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, blackEraseButton);
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, whiteEraseButton);
                blackKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRnb));
                blackQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDnb));
                blackRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTnb));
                blackKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCnb));
                blackBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAnb));
                blackPawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPnb));
                whiteKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRbb));
                whiteQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDbb));
                whiteRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTbb));
                whiteKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCbb));
                whiteBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAbb));
                whitePawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPbg));
            }
        });
        // Mirrors the black erase button, with the two erase icons swapped: ic_borrar_g on the
        // white button and ic_borrar_b on the black one.
        this.whiteEraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCode = "";
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_b, blackEraseButton);
                StringUtils.setButtonIcon(MemorizaPosicionActivity.this, R.drawable.ic_borrar_g, whiteEraseButton);
                blackKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRnb));
                blackQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDnb));
                blackRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTnb));
                blackKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCnb));
                blackBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAnb));
                blackPawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPnb));
                whiteKingButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconRbb));
                whiteQueenButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconDbb));
                whiteRookButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconTbb));
                whiteKnightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconCbb));
                whiteBishopButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconAbb));
                whitePawnButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), SplashScreenActivity.iconPbb));
            }
        });
        // Square index = column position × 8 + rank, counting column A as 0. So A1 is 1, C3 is
        // 2×8+3 = 19, and H8 is 7×8+8 = 64. Each listener passes only this index and the activity;
        // paintPieceButton gets the rest of the state through the activity.
        this.squareA1 = this.findViewById(R.id.btnPiezasA1);
        this.squareA1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 1);
            }
        });
        this.squareA2 = this.findViewById(R.id.btnPiezasA2);
        this.squareA2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 2);
            }
        });
        this.squareA3 = this.findViewById(R.id.btnPiezasA3);
        this.squareA3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 3);
            }
        });
        this.squareA4 = this.findViewById(R.id.btnPiezasA4);
        this.squareA4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 4);
            }
        });
        this.squareA5 = this.findViewById(R.id.btnPiezasA5);
        this.squareA5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 5);
            }
        });
        this.squareA6 = this.findViewById(R.id.btnPiezasA6);
        this.squareA6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 6);
            }
        });
        this.squareA7 = this.findViewById(R.id.btnPiezasA7);
        this.squareA7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 7);
            }
        });
        this.squareA8 = this.findViewById(R.id.btnPiezasA8);
        this.squareA8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 8);
            }
        });
        // B1 starts the second block of eight: 1×8+1 = 9.
        this.squareB1 = this.findViewById(R.id.btnPiezasB1);
        this.squareB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 9);
            }
        });
        this.squareB2 = this.findViewById(R.id.btnPiezasB2);
        this.squareB2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 10);
            }
        });
        this.squareB3 = this.findViewById(R.id.btnPiezasB3);
        this.squareB3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 11);
            }
        });
        this.squareB4 = this.findViewById(R.id.btnPiezasB4);
        this.squareB4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 12);
            }
        });
        this.squareB5 = this.findViewById(R.id.btnPiezasB5);
        this.squareB5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 13);
            }
        });
        this.squareB6 = this.findViewById(R.id.btnPiezasB6);
        this.squareB6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 14);
            }
        });
        this.squareB7 = this.findViewById(R.id.btnPiezasB7);
        this.squareB7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 15);
            }
        });
        this.squareB8 = this.findViewById(R.id.btnPiezasB8);
        this.squareB8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 16);
            }
        });
        this.squareC1 = this.findViewById(R.id.btnPiezasC1);
        this.squareC1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 17);
            }
        });
        this.squareC2 = this.findViewById(R.id.btnPiezasC2);
        this.squareC2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 18);
            }
        });
        this.squareC3 = this.findViewById(R.id.btnPiezasC3);
        this.squareC3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 19);
            }
        });
        this.squareC4 = this.findViewById(R.id.btnPiezasC4);
        this.squareC4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 20);
            }
        });
        this.squareC5 = this.findViewById(R.id.btnPiezasC5);
        this.squareC5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 21);
            }
        });
        this.squareC6 = this.findViewById(R.id.btnPiezasC6);
        this.squareC6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 22);
            }
        });
        this.squareC7 = this.findViewById(R.id.btnPiezasC7);
        this.squareC7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 23);
            }
        });
        this.squareC8 = this.findViewById(R.id.btnPiezasC8);
        this.squareC8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 24);
            }
        });
        // D1 starts the fourth block: 3×8+1 = 25.
        this.squareD1 = this.findViewById(R.id.btnPiezasD1);
        this.squareD1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 25);
            }
        });
        this.squareD2 = this.findViewById(R.id.btnPiezasD2);
        this.squareD2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 26);
            }
        });
        this.squareD3 = this.findViewById(R.id.btnPiezasD3);
        this.squareD3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 27);
            }
        });
        this.squareD4 = this.findViewById(R.id.btnPiezasD4);
        this.squareD4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 28);
            }
        });
        this.squareD5 = this.findViewById(R.id.btnPiezasD5);
        this.squareD5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 29);
            }
        });
        this.squareD6 = this.findViewById(R.id.btnPiezasD6);
        this.squareD6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 30);
            }
        });
        this.squareD7 = this.findViewById(R.id.btnPiezasD7);
        this.squareD7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 31);
            }
        });
        this.squareD8 = this.findViewById(R.id.btnPiezasD8);
        this.squareD8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 32);
            }
        });
        this.squareE1 = this.findViewById(R.id.btnPiezasE1);
        this.squareE1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 33);
            }
        });
        this.squareE2 = this.findViewById(R.id.btnPiezasE2);
        this.squareE2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 34);
            }
        });
        this.squareE3 = this.findViewById(R.id.btnPiezasE3);
        this.squareE3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 35);
            }
        });
        this.squareE4 = this.findViewById(R.id.btnPiezasE4);
        this.squareE4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 36);
            }
        });
        this.squareE5 = this.findViewById(R.id.btnPiezasE5);
        this.squareE5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 37);
            }
        });
        this.squareE6 = this.findViewById(R.id.btnPiezasE6);
        this.squareE6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 38);
            }
        });
        this.squareE7 = this.findViewById(R.id.btnPiezasE7);
        this.squareE7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 39);
            }
        });
        this.squareE8 = this.findViewById(R.id.btnPiezasE8);
        this.squareE8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 40);
            }
        });
        // F1 starts the sixth block: 5×8+1 = 41.
        this.squareF1 = this.findViewById(R.id.btnPiezasF1);
        this.squareF1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 41);
            }
        });
        this.squareF2 = this.findViewById(R.id.btnPiezasF2);
        this.squareF2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 42);
            }
        });
        this.squareF3 = this.findViewById(R.id.btnPiezasF3);
        this.squareF3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 43);
            }
        });
        this.squareF4 = this.findViewById(R.id.btnPiezasF4);
        this.squareF4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 44);
            }
        });
        this.squareF5 = this.findViewById(R.id.btnPiezasF5);
        this.squareF5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 45);
            }
        });
        this.squareF6 = this.findViewById(R.id.btnPiezasF6);
        this.squareF6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 46);
            }
        });
        this.squareF7 = this.findViewById(R.id.btnPiezasF7);
        this.squareF7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 47);
            }
        });
        this.squareF8 = this.findViewById(R.id.btnPiezasF8);
        this.squareF8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 48);
            }
        });
        this.squareG1 = this.findViewById(R.id.btnPiezasG1);
        this.squareG1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 49);
            }
        });
        this.squareG2 = this.findViewById(R.id.btnPiezasG2);
        this.squareG2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 50);
            }
        });
        this.squareG3 = this.findViewById(R.id.btnPiezasG3);
        this.squareG3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 51);
            }
        });
        this.squareG4 = this.findViewById(R.id.btnPiezasG4);
        this.squareG4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 52);
            }
        });
        this.squareG5 = this.findViewById(R.id.btnPiezasG5);
        this.squareG5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 53);
            }
        });
        this.squareG6 = this.findViewById(R.id.btnPiezasG6);
        this.squareG6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 54);
            }
        });
        this.squareG7 = this.findViewById(R.id.btnPiezasG7);
        this.squareG7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 55);
            }
        });
        this.squareG8 = this.findViewById(R.id.btnPiezasG8);
        this.squareG8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 56);
            }
        });
        // H1 starts the last block: 7×8+1 = 57. The ranks then run up to H8 at 64.
        this.squareH1 = this.findViewById(R.id.btnPiezasH1);
        this.squareH1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 57);
            }
        });
        this.squareH2 = this.findViewById(R.id.btnPiezasH2);
        this.squareH2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 58);
            }
        });
        this.squareH3 = this.findViewById(R.id.btnPiezasH3);
        this.squareH3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 59);
            }
        });
        this.squareH4 = this.findViewById(R.id.btnPiezasH4);
        this.squareH4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 60);
            }
        });
        this.squareH5 = this.findViewById(R.id.btnPiezasH5);
        this.squareH5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 61);
            }
        });
        this.squareH6 = this.findViewById(R.id.btnPiezasH6);
        this.squareH6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 62);
            }
        });
        this.squareH7 = this.findViewById(R.id.btnPiezasH7);
        this.squareH7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 63);
            }
        });
        this.squareH8 = this.findViewById(R.id.btnPiezasH8);
        this.squareH8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintPieceButton(MemorizaPosicionActivity.this, 64);
            }
        });
        // canCheck is set to false before the try listener is registered. The setup helpers at the
        // end of onCreate run after this assignment.
        this.canCheck = false;
        this.tryButton = this.findViewById(R.id.btnIntentar);
        this.tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When canCheck is true, the press is treated as an answer and compared square by
                // square. Otherwise the else branch below runs.
                if (canCheck) {
                    // Every square must hold the same piece as the memorized position
                    boolean solucionado = false;
                    // The && chain stops at the first mismatch, so a wrong A1 skips the other 63
                    // comparisons. Each piece field is the receiver of equals, so all 64 must be
                    // non-null when this runs. A null cell field just compares as unequal, since
                    // String.equals(null) returns false.
                    if (pieceA1.equals(cellA1) && pieceA2.equals(cellA2) && pieceA3.equals(cellA3) && pieceA4.equals(cellA4) && pieceA5.equals(cellA5) && pieceA6.equals(cellA6) && pieceA7.equals(cellA7) && pieceA8.equals(cellA8) && pieceB1.equals(cellB1) && pieceB2.equals(cellB2) && pieceB3.equals(cellB3) && pieceB4.equals(cellB4) && pieceB5.equals(cellB5) && pieceB6.equals(cellB6) && pieceB7.equals(cellB7) && pieceB8.equals(cellB8) && pieceC1.equals(cellC1) && pieceC2.equals(cellC2) && pieceC3.equals(cellC3) && pieceC4.equals(cellC4) && pieceC5.equals(cellC5) && pieceC6.equals(cellC6) && pieceC7.equals(cellC7) && pieceC8.equals(cellC8) && pieceD1.equals(cellD1) && pieceD2.equals(cellD2) && pieceD3.equals(cellD3) && pieceD4.equals(cellD4) && pieceD5.equals(cellD5) && pieceD6.equals(cellD6) && pieceD7.equals(cellD7) && pieceD8.equals(cellD8) && pieceE1.equals(cellE1) && pieceE2.equals(cellE2) && pieceE3.equals(cellE3) && pieceE4.equals(cellE4) && pieceE5.equals(cellE5) && pieceE6.equals(cellE6) && pieceE7.equals(cellE7) && pieceE8.equals(cellE8) && pieceF1.equals(cellF1) && pieceF2.equals(cellF2) && pieceF3.equals(cellF3) && pieceF4.equals(cellF4) && pieceF5.equals(cellF5) && pieceF6.equals(cellF6) && pieceF7.equals(cellF7) && pieceF8.equals(cellF8) && pieceG1.equals(cellG1) && pieceG2.equals(cellG2) && pieceG3.equals(cellG3) && pieceG4.equals(cellG4) && pieceG5.equals(cellG5) && pieceG6.equals(cellG6) && pieceG7.equals(cellG7) && pieceG8.equals(cellG8) && pieceH1.equals(cellH1) && pieceH2.equals(cellH2) && pieceH3.equals(cellH3) && pieceH4.equals(cellH4) && pieceH5.equals(cellH5) && pieceH6.equals(cellH6) && pieceH7.equals(cellH7) && pieceH8.equals(cellH8)) {
                        solucionado = true;
                    }

                    if (!solucionado) {
                        // Failure shows the wrong overlay, plays soundLost, shows
                        // R.string.txtSolucionMal, and then schedules FailureRunnable 1,500 ms
                        // later on a Handler bound to the main thread's looper.
                        wrongImage.setVisibility(View.VISIBLE);
                        audioPlayer.play(soundLost);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionMal), Toast.LENGTH_SHORT).show();
                        (new Handler()).postDelayed(new FailureRunnable(MemorizaPosicionActivity.this), 1500);
                    } else {
                        // Worked cases on the highest unlocked level. Stored progress 4 gives
                        // advance 5: the bar and the list move to 5, the save task runs, and
                        // soundExcellent plays. Stored 9 gives advance 10: this is saved, and the
                        // stars branch plays soundApplause and the unlock toast. Stored 10 gives
                        // advance 11: nothing is saved, and plain success runs. On a lower level
                        // advance is forced to 10, but the level test fails, so plain success
                        // plays.
                        switch (SplashScreenActivity.settings.method) {
                            case "1":
                                if (SplashScreenActivity.settings.levelMethod1 == SplashScreenActivity.settings.maxLevelMethod1) {
                                    advance = SplashScreenActivity.progressMethod1.get(3).progress + 1;
                                    // The < 10 guard keeps stored progress from going past the
                                    // bar's maximum. The list entry is updated in memory before
                                    // SaveAdvanceTask starts.
                                    if (SplashScreenActivity.progressMethod1.get(3).progress < 10) {
                                        progressBar.setProgress(advance);
                                        SplashScreenActivity.progressMethod1.get(3).progress = advance;
                                        // SaveAdvanceTask receives settings.method as its only
                                        // argument. It runs only when stored progress actually
                                        // increased.
                                        new SaveAdvanceTask(null).execute(new String[]{SplashScreenActivity.settings.method});
                                    }
                                } else {
                                    advance = 10;
                                }

                                // advance != 10 covers both normal steps below 10 and the value 11
                                // that follows a completed level, so both play the plain success
                                // feedback.
                                if (advance != 10) {
                                    audioPlayer.play(soundExcellent);
                                    correctImage.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionBien), Toast.LENGTH_SHORT).show();
                                } else if (SplashScreenActivity.settings.levelMethod1 == SplashScreenActivity.settings.maxLevelMethod1) {
                                    audioPlayer.play(soundApplause);
                                    starsImage.setVisibility(View.VISIBLE);
                                    // The unlock toast fills R.string.txtDesbloqueadoNivel with
                                    // the literal "4".
                                    Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtDesbloqueadoNivel), "4"), Toast.LENGTH_SHORT).show();
                                } else {
                                    audioPlayer.play(soundExcellent);
                                    correctImage.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionBien), Toast.LENGTH_SHORT).show();
                                }
                                break;

                            // Method "2" mirrors method "1", using levelMethod2, maxLevelMethod2
                            // and progressMethod2. An unknown method skips all feedback, but
                            // SuccessRunnable is still posted after the switch.
                            case "2":
                                if (SplashScreenActivity.settings.levelMethod2 == SplashScreenActivity.settings.maxLevelMethod2) {
                                    advance = SplashScreenActivity.progressMethod2.get(3).progress + 1;
                                    if (SplashScreenActivity.progressMethod2.get(3).progress < 10) {
                                        progressBar.setProgress(advance);
                                        SplashScreenActivity.progressMethod2.get(3).progress = advance;
                                        new SaveAdvanceTask(null).execute(new String[]{SplashScreenActivity.settings.method});
                                    }
                                } else {
                                    advance = 10;
                                }

                                if (advance != 10) {
                                    audioPlayer.play(soundExcellent);
                                    correctImage.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionBien), Toast.LENGTH_SHORT).show();
                                } else if (SplashScreenActivity.settings.levelMethod2 == SplashScreenActivity.settings.maxLevelMethod2) {
                                    audioPlayer.play(soundApplause);
                                    starsImage.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtDesbloqueadoNivel), "4"), Toast.LENGTH_SHORT).show();
                                } else {
                                    audioPlayer.play(soundExcellent);
                                    correctImage.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtSolucionBien), Toast.LENGTH_SHORT).show();
                                }
                        }

                        (new Handler()).postDelayed(new SuccessRunnable(MemorizaPosicionActivity.this), 1500);
                    }
                } else {
                    // The timer is cancelled first, so it can no longer reach onFinish and call
                    // showWrongSolution. Then applyTileBackgrounds runs, HideStateRunnable is
                    // posted 1,500 ms later, and a toast with R.string.txtMsjIntentar appears
                    // right away.
                    countDownTimer.cancel();
                    applyTileBackgrounds();
                    (new Handler()).postDelayed(new HideStateRunnable(MemorizaPosicionActivity.this), 1500);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMsjIntentar), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Gives up the round through the same showWrongSolution call the timer makes on timeout.
        MaterialButton solutionButton = this.findViewById(R.id.btnSolucion);
        solutionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWrongSolution(MemorizaPosicionActivity.this);
            }
        });
        // These four calls come after every square and palette field is assigned above, so any of
        // those fields they use is already set. updateButtonBackgrounds and setPiecesEnabled both
        // receive false.
        this.applyTileBackgrounds();
        this.updateButtonBackgrounds(false);
        this.setPiecesEnabled(false);
        this.resetRound();
        // The info dialog opens automatically only when progressMethod1.get(3).progress is 0 and
        // neither maxLevelMethod1 nor maxLevelMethod2 equals 1. Progress for method 2 is not
        // checked here.
        if (SplashScreenActivity.progressMethod1.get(3).progress == 0 && SplashScreenActivity.settings.maxLevelMethod1 != 1 && SplashScreenActivity.settings.maxLevelMethod2 != 1) {
            this.infoDialog.show();
        }

    }

}
