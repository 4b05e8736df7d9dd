/*
 * Reopens the custom keyboard when a field is clicked. This also covers a click on a field that
 * already has focus, where no focus change fires.
 */
package app.board;

import android.inputmethodservice.KeyboardView;
import android.view.View;

import app.ui.BaseActivity;

public final class ShowKeyboardClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public final KeyboardView keyboardView;

    public ShowKeyboardClickListener(BaseActivity activity, KeyboardView keyboardView) {
        this.activity = activity;
        this.keyboardView = keyboardView;
    }

    @Override
    public void onClick(View v) {
        KeyboardHelper.showKeyboard(v, activity, keyboardView);
    }
}
