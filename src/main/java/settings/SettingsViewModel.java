package settings;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;
import com.telderia.adivinacolor.view.DashboardActivity;

import app.chess.ChessWrapper;
import app.chess3.Dificultad;
import app.chess3.TamanoTablero;
import app.preferences.StudyPreferences;

/**
 * Menu settings shared by every screen: which menu groups show, the stopwatch, hidden pieces,
 * difficulty and the study method.
 */
public final class SettingsViewModel extends ViewModel {
    public final MutableLiveData<Boolean> estudiarVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> practicarVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> matesVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> conCronometro = new MutableLiveData<>();
    public final MutableLiveData<Boolean> piezasOcultas = new MutableLiveData<>();
    public final MutableLiveData<Dificultad> dificultad = new MutableLiveData<>();
    /** The study method after a change. */
    public final MutableLiveData<TamanoTablero> settingState = new MutableLiveData<>();
    /** The current study method, when a change is asked for. */
    public final MutableLiveData<TamanoTablero> optionState = new MutableLiveData<>();

    public final ChessWrapper appPreferences = new ChessWrapper(20);
    public final ChessWrapper notationPreferences = new ChessWrapper(16);
    public final ChessWrapper studyPreferences = new ChessWrapper(19);

    /** Asks to change the study method: the observer offers the other one. */
    public void toggleSetting() {
        TamanoTablero current = StudyPreferences.getInstance().getStudyMethod();
        optionState.setValue(null);
        optionState.setValue(current);
    }

    public void goToMainActivity() {
        Context context = ConfiguracionAplicacion.appContext;
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
