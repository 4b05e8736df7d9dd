package com.telderia.adivinacolor.vista;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import java.lang.ref.WeakReference;

import listeners.AlarmaCardListener;
import listeners.ConoceCardListener;
import listeners.EstudiarCardListener;
import listeners.FinalizarCardListener;
import listeners.HeaderImageListener;
import listeners.HeaderTextListener;
import listeners.MatesCardListener;
import listeners.NavigationItemListener;
import listeners.LogrosCardListener;
import listeners.OpinaCardListener;
import listeners.PracticarCardListener;
import listeners.TableroCardListener;

import datos.BaseDatos;

/**
 * Esta clase muestra el menú principal de la aplicación.
 * <p>
 * - En esta clase tienes Views, la barra de navegación lateral y sus respectivos escuchadores de eventos.
 * <p>
 */
public class DashboardActivity extends j_2 {
    /**
     * Constante de la clase.
     */
    public static final int defaultValue = 0;
    // VARIABLES MATES.
    /**
     * Atributo de la clase.
     */
    public String matesLevel;
    /**
     * Atributo de la clase.
     */
    public NavigationView navigationView;

    /**
     * Este método es llamado cuando se crea la actividad.
     *
     * @param savedInstanceState bundle con el estado de la actividad previamente guardado.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The parent setup has to run before setContentView and before any findViewById call
        // below.
        super.onCreate(savedInstanceState);

        // Asignamos el layout a esta actividad.
        setContentView(R.layout.activity_dashboard);

        // Si la configuración no está cargada, volvemos a la pantalla de inicio.
        if (!ConfiguracionAplicacion.getAjustes().isCargada()) {
            // Code 1 opens the splash screen as the only activity of a freshly cleared task.
            openScreen(1);
        }

        // Instanciamos los Views de la actividad.
        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        DrawerLayout drawerLayout = findViewById(R.id.drWable);
        // Instanciamos el Drawer Toggle.
        d_2 drawerToggle = new DashboardDrawerToggle(this, drawerLayout, toolbar);
        // Asignamos un Drawer Listener al Drawer Layout y Drawer Toggle.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.f();

        // Instanciamos la barra de navegación.
        navigationView = findViewById(R.id.navigation_view);

        // Ocultamos el ítem Estudiar de la barra de navegación según configuración.
        navigationView.getMenu().findItem(R.id.nav_estudiar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().verEstudiar);
        // Ocultamos el ítem Mates de la barra de navegación según configuración.
        navigationView.getMenu().findItem(R.id.nav_mates_submenu).setVisible(ConfiguracionAplicacion.getAjustes().verMates);
        // Ocultamos el ítem Practicar de la barra de navegación según configuración.
        navigationView.getMenu().findItem(R.id.nav_practicar_submenu).setVisible(ConfiguracionAplicacion.getAjustes().verPracticar);
        // Asignamos el Listener correspondiente a la vista de navegación.
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        // Acción sobre la cabecera de la barra de menú.
        View headerView = navigationView.c();
        // Asignamos el Listener correspondiente a la imagen.
        ((ImageView) headerView.findViewById(R.id.imgHeaderNav)).setOnClickListener(new HeaderImageListener(this, 0));
        // Asignamos el Listener correspondiente al texto de cabecera.
        ((MaterialTextView) headerView.findViewById(R.id.txtHeaderNav)).setOnClickListener(new HeaderTextListener(this, 0));

        // Procedemos con la creación de la publicidad.
        // Construímos los extras.
        Bundle extras = new Bundle();
        // Asignamos su valor.
        extras.putString("max_ad_content_rating", "G");
        // Instanciamos la vista.
        AdView adView = findViewById(R.id.adView);
        // Instanciamos el constructor de la solicitud.
        z1.d_2.a_2 requestBuilder = new z1.d_2.a_2();
        // Asignamos los extras al adaptor de la solicitud..
        requestBuilder.a(extras);
        // Creamos la solicitud.
        z1.d_2 adRequest = new z1.d_2(requestBuilder);
        // Cargamos el anuncio.
        adView.a(adRequest);

        // Establecemos una nueva animación.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.swing_up_left);
        // Card de estudiar.
        View btnEstudiar = findViewById(R.id.crdEstudiar);
        // One Animation instance is shared by all nine cards, so they start and move in step.
        // Changing it here changes every card.
        btnEstudiar.startAnimation(anim);
        btnEstudiar.setOnClickListener(new EstudiarCardListener(this, 0));

        // Card de practicar.
        View btnPracticar = findViewById(R.id.crdPracticar);
        btnPracticar.startAnimation(anim);
        btnPracticar.setOnClickListener(new PracticarCardListener(this, 0));

        // Card de matemáticas.
        View btnMates = findViewById(R.id.crdMates);
        btnMates.startAnimation(anim);
        btnMates.setOnClickListener(new MatesCardListener(this, 0));

        // Card de conoce.
        View btnConoceme = findViewById(R.id.crdConoce);
        btnConoceme.startAnimation(anim);
        btnConoceme.setOnClickListener(new ConoceCardListener(this, 3));

        // Card de alarmas.
        View btnAlarma = findViewById(R.id.crdAlarma);
        btnAlarma.startAnimation(anim);
        btnAlarma.setOnClickListener(new AlarmaCardListener(this, 0));

        // Card del tablero.
        View btnTablero = findViewById(R.id.crdTablero);
        btnTablero.startAnimation(anim);
        btnTablero.setOnClickListener(new TableroCardListener(this, 0));

        // Card de logros.
        View btnTrofeos = findViewById(R.id.crdLogros);
        btnTrofeos.startAnimation(anim);
        btnTrofeos.setOnClickListener(new LogrosCardListener(this, 0));

        // Card para opinar.
        View btnOpinar = findViewById(R.id.crdOpinar);
        btnOpinar.startAnimation(anim);
        btnOpinar.setOnClickListener(new OpinaCardListener(this, 0));

        // Card para finalizar.
        View btnFinalizarJuego = findViewById(R.id.crdFinalizar);
        btnFinalizarJuego.startAnimation(anim);
        btnFinalizarJuego.setOnClickListener(new FinalizarCardListener(this, 0));
    }

    /**
     * Este método anula la función del botón atrás del dispositivo.
     */
    @Override
    public final void onBackPressed() {
        // Nada
    }

    /**
     * Este método cambia de actividad en función de la instrucción dada.
     *
     * @param indicaScreen instrucción sobre qué nueva pantalla abrir.
     */
    public final void openScreen(final int indicaScreen) {
        Intent enviaIntent = new Intent();
        // Codes 1 to 16 each open one screen. The same numbering is used by the openScreen method
        // in LogrosActivity, so both tables must stay in line. In this class, onCreate calls it
        // with 1 when settings are not loaded.
        switch (indicaScreen) {
            // SplashScreen.
            case 1:
                enviaIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                break;
            // Main Menú.
            case 2:
                // Asking for code 2 from the dashboard itself builds a new instance, because the
                // flags below clear the whole task first.
                enviaIntent = new Intent(getApplicationContext(), DashboardActivity.class);
                break;
            // Estudiar.
            case 3:
                enviaIntent = new Intent(getApplicationContext(), EstudiarActivity.class);
                break;
            // Dime el Color.
            case 4:
                enviaIntent = new Intent(getApplicationContext(), DimeColorActivity.class);
                break;
            // Dime la posición.
            case 5:
                enviaIntent = new Intent(getApplicationContext(), DimePosicionActivity.class);
                break;
            // Dime el movimiento.
            case 6:
                enviaIntent = new Intent(getApplicationContext(), DimeMovimientoActivity.class);
                break;
            // Memoriza.
            case 7:
                enviaIntent = new Intent(getApplicationContext(), MemorizaPosicionActivity.class);
                break;
            // MateActivity.
            case 8:
                enviaIntent = new Intent(getApplicationContext(), MateActivity.class);
                break;
            // PracticarActivity.
            case 9:
                enviaIntent = new Intent(getApplicationContext(), PracticarActivity.class);
                break;
            // MatesActivity.
            case 10:
                enviaIntent = new Intent(getApplicationContext(), MatesActivity.class);
                break;
            // PracticarMatesActivity.
            case 11:
                // matesLevel is sent as it is. If it was never set, the extra "nivelMates" holds
                // null.
                enviaIntent = new Intent(getApplicationContext(), PracticarMatesActivity.class);
                // Pasamos un valor a la siguiente actividad.
                enviaIntent.putExtra("nivelMates", matesLevel);
                break;
            // Conoceme.
            case 12:
                enviaIntent = new Intent(getApplicationContext(), ConoceActivity.class);
                break;
            // Alarma.
            case 13:
                enviaIntent = new Intent(getApplicationContext(), AlarmaActivity.class);
                break;
            // Tablero.
            case 14:
                enviaIntent = new Intent(getApplicationContext(), TableroActivity.class);
                break;
            // Logros.
            case 15:
                enviaIntent = new Intent(getApplicationContext(), LogrosActivity.class);
                break;
            // Opina.
            case 16:
                enviaIntent = new Intent(getApplicationContext(), OpinaActivity.class);
                break;
            default:
                // Pantalla defecto.
                break;
        }
        // Borramos todas las actividades abiertas de esta app.
        enviaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NEW_TASK is required because the start goes through the application context, not through
        // an activity. With CLEAR_TASK the target becomes the only activity in the task, so every
        // earlier screen, this one included, is finished.
        enviaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(enviaIntent);
        // Transición animación.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    /**
     * AsincronoToast: enseña una notificación en caso de que se hubiera cambiado algún ajuste.
     * Se ejecuta en segundo plano.
     */
    public static final class DashboardConfigToastTask extends AsyncTask<Integer, Void, Integer> {
        /**
         * Atributo de la clase.
         */
        public final WeakReference<DashboardActivity> activityRef;

        /**
         * Keeps only a weak reference, so a pending task does not hold a closed dashboard in
         * memory.
         */
        public DashboardConfigToastTask(final DashboardActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Runs on a background thread. At least one parameter is required. The first one is the
         * code of the setting that changed. It is handed back untouched to onPostExecute when the
         * save succeeds, and onPostExecute unboxes it in a switch, so it must not be null.
         */
        @Override
        public final Integer doInBackground(final Integer... params) {
            // Instanciamos su base de datos.
            BaseDatos db = BaseDatos.getInstance();
            // Any exception is logged and defaultValue is returned, so no toast appears when the
            // save did not complete.
            try {
                // Operación en base de datos.
                db.getDatabase().beginTransaction();
                db.actualizarAjustes(ConfiguracionAplicacion.getAjustes().ajustes);
                // Reached only if actualizarAjustes returns normally. When it throws, the
                // transaction is not marked successful and endTransaction discards the change.
                db.getDatabase().setTransactionSuccessful();

            } catch (Exception e) {
                // Guardamos el error en el Log.
                Log.e("DashactConfiguracion", String.valueOf(e.getMessage()));
                return defaultValue;
            } finally {
                // In finally so the transaction is always closed, on success or failure.
                db.getDatabase().endTransaction();
            }
            return params[0];
        }

        /**
         * Runs on the main thread after doInBackground, so it may show a Toast.
         */
        @Override
        public final void onPostExecute(final Integer integer) {
            // Null once the activity has been garbage collected.
            DashboardActivity activity = activityRef.get();
            // No message is shown for a screen that is already gone or going away.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // Variables.
                String mensajeTxt = "";
                // Realizamos una acción en función de la configuración cambiada; tras cargar en base de datos.
                switch (integer) {
                    // Code 1: metodoCasilla. Only the values "1" and "2" have a message. Any other
                    // value returns with no toast.
                    case 1:
                        switch (ConfiguracionAplicacion.getAjustes().ajustes.metodoCasilla) {
                            case "1":
                                mensajeTxt = activity.getResources().getString(R.string.txtMetodoCasilla1);
                                break;
                            case "2":
                                mensajeTxt = activity.getResources().getString(R.string.txtMetodoCasilla2);
                                break;
                            default:
                                // Acción por defecto.
                                return;

                        }
                        break;
                    // Code 2: cronometro. Either value produces a message.
                    case 2:
                        if (ConfiguracionAplicacion.getAjustes().ajustes.cronometro) {
                            mensajeTxt = activity.getResources().getString(R.string.txtsiCronometro);
                        }else {
                            mensajeTxt = activity.getResources().getString(R.string.txtnoCronometro);
                        }
                        break;
                    // Code 5: ocultar. Either value produces a message.
                    case 5:
                        if (ConfiguracionAplicacion.getAjustes().ajustes.ocultar) {
                            mensajeTxt = activity.getResources().getString(R.string.txtsiOcultar);
                        }else {
                            mensajeTxt = activity.getResources().getString(R.string.txtnoOcultar);
                        }
                        break;
                    // Code 7: txtMetodo0 is a format string whose argument is the chosen method's
                    // text, txtMetodo1 for "1" or txtMetodo2 for "2". Any other value shows
                    // nothing.
                    case 7:
                        // Método a utilizar cambiado.
                        switch (ConfiguracionAplicacion.getAjustes().ajustes.metodo) {
                            case "1":
                                mensajeTxt = String.format(activity.getResources().getString(R.string.txtMetodo0), activity.getResources().getString(R.string.txtMetodo1));
                                break;
                            case "2":
                                mensajeTxt = String.format(activity.getResources().getString(R.string.txtMetodo0), activity.getResources().getString(R.string.txtMetodo2));
                                break;
                            default:
                                // Acción por defecto.
                                return;
                        }
                        break;
                    // Any code other than 1, 2, 5 or 7 shows no toast.
                    default:
                        // Acción por defecto.
                        return;
                }
                // Mostramos un mensaje en base a lo que avisamos en la notificación.
                Toast toast = Toast.makeText(activity, mensajeTxt, Toast.LENGTH_SHORT);
                // Every path that reaches here has set mensajeTxt from a string resource.
                toast.show();
            }
        }
    }
}
