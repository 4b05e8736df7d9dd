/*
 * Hides the custom keyboard on any touch of the view it is attached to. Returning true consumes
 * the event, so the view's own touch handling does not receive it.
 */
package app.board;

import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.View;

import app.ui.BaseActivity;

public final class HideKeyboardTouchListener implements View.OnTouchListener {

    public final BaseActivity activity;

    public final KeyboardView keyboardView;

    public HideKeyboardTouchListener(BaseActivity activity, KeyboardView keyboardView) {
        this.activity = activity;
        this.keyboardView = keyboardView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardHelper.hideKeyboard(activity, keyboardView);
        return true;
    }
}
