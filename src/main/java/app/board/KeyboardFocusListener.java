/*
 * Shows the custom keyboard when its field gains focus and hides it when focus leaves, starting or
 * cancelling the PreviewUpdater on a Handler at the same time.
 */
package app.board;

import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.view.View;

import preview.PreviewUpdater;
import app.ui.BaseActivity;

public final class KeyboardFocusListener implements View.OnFocusChangeListener {

    public final Handler handler;

    public final PreviewUpdater hideRunnable;

    public final BaseActivity activity;

    public final KeyboardView keyboardView;

    public KeyboardFocusListener(Handler handler, PreviewUpdater hideRunnable, BaseActivity activity, KeyboardView keyboardView) {
        this.handler = handler;
        this.hideRunnable = hideRunnable;
        this.activity = activity;
        this.keyboardView = keyboardView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // post queues the updater to run on the handler's thread at its next turn, rather than
            // calling it inline.
            handler.post(hideRunnable);
            KeyboardHelper.showKeyboard(v, activity, keyboardView);
        } else {
            // removeCallbacks drops any queued run of this same runnable, so it does not fire
            // after the field has lost focus.
            handler.removeCallbacks(hideRunnable);
            KeyboardHelper.hideKeyboard(activity, keyboardView);
        }
    }
}
