package com.telderia.adivinacolor.view.modulo;

import app.core.ViewUtils;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;


import com.google.android.material.textview.MaterialTextView;

import com.telderia.adivinacolor.R;

import app.ui.BackCallback;
import app.ui.BaseActivity;

/**
 * Static "about" screen with one long scrolling text.
 */
public class ConoceActivity extends BaseActivity {

    public ConoceActivity() {
      super(R.layout.activity_about);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final MaterialTextView welcome = this.findViewById(R.id.conoce);
        // Without a movement method, text longer than the view would be cut off instead of
        // scrolling inside it.
        welcome.setMovementMethod(new ScrollingMovementMethod());
        // Formatting runs after the movement method is set on the same view.
        ViewUtils.formatText(welcome);
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 2));
    }
}
