/*
 * Builds the study menu screen from the shared settings returned by
 * ConfiguracionAplicacion.getAjustes(). The board method (metodoCasilla) selects which progress
 * list and which current and highest level are read, and those values drive the star buttons, the
 * level button text, five progress waves and their captions. Every screen change goes through
 * openScreen, which maps an integer code to an activity and starts it in a fresh task.
 * handleMenuItem turns menu ids into screen changes, submenu toggles or setting flips.
 * SaveConfigTask stores each flip in the background, then shows a toast picked by the action code
 * it was started with.
 */
package com.telderia.adivinacolor.vista;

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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;
import com.yangp.ypwaveview.YPWaveView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import modelo.LevelProgress;

import listeners.AlarmaClickListener;
import listeners.AlarmaHeaderTextListener;
import listeners.CancelDialogListener;
import listeners.CancelarAlarmaListener;
import listeners.CasillaNivelClickListener;
import listeners.ConoceHeaderImageListener;
import listeners.ConoceHeaderTextListener;
import listeners.DialogNoOpListener;
import listeners.DimeColorMenuListener;
import listeners.HeaderImageClickListener;
import listeners.HeaderTextClickListener;
import listeners.MateMenuListener;
import listeners.MemorizarPosicionMenuListener;
import listeners.MetodoCasillaMenuListener;
import listeners.MetodoDialogOkListener;
import listeners.NavigationItemListener;
import listeners.RatingOneListener;
import listeners.RatingThreeListener;
import listeners.RatingTwoListener;
import listeners.SubmenuVisibility;
import listeners.ToolbarMenuListener;

import datos.BaseDatos;

/**
 * Its public fields are assigned in onCreate and stay null before it runs; handleMenuItem later
 * uses navigationView, dialogMetodoCasilla and nivelMates.
 */
public class EstudiarActivity extends j_2 {

    /**
     * In this class the waves use a 0–1000 scale: onCreate writes 1000 for a completed level and
     * computes partial values from hit counts for the level in progress.
     */
    public YPWaveView waveDimeColor, waveDimePosicion, waveDimeMovimiento, waveMemorizarPosicion, progressMate;
    public MaterialButton btnCasillaNivel, btnRating1, btnRating2, btnRating3, btnRating4, btnRating5, btnRating6;
    public MaterialTextView txtMenuDimeColor, txtMenuDimePosicion, txtMenuDimeMovimiento, txtMenuMemorizarPosicion, txtMenuMate;
    /**
     * Level string for the maths practice screen. handleMenuItem sets it to "1" through "4" just
     * before openScreen(11), which copies it into the intent extra "nivelMates". It stays null
     * until one of the mate items is chosen.
     */
    public String nivelMates;
    /**
     * Both dialogs are rebuilt on every onCreate. dialogNivel is shown there only on a first
     * visit, and dialogMetodoCasilla only from handleMenuItem.
     */
    public androidx.appcompat.app.b_2 dialogNivel, dialogMetodoCasilla;

    public static final int DEFAULT_CODE = 0;

    /**
     * Kept as a field so handleMenuItem can show and hide the three drawer submenus after onCreate
     * has finished.
     */
    public NavigationView navigationView;

    /*Se presiona el botón de la flecha para atrás*/
    @Override
    public void onBackPressed(){
        // Back is routed to the dashboard (code 2) instead of finishing this screen. Because
        // openScreen clears the task, the dashboard then becomes the only screen in it.
        this.openScreen(2);
    }

    // Abrir activity
    public void openScreen(int n) {
        // Placeholder intent; each code from 1 to 16 below replaces it with an explicit intent for
        // a single screen.
        Intent i = new Intent();

        // Code map: 1 splash, 2 dashboard, 3 this screen (used to rebuild it after a setting
        // change), 4–8 the five study exercises in menu order, 9 practice, 10 maths, 11 maths
        // practice, 12–16 the remaining drawer screens.
        switch (n) {
            case 1: i = new Intent(getApplicationContext(), SplashScreenActivity.class); break;

            case 2: i = new Intent(getApplicationContext(), DashboardActivity.class); break;

            case 3: i = new Intent(getApplicationContext(), EstudiarActivity.class); break;

            case 4: i = new Intent(getApplicationContext(), DimeColorActivity.class); break;

            case 5: i = new Intent(getApplicationContext(), DimePosicionActivity.class); break;

            case 6: i = new Intent(getApplicationContext(), DimeMovimientoActivity.class); break;

            case 7: i = new Intent(getApplicationContext(), MemorizaPosicionActivity.class); break;

            case 8: i = new Intent(getApplicationContext(), MateActivity.class); break;

            case 9: i = new Intent(getApplicationContext(), PracticarActivity.class); break;

            case 10: i = new Intent(getApplicationContext(), MatesActivity.class); break;

            // Code 11 is the only one carrying data, so nivelMates must be set before the call, as
            // handleMenuItem does; for example, mate3 sends "3".
            case 11: i = new Intent(getApplicationContext(), PracticarMatesActivity.class);
                i.putExtra("nivelMates", nivelMates);break;

            case 12: i = new Intent(getApplicationContext(), ConoceActivity.class); break;

            case 13: i = new Intent(getApplicationContext(), AlarmaActivity.class); break;

            case 14: i = new Intent(getApplicationContext(), TableroActivity.class); break;

            case 15: i = new Intent(getApplicationContext(), LogrosActivity.class); break;

            case 16: i = new Intent(getApplicationContext(), OpinaActivity.class); break;
        }

        // NEW_TASK is required because the start goes through the application context rather than
        // this activity. CLEAR_TASK then empties the existing task, so the opened screen becomes
        // its root and back cannot return here.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The slide transition set right after applies the left in/out animations to this switch.
        this.getApplicationContext().startActivity(i);
        // Animación
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    /*Se crea el activity*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_estudiar);

        // Starts the splash screen when the settings report not loaded; the rest of onCreate still
        // runs afterwards and keeps reading getAjustes().
        if(ConfiguracionAplicacion.getAjustes().isLoaded() != true){
            openScreen(1);
        }

        // Toolbar
        MaterialToolbar toolbar = findViewById(R.id.topAppBar);

        // Drawer
        DrawerLayout drawerlayout = findViewById(R.id.drWable);
        // Drawer toggle
        d_2 toggle = new EstudiarDrawerToggle(
                this, drawerlayout, toolbar);
        // Toggle drawer
        drawerlayout.setDrawerListener(toggle);
        toggle.f();


        // Navigation View
        navigationView = findViewById(R.id.navigation_view);
        // Submenú estudiar
        navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().estudiarSubmenuVisible);
        // Submenú matemáticas
        navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(ConfiguracionAplicacion.getAjustes().matesSubmenuVisible);
        // Submenú practicar
        navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().practicarSubmenuVisible);
        // Al hacer click sobre un item del menú
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));

        // Obtener header
        View view = navigationView.c();
        // Imagen
        ImageView headerimage = view.findViewById(R.id.imgHeaderNav);
        headerimage.setOnClickListener(new HeaderImageClickListener(this, 1));
        // Tiítulo
        MaterialTextView headertext = view.findViewById(R.id.txtHeaderNav);
        headertext.setOnClickListener(new HeaderTextClickListener(this, 1));

        toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));

        //Banner de anuncios
        Bundle extras = new Bundle();
        // Google Mobile Ads network extra that caps the banner's ad content rating at G.
        extras.putString("max_ad_content_rating", "G");
        AdView adView = findViewById(R.id.adView);
        z1.d_2.a_2 adRequest = new z1.d_2.a_2();
        adRequest.a(extras);
        z1.d_2 adRequestBuild = new z1.d_2(adRequest);
        adView.a(adRequestBuild);

        /*Se crea la animación*/
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.swing_up_left);

        /*Se construye el diálogo*/
        r3.b_2 dialogBuilderNivel = new r3.b_2(this);
        dialogBuilderNivel.a.f = getResources().getString(R.string.txtMenuCasillaNivel);
        dialogBuilderNivel.a.d = getResources().getString(R.string.txtTituloMenuCasillaNivel);
        dialogBuilderNivel.c(getResources().getString(R.string.txtOK), DialogNoOpListener.INSTANCE);
        // The level help dialog is built with fixed strings; it is shown only by the first-visit
        // check at the end of onCreate.
        dialogNivel = dialogBuilderNivel.a();

        /*Se construye el diálogo*/
        r3.b_2 dialogBuilderMetodoCasilla = new r3.b_2(this);
        // The texts are chosen with crossed suffixes: method "1" takes the __2 and ___2 strings,
        // method "2" takes the __1 and ___1 strings. Any other value leaves both texts empty.
        dialogBuilderMetodoCasilla.a.f = ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla.equals("1")? getResources().getString(R.string.txtMenuCasillaNivel__2):
            (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla.equals("2")? getResources().getString(R.string.txtMenuCasillaNivel__1):"");
        dialogBuilderMetodoCasilla.a.d = ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla.equals("1")? getResources().getString(R.string.txtMetodoCasilla___2):
            (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla.equals("2")? getResources().getString(R.string.txtMetodoCasilla___1):"");
        // OK hands this activity to MetodoDialogOkListener; Cancel uses the shared
        // CancelDialogListener instance.
        dialogBuilderMetodoCasilla.c(getResources().getString(R.string.txtOK), new MetodoDialogOkListener(this));
        dialogBuilderMetodoCasilla.b(getResources().getString(R.string.txtCancelar), CancelDialogListener.INSTANCE);
        // Shown only when handleMenuItem receives R.id.metodocasilla.
        dialogMetodoCasilla = dialogBuilderMetodoCasilla.a();

        /*Se inicializan las estrellas de nivel*/
        btnRating1 = findViewById(R.id.btnRating1);
        // The six star buttons are kept as fields; their backgrounds are set further down, once
        // the highest level for the active method is known.
        btnRating1.setOnClickListener(new RatingOneListener(this, 1));

        btnRating2 = findViewById(R.id.btnRating2);
        btnRating2.setOnClickListener(new RatingTwoListener(this, 1));

        btnRating3 = findViewById(R.id.btnRating3);
        btnRating3.setOnClickListener(new RatingThreeListener(this, 1));

        btnRating4 = findViewById(R.id.btnRating4);
        btnRating4.setOnClickListener(new AlarmaHeaderTextListener(this, 1));

        btnRating5 = findViewById(R.id.btnRating5);
        btnRating5.setOnClickListener(new AlarmaClickListener(this, 1));

        btnRating6 = findViewById(R.id.btnRating6);
        btnRating6.setOnClickListener(new CancelarAlarmaListener(this, 2));

        /*Se inicializa el botón de casilla y nivel*/
        btnCasillaNivel = findViewById(R.id.btnCasillaNivel);
        // The single Animation loaded above is started on this button and on every menu card
        // below, so they all share one swing animation instance.
        btnCasillaNivel.startAnimation(animation);
        btnCasillaNivel.setOnClickListener(new CasillaNivelClickListener(this, 1));

        /*Se inicializan las tarjetas del menú*/
        txtMenuDimeColor = findViewById(R.id.txtMenuDimecolor);
        l.a_2 crdMenuDimeColor = findViewById(R.id.crdMenuDimecolor);
        crdMenuDimeColor.startAnimation(animation);
        crdMenuDimeColor.setOnClickListener(new DimeColorMenuListener(this, 1));

        txtMenuDimePosicion = findViewById(R.id.txtMenuDimePosicion);
        l.a_2 crdMenuDimePosicion = findViewById(R.id.crdMenuDimePosicion);
        crdMenuDimePosicion.startAnimation(animation);
        crdMenuDimePosicion.setOnClickListener(new ConoceHeaderImageListener(this, 2));

        txtMenuDimeMovimiento = findViewById(R.id.txtMenuDimeMovimiento);
        l.a_2 crdMenuDimeMovimiento = findViewById(R.id.crdMenuDimeMovimiento);
        crdMenuDimeMovimiento.startAnimation(animation);
        crdMenuDimeMovimiento.setOnClickListener(new ConoceHeaderTextListener(this, 1));

        txtMenuMemorizarPosicion = findViewById(R.id.txtMenuMemorizarPosicion);
        l.a_2 crdMenuMemorizarPosicion = findViewById(R.id.crdMenuMemorizarPosicion);
        crdMenuMemorizarPosicion.startAnimation(animation);
        crdMenuMemorizarPosicion.setOnClickListener(new MemorizarPosicionMenuListener(this, 0));

        txtMenuMate = findViewById(R.id.txtMenuMate);
        l.a_2 crdMenuMate = findViewById(R.id.crdMenuMate);
        crdMenuMate.startAnimation(animation);
        crdMenuMate.setOnClickListener(new MateMenuListener(this, 1));

        /*Se muestra el método de casilla actual*/
        MaterialTextView txtMenuMetodoCasilla = findViewById(R.id.txtMenuMetodoCasilla);
        ImageView imgMetodoCasilla = findViewById(R.id.imgMetodoCasilla);
        // Only "1" and "2" change the icon and caption; any other value leaves the layout
        // defaults. The suffixes cross here too: "1" shows the metodo_2 icon and
        // txtMetodoCasilla2.
        switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla){

            case "1":
                imgMetodoCasilla.setImageResource(R.drawable.ic_baseline_metodo_2);
                txtMenuMetodoCasilla.setText(getResources().getString(R.string.txtMetodoCasilla2));
                break;

            case "2":
                imgMetodoCasilla.setImageResource(R.drawable.ic_baseline_metodo_1);
                txtMenuMetodoCasilla.setText(getResources().getString(R.string.txtMetodoCasilla1));
                break;
        }

        l.a_2 crdMenuMetodoCasilla = findViewById(R.id.crdMenuMetodoCasilla);
        crdMenuMetodoCasilla.startAnimation(animation);
        crdMenuMetodoCasilla.setOnClickListener(new MetodoCasillaMenuListener(this, 1));

        /*Se asignan los indicadores de progreso*/
        waveDimeColor = findViewById(R.id.pgbMenuDimecolor);
        waveDimePosicion = findViewById(R.id.pgbMenuDimePosicion);
        waveDimeMovimiento = findViewById(R.id.pgbMenuDimeMovimiento);
        waveMemorizarPosicion = findViewById(R.id.pgbMenuMemorizarPosicion);
        progressMate = findViewById(R.id.pgbMenuMate);

        // Nivel máximo alcanzado y nivel mostrado
        int nivel;
        int nivelActual;
        // listado starts empty and is replaced only in the two method branches. The default branch
        // leaves it empty while setting both levels to 1.
        List<LevelProgress> listado = new ArrayList<>();

        // The method picks both the progress list and the pair of level fields: progresoMetodo1
        // with nivelMaximo1/nivelActual1, or progresoMetodo2 with nivelMaximo2/nivelActual2.
        switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla){
            case "1":
                listado = ConfiguracionAplicacion.getAjustes().progresoMetodo1;
                nivel = ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo1;
                nivelActual = ConfiguracionAplicacion.getAjustes().ajustes.nivelActual1;
                // Method 1 levels name separate blocks of the board: a1–d4, e4–h1, a8–d5, e5–h8,
                // then c6–f3 in the middle, and finally a1–h8 at level 6. A current level outside
                // 1–6 leaves the button text unchanged.
                switch (nivelActual) {

                    case 1:
                        // The format receives the method name, the level number, and the first and
                        // last square. For example, level 2 passes "e4" and "h1".
                        btnCasillaNivel.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_1), Integer.toString(nivelActual), "a1", "d4"));
                        break;

                    case 2:
                        btnCasillaNivel.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_1), Integer.toString(nivelActual), "e4", "h1"));
                        break;

                    case 3:
                        btnCasillaNivel.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_1), Integer.toString(nivelActual), "a8", "d5"));
                        break;

                    case 4:
                        btnCasillaNivel.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_1), Integer.toString(nivelActual), "e5", "h8"));
                        break;

                    case 5:
                        btnCasillaNivel.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_1), Integer.toString(nivelActual), "c6", "f3"));
                        break;
                    case 6:
                        btnCasillaNivel.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_1), Integer.toString(nivelActual), "a1", "h8"));
                        break;
                }
                break;

            case "2":
                listado = ConfiguracionAplicacion.getAjustes().progresoMetodo2;
                nivel = ConfiguracionAplicacion.getAjustes().ajustes.nivelMaximo2;
                nivelActual = ConfiguracionAplicacion.getAjustes().ajustes.nivelActual2;
                // Method 2 levels grow from the a1 corner by one file and rank each time: a1–c3 at
                // level 1, a1–d4 at level 2, up to a1–h8 at level 6.
                switch (nivelActual) {

                    case 1:
                        btnCasillaNivel.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_2), Integer.toString(nivelActual), "a1", "c3"));
                        break;

                    case 2:
                        btnCasillaNivel.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_2), Integer.toString(nivelActual), "a1", "d4"));
                        break;

                    case 3:
                        btnCasillaNivel.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_2), Integer.toString(nivelActual), "a1", "e5"));
                        break;

                    case 4:
                        btnCasillaNivel.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_2), Integer.toString(nivelActual), "a1", "f6"));
                        break;

                    case 5:
                        btnCasillaNivel.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_2), Integer.toString(nivelActual), "a1", "g7"));
                        break;
                    case 6:
                        btnCasillaNivel.setText(String.format(getResources().getString(R.string.txtCasillaNivel), getResources().getString(R.string.txtMetodoCasilla_2), Integer.toString(nivelActual), "a1", "h8"));
                        break;
                }
                break;

            default:
                // With an unknown method, both levels fall back to 1. The star and progress code
                // below then treats the shown level as the highest one.
                nivel = 1;
                nivelActual = 1;
                break;
        }

        // Each star i shows half when nivel equals i, full when nivel is above i, and an empty
        // border otherwise. For example, nivel 3 gives stars 1–2 full, star 3 half, and stars 4–6
        // empty.
        btnRating1.setBackground(nivel == 1? w.a_2.b(getApplicationContext(), R.drawable.ic_star_half_black_24dp ) :
                (nivel > 1? w.a_2.b(getApplicationContext(), R.drawable.ic_star_black_24dp ) :
                        w.a_2.b(getApplicationContext(), R.drawable.ic_star_border_black_24dp )));

        btnRating2.setBackground(nivel == 2? w.a_2.b(getApplicationContext(), R.drawable.ic_star_half_black_24dp ) :
                (nivel > 2? w.a_2.b(getApplicationContext(), R.drawable.ic_star_black_24dp ) :
                        w.a_2.b(getApplicationContext(), R.drawable.ic_star_border_black_24dp )));

        btnRating3.setBackground(nivel == 3? w.a_2.b(getApplicationContext(), R.drawable.ic_star_half_black_24dp ) :
                (nivel > 3? w.a_2.b(getApplicationContext(), R.drawable.ic_star_black_24dp ) :
                        w.a_2.b(getApplicationContext(), R.drawable.ic_star_border_black_24dp )));

        btnRating4.setBackground(nivel == 4? w.a_2.b(getApplicationContext(), R.drawable.ic_star_half_black_24dp ) :
                (nivel > 4? w.a_2.b(getApplicationContext(), R.drawable.ic_star_black_24dp ) :
                        w.a_2.b(getApplicationContext(), R.drawable.ic_star_border_black_24dp )));

        btnRating5.setBackground(nivel == 5? w.a_2.b(getApplicationContext(), R.drawable.ic_star_half_black_24dp ) :
                (nivel > 5? w.a_2.b(getApplicationContext(), R.drawable.ic_star_black_24dp ) :
                        w.a_2.b(getApplicationContext(), R.drawable.ic_star_border_black_24dp )));

        // The sixth star has no full state: it is half at nivel 6 and empty for every other value.
        btnRating6.setBackground(nivel == 6? w.a_2.b(getApplicationContext(), R.drawable.ic_star_half_black_24dp ) :
                w.a_2.b(getApplicationContext(), R.drawable.ic_star_border_black_24dp ));

        // When the shown level is the highest one reached, the waves reflect real hit counts. Any
        // other shown level counts as already completed, so every wave is full.
        if(nivelActual == nivel) {
             /*Se le asigna el progreso según la habilidad actual del usuario*/
            waveDimeColor.setProgress(listado.get(0).aciertos * 10 * 100 / 40);
            waveDimePosicion.setProgress(listado.get(1).aciertos * 10 * 100 / 30);
            waveDimeMovimiento.setProgress(listado.get(2).aciertos * 10 * 100 / 20);
            waveMemorizarPosicion.setProgress(listado.get(3).aciertos * 10 * 100 / 10);
            // The targets fall from 40 to 5 across the five cards, so each maths hit is worth 200.
            // For example, 2 hits give 2*1000/5 = 400.
            progressMate.setProgress(listado.get(4).aciertos * 10 * 100 / 5);
            /*Se le asigna el texto de acuerdo con el progreso*/
            txtMenuDimeColor.setText(String.format(getResources().getString(R.string.crdMenuDimecolor), Integer.toString(listado.get(0).aciertos), Integer.toString(40)));
            txtMenuDimePosicion.setText(String.format(getResources().getString(R.string.crdMenuDimePosicion), Integer.toString(listado.get(1).aciertos), Integer.toString(30)));
            txtMenuDimeMovimiento.setText(String.format(getResources().getString(R.string.crdMenuDimeMovimiento), Integer.toString(listado.get(2).aciertos), Integer.toString(20)));
            txtMenuMemorizarPosicion.setText(String.format(getResources().getString(R.string.crdMenuMemorizarPosicion), Integer.toString(listado.get(3).aciertos), Integer.toString(10)));
            txtMenuMate.setText(String.format(getResources().getString(R.string.crdMenuMate), Integer.toString(listado.get(4).aciertos), Integer.toString(5)));
        }else {
            /*Nivel superado: progreso completo*/
            waveDimeColor.setProgress(1000);
            waveDimePosicion.setProgress(1000);
            waveDimeMovimiento.setProgress(1000);
            waveMemorizarPosicion.setProgress(1000);
            progressMate.setProgress(1000);
            /*Se le asigna el texto de acuerdo con el progreso*/
            txtMenuDimeColor.setText(String.format(getResources().getString(R.string.crdMenuDimecolor), Integer.toString(40), Integer.toString(40)));
            txtMenuDimePosicion.setText(String.format(getResources().getString(R.string.crdMenuDimePosicion), Integer.toString(30), Integer.toString(30)));
            txtMenuDimeMovimiento.setText(String.format(getResources().getString(R.string.crdMenuDimeMovimiento), Integer.toString(20), Integer.toString(20)));
            txtMenuMemorizarPosicion.setText(String.format(getResources().getString(R.string.crdMenuMemorizarPosicion), Integer.toString(10), Integer.toString(10)));
            txtMenuMate.setText(String.format(getResources().getString(R.string.crdMenuMate), Integer.toString(5), Integer.toString(5)));
        }

        // First-visit check: the help dialog appears only at highest level 1 with zero hits on all
        // five exercises. It reads indices 0–4, so listado must hold at least five entries.
        if (nivel == 1 && listado.get(0).aciertos == 0 && listado.get(1).aciertos == 0 && listado.get(2).aciertos == 0 && listado.get(3).aciertos == 0 && listado.get(4).aciertos == 0) {
            dialogNivel.show();
        }
    }

    /*Se reinicia el activity (llamado automático)*/
    @Override
    protected void onRestart() {

        // The loaded check runs again here and in onStart, before the superclass call, so a return
        // to this screen after the settings were lost goes to the splash screen.
        if(ConfiguracionAplicacion.getAjustes().isLoaded() != true){
            openScreen(1);
        }

        super.onRestart();

    }

    /*Se inicia el activity (llamado automático)*/
    @Override
    protected void onStart() {

        // Same loaded check as onRestart; onStart also runs right after onCreate, so on a first
        // launch the check is made twice.
        if(ConfiguracionAplicacion.getAjustes().isLoaded() != true){
            openScreen(1);
        }

        super.onStart();
    }



    /*guarda la configuración en la base de datos*/
    public static final class SaveConfigTask extends AsyncTask<Integer, Void, Integer> {

        /**
         * Weak reference so a save still running does not keep a closed activity reachable;
         * onPostExecute checks it before any UI work.
         */
        public final WeakReference<EstudiarActivity> activityRef;

        /*Constructor*/
        public SaveConfigTask(EstudiarActivity context) { activityRef = new WeakReference<>(context); }

        /**
         * Runs off the main thread and writes whatever the shared settings hold when it runs.
         * handleMenuItem therefore flips the value before calling execute.
         */
        @Override
        protected final Integer doInBackground(Integer... integers) {

             /*Se obtiene la base de datos*/
            BaseDatos db = BaseDatos.getInstance();
            // The whole ajustes object is written inside one transaction. The success mark is
            // reached only if guardarAjustes returns without throwing; an exception is only
            // logged.
            try {
                db.getDatabase().beginTransaction();
                db.guardarAjustes(ConfiguracionAplicacion.getAjustes().ajustes);
                /*Se asigna el éxito de la transacción*/
                db.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                /*Se asigna el mensaje*/
                Log.e("EstuactConfiguracion", e.getMessage());
            } finally {
                // Placed in finally so the transaction opened above is closed on both the success
                // and the exception path.
                db.getDatabase().endTransaction();
            }
            // Passes the action code given to execute on to onPostExecute unchanged, whether or
            // not the save succeeded. execute must receive at least one Integer.
            return integers[0];
        }

        /**
         * Runs on the main thread after the save and uses the action code to pick the message.
         */
        @Override
        protected final void onPostExecute(Integer tipo) {
            /*Se obtiene el context de la activity*/
            EstudiarActivity activity = activityRef.get();
            /*Validación*/
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                // Skips all toasts and navigation when the activity has been collected, is
                // finishing or is destroyed.
                return;
            }
            // Handled codes are 1 (board method), 2 (stopwatch), 5 (hide option) and 7 (method).
            // Any other code shows nothing.
            String mensaje = "";
            /*Se evalúa el tipo de acción*/
            switch (tipo){
                // The toast text follows the method just saved: "1" shows txtMetodoCasilla1 and
                // "2" shows txtMetodoCasilla2. Other values show no toast but still reach the
                // reopen below.
                case 1:

                    switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla){
                        case "1":
                            mensaje = activity.getResources().getString(R.string.txtMetodoCasilla1);
                            Toast.makeText(activity, mensaje, Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            mensaje = activity.getResources().getString(R.string.txtMetodoCasilla2);
                            Toast.makeText(activity, mensaje, Toast.LENGTH_SHORT).show();
                            break;
                    }
                    // Reopening this screen with code 3 reruns onCreate, so the dialog texts,
                    // stars, level button and waves are rebuilt for the method just saved.
                    activity.openScreen(3);
                    break;


                    /*Mensaje cronómetro*/
                case 2:
                    /*Se asigna el mensaje*/
                    mensaje = ConfiguracionAplicacion.getAjustes().ajustes.cronometro? activity.getResources().getString(R.string.txtsiCronometro):activity.getResources().getString(R.string.txtnoCronometro);
                    /*Toast*/
                    Toast.makeText(activity,mensaje,Toast.LENGTH_SHORT).show();break;

                    /*Mensaje ocultar*/
                case 5:
                    /*Se asigna el mensaje*/
                    mensaje = ConfiguracionAplicacion.getAjustes().ajustes.ocultar? activity.getResources().getString(R.string.txtsiOcultar):activity.getResources().getString(R.string.txtnoOcultar);
                    /*Toast*/
                    Toast.makeText(activity,mensaje,Toast.LENGTH_SHORT).show();break;

                // Code 7 formats txtMetodo0 with the name of the new method; a metodo value other
                // than "1" or "2" produces no toast.
                case 7:

                    switch (ConfiguracionAplicacion.getAjustes().ajustes.metodo){
                        case "1":
                            mensaje = String.format(activity.getResources().getString(R.string.txtMetodo0), activity.getResources().getString(R.string.txtMetodo1));
                            Toast.makeText(activity, mensaje, Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            mensaje = String.format(activity.getResources().getString(R.string.txtMetodo0), activity.getResources().getString(R.string.txtMetodo2));
                            Toast.makeText(activity,mensaje,Toast.LENGTH_SHORT).show();break;
                    }
                    break;

            }
        }
    }

    // Ejecutar elemento del menú
    public final void handleMenuItem(MenuItem item) {
        // Each menu id leads to one action: a screen change through openScreen, a submenu toggle,
        // a dialog, a setting flip followed by SaveConfigTask, or leaving the app. Unknown ids do
        // nothing.
        switch (item.getItemId()) {
            // Estudiar
            case R.id.nav_estudiar:
                openScreen(3);
                break;
            // Matemáticas
            case R.id.nav_mates:
                openScreen(10);
                break;
            // Practicar
            case R.id.nav_practicar:
                openScreen(9);
                break;
            // Mostrar u ocultar submenú
            case R.id.nav_estudiar_toggle:
                // Flips the study submenu: the opposite visibility goes to
                // SubmenuVisibility.setVisible, and the matching flag is set on the object it
                // returns. onCreate reads the flag to restore the submenu on the next build.
                if (ConfiguracionAplicacion.getAjustes().estudiarSubmenuVisible) {
                    SubmenuVisibility.setVisible(
                            navigationView,
                            R.id.nav_estudiar_submenu,
                            false).estudiarSubmenuVisible = false;
                } else {
                    SubmenuVisibility.setVisible(
                            navigationView,
                            R.id.nav_estudiar_submenu,
                            true).estudiarSubmenuVisible = true;
                }
                break;
            // Estudiar
            case R.id.nivel1: openScreen(4); break;
            // Estudiar
            case R.id.nivel2: openScreen(5); break;
            // Estudiar
            case R.id.nivel3: openScreen(6); break;
            // Estudiar
            case R.id.nivel4: openScreen(7); break;
            // Estudiar
            case R.id.nivel5: openScreen(8); break;
            // Mostrar u ocultar submenú
            case R.id.nav_practicar_toggle:
                // Same toggle pattern as the study submenu, for the practice submenu and its
                // practicarSubmenuVisible flag.
                if (ConfiguracionAplicacion.getAjustes().practicarSubmenuVisible) {
                    SubmenuVisibility.setVisible(
                            navigationView,
                            R.id.nav_practicar_submenu,
                            false).practicarSubmenuVisible = false;
                } else {
                    SubmenuVisibility.setVisible(
                            navigationView,
                            R.id.nav_practicar_submenu,
                            true).practicarSubmenuVisible = true;
                }
                break;
            case R.id.metodocasilla:
                // Shows the method-change dialog built in onCreate; its OK button is handled by
                // MetodoDialogOkListener.
                dialogMetodoCasilla.show();
                break;
            // Mostrar u ocultar submenú
            case R.id.nav_mates_toggle:
                // Same toggle pattern for the maths submenu and its matesSubmenuVisible flag.
                if (ConfiguracionAplicacion.getAjustes().matesSubmenuVisible) {
                    SubmenuVisibility.setVisible(
                            navigationView,
                            R.id.nav_mates_submenu,
                            false).matesSubmenuVisible = false;
                } else {
                    SubmenuVisibility.setVisible(
                            navigationView,
                            R.id.nav_mates_submenu,
                            true).matesSubmenuVisible = true;
                }
                break;
            // Each mate item stores its level before openScreen(11). The order matters because
            // openScreen reads nivelMates to fill the intent extra.
            case R.id.mate1:

                nivelMates = "1";
                openScreen(11);
                break;
            case R.id.mate2:

                nivelMates = "2";
                openScreen(11);
                break;
            case R.id.mate3:

                nivelMates = "3";
                openScreen(11);
                break;
            case R.id.mate4:

                nivelMates = "4";
                openScreen(11);
                break;
            case R.id.nav_conoce:
                openScreen(12);
                break;
            case R.id.nav_tablero:
                openScreen(14);
                break;
            case R.id.nav_logros:
                openScreen(15);
                break;
            case R.id.nav_opina:
                openScreen(16);
                break;
            case R.id.nav_salir:
                // Exit runs in three steps: finish closes this screen, finishAffinity also closes
                // the screens below it in the task, and System.exit(0) ends the process.
                this.finish();
                this.finishAffinity();
                System.exit(0);
                break;


            // The flag is flipped in memory at once, and then saved in the background with code 2;
            // the toast reporting the new state appears only after the save finishes.
            case R.id.cronometro:
                /*Se actualiza el cronómetro*/
                ConfiguracionAplicacion.getAjustes().ajustes.cronometro =
                        !ConfiguracionAplicacion.getAjustes().ajustes.cronometro;
                /*Se ejecuta la transacción*/
                new EstudiarActivity.SaveConfigTask(this).execute(2);
                break;
            case R.id.nav_alarma:
                openScreen(13);
                break;
            // Same flip-then-save pattern as the stopwatch, with code 5 so onPostExecute reports
            // the hide option.
            case R.id.ocultar:
                /*Se actualiza la opción de ocultar*/
                ConfiguracionAplicacion.getAjustes().ajustes.ocultar =
                        !ConfiguracionAplicacion.getAjustes().ajustes.ocultar;
                /*Se ejecuta la transacción*/
                new EstudiarActivity.SaveConfigTask(this).execute(5);
                break;

            // The method alternates between "1" and "2". Any other value is left unchanged but is
            // still saved with code 7, and then no toast is shown.
            case R.id.metodo:

                switch (ConfiguracionAplicacion.getAjustes().ajustes.metodo){
                    case "1":
                        ConfiguracionAplicacion.getAjustes().ajustes.metodo = "2";
                        break;

                    case "2":
                        ConfiguracionAplicacion.getAjustes().ajustes.metodo = "1";
                        break;
                }
                /*Se ejecuta la transacción*/
                new EstudiarActivity.SaveConfigTask(this).execute(7);
                break;

            default:
                break;
        }
    }


}
