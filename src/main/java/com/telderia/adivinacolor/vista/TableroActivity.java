/*
 * Shows the settings screen: a side drawer whose submenus follow the shared
 * ConfiguracionAplicacion settings, a banner ad, and two radio buttons that reflect the stored
 * design value. Clicks are handled by listener objects built with this activity and an integer
 * code. All screen changes go through navigateTo, which maps a numeric code to a target activity
 * and starts it in a fresh task. ConfigSaveTask writes the shared settings object to the database
 * off the main thread. Back on the main thread it turns the option code it was given into a short
 * Toast, and for code 6 it also swaps the drawable and color resource ids held in the shared
 * settings.
 */
package com.telderia.adivinacolor.vista;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import base.BaseActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import java.lang.ref.WeakReference;

import listeners.HeaderImageClickListener;
import listeners.HeaderTextClickListener;
import listeners.NavigationItemListener;
import listeners.ValidarClickListener;

import datos.BaseDatos;

import z1.d_2;

/**
 * La clase TableroActivity muestra las opciones del tablero.
 * Extiende de la clase BaseActivity y define un menú drawer así como un toolbar.
 * Implementa el evento clic para la cabecera del NavigationView y un listener para
 * la escucha de los items del menú deslizante (lateral).
 * En esta misma pantalla se muestra un anuncio al final y se podrán definir
 * las opciones de la app desde esta.
 * ConfigSaveTask es una AsyncTask que guarda los ajustes en la base de datos y después
 * muestra un mensaje con la opción cambiada.
 */
public class TableroActivity extends BaseActivity {
    /**
     * Public fields, so code outside this class can read or change the design choice; they are
     * assigned in onCreate after setContentView and are null before that.
     */
    public RadioButton radioButton1,radioButton2;
    /**
     * Kept as a field so the drawer's menu and header stay reachable after onCreate.
     */
    public NavigationView navigationView;

    /**
     * Code returned by ConfigSaveTask when saving fails; no case in onPostExecute matches 0, so no
     * Toast is shown.
     */
    public static final int NO_ACTION = 0;

    /**
     * Read only by navigateTo for code 11, where it is sent as the "nivelMates" extra, so callers
     * must set it before navigating with that code; otherwise the extra carries null.
     */
    public String nivelMates;

    /**
     * Builds the screen in a fixed order: layout first, because every findViewById below depends
     * on it, then drawer, menu, header listeners, ad, radio state and the validate button.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablero);

        //Si la configuración no está cargada se vuelve a la pantalla de inicio
        if (!ConfiguracionAplicacion.getAjustes().estaCargada()) navigateTo(1);

        // The toolbar and drawer are handed to TableroDrawerToggle so the toolbar's navigation
        // icon opens and closes the drawer.
        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        DrawerLayout drawerLayout = findViewById(R.id.drWable);
        TableroDrawerToggle drawerToggle = new TableroDrawerToggle(this,
                drawerLayout,toolbar);
        // Registers the toggle as the drawer listener, so its onDrawerOpened and onDrawerClosed
        // are called as the drawer moves.
        drawerLayout.setDrawerListener(drawerToggle);
        // Aligns the toolbar indicator with the drawer's current open or closed state; without it
        // the icon can show the wrong state at start.
        drawerToggle.syncState();

        /**
         * Menú lateral (slide): se muestran u ocultan los submenús según la configuración.
         */
        navigationView = findViewById(R.id.navigation_view);
        // Each submenu is shown or hidden from its boolean in the shared settings, so a hidden
        // section cannot be reached from this drawer.
        navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().mostrarEstudiar);
        navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(ConfiguracionAplicacion.getAjustes().mostrarMates);
        navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().mostrarPracticar);
        // Menu item taps are dispatched to NavigationItemListener, which receives this activity.
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        View headerView = navigationView.c();
        // The image and text are looked up inside the header view rather than the activity layout,
        // because they belong to the drawer header.
        ImageView imgHeaderNav = headerView.findViewById(R.id.imgHeaderNav);
        // The image listener gets code 3 and the text listener gets code 2; both receive this
        // activity so they can act on it.
        imgHeaderNav.setOnClickListener(new HeaderImageClickListener(this, 3));
        MaterialTextView txtHeaderNav = headerView.findViewById(R.id.txtHeaderNav);
        txtHeaderNav.setOnClickListener(new HeaderTextClickListener(this, 2));

        //Carga el anuncio con contenido apto para todos los públicos.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdView mAdView = findViewById(R.id.adView);
        d_2.a_2 adRequestBuilder = new d_2.a_2();
        adRequestBuilder.a(extras);
        mAdView.a(new d_2(adRequestBuilder));

        //Inicializar radio button
        radioButton1 = findViewById(R.id.radio_button_1);
        radioButton2 = findViewById(R.id.radio_button_2);

        //Si el diseño está en 1, chequear la primera opción
        if(ConfiguracionAplicacion.getAjustes().ajustes.diseno.equals("1")) {
            // Both buttons are set explicitly so exactly one appears checked; if diseno is neither
            // "1" nor "2", both keep their layout defaults.
            radioButton1.setChecked(true);
            radioButton2.setChecked(false);
        }
        //Si el diseño está en 2, chequear la segunda opción
        else if(ConfiguracionAplicacion.getAjustes().ajustes.diseno.equals("2")) {
            radioButton1.setChecked(false);
            radioButton2.setChecked(true);
        }
        /*Pulsar el botón valida. */
        MaterialButton btnValidar = findViewById(R.id.btnValidar);
        // The validate button gets code 1 along with this activity.
        btnValidar.setOnClickListener(new ValidarClickListener(this,1));

    }
    /**
     * Función de ayuda para elegir entre las funciones de la app moviéndose por las activitys.
     */
    public final void navigateTo(int request_code) {
        // A code outside 1 to 16 matches no case and leaves this empty Intent, which has no target
        // component.
        Intent intent = new Intent();

        // Each code from 1 to 16 selects exactly one destination; for example, 2 opens
        // DashboardActivity, as used by onBackPressed, and 1 opens SplashScreenActivity, as used
        // when the settings are not loaded.
        switch (request_code){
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
                // Only this destination receives an extra, taken from the nivelMates field at the
                // moment of the call.
                intent.putExtra("nivelMates", nivelMates);
                break;
            case 12:
                intent = new Intent(getApplicationContext(), ConoceActivity.class);
                break;
            case 13:
                intent = new Intent(getApplicationContext(), AlarmaActivity.class);
                break;
            case 14:
                // Code 14 targets this same activity; with the flags below, the current task is
                // cleared and the screen is recreated.
                intent = new Intent(getApplicationContext(), TableroActivity.class);
                break;
            case 15:
                intent = new Intent(getApplicationContext(), LogrosActivity.class);
                break;
            case 16:
                intent = new Intent(getApplicationContext(), OpinaActivity.class);
                break;
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target at the top of the
        // stack instead of stacking a copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NEW_TASK is needed because the Intent is started from the application context, not from
        // an activity; combined with CLEAR_TASK it clears the existing task so the target becomes
        // its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Starting from the application context means the transition below applies to this
        // activity's exit.
        getApplicationContext().startActivity(intent);
        // Applies the left-slide enter and exit animations in place of the default transition.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    /**
     * Al pulsar la flecha atrás se vuelve al Dashboard.
     */
    @Override
    public final void onBackPressed(){
        // super.onBackPressed is not called, so back never simply finishes this screen; it
        // restarts the Dashboard as the root of a cleared task.
        navigateTo(2);
    }


    /*Guarda los ajustes en base de datos y muestra un mensaje según la opción cambiada. */
    public static final class ConfigSaveTask extends AsyncTask<Integer, Void, Integer> {
        /**
         * Holds the activity weakly so a save still running does not keep a finished screen in
         * memory; onPostExecute checks it before use.
         */
        public final WeakReference<TableroActivity> activityRef;

        /**
         * Only the reference is stored; the option code to report is passed later as the first
         * argument to execute.
         */
        public ConfigSaveTask(TableroActivity activity) { activityRef = new WeakReference<>(activity);}

        /**
         * Runs on a background thread and saves the whole shared settings object, not just the
         * option that changed; the returned code is passed to onPostExecute.
         */
        @Override
        public final Integer doInBackground(Integer... integers) {
            // The database is a shared singleton, so the transaction below is on the same
            // connection other code uses.
            BaseDatos database = BaseDatos.getInstance();
            try {
                // The save is wrapped in a transaction so the settings are written as a single
                // unit.
                database.getDatabase().beginTransaction();
                database.saveSettings(ConfiguracionAplicacion.getAjustes().ajustes);//Los guarda en base de datos
                // Reached only if saveSettings returns normally; when it throws, the transaction
                // is ended without being marked successful.
                database.getDatabase().setTransactionSuccessful();
            }catch(Exception e){
                // A failed save is logged and NO_ACTION is returned, so no message for the option
                // is shown.
                Log.e("TablactConfiguracion", "Error al guardar los ajustes", e);
                return NO_ACTION;
            } finally {
                // Runs on both the success path and the failure path, so the transaction begun
                // above is always closed.
                database.getDatabase().endTransaction();
            }
            // Returns the first argument unchanged, so execute(7) leads to onPostExecute(7); a
            // call with no arguments would throw here because integers is empty.
            return integers[0];
        }
        /**
         * Runs on the main thread; picks a message from the option code and the value now in the
         * shared settings, and shows it as a short Toast.
         */
        @Override
        public final void onPostExecute(Integer integer) {
            // The activity may have been collected or closed during the save, so it is fetched
            // once here.
            TableroActivity activity = activityRef.get();
            // Leaves without a Toast when the screen is gone or closing, since its resources and
            // context can no longer be used; the resource swap for code 6 is then skipped too.
            if ( activity == null || activity.isFinishing() || activity.isDestroyed()) {return;}

            // Stays null for codes with no case here (for example 0, 3 or 4), and also when a
            // string setting holds a value other than "1" or "2".
            String message = null;
            // Supported codes are 1, 2, 5, 6 and 7; the message describes the new value, not the
            // previous one.
            switch (integer) {
                case 1:
                    // Code 1 reads metodoCasilla; for example, "2" selects txtMetodoCasilla2.
                    switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla) {
                        case "1":
                            message = activity.getResources().getString(R.string.txtMetodoCasilla1);
                            break;
                        case "2":
                            message = activity.getResources().getString(R.string.txtMetodoCasilla2);
                            break;
                    }
                    break;
                case 2:
                    // Codes 2 and 5 map a boolean setting to a yes or no message.
                    if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
                        message = activity.getResources().getString(R.string.txtsiCronometro);
                    } else {
                        message = activity.getResources().getString(R.string.txtnoCronometro);
                    }
                    break;
                case 5:
                    if (ConfiguracionAplicacion.getAjustes().ajustes.ocultar) {
                        message = activity.getResources().getString(R.string.txtsiOcultar);
                    } else {
                        message = activity.getResources().getString(R.string.txtnoOcultar);
                    }
                    break;
                case 7:
                    // Code 7 fills the txtMetodo0 format string with the design name; for example,
                    // diseno "2" gives txtMetodo0 formatted with txtMetodo2.
                    switch (ConfiguracionAplicacion.getAjustes().ajustes.diseno) {
                        case "1":
                            message = String.format(activity.getResources().getString(R.string.txtMetodo0),activity.getResources().getString(R.string.txtMetodo1));
                            break;
                        case "2":
                            message = String.format(activity.getResources().getString(R.string.txtMetodo0),activity.getResources().getString(R.string.txtMetodo2));
                            break;
                    }
                    break;

                case 6:
                    // Code 6 also reads diseno but, unlike code 7, rewrites the shared drawable
                    // and color ids, so screens that read them afterwards use the chosen set.
                    switch (ConfiguracionAplicacion.getAjustes().ajustes.diseno) {
                        case "1":
                            // Design "1" selects the resources without the "2" suffix; all
                            // thirty-six icon ids are replaced together, so no mix of the two sets
                            // remains.
                            ConfiguracionAplicacion.getAjustes().icAbb = R.drawable.ic_abb;
                            ConfiguracionAplicacion.getAjustes().icAbg = R.drawable.ic_abg;
                            ConfiguracionAplicacion.getAjustes().icAbn = R.drawable.ic_abn;
                            ConfiguracionAplicacion.getAjustes().icAnb = R.drawable.ic_anb;
                            ConfiguracionAplicacion.getAjustes().icAng = R.drawable.ic_ang;
                            ConfiguracionAplicacion.getAjustes().icAnn = R.drawable.ic_ann;
                            ConfiguracionAplicacion.getAjustes().icCbb = R.drawable.ic_cbb;
                            ConfiguracionAplicacion.getAjustes().icCbg = R.drawable.ic_cbg;
                            ConfiguracionAplicacion.getAjustes().icCbn = R.drawable.ic_cbn;
                            ConfiguracionAplicacion.getAjustes().icCnb = R.drawable.ic_cnb;
                            ConfiguracionAplicacion.getAjustes().icCng = R.drawable.ic_cng;
                            ConfiguracionAplicacion.getAjustes().icCnn = R.drawable.ic_cnn;
                            ConfiguracionAplicacion.getAjustes().icDbb = R.drawable.ic_dbb;
                            ConfiguracionAplicacion.getAjustes().icDbg = R.drawable.ic_dbg;
                            ConfiguracionAplicacion.getAjustes().icDbn = R.drawable.ic_dbn;
                            ConfiguracionAplicacion.getAjustes().icDnb = R.drawable.ic_dnb;
                            ConfiguracionAplicacion.getAjustes().icDng = R.drawable.ic_dng;
                            ConfiguracionAplicacion.getAjustes().icDnn = R.drawable.ic_dnn;
                            ConfiguracionAplicacion.getAjustes().icPbb = R.drawable.ic_pbb;
                            ConfiguracionAplicacion.getAjustes().icPbg = R.drawable.ic_pbg;
                            ConfiguracionAplicacion.getAjustes().icPbn = R.drawable.ic_pbn;
                            ConfiguracionAplicacion.getAjustes().icPnb = R.drawable.ic_pnb;
                            ConfiguracionAplicacion.getAjustes().icPng = R.drawable.ic_png;
                            ConfiguracionAplicacion.getAjustes().icPnn = R.drawable.ic_pnn;
                            ConfiguracionAplicacion.getAjustes().icRbb = R.drawable.ic_rbb;
                            ConfiguracionAplicacion.getAjustes().icRbg = R.drawable.ic_rbg;
                            ConfiguracionAplicacion.getAjustes().icRbn = R.drawable.ic_rbn;
                            ConfiguracionAplicacion.getAjustes().icRnb = R.drawable.ic_rnb;
                            ConfiguracionAplicacion.getAjustes().icRng = R.drawable.ic_rng;
                            ConfiguracionAplicacion.getAjustes().icRnn = R.drawable.ic_rnn;
                            ConfiguracionAplicacion.getAjustes().icTbb = R.drawable.ic_tbb;
                            ConfiguracionAplicacion.getAjustes().icTbg = R.drawable.ic_tbg;
                            ConfiguracionAplicacion.getAjustes().icTbn = R.drawable.ic_tbn;
                            ConfiguracionAplicacion.getAjustes().icTnb = R.drawable.ic_tnb;
                            ConfiguracionAplicacion.getAjustes().icTng = R.drawable.ic_tng;
                            ConfiguracionAplicacion.getAjustes().icTnn = R.drawable.ic_tnn;

                            // The square colors change along with the icons and also come from the
                            // same design's resource set.
                            ConfiguracionAplicacion.getAjustes().colorCasillasBlancas = R.color.colorCasillasBlancas;
                            ConfiguracionAplicacion.getAjustes().colorCasillasNegras = R.color.colorCasillasNegras;

                            message = activity.getResources().getString(R.string.txt1Diseno);
                            break;
                        case "2":
                            // Design "2" selects the resources with the "2" suffix, covering the
                            // same thirty-six icon fields as design "1".
                            ConfiguracionAplicacion.getAjustes().icAbb = R.drawable.ic_abb2;
                            ConfiguracionAplicacion.getAjustes().icAbg = R.drawable.ic_abg2;
                            ConfiguracionAplicacion.getAjustes().icAbn = R.drawable.ic_abn2;
                            ConfiguracionAplicacion.getAjustes().icAnb = R.drawable.ic_anb2;
                            ConfiguracionAplicacion.getAjustes().icAng = R.drawable.ic_ang2;
                            ConfiguracionAplicacion.getAjustes().icAnn = R.drawable.ic_ann2;
                            ConfiguracionAplicacion.getAjustes().icCbb = R.drawable.ic_cbb2;
                            ConfiguracionAplicacion.getAjustes().icCbg = R.drawable.ic_cbg2;
                            ConfiguracionAplicacion.getAjustes().icCbn = R.drawable.ic_cbn2;
                            ConfiguracionAplicacion.getAjustes().icCnb = R.drawable.ic_cnb2;
                            ConfiguracionAplicacion.getAjustes().icCng = R.drawable.ic_cng2;
                            ConfiguracionAplicacion.getAjustes().icCnn = R.drawable.ic_cnn2;
                            ConfiguracionAplicacion.getAjustes().icDbb = R.drawable.ic_dbb2;
                            ConfiguracionAplicacion.getAjustes().icDbg = R.drawable.ic_dbg2;
                            ConfiguracionAplicacion.getAjustes().icDbn = R.drawable.ic_dbn2;
                            ConfiguracionAplicacion.getAjustes().icDnb = R.drawable.ic_dnb2;
                            ConfiguracionAplicacion.getAjustes().icDng = R.drawable.ic_dng2;
                            ConfiguracionAplicacion.getAjustes().icDnn = R.drawable.ic_dnn2;
                            ConfiguracionAplicacion.getAjustes().icPbb = R.drawable.ic_pbb2;
                            ConfiguracionAplicacion.getAjustes().icPbg = R.drawable.ic_pbg2;
                            ConfiguracionAplicacion.getAjustes().icPbn = R.drawable.ic_pbn2;
                            ConfiguracionAplicacion.getAjustes().icPnb = R.drawable.ic_pnb2;
                            ConfiguracionAplicacion.getAjustes().icPng = R.drawable.ic_png2;
                            ConfiguracionAplicacion.getAjustes().icPnn = R.drawable.ic_pnn2;
                            ConfiguracionAplicacion.getAjustes().icRbb = R.drawable.ic_rbb2;
                            ConfiguracionAplicacion.getAjustes().icRbg = R.drawable.ic_rbg2;
                            ConfiguracionAplicacion.getAjustes().icRbn = R.drawable.ic_rbn2;
                            ConfiguracionAplicacion.getAjustes().icRnb = R.drawable.ic_rnb2;
                            ConfiguracionAplicacion.getAjustes().icRng = R.drawable.ic_rng2;
                            ConfiguracionAplicacion.getAjustes().icRnn = R.drawable.ic_rnn2;
                            ConfiguracionAplicacion.getAjustes().icTbb = R.drawable.ic_tbb2;
                            ConfiguracionAplicacion.getAjustes().icTbg = R.drawable.ic_tbg2;
                            ConfiguracionAplicacion.getAjustes().icTbn = R.drawable.ic_tbn2;
                            ConfiguracionAplicacion.getAjustes().icTnb = R.drawable.ic_tnb2;
                            ConfiguracionAplicacion.getAjustes().icTng = R.drawable.ic_tng2;
                            ConfiguracionAplicacion.getAjustes().icTnn = R.drawable.ic_tnn2;

                            ConfiguracionAplicacion.getAjustes().colorCasillasBlancas = R.color.colorCasillasBlancas2;
                            ConfiguracionAplicacion.getAjustes().colorCasillasNegras = R.color.colorCasillasNegras2;

                            message = activity.getResources().getString(R.string.txt2Diseno);
                            break;
                    }
                    break;
            }
            // A Toast appears only when some case produced a message.
            if(message != null)
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }


}
