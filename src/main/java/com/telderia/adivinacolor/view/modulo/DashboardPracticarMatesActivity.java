package com.telderia.adivinacolor.view.modulo;

import app.observer.ViewObserver;

import android.os.Bundle;
import android.util.Pair;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.ui.BackCallback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.yangp.ypwaveview.YPWaveView;

import com.telderia.adivinacolor.R;

import app.ui.BaseActivity;
import app.ui.DialogClickListener;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import app.practice.listener.MatesMenuClickListener;

import java.util.Map;

import app.viewmodel.PracticeViewModel;

import app.widget.AnimatedView;

/**
 * Practice menu with four modes. Each mode has a card, a level text and a wave view, keyed 1 to 4.
 */
public class DashboardPracticarMatesActivity extends BaseActivity {

    public static final int state = 0;
    public MaterialTextView practiceLevelText1;
    public MaterialTextView practiceLevelText2;
    public MaterialTextView practiceLevelText3;
    public MaterialTextView practiceLevelText4;
    public PracticeViewModel practiceViewModel;
    public AlertDialog infoDialog;
    public YPWaveView waveView4;
    public YPWaveView waveView1;
    public YPWaveView waveView2;
    public YPWaveView waveView3;

    public DashboardPracticarMatesActivity() {
        super(R.layout.menu_practice);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.practiceViewModel =
            new ViewModelProvider(this).get(PracticeViewModel.class);
        final Animation buttonAnim =
            AnimationUtils.loadAnimation(this, R.anim.card_animation);
        AlertDialog.Builder infoDialogBuilder = new AlertDialog.Builder(this);
        infoDialogBuilder.setTitle(getResources().getString(R.string.menu_practice_info_title));
        infoDialogBuilder.setMessage(getResources().getString(R.string.menu_practice_info_msg));
        // Built once and reused every time the info button is pressed.
        infoDialogBuilder.setPositiveButton(getResources().getString(R.string.cerrar), new DialogClickListener(2));
        infoDialog = infoDialogBuilder.create();
        FloatingActionButton actionButton =
            this.findViewById(R.id.float_info2);
        actionButton.bringToFront();
        // Code 0 is the info button, and codes 1 to 4 are the practice cards, matching the mode
        // numbers used for the records below.
        actionButton.setOnClickListener(new MatesMenuClickListener(this, 0));
        this.practiceLevelText1 = this.findViewById(R.id.text21);
        final AnimatedView practice1 = this.findViewById(R.id.practice1);
        practice1.startAnimation(buttonAnim);
        practice1.setOnClickListener(
            new MatesMenuClickListener(this, 1));
        this.practiceLevelText2 = this.findViewById(R.id.text22);
        final AnimatedView practice2 = this.findViewById(R.id.practice2);
        practice2.startAnimation(buttonAnim);
        practice2.setOnClickListener(
            new MatesMenuClickListener(this, 2));
        this.practiceLevelText3 = this.findViewById(R.id.text23);
        final AnimatedView practice3 = this.findViewById(R.id.practice3);
        practice3.startAnimation(buttonAnim);
        practice3.setOnClickListener(
            new MatesMenuClickListener(this, 3));
        this.practiceLevelText4 = this.findViewById(R.id.text24);
        final AnimatedView practice4 = this.findViewById(R.id.practice4);
        practice4.startAnimation(buttonAnim);
        practice4.setOnClickListener(
            new MatesMenuClickListener(this, 4));
        this.waveView1 = this.findViewById(R.id.waveViewP1);
        this.waveView2 = this.findViewById(R.id.waveViewP2);
        this.waveView3 = this.findViewById(R.id.waveViewP3);
        this.waveView4 = this.findViewById(R.id.waveViewP4);

        // The observer is attached before recordsData gets its values.
        this.practiceViewModel.recordsData.observe(
            this, new ViewObserver(this, 4));

        PracticeViewModel practiceViewModel = this.practiceViewModel;
        // Best records are read for modes 1 to 4, matching the four cards above.
        Pair<Integer, Integer> bestRecords = practiceViewModel.getBestRecords(
        1);
        Pair<Integer, Integer> bestRecords2 = practiceViewModel.getBestRecords(
        2);
        Pair<Integer, Integer> bestRecords3 = practiceViewModel.getBestRecords(
        3);
        Pair<Integer, Integer> bestRecords4 = practiceViewModel.getBestRecords(
        4);
        // Map.ofEntries gives an unmodifiable map. Map.entry throws NullPointerException if any of
        // the four record pairs is null.
        Map<Integer, Pair<Integer, Integer>> map = Map.<Integer, Pair<Integer, Integer>>ofEntries(
            Map.entry(1, bestRecords), Map.entry(2, bestRecords2),
            Map.entry(3, bestRecords3), Map.entry(4, bestRecords4));
        // setValue receives null first and then the filled map. Keep both calls and their order.
        practiceViewModel.recordsData.setValue(null);
        practiceViewModel.recordsData.setValue(map);
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 4));
    }
}
