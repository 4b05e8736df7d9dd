/*
 * Turns key presses from the on-screen KeyboardView into edits of whichever EditText or
 * TextInputEditText has focus. onKey reads the cursor and then deletes, clears, moves the cursor,
 * inserts the key's character, hides the keyboard, or flips the stored notation and rebuilds the
 * keyboard through KeyboardHelper.setupKeyboard. onPress turns the key preview popup off for the
 * listed command codes and on for every other code.
 */
package app.board;

import com.telderia.adivinacolor.R;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;

import app.chess.ChessWrapper;
import notation.NotationKind;
import app.preferences.NotationPreferences;
import app.ui.BaseActivity;

public final class CustomKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {

    public final BaseActivity activity;

    public final KeyboardView keyboardView;

    public CustomKeyboardActionListener(BaseActivity activity, KeyboardView keyboardView) {
        this.activity = activity;
        this.keyboardView = keyboardView;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Fetched for every key, but only the notation toggle key uses it.
        ChessWrapper chess = ChessWrapper.getInstanceN();
        BaseActivity activity = this.activity;
        View focus = activity.getWindow().getCurrentFocus();
        // Uses an exact class check, so subclasses of these two classes are ignored and the key
        // does nothing.
        if (focus == null || (focus.getClass() != EditText.class &&
                focus.getClass() != TextInputEditText.class)) {
            return;
        }
        EditText editText = (EditText) focus;
        Editable editable = editText.getText();
        // Edits and moves are relative to the selection start, so with a selected range only its
        // start counts and the range is not deleted as a whole.
        int cursorIndex = editText.getSelectionStart();
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE: {
                // Delete
                if (editable != null && cursorIndex > 0) {
                    // Removes the single character before the cursor; at index 0 nothing happens.
                    editable.delete(cursorIndex - 1, cursorIndex);
                }
                break;
            }
            case Keyboard.KEYCODE_MODE_CHANGE: {
                // Hide the keyboard and press the linked button
                KeyboardHelper.hideKeyboard(activity, keyboardView);
                // The keyboard is hidden first, then the click runs. The activity's layout must
                // contain a view with id swm_back_btn, or findViewById returns null and this call
                // throws.
                activity.findViewById(R.id.swm_back_btn).callOnClick();
                break;
            }
            case 55008: {
                // Close
                KeyboardHelper.hideKeyboard(activity, keyboardView);
                break;
            }
            case 55006: {
                // Clear
                if (editable != null) {
                    editable.clear();
                }
                break;
            }
            case 55001: {
                // Cursor start
                editText.setSelection(0);
                break;
            }
            case 55002: {
                // Cursor left
                if (cursorIndex > 0) {
                    // The bounds checks keep setSelection inside 0..length, because Android throws
                    // IndexOutOfBoundsException for positions outside the text.
                    editText.setSelection(cursorIndex - 1);
                }
                break;
            }
            case 55003: {
                // Cursor right
                if (cursorIndex < editText.length()) {
                    editText.setSelection(cursorIndex + 1);
                }
                break;
            }
            case 55004: {
                // Cursor end
                editText.setSelection(editText.length());
                break;
            }
            case 55007: {
                // Switch to the other notation and reload the keyboard
                NotationPreferences prefs = (NotationPreferences) chess.wrapped;
                int notation = prefs.getNotation();
                // Ordinal 0 stores 2 and ordinal 1 stores 1; any other ordinal leaves the
                // preference as it is. setupKeyboard then reloads the layout from whatever value
                // is stored.
                switch (NotationKind.ordinal(notation)) {
                    case 0: {
                        prefs.setNotation(2);
                        break;
                    }
                    case 1: {
                        prefs.setNotation(1);
                        break;
                    }
                }
                KeyboardHelper.setupKeyboard(activity);
                break;
            }
            default: {
                if (editable != null) {
                    // Any code not handled above is cast to a UTF-16 char and inserted at the
                    // cursor, e.g. code 101 inserts "e". The (char) cast keeps only the low 16
                    // bits.
                    editable.insert(cursorIndex, Character.toString((char) primaryCode));
                }
                break;
            }
        }
    }

    @Override
    public void onPress(int primaryCode) {
        // The preview setting is changed on every press, so each key sets it again. Character keys
        // get the popup, and the listed command codes do not.
        keyboardView.setPreviewEnabled(
                !(primaryCode == Keyboard.KEYCODE_DELETE ||
                        primaryCode == 55008 ||
                        primaryCode == Keyboard.KEYCODE_MODE_CHANGE ||
                        primaryCode == 55000 ||
                        primaryCode == 55001 ||
                        primaryCode == 55002 ||
                        primaryCode == 55003 ||
                        primaryCode == 55004 ||
                        primaryCode == 55005 ||
                        primaryCode == 55006 ||
                        primaryCode == 55007
                )
        );
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
