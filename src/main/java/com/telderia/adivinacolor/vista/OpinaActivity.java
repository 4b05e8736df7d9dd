/*
 * Builds the feedback-and-sharing screen. onCreate inflates the layout, starts the splash screen
 * when the shared settings are not loaded yet, wires the navigation drawer and its header, passes
 * the AdView an object built from a bundle that sets max_ad_content_rating to G, and attaches a
 * listener to each of six buttons. openScreen maps a screen number to an activity and starts it as
 * the root of a new task. ConfigSaveTask writes the shared settings from ConfiguracionAplicacion
 * to BaseDatos on a background thread, then shows a toast chosen by the integer the task was
 * started with.
 */
package com.telderia.adivinacolor.vista;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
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

import java.lang.ref.WeakReference;

import datos.BaseDatos;

import listeners.AppspListener;
import listeners.CabeceraTextoListener;
import listeners.CancelarAlarmaListener;
import listeners.CompartirAppListener;
import listeners.ConoceHeaderImageListener;
import listeners.ConoceHeaderTextListener;
import listeners.CorreoListener;
import listeners.FacebookListener;
import listeners.NavegacionListener;

public class OpinaActivity extends j_2 {

    public static final int VALOR_INICIAL;
    public NavigationView navigationView;
    /**
     * Level sent as the nivelMates extra when openScreen(11) opens PracticarMatesActivity; like
     * any Java object field it holds null until something assigns it.
     */
    public String nivel;

    static {
        VALOR_INICIAL = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opina);
        // When the settings are not loaded, the splash screen is started, but onCreate keeps going
        // and still builds the rest of this screen.
        if (!ConfiguracionAplicacion.getAjustes().estaCargada()) {
            openScreen(1);
        }
        MaterialToolbar topAppBar = findViewById(R.id.topAppBar);
        DrawerLayout drWable = findViewById(R.id.drWable);
        // The toggle is registered as the drawer listener so it follows the drawer opening and
        // closing, with the toolbar as its anchor.
        d_2 toggle = new OpinaDrawerToggle(this, drWable, topAppBar);
        drWable.setDrawerListener(toggle);
        toggle.f();
        navigationView = findViewById(R.id.navigation_view);
        // Each of the three submenus is visible only when its matching flag in the shared settings
        // is true, so the drawer mirrors the current settings each time the screen is created.
        navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible((ConfiguracionAplicacion.getAjustes().mostrarEstudiar));
        navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible((ConfiguracionAplicacion.getAjustes().mostrarMates));
        navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible((ConfiguracionAplicacion.getAjustes().mostrarPracticar));
        // The integer passed to each listener is handed over as given; the listener classes decide
        // what it means.
        navigationView.setNavigationItemSelectedListener(new NavegacionListener(this, 1));
        View header = navigationView.c();
        ImageView imgHeaderNav = header.findViewById(R.id.imgHeaderNav);
        imgHeaderNav.setOnClickListener(new CancelarAlarmaListener(this, 3));
        MaterialTextView txtHeaderNav = header.findViewById(R.id.txtHeaderNav);
        txtHeaderNav.setOnClickListener(new CabeceraTextoListener(this, 2));
        // The G rating travels in this extras bundle, which goes into the builder before the built
        // object is passed to the AdView.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdView adView = findViewById(R.id.adView);
        z1.d_2.a_2 builder = new z1.d_2.a_2();
        builder.a(extras);
        adView.a(new z1.d_2(builder));
        MaterialButton crdOpinaCompartirEstaApp= findViewById(R.id.crdOpinaCompartirEstaApp);
        // A ScrollingMovementMethod lets button text that is too long for the button scroll inside
        // it; the same setup is repeated for every card button below.
        crdOpinaCompartirEstaApp.setMovementMethod(new ScrollingMovementMethod());
        crdOpinaCompartirEstaApp.setOnClickListener(new CompartirAppListener(this, 3));
        MaterialButton crdOpinaOtrasMisApps = findViewById(R.id.crdOpinaOtrasMisApps);
        crdOpinaOtrasMisApps.setMovementMethod(new ScrollingMovementMethod());
        crdOpinaOtrasMisApps.setOnClickListener(new ConoceHeaderImageListener(this, 4));
        MaterialButton crdOpinaPagina = findViewById(R.id.crdOpinaPagina);
        crdOpinaPagina.setMovementMethod(new ScrollingMovementMethod());
        crdOpinaPagina.setOnClickListener(new ConoceHeaderTextListener(this, 2));
        MaterialButton crdOpinaAPPSP = findViewById(R.id.crdOpinaAPPSP);
        crdOpinaAPPSP.setMovementMethod(new ScrollingMovementMethod());
        crdOpinaAPPSP.setOnClickListener(new AppspListener(this, 2));
        MaterialButton crdOpinaCorreo = findViewById(R.id.crdOpinaCorreo);
        crdOpinaCorreo.setMovementMethod(new ScrollingMovementMethod());
        crdOpinaCorreo.setOnClickListener(new CorreoListener(this, 3));
        MaterialButton crdOpinaFacebook = findViewById(R.id.crdOpinaFacebook);
        crdOpinaFacebook.setMovementMethod(new ScrollingMovementMethod());
        crdOpinaFacebook.setOnClickListener(new FacebookListener(this, 3));
    }

    @Override
    public final void onBackPressed() {
        // Back opens the dashboard (screen 2) through openScreen instead of the default back
        // behaviour.
        openScreen(2);
    }

    // Abre la pantalla indicada por su número
    public final void openScreen(int screenNumber) {
        // A number outside 1 to 16 matches no case and leaves this blank Intent, which names no
        // target activity, to be started.
        Intent intent = new Intent();
        switch (screenNumber) {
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
            case 11: {
                intent = new Intent(getApplicationContext(), PracticarMatesActivity.class);
                // Only this case adds an extra: the current value of nivel under the key
                // nivelMates, which may be null.
                intent.putExtra("nivelMates", nivel);
                break;
            }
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
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target, and NEW_TASK with
        // CLEAR_TASK discards the current task so the target becomes its root; NEW_TASK is also
        // required because the start goes through the application context rather than the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);
        // The left-slide enter and exit animations replace the default transition for this switch.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    /**
     * Static nested class holding only a weak reference, so a save still running does not keep a
     * closed activity in memory.
     */
    public static final class ConfigSaveTask extends AsyncTask<Integer, Void, Integer> {

        public final WeakReference<OpinaActivity> activityRef;

        public ConfigSaveTask(OpinaActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public final Integer doInBackground(Integer... params) {
            BaseDatos db = BaseDatos.getInstance();
            try {
                // The save runs in a transaction; setTransactionSuccessful is reached only if
                // guardarAjustes returns without throwing, and endTransaction in finally closes
                // the transaction on both paths.
                db.getDatabase().beginTransaction();
                // Guarda los ajustes
                db.guardarAjustes(ConfiguracionAplicacion.getAjustes().ajustes);
                // Marca la transacción como exitosa
                db.getDatabase().setTransactionSuccessful();
            } catch (Exception ex) {
                // Error al guardar
                Log.e("OpinactConfiguracion", ex.getMessage());
            } finally {
                // Aplica cambios
                db.getDatabase().endTransaction();

            }
            // The first argument is returned unchanged and becomes the code onPostExecute switches
            // on, so execute must be given at least one Integer.
            return  params[0];
        }

        @Override
        public final void onPostExecute(Integer configuracion) {
            //noinspection deprecation
            OpinaActivity activity = activityRef.get();
            // Runs on the main thread; it shows nothing when the activity has been collected, is
            // finishing or is destroyed, because a toast needs a live context.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Codes 2, 7, 5 and 1 each report one setting; any other code shows no toast. For
            // example, execute(2) with cronometro true shows txtsiCronometro.
            switch (configuracion) {
                case 2:
                    Toast.makeText(activity,
                            ConfiguracionAplicacion.getAjustes().ajustes.cronometro
                                    ? activity.getResources().getString(R.string.txtsiCronometro)
                                    : activity.getResources().getString(R.string.txtnoCronometro),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                        // txtMetodo0 is a format string that gets the text of txtMetodo1 or
                        // txtMetodo2 inserted; a metodo value other than "1" or "2" shows no
                        // toast.
                        switch (ConfiguracionAplicacion.getAjustes().ajustes.metodo) {
                            case "1":
                                Toast.makeText(activity,
                                        String.format(activity.getResources().getString(R.string.txtMetodo0), activity.getResources().getString(R.string.txtMetodo1)),
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case "2":
                                Toast.makeText(activity,
                                        String.format(activity.getResources().getString(R.string.txtMetodo0), activity.getResources().getString(R.string.txtMetodo2)),
                                        Toast.LENGTH_SHORT).show();
                                break;
                    }
                    break;
                case 5:
                    Toast.makeText(activity,
                            ConfiguracionAplicacion.getAjustes().ajustes.ocultar
                                    ? activity.getResources().getString(R.string.txtsiOcultar)
                                    : activity.getResources().getString(R.string.txtnoOcultar),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Same pattern as above for metodoCasilla: "1" and "2" each show a fixed
                    // message, and any other value shows nothing.
                    switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla) {
                        case "1":
                            Toast.makeText(activity,
                                    activity.getResources().getString(R.string.txtMetodoCasilla1),
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(activity,
                                    activity.getResources().getString(R.string.txtMetodoCasilla2),
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    }
}
