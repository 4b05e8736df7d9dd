package com.telderia.adivinacolor.vista;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import listeners.HeaderImageClickListener;
import listeners.HeaderTextClickListener;
import listeners.MenuNavigationListener;

import datos.BaseDatos;

/**
 * Esta clase muestra los logros de la aplicación.
 * <p>
 * - En esta clase tienes Views, la barra de navegación lateral y sus respectivos escuchadores de eventos.
 * <p>
 */
public class LogrosActivity extends j_2 {
    /**
     * Constante de la clase.
     */
    public static final int defaultValue = 0;
    /**
     * Atributo de la clase.
     */
    public NavigationView navigationView;
    // VARIABLES MATES.
    /**
     * Atributo de la clase.
     */
    public String matesLevel;

    /**
     * Este método es llamado cuando se crea la actividad.
     *
     * @param savedInstanceState bundle con el estado de la actividad previamente guardado.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Reads entries 0 to 5 of logros, so that list must hold at least six items. Trophy images
        // use the flags as they are at this moment. The unlock task started here runs in the
        // background and may set flags 0 and 1 after the images are read, without redrawing them.
        // A trophy earned on this visit then appears coloured the next time this screen is
        // created.
        super.onCreate(savedInstanceState);

        // Asignamos el layout a esta actividad.
        setContentView(R.layout.activity_logros);

        // Si la configuración no está cargada, volvemos a la pantalla de inicio.
        if (!ConfiguracionAplicacion.getAjustes().isCargada()) {
            // Code 1 opens the splash screen as the only activity of a freshly cleared task.
            openScreen(1);
        }

        // Instanciamos los Views de la actividad.
        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        DrawerLayout drawerLayout = findViewById(R.id.drWable);
        // Instanciamos el Drawer Toggle.
        d_2 drawerToggle = new LogrosDrawerToggle(this, drawerLayout, toolbar);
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
        navigationView.setNavigationItemSelectedListener(new MenuNavigationListener(this, 1));
        // Acción sobre la cabecera de la barra de menú.
        View headerView = navigationView.c();
        // Asignamos el Listener correspondiente a la imagen.
        ((ImageView) headerView.findViewById(R.id.imgHeaderNav)).setOnClickListener(new HeaderImageClickListener(this, 2));
        // Asignamos el Listener correspondiente al texto de cabecera.
        ((MaterialTextView) headerView.findViewById(R.id.txtHeaderNav)).setOnClickListener(new HeaderTextClickListener(this, 2));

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

        // Una vez se cargó la vista del espacio del contenido central.
        // Creamos e iniciamos la tarea de logros.
        new AchievementUnlockTask().execute();

        // Instanciamos la imagen.
        ImageView trophy1 = findViewById(R.id.imgLogro1);
        // Comprobamos si hemos obtenido el logro
        if (ConfiguracionAplicacion.getAjustes().logros.get(0).conseguido) {
            // Si está logrado, lo coloreamos.
            trophy1.setImageResource(R.drawable.ic_baseline_emoji_events_color_24);
        }

        // Instanciamos la imagen.
        ImageView trophy2 = findViewById(R.id.imgLogro2);
        // Comprobamos si hemos obtenido el logro
        if (ConfiguracionAplicacion.getAjustes().logros.get(1).conseguido) {
            // Si está logrado, lo coloreamos.
            trophy2.setImageResource(R.drawable.ic_baseline_emoji_events_color_24);
        }

        // Instanciamos la imagen.
        ImageView trophy3 = findViewById(R.id.imgLogro3);
        // Comprobamos si hemos obtenido el logro
        if (ConfiguracionAplicacion.getAjustes().logros.get(2).conseguido) {
            // Si está logrado, lo coloreamos.
            trophy3.setImageResource(R.drawable.ic_baseline_emoji_events_color_24);
        }

        // Instanciamos la imagen.
        ImageView trophy4 = findViewById(R.id.imgLogro4);
        // Comprobamos si hemos obtenido el logro
        if (ConfiguracionAplicacion.getAjustes().logros.get(3).conseguido) {
            // Si está logrado, lo coloreamos.
            trophy4.setImageResource(R.drawable.ic_baseline_emoji_events_color_24);
        }

        // Instanciamos la imagen.
        ImageView trophy5 = findViewById(R.id.imgLogro5);
        // Comprobamos si hemos obtenido el logro
        if (ConfiguracionAplicacion.getAjustes().logros.get(4).conseguido) {
            // Si está logrado, lo coloreamos.
            trophy5.setImageResource(R.drawable.ic_baseline_emoji_events_color_24);
        }

        // Instanciamos la imagen.
        ImageView trophy6 = findViewById(R.id.imgLogro6);
        // Comprobamos si hemos obtenido el logro
        if (ConfiguracionAplicacion.getAjustes().logros.get(5).conseguido) {
            // Si está logrado, lo coloreamos.
            trophy6.setImageResource(R.drawable.ic_baseline_emoji_events_color_24);
        }
    }

    /**
     * Este método vuelve al menú principal al pulsar el botón atrás del dispositivo.
     */
    @Override
    public final void onBackPressed() {
        // Back goes to the main menu through openScreen. Because that clears the task, this screen
        // is not left underneath.
        openScreen(2);
    }

    /**
     * Este método cambia de actividad en función de la instrucción dada.
     *
     * @param indicaScreen instrucción sobre qué nueva pantalla abrir.
     */
    public final void openScreen(final int indicaScreen) {
        Intent enviaIntent = new Intent();
        // Same code table as the dashboard, 1 to 16 with one screen each. This class itself calls
        // it only with 1 and 2.
        switch (indicaScreen) {
            // SplashScreen.
            case 1:
                enviaIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                break;
            // Main Menú.
            case 2:
                // Code 2 starts a new dashboard as the only activity of the task.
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
                // matesLevel is sent as it is. If it was not set, the extra "nivelMates" holds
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
        // NEW_TASK is required because the start goes through the application context. CLEAR_TASK
        // then finishes every earlier screen, this one included.
        enviaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(enviaIntent);
        // Transición animación.
        overridePendingTransition(R.anim.left_animation_in, R.anim.left_animation_out);
    }

    /**
     * Carga información de base de datos para decidir si se ha conseguido un logro.
     * Se ejecuta en segundo plano.
     */
    public static final class AchievementUnlockTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on a background thread. Today is formatted as yyyy-MM-dd in the default locale and
         * passed to contarDias with a negative offset. Trophy 0 is granted only when
         * contarDias(hoy, -7) returns exactly 7, and trophy 1 only when contarDias(hoy, -30)
         * returns exactly 30. Any other count leaves the flag as it was, so an earned trophy is
         * never revoked here.
         */
        @Override
        public final Void doInBackground(final Void... params) {
            // Instanciamos su base de datos.
            BaseDatos db = BaseDatos.getInstance();
            Date fecha = new Date();
            SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String hoy = formato.format(fecha);
            int dias;

            try {
                // Both achievement writes share one transaction. If either throws, neither is kept
                // in the database.
                db.getDatabase().beginTransaction();

                // Logro 7 días.
                dias = db.contarDias(hoy, -7);
                if (dias == 7) {
                    // The in-memory flag is set before the write and stays true even if the
                    // transaction is later rolled back.
                    ConfiguracionAplicacion.getAjustes().logros.get(0).conseguido = true;
                    db.actualizarLogro(ConfiguracionAplicacion.getAjustes().logros.get(0));
                }

                // Logro 30 días.
                dias = db.contarDias(hoy, -30);
                if (dias == 30) {
                    ConfiguracionAplicacion.getAjustes().logros.get(1).conseguido = true;
                    db.actualizarLogro(ConfiguracionAplicacion.getAjustes().logros.get(1));
                }

                // Marked successful only after both checks finish without an exception.
                db.getDatabase().setTransactionSuccessful();

            } catch (Exception e) {
                // Guardamos el error en el Log.
                Log.e("LogrIniciarLogrosTrofeo", e.getMessage());
            } finally {
                // In finally so the transaction is always closed.
                db.getDatabase().endTransaction();
            }
            return null;
        }

        /**
         * Nothing is done on completion, so images already drawn are not refreshed.
         */
        @Override
        public final void onPostExecute(final Void result) {

        }
    }

    /**
     * AsincronoToast: enseña una notificación en caso de que se hubiera cambiado algún ajuste.
     * Se ejecuta en segundo plano.
     */
    public static final class LogrosConfigToastTask extends AsyncTask<Integer, Void, Integer> {
        /**
         * Atributo de la clase.
         */
        public final WeakReference<LogrosActivity> activityRef;

        /**
         * Keeps only a weak reference, so a pending task does not hold a closed Logros screen in
         * memory.
         */
        public LogrosConfigToastTask(final LogrosActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Runs on a background thread. At least one non-null parameter is required. The first one
         * is the changed setting's code, returned untouched for onPostExecute to switch on.
         */
        @Override
        public final Integer doInBackground(final Integer... params) {
            // Instanciamos su base de datos.
            BaseDatos db = BaseDatos.getInstance();
            // Any exception is only logged. The code is still returned, so the toast appears even
            // if the save failed.
            try {
                // Operación en base de datos.
                db.getDatabase().beginTransaction();
                db.actualizarAjustes(ConfiguracionAplicacion.getAjustes().ajustes);
                // Skipped when actualizarAjustes throws, so endTransaction then discards the
                // change.
                db.getDatabase().setTransactionSuccessful();

            } catch (Exception e) {
                // Guardamos el error en el Log.
                Log.e("LogractConfiguracion", e.getMessage());
            } finally {
                // In finally so the transaction is closed on every path.
                db.getDatabase().endTransaction();
            }
            return params[0];
        }

        /**
         * Runs on the main thread after doInBackground.
         */
        @Override
        public final void onPostExecute(final Integer integer) {
            // Null once the activity has been garbage collected.
            LogrosActivity activity = activityRef.get();
            // No message is shown for a screen that is already gone or going away.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // Variables.
                String mensajeTxt = "";
                // Realizamos una acción en función de la configuración cambiada; tras cargar en base de datos.
                switch (integer) {
                    // Code 1: metodoCasilla. Only "1" and "2" have a message. Other values return
                    // with no toast.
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
                    // Code 7: txtMetodo0 is formatted with txtMetodo1 for "1" or txtMetodo2 for
                    // "2". Other values show nothing.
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
                    // Codes other than 1, 2, 5 and 7 show no toast.
                    default:
                        // Acción por defecto.
                        return;
                }
                // Mostramos un mensaje en base a lo que avisamos en la notificación.
                Toast toast = Toast.makeText(activity, mensajeTxt, Toast.LENGTH_SHORT);
                // Every path reaching here has set mensajeTxt from a string resource.
                toast.show();
            }
        }
    }
}
