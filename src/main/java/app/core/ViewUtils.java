package app.core;

import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Text helpers for views.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Shows the view's own text as HTML (bold, paragraphs, line breaks).
     */
    public static void formatText(TextView textView) {
        textView.setText(HtmlCompat.fromHtml(textView.getText().toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
