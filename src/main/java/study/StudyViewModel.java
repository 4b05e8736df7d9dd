/*
 * Drives the study flow. openActivity picks the next study screen from the given Ayuda value and
 * the repository's unlock state. advancePhase records one more completed item for a phase, handles
 * level-ups and trophies, and publishes a ProgressState on resultLiveData. Both methods post null
 * and then the value. The constructor reuses, or creates on first use, two static ChessWrapper
 * instances. timer is assigned from outside and is only cancelled here.
 */
package study;

import app.chess.ChessWrapper;

import app.chess3.Ayuda;
import app.chess3.Logro;

import chess.model.ProgressState;

import app.preferences.NotationPreferences;
import app.preferences.StudyPreferences;

import data.App;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telderia.adivinacolor.view.modulo.estudiar.DimeColorActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.DimeMovimientoActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.DimeMovimientoHechoActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.DimePosicionActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.MateActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.MemorizaPosicionActivity;

import java.util.ArrayList;

public class StudyViewModel extends ViewModel {
    public StudyViewModel() {
        // Each static ChessWrapper field is created on first use with its own constructor argument
        // and then reused by every later instance.
        if (ChessWrapper.instanceL == null) {
            ChessWrapper.instanceL = new ChessWrapper(16);
        }
        this.preferenceStore = ChessWrapper.instanceL;

        if (ChessWrapper.instanceK == null) {
            ChessWrapper.instanceK = new ChessWrapper(15);
        }
        this.moduleStore = ChessWrapper.instanceK;


        this.tickLiveData = new MutableLiveData();
        this.finishLiveData = new MutableLiveData();
        this.progressLiveData = new MutableLiveData();
        this.positionLiveData = new MutableLiveData();
        this.levelLiveData = new MutableLiveData();
        this.activityLiveData = new MutableLiveData();
        this.resultLiveData = new MutableLiveData();
    }

    public final ChessWrapper preferenceStore;
    public final ChessWrapper moduleStore;
    public final MutableLiveData tickLiveData;
    public final MutableLiveData finishLiveData;
    public final MutableLiveData progressLiveData;
    public final MutableLiveData positionLiveData;
    public final MutableLiveData levelLiveData;
    public final MutableLiveData activityLiveData;
    public final MutableLiveData resultLiveData;
    public TickTimer timer;
    public final App repository = App.getInstance();

    public final void cancelTimer() {
        if (this.timer != null) {
                // preferenceStore.wrapped must be a NotationPreferences or the cast throws. The
                // timer is cancelled only when the con_cronometro flag is true, with a missing
                // flag read as false. timer is not reset to null afterwards.
                if (((NotationPreferences)this.preferenceStore.wrapped).preferences.getBoolean("con_cronometro", false)) {
                    this.timer.cancel();
                }
        }
    }

    public final void openActivity( Ayuda decision) {
        if (decision == null) {
            throw new NullPointerException("faseDeEstudio is marked non-null but is null");
        }
        // DimeColorActivity is the fallback. It stays chosen when case 5 breaks, or when the
        // default chain finds every listed phase unlocked.
        Class activityClass = DimeColorActivity.class;

        // Each phase falls through to the next one until a phase that is not yet done is found
        switch (decision.ordinal()) {
            // The switch runs on decision.ordinal(), so reordering the Ayuda constants changes
            // which checks run. Example: ordinal 2 with MEMORIZA_POSICION unlocked and
            // DIME_MOVIMIENTO_HECHO locked falls into case 3 and picks
            // DimeMovimientoHechoActivity.
            case 0:
                if (!repository.isPhaseUnlocked(Ayuda.DIME_POSICION)) {
                    activityClass = DimePosicionActivity.class;
                    break;
                }
            case 1:
                if (!repository.isPhaseUnlocked(Ayuda.DIME_MOVIMIENTOS)) {
                    activityClass = DimeMovimientoActivity.class;
                    break;
                }
            case 2:
                if (!repository.isPhaseUnlocked(Ayuda.MEMORIZA_POSICION)) {
                    activityClass = MemorizaPosicionActivity.class;
                    break;
                }
            case 3:
                if (!repository.isPhaseUnlocked(Ayuda.DIME_MOVIMIENTO_HECHO)) {
                    activityClass = DimeMovimientoHechoActivity.class;
                    break;
                }
            case 4:
                if (!repository.isPhaseUnlocked(Ayuda.MATE)) {
                    activityClass = MateActivity.class;
                    break;
                }
            case 5:
                // This is the only branch that breaks without assigning, which leaves the fallback
                // class.
                if (!repository.isPhaseUnlocked(Ayuda.DIME_COLOR)) {
                    break;
                }
            // Reached for ordinals above 5, or when every phase from the entry case through
            // DIME_COLOR is unlocked. It rescans from DIME_POSICION, so a locked earlier phase is
            // still found.
            default:
                if (!repository.isPhaseUnlocked(Ayuda.DIME_POSICION)) {
                    activityClass = DimePosicionActivity.class;
                } else if (!repository.isPhaseUnlocked(Ayuda.DIME_MOVIMIENTOS)) {
                    activityClass = DimeMovimientoActivity.class;
                } else if (!repository.isPhaseUnlocked(Ayuda.MEMORIZA_POSICION)) {
                    activityClass = MemorizaPosicionActivity.class;
                } else if (!repository.isPhaseUnlocked(Ayuda.DIME_MOVIMIENTO_HECHO)) {
                    activityClass = DimeMovimientoHechoActivity.class;
                } else if (!repository.isPhaseUnlocked(Ayuda.MATE)) {
                    activityClass = MateActivity.class;
                }
        }

        MutableLiveData liveData = this.activityLiveData;
        // setValue is called with null before the chosen class. Keep this order.
        liveData.setValue(null);
        liveData.setValue(activityClass);
    }

    public final void advancePhase( Ayuda faseDeEstudio) {


        if (faseDeEstudio == null) {
            throw new NullPointerException("faseDeEstudio is marked non-null but is null");
        }
        // nextProgress is the count after this completion. currentH is the level before any
        // level-up and goes into every result except the level-up one.
        int nextProgress = repository.getCount(faseDeEstudio) + 1;
        int currentH = repository.getLevelProgress();
        ArrayList achievements = new ArrayList();


        // Streak trophies are checked on every call before progress is looked at, so they can be
        // awarded even when no progress is saved.
        if (repository.trophies.recordTrophyAccumulation(Logro.PLAY_ONE_WEEK_IN_A_ROW)) {
            achievements.add(Logro.PLAY_ONE_WEEK_IN_A_ROW);
        }

        if (repository.trophies.recordTrophyAccumulation(Logro.PLAY_ONE_MONTH_IN_A_ROW)) {
            achievements.add(Logro.PLAY_ONE_MONTH_IN_A_ROW);
        }

        int levelItems = faseDeEstudio.puntos;
        ProgressState result;
        // Past the phase's puntos nothing is saved and code 4 is returned with that limit.
        // Example: puntos 5 and a count of 5 give nextProgress 6.
        if (nextProgress > levelItems) {
            result = new ProgressState(4, levelItems, achievements, currentH);
        } else {
            StudyPreferences prefs = repository.preferences;
            // The new count is saved before the level check, so this phase counts toward it.
            prefs.setProgress(prefs.getStudyMethod(), faseDeEstudio, nextProgress);
            boolean currentLevelComplete = true;

            Ayuda[] phases = Ayuda.values();
            // The level is complete only when every Ayuda phase has reached its puntos under the
            // current study method. The first phase that falls short stops the scan.
            for (Ayuda phase : phases) {
                if (!(prefs.getProgress(prefs.getStudyMethod(), phase) >= phase.puntos)) {
                    currentLevelComplete = false;
                    break;
                }
            }

            if (currentLevelComplete) {
                // At level progress 6 there is no level-up, the saved progress stays, and code 4
                // is returned.
                if (repository.getLevelProgress() == 6) {
                    result = new ProgressState(4, levelItems, achievements, currentH);
                } else {
                    // On a level-up all phase progress is reset to 0, and both the level and the
                    // chosen level move to the next value.
                    Ayuda[] allPhases = Ayuda.values();
                    for (Ayuda fase : allPhases) {
                        prefs.setProgress(prefs.getStudyMethod(), fase, 0);
                    }

                    int nextLevel = repository.getLevelProgress() + 1;
                    prefs.setLevel(prefs.getStudyMethod(), nextLevel);
                    prefs.setChosenLevel(prefs.getStudyMethod(), nextLevel);
                    if (repository.trophies.recordTrophyAccumulation(Logro.COMPLETE_A_LEVEL)) {
                        achievements.add(Logro.COMPLETE_A_LEVEL);
                    }
                    result = new ProgressState(2, 0, achievements, nextLevel);
                }
            } else {
                // Example with puntos 5: nextProgress 5 reaches the limit and yields code 1 plus a
                // possible phase trophy, while nextProgress 3 yields code 3 carrying 3.
                if (nextProgress == levelItems) {
                    if (repository.trophies.recordTrophyAccumulation(Logro.COMPLETE_A_STUDY_PHASE)) {
                        achievements.add(Logro.COMPLETE_A_STUDY_PHASE);
                    }
                    result = new ProgressState(1, levelItems, achievements, currentH);
                } else {
                    result = new ProgressState(3, nextProgress, achievements, currentH);
                }
            }
        }

        MutableLiveData liveData = this.resultLiveData;
        liveData.setValue(null);
        liveData.setValue(result);
    }


}
