/*
 * Robolectric tests of the chess keyboard. Each test saves a language, opens the dashboard and
 * fires its mates level 1 drawer item. It then builds the started activity and focuses a move
 * field so the keyboard shows. Keys are pressed by calling the keyboard view's own action
 * listener, and each test checks the field text, the cursor preview, the OK answer check and the
 * notation switch. The default Locale is put back after each test.
 */
package app.board;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.view.DashboardActivity;
import com.telderia.adivinacolor.view.modulo.mates.PracticarMatesActivity;
import data.Stores;

import java.lang.reflect.Method;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The in-app chess keyboard on the mate-in-N screen, reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    /**
     * Taken when the test instance is built, before the test changes anything.
     */
    private final Locale saved = Locale.getDefault();
    private PracticarMatesActivity mates;
    private KeyboardView keyboardView;
    private TextInputEditText field;

    @Before
    public void setUp() {
        Stores.reset();
    }

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    /** Opens mates level 1 from the dashboard's drawer and clicks the first move field. */
    private void openMates(String language) {
        // commit writes synchronously, so the dashboard built next already reads this language.
        RuntimeEnvironment.getApplication().getSharedPreferences("LenguajePreferencia", Context.MODE_PRIVATE)
                .edit().putString("lenguaje", language).commit();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        NavigationView nav = dashboard.findViewById(R.id.navigation_view);
        // Firing the drawer item starts the mates screen, whose intent is then taken from the
        // dashboard's shadow.
        nav.getMenu().performIdentifierAction(R.id.nav_mates_nivel1, 0);
        mates = Robolectric.buildActivity(PracticarMatesActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        keyboardView = mates.findViewById(R.id.keyboard);
        // With black to move the first field holds "..."
        field = mates.inputField1.isEnabled() ? mates.inputField1 : mates.inputField2;
        field.requestFocus();
        field.performClick();
        // Idling the main looper runs posted work before the keyboard's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, keyboardView.getVisibility());
    }

    /** Presses the key of the shown keyboard that carries this label (or this code). */
    private void press(String label) throws Exception {
        // The listener has no public getter, so reflection reaches the view's own listener.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            // A key matches by label or by its first code in decimal, so the notation key can be
            // pressed as 55007.
            if (label.contentEquals(key.label) || label.equals(String.valueOf(key.codes[0]))) {
                ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboardView)).onKey(key.codes[0], key.codes);
                return;
            }
        }
        // The shown layout has no such key, so the test fails here.
        throw new AssertionError("No key " + label);
    }

    private String labels(Keyboard keyboard) {
        StringBuilder labels = new StringBuilder();
        // Labels joined by spaces let two layouts be compared key by key; a key with no label adds
        // the text null.
        for (Keyboard.Key key : keyboard.getKeys()) labels.append(key.label).append(' ');
        return labels.toString();
    }

    @Test
    public void keysEditTheMoveAndOkChecksIt() throws Exception {
        openMates("en");
        TextView preview = mates.findViewById(R.id.keyboard_preview_text);
        press("e");
        press("4");
        // |◀ jumps to the start, so N goes in front and the preview marks cursor 1 as N|e4.
        press("|◀");
        press("N");
        assertEquals("Ne4", field.getText().toString());
        assertEquals("N|e4", preview.getText().toString());
        press("▶|");
        press("+");
        // After ▶| and + the text is Ne4+ with the cursor at 4; ◀ moves it to 3 and ⌫ deletes the
        // 4, leaving Ne+ with the cursor at 2.
        press("◀");
        press("⌫");
        assertEquals("Ne+", field.getText().toString());
        press("▶");
        // ▶ moves the cursor from 2 to 3, the end of Ne+.
        assertEquals(3, field.getSelectionStart());
        press("CLR");
        assertEquals("", field.getText().toString());
        press("a");
        press("1");
        // a1 is taken as a wrong answer: OK hides the keyboard and a respuesta_incorrecta toast
        // appears.
        press("OK");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, keyboardView.getVisibility());
        assertEquals(mates.getString(R.string.respuesta_incorrecta), ShadowToast.getTextOfLatestToast());
        // Clicking the field shows the keyboard again before ▼ hides it.
        field.performClick();
        press("▼");
        assertEquals(View.GONE, keyboardView.getVisibility());
    }

    @Test
    public void layoutFollowsTheSavedLanguageAndTheNotationKeySwitchesIt() throws Exception {
        openMates("de");
        // With de saved, the keyboard starts on the short German layout, compared by labels with
        // one inflated from teclado_corta_de.
        assertEquals(labels(new Keyboard(mates, R.xml.teclado_corta_de)), labels(keyboardView.getKeyboard()));
        // Each press of the notation key swaps the layout and saves the notation: long first, then
        // short again.
        press("55007");
        assertEquals(labels(new Keyboard(mates, R.xml.teclado_larga_de)), labels(keyboardView.getKeyboard()));
        assertEquals("LONG_ALGEBRAICA", mates.getSharedPreferences("NotacionPreferencia", Context.MODE_PRIVATE)
                .getString("notacion", null));
        press("55007");
        assertEquals(labels(new Keyboard(mates, R.xml.teclado_corta_de)), labels(keyboardView.getKeyboard()));
        assertEquals("SHORT_ALGEBRAICA", mates.getSharedPreferences("NotacionPreferencia", Context.MODE_PRIVATE)
                .getString("notacion", null));
    }
}
