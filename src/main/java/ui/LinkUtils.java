package ui;

import android.widget.TextView;

import app.board.EditTextTouchListener;

/**
 * Lets a scrolling text inside a scrolling screen take its own touches.
 */
public final class LinkUtils {

    private LinkUtils() {
    }

    /**
     * The parent does not intercept the touch until it ends, so the text scrolls by itself.
     */
    public static void makeClickable(TextView textView) {
        textView.setOnTouchListener(new EditTextTouchListener(1));
    }
}
