/*
 * Builds the study menu screen. It reads the settings object and the achievement lists kept in
 * static fields of SplashScreenActivity, then shows the progress, stars and unlocked levels for
 * the active square method. Every setting change first mutates SplashScreenActivity.configuracion
 * and then runs SaveConfigTask. That task writes the whole object inside a database transaction
 * off the main thread, then shows a toast chosen by the integer code it was given, and code 1 also
 * reopens this screen so its labels are rebuilt. Drawer, toolbar, cards, header and back key all
 * navigate through launchScreen, which maps a numeric screen ID to an Intent and clears the task.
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

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.data.db.GameDatabase;
import app.data.model.LevelProgress;
import b.d.b.a.a.e;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.yangp.ypwaveview.YPWaveView;

import java.util.ArrayList;

/**
 * Keeps references to the views it updates and to the two dialogs, so that listeners created in
 * onCreate can reach them on later taps. Everything else the screen shows is read again from
 * SplashScreenActivity's static fields each time onCreate runs, so reopening the activity is how
 * it refreshes.
 */
public class EstudiarActivity extends k {

    // Indicadores de progreso de cada ejercicio
    public YPWaveView progressDimeColor;
    /**
     * Wave progress views, one per exercise card. onCreate sets them on a 0 to 1000 scale, and
     * 1000 is the value the code uses for a finished exercise or an already cleared level.
     */
    public YPWaveView progressDimePosicion;
    public YPWaveView progressMovimiento;
    public YPWaveView progressMemorizarPosicion;
    public YPWaveView progressMate;

    // Base de datos
    public GameDatabase database;

    // Nivel de mates elegido y menu lateral
    public String nivelMates;
    /**
     * Kept as a field because both the drawer listener and the toolbar listener look up submenu
     * items through this view's menu when a toggle entry is tapped.
     */
    public NavigationView navigationView;

    // Otros atributos
    public MaterialTextView memorizarPosicionText;
    /**
     * Card labels filled near the end of onCreate with a completed count and a target count taken
     * from the achievement list of the active method.
     */
    public MaterialTextView dimePosicionText;
    public MaterialTextView dimeColorText;
    public MaterialTextView dimeMovimientoText;
    public MaterialTextView mateText;
    /**
     * Shows the name of the method a tap on the method card would switch to, not the method
     * currently stored.
     */
    public MaterialTextView metodoCasillaText;
    /**
     * Icon on the method card, chosen with the same inverted rule as metodoCasillaText: stored "1"
     * shows method 2's icon.
     */
    public ImageView methodImage;

    // Dialogo de informacion de nivel del casilla
    public MaterialButton casillaButton;
    /**
     * Built once in onCreate. It is shown from the level button and also automatically on a first
     * visit, when the highest level is 1 and all five exercises have zero completed.
     */
    public j casillaNivelDialog;

    // Dialogo metodo casilla
    public j metodoDialog;

    // Boton de ratings
    public MaterialButton ratingButton1;
    /**
     * Six star buttons, one per level. A button's index is the level it selects, and the star it
     * draws depends on the highest unlocked level of the active method.
     */
    public MaterialButton ratingButton2;
    public MaterialButton ratingButton3;
    public MaterialButton ratingButton4;
    public MaterialButton ratingButton5;
    public MaterialButton ratingButton6;

    /**
     * Sets up the whole screen. SplashScreenActivity.configuracion and the achievement lists must
     * already be populated, because almost every step below dereferences them directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // launchScreen(1) in the splash check below only starts another screen and does not return
        // early, so the rest of onCreate still runs after the redirect is requested.
        super.onCreate(savedInstanceState);

        // Fijar el xml como layout
        setContentView(R.layout.activity_estudiar);


        // Comprobar se haya cargado todo en el splash.
        if (!SplashScreenActivity.allDataLoaded) {
            // Pasar a traves del splash para inciar la base de datos
            launchScreen(1);
        }

        // Obtener la referencia a la base de datos
        database = GameDatabase.getInstance(getApplicationContext());

        // Instancias y variables para las propiedades del menu izquierdo
        final MaterialToolbar topAppBar = findViewById(R.id.topAppBar);
        // The object built next from this activity, the drawer and the top app bar is registered
        // as the drawer's listener. Both string arguments reuse app_name.
        final DrawerLayout mWable = findViewById(R.id.drWable);
        // Conectar el menu lateral con la barra superior.
        c toggle = new c(this, mWable, topAppBar, R.string.app_name, R.string.app_name) {

            // Both overrides only delegate to the superclass, so these drawer callbacks add no
            // behaviour of their own.
            @Override
            public void d(View drawerView) {
                super.d(drawerView);
            }

            @Override
            public void c(View drawerView) {
                super.c(drawerView);
            }

        };

        // Fijar la flecha del toggle al mWable
        mWable.setDrawerListener(toggle);

        // Añadir el boton de flecha y click
        toggle.f();

        // Obtener el navigation view
        navigationView = findViewById(R.id.navigation_view);

        // Mostrar u ocultar los submenus segun su ultimo estado
        boolean submenuVisible = SplashScreenActivity.musicEnabled;
        // Submenu visibility lives in static flags of SplashScreenActivity, so it carries over
        // when this activity is recreated. musicEnabled drives the estudiar submenu, soundEnabled
        // drives the mates submenu and hintsEnabled drives the practicar submenu.
        MenuItem item = navigationView.getMenu().findItem(R.id.nav_estudiar_submenu);
        if (submenuVisible) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        // The same variable is reused for the mates submenu, read from soundEnabled.
        submenuVisible = SplashScreenActivity.soundEnabled;
        if (submenuVisible) {
            navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(false);
        }
        // The practicar submenu follows hintsEnabled in the same way.
        submenuVisible = SplashScreenActivity.hintsEnabled;
        if (submenuVisible) {
            navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(false);
        }


        // Hacer accion cuando se toca un elemento de menu izquierdo.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.a() {

                    // Handles drawer selections by comparing the item ID against each known entry
                    // in turn. Screen IDs passed to launchScreen are the case numbers of its
                    // switch, e.g. nav_practicar → 9 → PracticarActivity. The toolbar handler
                    // below repeats this mapping branch for branch, so a change here has to be
                    // mirrored there.
                    @Override
                    public boolean a(MenuItem menuItem) {

                        // Resource IDs are compared with if/else instead of a switch, so each
                        // entry is tested in order until one matches.
                        @IdRes int idConfiguracion = menuItem.getItemId();
                        if (idConfiguracion == R.id.nav_conoce) {
                            // Lanzar la pantalla de conoce
                            launchScreen(12);
                        } else if (idConfiguracion == R.id.nav_alarma) {
                            // Lanzar la pantalla de alarma
                            launchScreen(13);
                        } else if (idConfiguracion == R.id.nav_estudiar) {
                            // Lanzar la pantalla de estudiar
                            launchScreen(3);
                        } else if (idConfiguracion == R.id.nav_practicar) {
                            // Lanzar la pantalla de practicar
                            launchScreen(9);
                        } else if (idConfiguracion == R.id.nav_mates) {
                            // Lanzar la pantalla de mates
                            launchScreen(10);
                        } else if (idConfiguracion == R.id.nav_logros) {
                            // Lanzar la pantalla de logro
                            launchScreen(15);
                        } else if (idConfiguracion == R.id.nav_tablero) {
                            // Lanzar la pantalla del tablero
                            launchScreen(14);
                        } else if (idConfiguracion == R.id.nav_salir) {
                            // Salir de la aplicacion
                            finish();
                            // finish closes this activity, finishAffinity also closes the
                            // activities below it in the task, and System.exit(0) then ends the
                            // process. The next launch therefore starts with fresh static state in
                            // SplashScreenActivity.
                            finishAffinity();
                            System.exit(0);
                        } else if (idConfiguracion == R.id.nav_opina) {
                            // Lanzar la pantalla de opina
                            launchScreen(16);
                        } else if (idConfiguracion == R.id.nav_mates_toggle) {

                            // Mostrar u ocultar el submenu
                            boolean newState = !SplashScreenActivity.soundEnabled;
                            // Obtener el menu para mostrarlo o ocultarlo
                            MenuItem item = navigationView.getMenu().findItem(R.id.nav_mates_submenu);
                            // The new state is the negation of the stored flag, and both the menu
                            // item and the flag are written so they stay equal. For example,
                            // soundEnabled false gives newState true, so the submenu is shown and
                            // the flag becomes true.
                            if (newState) {

                                item.setVisible(true);
                                SplashScreenActivity.soundEnabled = true;

                            } else {

                                item.setVisible(false);
                                SplashScreenActivity.soundEnabled = false;

                            }


                        } else if (idConfiguracion == R.id.nav_practicar_toggle) {

                            // Mostrar u ocultar el submenu
                            boolean newState = !SplashScreenActivity.hintsEnabled;
                            // Obtener el menu para mostrarlo o ocultarlo
                            MenuItem item = navigationView.getMenu().findItem(R.id.nav_practicar_submenu);
                            // Same flip for the practicar submenu, stored in hintsEnabled.
                            if (newState) {

                                item.setVisible(true);
                                SplashScreenActivity.hintsEnabled = true;

                            } else {

                                item.setVisible(false);
                                SplashScreenActivity.hintsEnabled = false;

                            }


                        } else if (idConfiguracion == R.id.nav_estudiar_toggle) {

                            // Mostrar u ocultar el submenu
                            boolean newState = !SplashScreenActivity.musicEnabled;
                            // Obtener el menu para mostrarlo o ocultarlo
                            MenuItem item = navigationView.getMenu().findItem(R.id.nav_estudiar_submenu);
                            // Same flip for the estudiar submenu, stored in musicEnabled. The next
                            // onCreate reads this flag to restore the visibility.
                            if (newState) {

                                item.setVisible(true);
                                SplashScreenActivity.musicEnabled = true;

                            } else {

                                item.setVisible(false);
                                SplashScreenActivity.musicEnabled = false;

                            }


                        } else if (idConfiguracion == R.id.nivel1) {

                            // Lanzar la pantalla de dime color.
                            launchScreen(4);

                        } else if (idConfiguracion == R.id.nivel2) {

                            // Lanzar la pantalla de dime posicion.
                            launchScreen(5);

                        } else if (idConfiguracion == R.id.nivel3) {

                            // Lanzar la pantalla de dime movimiento.
                            launchScreen(6);

                        } else if (idConfiguracion == R.id.nivel4) {

                            // Lanzar la pantalla de memoriza posicion.
                            launchScreen(7);

                        } else if (idConfiguracion == R.id.nivel5) {

                            // Lanzar la pantalla de mate.
                            launchScreen(8);

                        } else if (idConfiguracion == R.id.mate1) {

                            // nivelMates must be set before launchScreen(11), because that call
                            // copies it into the Intent extra "nivelMates". Entries mate1 to mate4
                            // pass the strings "1" to "4".
                            nivelMates = "1";
                            launchScreen(11);

                        } else if (idConfiguracion == R.id.mate2) {

                            nivelMates = "2";
                            launchScreen(11);

                        } else if (idConfiguracion == R.id.mate3) {

                            nivelMates = "3";
                            launchScreen(11);

                        } else if (idConfiguracion == R.id.mate4) {

                            nivelMates = "4";
                            launchScreen(11);

                        } else if (idConfiguracion == R.id.metodocasilla) {

                            // Mostrar el dialogo del metodo del casilla
                            metodoDialog.show();

                        } else if (idConfiguracion == R.id.ocultar) {

                            // Cambiar si se ven u ocultan las casillas
                            // en los tableros de los ejercicios
                            SplashScreenActivity.configuracion.ocultarCasillas = !SplashScreenActivity.configuracion.ocultarCasillas;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(5);

                        } else if (idConfiguracion == R.id.cronometro) {

                            // Activar o desactivar el cronometro
                            SplashScreenActivity.configuracion.cronometro = !SplashScreenActivity.configuracion.cronometro;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(2);

                        } else if (idConfiguracion == R.id.metodo) {

                            // Obtener el ID del metodo actual
                            String idMetodo = SplashScreenActivity.configuracion.metodo;
                            // Obtener el nuevo metodo
                            switch (idMetodo) {
                                // Only "1" and "2" are swapped. Any other stored value matches no
                                // case, stays unchanged and is saved as it is.
                                case "1":
                                    idMetodo = "2";
                                    break;
                                case "2":
                                    idMetodo = "1";
                                    break;
                            }
                            // The new value is written back before the task starts, because
                            // SaveConfigTask saves whatever configuracion holds when
                            // doInBackground runs. Code 7 makes onPostExecute toast the newly
                            // selected method.
                            SplashScreenActivity.configuracion.metodo = idMetodo;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(7);

                        }

                        // Returned for every item, matched or not, so the navigation view treats
                        // each selection as handled.
                        return true;
                    }
                });




        // Obtener cabecera y agregar funcion al ir de inicio.
        View header = navigationView.c(0);
        // The header view must contain both imgHeaderNav and txtHeaderNav. Tapping either one
        // returns to the dashboard, screen 2.
        ImageView imgHeader = header.findViewById(R.id.imgHeaderNav);
        imgHeader.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Lanzar la pantalla de inicio
                        launchScreen(2);

                    }
                }
        );
        MaterialTextView txtHeader = header.findViewById(R.id.txtHeaderNav);
        txtHeader.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Lanzar la pantalla de inicio
                        launchScreen(2);

                    }
                }
        );




        // Hacer accion cuando se toca un elemento del menu top app
        topAppBar.setOnMenuItemClickListener(
                new Toolbar.f() {
                    // Toolbar menu handler with the same ID-to-action mapping as the drawer
                    // handler. Both handlers read and write the same static flags and the same
                    // configuracion object, so they cannot drift apart in state, only in code.
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // An unmatched ID falls through every branch, and the method still returns
                        // true.
                        @IdRes int idConfiguracion = item.getItemId();
                        if (idConfiguracion == R.id.nav_conoce) {
                            // Lanzar la pantalla de conoce
                            launchScreen(12);
                        } else if (idConfiguracion == R.id.nav_alarma) {
                            // Lanzar la pantalla de alarma
                            launchScreen(13);
                        } else if (idConfiguracion == R.id.nav_estudiar) {
                            // Lanzar la pantalla de estudiar
                            launchScreen(3);
                        } else if (idConfiguracion == R.id.nav_practicar) {
                            // Lanzar la pantalla de practicar
                            launchScreen(9);
                        } else if (idConfiguracion == R.id.nav_mates) {
                            // Lanzar la pantalla de mates
                            launchScreen(10);
                        } else if (idConfiguracion == R.id.nav_logros) {
                            // Lanzar la pantalla de logro
                            launchScreen(15);
                        } else if (idConfiguracion == R.id.nav_tablero) {
                            // Lanzar la pantalla del tablero
                            launchScreen(14);
                        } else if (idConfiguracion == R.id.nav_salir) {
                            // Salir de la aplicacion
                            finish();
                            finishAffinity();
                            // Same three-step exit as in the drawer handler: close this activity,
                            // close its task, then end the process.
                            System.exit(0);
                        } else if (idConfiguracion == R.id.nav_opina) {
                            // Lanzar la pantalla de opina
                            launchScreen(16);
                        } else if (idConfiguracion == R.id.nav_mates_toggle) {

                            // Mostrar u ocultar el submenu
                            boolean newState = !SplashScreenActivity.soundEnabled;
                            // Obtener el menu para mostrarlo o ocultarlo
                            MenuItem submenu = navigationView.getMenu().findItem(R.id.nav_mates_submenu);
                            // Uses the same negate-then-store pattern as the drawer. Because each
                            // handler reads the static flag fresh, a toggle made from one menu is
                            // seen by the other.
                            if (newState) {

                                submenu.setVisible(true);
                                SplashScreenActivity.soundEnabled = true;

                            } else {

                                submenu.setVisible(false);
                                SplashScreenActivity.soundEnabled = false;

                            }

                        } else if (idConfiguracion == R.id.nav_practicar_toggle) {

                            // Mostrar u ocultar el submenu
                            boolean newState = !SplashScreenActivity.hintsEnabled;
                            // Obtener el menu para mostrarlo o ocultarlo
                            MenuItem submenu = navigationView.getMenu().findItem(R.id.nav_practicar_submenu);
                            if (newState) {

                                submenu.setVisible(true);
                                SplashScreenActivity.hintsEnabled = true;

                            } else {

                                submenu.setVisible(false);
                                SplashScreenActivity.hintsEnabled = false;

                            }

                        } else if (idConfiguracion == R.id.nav_estudiar_toggle) {

                            // Mostrar u ocultar el submenu
                            boolean newState = !SplashScreenActivity.musicEnabled;
                            // Obtener el menu para mostrarlo o ocultarlo
                            MenuItem submenu = navigationView.getMenu().findItem(R.id.nav_estudiar_submenu);
                            if (newState) {

                                submenu.setVisible(true);
                                SplashScreenActivity.musicEnabled = true;

                            } else {

                                submenu.setVisible(false);
                                SplashScreenActivity.musicEnabled = false;

                            }

                        } else if (idConfiguracion == R.id.nivel1) {

                            // Lanzar la pantalla de dime color.
                            launchScreen(4);

                        } else if (idConfiguracion == R.id.nivel2) {

                            // Lanzar la pantalla de dime posicion.
                            launchScreen(5);

                        } else if (idConfiguracion == R.id.nivel3) {

                            // Lanzar la pantalla de dime movimiento.
                            launchScreen(6);

                        } else if (idConfiguracion == R.id.nivel4) {

                            // Lanzar la pantalla de memoriza posicion.
                            launchScreen(7);

                        } else if (idConfiguracion == R.id.nivel5) {

                            // Lanzar la pantalla de mate.
                            launchScreen(8);

                        } else if (idConfiguracion == R.id.mate1) {

                            // As in the drawer handler, the field is set first because
                            // launchScreen(11) reads it into the Intent.
                            nivelMates = "1";
                            launchScreen(11);

                        } else if (idConfiguracion == R.id.mate2) {

                            nivelMates = "2";
                            launchScreen(11);

                        } else if (idConfiguracion == R.id.mate3) {

                            nivelMates = "3";
                            launchScreen(11);

                        } else if (idConfiguracion == R.id.mate4) {

                            nivelMates = "4";
                            launchScreen(11);

                        } else if (idConfiguracion == R.id.metodocasilla) {

                            // Mostrar el dialogo del metodo del casilla
                            metodoDialog.show();

                        } else if (idConfiguracion == R.id.ocultar) {

                            // Cambiar si se ven u ocultan las casillas
                            // en los tableros de los ejercicios
                            SplashScreenActivity.configuracion.ocultarCasillas = !SplashScreenActivity.configuracion.ocultarCasillas;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(5);

                        } else if (idConfiguracion == R.id.cronometro) {

                            // Activar o desactivar el cronometro
                            SplashScreenActivity.configuracion.cronometro = !SplashScreenActivity.configuracion.cronometro;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(2);

                        } else if (idConfiguracion == R.id.metodo) {

                            // Obtener el ID del metodo actual
                            String idMetodo = SplashScreenActivity.configuracion.metodo;
                            // Obtener el nuevo metodo
                            switch (idMetodo) {
                                // Same "1"/"2" swap as in the drawer. The switch needs a non-null
                                // metodo, since a switch on a null String throws
                                // NullPointerException.
                                case "1":
                                    idMetodo = "2";
                                    break;
                                case "2":
                                    idMetodo = "1";
                                    break;
                            }
                            SplashScreenActivity.configuracion.metodo = idMetodo;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(7);

                        }

                        return true;

                    }
                }
        );


        // Instanciar y cargar anuncios.
        Bundle extras = new Bundle();
        // Limits requested ads to the G content rating. The bundle is attached under the AdMob
        // adapter class, so it is sent as that adapter's network extras.
        extras.putString("max_ad_content_rating", "G");

        // Instanciar la vista del cliente del anuncio y hacer la peticion
        AdView mAdView = findViewById(R.id.adView);
        // The request is built from the extras and then handed to the AdView found in the layout.
        // This must come after setContentView, because the AdView is looked up from it.
        e.a adRequestBuilder = new e.a();
        // Agregar los extras al anuncio como request.
        adRequestBuilder.a(AdMobAdapter.class, extras);
        e adRequest = adRequestBuilder.b();

        mAdView.a(adRequest);

        // Animacion para los elementos del menu
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.swing_up_left);


        // The level info dialog has only an OK button, and its listener body is empty, so the
        // button triggers no action of its own.
        b.d.b.b.w.b casillaNivelDialogBuilder = new b.d.b.b.w.b(this);
        // Mensaje y titulo del dialogo
        casillaNivelDialogBuilder.a.h = getResources().getString(R.string.txtMenuCasillaNivel);
        casillaNivelDialogBuilder.a.f = getResources().getString(R.string.txtTituloMenuCasillaNivel);
        casillaNivelDialogBuilder.c(getResources().getString(R.string.txtOK),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }

        );
        casillaNivelDialog = casillaNivelDialogBuilder.a();

        // The message and title stay empty strings when metodoCasilla is neither "1" nor "2". The
        // text is fixed when onCreate runs, and it stays accurate because every change saved with
        // code 1 reopens the screen and rebuilds the dialog.
        b.d.b.b.w.b metodoDialogBuilder = new b.d.b.b.w.b(this);
        // Si el metodo es el 1 mostrar texto del 2 y vicebersa
        String mostraCasillaTxt = "";
        if (SplashScreenActivity.configuracion.metodoCasilla.equals("1")) {
            mostraCasillaTxt = getResources().getString(R.string.txtMenuCasillaNivel__2);
        } else if (SplashScreenActivity.configuracion.metodoCasilla.equals("2")) {
            mostraCasillaTxt = getResources().getString(R.string.txtMenuCasillaNivel__1);
        }
        metodoDialogBuilder.a.h = mostraCasillaTxt;
        String mostraMetodoCasillaTxt = "";
        if (SplashScreenActivity.configuracion.metodoCasilla.equals("1")) {
            mostraMetodoCasillaTxt = getResources().getString(R.string.txtMetodoCasilla___2);
        } else if (SplashScreenActivity.configuracion.metodoCasilla.equals("2")) {
            mostraMetodoCasillaTxt = getResources().getString(R.string.txtMetodoCasilla___1);
        }
        metodoDialogBuilder.a.f = mostraMetodoCasillaTxt;
        metodoDialogBuilder.c(getResources().getString(R.string.txtOK),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // OK swaps metodoCasilla between "1" and "2" and saves with code 1.
                        // onPostExecute then toasts the new method and reopens this screen, so the
                        // dialog and card texts flip too.
                        String idMetodo = SplashScreenActivity.configuracion.metodoCasilla;
                        switch (idMetodo) {
                            case "1":
                                idMetodo = "2";
                                break;
                            case "2":
                                idMetodo = "1";
                                break;
                        }
                        SplashScreenActivity.configuracion.metodoCasilla = idMetodo;
                        new SaveConfigTask().execute(1);

                    }
                }

        );
        metodoDialogBuilder.b(getResources().getString(R.string.txtCancelar),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel leaves configuracion untouched, so no save task runs.
                        dialogInterface.cancel();
                    }
                }
        );
        // metodoDialog is assigned here, after the menu listeners that call show() were
        // registered. This works because those listeners only run on a later tap, once onCreate
        // has finished.
        metodoDialog = metodoDialogBuilder.a();

        // Obtener los ratin buttons de la interfaz grafica para hacer el cambio de nivel.
        ratingButton1 = findViewById(R.id.btnRating1);
        // A star button selects its level for the active method only if that level is unlocked,
        // meaning mayorNivelMetodoX is at least the button's number. For example, with method "1"
        // and mayorNivelMetodo1 = 3, buttons 1 to 3 set nivelMetodo1 and save with code 1, while
        // buttons 4 to 6 only show the not-unlocked toast.
        ratingButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // A metodoCasilla other than "1" or "2" matches no case, so the click changes
                // nothing and no toast appears.
                String idMetodo = SplashScreenActivity.configuracion.metodoCasilla;
                switch (idMetodo) {

                    case "1":
                        if (SplashScreenActivity.configuracion.mayorNivelMetodo1 >= 1) {
                            SplashScreenActivity.configuracion.nivelMetodo1 = 1;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(1);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtNoDesbNivel), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "2":
                        if (SplashScreenActivity.configuracion.mayorNivelMetodo2 >= 1) {
                            SplashScreenActivity.configuracion.nivelMetodo2 = 1;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(1);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtNoDesbNivel), Toast.LENGTH_SHORT).show();
                        }
                        break;

                }

            }
        });
        ratingButton2 = findViewById(R.id.btnRating2);
        // Same rule with threshold 2. A successful selection saves with code 1, which reopens the
        // screen so the level text and progress follow the new level.
        ratingButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String idMetodo = SplashScreenActivity.configuracion.metodoCasilla;
                switch (idMetodo) {

                    case "1":
                        if (SplashScreenActivity.configuracion.mayorNivelMetodo1 >= 2) {
                            SplashScreenActivity.configuracion.nivelMetodo1 = 2;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(1);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtNoDesbNivel), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "2":
                        if (SplashScreenActivity.configuracion.mayorNivelMetodo2 >= 2) {
                            SplashScreenActivity.configuracion.nivelMetodo2 = 2;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(1);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtNoDesbNivel), Toast.LENGTH_SHORT).show();
                        }
                        break;

                }

            }
        });
        ratingButton3 = findViewById(R.id.btnRating3);
        // Same rule with threshold 3. Method 1 and method 2 keep separate current levels, so
        // switching method restores that method's own choice.
        ratingButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String idMetodo = SplashScreenActivity.configuracion.metodoCasilla;
                switch (idMetodo) {

                    case "1":
                        if (SplashScreenActivity.configuracion.mayorNivelMetodo1 >= 3) {
                            SplashScreenActivity.configuracion.nivelMetodo1 = 3;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(1);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtNoDesbNivel), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "2":
                        if (SplashScreenActivity.configuracion.mayorNivelMetodo2 >= 3) {
                            SplashScreenActivity.configuracion.nivelMetodo2 = 3;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(1);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtNoDesbNivel), Toast.LENGTH_SHORT).show();
                        }
                        break;

                }

            }
        });
        ratingButton4 = findViewById(R.id.btnRating4);
        // Same rule with threshold 4.
        ratingButton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String idMetodo = SplashScreenActivity.configuracion.metodoCasilla;
                switch (idMetodo) {

                    case "1":
                        if (SplashScreenActivity.configuracion.mayorNivelMetodo1 >= 4) {
                            SplashScreenActivity.configuracion.nivelMetodo1 = 4;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(1);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtNoDesbNivel), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "2":
                        if (SplashScreenActivity.configuracion.mayorNivelMetodo2 >= 4) {
                            SplashScreenActivity.configuracion.nivelMetodo2 = 4;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(1);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtNoDesbNivel), Toast.LENGTH_SHORT).show();
                        }
                        break;

                }

            }
        });
        ratingButton5 = findViewById(R.id.btnRating5);
        // Same rule with threshold 5.
        ratingButton5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String idMetodo = SplashScreenActivity.configuracion.metodoCasilla;
                switch (idMetodo) {

                    case "1":
                        if (SplashScreenActivity.configuracion.mayorNivelMetodo1 >= 5) {
                            SplashScreenActivity.configuracion.nivelMetodo1 = 5;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(1);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtNoDesbNivel), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "2":
                        if (SplashScreenActivity.configuracion.mayorNivelMetodo2 >= 5) {
                            SplashScreenActivity.configuracion.nivelMetodo2 = 5;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(1);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtNoDesbNivel), Toast.LENGTH_SHORT).show();
                        }
                        break;

                }

            }
        });
        ratingButton6 = findViewById(R.id.btnRating6);
        // Level 6 is the highest button. It is selectable only once mayorNivelMetodoX reaches 6.
        ratingButton6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String idMetodo = SplashScreenActivity.configuracion.metodoCasilla;
                switch (idMetodo) {

                    case "1":
                        if (SplashScreenActivity.configuracion.mayorNivelMetodo1 >= 6) {
                            SplashScreenActivity.configuracion.nivelMetodo1 = 6;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(1);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtNoDesbNivel), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "2":
                        if (SplashScreenActivity.configuracion.mayorNivelMetodo2 >= 6) {
                            SplashScreenActivity.configuracion.nivelMetodo2 = 6;
                            // Guardar el ajuste
                            new SaveConfigTask().execute(1);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtNoDesbNivel), Toast.LENGTH_SHORT).show();
                        }
                        break;

                }

            }
        });


        // Level button. Its text is set later from the active method and the current level, and a
        // tap shows the level info dialog.
        casillaButton = findViewById(R.id.btnCasillaNivel);
        // One Animation object, loaded above, is started on this button and on each menu card, so
        // they all share its timing.
        casillaButton.startAnimation(animation);
        casillaButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Mostrar el dialogo
                        casillaNivelDialog.show();
                    }
                });


        // Each exercise card opens its exercise with screen IDs 4 to 8, the same IDs the nivel1 to
        // nivel5 menu entries use.
        dimeColorText = findViewById(R.id.txtMenuDimecolor);
        a.e.f.a crdViewDimeColor = findViewById(R.id.crdMenuDimecolor);
        crdViewDimeColor.startAnimation(animation);
        crdViewDimeColor.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Lanzar la actividad de dime color
                        launchScreen(4);
                    }
                });
        dimePosicionText = findViewById(R.id.txtMenuDimePosicion);
        a.e.f.a crdViewdimePosicion = findViewById(R.id.crdMenuDimePosicion);
        crdViewdimePosicion.startAnimation(animation);
        crdViewdimePosicion.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Lanzar la actividad de dime posicion
                        launchScreen(5);
                    }
                });
        dimeMovimientoText = findViewById(R.id.txtMenuDimeMovimiento);
        a.e.f.a crdViewdimeMovimiento = findViewById(R.id.crdMenuDimeMovimiento);
        crdViewdimeMovimiento.startAnimation(animation);
        crdViewdimeMovimiento.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Lanzar la actividad de dime movimiento
                        launchScreen(6);
                    }
                });
        memorizarPosicionText = findViewById(R.id.txtMenuMemorizarPosicion);
        a.e.f.a crdViewmemorizarPosicion = findViewById(R.id.crdMenuMemorizarPosicion);
        crdViewmemorizarPosicion.startAnimation(animation);
        crdViewmemorizarPosicion.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Lanzar la memoriza posicion activity
                        launchScreen(7);
                    }
                });
        mateText = findViewById(R.id.txtMenuMate);
        a.e.f.a crdViewmate = findViewById(R.id.crdMenuMate);
        crdViewmate.startAnimation(animation);
        crdViewmate.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Lanzar la mate activity
                        launchScreen(8);
                    }
                });


        // A stored "1" shows method 2's icon and text, and "2" shows method 1's. Any other value
        // matches no case and leaves both as the layout defines them.
        metodoCasillaText = findViewById(R.id.txtMenuMetodoCasilla);
        methodImage = findViewById(R.id.imgMetodoCasilla);
        // Obtener el metodo del casilla
        String metodo = SplashScreenActivity.configuracion.metodoCasilla;
        switch (metodo) {
            case "1":
                methodImage.setImageResource(R.drawable.ic_baseline_metodo_2);
                metodoCasillaText.setText(getResources().getString(R.string.txtMetodoCasilla2));
                break;
            case "2":
                methodImage.setImageResource(R.drawable.ic_baseline_metodo_1);
                metodoCasillaText.setText(getResources().getString(R.string.txtMetodoCasilla1));
                break;
        }
        a.e.f.a crdViewMetodoCasilla = findViewById(R.id.crdMenuMetodoCasilla);
        crdViewMetodoCasilla.startAnimation(animation);
        crdViewMetodoCasilla.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Unlike the switch-based swaps elsewhere in this file, this maps "1" to
                        // "2" and every other value to "1". It then saves with code 1, which
                        // toasts and reopens the screen.
                        String idMetodo;
                        // Obtener el metodo del casilla
                        String metodo = SplashScreenActivity.configuracion.metodoCasilla;
                        // Obtener el nuevo metodo para el casilla
                        if (metodo.equals("1")) {
                            idMetodo = "2";
                            SplashScreenActivity.configuracion.metodoCasilla = idMetodo;
                        } else {
                            idMetodo = "1";
                            SplashScreenActivity.configuracion.metodoCasilla = idMetodo;
                        }
                        // Guardar el ajuste
                        new SaveConfigTask().execute(1);
                    }
                });


        // Indicadores de progreso
        // ---------------------------------------------------------------------------------------
        progressDimeColor = findViewById(R.id.pgbMenuDimecolor);
        progressDimePosicion = findViewById(R.id.pgbMenuDimePosicion);
        progressMovimiento = findViewById(R.id.pgbMenuDimeMovimiento);
        progressMemorizarPosicion = findViewById(R.id.pgbMenuMemorizarPosicion);
        progressMate = findViewById(R.id.pgbMenuMate);

        // Obtener los ratings de los logros
        ArrayList<LevelProgress> logros = new ArrayList<>();
        // These defaults apply when metodoCasilla matches no case. The code further down reads
        // indexes 0 to 4 of logros, so the selected list must hold at least five entries in card
        // order: dime color, dime posicion, dime movimiento, memoriza posicion, mate.
        int mayorNivel = 1;
        int actualNivel = 1;
        // Carges logros dependiendo del metodo de las casilllas.
        switch (SplashScreenActivity.configuracion.metodoCasilla) {
            // The level number selects the pair of squares passed as the last two arguments to
            // txtCasillaNivel, after method 1's name and the level. For example, nivelMetodo1 = 3
            // formats with "a8" and "d5". A level outside 1 to 6 leaves the button text as the
            // layout sets it.
            case "1":
                logros = SplashScreenActivity.logrosMetodo1;
                mayorNivel = SplashScreenActivity.configuracion.mayorNivelMetodo1;
                actualNivel = SplashScreenActivity.configuracion.nivelMetodo1;
                switch (actualNivel) {
                    case 1:
                        casillaButton.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_1), Integer.toString(actualNivel), "a1", "d4") );
                        break;
                    case 2:
                        casillaButton.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_1), Integer.toString(actualNivel), "e4", "h1"));
                        break;
                    case 3:
                        casillaButton.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_1), Integer.toString(actualNivel), "a8", "d5"));
                        break;
                    case 4:
                        casillaButton.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_1), Integer.toString(actualNivel), "e5", "h8"));
                        break;
                    case 5:
                        casillaButton.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_1), Integer.toString(actualNivel), "c6", "f3"));
                        break;
                    case 6:
                        casillaButton.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_1), Integer.toString(actualNivel), "a1", "h8"));
                        break;
                }
                break;

            // Under method "2" the first square is "a1" at every level. The second square moves
            // from "c3" at level 1 to "h8" at level 6.
            case "2":
                logros = SplashScreenActivity.logrosMetodo2;
                mayorNivel = SplashScreenActivity.configuracion.mayorNivelMetodo2;
                actualNivel = SplashScreenActivity.configuracion.nivelMetodo2;
                switch (actualNivel) {
                    case 1:
                        casillaButton.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_2), Integer.toString(actualNivel), "a1", "c3") );
                        break;
                    case 2:
                        casillaButton.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_2), Integer.toString(actualNivel), "a1", "d4") );
                        break;
                    case 3:
                        casillaButton.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_2), Integer.toString(actualNivel), "a1", "e5") );
                        break;
                    case 4:
                        casillaButton.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_2), Integer.toString(actualNivel), "a1", "f6"));
                        break;
                    case 5:
                        casillaButton.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_2), Integer.toString(actualNivel), "a1", "g7"));
                        break;
                    case 6:
                        casillaButton.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_2), Integer.toString(actualNivel), "a1", "h8") );
                        break;
                }
                break;

        }

        // Each star button's level n is compared with mayorNivel: equal gives a half star, above n
        // gives a full star, and below n gives an empty border. For example, mayorNivel = 3 draws
        // full stars on buttons 1 and 2, a half star on 3 and borders on 4 to 6.
        if (mayorNivel == 1) {
            ratingButton1.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_half_black_24dp));
        } else if (mayorNivel > 1) {
            ratingButton1.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_black_24dp));
        } else {
            ratingButton1.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_border_black_24dp));
        }
        if (mayorNivel == 2) {
            ratingButton2.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_half_black_24dp));
        } else if (mayorNivel > 2) {
            ratingButton2.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_black_24dp));
        } else {
            ratingButton2.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_border_black_24dp));
        }
        if (mayorNivel == 3) {
            ratingButton3.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_half_black_24dp));
        } else if (mayorNivel > 3) {
            ratingButton3.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_black_24dp));
        } else {
            ratingButton3.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_border_black_24dp));
        }
        if (mayorNivel == 4) {
            ratingButton4.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_half_black_24dp));
        } else if (mayorNivel > 4) {
            ratingButton4.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_black_24dp));
        } else {
            ratingButton4.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_border_black_24dp));
        }
        if (mayorNivel == 5) {
            ratingButton5.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_half_black_24dp));
        } else if (mayorNivel > 5) {
            ratingButton5.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_black_24dp));
        } else {
            ratingButton5.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_border_black_24dp));
        }
        // Button 6 has no full-star branch. It shows a half star when mayorNivel is 6 and a border
        // otherwise.
        if (mayorNivel == 6) {
            ratingButton6.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_half_black_24dp));
        } else {
            ratingButton6.setBackground(a.i.f.a.d(getApplicationContext(), R.drawable.ic_star_border_black_24dp));
        }

        // Real progress is shown only while the selected level is the highest unlocked one. A
        // lower selected level counts as already cleared, so its cards are drawn complete instead.
        if (actualNivel == mayorNivel) {

            // Mostrar el progreso de los logros del nivel actual
            progressDimeColor.setProgress(((logros.get(0).completed * 10) * 100) / 40);
            // Each progress value is completed × 1000 divided by the exercise's target (40, 30,
            // 20, 10, 5), using integer division that truncates. For example, 20 of 40 gives 20000
            // / 40 = 500, half of the 1000 scale, and 5 of 5 on mate gives 1000.
            progressDimePosicion.setProgress(((logros.get(1).completed * 10) * 100) / 30);
            progressMovimiento.setProgress(((logros.get(2).completed * 10) * 100) / 20);
            progressMemorizarPosicion.setProgress(((logros.get(3).completed * 10) * 100) / 10);
            progressMate.setProgress(((logros.get(4).completed * 10) * 100) / 5);

            // Each label passes the completed count and the target as strings into the card's
            // format resource. These targets must stay in step with the divisors used for the
            // progress values.
            dimeColorText.setText(String.format(getResources().getString(R.string.crdMenuDimecolor), Integer.toString(logros.get(0).completed), Integer.toString(40)));
            dimePosicionText.setText(String.format(getResources().getString(R.string.crdMenuDimePosicion), Integer.toString(logros.get(1).completed), Integer.toString(30)));
            dimeMovimientoText.setText(String.format(getResources().getString(R.string.crdMenuDimeMovimiento), Integer.toString(logros.get(2).completed), Integer.toString(20)));
            memorizarPosicionText.setText(String.format(getResources().getString(R.string.crdMenuMemorizarPosicion), Integer.toString(logros.get(3).completed), Integer.toString(10)));
            mateText.setText(String.format(getResources().getString(R.string.crdMenuMate), Integer.toString(logros.get(4).completed), Integer.toString(5)));


        } else {

            // Nivel ya superado: mostrar todo completado
            progressDimeColor.setProgress(1000);
            // 1000 is the same full value a finished exercise reaches through the formula in the
            // branch above.
            progressDimePosicion.setProgress(1000);
            progressMovimiento.setProgress(1000);
            progressMemorizarPosicion.setProgress(1000);
            progressMate.setProgress(1000);


            // For a cleared level, the completed count is shown equal to the target: 40/40, 30/30,
            // 20/20, 10/10 and 5/5.
            dimeColorText.setText(String.format(getResources().getString(R.string.crdMenuDimecolor), Integer.toString(40), Integer.toString(40)));
            dimePosicionText.setText(String.format(getResources().getString(R.string.crdMenuDimePosicion), Integer.toString(30), Integer.toString(30)));
            dimeMovimientoText.setText(String.format(getResources().getString(R.string.crdMenuDimeMovimiento), Integer.toString(20), Integer.toString(20)));
            memorizarPosicionText.setText(String.format(getResources().getString(R.string.crdMenuMemorizarPosicion), Integer.toString(10), Integer.toString(10)));
            mateText.setText(String.format(getResources().getString(R.string.crdMenuMate), Integer.toString(5), Integer.toString(5)));


        }

        // Si todos los logros del primer nivel son 0, mostrar la informacion del nivel.
        if ((mayorNivel == 1) && (logros.get(0).completed == 0) && (logros.get(1).completed == 0) && (logros.get(2).completed == 0) && (logros.get(3).completed == 0) && (logros.get(4).completed == 0)) {

            // Mostrar el dialogo de informacion del nivel
            casillaNivelDialog.show();

        }


    }

    /**
     * Realizar la acion de presion del boton back
     * en los smarphones.
     *
     */
    @Override
    public void onBackPressed() {

        // Lanzar el dashboard
        launchScreen(2);

    }

    /**
     * Re-checks the splash flag each time the screen becomes visible again. As in onCreate, the
     * redirect does not stop super.onStart() from running.
     */
    @Override
    public void onStart() {

        // Comprobar se haya cargado todo en el splash.
        if (!SplashScreenActivity.allDataLoaded) {
            // Pasar a traves del splash para inciar la base de datos
            launchScreen(1);
        }
        super.onStart();
    }

    /**
     * Same check when the activity restarts after being stopped.
     */
    @Override
    public void onRestart() {

        // Comprobar se haya cargado todo en el splash.
        if (!SplashScreenActivity.allDataLoaded) {
            // Pasar a traves del splash para inciar la base de datos
            launchScreen(1);
        }
        super.onRestart();
    }

    /**
     * Lanzar otra pantalla.
     *
     * @param activityID ID de la pantalla correspondiente.
     */
    public final void launchScreen(int activityID) {
        // An ID outside 1 to 16 matches no case, so this plain Intent is what receives the flags
        // and gets started.
        Intent i = new Intent();
        // The numeric IDs are the contract used throughout this file: 1 splash, 2 dashboard, 3
        // this screen, 4 to 8 the five exercises, and 9 to 16 the other menu screens.
        switch (activityID) {

            case 1:
                i = new Intent(getApplicationContext(), SplashScreenActivity.class);
                break;
            case 2:
                i = new Intent(getApplicationContext(), DashboardActivity.class);
                break;
            // ID 3 targets this same activity. SaveConfigTask uses it to rebuild the screen after
            // a level or method change.
            case 3:
                i = new Intent(getApplicationContext(), EstudiarActivity.class);
                break;
            case 4:
                i = new Intent(getApplicationContext(), DimeColorActivity.class);
                break;

            case 5:
                i = new Intent(getApplicationContext(), DimePosicionActivity.class);
                break;

            case 6:
                i = new Intent(getApplicationContext(), DimeMovimientoActivity.class);
                break;

            case 7:
                i = new Intent(getApplicationContext(), MemorizaPosicionActivity.class);
                break;

            case 8:
                i = new Intent(getApplicationContext(), MateActivity.class);
                break;

            case 9:
                i = new Intent(getApplicationContext(), PracticarActivity.class);
                break;

            case 10:
                i = new Intent(getApplicationContext(), MatesActivity.class);
                break;

            case 11:
                // Pasar el nivel de mates elegido
                i = new Intent(getApplicationContext(), PracticarMatesActivity.class);
                // Only ID 11 carries data: the nivelMates field, set by the mate menu entries just
                // before the call. If nothing set it, a null extra is passed.
                i.putExtra("nivelMates", nivelMates);
                break;

            case 12:
                i = new Intent(getApplicationContext(), ConoceActivity.class);
                break;

            case 13:
                i = new Intent(getApplicationContext(), AlarmaActivity.class);
                break;

            case 14:
                i = new Intent(getApplicationContext(), TableroActivity.class);
                break;

            case 15:
                i = new Intent(getApplicationContext(), LogrosActivity.class);
                break;

            case 16:
                i = new Intent(getApplicationContext(), OpinaActivity.class);
                break;


        }
        // The Intent is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK. Adding CLEAR_TASK empties the existing task, so the new screen
        // becomes its only activity and there is no back stack. That is why onBackPressed launches
        // the dashboard explicitly.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getApplicationContext().startActivity(i);
        // Applies the left-slide animation pair to the transition away from this activity, so
        // every navigation from this class looks the same.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    // Tarea para guardar el estado de la configuracion en la base de datos.
    // ---------------------------------------------------------------------------------------------
    public class SaveConfigTask extends AsyncTask<Integer, Object, Object> {

        /**
         * Writes the whole configuracion object rather than just the changed field, so the integer
         * parameter plays no part in the write. It is only passed through as the result for
         * onPostExecute.
         */
        @Override
        public Object doInBackground(Integer... params) {
            // saveSettings runs between beginTransaction and setTransactionSuccessful, so the
            // success mark is set only if saving returns normally. endTransaction in the finally
            // block closes the transaction on both paths.
            try {
                // Guardar la configuracion en la base de datos.
                database.getDatabase().beginTransaction();
                database.saveSettings(SplashScreenActivity.configuracion);
                database.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                // An exception here is only logged. doInBackground still returns the code, so
                // onPostExecute runs and shows its usual toast.
                Log.e("EstuactConfiguracion", e.getMessage());
            } finally {
                database.getDatabase().endTransaction();
            }
            // Because params[0] is returned, execute must get at least one value. Every call in
            // this file passes exactly one code: 1, 2, 5 or 7.
            return params[0];
        }

        /**
         * Runs on the main thread after the write. The result is cast back to int, unboxing the
         * Integer, to pick the message, and a code without a case shows nothing.
         */
        @Override
        public void onPostExecute(Object result) {

            // Avisar al usuario segun el ajuste guardado
            switch ((int) result) {

                // Code 1 covers both a level change from the star buttons and a method change from
                // the card or dialog. The toast names the method now stored, then the screen is
                // reopened so the stars, level text and progress reflect the new setting.
                case 1:
                    // Nuevo nivel o metodo del juego para estudiar
                    switch (SplashScreenActivity.configuracion.metodoCasilla) {

                        case "1":
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMetodoCasilla1), Toast.LENGTH_SHORT).show();
                            break;

                        case "2":
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtMetodoCasilla2), Toast.LENGTH_SHORT).show();
                            break;

                    }
                    // Calling openScreen with ID 3 restarts this activity in a cleared task,
                    // rebuilding every view from the saved configuracion.
                    openScreen(EstudiarActivity.this, 3);
                    break;

                // Reads cronometro after the toggle has already been applied, so the toast reports
                // the new state.
                case 2:
                    // El usuario ha activado o desactivado el cronometro
                    if (SplashScreenActivity.configuracion.cronometro) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtsiCronometro), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtnoCronometro), Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Likewise reads ocultarCasillas after it was flipped by the menu handler.
                case 5:
                    // El usuario ha seleecionado mostrar u ocultar la etiqueta de las casillas
                    if (SplashScreenActivity.configuracion.ocultarCasillas) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtsiOcultar), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txtnoOcultar), Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Reads the method after the "1"/"2" swap and inserts its name into the txtMetodo0
                // template. A value outside those two shows no toast.
                case 7:
                    // El usuario ha seleecionado un nuvo metodo para las canillas
                    switch (SplashScreenActivity.configuracion.metodo) {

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

    /**
     * Lanza la nueva pantalla de interaccion de usuario
     *
     * @param context La actividad actual desde donde
     *                se invoca el OnClickListener
     * @param id      El ID correspodiente de la nueva
     *                pantalla
     */
    public static void openScreen(EstudiarActivity context, int id) {

        // Lanzar la siguiente pantalla
        context.launchScreen(id);

    }


}
