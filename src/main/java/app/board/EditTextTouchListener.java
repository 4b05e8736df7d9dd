package app.board;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Touch handler for input fields. The mode is fixed at construction.
 */
public final class EditTextTouchListener implements View.OnTouchListener {

    public final int mode;

    // mode == 0: handle the touch on a TextInputEditText without opening the system keyboard
    // mode != 0: keep the parent from intercepting the touch until it ends
    public EditTextTouchListener(int mode) {
        this.mode = mode;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                // Mode 0 only works on a TextInputEditText. Any other view throws
                // ClassCastException here.
                TextInputEditText editText = (TextInputEditText) v;
                // Remember the current cursor position and input type
                int start = editText.getSelectionStart();
                int inputType = editText.getInputType();
                // Disable the softkeyboard temporarily
                editText.setInputType(InputType.TYPE_NULL);
                // Handle the touch event
                editText.onTouchEvent(event);
                // Revert the inputType to the initial state
                editText.setInputType(inputType);
                // Restore the previous cursor position
                editText.setSelection(start);
                // Returns true so the view's own touch handling does not run again. The event was
                // already delivered above while the input type was TYPE_NULL.
                return (true);
            }
            default: {
                // Keep the parent from intercepting touch events until the finger is lifted
                int action;
                v.getParent().requestDisallowInterceptTouchEvent(true);
                action = event.getAction();
                // ACTION_MASK strips the pointer index bits before comparing with ACTION_UP.
                if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returns false so the view still receives and handles the event itself.
                return (false);
            }
        }
    }
}
