package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

/**
 * A menu card; the screens start its entry animation and give it a click listener.
 */
public class AnimatedView extends MaterialCardView {

    public AnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
