package com.telderia.adivinacolor.view.modulo;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;


import com.google.android.material.button.MaterialButton;

import com.telderia.adivinacolor.R;

import app.ui.BackCallback;
import app.ui.BaseActivity;

import app.practice.listener.OpinaClickListener;

/**
 * Opinion screen with six buttons. Each button passes its own code (0 to 5) to OpinaClickListener.
 */
public class OpinaActivity extends BaseActivity {

    public static final int defaultValue = 0;
    public OpinaActivity() {
        super(R.layout.activity_opine);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        MaterialButton opinion1 = findViewById(R.id.opinion_1);
        // The movement method lets a long button label scroll inside the button instead of being
        // cut off.
        opinion1.setMovementMethod(new ScrollingMovementMethod());
        // The codes follow the button order opinion_1 to opinion_6, shifted down by one.
        opinion1.setOnClickListener(new OpinaClickListener(this, 0));
        MaterialButton opinion2 = findViewById(R.id.opinion_2);
        opinion2.setMovementMethod(new ScrollingMovementMethod());
        opinion2.setOnClickListener(new OpinaClickListener(this, 1));
        MaterialButton opinion3 = findViewById(R.id.opinion_3);
        opinion3.setMovementMethod(new ScrollingMovementMethod());
        opinion3.setOnClickListener(new OpinaClickListener(this, 2));
        MaterialButton opinion4 = findViewById(R.id.opinion_4);
        opinion4.setMovementMethod(new ScrollingMovementMethod());
        opinion4.setOnClickListener(new OpinaClickListener(this, 3));
        MaterialButton opinion5 = findViewById(R.id.opinion_5);
        opinion5.setMovementMethod(new ScrollingMovementMethod());
        opinion5.setOnClickListener(new OpinaClickListener(this, 4));
        MaterialButton opinion6 = findViewById(R.id.opinion_6);
        opinion6.setMovementMethod(new ScrollingMovementMethod());
        opinion6.setOnClickListener(new OpinaClickListener(this, 5));

        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 6));
    }
}
