/*
 * Builds the maths-practice screen. onCreate wires up the toolbar, the side drawer and its header,
 * a banner ad request, an information dialog and four animated cards. It then fills each card's
 * caption and wave progress from the four matesData entries in ConfiguracionAplicacion's settings.
 * handleMenuItem handles navigation, practice and settings item ids: it either calls navigateTo
 * with a numeric destination code, or flips a configuration value and passes an option code to
 * SaveConfigTask. SaveConfigTask writes the shared configuration to BaseDatos off the main thread,
 * then shows a toast chosen by that code, while navigateTo maps each code to an activity and
 * starts it as the root of a new task.
 */
package com.telderia.adivinacolor.vista;

import android.app.Dialog;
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

import androidx.drawerlayout.widget.DrawerLayout;

import b.d_2;
import b.j_2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;
import com.yangp.ypwaveview.YPWaveView;

import java.lang.ref.WeakReference;

import l.a_2;

import m4.ConoceHeaderImageListener;
import m4.DialogActions;
import m4.HeaderImageListener;
import m4.InfoClickListener;
import m4.MatesCard1Listener;
import m4.MatesCard2Listener;
import m4.MatesCard3Listener;
import m4.MatesCard4Listener;
import m4.MenuHelper;
import m4.NavigationListener;
import m4.ToolbarMenuListener;

import r3.b_2;

import y2.BaseDatos;

/**
 * Every entry point reads ConfiguracionAplicacion.getAjustes(), so onCreate, onStart and onRestart
 * each check estaInicializada before anything else and send the user to the splash screen when it
 * is false.
 */
public class MatesActivity extends j_2 {

    public static final int DEFAULT_STATE = 0;
    /**
     * Holds the maths level as a string such as "1" to "4", and is null until it is first
     * assigned. navigateTo(11) copies whatever it holds at that moment into the "nivelMates"
     * extra, so it must be set before that call.
     */
    public String selectedMate;

    /**
     * Kept as a field because the submenu toggle cases in handleMenuItem pass it to
     * MenuHelper.setSubmenuVisible. It is assigned only in onCreate, after the initialization
     * check, so it stays null when onCreate returns early.
     */
    public NavigationView navigationView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before the initialization check, so the activity has content even
        // on the early-return path.
        setContentView(R.layout.activity_mates);

        // if app environment is not initialized, try to navigate to SplashScreenActivity
        if (!ConfiguracionAplicacion.getAjustes().estaInicializada()) {
            // navigateTo only starts the new activity, so onCreate returns here before it
            // reads ConfiguracionAplicacion.
            navigateTo(1);
            return;
        }

        // --- INJECTION ---
        // Toolbar
        MaterialToolbar toolbar = findViewById(R.id.topAppBar);

        // Drawer Toggle
        DrawerLayout drawerLayout = findViewById(R.id.drWable);
        // The toggle links the toolbar's navigation button to the drawer and is registered as the
        // drawer's listener, so it receives the drawer's open and close events.
        d_2 toggle = new MatesDrawerToggle(this, drawerLayout, toolbar);
        drawerLayout.setDrawerListener(toggle);
        toggle.f();

        // Navigation View
        navigationView = findViewById(R.id.navigation_view);
        // Each drawer submenu's visibility is restored from the same settings flags that the
        // *_toggle cases of handleMenuItem change at run time.
        navigationView.getMenu().findItem(R.id.nav_estudiar_submenu)
                .setVisible(ConfiguracionAplicacion.getAjustes().estudiarVisible);
        navigationView.getMenu().findItem(R.id.nav_mates_submenu)
                .setVisible(ConfiguracionAplicacion.getAjustes().matesVisible);
        navigationView.getMenu().findItem(R.id.nav_practicar_submenu)
                .setVisible(ConfiguracionAplicacion.getAjustes().practicarVisible);
        navigationView.setNavigationItemSelectedListener(new NavigationListener(this));

        // Header of the Navigation View
        View headerView = navigationView.c();

        ImageView drawerToggleButton = headerView.findViewById(R.id.imgHeaderNav);
        drawerToggleButton.setOnClickListener(new HeaderImageListener(this, 2));

        MaterialTextView textView = headerView.findViewById(R.id.txtHeaderNav);
        textView.setOnClickListener(new ConoceHeaderImageListener(this, 3));

        // Menu
        ToolbarMenuListener menuListener = new ToolbarMenuListener(this, 1);
        toolbar.setOnMenuItemClickListener(menuListener);


        // --- ANUNCIOS ---
        // Restrict the content of the ad to content appropriate for all audiences ("G").
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdView mAdView = findViewById(R.id.adView);

        // Prepara la petición para cargar un anuncio.
        z1.d_2.a_2 adRequestBuilder = new z1.d_2.a_2();
        adRequestBuilder.a(extras);
        final z1.d_2 adRequest = new z1.d_2(adRequestBuilder);

        // Inicializa la carga del anuncio.
        mAdView.a(adRequest);


        // --- BOTONES CLICK ---

        // Animación de swing_up_left para las CardView
        Animation crdA = AnimationUtils.loadAnimation(this, R.anim.swing_up_left);

        // Diálogo de AlertDialog para el botón Información
        b_2 builder;

        builder = new b_2(this);

        String mensajeDialogoInfo = getResources().getString(R.string.txtInfoMP);
        builder.a.f = mensajeDialogoInfo;

        String tituloDialogoInfo = getResources().getString(R.string.txtTituloInfoMP);
        builder.a.d = tituloDialogoInfo;

        String textoBotonOK = getResources().getString(R.string.txtOK);
        builder.c(textoBotonOK, DialogActions.OK_BUTTON);

        // One dialog is built and reused in two places: the info button shows it on click, and the
        // end of onCreate shows it on its own when there is no progress yet.
        final Dialog dInfo = builder.a();

        // Botón flotante de acción de información
        FloatingActionButton btnInfo = findViewById(R.id.fltInfo);
        // Raised to the top of the z-order among its siblings, so the cards laid out with it
        // cannot cover the button.
        btnInfo.bringToFront();
        btnInfo.setOnClickListener(new InfoClickListener(dInfo, 2));

        // 1.- Cardview y texto Matemates 1
        MaterialTextView txtMates1 = findViewById(R.id.txtMates1);
        a_2 crdMates1 = findViewById(R.id.crdMates1);
        // The same Animation instance is started on all four cards, so they swing in together with
        // one shared timing.
        crdMates1.startAnimation(crdA);
        crdMates1.setOnClickListener(new MatesCard1Listener(this, 2));

        //2.- Cardview y texto Matemates 2
        MaterialTextView txtMates2 = findViewById(R.id.txtMates2);
        a_2 crdMates2 = findViewById(R.id.crdMates2);
        crdMates2.startAnimation(crdA);
        crdMates2.setOnClickListener(new MatesCard2Listener(this, 2));


        //3.- Cardview y texto Matemates 3
        MaterialTextView txtMates3 = findViewById(R.id.txtMates3);
        a_2 crdMates3 = findViewById(R.id.crdMates3);
        crdMates3.startAnimation(crdA);
        crdMates3.setOnClickListener(new MatesCard3Listener(this, 2));


        // 4.- Cardview y texto Matemates 4
        MaterialTextView txtMates4 = findViewById(R.id.txtMates4);
        a_2 crdMates4 = findViewById(R.id.crdMates4);
        crdMates4.startAnimation(crdA);
        crdMates4.setOnClickListener(new MatesCard4Listener(this, 2));


        // --- PROGRESO DE PRÁCTICA ---

        // Coloca correctamente los textos indicando las unidades correspondientes
        String textoPracticarMates = getResources().getString(R.string.btnMatesPracticar);

        // Each caption fills the btnMatesPracticar format with the level number, that level's
        // aciertos and a fixed total of 25, 20, 15 or 10 for levels 1 to 4. matesData must hold at
        // least four entries, or get(3) throws.
        txtMates1.setText(String.format(textoPracticarMates, "1",
                Integer.toString(ConfiguracionAplicacion.getAjustes().matesData.get(0).aciertos), Integer.toString(25)));
        txtMates2.setText(String.format(textoPracticarMates, "2",
                Integer.toString(ConfiguracionAplicacion.getAjustes().matesData.get(1).aciertos), Integer.toString(20)));
        txtMates3.setText(String.format(textoPracticarMates, "3",
                Integer.toString(ConfiguracionAplicacion.getAjustes().matesData.get(2).aciertos), Integer.toString(15)));
        txtMates4.setText(String.format(textoPracticarMates, "4",
                Integer.toString(ConfiguracionAplicacion.getAjustes().matesData.get(3).aciertos), Integer.toString(10)));

        // Progreso de cada nivel en los YPWaveView
        YPWaveView ypWaveView1 = findViewById(R.id.pgbMates1);
        // Integer arithmetic with the same totals as the captions, multiplied by 10 and then 100
        // before dividing. For example, 2 aciertos on level 1 gives 2*10*100/25 = 80. Remainders
        // are dropped, so 1 acierto on level 3 gives 1000/15 = 66.
        int progress1 = (ConfiguracionAplicacion.getAjustes().matesData.get(0).aciertos * 10 * 100)
                / 25;
        ypWaveView1.setProgress(progress1);

        YPWaveView ypWaveView2 = findViewById(R.id.pgbMates2);
        int progress2 = (ConfiguracionAplicacion.getAjustes().matesData.get(1).aciertos * 10 * 100)
                / 20;
        ypWaveView2.setProgress(progress2);

        YPWaveView ypWaveView3 = findViewById(R.id.pgbMates3);
        int progress3 = (ConfiguracionAplicacion.getAjustes().matesData.get(2).aciertos * 10 * 100)
                / 15;
        ypWaveView3.setProgress(progress3);

        YPWaveView ypWaveView4 = findViewById(R.id.pgbMates4);
        int progress4 = (ConfiguracionAplicacion.getAjustes().matesData.get(3).aciertos * 10 * 100)
                / 10;
        ypWaveView4.setProgress(progress4);

        // Muestra el diálogo de información si todavía no hay ningún acierto
        if ((ConfiguracionAplicacion.getAjustes().matesData.get(0).aciertos == 0)
                && (ConfiguracionAplicacion.getAjustes().matesData.get(1).aciertos == 0)
                && (ConfiguracionAplicacion.getAjustes().matesData.get(2).aciertos == 0)
                && (ConfiguracionAplicacion.getAjustes().matesData.get(3).aciertos == 0)) {
            dInfo.show();
        }

    }

    /**
     * Dispatches on the item id alone, so the same method serves study, practice, settings and
     * drawer entries. Ids not listed fall to default and do nothing.
     */
    public final void handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            // Estudia
            case R.id.nivel1:
                navigateTo(4);
                break;

            case R.id.nivel2:
                navigateTo(5);
                break;

            case R.id.nivel3:
                navigateTo(6);
                break;

            case R.id.nivel4:
                navigateTo(7);
                break;

            case R.id.nivel5:
                navigateTo(8);
                break;

            // Práctica de Matemates
            case R.id.mate1:
                // The level is stored before navigateTo(11), because navigateTo reads selectedMate
                // when it builds the intent extra.
                selectedMate = "1";
                navigateTo(11);

                break;

            case R.id.mate2:
                selectedMate = "2";
                navigateTo(11);

                break;

            case R.id.mate3:
                selectedMate = "3";
                navigateTo(11);

                break;

            case R.id.mate4:
                selectedMate = "4";
                navigateTo(11);

                break;

            // Menú de configuración
            case R.id.metodocasilla:
                // Swaps between "1" and "2". Any other stored value is left unchanged but still
                // saved, and SaveConfigTask then shows no toast for it.
                switch (ConfiguracionAplicacion.getAjustes().config.metodoCasilla) {
                    case "1":
                        ConfiguracionAplicacion.getAjustes().config.metodoCasilla = "2";
                        break;

                    case "2":
                        ConfiguracionAplicacion.getAjustes().config.metodoCasilla = "1";
                        break;
                }

                // The option code given to execute comes back from doInBackground to
                // onPostExecute, where it selects the toast text. onPostExecute recognizes only 1,
                // 2, 5 and 7.
                new SaveConfigTask(MatesActivity.this).execute(1);
                break;

            case R.id.cronometro:
                // The flag is inverted in memory first, because SaveConfigTask saves whatever
                // config object getAjustes() holds when it runs.
                ConfiguracionAplicacion.getAjustes().config.cronometro = !ConfiguracionAplicacion.getAjustes().config.cronometro;

                // Guarda la configuración en la base de datos
                new SaveConfigTask(MatesActivity.this).execute(2);
                break;

            case R.id.ocultar:
                ConfiguracionAplicacion.getAjustes().config.ocultarNavegacion = !ConfiguracionAplicacion.getAjustes().config.ocultarNavegacion;
                new SaveConfigTask(MatesActivity.this).execute(5);
                break;

            case R.id.metodo:
                switch (ConfiguracionAplicacion.getAjustes().config.metodoPractica) {
                    case "1":
                        ConfiguracionAplicacion.getAjustes().config.metodoPractica = "2";
                        break;
                    case "2":
                        ConfiguracionAplicacion.getAjustes().config.metodoPractica = "1";
                        break;
                }

                new SaveConfigTask(MatesActivity.this).execute(7);
                break;

            // NAVIGATION VIEW
            case R.id.nav_alarma:
                navigateTo(13);
                break;

            case R.id.nav_conoce:
                navigateTo(12);
                break;

            case R.id.nav_logros:
                navigateTo(15);
                break;

            case R.id.nav_opina:
                navigateTo(16);
                break;

            case R.id.nav_salir:
                // Finishes this activity and every activity below it in the task, then ends the
                // process with status 0.
                finish();
                finishAffinity();
                System.exit(0);
                break;

            case R.id.nav_estudiar:
                navigateTo(3);
                break;

            case R.id.nav_tablero:
                navigateTo(14);
                break;

            case R.id.nav_practicar:
                navigateTo(9);
                break;

            case R.id.nav_mates:
                navigateTo(10);
                break;

            // SETTINGS
            case R.id.nav_estudiar_toggle:
                // The flag is inverted by setting the field on the object returned by
                // setSubmenuVisible after the submenu is shown or hidden. Unlike the settings
                // cases above, no SaveConfigTask is started here.
                if (ConfiguracionAplicacion.getAjustes().estudiarVisible) {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_estudiar_submenu, false).estudiarVisible = false;
                } else {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_estudiar_submenu, true).estudiarVisible = true;
                }
                break;

            case R.id.nav_practicar_toggle:
                if (ConfiguracionAplicacion.getAjustes().practicarVisible) {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_practicar_submenu, false).practicarVisible = false;
                } else {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_practicar_submenu, true).practicarVisible = true;
                }
                break;

            case R.id.nav_mates_toggle:
                if (ConfiguracionAplicacion.getAjustes().matesVisible) {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_mates_submenu, false).matesVisible = false;
                } else {
                    MenuHelper.setSubmenuVisible(navigationView, R.id.nav_mates_submenu, true).matesVisible = true;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        // Back always opens the dashboard instead of popping the stack; the default back behaviour
        // is never used, because navigateTo clears the task.
        navigateTo(2);
    }

    @Override
    public final void onRestart() {
        // if app environment is not initialized, try to navigate to SplashScreenActivity
        if (!ConfiguracionAplicacion.getAjustes().estaInicializada()) {
            // This check runs before super, and unlike onCreate it does not return, so the
            // lifecycle call still completes while the splash screen is being started.
            navigateTo(1);
        }
        super.onRestart();
    }

    @Override
    public final void onStart() {
        // if app environment is not initialized, try to navigate to SplashScreenActivity
        if (!ConfiguracionAplicacion.getAjustes().estaInicializada()) {
            // Same check as in onRestart, placed before super.onStart, which still runs
            // afterwards.
            navigateTo(1);
        }
        super.onStart();
    }

    /**
     * Destination codes 1 to 16 each map to one activity class. The codes come from
     * handleMenuItem, onBackPressed and the lifecycle checks.
     */
    public final void navigateTo(int destination) {

        Intent intent = new Intent();

        // we create options to navigate to the chosen destination
        switch (destination) {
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
                // Only destination 11 carries data: the level string from selectedMate, under the
                // key "nivelMates".
                intent.putExtra("nivelMates", selectedMate);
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

        // CLEAR_TASK with NEW_TASK removes every activity already in the task, so the target
        // becomes its only root. NEW_TASK is also needed because the start goes through the
        // application context and not this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);
        // Called right after startActivity so the slide-in and slide-out animations apply to the
        // transition that was just requested.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }


    // Guarda la configuración en la base de datos y muestra un aviso con la opción elegida
    public static final class SaveConfigTask extends AsyncTask<Integer, Void, Integer> {

        public final WeakReference<MatesActivity> activityRef;

        public SaveConfigTask(MatesActivity matesActivity) {
            activityRef = new WeakReference<>(matesActivity);
        }

        @Override
        public final Integer doInBackground(Integer... integers) {

            // --- Instancia a la base de datos
            BaseDatos bd = BaseDatos.getAppDatabase();

            try {
                bd.getDatabase().beginTransaction();
                bd.actualizarConfiguracion(ConfiguracionAplicacion.getAjustes().config);
                // Reached only when actualizarConfiguracion does not throw. On an exception, the
                // message is logged and the transaction is ended without being marked successful.
                bd.getDatabase().setTransactionSuccessful();

            } catch (Exception e) {
                Log.e("MatesactConfiguracion", e.getMessage());
            } finally {
                // Runs in finally so the transaction opened above is always closed, whether the
                // update succeeded or threw.
                bd.getDatabase().endTransaction();
            }

            return integers[0];

        }

        @Override
        public final void onPostExecute(Integer optcionConfiguracion) {
            MatesActivity matesActivity = activityRef.get();

            // Skips the toast when the activity has been collected, is finishing or has been
            // destroyed, since its resources and context are needed below.
            if (matesActivity == null || matesActivity.isFinishing() || matesActivity.isDestroyed()) {
                return;
            }

            String txtmensaje;
            // Determinación del mensaje del toast

            switch (optcionConfiguracion) {

                // Botón Método de selección de la casilla
                case 1:
                    switch (ConfiguracionAplicacion.getAjustes().config.metodoCasilla) {

                        case "1":
                            txtmensaje = matesActivity.getResources().getString(R.string.txtMetodoCasilla1);
                            break;

                        case "2":
                            txtmensaje = matesActivity.getResources().getString(R.string.txtMetodoCasilla2);
                            break;

                        default:
                            return;
                    }

                    break;
                // Botón Cronómetro
                case 2:
                    if (ConfiguracionAplicacion.getAjustes().config.cronometro) {
                        txtmensaje = matesActivity.getResources().getString(R.string.txtsiCronometro);
                    } else {
                        txtmensaje = matesActivity.getResources().getString(R.string.txtnoCronometro);
                    }
                    break;

                // Botón Ocultar
                case 5:
                    if (ConfiguracionAplicacion.getAjustes().config.ocultarNavegacion) {
                        txtmensaje = matesActivity.getResources().getString(R.string.txtsiOcultar);
                    } else {
                        txtmensaje = matesActivity.getResources().getString(R.string.txtnoOcultar);
                    }
                    break;

                // Botón Método de selección de la casilla para practicar
                case 7:
                    switch (ConfiguracionAplicacion.getAjustes().config.metodoPractica) {
                        case "1":
                            // txtMetodo0 is a format string whose argument is the text of the
                            // chosen practice method, txtMetodo1 or txtMetodo2.
                            txtmensaje = String.format(matesActivity.getResources().getString(R.string.txtMetodo0),
                                    matesActivity.getResources().getString(R.string.txtMetodo1));
                            break;

                        case "2":
                            txtmensaje = String.format(matesActivity.getResources().getString(R.string.txtMetodo0),
                                    matesActivity.getResources().getString(R.string.txtMetodo2));
                            break;

                        default:
                            return;
                    }

                    break;

                // Codes other than 1, 2, 5 and 7 end the method without a toast, just like
                // unrecognized metodo values in the inner switches.
                default:
                    return;
            }

            Toast.makeText(matesActivity, txtmensaje, Toast.LENGTH_SHORT).show();

        }
    }
}
