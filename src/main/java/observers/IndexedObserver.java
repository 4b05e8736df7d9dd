package observers;

import android.util.Pair;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;

/**
 * Observer of the memorise screen's piece buttons (kind 9): a Pair of a button and a drawable id;
 * the button takes that drawable as its background. A null value is skipped.
 */
public final class IndexedObserver implements Observer<Object> {

    public final int kind;

    public IndexedObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        Pair<MaterialButton, Integer> pair = (Pair<MaterialButton, Integer>) value;
        if (pair != null) {
            pair.first.setBackground(pair.first.getContext().getDrawable(pair.second));
        }
    }
}
