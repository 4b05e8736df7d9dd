/*
 * Robolectric tests that click a dashboard card and check the screen it opens. They cover the
 * settings screen's piece design, volume, language, notification switch and daily alarm, plus the
 * about text, the achievement images and the feedback buttons' intents. Saved values are read back
 * through the preferences held by DrawableResolver's store, so a second screen built in the same
 * test sees what the first one wrote. Tests that need WorkManager first call workNow to install a
 * synchronous instance as the delegate. tearDown closes that instance's database, clears the
 * delegate and restores the default locale.
 */
package com.telderia.adivinacolor.view.modulo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.chess.ChessWrapper;
import app.chess2.Piece;
import app.chess3.Logro;
import app.puzzle.DrawableResolver;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;
import com.telderia.adivinacolor.view.DashboardActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.DimeColorActivity;
import com.telderia.adivinacolor.vista.AlarmaService;
import data.Stores;
import notifications.NotificationScheduler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu screens reached from the dashboard's cards: settings (alarm, reminder), about, achievements, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    /**
     * The Robolectric application, used below for system services, granted permissions and string
     * lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any test picks a language, so tearDown can
     * put the same locale back.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Set only by workNow, so it stays null in tests that never touch WorkManager; tearDown checks
     * for that.
     */
    private WorkManagerImpl work;

    @Before
    public void setUp() {
        // Runs before every test, so each starts from the state Stores.reset sets up rather than
        // from an earlier test's settings.
        Stores.reset();
    }

    @After
    public void tearDown() {
        // A chosen language becomes the default locale
        Locale.setDefault(locale);
        // Closing the in-memory database and clearing the delegate keeps the next test's
        // WorkManager.getInstance from returning this test's instance.
        if (work != null) {
            work.getWorkDatabase().close();
            WorkManagerImpl.setDelegate(null);
        }
    }

    /** Clicks a card of the dashboard and builds the screen it starts. */
    private <T extends Activity> T openCard(int card, Class<T> screen) {
        // setup() drives the dashboard through create, start and resume, so its click listeners
        // are in place before the card is clicked.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(card).performClick();
        // Robolectric records started activities instead of launching them; this pops the intent
        // the click produced, and the next line fails the test if it names another screen.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from that same intent, so any extras the dashboard put on it reach
        // the new activity.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static SharedPreferences settings() {
        // The preferences behind DrawableResolver's store; tests read the keys "volumen",
        // "notificacion_activa" and "alarma_time" from them.
        return DrawableResolver.getInstance().store.preferences;
    }

    @Test
    public void settingsStoreThePieceDesignAndTheVolume() {
        // The settings screen sits behind the history card.
        ConfiguracionActivity screen = openCard(R.id.history, ConfiguracionActivity.class);
        // On a fresh store the first piece design is the selected one.
        assertTrue(screen.firstOptionRadio.isChecked());
        screen.secondOptionRadio.performClick();
        assertEquals(screen.getString(R.string.diseno_experto_elegido), ShadowToast.getTextOfLatestToast());
        // Picking the second design changes the drawable that DrawableResolver returns for the
        // white king, 'K' in FEN.
        assertEquals(R.drawable.ic_kbb2, DrawableResolver.getInstance().getWhiteDrawableId(Piece.fromFenChar('K')));
        screen.volumeSlider.setValue(0.25f);
        // The slider value is written at once; the default of 1f would come back only if nothing
        // had been stored, and the zero delta demands the exact value.
        assertEquals(0.25f, settings().getFloat("volumen", 1f), 0f);

        // A new screen built without the dashboard must read both choices back from the
        // preferences.
        ConfiguracionActivity again = Robolectric.buildActivity(ConfiguracionActivity.class).setup().get();
        assertTrue(again.secondOptionRadio.isChecked());
        assertEquals(0.25f, again.volumeSlider.getValue(), 0f);
    }

    @Test
    public void aLanguageFromTheListRelocalisesAndReopensTheSettings() {
        ConfiguracionActivity screen = openCard(R.id.history, ConfiguracionActivity.class);
        // The language button opens a list dialog whose adapter holds seven entries.
        screen.findViewById(R.id.buttonIdioma).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(7, list.getAdapter().getCount());
        // The index of "Svenska" is found by scanning the adapter, so the test does not depend on
        // where it sits in the list.
        int svenska = 0;
        while (!"Svenska".equals(list.getAdapter().getItem(svenska))) svenska++;
        shadowOf(list).performItemClick(svenska);

        // After the click, the application context's configuration has "sv" as its first locale,
        // and the screen starts itself again.
        assertEquals("sv", ConfiguracionAplicacion.appContext.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfiguracionActivity.class.getName(), next.getComponent().getClassName());
        // The restarted screen is built from the intent it sent, then shows the language name, the
        // Swedish locale and the button label in Swedish.
        ConfiguracionActivity reopened = Robolectric.buildActivity(ConfiguracionActivity.class, next).setup().get();
        assertEquals("Svenska", ((TextView) reopened.findViewById(R.id.idioma_texto)).getText().toString());
        assertEquals("sv", reopened.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Språk", ((TextView) reopened.findViewById(R.id.buttonIdioma)).getText().toString());
    }

    /** WorkManager runs its work on the calling thread, with an in-memory database. */
    private void workNow() {
        // Runnable::run executes each task on the calling thread, so enqueued work and its worker
        // finish before enqueue returns.
        Executor now = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(now).setTaskExecutor(now).build();
        // The final true asks WorkManagerImpl for an in-memory database, so nothing persists
        // between tests.
        work = new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(now), true);
        // With the delegate set, WorkManager.getInstance(app) returns this instance both inside
        // the app code and in the assertions.
        WorkManagerImpl.setDelegate(work);
    }

    private Notification[] notifications() {
        // Every notification the shadow NotificationManager has recorded so far, in an array for
        // indexing.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().toArray(new Notification[0]);
    }

    @Test
    public void aStudyExerciseAsksToNotifyThenEnqueuesTheReminderOnce() throws Exception {
        // Installed before the exercise opens, so the reminder it enqueues runs synchronously.
        workNow();
        DimeColorActivity study = Robolectric.buildActivity(DimeColorActivity.class).setup().get();
        // Without the permission, the exercise asks for it with request code 9001.
        assertEquals(9001, shadowOf(study).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The grant is delivered by hand; a grant result of 0 equals
        // PackageManager.PERMISSION_GRANTED.
        study.onRequestPermissionsResult(9001, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        // The next exercise finds the work there
        Robolectric.buildActivity(DimeColorActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The future from getWorkInfosForUniqueWork is already complete because the executors are
        // synchronous; one entry after two exercises shows the unique name kept the work from
        // being added twice.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(NotificationScheduler.WORK_NAME).get().size());
        Notification[] posted = notifications();
        assertEquals(1, posted.length);
        assertEquals(app.getString(R.string.recordatorio_estudio), posted[0].extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theNotificationSwitchTurnedOffSilencesTheReminder() throws Exception {
        ConfiguracionActivity screen = openCard(R.id.history, ConfiguracionActivity.class);
        // Clicking the switch stores false; with a default of true, reading false proves the value
        // was written.
        screen.findViewById(R.id.switch_notificacion).performClick();
        assertFalse(settings().getBoolean("notificacion_activa", true));

        // WorkManager is installed only after the switch, so the exercise is what enqueues the
        // reminder.
        workNow();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.buildActivity(DimeColorActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(NotificationScheduler.WORK_NAME).get();
        assertEquals(1, infos.size());
        // The worker ran (its next period starts), and posted nothing
        assertTrue(work.getWorkDatabase().workSpecDao().getWorkSpec(infos.get(0).getId().toString()).periodStartTime > 0);
        assertEquals(0, notifications().length);
    }

    @Test
    public void theDailyAlarmAsksForTheCalendarThenRingsAndCancels() {
        ConfiguracionActivity screen = openCard(R.id.history, ConfiguracionActivity.class);
        // Without WRITE_CALENDAR, the alarm button opens no picker, shows a toast and requests the
        // permission.
        screen.findViewById(R.id.buttonTiempo).performClick();
        assertNull(screen.alarmDialog);
        assertEquals(screen.getString(R.string.alarma_permiso), ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.WRITE_CALENDAR, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        // After the grant, the same button opens the time picker dialog.
        screen.findViewById(R.id.buttonTiempo).performClick();
        // Taken before confirming, this is the lower bound for the first trigger.
        long before = System.currentTimeMillis();
        // The picker shows the time now: a time already past today rings first tomorrow
        screen.alarmDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        long time = settings().getLong("alarma_time", 0L);
        // The label shows the stored time formatted as HH:mm in the default locale and time zone.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(time)), screen.alarmTimeText.getText().toString());
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // For example, a picker reading 10:30 confirmed at 10:30:20 gives a first trigger at 10:30
        // the next day, which is before plus 23 h 59 min 40 s, inside the bound.
        assertTrue(alarm.triggerAtTime >= before && alarm.triggerAtTime <= before + AlarmManager.INTERVAL_DAY);

        // The alarm rings: its receiver starts the service that posts the reminder
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver starts AlarmaService, which Robolectric records instead of running.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AlarmaService.class.getName(), service.getComponent().getClassName());
        // Because of that, the test builds the IntentService itself and calls onHandleIntent
        // directly.
        Robolectric.buildIntentService(AlarmaService.class, service).create().get().onHandleIntent(service);
        assertEquals(app.getString(R.string.txtAlarmaMsj), notifications()[0].extras.getString(Notification.EXTRA_TEXT));

        // A fresh settings screen reads the alarm time back from the preferences.
        ConfiguracionActivity back = Robolectric.buildActivity(ConfiguracionActivity.class).setup().get();
        assertEquals(screen.alarmTimeText.getText().toString(), back.alarmTimeText.getText().toString());
        // The second alarm button cancels: no alarm stays scheduled, the stored time is 0 and the
        // label is empty.
        back.findViewById(R.id.buttonTiempo2).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0L, settings().getLong("alarma_time", 0L));
        assertEquals("", back.alarmTimeText.getText().toString());
    }

    @Test
    public void aboutShowsTheNotation() {
        // The info card opens the about screen, whose text begins with the heading on algebraic
        // notation.
        ConoceActivity about = openCard(R.id.info, ConoceActivity.class);
        String text = ((TextView) about.findViewById(R.id.conoce)).getText().toString();
        assertTrue(text.startsWith("La notación algebraica"));
    }

    @Test
    public void achievementsShowOnlyTheUnlockedTrophies() {
        ChessWrapper trophies = new ChessWrapper(21);
        // Returns true when this call is the one that unlocks the trophy.
        assertTrue(trophies.recordTrophyAccumulation(Logro.WIN_ONCE_AGAINST_A_FRIEND));
        // Already unlocked: not announced again
        assertFalse(trophies.recordTrophyAccumulation(Logro.WIN_ONCE_AGAINST_A_FRIEND));
        LogrosActivity screen = openCard(R.id.menu, LogrosActivity.class);
        // Image views indexed by each Logro's ordinal, so the first value is checked against
        // imgLogro1.
        int[] images = {R.id.imgLogro1, R.id.imgLogro2, R.id.imgLogro3, R.id.imgLogro4, R.id.imgLogro5, R.id.imgLogro6};
        for (Logro logro : Logro.values()) {
            ImageView image = screen.findViewById(images[logro.ordinal()]);
            // Each image shows the obtained-trophy drawable exactly when its achievement is the
            // unlocked one.
            assertEquals(logro == Logro.WIN_ONCE_AGAINST_A_FRIEND,
                    shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.trofeo_conseguido);
        }
    }

    private static Intent click(Activity screen, int button) {
        // Clicks the button and returns the intent it started, or null when nothing was started.
        screen.findViewById(button).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void feedbackButtonsFireTheirIntents() {
        // The library card opens the feedback screen.
        OpinaActivity screen = openCard(R.id.library, OpinaActivity.class);
        // The first button opens the store page with ACTION_VIEW.
        Intent rate = click(screen, R.id.opinion_1);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.colorquizpro", rate.getDataString());
        // The share and mail buttons start a chooser; the intent actually chosen from travels in
        // EXTRA_INTENT.
        Intent share = click(screen, R.id.opinion_2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details"));
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio", click(screen, R.id.opinion_3).getDataString());
        assertEquals("https://chessblog.example/", click(screen, R.id.opinion_4).getDataString());
        assertEquals("https://www.facebook.com/examplestudio", click(screen, R.id.opinion_5).getDataString());
        Intent mail = click(screen, R.id.opinion_6).getParcelableExtra(Intent.EXTRA_INTENT);
        // Mail uses ACTION_SENDTO with a bare mailto: URI and puts the address in EXTRA_EMAIL.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("contact@colorquiz.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
