/*
 * Common base for the study screens: onCreate binds a StudyViewModel, attaches a TickTimer sized
 * by the phase's tiempo, builds the phase explanation dialog and the rating dialog, and subscribes
 * seven StudyObserver instances to the view model's LiveData streams. Subclasses supply
 * onPrepareRound and onTimeout, which restartTimer and showTimeout call around the shared
 * wrong-answer feedback. showResult cancels the timer and then either advances the phase or posts
 * a DelayedTask that clears that feedback. The timer starts in onResume and in restartTimer only
 * when the "con_cronometro" preference is true, and onPause cancels it.
 */
package app.board.handlers;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.ui.BackCallback;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import app.chess3.Ayuda;
import app.preferences.NotationPreferences;
import app.ui.BaseActivity;
import chess.model.SquareInfo;
import listeners.FabClickListener;
import notifications.NotificationScheduler;
import data.App;
import util.StringHelper;
import study.StudyViewModel;
import study.TickTimer;

abstract public class BaseStudyActivity extends BaseActivity {

    /**
     * StringHelper.concat receives "[", the simple name of BaseStudyActivity.class and "]".
     * Because the field is static and names that class literally, it reads the same in every
     * subclass. It prefixes the messages of both ordinal switches' exceptions.
     */
    public static final String TAG = StringHelper.concat("[", BaseStudyActivity.class.getSimpleName(), "]");
    /**
     * Set once per subclass through the constructor; its ordinal picks the dialog texts and its
     * tiempo sets the timer length.
     */
    public final Ayuda phase;
    public AlertDialog okDialog;
    public MaterialTextView phaseText;
    /**
     * StudyObserver's default branch shows it when the level stream publishes false; both of its
     * buttons cancel it and call openActivity(phase).
     */
    public AlertDialog ratingDialog;

    public BaseStudyActivity(final int layoutId, final Ayuda phase) {
        super(layoutId);
        this.phase = phase;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // A ViewModelProvider scoped to this activity returns the same StudyViewModel after a
        // configuration change, but every onCreate attaches a new TickTimer to it.
        final StudyViewModel adController = new ViewModelProvider(this).get(StudyViewModel.class);
        this.adController = adController;
        final long time = phase.tiempo;
        adController.timer = new TickTimer(adController, time);
        phaseText = findViewById(R.id.explica_fase);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final String phaseLabel = getPhaseLabel();
        dialogBuilder.setTitle(phaseLabel);
        final Ayuda phase2 = this.phase;
        final int textResId;
        // Ordinals 0 to 5 each select their own explanation string. An enum constant past 5 throws
        // here before any dialog exists, and reordering Ayuda swaps the texts without any error.
        switch (phase2.ordinal()) {
            case 5:
                textResId = R.string.explica_colores;
                break;
            case 4:
                textResId = R.string.explica_fila_o_columna;
                break;
            case 3:
                textResId = R.string.explica_mismo_tipo_pieza;
                break;
            case 2:
                textResId = R.string.explica_mover_primera_pieza;
                break;
            case 1:
                textResId = R.string.explica_moverse_a_casilla;
                break;
            case 0:
                textResId = R.string.explica_seleccionar;
                break;
            default:
                throw new IllegalArgumentException(TAG + " No se encontró texto para información de fase de estudio " + phase2);
        }
        dialogBuilder.setMessage(getResources().getString(textResId));
        // Fully qualified because this package declares its own DialogClickListener, which the
        // rating dialog below uses.
        dialogBuilder.setPositiveButton(getResources().getString(R.string.entiendo), new app.ui.DialogClickListener(4));
        okDialog = dialogBuilder.create();
        ((FloatingActionButton) findViewById(R.id.button_fase_descrip)).setOnClickListener(new FabClickListener(this, 5));
        AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(this);
        String ratingTitle = getResources().getString(R.string.califica);
        dialogBuilder2.setTitle(ratingTitle);
        dialogBuilder2.setMessage(getResources().getString(R.string.preg_calificar));
        dialogBuilder2.setPositiveButton(getResources().getString(R.string.cal_ok), new DialogClickListener(this, 0));
        String negativeText = getResources().getString(R.string.cal_cancelar);
        DialogClickListener negativeListener = new DialogClickListener(this, 1);
        dialogBuilder2.setNegativeButton(negativeText, negativeListener);
        // Back presses and outside touches leave the dialog open, so only its buttons close it.
        dialogBuilder2.setCancelable(false);
        this.ratingDialog = dialogBuilder2.create();
        // From API 33, posting notifications needs a runtime grant. Without that grant, the
        // request goes out with code 9001 and scheduling waits for onRequestPermissionsResult.
        // Older devices, and devices that already have the grant, schedule right away.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 9001);
        } else {
            NotificationScheduler.schedule();
        }
        // Values are delivered only while this activity is at least started; each kind number
        // selects one StudyObserver branch.
        adController.positionLiveData.observe(this, new StudyObserver(this, 2));
        adController.progressLiveData.observe(this, new StudyObserver(this, 3));
        adController.tickLiveData.observe(this, new StudyObserver(this, 4));
        adController.finishLiveData.observe(this, new StudyObserver(this, 5));
        adController.levelLiveData.observe(this, new StudyObserver(this, 6));
        adController.activityLiveData.observe(this, new StudyObserver(this, 0));
        adController.resultLiveData.observe(this, new StudyObserver(this, 1));
        final App repository = adController.repository;
        final int value = repository.getCount(phase);
        final int repositoryIntValue = repository.getCount(phase);
        boolean perfect = false;
        // perfect is true only for a count of 0 on level 1; a count of 0 on level 3 leaves it
        // false.
        if (repositoryIntValue == 0 && repository.getCurrentLevel() == 1) {
            perfect = true;
        }
        final SquareInfo squareInfo = new SquareInfo(phase.puntos, value, perfect);
        final MutableLiveData positionLive = adController.positionLiveData;
        // StudyObserver kind 2 skips the null, so only squareInfo reaches the progress bar and,
        // when its isCapture is set, opens okDialog.
        positionLive.setValue(null);
        positionLive.setValue(squareInfo);
        this.adController.getClass();
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 8));
    }

    @Override
    public final void onResume() {
        super.onResume();
        final StudyViewModel adController = this.adController;
        if (adController.timer != null && ((NotationPreferences) adController.preferenceStore.wrapped).preferences.getBoolean("con_cronometro", false)) {
            adController.timer.start();
        }
    }

    public abstract void onPrepareRound();

    /**
     * Both outcomes cancel the timer first. A correct answer hands the phase to advancePhase. A
     * wrong one shows the feedback, and after 1500 ms DelayedTask kind 1 hides wrongImage and
     * clears busy without calling restartTimer.
     */
    public final void showResult(boolean b) {
        adController.cancelTimer();
        if (b) {
            adController.advancePhase(phase);
        } else {
            wrongImage.setVisibility(View.VISIBLE);
            soundPlayer.play(soundWrong);
            Toast.makeText(this, getResources().getString(R.string.dime_color_incorrecto), Toast.LENGTH_SHORT).show();
            handler.postDelayed(new DelayedTask(this, 1), 1500L);
        }
    }

    public void restartTimer() {
        onPrepareRound();
        StudyViewModel adController = this.adController;

        if (adController.timer != null) {
            if (((NotationPreferences) adController.preferenceStore.wrapped).preferences.getBoolean("con_cronometro", false)) {
                adController.timer.start();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.adController.cancelTimer();
    }

    public abstract void onTimeout();

    /**
     * Gives the same feedback as a wrong answer, but the DelayedTask kind 0, posted for 3000 ms,
     * also calls restartTimer, which prepares a new round through onPrepareRound.
     */
    public final void showTimeout() {
        adController.cancelTimer();
        onTimeout();
        wrongImage.setVisibility(View.VISIBLE);
        soundPlayer.play(soundWrong);
        Toast.makeText(this, getResources().getString(R.string.dime_color_incorrecto), Toast.LENGTH_SHORT).show();
        handler.postDelayed(new DelayedTask(this, 0), 3000L);
    }

    /**
     * Builds titles with the same ordinal mapping as onCreate's explanation switch and throws for
     * an ordinal past 5; okDialog and StudyObserver's phase-passed toast use it.
     */
    public final String getPhaseLabel() {
        String string;
        int titleResId;
        final Ayuda phase = this.phase;
        switch (phase.ordinal()) {
            case 5: {
                titleResId = R.string.titulo_colores;
                return getResources().getString(titleResId);
            }
            case 4: {
                titleResId = R.string.titulo_fila_o_columna;
                return getResources().getString(titleResId);
            }
            case 3: {
                titleResId = R.string.titulo_mismo_tipo_pieza;
                return getResources().getString(titleResId);
            }
            case 2: {
                titleResId = R.string.titulo_mover_primera_pieza;
                return getResources().getString(titleResId);
            }
            case 1: {
                titleResId = R.string.titulo_moverse_a_casilla;
                return getResources().getString(titleResId);
            }
            case 0: {
                titleResId = R.string.titulo_seleccionar;
                return getResources().getString(titleResId);
            }
            default: {
                string = TAG + " No se encontró texto para fase de estudio " + phase;
                throw new IllegalArgumentException(string);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int n, String[] array, int[] array2) {
        super.onRequestPermissionsResult(n, array, array2);
        if (n == 9001 && array2.length > 0 && array2[0] == 0) {
            NotificationScheduler.schedule();
        }
    }
}
