package com.telderia.adivinacolor.view.modulo;

import chess.model.BoardLimits;
import chess.model.ExerciseState;

import app.chess3.Ayuda;
import app.chess3.TamanoTablero;

import data.App;
import app.chess2.Square;

import android.os.Bundle;
import android.util.Pair;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.ui.BackCallback;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.yangp.ypwaveview.YPWaveView;

import com.telderia.adivinacolor.R;

import app.ui.DialogClickListener;
import app.ui.BaseActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import app.practice.listener.StudyMenuClickListener;
import app.practice.listener.StudyStatsObserver;

import java.util.EnumMap;

import app.viewmodel.StudyDashboardViewModel;

import app.widget.AnimatedView;

/**
 * Study menu. It holds six buttons, six cards, seven level texts and six wave views, all filled
 * from one ExerciseState.
 */
public class DashboardEstudiarActivity extends BaseActivity {

    public static final int defaultValue = 0;

    public static final int state = 0;
    public MaterialTextView levelText1;
    public MaterialTextView levelText2;
    public MaterialTextView levelText3;
    public MaterialTextView levelText4;
    public MaterialTextView levelText5;
    public MaterialTextView levelText6;
    public MaterialTextView levelText7;
    public StudyDashboardViewModel studyDashboardViewModel;
    public AlertDialog infoDialog;
    public YPWaveView waveView5;
    public YPWaveView waveView4;
    public YPWaveView waveView1;
    public YPWaveView waveView2;
    public YPWaveView waveView3;
    public YPWaveView waveView6;
    public MaterialButton studyButton2;
    public MaterialButton studyButton1;
    public MaterialButton studyButton3;
    public MaterialButton studyButton4;
    public MaterialButton studyButton5;
    public MaterialButton studyButton6;

    public DashboardEstudiarActivity() {
        super(R.layout.menu_study);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.studyDashboardViewModel =
            new ViewModelProvider(this).get(StudyDashboardViewModel.class);
        final Animation buttonAnim =
            AnimationUtils.loadAnimation(this, R.anim.card_animation);
        AlertDialog.Builder infoDialogBuilder = new AlertDialog.Builder(this);
        infoDialogBuilder.setTitle(getResources().getString(R.string.menu_study_info_title));
        infoDialogBuilder.setMessage(getResources().getString(R.string.menu_study_info_msg));
        // The dialog is built once here and reused each time the info button is pressed.
        infoDialogBuilder.setPositiveButton(getResources().getString(R.string.cerrar), new DialogClickListener(
        1));
        infoDialog = infoDialogBuilder.create();
        this.studyButton1 = findViewById(R.id.study1);
        // StudyMenuClickListener codes are unique across this screen. Buttons use 8 to 12 and then
        // 0, the info button uses 1, and the cards use 2 to 7, so a new control needs an unused
        // code.
        this.studyButton1.setOnClickListener(new StudyMenuClickListener(this, 8));
        this.studyButton2 = findViewById(R.id.study2);
        this.studyButton2.setOnClickListener(new StudyMenuClickListener(this, 9));
        this.studyButton3 = findViewById(R.id.study3);
        this.studyButton3.setOnClickListener(new StudyMenuClickListener(this, 10));
        this.studyButton4 = findViewById(R.id.study4);
        this.studyButton4.setOnClickListener(new StudyMenuClickListener(this, 11));
        this.studyButton5 = findViewById(R.id.study5);
        this.studyButton5.setOnClickListener(new StudyMenuClickListener(this, 12));
        this.studyButton6 = findViewById(R.id.study6);
        this.studyButton6.setOnClickListener(new StudyMenuClickListener(this, 0));
        FloatingActionButton actionButton =
            this.findViewById(R.id.float_info);
        // Brings the floating info button in front of its siblings so the animated cards do not
        // draw over it.
        actionButton.bringToFront();
        actionButton.setOnClickListener(new StudyMenuClickListener(this, 1));
        this.levelText1 = this.findViewById(R.id.text1);
        this.levelText2 = this.findViewById(R.id.text2);
        final AnimatedView study2 = this.findViewById(R.id.study2_card);
        study2.startAnimation(buttonAnim);
        study2.setOnClickListener(
            new StudyMenuClickListener(this, 2));
        this.levelText3 = this.findViewById(R.id.text3);
        final AnimatedView study3 = this.findViewById(R.id.study3_card);
        study3.startAnimation(buttonAnim);
        study3.setOnClickListener(
            new StudyMenuClickListener(this, 3));
        this.levelText4 = this.findViewById(R.id.text4);
        final AnimatedView study4 = this.findViewById(R.id.study4_card);
        study4.startAnimation(buttonAnim);
        study4.setOnClickListener(
            new StudyMenuClickListener(this, 4));
        this.levelText5 = this.findViewById(R.id.text5);
        final AnimatedView study5 = this.findViewById(R.id.study5_card);
        study5.startAnimation(buttonAnim);
        study5.setOnClickListener(
            new StudyMenuClickListener(this, 5));
        this.levelText6 = this.findViewById(R.id.text6);
        final AnimatedView study6 = this.findViewById(R.id.study6_card);
        study6.startAnimation(buttonAnim);
        study6.setOnClickListener(
            new StudyMenuClickListener(this, 6));
        this.levelText7 = this.findViewById(R.id.text7);
        final AnimatedView study1 = this.findViewById(R.id.study_card);
        study1.startAnimation(buttonAnim);
        // The first card is wired last and takes code 7, after the other five cards.
        study1.setOnClickListener(
            new StudyMenuClickListener(this, 7));
        this.waveView1 = this.findViewById(R.id.waveView);
        this.waveView2 = this.findViewById(R.id.waveView2);
        this.waveView3 = this.findViewById(R.id.waveView3);
        this.waveView5 = this.findViewById(R.id.waveView5);
        this.waveView4 = this.findViewById(R.id.waveView4);
        this.waveView6 = this.findViewById(R.id.waveView6);

        // Both observers are attached before stateData is given its values.
        this.studyDashboardViewModel.stateData.observe(this, new StudyStatsObserver(this, 0));
        this.studyDashboardViewModel.statusData.observe(this, new StudyStatsObserver(this, 1));

        StudyDashboardViewModel studyDashboardViewModel = this.studyDashboardViewModel;
        App app =
            studyDashboardViewModel.app;
        TamanoTablero tamano = app.preferences.getStudyMethod();
        int level = app.getCurrentLevel();
        BoardLimits limits = BoardLimits.forCurrentBoard();
        // The board rectangle runs from the bottom-left corner (minRow, minCol) to the top-right
        // corner (maxRow, maxCol) of BoardLimits: files first, then ranks.
        Square bottomLeft = Square.at(
            limits.minRow, limits.minCol);
        Square topRight = Square.at(limits.maxRow,
            limits.maxCol);
        Pair<Square, Square> lims =
            new Pair<>(bottomLeft, topRight);
        // EnumMap keeps Ayuda declaration order, and the loop fills an entry for every constant.
        EnumMap<Ayuda, Pair<Integer, Integer>> ayudas = new EnumMap<>(
            Ayuda.class);
        for (Ayuda ayuda : Ayuda.values()) {
            int val = app.getCount(ayuda);
            // Each help maps to a pair of (times counted so far, that help's limit). For example,
            // 2 uses of a help with limit 5 gives (2, 5).
            ayudas.put(ayuda, new Pair<>(val, ayuda.puntos));
        }
        int total = app.getLevelProgress();
        ExerciseState state = new ExerciseState(
            tamano, level, lims, ayudas, total);
        // setValue receives null first and then the new state. Keep both calls and their order.
        studyDashboardViewModel.stateData.setValue(null);
        studyDashboardViewModel.stateData.setValue(state);
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 3));
    }
}
