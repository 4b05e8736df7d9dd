/*
 * Drives the in-app keyboard that replaces the system one for a fixed set of input fields.
 * setupKeyboard finds which of those fields the current layout has and picks a keyboard XML by
 * field kind, notation preference and device language. It then wires each field to focus, click,
 * touch and text listeners that call showKeyboard, hideKeyboard and updateCursorPreview.
 * showKeyboard and hideKeyboard toggle the KeyboardView together with the keyboard_fuera overlay
 * and the preview layout, so those views must exist in any activity that uses them.
 */
package app.board;

import com.telderia.adivinacolor.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.chess.ChessWrapper;
import notation.NotationKind;
import app.preferences.NotationPreferences;
import preview.PreviewUpdater;
import app.ui.BaseActivity;
import util.StringHelper;

public abstract class KeyboardHelper {

    public static final String TAG = "[" + KeyboardHelper.class.getSimpleName() + "]";

    /**
     * Muestra el preview del editText entrante
     *
     * @param pos      posición del cursor
     * @param editText editText para comprobar
     * @param preview  vista donde se muestra el texto
     */
    public static void updateCursorPreview(int pos, TextInputEditText editText, TextView preview) {
        // Null field text is treated as empty, so pos 0 falls into the else branch and the preview
        // is cleared.
        String text = "";
        if (editText.getText() != null) {
            text = editText.getText().toString();
        }
        // The marker appears only when the cursor is before the end. At or past the end the plain
        // text is shown, e.g. text "Nf3" with pos 3 shows "Nf3".
        if (pos < text.length()) {
            String textoPreview = "";
            if (preview.getText() != null) {
                textoPreview = preview.getText().toString();
            }
            String add = "|";
            // The marker alternates: if the current preview holds "|", a space is inserted
            // instead. For example, text "e4" with pos 1 gives "e|4", and a second call with the
            // same input gives "e 4". A "|" typed into the field itself also counts.
            if (textoPreview.contains(add)) {
                add = " ";
            }
            StringBuilder stringBuilder = new StringBuilder(text);
            stringBuilder.insert(pos, add);
            text = stringBuilder.toString();
            preview.setText(text);
        } else {
            preview.setText(text);
        }
    }

    /**
     * Oculta el teclado virtual y las vistas asociadas
     */
    public static void hideKeyboard(Activity act, KeyboardView keyboardView) {
        // The keyboard is both hidden and disabled; showKeyboard reverses each of the four changes
        // made here.
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
        // findViewById must find keyboard_fuera and keyboard_preview_layout, or the setVisibility
        // calls throw NullPointerException.
        View saltarView = act.findViewById(R.id.keyboard_fuera);
        saltarView.setVisibility(View.GONE);
        RelativeLayout previewView = act.findViewById(R.id.keyboard_preview_layout);
        previewView.setVisibility(View.GONE);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public static void setupKeyboard(BaseActivity baseActivity) {
        KeyboardView keyboardView = baseActivity.findViewById(R.id.keyboard);
        // Layouts without a keyboard view are left untouched, so any activity may call this.
        if (keyboardView == null) {
            return;
        }

        // === Campos que usan el teclado estándar ===
        List<TextInputEditText> standardFields = new ArrayList<>();
        TextInputEditText standard;
        // Each id is looked up on its own, and ids absent from the current layout are skipped.
        if ((standard = baseActivity.findViewById(R.id.swm_input)) != null) {
            standardFields.add(standard);
        }
        if ((standard = baseActivity.findViewById(R.id.swm_input00)) != null) {
            standardFields.add(standard);
        }
        if ((standard = baseActivity.findViewById(R.id.swm_input01)) != null) {
            standardFields.add(standard);
        }
        if ((standard = baseActivity.findViewById(R.id.swm_input02)) != null) {
            standardFields.add(standard);
        }
        if ((standard = baseActivity.findViewById(R.id.swm_input03)) != null) {
            standardFields.add(standard);
        }
        if ((standard = baseActivity.findViewById(R.id.swm_input04)) != null) {
            standardFields.add(standard);
        }
        if ((standard = baseActivity.findViewById(R.id.swm_input05)) != null) {
            standardFields.add(standard);
        }
        if ((standard = baseActivity.findViewById(R.id.swm_input06)) != null) {
            standardFields.add(standard);
        }
        if ((standard = baseActivity.findViewById(R.id.swm_input07)) != null) {
            standardFields.add(standard);
        }
        if ((standard = baseActivity.findViewById(R.id.swm_input08)) != null) {
            standardFields.add(standard);
        }

        // === Campos que usan el teclado según la notación ===
        List<TextInputEditText> fullTableFields = new ArrayList<>();
        TextInputEditText interactive;
        if ((interactive = baseActivity.findViewById(R.id.fragment_pratice_mate_edittext_cel1)) != null) {
            fullTableFields.add(interactive);
        }
        if ((interactive = baseActivity.findViewById(R.id.fragment_pratice_mate_edittext_cel2)) != null) {
            fullTableFields.add(interactive);
        }
        if ((interactive = baseActivity.findViewById(R.id.fragment_pratice_mate_edittext_cel3)) != null) {
            fullTableFields.add(interactive);
        }
        if ((interactive = baseActivity.findViewById(R.id.fragment_pratice_mate_edittext_cel4)) != null) {
            fullTableFields.add(interactive);
        }
        if ((interactive = baseActivity.findViewById(R.id.fragment_pratice_mate_edittext_cel5)) != null) {
            fullTableFields.add(interactive);
        }
        if ((interactive = baseActivity.findViewById(R.id.fragment_pratice_mate_edittext_cel6)) != null) {
            fullTableFields.add(interactive);
        }
        if ((interactive = baseActivity.findViewById(R.id.fragment_pratice_mate_edittext_cel7)) != null) {
            fullTableFields.add(interactive);
        }
        if ((interactive = baseActivity.findViewById(R.id.fragment_pratice_mate_edittext_cel8)) != null) {
            fullTableFields.add(interactive);
        }
        if ((interactive = baseActivity.findViewById(R.id.mcr_name)) != null) {
            fullTableFields.add(interactive);
        }

        // Si ninguno de los dos campos existe, salimos
        if (standardFields.isEmpty() && fullTableFields.isEmpty()) {
            return;
        }

        // === Elegir el teclado adecuado ===
        int layoutResId;
        // If only standard fields are present, teclado_casillas is used. If any notation field
        // exists, every field, standard ones included, shares the notation layout.
        if (fullTableFields.isEmpty()) {
            layoutResId = R.xml.teclado_casillas;
        } else {
            ChessWrapper chess = ChessWrapper.getInstanceN();
            int notation = ((NotationPreferences) chess.wrapped).getNotation();
            // getLanguage returns the lowercase ISO 639 code, e.g. "es" for Spanish in any region.
            // Languages not listed below fall back to the _en layouts.
            String language = Locale.getDefault().getLanguage();
            // Ordinal 0 selects the "larga" layouts and 1 the "corta" ones. Any other value
            // throws, so a stored notation outside these two stops the setup.
            switch (NotationKind.ordinal(notation)) {
                case 0: {
                    switch (language) {
                        case "it":
                            layoutResId = R.xml.teclado_larga_it;
                            break;
                        case "pt":
                            layoutResId = R.xml.teclado_larga_pt;
                            break;
                        case "sv":
                            layoutResId = R.xml.teclado_larga_sv;
                            break;
                        case "fr":
                            layoutResId = R.xml.teclado_larga_fr;
                            break;
                        case "de":
                            layoutResId = R.xml.teclado_larga_de;
                            break;
                        case "es":
                            layoutResId = R.xml.teclado_larga_es;
                            break;
                        default:
                            layoutResId = R.xml.teclado_larga_en;
                            break;
                    }
                    break;
                }
                case 1: {
                    switch (language) {
                        case "it":
                            layoutResId = R.xml.teclado_corta_it;
                            break;
                        case "pt":
                            layoutResId = R.xml.teclado_corta_pt;
                            break;
                        case "sv":
                            layoutResId = R.xml.teclado_corta_sv;
                            break;
                        case "fr":
                            layoutResId = R.xml.teclado_corta_fr;
                            break;
                        case "de":
                            layoutResId = R.xml.teclado_corta_de;
                            break;
                        case "es":
                            layoutResId = R.xml.teclado_corta_es;
                            break;
                        default:
                            layoutResId = R.xml.teclado_corta_en;
                            break;
                    }
                    break;
                }
                default: {
                    throw new IllegalArgumentException(TAG + " No se encontró notación " + StringHelper.notationName(notation) +
                            " para keyboard");
                }
            }
        }

        // Combinar todos los campos
        List<TextInputEditText> fields = new ArrayList<>();
        fields.addAll(standardFields);
        fields.addAll(fullTableFields);

        // Asignar el teclado adecuado
        Keyboard keyboard = new Keyboard(baseActivity, layoutResId);
        keyboardView.setKeyboard(keyboard);
        // The action listener is replaced on each call, so a reload after a notation switch reuses
        // the same view with the new layout.
        keyboardView.setOnKeyboardActionListener(new CustomKeyboardActionListener(baseActivity, keyboardView));

        // Mantener oculto el teclado del sistema
        baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        for (TextInputEditText field : fields) {
            // All fields share one preview view, so after the loop it shows the last field's text
            // until a focus change or an edit updates it.
            TextView preview = baseActivity.findViewById(R.id.keyboard_preview_text);
            preview.setText((field.getText() != null) ? field.getText().toString() : "");
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the UI thread.
            Handler handler = new Handler();
            // Each field gets its own handler and updater, so removeCallbacks in
            // KeyboardFocusListener cancels only that field's runnable.
            PreviewUpdater hideRunnable = new PreviewUpdater(field, preview, handler, 21);
            field.setOnFocusChangeListener(new KeyboardFocusListener(handler, hideRunnable, baseActivity, keyboardView));
            // OR-ing keeps the field's existing input type bits and only adds the no-suggestions
            // flag.
            field.setInputType(field.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            field.setOnClickListener(new ShowKeyboardClickListener(baseActivity, keyboardView));
            // Mode 0 handles the touch while the input type is TYPE_NULL, so the system keyboard
            // does not open. The type and the earlier selection start are restored afterwards.
            field.setOnTouchListener(new EditTextTouchListener(0));
            field.addTextChangedListener(new CursorPreviewWatcher(field, preview));
        }

        View saltarView = baseActivity.findViewById(R.id.keyboard_fuera);
        // Touching the keyboard_fuera overlay hides the keyboard.
        saltarView.setOnTouchListener(new HideKeyboardTouchListener(baseActivity, keyboardView));
    }

    /**
     * Muestra este teclado virtual y oculta el teclado del sistema.
     *
     * @param view         el campo que lo dispara
     * @param baseActivity activity que lo contiene
     * @param keyboardView teclado para keyboard
     */
    public static void showKeyboard(View view, BaseActivity baseActivity, KeyboardView keyboardView) {
        View saltarView = baseActivity.findViewById(R.id.keyboard_fuera);
        saltarView.setVisibility(View.VISIBLE);
        RelativeLayout previewView = baseActivity.findViewById(R.id.keyboard_preview_layout);
        previewView.setVisibility(View.VISIBLE);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        // A null view skips the system keyboard call; the custom views are shown either way.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks InputMethodManager to hide the system keyboard for that view's window
            // with no extra conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
