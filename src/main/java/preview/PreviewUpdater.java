/*
 * Drives the cursor preview of a move field from a handler; each run redraws the preview and then
 * schedules itself again.
 */
package preview;

import android.os.Handler;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import app.board.KeyboardHelper;

/**
 * While its field has focus, redraws the cursor preview every half second (the marker blinks).
 */
public final class PreviewUpdater implements Runnable {
    public final TextInputEditText field;
    public final TextView preview;
    public final Handler handler;
    public final int kind;

    public PreviewUpdater(TextInputEditText field, TextView preview, Handler handler, int kind) {
        this.field = field;
        this.preview = preview;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The selection start is the cursor position that the preview marks.
        KeyboardHelper.updateCursorPreview(field.getSelectionStart(), field, preview);
        // Reposting keeps the loop alive until this runnable is removed from the handler's queue.
        handler.postDelayed(this, 500L);
    }
}
