package com.telderia.adivinacolor.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.unitmdf.UnityPlayerNative;
import com.google.android.material.textview.MaterialTextView;

import com.telderia.adivinacolor.R;

import androidx.appcompat.app.AppCompatActivity;

import hm.mod.update.up;
import hm.y8.SecurityCheck;

/**
 * Entry activity. It shows the animated logo and title, then starts DashboardActivity.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        up.process(this);
        SecurityCheck.check(this);
        super.onCreate(bundle);
        // Set it to fullscreen without status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        // We load some animations to animate the logo
        Animation imageAnim = AnimationUtils.loadAnimation(this, R.anim.splash_img_animation);
        Animation textAnim = AnimationUtils.loadAnimation(this, R.anim.splash_text_animation);
        View image = findViewById(R.id.img);
        MaterialTextView title = findViewById(R.id.text_splash);
        image.setAnimation(imageAnim);
        title.setAnimation(textAnim);
        // We will open the DashboardActivity's activity
        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
        // CLEAR_TOP and SINGLE_TOP reuse an existing DashboardActivity instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NEW_TASK is required because the intent is started from the application context rather
        // than an activity. CLEAR_TASK with it empties the task, so Back does not return to the
        // splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);
        // Called right after startActivity so the custom enter and leave animations apply to this
        // transition.
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        UnityPlayerNative.Init(this);
    }
}
