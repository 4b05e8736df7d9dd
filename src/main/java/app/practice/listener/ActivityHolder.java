package app.practice.listener;

import com.google.android.material.slider.Slider;
import com.telderia.adivinacolor.view.modulo.ConfiguracionActivity;

/**
 * Keeps a reference to the settings screen, fixed at construction, and stores the volume slider's
 * value as "volumen".
 */
public final class ActivityHolder implements Slider.OnChangeListener {

    public final ConfiguracionActivity target;

    public ActivityHolder(ConfiguracionActivity target) {
        super();
        this.target = target;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        target.configuracionViewModel.resolver.store.editor.putFloat("volumen", value).commit();
    }
}
