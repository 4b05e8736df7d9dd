/*
 * Checks under Robolectric how the app starts and how the frame shared by its screens behaves. The
 * splash screen hands over to the dashboard, the dashboard's cards and the drawer's items start
 * their screens, drawer toggles are stored in SharedPreferences, trophies are announced, and Back
 * leads to a parent screen. Screens are built with Robolectric.buildActivity(...).setup(), and
 * each click is judged by the next activity the screen started. assertEndsTheApp blocks
 * System.exit for the length of one action.
 */
package com.telderia.adivinacolor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.chess3.Ayuda;
import app.chess3.Logro;
import app.ui.BaseActivity;
import com.google.android.material.navigation.NavigationView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.view.modulo.ConfiguracionActivity;
import com.telderia.adivinacolor.view.modulo.ConoceActivity;
import com.telderia.adivinacolor.view.modulo.DashboardEstudiarActivity;
import com.telderia.adivinacolor.view.modulo.DashboardPracticarMatesActivity;
import com.telderia.adivinacolor.view.modulo.LogrosActivity;
import com.telderia.adivinacolor.view.modulo.OpinaActivity;
import com.telderia.adivinacolor.view.modulo.PracticarActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.DimeColorActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.MateActivity;
import com.telderia.adivinacolor.view.modulo.mates.PracticarMatesActivity;
import data.Stores;
import study.StudyViewModel;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the dashboard and the shared frame (drawer menu, toggles, trophies, Back). */
@RunWith(RobolectricTestRunner.class)
public class StartAndFrameTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Stores.reset() runs before every test.
        Stores.reset();
    }

    private static void idle() {
        // Runs the main-looper tasks that are already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(Activity activity) {
        // Reading the next started activity consumes it, so each call sees the start made by the
        // action just before it, or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Runs the action, which must end the process with status 0 after finishing the screen. */
    private static void assertEndsTheApp(Activity activity, Runnable action) {
        // Only exit is blocked; every other permission check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // fail throws an AssertionError, which the SecurityException catch does not take, so
            // an app that does not exit fails the test.
            fail("the app did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The screen must already be finishing when exit is called.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherOpensTheDashboardWhichShowsTheTotalScore() {
        StudyViewModel study = new StudyViewModel();
        // Two advanced MATE phases make the total score of 2 that the dashboard shows below.
        study.advancePhase(Ayuda.MATE);
        study.advancePhase(Ayuda.MATE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launcher.setClassName(app, app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        // The splash screen gets the launcher intent that the manifest resolves to, as a real
        // launch would.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(R.anim.animation_enter, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.animation_leave, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        // The dashboard is started from the application context, so it is read from the
        // application's shadow, with CLEAR_TASK set.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The dashboard is built from the intent the splash screen sent.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        assertEquals(dashboard.getString(R.string.puntuacion_total, 2),
                ((TextView) dashboard.findViewById(R.id.text_dashboard)).getText().toString());
    }

    @Test
    public void dashboardCardsOpenTheirScreensBackStaysAndTheLogoEndsTheApp() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        int[] cards = {R.id.study, R.id.challenge, R.id.achievements, R.id.info, R.id.history, R.id.menu, R.id.library};
        // Cards and screens pair by index. For example, R.id.history opens ConfiguracionActivity
        // and R.id.menu opens LogrosActivity.
        Class<?>[] screens = {DashboardEstudiarActivity.class, PracticarActivity.class, DashboardPracticarMatesActivity.class,
                ConoceActivity.class, ConfiguracionActivity.class, LogrosActivity.class, OpinaActivity.class};
        for (int k = 0; k < cards.length; k++) {
            dashboard.findViewById(cards[k]).performClick();
            assertEquals(screens[k].getName(), next(dashboard));
        }
        // Back on the dashboard neither starts a screen nor finishes it.
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        assertNull(next(dashboard));
        assertFalse(dashboard.isFinishing());
        assertEndsTheApp(dashboard, () -> dashboard.findViewById(R.id.logo).performClick());
    }

    @Test
    public void drawerItemsOpenEachScreenAndMatesLevelAndExitEndsTheApp() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Menu menu = ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getMenu();
        // Items and screens pair by index, nine each.
        int[] items = {R.id.nav_estudiar, R.id.nav_dime_color, R.id.nav_mate, R.id.nav_practicar, R.id.nav_mates,
                R.id.nav_conoce, R.id.nav_configuracion, R.id.nav_logros, R.id.nav_opina};
        Class<?>[] screens = {DashboardEstudiarActivity.class, DimeColorActivity.class, MateActivity.class,
                PracticarActivity.class, DashboardPracticarMatesActivity.class, ConoceActivity.class,
                ConfiguracionActivity.class, LogrosActivity.class, OpinaActivity.class};
        for (int k = 0; k < items.length; k++) {
            menu.performIdentifierAction(items[k], 0);
            assertEquals(screens[k].getName(), next(dashboard));
        }
        int[] levels = {R.id.nav_mates_nivel1, R.id.nav_mates_nivel2, R.id.nav_mates_nivel3, R.id.nav_mates_nivel4};
        for (int level = 1; level <= 4; level++) {
            menu.performIdentifierAction(levels[level - 1], 0);
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(PracticarMatesActivity.class.getName(), next.getComponent().getClassName());
            // Each level item passes its number as a String extra, "1" to "4", not as an int.
            assertEquals(String.valueOf(level), next.getStringExtra("nivelMates"));
        }
        // the header's logo leads home
        ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getHeaderView(0)
                .findViewById(R.id.imgHeaderNav).performClick();
        assertEquals(DashboardActivity.class.getName(), next(dashboard));
        // The drawer's exit item ends the app with status 0, like the dashboard logo does.
        assertEndsTheApp(dashboard, () -> menu.performIdentifierAction(R.id.nav_salir, 0));
    }

    @Test
    public void menuTogglesAreStoredAndShown() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Menu menu = ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getMenu();
        // Holds the open state of each drawer group, read by every screen's drawer.
        SharedPreferences groups = app.getSharedPreferences("StatusDesplegablesEnMenuPreferencia", Context.MODE_PRIVATE);
        int[][] toggles = {{R.id.nav_estudiar_toggle, R.id.nav_estudiar_submenu},
                {R.id.nav_practicar_toggle, R.id.nav_practicar_submenu}, {R.id.nav_mates_toggle, R.id.nav_mates_submenu}};
        String[] keys = {"estudiar_visible", "practicar_visible", "mates_visible"};
        for (int k = 0; k < 3; k++) {
            // Each group starts hidden; its toggle shows it and stores true under its key.
            assertFalse(menu.findItem(toggles[k][1]).isVisible());
            menu.performIdentifierAction(toggles[k][0], 0);
            assertTrue(menu.findItem(toggles[k][1]).isVisible());
            assertTrue(groups.getBoolean(keys[k], false));
        }
        // a screen opened later shows the groups as stored
        Menu later = ((NavigationView) Robolectric.buildActivity(ConoceActivity.class).setup().get()
                .findViewById(R.id.navigation_view)).getMenu();
        // The later screen builds its own drawer from the stored state.
        assertTrue(later.findItem(R.id.nav_mates_submenu).isVisible());

        menu.performIdentifierAction(R.id.nav_cronometro, 0);
        assertEquals(dashboard.getString(R.string.cronometro_activado), ShadowToast.getTextOfLatestToast());
        assertTrue(app.getSharedPreferences("CronometroPreferencia", 0).getBoolean("con_cronometro", false));
        menu.performIdentifierAction(R.id.nav_piezas_ocultas, 0);
        assertEquals(dashboard.getString(R.string.piezas_ocultas_activado), ShadowToast.getTextOfLatestToast());
        SharedPreferences game = app.getSharedPreferences("PracticarPartidaPreferencia", 0);
        assertTrue(game.getBoolean("juego_con_piezas_ocultas", false));
        // Two presses give FACIL and then the hard-mode toast, so the setting changes on each
        // press.
        menu.performIdentifierAction(R.id.nav_dificultad, 0);
        assertEquals(dashboard.getString(R.string.dificultad_facil), ShadowToast.getTextOfLatestToast());
        assertEquals("FACIL", game.getString("dificultad", null));
        menu.performIdentifierAction(R.id.nav_dificultad, 0);
        assertEquals(dashboard.getString(R.string.dificultad_dificil), ShadowToast.getTextOfLatestToast());

        // the study method: the dialog offers the other method, OK takes it and opens the study menu
        menu.performIdentifierAction(R.id.nav_metodo, 0);
        // The dialog shows only after the main looper runs.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dashboard.getString(R.string.metodo_mensaje_3_a_8),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The choice, its toast and the start of the study menu are checked only after the looper
        // has run.
        idle();
        assertEquals("_3_A_8", app.getSharedPreferences("EstudioPreferencia", 0).getString("metodo_de_estudio", null));
        assertEquals(dashboard.getString(R.string.metodo_elegido_3_a_8), ShadowToast.getTextOfLatestToast());
        assertEquals(DashboardEstudiarActivity.class.getName(), next(dashboard));
    }

    @Test
    public void trophiesAreToldOneAfterAnotherThenTheScreenGoesOn() {
        Intent level1 = new Intent(app, PracticarMatesActivity.class).putExtra("nivelMates", "1");
        BaseActivity mates = Robolectric.buildActivity(PracticarMatesActivity.class, level1).setup().get();
        // The list must be mutable: showTrophyMessages takes the logros out of it, and the test
        // later finds it empty.
        List<Logro> logros = new ArrayList<>(List.of(Logro.values()[0], Logro.values()[4]));
        // A one-element array lets the lambda set the flag.
        boolean[] done = {false};
        // Earlier toasts are counted so that only this call's toasts are measured.
        int toasts = ShadowToast.shownToastCount();
        mates.runIfIdle(() -> mates.showTrophyMessages(logros, () -> done[0] = true));
        assertTrue(mates.busy);
        assertEquals(View.VISIBLE, mates.trophyImage.getVisibility());
        assertTrue(shadowOf(mates.soundPlayer.soundPool).wasResourcePlayed(R.raw.sonido_trofeo));
        // Both toasts are counted before any time passes. The latest names the logro_gana_pc
        // string.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(mates.getString(R.string.trofeo_conseguido, mates.getString(R.string.logro_gana_pc)),
                ShadowToast.getTextOfLatestToast());
        assertFalse(done[0]);
        // Advancing the clock by 1.5 s runs the callback, clears busy and hides the trophy image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(done[0]);
        assertFalse(mates.busy);
        assertTrue(logros.isEmpty());
        assertEquals(View.GONE, mates.trophyImage.getVisibility());
    }

    @Test
    public void backLeadsToEachScreensParent() {
        // Each screen's Back starts its parent: the about screen leads to the dashboard, the
        // DimeColor exercise to the study dashboard, and a mates level to the mates dashboard.
        BaseActivity about = Robolectric.buildActivity(ConoceActivity.class).setup().get();
        about.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(DashboardActivity.class.getName(), next(about));
        BaseActivity exercise = Robolectric.buildActivity(DimeColorActivity.class).setup().get();
        exercise.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(DashboardEstudiarActivity.class.getName(), next(exercise));
        Intent level1 = new Intent(app, PracticarMatesActivity.class).putExtra("nivelMates", "1");
        BaseActivity mates = Robolectric.buildActivity(PracticarMatesActivity.class, level1).setup().get();
        mates.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(DashboardPracticarMatesActivity.class.getName(), next(mates));
    }
}
