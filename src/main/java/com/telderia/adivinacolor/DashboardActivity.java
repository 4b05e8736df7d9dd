/*
 * Builds the main menu screen. A side drawer and a grid of animated cards each call startScreen
 * with a numeric screen code, and startScreen maps that code to an activity and launches it as the
 * root of a fresh task. Drawer items change settings in the static
 * SplashScreenActivity.configuracion object in memory. SaveConfigTask then writes the whole object
 * to GameDatabase off the main thread and shows a toast for the changed setting, chosen by the
 * code it carries. Three static flags on SplashScreenActivity decide which drawer submenus are
 * visible; onCreate applies them and the toggle items flip the flag and the visibility together.
 */
package com.telderia.adivinacolor;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;

import game.data.db.GameDatabase;

/**
 * Clase Dashboard. Muestra el panel principal de la app. Implementado sobre
 * un DrawerLayout, con navigationView lateral para iniciar las diferentes
 * pantallas de la app.
 *
 */
public class DashboardActivity extends AppCompatActivity {

    /**
     * Level chosen by the mate1 to mate4 drawer items, "1" to "4". It is read by startScreen(11),
     * which passes it as the "nivelMates" extra, so it must be set before that call; it stays null
     * until one of those items is tapped.
     */
    public String matesLevel;

    public NavigationView navigationView;
    /**
     * Assigned in onCreate; SaveConfigTask reaches it through the outer instance.
     */
    public GameDatabase database;


    //Clase para guardar la configuración en la base de datos (asynctask)
    public class SaveConfigTask extends AsyncTask {
        /**
         * Runs off the main thread. The caller hands a new Integer[] to the raw varargs execute,
         * which receives that same array, so the cast holds. Its first element is a setting code
         * (1, 2, 5 or 7) that is returned unchanged as the result for onPostExecute.
         */
        @Override
        public Object doInBackground(Object[] arrays) {
            Integer[] integers = (Integer[]) arrays;
            try {
                // The whole configuracion object is written, not just the changed field, inside
                // one transaction. A failure is only logged, so the in-memory change stays even
                // when nothing was stored.
                database.getDatabase().beginTransaction();
                database.saveConfiguracion(SplashScreenActivity.configuracion);
                database.getDatabase().setTransactionSuccessful();
            }
            catch (Exception e){
                Log.e("DashactConfiguracion", e.getMessage());
            }
            finally {
                // Sits in finally so the transaction opened above is closed on both the normal and
                // the exception path.
                database.getDatabase().endTransaction();
            }
            return integers[0];
        }

        /**
         * Runs on the main thread with the code returned by doInBackground. It reads the
         * configuration, which was already changed before the task started, so the toast shows the
         * new value. Example: tapping cronometro while it is false sets it to true, code 2 arrives
         * here and the txtsiCronometro text is shown. Codes other than 1, 2, 5 and 7, and string
         * values other than "1" or "2", show no toast.
         */
        @Override
        public void onPostExecute(Object o) {
            switch ((int)o){
                case 1://método de casilla
                    switch (SplashScreenActivity.configuracion.metodoCasilla){
                        case "1":
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.txtMetodoCasilla1),
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.txtMetodoCasilla2),
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case 2://cronómetro
                    if (SplashScreenActivity.configuracion.cronometro){
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.txtsiCronometro),
                                Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.txtnoCronometro),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 5://ocultar
                    if (SplashScreenActivity.configuracion.ocultar){
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.txtsiOcultar),
                                Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.txtnoOcultar),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 7://método
                    switch (SplashScreenActivity.configuracion.metodo){
                        case "1":
                            Toast.makeText(getApplicationContext(),
                                    String.format(getResources().getString(R.string.txtMetodo0),
                                            getResources().getString(R.string.txtMetodo1)),
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(getApplicationContext(),
                                    String.format(getResources().getString(R.string.txtMetodo0),
                                            getResources().getString(R.string.txtMetodo2)),
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);


        //Si no se ha cargado el splashscreen se llama al activity de carga
        if (!SplashScreenActivity.allDataLoaded){
            // Launches the splash screen in a cleared task when its data is not marked as loaded.
            // The rest of onCreate still runs afterwards.
            startScreen(1);
        }

        //obtener la base de datos
        database = GameDatabase.getInstance(getApplicationContext());




        //toolbar y navigationview
        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        DrawerLayout drawerLayout =  findViewById(R.id.drWable);


        //navigation drawer
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void c(View view) {
                super.c(view);
            }

            @Override
            public void d(View drawerView) {
                super.d(drawerView);
            }
        };

        drawerLayout.setDrawerListener(toggle);
        toggle.f();
        navigationView = findViewById(R.id.navigation_view);


        //mostrar u ocultar el submenú de estudiar según su estado
        if (SplashScreenActivity.musicEnabled){
            navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(true);
        }
        else{
            navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(false);
        }


        //mostrar u ocultar el submenú de mates según su estado
        if (SplashScreenActivity.soundEnabled){
            navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(true);
        }
        else{
            navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(false);
        }


        //mostrar u ocultar el submenú de practicar según su estado
        if (SplashScreenActivity.hintsEnabled){
            navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(true);
        }
        else{
            navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(false);
        }


        // Each item either maps to a screen code for startScreen or changes a setting or flag.
        // Returning true for every item, including unmatched ones, marks the selection as handled.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem item) {
                //obtener el item del menú y comprobar cual ha sido seleccionado

                switch (item.getItemId()){

                    case R.id.nivel1:
                        startScreen(4);
                        break;
                    case R.id.nivel2:
                        startScreen(5);
                        break;
                    case R.id.nivel3:
                        startScreen(6);
                        break;
                    case R.id.nivel4:
                        startScreen(7);
                        break;
                    case R.id.nivel5:
                        startScreen(8);
                        break;
                    // The level is stored in the field first because startScreen(11) reads it when
                    // building the intent.
                    case R.id.mate1:
                        matesLevel = "1";
                        startScreen(11);
                        break;
                    case R.id.mate2:
                        matesLevel = "2";
                        startScreen(11);
                        break;
                    case R.id.mate3:
                        matesLevel = "3";
                        startScreen(11);
                        break;
                    case R.id.mate4:
                        matesLevel = "4";
                        startScreen(11);
                        break;
                    case R.id.nav_estudiar:
                        startScreen(3);
                        break;
                    case R.id.nav_practicar:
                        startScreen(9);
                        break;
                    case R.id.nav_mates:
                        startScreen(10);
                        break;
                    case R.id.nav_conoce:
                        startScreen(12);
                        break;
                    case R.id.nav_alarma:
                        startScreen(13);
                        break;
                    case R.id.nav_tablero:
                        startScreen(14);
                        break;
                    case R.id.nav_logros:
                        startScreen(15);
                        break;
                    case R.id.nav_opina:
                        startScreen(16);
                        break;
                    // Swaps metodoCasilla between "1" and "2" in memory, then saves it with code 1
                    // so the task toasts the new method. Any other value is left as it is but is
                    // still saved.
                    case R.id.metodocasilla:
                        switch (SplashScreenActivity.configuracion.metodoCasilla){
                            case "1":
                                SplashScreenActivity.configuracion.metodoCasilla = "2";
                                break;
                            case "2":
                                SplashScreenActivity.configuracion.metodoCasilla = "1";
                                break;
                        }
                        //guardar la config
                        new SaveConfigTask().execute(new Integer[]{1});
                        break;
                    // Same swap for metodo, saved with code 7. Its toast fills the txtMetodo0
                    // format with the txtMetodo1 or txtMetodo2 text.
                    case R.id.metodo:
                        switch (SplashScreenActivity.configuracion.metodo){
                            case "1":
                                SplashScreenActivity.configuracion.metodo = "2";
                                break;
                            case "2":
                                SplashScreenActivity.configuracion.metodo = "1";
                                break;
                        }
                        //guardar la config
                        new SaveConfigTask().execute(new Integer[]{7});
                        break;
                    // Boolean settings are negated in place and saved with their own codes: 2 for
                    // cronometro and 5 for ocultar.
                    case R.id.cronometro:
                        SplashScreenActivity.configuracion.cronometro = !SplashScreenActivity.configuracion.cronometro;
                        //guardar la config
                        new SaveConfigTask().execute(new Integer[]{2});
                        break;
                    case R.id.ocultar:
                        SplashScreenActivity.configuracion.ocultar = !SplashScreenActivity.configuracion.ocultar;
                        //guardar la config
                        new SaveConfigTask().execute(new Integer[]{5});
                        break;
                    // Flag and submenu visibility change together, so they stay in step with what
                    // onCreate applies from the same flag. These flags are not written to the
                    // database here.
                    case R.id.nav_estudiar_toggle:
                        if (SplashScreenActivity.musicEnabled){
                            navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(false);
                            SplashScreenActivity.musicEnabled = false;
                        }
                        else{
                            navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(true);
                            SplashScreenActivity.musicEnabled = true;
                        }
                        break;
                    case R.id.nav_mates_toggle:
                        if (SplashScreenActivity.soundEnabled){
                            navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(false);
                            SplashScreenActivity.soundEnabled = false;
                        }
                        else{
                            navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(true);
                            SplashScreenActivity.soundEnabled = true;
                        }
                        break;
                    case R.id.nav_practicar_toggle:
                        if (SplashScreenActivity.hintsEnabled){
                            navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(false);
                            SplashScreenActivity.hintsEnabled = false;
                        }
                        else{
                            navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(true);
                            SplashScreenActivity.hintsEnabled = true;
                        }
                        break;
                    // Finishes this activity and every activity below it in the task, then ends
                    // the process with System.exit. The static state held on SplashScreenActivity
                    // ends with it.
                    case R.id.nav_salir:
                        finish();
                        finishAffinity();
                        System.exit( 0 );
                        break;
                    default:
                        break;

                }
                return true;
            }
        });


        //elemento de la cabecera de navigationview
        View headerView = navigationView.c(0);
        ((ImageView) headerView.findViewById(R.id.imgHeaderNav)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header image or text relaunches the dashboard itself through code 2.
                // With the task-clearing flags, this recreates it as a fresh root.
                startScreen(2);
            }
        });
        ((MaterialTextView) headerView.findViewById(R.id.txtHeaderNav)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScreen(2);
            }
        });


        //carga del banner
        Bundle extras = new Bundle();
        // Asks the ad network for G-rated content only. The extras are attached for the AdMob
        // adapter before the banner request is built.
        extras.putString("max_ad_content_rating", "G");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();

        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        mAdView.loadAd(builder.build());


        //cargar la animación
        Animation swing = AnimationUtils.loadAnimation(this, R.anim.swing_up_left);

        FrameLayout crd = findViewById(R.id.crdEstudiar);
        crd.startAnimation(swing);
        crd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScreen(3);
            }
        });

        crd = findViewById(R.id.crdPracticar);
        crd.startAnimation(swing);
        crd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScreen(9);
            }
        });

        crd = findViewById(R.id.crdMates);
        crd.startAnimation(swing);
        crd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScreen(10);
            }
        });

        crd = findViewById(R.id.crdConoce);
        crd.startAnimation(swing);
        crd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScreen(12);
            }
        });

        crd = findViewById(R.id.crdAlarma);
        crd.startAnimation(swing);
        crd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScreen(13);
            }
        });

        crd = findViewById(R.id.crdTablero);
        crd.startAnimation(swing);
        crd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScreen(14);
            }
        });

        crd = findViewById(R.id.crdLogros);
        crd.startAnimation(swing);
        crd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScreen(15);
            }
        });

        crd = findViewById(R.id.crdOpinar);
        crd.startAnimation(swing);
        crd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScreen(16);
            }
        });

        crd = findViewById(R.id.crdFinalizar);
        crd.startAnimation(swing);
        crd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                finishAffinity();
                System.exit( 0 );
            }
        });
    }

    //empezar la actividad que se necesita
    public final void startScreen(int screen){
        // Maps codes 1 to 16 to activities, and only code 11 adds an extra. Example: mate3 sets
        // matesLevel to "3", then code 11 opens PracticarMatesActivity with nivelMates "3". Code 2
        // relaunches this dashboard and code 1 the splash screen.
        Intent intent = new Intent();
        switch(screen){
            case 16:
                intent = new Intent(getApplicationContext(), OpinaActivity.class);
                break;
            case 15:
                intent = new Intent(getApplicationContext(), LogrosActivity.class);
                break;
            case 14:
                intent = new Intent(getApplicationContext(), TableroActivity.class);
                break;
            case 13:
                intent = new Intent(getApplicationContext(), AlarmaActivity.class);
                break;
            case 12:
                intent = new Intent(getApplicationContext(), ConoceActivity.class);
                break;
            case 11:
                intent = new Intent(getApplicationContext(), PracticarMatesActivity.class);
                intent.putExtra("nivelMates", matesLevel);
                break;
            case 10:
                intent = new Intent(getApplicationContext(), MatesActivity.class);
                break;
            case 9:
                intent = new Intent(getApplicationContext(), PracticarActivity.class);
                break;
            case 8:
                intent = new Intent(getApplicationContext(), MateActivity.class);
                break;
            case 7:
                intent = new Intent(getApplicationContext(), MemorizaPosicionActivity.class);
                break;
            case 6:
                intent = new Intent(getApplicationContext(), DimeMovimientoActivity.class);
                break;
            case 5:
                intent = new Intent(getApplicationContext(), DimePosicionActivity.class);
                break;
            case 4:
                intent = new Intent(getApplicationContext(), DimeColorActivity.class);
                break;
            case 3:
                intent = new Intent(getApplicationContext(), EstudiarActivity.class);
                break;
            case 2:
                intent = new Intent(getApplicationContext(), DashboardActivity.class);
                break;
            case 1:
                intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                break;
        }



        // The intent is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK. Combined with CLEAR_TASK, the existing task is emptied, so the
        // opened screen becomes its root and the dashboard no longer sits beneath it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);
        // Sets the enter and exit animations for the switch just started. It has to follow the
        // start call to apply to that transition.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }


    //no hacer nada al pulsar el botón volver
    @Override
    public void onBackPressed(){
        //do nothing
    }
}
