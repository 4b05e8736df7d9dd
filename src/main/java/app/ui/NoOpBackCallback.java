package app.ui;

import androidx.activity.OnBackPressedCallback;

/**
 * Registering it enabled blocks back navigation until it is disabled.
 */
public final class NoOpBackCallback extends OnBackPressedCallback {

    // constructor

    public NoOpBackCallback(boolean enabled) {
        super(enabled);
    }

    // Consumes the back press without doing anything
    @Override
    public final void handleOnBackPressed() {

    }
}
