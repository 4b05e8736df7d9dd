package app.viewmodel;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.chess3.Nivel;
import app.puzzle.DrawableResolver;

/**
 * State of the settings screen: the stored design and volume, and the design just chosen.
 */
public final class ConfiguracionViewModel extends ViewModel {
    public final MutableLiveData<Pair<Nivel, Float>> settingsData = new MutableLiveData<>();
    public final MutableLiveData<Nivel> disenoPreferencia = new MutableLiveData<>();
    public final DrawableResolver resolver = DrawableResolver.getInstance();
}
