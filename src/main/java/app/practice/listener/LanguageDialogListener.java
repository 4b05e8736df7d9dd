/*
 * Handles a pick in the language dialog. It stores the chosen code under "lenguaje" in the
 * preferences held by container, and replaces the app-wide context with one wrapped in the saved
 * language. It then reopens the current screen so the screen is built again.
 */
package app.practice.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.chess.ChessWrapper;
import app.preferences.AppPreferences;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;
import com.telderia.adivinacolor.view.modulo.ConfiguracionActivity;

import locale.LocaleHelper;

public final class LanguageDialogListener implements DialogInterface.OnClickListener {
    public final ConfiguracionActivity activity;
    public final String[] languages;

    public final ChessWrapper container;

    public LanguageDialogListener(ConfiguracionActivity activity, String[] languages, ChessWrapper container) {
        this.activity = activity;
        this.languages = languages;
        this.container = container;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes languages directly, so the array must follow the dialog's item order. A
        // null entry throws below, before anything is saved.
        String lenguaje = languages[which];
        ChessWrapper container = this.container;
        if (lenguaje == null) {
            throw new NullPointerException("lenguaje is marked non-null but is null");
        }
        SharedPreferences.Editor editor = ((AppPreferences) container.wrapped).editor;
        editor.putString("lenguaje", lenguaje);
        // The synchronous commit finishes before the language is read back through
        // ChessWrapper.instance.
        editor.commit();
        Context context = ConfiguracionAplicacion.appContext;
        // The shared instance is created lazily on first use.
        if (ChessWrapper.instance == null) {
            ChessWrapper.instance = new ChessWrapper(17);
        }
        // The global context is replaced by the one returned by wrapContext. Later lookups
        // through it use the chosen language.
        ConfiguracionAplicacion.appContext = LocaleHelper.wrapContext(context, ChessWrapper.instance.getSavedLanguage());
        // Reopen the screen so the new language is applied
        activity.openActivity(this.activity.getClass());
    }
}
