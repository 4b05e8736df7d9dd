/*
 * Shows an informational screen with a navigation drawer, a banner ad and a scrolling text view,
 * and routes drawer choices either to other screens or to changes in shared settings. onCreate
 * sends the user back to the splash screen when SplashScreenActivity.allDataLoaded is false, then
 * shows or hides three submenus from the static flags musicEnabled, soundEnabled and hintsEnabled.
 * Menu taps go through handleMenuItem, which maps an item to a screen number for launchScreen,
 * flips one of those flags, or edits SplashScreenActivity.configuracion and hands a code to
 * SaveConfigTask. That task saves the configuration off the main thread and then uses the same
 * code to choose the confirmation toast.
 */
package com.telderia.adivinacolor;

import a.b.k.c;
import a.b.k.k;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;

import data.local.db.GameDatabase;

public class ConoceActivity extends k {

    /**
     * Set by handleMenuItem just before it opens screen 11 and read only by launchScreen, which
     * passes it as the "nivelMates" extra; it stays null until one of the mate items is chosen.
     */
    public String nivelMates;
    /**
     * Assigned in onCreate and used by SaveConfigTask, so a save task must not start before
     * onCreate has run.
     */
    public GameDatabase database;
    /**
     * Kept as a field so the static handleMenuItem can reach the menu through the activity it is
     * given and change submenu visibility.
     */
    public NavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conoce);
        // launchScreen(1) starts the splash screen but does not return from onCreate, so the rest
        // of the setup below still runs.
        if (SplashScreenActivity.allDataLoaded == false)
            launchScreen(1);
        database = GameDatabase.getInstance(this.getApplicationContext());
        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        DrawerLayout drawer = findViewById(R.id.drWable);
        c toggle = new c(this, drawer, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void c(View view) {
                super.c(view);
            }

            @Override
            public void d(View view) {
                super.d(view);
            }
        };
        drawer.setDrawerListener(toggle);
        toggle.f();
        navigationView = findViewById(R.id.navigation_view);
        // Submenu visibility is set from the static flags only here; afterwards the toggle cases
        // in handleMenuItem keep each flag and its submenu in step.
        if (SplashScreenActivity.musicEnabled) {
            navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(false);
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
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.a_2() {
                    @Override
                    public boolean a(MenuItem menuItem) {
                        handleMenuItem(ConoceActivity.this, menuItem);
                        // Returns true for every item, including ids that handleMenuItem has no
                        // case for and so ignores.
                        return true;
                    }
                });
        // The header is the view at index 0; both its image and its text open screen 2, the
        // dashboard.
        View headerView = navigationView.c(0);
        ImageView imgHeader = headerView.findViewById(R.id.imgHeaderNav);
        imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConoceActivity.openScreen(ConoceActivity.this, 2);
            }
        });
        MaterialTextView txtHeader = headerView.findViewById(R.id.txtHeaderNav);
        txtHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConoceActivity.openScreen(ConoceActivity.this, 2);
            }
        });
        // The max_ad_content_rating extra of "G" is attached through AdMobAdapter so the banner
        // request asks only for general-audience ads.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdView mAdView = findViewById(R.id.adView);
        b.d.b.a.a.e.a_2 adRequest = new b.d.b.a.a.e.a_2();
        adRequest.a(AdMobAdapter.class, extras);
        mAdView.a(adRequest.b());
        MaterialTextView txtNotacion = findViewById(R.id.txtNotacion);
        // ScrollingMovementMethod lets the text view scroll its own content when it is longer than
        // the view.
        txtNotacion.setMovementMethod(new ScrollingMovementMethod());
        b.d.b.a.b.l.d.k(txtNotacion);
    }

    /**
     * Static, so it takes the activity explicitly. Example: tapping mate3 sets nivelMates to "3"
     * and opens screen 11, so PracticarMatesActivity receives "nivelMates" = "3". An id with no
     * case falls through the switch with no effect.
     */
    public static void handleMenuItem(ConoceActivity conoce, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nivel1:
                openScreen(conoce, 4);
                break;
            case R.id.nivel2:
                openScreen(conoce, 5);
                break;
            case R.id.nivel3:
                openScreen(conoce, 6);
                break;
            case R.id.nivel4:
                openScreen(conoce, 7);
                break;
            case R.id.nivel5:
                openScreen(conoce, 8);
                break;
            case R.id.mate1:
                conoce.nivelMates = "1";
                openScreen(conoce, 11);
                break;
            case R.id.mate2:
                conoce.nivelMates = "2";
                openScreen(conoce, 11);
                break;
            case R.id.mate3:
                conoce.nivelMates = "3";
                openScreen(conoce, 11);
                break;
            case R.id.mate4:
                conoce.nivelMates = "4";
                openScreen(conoce, 11);
                break;
            case R.id.metodocasilla:
                // metodoCasilla alternates between "1" and "2"; any other value is left unchanged
                // but is still saved, and onPostExecute then shows no toast for it.
                switch (SplashScreenActivity.configuracion.metodoCasilla) {
                    case "1":
                        SplashScreenActivity.configuracion.metodoCasilla = "2";
                        break;
                    case "2":
                        SplashScreenActivity.configuracion.metodoCasilla = "1";
                        break;
                }
                // The integer given to execute comes back unchanged from doInBackground and picks
                // the toast: 1 for metodoCasilla, 2 for cronometro, 5 for ocultar, 7 for metodo.
                // The conoce.new form is needed because SaveConfigTask is an inner class bound to
                // an activity instance.
                conoce.new SaveConfigTask().execute(1);
                break;
            case R.id.cronometro:
                // The value is flipped in memory before the task starts, so both the save and the
                // toast see the new value.
                SplashScreenActivity.configuracion.cronometro = !SplashScreenActivity.configuracion.cronometro;
                conoce.new SaveConfigTask().execute(2);
                break;
            case R.id.ocultar:
                SplashScreenActivity.configuracion.ocultar = !SplashScreenActivity.configuracion.ocultar;
                conoce.new SaveConfigTask().execute(5);
                break;
            case R.id.metodo:
                // Same "1"/"2" alternation as metodoCasilla, saved with code 7.
                switch (SplashScreenActivity.configuracion.metodo) {
                    case "1":
                        SplashScreenActivity.configuracion.metodo = "2";
                        break;
                    case "2":
                        SplashScreenActivity.configuracion.metodo = "1";
                        break;
                }
                conoce.new SaveConfigTask().execute(7);
                break;
            case R.id.nav_alarma:
                openScreen(conoce, 13);
                break;
            case R.id.nav_tablero:
                openScreen(conoce, 14);
                break;
            case R.id.nav_logros:
                openScreen(conoce, 15);
                break;
            case R.id.nav_opina:
                openScreen(conoce, 16);
                break;
            case R.id.nav_conoce:
                openScreen(conoce, 12);
                break;
            case R.id.nav_estudiar_toggle:
                // The three toggle cases change only the static flag and the submenu visibility;
                // nothing is written to the database here.
                if (SplashScreenActivity.musicEnabled) {
                    conoce.navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(false);
                    SplashScreenActivity.musicEnabled = false;
                } else {
                    conoce.navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(true);
                    SplashScreenActivity.musicEnabled = true;
                }
                break;
            case R.id.nav_estudiar:
                openScreen(conoce, 3);
                break;
            case R.id.nav_practicar:
                openScreen(conoce, 9);
                break;
            case R.id.nav_mates:
                openScreen(conoce, 10);
                break;
            case R.id.nav_mates_toggle:
                if (SplashScreenActivity.soundEnabled) {
                    conoce.navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(false);
                    SplashScreenActivity.soundEnabled = false;
                } else {
                    conoce.navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(true);
                    SplashScreenActivity.soundEnabled = true;
                }
                break;
            case R.id.nav_practicar_toggle:
                if (SplashScreenActivity.hintsEnabled) {
                    conoce.navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(false);
                    SplashScreenActivity.hintsEnabled = false;
                } else {
                    conoce.navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(true);
                    SplashScreenActivity.hintsEnabled = true;
                }
                break;
            // finish closes this screen, finishAffinity closes the other activities of the task,
            // and System.exit(0) then ends the process; as the last case it needs no break.
            case R.id.nav_salir:
                conoce.finish();
                conoce.finishAffinity();
                System.exit(0);
        }
    }

    /**
     * A static entry point that delegates to the instance method, used by the static menu handler
     * and by the click listeners.
     */
    public static void openScreen(ConoceActivity conoce, int screenNumber) {
        conoce.launchScreen(screenNumber);
    }

    /**
     * Maps screen numbers 1 to 16 to activity classes; a number outside that range leaves the
     * empty Intent created on the first line.
     */
    public final void launchScreen(int screenNumber) {
        Intent intento = new Intent();
        switch (screenNumber) {
            case 1:
                intento = new Intent(getApplicationContext(), SplashScreenActivity.class);
                break;
            case 2:
                intento = new Intent(getApplicationContext(), DashboardActivity.class);
                break;
            case 3:
                intento = new Intent(getApplicationContext(), EstudiarActivity.class);
                break;
            case 4:
                intento = new Intent(getApplicationContext(), DimeColorActivity.class);
                break;
            case 5:
                intento = new Intent(getApplicationContext(), DimePosicionActivity.class);
                break;
            case 6:
                intento = new Intent(getApplicationContext(), DimeMovimientoActivity.class);
                break;
            case 7:
                intento = new Intent(getApplicationContext(), MemorizaPosicionActivity.class);
                break;
            case 8:
                intento = new Intent(getApplicationContext(), MateActivity.class);
                break;
            case 9:
                intento = new Intent(getApplicationContext(), PracticarActivity.class);
                break;
            case 10:
                intento = new Intent(getApplicationContext(), MatesActivity.class);
                break;
            case 11:
                intento = new Intent(getApplicationContext(), PracticarMatesActivity.class);
                // Only screen 11 carries an extra; the value is whatever handleMenuItem last
                // stored, or null.
                intento.putExtra("nivelMates", nivelMates);
                break;
            case 12:
                intento = new Intent(getApplicationContext(), ConoceActivity.class);
                break;
            case 13:
                intento = new Intent(getApplicationContext(), AlarmaActivity.class);
                break;
            case 14:
                intento = new Intent(getApplicationContext(), TableroActivity.class);
                break;
            case 15:
                intento = new Intent(getApplicationContext(), LogrosActivity.class);
                break;
            case 16:
                intento = new Intent(getApplicationContext(), OpinaActivity.class);
                break;
        }
        // CLEAR_TOP with SINGLE_TOP lets an existing instance of the target take the intent
        // instead of being stacked again.
        intento.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an Activity; CLEAR_TASK empties the task first, so the target becomes its only
        // activity.
        intento.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intento);
        // The left-slide animation is applied on this activity right after the start call.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    @Override
    public void onBackPressed() {
        // Back does not call the default behaviour; it always opens the dashboard, which, with the
        // flags in launchScreen, replaces the current task.
        openScreen(this, 2);
    }

    // Saves the configuration and then shows a toast for the setting that was changed.
    public class SaveConfigTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        public Integer doInBackground(Integer... accion) {
            try {
                database.getDatabase().beginTransaction();
                database.saveConfiguracion(SplashScreenActivity.configuracion);
                database.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("ConoactConfiguracion", e.getMessage());
            } finally {
                database.getDatabase().endTransaction();
            }
            // The code is returned whether or not the save succeeded, so the toast appears even
            // after a logged failure.
            return accion[0];
        }

        @Override
        public void onPostExecute(Integer resultado) {
            // Runs on the main thread and reads the current configuration values rather than
            // anything returned by the save; a code other than 1, 2, 5 or 7 shows nothing.
            switch (resultado) {
                case 1:
                    switch (SplashScreenActivity.configuracion.metodoCasilla) {
                        case "1":
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMetodoCasilla1), Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMetodoCasilla2), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case 2:
                    // Each boolean setting has a pair of strings, one for on and one for off,
                    // chosen from the value after the flip.
                    if (SplashScreenActivity.configuracion.cronometro) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtsiCronometro), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtnoCronometro), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 5:
                    if (SplashScreenActivity.configuracion.ocultar) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtsiOcultar), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtnoOcultar), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 7:
                    switch (SplashScreenActivity.configuracion.metodo) {
                        case "1":
                            // txtMetodo0 is used as a format string and filled with the name of
                            // the chosen method, txtMetodo1 for "1" or txtMetodo2 for "2".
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
