/*
 * Keeps the keyboard preview text in step with an input field. After each edit, onTextChanged
 * passes the position just past the changed text to KeyboardHelper.updateCursorPreview, which
 * redraws the preview with a cursor marker.
 */
package app.board;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

public final class CursorPreviewWatcher implements TextWatcher {

    public final TextInputEditText editText;

    public final TextView preview;

    public CursorPreviewWatcher(TextInputEditText editText, TextView preview) {
        this.editText = editText;
        this.preview = preview;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No se usa
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // start + count is the end of the new text, e.g. typing one character at index 3 gives 4.
        KeyboardHelper.updateCursorPreview(start + count, editText, preview);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // No se usa
    }
}
