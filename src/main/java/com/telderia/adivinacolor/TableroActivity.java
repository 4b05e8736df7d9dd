/*
 * Builds a screen with a navigation drawer, a banner ad and two radio buttons for choosing between
 * two piece-and-square designs. Drawer items either switch to another activity through openScreen,
 * which maps integer codes to activity classes, or flip a value on the static
 * SplashScreenActivity.settings object. The static submenu flags on SplashScreenActivity are
 * shared state: onCreate reads them to restore visibility, and the toggle items flip them. Each
 * settings change is written on the main thread first, then saved by a SettingsTask whose integer
 * argument is handed back to onPostExecute. That code picks which confirmation toast to show, or
 * which drawable set to install.
 */
package com.telderia.adivinacolor;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import app.data.database.GameDatabase;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Keeps no game state of its own beyond mateLevel and view references; everything it changes lives
 * in static fields of SplashScreenActivity, so other screens see the changes without any data
 * being passed.
 */
public class TableroActivity extends AppCompatActivity {
    /**
     * Holds the chosen level as text ("1" to "4"); it is written by the mate1 to mate4 drawer
     * items and read only by openScreen(11), which sends it as the "nivelMates" extra, so it stays
     * null until one of those items has been picked.
     */
    public String mateLevel;

    public NavigationView navigationView;

    /**
     * Preselected in onCreate from settings.metodo and read only when the validate button is
     * pressed, which copies the checked one into settings.metodoSeleccionado.
     */
    public RadioButton radioButton1, radioButton2;

    /**
     * Assigned in onCreate before any listener can fire, so every SettingsTask started from a
     * click finds it set.
     */
    public GameDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablero);

        // openScreen(1) only starts the splash activity and returns, so the rest of onCreate still
        // runs after this redirect.
        if (!SplashScreenActivity.dataLoaded) {
            openScreen(1);
        }

        // Uses the application context, so the shared instance is not tied to this activity's
        // lifetime.
        database = GameDatabase.getInstance(getApplicationContext());

        MaterialToolbar topAppBar = findViewById(R.id.topAppBar);

        DrawerLayout drawer = findViewById(R.id.drWable);
        // Passing topAppBar lets the toggle put the drawer indicator in the toolbar and open or
        // close the drawer from it; both overridden callbacks only call super, so they behave like
        // the stock toggle.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, topAppBar, R.string.app_name, R.string.app_name) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar indicator match whether the drawer is currently open, which
        // the toggle cannot know until it is attached.
        toggle.syncState();

        navigationView = findViewById(R.id.navigation_view);
        // Submenu visibility is restored from static flags rather than saved instance state, so it
        // survives this activity being recreated for as long as the process lives.
        boolean estudiar = SplashScreenActivity.estudiarSubmenuVisible;
        MenuItem itemMenuPrincipal = navigationView.getMenu().findItem(R.id.nav_estudiar_submenu);
        if (estudiar) {
            itemMenuPrincipal.setVisible(true);
        } else {
            itemMenuPrincipal.setVisible(false);
        }
        // Same restore step for the second submenu; both branches look up the item again and
        // differ only in the visibility they set.
        if (SplashScreenActivity.matesSubmenuVisible) {
            Menu menu = navigationView.getMenu();
            itemMenuPrincipal = menu.findItem(R.id.nav_mates_submenu);
            itemMenuPrincipal.setVisible(true);
        } else {
            Menu menu = navigationView.getMenu();
            itemMenuPrincipal = menu.findItem(R.id.nav_mates_submenu);
            itemMenuPrincipal.setVisible(false);
        }

        // Same restore step for the third submenu, driven by practicarSubmenuVisible.
        if (SplashScreenActivity.practicarSubmenuVisible) {
            Menu menu = navigationView.getMenu();
            itemMenuPrincipal = menu.findItem(R.id.nav_practicar_submenu);
            itemMenuPrincipal.setVisible(true);
        } else {
            Menu menu = navigationView.getMenu();
            itemMenuPrincipal = menu.findItem(R.id.nav_practicar_submenu);
            itemMenuPrincipal.setVisible(false);
        }

        // Navegación Principal
        NavigationView.OnNavigationItemSelectedListener noTouchINavigationListener = new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Toggle items change visibility in place and keep the drawer open, while every
                // other item either opens a screen or saves a setting; returning true for every id
                // marks the tapped item as handled.
                switch (menuItem.getItemId()) {

                    // Estudiar
                    case R.id.nav_estudiar_toggle: {
                        // Flips both the item and the static flag together so that the next
                        // onCreate restores the same state; for example, a visible submenu (flag
                        // true) is hidden and the flag becomes false.
                        boolean estudiar = SplashScreenActivity.estudiarSubmenuVisible;
                        MenuItem itemMenuPrincipal = navigationView.getMenu().findItem(R.id.nav_estudiar_submenu);
                        if (estudiar) {
                            itemMenuPrincipal.setVisible(false);
                            SplashScreenActivity.estudiarSubmenuVisible = false;
                        } else {
                            itemMenuPrincipal.setVisible(true);
                            SplashScreenActivity.estudiarSubmenuVisible = true;
                        }
                        break;
                    }
                    case R.id.nav_estudiar:
                        openScreen(3);
                        break;

                    // Nivel 1
                    case R.id.nivel1:
                        openScreen(4);
                        break;

                    // Nivel 2
                    case R.id.nivel2:
                        openScreen(5);
                        break;

                    // Nivel 3
                    case R.id.nivel3:
                        openScreen(6);
                        break;

                    // Nivel 4
                    case R.id.nivel4:
                        openScreen(7);
                        break;

                    // Nivel 5
                    case R.id.nivel5:
                        openScreen(8);
                        break;

                    // Mates
                    case R.id.nav_mates_toggle: {
                        // Same paired flip of the item and the static flag as the first toggle,
                        // applied to the second submenu.
                        boolean matel = SplashScreenActivity.matesSubmenuVisible;
                        MenuItem itemMenuPrincipal = navigationView.getMenu().findItem(R.id.nav_mates_submenu);
                        if (matel) {
                            itemMenuPrincipal.setVisible(false);
                            SplashScreenActivity.matesSubmenuVisible = false;
                        } else {
                            itemMenuPrincipal.setVisible(true);
                            SplashScreenActivity.matesSubmenuVisible = true;
                        }
                        break;
                    }

                    case R.id.nav_mates:
                        openScreen(10);
                        break;

                    // Mate 1
                    case R.id.mate1:
                        // mateLevel must be set before openScreen(11) runs, because that is where
                        // the value is copied into the intent extra; the four mate cases differ
                        // only in this string.
                        mateLevel = "1";
                        openScreen(11);
                        break;

                    // Mate 2
                    case R.id.mate2:
                        mateLevel = "2";
                        openScreen(11);
                        break;

                    // Mate 3
                    case R.id.mate3:
                        mateLevel = "3";
                        openScreen(11);
                        break;

                    // Mate 4
                    case R.id.mate4:
                        mateLevel = "4";
                        openScreen(11);
                        break;

                    // Practicar
                    case R.id.nav_practicar_toggle: {
                        // Same paired flip of the item and the static flag, applied to the third
                        // submenu.
                        boolean practicar = SplashScreenActivity.practicarSubmenuVisible;
                        MenuItem itemMenuPrincipal = navigationView.getMenu().findItem(R.id.nav_practicar_submenu);
                        if (practicar) {
                            itemMenuPrincipal.setVisible(false);
                            SplashScreenActivity.practicarSubmenuVisible = false;
                        } else {
                            itemMenuPrincipal.setVisible(true);
                            SplashScreenActivity.practicarSubmenuVisible = true;
                        }
                        break;
                    }

                    case R.id.nav_practicar:
                        openScreen(9);
                        break;

                    // Configuración

                    // Métodos
                    case R.id.metodo:
                        // Swaps "1" and "2"; any other stored value is left as it is but is still
                        // saved, and the code-7 toast then shows nothing.
                        String metodol = SplashScreenActivity.settings.metodo;
                        switch (metodol) {
                            case "1":
                                SplashScreenActivity.settings.metodo = "2";
                                break;
                            case "2":
                                SplashScreenActivity.settings.metodo = "1";
                                break;
                        }
                        // The number passed to execute is only an option code: doInBackground
                        // returns it unchanged so that onPostExecute knows which message to show,
                        // here 7 for the method setting.
                        new SettingsTask().execute(7);
                        break;

                    // Golpes
                    case R.id.metodocasilla:
                        // Same "1"/"2" swap for metodoCasilla, followed by option code 1 so that
                        // the matching toast is shown.
                        String metodoc = SplashScreenActivity.settings.metodoCasilla;
                        switch (metodoc) {
                            case "1":
                                SplashScreenActivity.settings.metodoCasilla = "2";
                                break;
                            case "2":
                                SplashScreenActivity.settings.metodoCasilla = "1";
                                break;
                        }
                        new SettingsTask().execute(1);
                        break;

                    //Cronómetro
                    case R.id.cronometro:
                        // Boolean settings are simply inverted; the task saves the whole settings
                        // object, not just this field.
                        SplashScreenActivity.settings.cronometro = !SplashScreenActivity.settings.cronometro;
                        new SettingsTask().execute(2);
                        break;

                    // Ocultar fichas
                    case R.id.ocultar:
                        // Inverts ocultar and uses option code 5, whose toast reports the new
                        // value.
                        SplashScreenActivity.settings.ocultar = !SplashScreenActivity.settings.ocultar;
                        new SettingsTask().execute(5);
                        break;

                    // Tablero
                    case R.id.nav_tablero:
                        // Code 14 targets this same activity class; with the clear-task flags it
                        // is started again as a fresh instance.
                        openScreen(14);
                        break;

                    // Alarma
                    case R.id.nav_alarma:
                        openScreen(13);
                        break;

                    // Conoce
                    case R.id.nav_conoce:
                        openScreen(12);
                        break;

                    // Logros
                    case R.id.nav_logros:
                        openScreen(15);
                        break;

                    // Opina
                    case R.id.nav_opina:
                        openScreen(16);
                        break;

                    // Salir
                    case R.id.nav_salir:
                        // finish ends this activity, finishAffinity ends the others in its task,
                        // and System.exit(0) then stops the whole process, so the static flags and
                        // settings held in memory are discarded.
                        finish();
                        finishAffinity();
                        System.exit(0);
                        break;

                }
                return true;
            }
        };

        navigationView.setNavigationItemSelectedListener(noTouchINavigationListener);

        // Index 0 is the first header view inflated into the drawer; its logo and title both lead
        // to the same screen.
        View header = navigationView.getHeaderView(0);

        ImageView imgLogoOpciones = header.findViewById(R.id.imgHeaderNav);
        imgLogoOpciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header logo opens code 2, the dashboard screen.
                openScreen(2);
            }
        });

        MaterialTextView headerBoardTitleTextView =  header.findViewById(R.id.txtHeaderNav);
        headerBoardTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header title uses the same destination as the logo.
                openScreen(2);
            }
        });

        // Mostrar publicidad de AdMob
        Bundle extras = new Bundle();
        // The "max_ad_content_rating" extra with the value "G" is sent as an AdMob network extra,
        // asking for ads rated for general audiences only.
        extras.putString("max_ad_content_rating", "G");

        AdView adView = findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        // Attaches the extras bundle to the AdMobAdapter network so the rating limit travels with
        // this request.
        adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        adView.loadAd(adRequest.build());

        radioButton1 = findViewById(R.id.radio_button_1);
        radioButton2 = findViewById(R.id.radio_button_2);

        // The initial selection follows settings.metodo, not metodoSeleccionado; if metodo holds
        // neither "1" nor "2", both buttons keep whatever checked state the layout gives them.
        if (SplashScreenActivity.settings.metodo.equals("1")) {
            radioButton1.setChecked(true);
            radioButton2.setChecked(false);
        } else if (SplashScreenActivity.settings.metodo.equals("2")) {
            radioButton1.setChecked(false);
            radioButton2.setChecked(true);
        }

        MaterialButton imgbtnValidar = findViewById(R.id.btnValidar);
        imgbtnValidar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If neither button is checked, metodoSeleccionado keeps its previous value, and
                // the task below still saves it and reapplies that design.
                if (radioButton1.isChecked()) {
                    SplashScreenActivity.settings.metodoSeleccionado= "1";
                } else if (radioButton2.isChecked()) {
                    SplashScreenActivity.settings.metodoSeleccionado = "2";
                }

                // Option code 6 makes onPostExecute install the drawables and square colors for
                // the selected design after the save.
                new SettingsTask().execute(6);
            }
        });

    }

    /**
     * Back always leads to the dashboard, because openScreen clears the task and leaves no earlier
     * activity to return to.
     */
    @Override
    public void onBackPressed() {
        openScreen(2);
    }

    /**
     * Maps codes 1 to 16 to activity classes, and only code 11 adds an extra; a code outside that
     * range leaves the blank Intent created first, with no target class set.
     */
    public final void openScreen(int screen) {
        Intent intent = new Intent();
        switch (screen) {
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
                intent.putExtra("nivelMates", mateLevel);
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
        // CLEAR_TOP and SINGLE_TOP would reuse an instance that is already on the stack, but the
        // CLEAR_TASK flag added next empties the task first, so the target always starts as the
        // only activity in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NEW_TASK is needed because startActivity is called on the application context, which is
        // not an activity; CLEAR_TASK only takes effect together with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);
        // Called on this activity right after the start so the slide-left animation replaces the
        // default transition.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    // Ejecuta el guardado de los ajustes en la base de datos y, según la opción, cambia el diseño de las piezas y muestra un aviso
    public class SettingsTask extends AsyncTask<Integer, Void, Integer> {

        @Override
        public Integer doInBackground(Integer... params) {

            try {
                // The save runs off the main thread inside one transaction;
                // setTransactionSuccessful is reached only if saveSettings does not throw.
                database.getDatabase().beginTransaction();

                database.saveSettings(SplashScreenActivity.settings);

                database.getDatabase().setTransactionSuccessful();
            } catch (Exception exception) {
                // A failure is only logged, and onPostExecute still runs with the same option
                // code, so the confirmation toast appears even when nothing was saved.
                Log.e("TablactConfiguracion", exception.getMessage());
            } finally {
                // endTransaction sits in finally so the transaction is closed whether or not the
                // save succeeded; in the failing case it closes without having been marked
                // successful.
                database.getDatabase().endTransaction();
            }

            // Returns the option code untouched; it carries no result of the save.
            return params[0];
        }

        @Override
        public void onPostExecute(Integer parcharLaNavegacion) {

            // Runs on the main thread, which is why toasts and the static design fields are
            // handled here; only codes 1, 2, 5, 6 and 7 are ever sent, and any other value does
            // nothing.
            switch (parcharLaNavegacion) {

                // Golpes
                case 1:
                    // Reads the value already flipped by the drawer handler, so the toast
                    // describes the new setting; a value other than "1" or "2" shows no toast.
                    String metodo = SplashScreenActivity.settings.metodoCasilla;
                    switch (metodo) {
                        case "1":
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMetodoCasilla1), Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMetodoCasilla2), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;

                // Cronómetro
                case 2:
                    // Reports the already inverted flag; for example, turning the timer on shows
                    // the "txtsiCronometro" message.
                    if (SplashScreenActivity.settings.cronometro) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtsiCronometro), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtnoCronometro), Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Fichas visibles
                case 5:
                    // Same pattern as the timer: the toast reflects the state of ocultar after the
                    // toggle.
                    if (SplashScreenActivity.settings.ocultar) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtsiOcultar), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtnoOcultar), Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Diseño de las piezas
                case 6:
                    // Chooses the piece set by settings.metodoSeleccionado. Each branch rewrites all 36 piece
                    // drawables (letters A, C, D, P, R and T, each in six variants) plus the two
                    // square colors, and set "2" uses the resources ending in 2. A value other
                    // than "1" or "2" leaves the current set and shows nothing.
                    String metodol = SplashScreenActivity.settings.metodoSeleccionado;
                    switch (metodol) {
                        case "1":
                            SplashScreenActivity.icAbb = R.drawable.ic_abb;
                            SplashScreenActivity.icAbg = R.drawable.ic_abg;
                            SplashScreenActivity.icAbn = R.drawable.ic_abn;
                            SplashScreenActivity.icAnb = R.drawable.ic_anb;
                            SplashScreenActivity.icAng = R.drawable.ic_ang;
                            SplashScreenActivity.icAnn = R.drawable.ic_ann;
                            SplashScreenActivity.icCbb = R.drawable.ic_cbb;
                            SplashScreenActivity.icCbg = R.drawable.ic_cbg;
                            SplashScreenActivity.icCbn = R.drawable.ic_cbn;
                            SplashScreenActivity.icCnb = R.drawable.ic_cnb;
                            SplashScreenActivity.icCng = R.drawable.ic_cng;
                            SplashScreenActivity.icCnn = R.drawable.ic_cnn;
                            SplashScreenActivity.icDbb = R.drawable.ic_dbb;
                            SplashScreenActivity.icDbg = R.drawable.ic_dbg;
                            SplashScreenActivity.icDbn = R.drawable.ic_dbn;
                            SplashScreenActivity.icDnb = R.drawable.ic_dnb;
                            SplashScreenActivity.icDng = R.drawable.ic_dng;
                            SplashScreenActivity.icDnn = R.drawable.ic_dnn;
                            SplashScreenActivity.icPbb = R.drawable.ic_pbb;
                            SplashScreenActivity.icPbg = R.drawable.ic_pbg;
                            SplashScreenActivity.icPbn = R.drawable.ic_pbn;
                            SplashScreenActivity.icPnb = R.drawable.ic_pnb;
                            SplashScreenActivity.icPng = R.drawable.ic_png;
                            SplashScreenActivity.icPnn = R.drawable.ic_pnn;
                            SplashScreenActivity.icRbb = R.drawable.ic_rbb;
                            SplashScreenActivity.icRbg = R.drawable.ic_rbg;
                            SplashScreenActivity.icRbn = R.drawable.ic_rbn;
                            SplashScreenActivity.icRnb = R.drawable.ic_rnb;
                            SplashScreenActivity.icRng = R.drawable.ic_rng;
                            SplashScreenActivity.icRnn = R.drawable.ic_rnn;
                            SplashScreenActivity.icTbb = R.drawable.ic_tbb;
                            SplashScreenActivity.icTbg = R.drawable.ic_tbg;
                            SplashScreenActivity.icTbn = R.drawable.ic_tbn;
                            SplashScreenActivity.icTnb = R.drawable.ic_tnb;
                            SplashScreenActivity.icTng = R.drawable.ic_tng;
                            SplashScreenActivity.icTnn = R.drawable.ic_tnn;

                            // The square color fields hold R.color resource IDs, not resolved
                            // color values.
                            SplashScreenActivity.colorCasillasBlancas = R.color.colorCasillasBlancas;
                            SplashScreenActivity.colorCasillasNegras = R.color.colorCasillasNegras;
                            // The toast comes after every field has been reassigned, so it only
                            // appears once the design change is complete.
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt1Diseno), Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            SplashScreenActivity.icAbb = R.drawable.ic_abb2;
                            SplashScreenActivity.icAbg = R.drawable.ic_abg2;
                            SplashScreenActivity.icAbn = R.drawable.ic_abn2;
                            SplashScreenActivity.icAnb = R.drawable.ic_anb2;
                            SplashScreenActivity.icAng = R.drawable.ic_ang2;
                            SplashScreenActivity.icAnn = R.drawable.ic_ann2;
                            SplashScreenActivity.icCbb = R.drawable.ic_cbb2;
                            SplashScreenActivity.icCbg = R.drawable.ic_cbg2;
                            SplashScreenActivity.icCbn = R.drawable.ic_cbn2;
                            SplashScreenActivity.icCnb = R.drawable.ic_cnb2;
                            SplashScreenActivity.icCng = R.drawable.ic_cng2;
                            SplashScreenActivity.icCnn = R.drawable.ic_cnn2;
                            SplashScreenActivity.icDbb = R.drawable.ic_dbb2;
                            SplashScreenActivity.icDbg = R.drawable.ic_dbg2;
                            SplashScreenActivity.icDbn = R.drawable.ic_dbn2;
                            SplashScreenActivity.icDnb = R.drawable.ic_dnb2;
                            SplashScreenActivity.icDng = R.drawable.ic_dng2;
                            SplashScreenActivity.icDnn = R.drawable.ic_dnn2;
                            SplashScreenActivity.icPbb = R.drawable.ic_pbb2;
                            SplashScreenActivity.icPbg = R.drawable.ic_pbg2;
                            SplashScreenActivity.icPbn = R.drawable.ic_pbn2;
                            SplashScreenActivity.icPnb = R.drawable.ic_pnb2;
                            SplashScreenActivity.icPng = R.drawable.ic_png2;
                            SplashScreenActivity.icPnn = R.drawable.ic_pnn2;
                            SplashScreenActivity.icRbb = R.drawable.ic_rbb2;
                            SplashScreenActivity.icRbg = R.drawable.ic_rbg2;
                            SplashScreenActivity.icRbn = R.drawable.ic_rbn2;
                            SplashScreenActivity.icRnb = R.drawable.ic_rnb2;
                            SplashScreenActivity.icRng = R.drawable.ic_rng2;
                            SplashScreenActivity.icRnn = R.drawable.ic_rnn2;
                            SplashScreenActivity.icTbb = R.drawable.ic_tbb2;
                            SplashScreenActivity.icTbg = R.drawable.ic_tbg2;
                            SplashScreenActivity.icTbn = R.drawable.ic_tbn2;
                            SplashScreenActivity.icTnb = R.drawable.ic_tnb2;
                            SplashScreenActivity.icTng = R.drawable.ic_tng2;
                            SplashScreenActivity.icTnn = R.drawable.ic_tnn2;

                            // Set "2" switches to the square colors whose names end in 2, matching
                            // the suffixed drawables above.
                            SplashScreenActivity.colorCasillasBlancas = R.color.colorCasillasBlancas2;
                            SplashScreenActivity.colorCasillasNegras = R.color.colorCasillasNegras2;
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt2Diseno), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;

                // Método
                case 7:
                    // txtMetodo0 is used as a format template and the name string for the current
                    // method is inserted into it; a value other than "1" or "2" shows no toast.
                    String metodoL = SplashScreenActivity.settings.metodo;
                    switch (metodoL) {
                        case "1":
                            Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtMetodo0), getResources().getString(R.string.txtMetodo1)), Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtMetodo0), getResources().getString(R.string.txtMetodo2)), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    }

}
