package app.practice.listener;

import com.telderia.adivinacolor.view.modulo.ConfiguracionActivity;

/**
 * Keeps a reference to the settings screen, fixed at construction.
 */
public final class ActivityHolder {

    public final ConfiguracionActivity target;

    public ActivityHolder(ConfiguracionActivity target) {
        super();
        this.target = target;
    }
}
