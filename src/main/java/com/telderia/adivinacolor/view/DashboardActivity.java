package com.telderia.adivinacolor.view;

import app.observer.ViewObserver;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.material.textview.MaterialTextView;

import com.telderia.adivinacolor.R;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseActivity;
import app.ui.DashboardClickListener;
import app.ui.NoOpBackCallback;

import app.home.DashboardViewModel;

import app.widget.AnimatedView;

/**
 * Home screen with eight animated cards. Each card gets a DashboardClickListener whose code (0 to
 * 7) picks its action, so a code must stay with its card.
 */
public class DashboardActivity extends BaseActivity {

    public static final int defaultValue = 0;
    public MaterialTextView titleText;
    public DashboardViewModel dashboardViewModel;

    public DashboardActivity() {
        super(R.layout.activity_dashboard);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view model is fetched before any view or observer below uses it.
        this.dashboardViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        // Text
        this.titleText = findViewById(R.id.text_dashboard);
        // Button Animation
        final Animation buttonAnim = AnimationUtils.loadAnimation(this, R.anim.card_animation);
        // Card Study
        AnimatedView study = findViewById(R.id.study);
        study.startAnimation(buttonAnim);
        // Code 0 belongs to the study card. The codes continue in layout order below, and moving a
        // card means keeping its code.
        study.setOnClickListener(new DashboardClickListener(this, 0));
        AnimatedView challenge = findViewById(R.id.challenge);
        challenge.startAnimation(buttonAnim);
        challenge.setOnClickListener(new DashboardClickListener(this, 1));
        // Card Achievements
        AnimatedView achievements = findViewById(R.id.achievements);
        achievements.startAnimation(buttonAnim);
        achievements.setOnClickListener(new DashboardClickListener(this, 2));
        // Card About Us
        AnimatedView info = findViewById(R.id.info);
        info.startAnimation(buttonAnim);
        info.setOnClickListener(new DashboardClickListener(this, 3));
        // Card History
        AnimatedView history = findViewById(R.id.history);
        history.startAnimation(buttonAnim);
        history.setOnClickListener(new DashboardClickListener(this, 4));
        // Card Menu
        AnimatedView menu = findViewById(R.id.menu);
        menu.startAnimation(buttonAnim);
        menu.setOnClickListener(new DashboardClickListener(this, 5));
        AnimatedView totalStudy = findViewById(R.id.library);
        totalStudy.startAnimation(buttonAnim);
        totalStudy.setOnClickListener(new DashboardClickListener(this, 6));
        // Card Logo
        AnimatedView logo = findViewById(R.id.logo);
        logo.startAnimation(buttonAnim);
        logo.setOnClickListener(new DashboardClickListener(this, 7));

        // The observer is attached before the two setValue calls below. Keep that order so it is in
        // place when they run.
        this.dashboardViewModel.scoreData.observe(this, new ViewObserver(this, 3));
        DashboardViewModel dashboardViewModel = this.dashboardViewModel;
        // The total is read once here, so a score changed later is not shown until this activity
        // is created again.
        int totalScore = dashboardViewModel.app.getTotalScore();
        // setValue receives null first and the total second. Keep both calls and their order.
        dashboardViewModel.scoreData.setValue(null);
        dashboardViewModel.scoreData.setValue(totalScore);
        getOnBackPressedDispatcher().addCallback(this, new NoOpBackCallback(true));
    }
}
