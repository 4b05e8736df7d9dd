/*
 * Alarm settings screen: it shows the saved reminder time, wires the set and cancel buttons, the
 * navigation drawer and a banner ad, and moves to other screens through navigateTo. Whenever the
 * shared settings report they are not loaded, the screen starts the splash screen; this is checked
 * on create and on every start. The hour and minute come from the same private preferences file
 * that AlarmaRebootService reads. AlarmaTask writes the current settings to BaseDatos off the main
 * thread and then shows a toast chosen by the integer it was started with.
 */
package com.telderia.adivinacolor.vista;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import java.lang.ref.WeakReference;

import listeners.AlarmaClickListener;
import listeners.AlarmaHeaderImageListener;
import listeners.AlarmaHeaderTextListener;
import listeners.AlarmaNavigationListener;
import listeners.CancelarAlarmaListener;

import datos.BaseDatos;

public class AlarmaActivity extends AppCompatActivity {

    public static final int CODIGO_INICIAL = 0;
    /**
     * Sent as the "nivelMates" extra only when navigateTo opens PracticarMatesActivity (code 11);
     * it stays null unless assigned before that.
     */
    public String nivelMates;
    public NavigationView navigationView;
    /**
     * Filled by mostrarHora; it is looked up in onCreate before mostrarHora first runs.
     */
    public MaterialTextView horaText;
    /**
     * Private preferences file named by the app_name_minimo string; it holds the "hour" and
     * "minute" strings shown on this screen.
     */
    public SharedPreferences preferencias;
    public TimePickerDialog timePicker;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarma);
        // navigateTo does not end onCreate, so the views below are still set up when the settings
        // are not loaded.
        if(!ConfiguracionAplicacion.getAjustes().isLoaded())
            navigateTo(1);
        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        DrawerLayout drawerLayout = findViewById(R.id.drWable);
        ActionBarDrawerToggle drawerToggle = new AlarmaDrawerToggle(this, drawerLayout, toolbar);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView = findViewById(R.id.navigation_view);
        // Each drawer submenu is shown or hidden from the matching visibility flag in the shared
        // settings.
        navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().estudiarVisible);
        navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(ConfiguracionAplicacion.getAjustes().matesVisible);
        navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().practicarVisible);
        navigationView.setNavigationItemSelectedListener(new AlarmaNavigationListener(this));
        View headerView = navigationView.getHeaderView(0);
        ImageView etiImagenHeader = headerView.findViewById(R.id.imgHeaderNav);
        etiImagenHeader.setOnClickListener(new AlarmaHeaderImageListener(this, 2));
        MaterialTextView etiTextoHeader = headerView.findViewById(R.id.txtHeaderNav);
        etiTextoHeader.setOnClickListener(new AlarmaHeaderTextListener(this, 0));
        Bundle extras = new Bundle();
        // Network extra that limits served ads to the G content rating.
        extras.putString("max_ad_content_rating", "G");
        final AdView adView = findViewById(R.id.adView);
        final AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(request);//Se carga el anuncio en el BannerAd
        horaText = findViewById(R.id.txtHoraAlarma);
        preferencias = getSharedPreferences(getString(R.string.app_name_minimo), Context.MODE_PRIVATE);
        // Must come after horaText and preferencias are assigned, because mostrarHora dereferences
        // both.
        mostrarHora();
        MaterialButton btnAlarma = findViewById(R.id.btnAlarma);
        btnAlarma.setOnClickListener(new AlarmaClickListener(this, 0));
        MaterialButton btnCancelarAlarma = findViewById(R.id.btnCancelarAlarma);
        btnCancelarAlarma.setOnClickListener(new CancelarAlarmaListener(this, 0));
    }

    @Override
    public final void onBackPressed() {
        // Back always goes to the dashboard (code 2) rather than to the previous screen.
        navigateTo(2);
    }

    @Override
    public final void onRestart() {
        if(!ConfiguracionAplicacion.getAjustes().isLoaded())
            navigateTo(1);
        super.onRestart();
    }

    @Override
    public final void onStart() {
        // onStart runs on every return to view, including right after onRestart, so the splash
        // redirect is checked here too and not only in onCreate.
        if(!ConfiguracionAplicacion.getAjustes().isLoaded())
            navigateTo(1);
        super.onStart();
    }

    /**
     * Maps a screen code to its activity: for example, 2 opens DashboardActivity, 11 opens
     * PracticarMatesActivity with nivelMates, and 13 reopens this screen. Codes outside 1–16 keep
     * the empty Intent created at the start.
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
        // NEW_TASK is needed because the start goes through the application context rather than an
        // activity. Combined with CLEAR_TASK, it empties the task first, so the target becomes its
        // only activity and back cannot return here.
        newActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(newActivity);
        // Plays the left slide animation pair for the switch.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    public final void mostrarHora(){
        // Missing keys default to "", so a time that was never saved leaves the label's layout
        // text in place.
        String hora = preferencias.getString("hour","");
        String minutos = preferencias.getString("minute","");
        // Example: hour "7" and minute "05" show "7:05". The stored strings are joined as they
        // are, with no padding added.
        if(hora.length()>0)
            horaText.setText(hora + ":" + minutos);
    }

    /**
     * Saves the settings, then reports an outcome code: the Integer given to execute passes
     * through doInBackground unchanged and picks the toast in onPostExecute.
     */
    public static final class AlarmaTask extends AsyncTask<Integer, Void, Integer> {
        public AlarmaTask(AlarmaActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        /**
         * Weak, so a pending task does not keep a closed screen in memory.
         */
        public final WeakReference<AlarmaActivity> activityRef;
        @Override
        public final Integer doInBackground(Integer... params) {
            BaseDatos db = BaseDatos.getInstance();
            try {
                // The save runs in one transaction. It is marked successful only when
                // guardarAjustes returns without throwing; endTransaction in finally then commits,
                // and otherwise rolls back.
                db.getWritableDatabase().beginTransaction();
                db.guardarAjustes(ConfiguracionAplicacion.getAjustes().ajustesDatos);
                db.getWritableDatabase().setTransactionSuccessful();
            } catch (Exception sqlException) {
                // Failures are only logged; the code is still returned and the toast still shown.
                Log.e("AlaractConfiguracion",sqlException.getMessage());
            } finally {
                db.getWritableDatabase().endTransaction();
            }
            // execute needs at least one argument; params[0] is the code that onPostExecute
            // switches on.
            return params[0];
        }
        @Override
        public final void onPostExecute(Integer result) {
            AlarmaActivity activity = activityRef.get();
            // No toast once the activity has been collected, is finishing or is destroyed.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                // COMPROBACION DE RIESGOS
                return;
            }
            String texto;
            // Codes 1, 2, 5 and 7 each pick a message from the current settings. Any other code,
            // or a method value other than "1" or "2", returns without a toast.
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
                    // Example: code 2 with cronometro true shows txtsiCronometro; with false it
                    // shows txtnoCronometro.
                    texto = (ConfiguracionAplicacion.getAjustes().ajustesDatos.cronometro ? activity.getResources().getString(R.string.txtsiCronometro) : activity.getResources().getString(R.string.txtnoCronometro));
                    break;
                case 5:
                    texto = (ConfiguracionAplicacion.getAjustes().ajustesDatos.ocultar ? activity.getResources().getString(R.string.txtsiOcultar) : activity.getResources().getString(R.string.txtnoOcultar));
                    break;
                case 7:
                    switch (ConfiguracionAplicacion.getAjustes().ajustesDatos.metodo) {
                        case "1":
                            // txtMetodo0 is a format string that takes the method name, here
                            // txtMetodo1.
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
            Toast.makeText(activity, texto, Toast.LENGTH_LONG).show();
        }
    }
}
