/*
 * Runs the mate practice screen for a level read from the launching intent. onCreate builds a
 * dialog, wires buttons and four MatesViewModel LiveData streams to indexed listener and observer
 * objects, and shows as many answer rows as the level needs. It then publishes the starting score
 * and calls resetForm. resetForm clears the eight answer fields, picks a random puzzle for the
 * level from the repository, stores its solution moves in the view model, and loads its FEN into
 * the view model's board before publishing it. showSuccessMessage gives correct-answer feedback
 * and schedules a follow-up task after a delay.
 */
package com.telderia.adivinacolor.view.modulo.mates;

import app.board.BoardView;
import app.board.FenUtils;
import app.board.RandomPicker;
import app.practice.PracticeClickListener;
import app.practice.PracticeObserver;
import app.practice.PracticeUpdateTask;
import app.puzzle.MatesRepository;
import app.ui.BaseActivity;
import app.ui.DialogClickListener;
import viewmodel.MatesViewModel;
import chess.model.BoardLimits;
import chess.model.ScoreResult;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ui.BackCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;

import java.util.List;

public class PracticarMatesActivity extends BaseActivity {

    public static final int state = 0;

    public static final int DEFAULT_LEVEL = 0;
    public TextInputEditText inputField2;
    public TextInputEditText inputField3;
    public TextInputEditText inputField4;
    public TextInputEditText inputField5;
    public TextInputEditText inputField6;
    public TextInputEditText inputField7;
    public TextInputEditText inputField8;

    public MatesViewModel matesViewModel;
    public TextInputLayout levelLayout;
    public TextInputEditText inputField1;
    public AlertDialog progressDialog;
    public BoardView boardRenderer;
    /**
     * Mate level from the intent; onCreate handles 1 to 4, choosing the matching input layout and
     * rows.
     */
    public int level;
    public MaterialTextView statusText;

    public PracticarMatesActivity() { super(R.layout.activity_practicar_mates); }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.matesViewModel = new ViewModelProvider(this).get(MatesViewModel.class);

        // The extra is read as a string, so a missing or non-numeric value makes parseInt throw
        // NumberFormatException and onCreate fails.
        this.level = Integer.parseInt(getIntent().getStringExtra("nivelMates"));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        String title = String.format(getResources().getString(R.string.available_puzzles), level);
        dialogBuilder.setTitle(title);
        String explanation = String.format(getResources().getString(R.string.objective_mate), level);
        dialogBuilder.setMessage(explanation);
        String accept = getResources().getString(R.string.btn_accept);
        dialogBuilder.setPositiveButton(accept , new DialogClickListener(5));
        // The dialog is only built and stored here, not shown.
        this.progressDialog = dialogBuilder.create();
        ((FloatingActionButton) findViewById(R.id.practice_mate_ibtn_retry)).setOnClickListener(new PracticeClickListener(this, 0));
        String levelDescription = String.format(getResources().getString(R.string.dificultad_mates_string), level);
        ((MaterialTextView) findViewById(R.id.practice_mate_textview_dificult)).setText(levelDescription);
        this.statusText = findViewById(R.id.practice_mate_textview_status);

        LinearLayout fila2Layout = findViewById(R.id.fragment_practice_mate_levels_Fila2);
        LinearLayout fila3Layout = findViewById(R.id.fragment_practice_mate_levels_Fila3);
        LinearLayout fila4Layout = findViewById(R.id.fragment_practice_mate_levels_Fila4);

        this.inputField1 = findViewById(R.id.fragment_pratice_mate_edittext_cel1);
        this.inputField2 = findViewById(R.id.fragment_pratice_mate_edittext_cel2);
        this.inputField3 = findViewById(R.id.fragment_pratice_mate_edittext_cel3);
        this.inputField4 = findViewById(R.id.fragment_pratice_mate_edittext_cel4);
        this.inputField5 = findViewById(R.id.fragment_pratice_mate_edittext_cel5);
        this.inputField6 = findViewById(R.id.fragment_pratice_mate_edittext_cel6);
        this.inputField7 = findViewById(R.id.fragment_pratice_mate_edittext_cel7);
        this.inputField8 = findViewById(R.id.fragment_pratice_mate_edittext_cel8);

        TextInputLayout nivel1Layout = findViewById(R.id.fragment_practice_mate_levels_level1);
        TextInputLayout nivel2Layout = findViewById(R.id.fragment_practice_mate_levels_level2);
        TextInputLayout nivel3Layout = findViewById(R.id.fragment_practice_mate_levels_level3);
        TextInputLayout nivel4Layout = findViewById(R.id.fragment_practice_mate_levels_level4);

        // Only levels 1 to 4 set levelLayout; any other level leaves it null, and resetForm,
        // called at the end of onCreate, throws on its first line.
        switch (this.level) {
            case 1 : this.levelLayout = nivel1Layout; break;
            case 2 : this.levelLayout = nivel2Layout; break;
            case 3 : this.levelLayout = nivel3Layout; break;
            case 4 : this.levelLayout = nivel4Layout; break;
        }

        // Row n is shown only when the level is at least n; for level 3, rows 2 and 3 are visible
        // and row 4 is gone.
        fila2Layout.setVisibility(this.level < 2  ? View.GONE : View.VISIBLE);
        fila3Layout.setVisibility(this.level < 3  ? View.GONE : View.VISIBLE);
        fila4Layout.setVisibility(this.level < 4  ? View.GONE : View.VISIBLE);

        ((Button) findViewById(R.id.swm_back_btn)).setOnClickListener(new PracticeClickListener(this, 1));
        ((Button) findViewById(R.id.btn_validate)).setOnClickListener(new PracticeClickListener(this, 2));
        this.boardRenderer = new BoardView(this, null);
        // Observers are attached before the status value below is set, so they receive it.
        this.matesViewModel.statusLiveData.observe(this, new PracticeObserver(this, 0));
        this.matesViewModel.boardLiveData.observe(this, new PracticeObserver(this, 1));
        this.matesViewModel.hintLiveData.observe(this, new PracticeObserver(this, 2));
        this.matesViewModel.resultLiveData.observe(this, new PracticeObserver(this, 3));
        MatesViewModel chessviewmodel = this.matesViewModel;
        int i = this.level;
        MatesRepository matesRepository = chessviewmodel.repository;
        int progress = matesRepository.getProgress(1);
        // finished is true only when no level has any progress yet (the first visit), which shows
        // the progress dialog.
        boolean finished = (progress != 0 || matesRepository.getProgress(2) != 0 || matesRepository.getProgress(3) != 0 || matesRepository.getProgress(4) != 0 ? false : true);
        // Pairs the move limit for this level with the saved progress of that same level.
        Pair p = Pair.create(MatesRepository.getMoveLimit(i), matesRepository.getProgress(i));
        ScoreResult scoreResult = new ScoreResult(finished, p);
        this.matesViewModel.statusLiveData.setValue(null);
        // The status stream gets null first, then the score.
        this.matesViewModel.statusLiveData.setValue(scoreResult);
        BackCallback callback = new BackCallback(this, 9);
        // Back presses go through this callback, which is tied to the activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, callback);
        // The first puzzle loads only after levelLayout and every input field have been looked up.
        this.resetForm();
    }

    public final void showSuccessMessage() {
        // soundPlayer, soundCorrect, correctImage and handler come from BaseActivity.
        this.soundPlayer.play(this.soundCorrect);
        this.correctImage.setVisibility(View.VISIBLE);
        String message = getResources().getString(R.string.its_correct);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // The follow-up task runs 1500 ms later on the handler, so the toast and image are shown
        // first.
        this.handler.postDelayed(new PracticeUpdateTask(this, 1), 1500L);
    }

    public final void resetForm() {
        // Re-enables the first field and clears all eight fields and the status text, so each new
        // puzzle starts with an empty answer.
        this.levelLayout.setVisibility(View.VISIBLE);
        this.inputField1.setEnabled(true);
        this.inputField1.setText("");
        this.inputField2.setText("");
        this.inputField3.setText("");
        this.inputField4.setText("");
        this.inputField5.setText("");
        this.inputField6.setText("");
        this.inputField7.setText("");
        this.inputField8.setText("");
        this.statusText.setText("");
        MatesViewModel chessviewmodel = this.matesViewModel;
        int i = this.level;
        MatesRepository matesRepository = chessviewmodel.repository;
        // Puzzles come from the repository for this level within the default board limits;
        // pickFenMove returns a pair of a FEN string and a solution move list.
        List list = matesRepository.loadPuzzles(BoardLimits.defaultLimits(), i);
        Pair p = RandomPicker.pickFenMove(list);
        List solution = (List)p.second;
        // The solution is stored on the view model before the board is published, so board
        // observers can already read it.
        chessviewmodel.solutionMoves = solution;
        String FEN = (String)p.first;
        // The FEN is loaded into the view model's existing board, and that same object is then
        // published, null first.
        FenUtils.loadFen(FEN, chessviewmodel.board);
        MutableLiveData boardLiveData = chessviewmodel.boardLiveData;
        boardLiveData.setValue(null);
        boardLiveData.setValue(chessviewmodel.board);

    }
}
