/*
 * Shows a feedback screen whose four buttons open two web links, an email chooser and a social
 * page, along with a banner ad and the navigation drawer shared by the app's screens. onCreate
 * builds the drawer and sets three submenus visible or hidden from static flags on
 * SplashScreenActivity. It sends every drawer tap to handleMenuItem. handleMenuItem does one of
 * three things: it picks a screen number for openScreen, it flips one of those flags together with
 * its submenu, or it changes a field of SplashScreenActivity.configuracion and runs
 * ConfigSaveTask. ConfigSaveTask stores the configuration off the main thread and then shows a
 * toast chosen by the code it was given. openScreen turns a screen number into an Intent and
 * starts that activity in a fresh task.
 */
package com.telderia.adivinacolor;

import a.b.k.c;
import a.b.k.k;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import app.data.db.GameDatabase;

import b.d.b.a.a.e;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Every move to another screen goes through openScreen. That includes the header, back and drawer
 * paths, so the task flags and transition animation are set in one place.
 */
public class OpinaActivity extends k {
    // -------------------------------Controles-------------------------------------------
    public GameDatabase settingsStore; //Tabla de la configuración del juego
    /**
     * Kept as a field because the static handleMenuItem reaches this drawer's menu through the
     * activity to hide or show submenus when a toggle item is tapped.
     */
    public NavigationView navigationView; //Menú lateral

    /**
     * Written by the mate1 to mate4 drawer items just before openScreen(11), which forwards it as
     * the "nivelMates" extra. It stays null until one of those items is chosen.
     */
    public String selectedLevel; //Nivel de mates seleccionado en el menú

    //---------------------------------------------------------------------
    // Recogida de valores al crear el Activity
    //---------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated right after the superclass call, and every findViewById below
        // depends on it being in place.
        super.onCreate(savedInstanceState);

        // Definir el layout
        setContentView(R.layout.activity_opina);

        // Retornar a splashscreen si todavía no se han cargado los datos
        if( !SplashScreenActivity.allDataLoaded ) {
            // allDataLoaded is a static flag on SplashScreenActivity. While it is false, screen 1,
            // the splash screen, is started through openScreen, which also clears the current
            // task.
            openScreen(1);
        }

        // Instanciar la configuración del juego
        settingsStore = GameDatabase.getInstance(getApplicationContext());

        // Barra de herramientas
        MaterialToolbar topAppBar = findViewById(R.id.topAppBar);

        // Botón hamburguesa
        DrawerLayout drawerLayout = findViewById(R.id.drWable);
        c toggle = new c(
        this, drawerLayout, topAppBar,
                R.string.app_name,
                R.string.app_name) {
            // Both overrides only call the superclass versions, so the anonymous subclass adds no
            // behavior of its own.
            @Override
            public void c (View drawerView) {
                super.c(drawerView);
            }

            @Override
            public void d (View drawerView) {
                super.d(drawerView);
            }
        };
        // The toggle is registered as the drawer's listener before it is configured on the next
        // line.
        drawerLayout.setDrawerListener(toggle);
        toggle.f();

        // Menú lateral
        navigationView = findViewById(R.id.navigation_view);

        // Submenú estudiar
        boolean musica = SplashScreenActivity.musicEnabled;
        // The estudiar submenu follows SplashScreenActivity.musicEnabled. That is the same flag
        // the nav_estudiar_toggle item flips in handleMenuItem, so a reopened drawer shows the
        // last chosen state.
        MenuItem estudiarSubmenu = navigationView.getMenu().findItem(R.id.nav_estudiar_submenu);
        if( musica ) {
            estudiarSubmenu.setVisible(true);
        } else {
            estudiarSubmenu.setVisible(false);
        }

        // Menú mates
        if( SplashScreenActivity.soundEnabled ) {
            // The mates submenu follows soundEnabled, the flag flipped by nav_mates_toggle.
            navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(false);
        }

        // Menú practicar
        if( SplashScreenActivity.hintsEnabled ) {
            // The practicar submenu follows hintsEnabled, the flag flipped by
            // nav_practicar_toggle.
            navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(false);
        }

        // Manejo menú lateral
        navigationView.setNavigationItemSelectedListener(new NavigationView.a_2() {
            @Override
            public boolean a(MenuItem menuItem) {
                // Every tap goes through handleMenuItem with this activity as the target,
                // including toggles that open no screen.
                handleMenuItem(OpinaActivity.this, menuItem);
                return true;
            }
        });

        // Header
        View navHeaderView = navigationView.c(0);
        // The header image and the header text both open screen 2, the dashboard, through
        // openScreenFromHeader.
        ImageView imgDashboard = navHeaderView.findViewById(R.id.imgHeaderNav);
        imgDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreenFromHeader(OpinaActivity.this, 2);
            }
        });

        MaterialTextView txtDashboard = navHeaderView.findViewById(R.id.txtHeaderNav);
        txtDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreenFromHeader(OpinaActivity.this, 2);
            }
        });

        // Anuncio del banner
        Bundle extras = new Bundle();
        // The G value for max_ad_content_rating asks for ads suitable for general audiences. These
        // extras are attached to the request under AdMobAdapter before the ad is loaded.
        extras.putString("max_ad_content_rating", "G");
        AdView adView = findViewById(R.id.adView);
        e.a_2 adRequest = new e.a_2();
        adRequest.a(AdMobAdapter.class, extras);
        adView.a(adRequest.b());

        // Enlaces para opinar
        Button enlacePagina = findViewById(R.id.crdOpinaPagina);
        // Each link button gets a ScrollingMovementMethod so that text longer than the button can
        // be scrolled.
        enlacePagina.setMovementMethod(new ScrollingMovementMethod());
        enlacePagina.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resources res = getResources();
                // The URL is a string resource read at click time, so it follows the current
                // locale. ACTION_VIEW lets the system pick the app that handles the link.
                String url = res.getString(R.string.txtOpinaPagina);

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } );
        Button enlaceAPPSP = findViewById(R.id.crdOpinaAPPSP);
        enlaceAPPSP.setMovementMethod(new ScrollingMovementMethod());
        enlaceAPPSP.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resources res = getResources();
                // Same pattern as the page link, using the txtOpinaAPPSP2 resource.
                String url = res.getString(R.string.txtOpinaAPPSP2);

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } );
        Button enlaceCorreo = findViewById(R.id.crdOpinaCorreo);
        enlaceCorreo.setMovementMethod(new ScrollingMovementMethod());
        enlaceCorreo.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EXTRA_EMAIL expects an array of addresses, so the single recipient from
                // resources is wrapped in one.
                String[] TO = {
                        getResources().getString(R.string.txtOpinaCorreo)
                };
                String[] CC = {""};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);

                emailIntent.setData(Uri.parse("mailto:"));
                // With ACTION_SEND and text/plain, the chooser can list any app that accepts plain
                // text sends.
                emailIntent.setType("text/plain");

                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_CC, CC);
                // The subject combines the localized app name with a fixed version suffix.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " V.2.13" );

                // The intent is wrapped in a chooser titled from txtOpinaEnviarCorreo. If no
                // activity can handle it, the ActivityNotFoundException becomes a short toast
                // instead of a crash.
                try {
                    startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.txtOpinaEnviarCorreo)));

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(OpinaActivity.this, getResources().getString(R.string.txtOpinaNoClienteCorreo), Toast.LENGTH_SHORT).show();
                }
            }
        } );
        Button enlaceFacebook = findViewById(R.id.crdOpinaFacebook);
        enlaceFacebook.setMovementMethod(new ScrollingMovementMethod());
        enlaceFacebook.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resources res = getResources();
                // Same ACTION_VIEW pattern again, for the last link resource.
                String url = res.getString(R.string.txtOpinaFacebook2);

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } );

    } //----- FINAL onCreate

    /**
     * A static entry point for the header listeners. It only forwards the screen number to the
     * activity's own openScreen.
     */
    public static void openScreenFromHeader( OpinaActivity activity, int numeroActivity ) {
        activity.openScreen(numeroActivity);
    }
    //---------------------------------------------------------------------
    // Manejo menú lateral
    //---------------------------------------------------------------------
    public static void handleMenuItem(OpinaActivity activity, MenuItem menuItem) {
        // cual is set only in branches that navigate. An item id that matches no case leaves
        // everything unchanged.
        int cual = 0;
        // Ids map to openScreen numbers as follows: practicar 9, estudiar 3, mates 10, alarma 13,
        // conoce 12, tablero 14, logros 15, opina 16, nivel1 to nivel5 map to 4 to 8, and mate1 to
        // mate4 map to 11.
        switch (menuItem.getItemId()) {

            // Dashboard -------
            case R.id.nav_salir:
                // The activity and its affinity stack are finished, then System.exit(0) ends the
                // process.
                activity.finish();
                activity.finishAffinity();
                System.exit(0);
                break;
            case R.id.nav_practicar:
                cual = 9;
                activity.openScreen(cual);
                break;
            case R.id.nav_estudiar:
                cual = 3;
                activity.openScreen(cual);
                break;
            case R.id.nav_mates:
                cual = 10;
                activity.openScreen(cual);
                break;
            case R.id.nav_alarma:
                cual = 13;
                activity.openScreen(cual);
                break;
            case R.id.nav_conoce:
                cual = 12;
                activity.openScreen(cual);
                break;
            case R.id.nav_tablero:
                cual = 14;
                activity.openScreen(cual);
                break;
            case R.id.nav_opina:
                // Screen 16 is this activity, so choosing it here rebuilds the feedback screen in
                // a cleared task.
                cual = 16;
                activity.openScreen(cual);
                break;
            case R.id.nav_logros:
                cual = 15;
                activity.openScreen(cual);
                break;
            case R.id.nav_practicar_toggle:
                // Each toggle flips its static flag and its submenu's visibility together so they
                // stay in step. Unlike the configuration items below, these flags are not handed
                // to ConfigSaveTask.
                boolean preferenciaPistas = SplashScreenActivity.hintsEnabled;
                MenuItem menuPracticarItemSubmenu = activity.navigationView.getMenu().findItem(R.id.nav_practicar_submenu);
                if (preferenciaPistas) {
                    menuPracticarItemSubmenu.setVisible(false);
                    SplashScreenActivity.hintsEnabled = false;
                } else {
                    menuPracticarItemSubmenu.setVisible(true);
                    SplashScreenActivity.hintsEnabled = true;
                }
                break;
            case R.id.nav_estudiar_toggle:
                boolean preferenciaMusica = SplashScreenActivity.musicEnabled;
                MenuItem menuEstudiarItemSubmenu = activity.navigationView.getMenu().findItem(R.id.nav_estudiar_submenu);
                if (preferenciaMusica) {
                    menuEstudiarItemSubmenu.setVisible(false);
                    SplashScreenActivity.musicEnabled = false;
                } else {
                    menuEstudiarItemSubmenu.setVisible(true);
                    SplashScreenActivity.musicEnabled = true;
                }
                break;
            case R.id.nav_mates_toggle:
                boolean preferenciaSonido = SplashScreenActivity.soundEnabled;
                MenuItem menuMatesItemSubmenu = activity.navigationView.getMenu().findItem(R.id.nav_mates_submenu);
                if (preferenciaSonido) {
                    menuMatesItemSubmenu.setVisible(false);
                    SplashScreenActivity.soundEnabled = false;
                } else {
                    menuMatesItemSubmenu.setVisible(true);
                    SplashScreenActivity.soundEnabled = true;
                }
                break;
            case R.id.metodocasilla:
                // metodoCasilla alternates between "1" and "2". Any other value is left as it is
                // but still saved, and in that case onPostExecute shows no toast.
                String metodoUsado = SplashScreenActivity.configuracion.metodoCasilla;
                switch( metodoUsado ) {
                    case "1":
                        SplashScreenActivity.configuracion.metodoCasilla = "2";
                        break;
                    case "2":
                        SplashScreenActivity.configuracion.metodoCasilla = "1";
                        break;
                }
                // The inner task needs activity.new because handleMenuItem is static. The code 1
                // is returned by doInBackground and selects the metodoCasilla toast.
                activity.new ConfigSaveTask()
                        .execute(1);
                break;
            case R.id.metodo:
                // Same two-value alternation for metodo. Its save uses code 7, which selects the
                // formatted resolution-method toast.
                String metodoResolucionUsado = SplashScreenActivity.configuracion.metodo;
                switch( metodoResolucionUsado ) {
                    case "1":
                        SplashScreenActivity.configuracion.metodo = "2";
                        break;
                    case "2":
                        SplashScreenActivity.configuracion.metodo = "1";
                        break;
                }
                activity.new ConfigSaveTask()
                        .execute(7);
                break;
            case R.id.cronometro:
                // The stopwatch flag is inverted and saved with code 2.
                SplashScreenActivity.configuracion.cronometro = !SplashScreenActivity.configuracion.cronometro;
                activity.new ConfigSaveTask()
                        .execute(2);
                break;
            case R.id.ocultar:
                // The ocultar flag is inverted and saved with code 5.
                SplashScreenActivity.configuracion.ocultar = !SplashScreenActivity.configuracion.ocultar;
                activity.new ConfigSaveTask()
                        .execute(5);
                break;
            case R.id.nivel1:
                cual = 4;
                activity.openScreen(cual);
                break;
            case R.id.nivel2:
                cual = 5;
                activity.openScreen(cual);
                break;
            case R.id.nivel3:
                cual = 6;
                activity.openScreen(cual);
                break;
            case R.id.nivel4:
                cual = 7;
                activity.openScreen(cual);
                break;
            case R.id.nivel5:
                cual = 8;
                activity.openScreen(cual);
                break;
            case R.id.mate1:
                // selectedLevel must be written before openScreen, because case 11 reads it to
                // fill the "nivelMates" extra.
                activity.selectedLevel = "1";
                cual = 11;
                activity.openScreen(cual);
                break;
            case R.id.mate2:
                activity.selectedLevel = "2";
                cual = 11;
                activity.openScreen(cual);
                break;
            case R.id.mate3:
                activity.selectedLevel = "3";
                cual = 11;
                activity.openScreen(cual);
                break;
            case R.id.mate4:
                activity.selectedLevel = "4";
                cual = 11;
                activity.openScreen(cual);
                break;
        } // Fin menú lateral
    } //----- FINAL handleMenuItem

    //---------------------------------------------------------------------
    // Microtarea: Guardar configuración general
    //---------------------------------------------------------------------
    public class ConfigSaveTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        public Integer doInBackground(Integer... params) { //.execute(params) en la llamada
            // The save runs inside a transaction on settingsStore's database. It is marked
            // successful only after saveConfiguracion returns, and endTransaction in finally
            // commits or rolls back.
            try {
                settingsStore.getDatabase().beginTransaction();
                settingsStore.saveConfiguracion( SplashScreenActivity.configuracion );
                settingsStore.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                 // The error is logged and 0 is returned, so no toast confirms an unsaved value.
                 Log.e("OpinactConfiguracion", "saveConfiguracion", e );
                 return 0;
            }
            finally {
                settingsStore.getDatabase().endTransaction();
            }
            // The first argument comes back unchanged, so onPostExecute knows which setting was
            // changed. For example, execute(5) returns 5.
            return params[0];
        }

        @Override
        public void onPostExecute(Integer param) { //Ejecutado después de doInBackground
            // The toast reads the value now in configuracion, so it shows the new state. Example:
            // metodoCasilla goes from "1" to "2" and execute(1) shows txtMetodoCasilla2. A failed
            // save returns 0, which matches no branch.
            if (param == 1) {
                String metodoUsado = SplashScreenActivity.configuracion.metodoCasilla;
                switch( metodoUsado ) {
                    case "1":
                        Toast.makeText(getApplicationContext(), (getResources().getString(R.string.txtMetodoCasilla1)), Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Toast.makeText(getApplicationContext(), (getResources().getString(R.string.txtMetodoCasilla2)), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else if (param == 2) {
                // Stopwatch on shows txtsiCronometro, and off shows txtnoCronometro.
                if (SplashScreenActivity.configuracion.cronometro) {
                    Toast.makeText(getApplicationContext(), (getResources().getString(R.string.txtsiCronometro)), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), (getResources().getString(R.string.txtnoCronometro)), Toast.LENGTH_SHORT).show();
                }
            } else if (param == 5) {
                // Ocultar true shows txtsiOcultar, and false shows txtnoOcultar.
                if (SplashScreenActivity.configuracion.ocultar) {
                    Toast.makeText(getApplicationContext(), (getResources().getString(R.string.txtsiOcultar)), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), (getResources().getString(R.string.txtnoOcultar)), Toast.LENGTH_SHORT).show();
                }
            } else if (param == 7) {
                String metodoResolucionUsado = SplashScreenActivity.configuracion.metodo;
                switch( metodoResolucionUsado ) {
                    case "1":
                        // String.format places the name of the current method, txtMetodo1 or
                        // txtMetodo2, into the txtMetodo0 template.
                        Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtMetodo0), getResources().getString(R.string.txtMetodo1)), Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Toast.makeText(getApplicationContext(), String.format(getResources().getString(R.string.txtMetodo0), getResources().getString(R.string.txtMetodo2)), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    //---------------------------------------------------------------------
    // Retorno a otros activities
    //---------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        // Back always leads to the dashboard, screen 2, not to whatever screen came before.
        openScreen(2); // Dashboard
    }

    //---------------------------------------------------------------------
    // Navegar a otros activities
    //---------------------------------------------------------------------
    public final void openScreen(int cual) {
        // Each case below replaces this Intent with one aimed at the activity for that number.
        Intent intent = new Intent();
        switch (cual) {
            case 1:  // Abrir splashscreen
                intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                break;
            case 2:  // Abrir dashboard
                intent = new Intent(getApplicationContext(), DashboardActivity.class);
                break;
            case 3:  // Abrir estudio
                intent = new Intent(getApplicationContext(), EstudiarActivity.class);
                break;
            case 4:  // Abrir nivel 1
                intent = new Intent(getApplicationContext(), DimeColorActivity.class);
                break;
            case 5:  // Abrir nivel 2
                intent = new Intent(getApplicationContext(), DimePosicionActivity.class);
                break;
            case 6:  // Abrir nivel 3
                intent = new Intent(getApplicationContext(), DimeMovimientoActivity.class);
                break;
            case 7:  // Abrir nivel 4
                intent = new Intent(getApplicationContext(), MemorizaPosicionActivity.class);
                break;
            case 8: // Abrir nivel 5
                intent = new Intent(getApplicationContext(), MateActivity.class);
                break;
            case 9: // Abrir practicar
                intent = new Intent(getApplicationContext(), PracticarActivity.class);
                break;
            case 10: // Abrir matemáticas
                intent = new Intent(getApplicationContext(), MatesActivity.class);
                break;
            case 11: // Abrir práctica de matemáticas con el nivel
                intent = new Intent(getApplicationContext(), PracticarMatesActivity.class);
                // The level string travels as the "nivelMates" extra and is null if no mate item
                // was chosen in this activity.
                intent.putExtra("nivelMates", selectedLevel);
                break;
            case 12: // Conoce el color
                intent = new Intent(getApplicationContext(), ConoceActivity.class);
                break;
            case 13: // Alarma
                intent = new Intent(getApplicationContext(), AlarmaActivity.class);
                break;
            case 14: // Tablero
                intent = new Intent(getApplicationContext(), TableroActivity.class);
                break;
            case 15: // Logros
                intent = new Intent(getApplicationContext(), LogrosActivity.class);
                break;
            case 16: // Opina
                intent = new Intent(getApplicationContext(), OpinaActivity.class);
                break;
        } // --------------------------------- Fin cual ---------------------------------
        // CLEAR_TOP and SINGLE_TOP together reuse an existing instance of the target instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting from the application context requires NEW_TASK. CLEAR_TASK then empties that
        // task, so the target becomes its only activity and back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);
        // Called right after startActivity so that the left slide animations apply to this
        // transition.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out); // Transición al otro activity

    } //----- FINAL openScreen

}
