/*
 * Shows the math practice screen: four level cards whose labels and wave views are filled from the
 * shared SplashScreenActivity.mates progress list, plus a navigation drawer, a toolbar menu, an
 * info dialog and a banner ad. Card taps and menu picks from both the drawer and the toolbar go
 * through selectMenuItem, which either calls launchScreen or changes settings. launchScreen maps a
 * screen number to an activity and starts it in a new, cleared task. Setting changes are made on
 * the static SplashScreenActivity.configuration object, then saved off the UI thread by
 * ConfigSaveTask, which then confirms the new value with a toast. State that lasts across screens
 * lives in static SplashScreenActivity fields: gameLoaded, the three submenu flags, mates and
 * configuration.
 */
package com.telderia.adivinacolor;

import a.b.k.c;
import a.b.k.j;
import a.b.k.k;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import b.d.b.a.a.e;

import app.data.db.GameDatabase;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.yangp.ypwaveview.YPWaveView;

public class MatesActivity extends k {

    /**
     * Wave views for levels 1 to 4; onCreate sets each one from that level's progress value.
     */
    public YPWaveView mates1Progress;
    public YPWaveView mates2Progress;
    public YPWaveView mates3Progress;
    public YPWaveView mates4Progress;
    /**
     * Labels for levels 1 to 4; onCreate fills each from the btnMatesPracticar format with the
     * level number, its progress and that level's fixed total.
     */
    public MaterialTextView matesLabel1;
    public MaterialTextView matesLabel2;
    public MaterialTextView matesLabel3;
    public MaterialTextView matesLabel4;
    /**
     * Holds "1" to "4"; every path that calls launchScreen(11) sets it first, because that case
     * copies it into the "nivelMates" extra.
     */
    public String selectedMate;
    /**
     * Built once in onCreate; the info button shows it, and onCreate also shows it when all four
     * levels have zero progress.
     */
    public j infoDialog;
    /**
     * Got in onCreate from the application context; ConfigSaveTask uses it to save the
     * configuration.
     */
    public GameDatabase dbHelper;
    /**
     * Kept as a field because the static selectMenuItem needs it to show or hide submenus, so it
     * must be set before any menu event arrives.
     */
    public NavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups find nothing.
        setContentView(R.layout.activity_mates);

//        ¿Estoy en pausa? Consigo el estado del juego
        if (!SplashScreenActivity.gameLoaded) {
            // If the shared game state is not loaded, go back to the splash screen. launchScreen
            // only starts that activity, so the rest of onCreate still runs.
            this.launchScreen(1);
        }

        //Inicializo la BD del juego
        this.dbHelper = GameDatabase.getInstance(this.getApplicationContext());

//        Preparo la barra superior
        MaterialToolbar toolbar = findViewById(R.id.topAppBar);

//        Preparo el Drawer (menu lateral de navegación)
        DrawerLayout drawerLayout = findViewById(R.id.drWable);
        // The anonymous subclass overrides c and d only to call super, so it adds no behaviour of
        // its own.
        c toggle = new c(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void c(View drawerView) {
                super.c(drawerView);
            }

            @Override
            public void d(View drawerView) {
                super.d(drawerView);
            }
        };
        drawerLayout.setDrawerListener(toggle);
        toggle.f();

        this.navigationView = findViewById(R.id.navigation_view);

        // Restores each drawer submenu to the open or closed state stored in the static
        // SplashScreenActivity flags, so sections opened on another screen stay open here.
        boolean estudiarSelected = SplashScreenActivity.estudiarExpanded;
        MenuItem nav_estudiar_submenu = this.navigationView.getMenu().findItem(R.id.nav_estudiar_submenu);
        if (estudiarSelected) {
            nav_estudiar_submenu.setVisible(true);
        } else {
            nav_estudiar_submenu.setVisible(false);
        }

        if (SplashScreenActivity.matesExpanded) {
            this.navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(true);
        } else {
            this.navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(false);
        }
        if (SplashScreenActivity.practicarExpanded) {
            this.navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(true);
        } else {
            this.navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(false);
        }


        // The drawer and the toolbar use the same dispatcher, so an item id does the same thing
        // from either place; returning true marks the pick as handled.
        this.navigationView.setNavigationItemSelectedListener(new NavigationView.a_2() {
            @Override
            public boolean a(MenuItem item) {
                selectMenuItem(MatesActivity.this, item);
                return true;
            }
        });

//        Obtengo la cabecera del menú lateral y la preparo
        View headerView = this.navigationView.c(0);

        // The header picture and the header text both lead to screen 2, the dashboard in
        // launchScreen's table.
        ImageView headerImage = headerView.findViewById(R.id.imgHeaderNav);
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(MatesActivity.this, 2);
            }
        });

        MaterialTextView txtHeaderNav = headerView.findViewById(R.id.txtHeaderNav);
        txtHeaderNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(MatesActivity.this, 2);
            }
        });

//        Preparo el menu de la barra superior
        toolbar.setOnMenuItemClickListener(new Toolbar.f() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                selectMenuItem(MatesActivity.this, item);
                return true;
            }
        });


//        Preparo el anuncio
        Bundle extras = new Bundle();
        // This "G" content rating is placed only in the extras bundle given to AdMobAdapter, and
        // that bundle becomes part of the request passed to the ad view.
        extras.putString("max_ad_content_rating", "G");

        AdView mAdView = findViewById(R.id.adView);
        e.a_2 adRequest = new e.a_2();
        adRequest.a(AdMobAdapter.class, extras);
        e adExtras = adRequest.b();
        mAdView.a(adExtras);

        // One loaded animation object is started on all four cards.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.swing_up_left);

//        Cargo el diálogo informativo
        b.d.b.b.w.b_2 builder = new b.d.b.b.w.b_2(this);
        String infoPrincipal = this.getResources().getString(R.string.txtInfoMP);
        // The builder's field h gets the message string from txtInfoMP, and field f gets the title
        // string from txtTituloInfoMP.
        builder.a_5.h = infoPrincipal;
        String titlePrincipal = this.getResources().getString(R.string.txtTituloInfoMP);
        builder.a_5.f = titlePrincipal;

        // The OK listener has an empty body, so pressing OK runs no code of its own.
        builder.c(this.getResources().getString(R.string.txtOK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        this.infoDialog = builder.a();

        FloatingActionButton fltInfo = findViewById(R.id.fltInfo);
        // Brought to the front so the info button draws above the cards and stays clickable.
        fltInfo.bringToFront();
        fltInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog.show();
            }
        });


//        Preparo los botones de los niveles para practicar
        this.matesLabel1 = findViewById(R.id.txtMates1);
        a.e.f.a_2 crdMates1 = findViewById(R.id.crdMates1);
        crdMates1.startAnimation(anim);
        crdMates1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each card sets selectedMate before launchScreen(11), which puts it into the
                // Intent extra; cards 2 to 4 below follow the same pattern.
                selectedMate = "1";
                launchScreen(11);
            }
        });

        this.matesLabel2 = findViewById(R.id.txtMates2);
        a.e.f.a_2 crdMates2 = findViewById(R.id.crdMates2);
        crdMates2.startAnimation(anim);
        crdMates2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMate = "2";
                launchScreen(11);
            }
        });

        this.matesLabel3 = findViewById(R.id.txtMates3);
        a.e.f.a_2 crdMates3 = findViewById(R.id.crdMates3);
        crdMates3.startAnimation(anim);
        crdMates3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMate = "3";
                launchScreen(11);
            }
        });

        this.matesLabel4 = findViewById(R.id.txtMates4);
        a.e.f.a_2 crdMates4 = findViewById(R.id.crdMates4);
        crdMates4.startAnimation(anim);
        crdMates4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMate = "4";
                launchScreen(11);
            }
        });

        // Each level has a fixed total, used both here and in the wave formula below: 25, 20, 15
        // and 10 for levels 1 to 4. mates must hold at least four entries, or get(3) throws.
        matesLabel1.setText(String.format(this.getResources().getString(R.string.btnMatesPracticar), "1", Integer.toString(SplashScreenActivity.mates.get(0).progress), Integer.toString(25)));
        matesLabel2.setText(String.format(this.getResources().getString(R.string.btnMatesPracticar), "2", Integer.toString(SplashScreenActivity.mates.get(1).progress), Integer.toString(20)));
        matesLabel3.setText(String.format(this.getResources().getString(R.string.btnMatesPracticar), "3", Integer.toString(SplashScreenActivity.mates.get(2).progress), Integer.toString(15)));
        matesLabel4.setText(String.format(this.getResources().getString(R.string.btnMatesPracticar), "4", Integer.toString(SplashScreenActivity.mates.get(3).progress), Integer.toString(10)));


        mates1Progress = findViewById(R.id.pgbMates1);
        // Integer arithmetic: progress × 1000 ÷ total. For example, progress 5 on level 1 gives
        // 5000 / 25 = 200, and progress 1 on level 3 gives 1000 / 15 = 66 after truncation.
        mates1Progress.setProgress((SplashScreenActivity.mates.get(0).progress * 10 * 100) / 25);
        mates2Progress = findViewById(R.id.pgbMates2);
        mates2Progress.setProgress((SplashScreenActivity.mates.get(1).progress * 10 * 100) / 20);
        mates3Progress = findViewById(R.id.pgbMates3);
        mates3Progress.setProgress((SplashScreenActivity.mates.get(2).progress * 10 * 100) / 15);
        mates4Progress = findViewById(R.id.pgbMates4);
        mates4Progress.setProgress((SplashScreenActivity.mates.get(3).progress * 10 * 100) / 10);

        // The dialog opens by itself only when all four levels are at zero, which acts as a
        // first-visit hint.
        if ((SplashScreenActivity.mates.get(0).progress == 0) && (SplashScreenActivity.mates.get(1).progress == 0) && (SplashScreenActivity.mates.get(2).progress == 0) && (SplashScreenActivity.mates.get(3).progress == 0))
            infoDialog.show();

    }

    /**
     * Static, with the activity passed in, so both anonymous listeners can share it. Item ids that
     * match no case do nothing.
     */
    public static void selectMenuItem(MatesActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_conoce: {
                activity.launchScreen(12);
                break;
            }
            case R.id.nav_salir: {
                // Closes this activity and its task affinity, then System.exit(0) ends the whole
                // process, so no code after it runs.
                activity.finish();
                activity.finishAffinity();
                System.exit(0);
                break;
            }
            case R.id.nav_tablero: {
                activity.launchScreen(14);
                break;
            }
            case R.id.nav_logros: {
                activity.launchScreen(15);
                break;
            }
            case R.id.nav_opina: {
                activity.launchScreen(16);
                break;
            }
            case R.id.nav_alarma: {
                activity.launchScreen(13);
                break;
            }
            case R.id.nav_estudiar: {
                activity.launchScreen(3);
                break;
            }
            case R.id.nav_practicar: {
                activity.launchScreen(9);
                break;
            }
            case R.id.nav_mates: {
                activity.launchScreen(10);
                break;
            }
            case R.id.cronometro: {
                // The flag is flipped before the task runs, so the saved row and the toast both
                // show the new value. Code 2 picks the stopwatch toast.
                SplashScreenActivity.configuration.cronometro = !SplashScreenActivity.configuration.cronometro;
                activity.new ConfigSaveTask().execute(2);
                break;
            }
            case R.id.nav_estudiar_toggle: {
                // Flips both the submenu's visibility and the shared flag, so onCreate on later
                // screens restores the same state. The practicar and mates toggles below work the
                // same way.
                boolean estudiarSelected = SplashScreenActivity.estudiarExpanded;
                MenuItem nav_estudiar_submenu = activity.navigationView.getMenu().findItem(R.id.nav_estudiar_submenu);
                if (estudiarSelected) {
                    nav_estudiar_submenu.setVisible(false);
                    SplashScreenActivity.estudiarExpanded = false;
                } else {
                    nav_estudiar_submenu.setVisible(true);
                    SplashScreenActivity.estudiarExpanded = true;
                }
                break;
            }
            case R.id.nav_practicar_toggle: {
                boolean practicarSelected = SplashScreenActivity.practicarExpanded;
                MenuItem nav_practicar_submenu = activity.navigationView.getMenu().findItem(R.id.nav_practicar_submenu);
                if (practicarSelected) {
                    nav_practicar_submenu.setVisible(false);
                    SplashScreenActivity.practicarExpanded = false;
                } else {
                    nav_practicar_submenu.setVisible(true);
                    SplashScreenActivity.practicarExpanded = true;
                }
                break;
            }
            case R.id.nav_mates_toggle: {
                boolean matesSelected = SplashScreenActivity.matesExpanded;
                MenuItem nav_matestudiar_submenu = activity.navigationView.getMenu().findItem(R.id.nav_mates_submenu);
                if (matesSelected) {
                    nav_matestudiar_submenu.setVisible(false);
                    SplashScreenActivity.matesExpanded = false;
                } else {
                    nav_matestudiar_submenu.setVisible(true);
                    SplashScreenActivity.matesExpanded = true;
                }
                break;
            }
            // Drawer items nivel1 to nivel5 map to screens 4 to 8 in launchScreen.
            case R.id.nivel1: {
                activity.launchScreen(4);
                break;
            }
            case R.id.nivel2: {
                activity.launchScreen(5);
                break;
            }
            case R.id.nivel3: {
                activity.launchScreen(6);
                break;
            }
            case R.id.nivel4: {
                activity.launchScreen(7);
                break;
            }
            case R.id.nivel5: {
                activity.launchScreen(8);
                break;
            }
            case R.id.mate1: {
                // Same as tapping a level card: set selectedMate first, then open the practice
                // screen.
                activity.selectedMate = "1";
                activity.launchScreen(11);
                break;
            }
            case R.id.mate2: {
                activity.selectedMate = "2";
                activity.launchScreen(11);
                break;
            }
            case R.id.mate3: {
                activity.selectedMate = "3";
                activity.launchScreen(11);
                break;
            }
            case R.id.mate4: {
                activity.selectedMate = "4";
                activity.launchScreen(11);
                break;
            }
            case R.id.ocultar: {
                // Code 5 tells onPostExecute to report the hide setting.
                SplashScreenActivity.configuration.ocultar = !SplashScreenActivity.configuration.ocultar;
                activity.new ConfigSaveTask().execute(5);
                break;
            }
            case R.id.metodo: {
                // Switches between "1" and "2". Any other value is left as it is but is still
                // saved, and the code 7 toast then matches no case, so none appears.
                switch (SplashScreenActivity.configuration.metodo) {
                    case ("1"): {
                        SplashScreenActivity.configuration.metodo = "2";
                        break;
                    }
                    case ("2"): {
                        SplashScreenActivity.configuration.metodo = "1";
                        break;
                    }
                }
                activity.new ConfigSaveTask().execute(7);
                break;
            }
            case R.id.metodocasilla: {
                // Same two-way switch for metodoCasilla, reported with code 1.
                switch (SplashScreenActivity.configuration.metodoCasilla) {
                    case ("1"): {
                        SplashScreenActivity.configuration.metodoCasilla = "2";
                        break;
                    }
                    case ("2"): {
                        SplashScreenActivity.configuration.metodoCasilla = "1";
                        break;
                    }
                }
                activity.new ConfigSaveTask().execute(1);
                break;
            }
        }
    }

    /**
     * Thin static wrapper over launchScreen, used by the header click listeners.
     */
    public static void navigateTo(MatesActivity activity, int screen) {
        activity.launchScreen(screen);
    }

    @Override
    public void onBackPressed() {
        // Back always opens the dashboard. Because launchScreen clears the task, there is no
        // earlier activity on the stack to return to anyway.
        this.launchScreen(2);
    }

    @Override
    public void onRestart() {
//        ¿Estoy en pausa? Consigo el estado del juego
        if (!SplashScreenActivity.gameLoaded) {
            this.launchScreen(1);
        }

        super.onRestart();
    }

    @Override
    public void onStart() {
//        ¿Estoy en pausa? Consigo el estado del juego
        if (!SplashScreenActivity.gameLoaded) {
            this.launchScreen(1);
        }

        super.onStart();
    }

    /**
     * Maps screen numbers 1 to 16 to activities. A number that matches no case keeps the empty
     * Intent made first, which names no target.
     */
    public final void launchScreen(int screen) {

        Intent nextScreenIntent = new Intent();

        switch (screen) {
            case 1: {
                nextScreenIntent = new Intent(this.getApplicationContext(), SplashScreenActivity.class);
                break;
            }
            case 2: {
                nextScreenIntent = new Intent(this.getApplicationContext(), DashboardActivity.class);
                break;
            }
            case 3: {
                nextScreenIntent = new Intent(this.getApplicationContext(), EstudiarActivity.class);
                break;
            }
            case 4: {
                nextScreenIntent = new Intent(this.getApplicationContext(), DimeColorActivity.class);
                break;
            }
            case 5: {
                nextScreenIntent = new Intent(this.getApplicationContext(), DimePosicionActivity.class);
                break;
            }
            case 6: {
                nextScreenIntent = new Intent(this.getApplicationContext(), DimeMovimientoActivity.class);
                break;
            }
            case 7: {
                nextScreenIntent = new Intent(this.getApplicationContext(), MemorizaPosicionActivity.class);
                break;
            }
            case 8: {
                nextScreenIntent = new Intent(this.getApplicationContext(), MateActivity.class);
                break;
            }
            case 9: {
                nextScreenIntent = new Intent(this.getApplicationContext(), PracticarActivity.class);
                break;
            }
            case 10: {
                nextScreenIntent = new Intent(this.getApplicationContext(), MatesActivity.class);
                break;
            }
            case 11: {
                nextScreenIntent = new Intent(this.getApplicationContext(), PracticarMatesActivity.class);
                // Only screen 11 carries data: the level string read by PracticarMatesActivity
                // under "nivelMates".
                nextScreenIntent.putExtra("nivelMates", this.selectedMate);
                break;
            }
            case 12: {
                nextScreenIntent = new Intent(this.getApplicationContext(), ConoceActivity.class);
                break;
            }
            case 13: {
                nextScreenIntent = new Intent(this.getApplicationContext(), AlarmaActivity.class);
                break;
            }
            case 14: {
                nextScreenIntent = new Intent(this.getApplicationContext(), TableroActivity.class);
                break;
            }
            case 15: {
                nextScreenIntent = new Intent(this.getApplicationContext(), LogrosActivity.class);
                break;
            }
            case 16: {
                nextScreenIntent = new Intent(this.getApplicationContext(), OpinaActivity.class);
                break;
            }
        }
        // NEW_TASK is required because the Intent is started from the application context rather
        // than an activity. With CLEAR_TASK, the target becomes the only activity in its task,
        // which is why back navigation is handled by hand.
        nextScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        nextScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.getApplicationContext().startActivity(nextScreenIntent);

        // Sets the slide animation for this switch; it is called after startActivity, on this
        // activity.
        this.overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    // Guarda la configuración en la BD y avisa del cambio con un Toast
    public class ConfigSaveTask extends AsyncTask<Integer, Boolean, Integer> {

        /**
         * Runs off the UI thread. It saves the whole shared configuration, not just the setting
         * that changed, and returns the code it was given.
         */
        @Override
        public Integer doInBackground(Integer... integers) {
            try {
                // If saveConfiguration throws, setTransactionSuccessful is skipped and the error
                // is logged. endTransaction still runs in finally, so a transaction begun here is
                // always ended.
                dbHelper.getDatabase().beginTransaction();
                dbHelper.saveConfiguration(SplashScreenActivity.configuration);
                dbHelper.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("MatesactConfiguracion", e.getMessage());
            } finally {
                dbHelper.getDatabase().endTransaction();
            }
            // Passes the caller's code through unchanged, so onPostExecute knows which setting to
            // report, even when the save failed.
            return integers[0];
        }

        @Override
        public void onPostExecute(Integer result) {

            // Runs on the UI thread. It reads the current shared configuration, which the menu
            // handler already changed, and shows the toast for codes 1, 2, 5 or 7; any other code
            // shows nothing.
            switch (result) {
                case (1): {
                    switch (SplashScreenActivity.configuration.metodoCasilla) {
                        case ("1"): {
                            // metodoCasilla "1" and "2" each have their own string; any other
                            // value shows no toast.
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMetodoCasilla1), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case ("2"): {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMetodoCasilla2), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    break;
                }
                case (2): {
                    if (SplashScreenActivity.configuration.cronometro) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtsiCronometro), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtnoCronometro), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case (5): {
                    if (SplashScreenActivity.configuration.ocultar) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtsiOcultar), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtnoOcultar), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case (7): {
                    switch (SplashScreenActivity.configuration.metodo) {
                        case ("1"): {
                            // Both metodo values use the txtMetodo0 format, filled with the name
                            // string for method 1 or method 2.
                            Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtMetodo0), getResources().getString(R.string.txtMetodo1)), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case ("2"): {
                            Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtMetodo0), getResources().getString(R.string.txtMetodo2)), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

}
