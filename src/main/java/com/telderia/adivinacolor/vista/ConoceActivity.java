/*
 * Notation reference screen. It sets up the navigation drawer, with submenus shown or hidden from
 * the shared settings, loads a banner ad, and fills a scrollable text view through NotacionHelper.
 * navigateTo maps a screen code to an activity and starts it in a cleared task, so each switch
 * leaves one screen in the back stack. ConoceTask saves the current settings to BaseDatos in the
 * background and then shows a short toast picked by the code it was given, following the same
 * steps as the alarm screen's task.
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

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import java.lang.ref.WeakReference;

import utilidades.NotacionHelper;

import listeners.ConoceHeaderImageListener;
import listeners.ConoceHeaderTextListener;
import listeners.ConoceNavigationListener;

import datos.BaseDatos;

public class ConoceActivity extends AppCompatActivity {

    public static final int CODIGO_INICIAL = 0;
    /**
     * Sent as the "nivelMates" extra when code 11 opens PracticarMatesActivity.
     */
    public String nivelMates;
    public NavigationView navigationView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conoce);
        // If the shared settings report they are not loaded, the splash screen is started;
        // onCreate still goes on to build this layout afterwards.
        if(!ConfiguracionAplicacion.getAjustes().isLoaded())
            navigateTo(1);
        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        DrawerLayout drawerLayout = findViewById(R.id.drWable);
        ActionBarDrawerToggle drawerToggle = new ConoceDrawerToggle(this, drawerLayout, toolbar);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView = findViewById(R.id.navigation_view);
        // Submenu visibility mirrors the estudiar, mates and practicar flags in the shared
        // settings.
        navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().estudiarVisible);
        navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(ConfiguracionAplicacion.getAjustes().matesVisible);
        navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().practicarVisible);
        navigationView.setNavigationItemSelectedListener(new ConoceNavigationListener(this));
        View headerView = navigationView.getHeaderView(0);
        ImageView etiImagenHeader = headerView.findViewById(R.id.imgHeaderNav);
        etiImagenHeader.setOnClickListener(new ConoceHeaderImageListener(this, 0));
        MaterialTextView etiTextoHeader = headerView.findViewById(R.id.txtHeaderNav);
        etiTextoHeader.setOnClickListener(new ConoceHeaderTextListener(this, 0));
        // Crear una instancia de Bundle
        Bundle extras = new Bundle();
        // Configurar el tipo de contenido máximo permitido
        extras.putString("max_ad_content_rating", "G");
        final AdView adView = findViewById(R.id.adView);
        final AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(request); //Se carga el anuncio en el BannerAd
        // Seccion de notacion
        MaterialTextView txtNotacion = findViewById(R.id.txtNotacion);
        // Lets the text view scroll its own content when the text is longer than the view.
        txtNotacion.setMovementMethod(new ScrollingMovementMethod());
        NotacionHelper.aplicar(txtNotacion);
    }

    @Override
    public final void onBackPressed() {
        // Back goes to the dashboard (code 2), not to the previous screen.
        navigateTo(2);
    }

    /**
     * Codes 1 to 16 each name one screen: for example, 1 is the splash screen, 12 this screen and
     * 16 OpinaActivity. Any other code leaves the bare Intent made at the start.
     */
    public final void navigateTo(int pantalla) {
        Intent newActivity = new Intent();
        switch (pantalla) {
            case 1:
                newActivity = new Intent(getApplicationContext(), SplashScreenActivity.class);
                break;
            case 2:
                newActivity = new Intent(getApplicationContext(), DashboardActivity.class);
                break;
            case 3:
                newActivity = new Intent(getApplicationContext(), EstudiarActivity.class);
                break;
            case 4:
                newActivity = new Intent(getApplicationContext(), DimeColorActivity.class);
                break;
            case 5:
                newActivity = new Intent(getApplicationContext(), DimePosicionActivity.class);
                break;
            case 6:
                newActivity = new Intent(getApplicationContext(), DimeMovimientoActivity.class);
                break;
            case 7:
                newActivity = new Intent(getApplicationContext(), MemorizaPosicionActivity.class);
                break;
            case 8:
                newActivity = new Intent(getApplicationContext(), MateActivity.class);
                break;
            case 9:
                newActivity = new Intent(getApplicationContext(), PracticarActivity.class);
                break;
            case 10:
                newActivity = new Intent(getApplicationContext(), MatesActivity.class);
                break;
            case 11:
                newActivity = new Intent(getApplicationContext(), PracticarMatesActivity.class);
                newActivity.putExtra("nivelMates", nivelMates);
                break;
            case 12:
                newActivity = new Intent(getApplicationContext(), ConoceActivity.class);
                break;
            case 13:
                newActivity = new Intent(getApplicationContext(), AlarmaActivity.class);
                break;
            case 14:
                newActivity = new Intent(getApplicationContext(), TableroActivity.class);
                break;
            case 15:
                newActivity = new Intent(getApplicationContext(), LogrosActivity.class);
                break;
            case 16:
                newActivity = new Intent(getApplicationContext(), OpinaActivity.class);
                break;
        }
        newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The start uses the application context, which needs NEW_TASK. Together with CLEAR_TASK,
        // it empties the task, so the new screen starts alone and back from it does not return
        // here.
        newActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(newActivity);
        // Applies the left slide animations to the switch.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    /**
     * Writes the settings to the database off the main thread, then returns the code it received
     * so onPostExecute can choose a confirmation message.
     */
    public static final class ConoceTask extends AsyncTask<Integer, Void, Integer> {
        public ConoceTask(ConoceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        /**
         * A weak reference lets a closed screen be collected while the task still runs.
         */
        public final WeakReference<ConoceActivity> activityRef;
        @Override
        public final Integer doInBackground(Integer... params) {
            BaseDatos db = BaseDatos.getInstance();
            try {
                // Everything between beginTransaction and endTransaction is one transaction.
                // setTransactionSuccessful is reached only if guardarAjustes does not throw;
                // without it, endTransaction rolls the work back.
                db.getWritableDatabase().beginTransaction();
                db.guardarAjustes(ConfiguracionAplicacion.getAjustes().ajustesDatos);
                db.getWritableDatabase().setTransactionSuccessful();
            } catch (Exception sqlException) {
                // Errors are logged, and the task still returns its code.
                Log.e("ConoactConfiguracion",sqlException.getMessage());
            } finally {
                db.getWritableDatabase().endTransaction();
            }
            // execute must receive at least one Integer; the first one is passed on unchanged.
            return params[0];
        }
        @Override
        public final void onPostExecute(Integer result) {
            ConoceActivity activity = activityRef.get();
            // Skips the toast if the screen is gone or closing.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                // COMPROBACION DE RIESGOS
                return;
            }
            String texto;
            // Example: code 7 with metodo "1" formats txtMetodo0 with txtMetodo1, and code 5 with
            // ocultar false shows txtnoOcultar. Unlisted codes, and method values other than "1"
            // or "2", end without a toast.
            switch (result) {
                case 1:
                    switch (ConfiguracionAplicacion.getAjustes().ajustesDatos.metodoCasilla) {
                        case "1":
                            texto = activity.getResources().getString(R.string.txtMetodoCasilla1);
                            break;
                        case "2":
                            texto = activity.getResources().getString(R.string.txtMetodoCasilla2);
                            break;
                        default:
                            return;
                    }
                    break;
                case 2:
                    texto = (ConfiguracionAplicacion.getAjustes().ajustesDatos.cronometro ? activity.getResources().getString(R.string.txtsiCronometro) : activity.getResources().getString(R.string.txtnoCronometro));
                    break;
                case 5:
                    texto = (ConfiguracionAplicacion.getAjustes().ajustesDatos.ocultar ? activity.getResources().getString(R.string.txtsiOcultar) : activity.getResources().getString(R.string.txtnoOcultar));
                    break;
                case 7:
                    switch (ConfiguracionAplicacion.getAjustes().ajustesDatos.metodo) {
                        case "1":
                            texto = String.format(activity.getResources().getString(R.string.txtMetodo0), activity.getResources().getString(R.string.txtMetodo1));
                            break;
                        case "2":
                            texto = String.format(activity.getResources().getString(R.string.txtMetodo0), activity.getResources().getString(R.string.txtMetodo2));
                            break;
                        default:
                            return;
                    }
                    break;
                default:
                    return;
            }
            // A short toast here, where the alarm screen's task uses a long one.
            Toast.makeText(activity, texto, Toast.LENGTH_SHORT).show();
        }
    }
}
