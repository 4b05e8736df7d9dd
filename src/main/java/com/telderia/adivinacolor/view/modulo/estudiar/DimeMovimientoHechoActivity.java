/*
 * Runs one study round in which a board is shown and the user must name a move played on it.
 * onCreate gets the PuzzleViewModel, finds the answer field, wires three buttons and four
 * observers, and then calls restartTimer to start the first round. Each round generates a puzzle
 * in the view model and publishes its board. On timeout, the move's description is pushed to
 * errorLiveData as the answer.
 */
package com.telderia.adivinacolor.view.modulo.estudiar;

import app.chess3.Ayuda;
import app.board.handlers.BaseStudyActivity;
import app.board.handlers.DimeMovimientoHechoClickListener;
import app.board.handlers.DimeMovimientoHechoObserver;
import app.board.BoardView;
import app.board.MoveParser;
import study.PuzzleViewModel;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.telderia.adivinacolor.R;

/**
 * Pantalla que muestra un tablero como ayuda y se le pide al usuario identificar un movimiento de pieza sobre tablero.
 */
public class DimeMovimientoHechoActivity extends BaseStudyActivity {

    public static final int DEFAULT_MODE = 0;

    public PuzzleViewModel puzzleViewModel;

    public BoardView boardHelper;
    public TextInputEditText answerInput;
    public MaterialButton firstButton,  secondButton;

    /**
     * Constructor del caso de uso
     */
    public DimeMovimientoHechoActivity() {
        super(R.layout.activity_write_match_move, Ayuda.DIME_MOVIMIENTO_HECHO);
    }

    /**
     * Inicializamos las variables globales del caso de uso.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is assigned before restartTimer runs at the end of onCreate, because restartTimer
        // and onTimeout both read the puzzle and the game from it.
        puzzleViewModel = new ViewModelProvider(this).get(PuzzleViewModel.class);

        // The board helper is built in code with a null second argument rather than looked up by
        // id, and onPrepareRound uses it to clear the square highlights.
        boardHelper = new BoardView(this, null);
        answerInput = findViewById(R.id.mcr_name);

        // Botón 1
        firstButton = findViewById(R.id.btn_check);
        firstButton.setOnClickListener(new DimeMovimientoHechoClickListener(this, 0));

        // Botón 2
        secondButton = findViewById(R.id.swm_back_btn);
        secondButton.setOnClickListener(new DimeMovimientoHechoClickListener(this, 1));

        // Botón 3
        MaterialButton cancelButton = findViewById(R.id.mc_map_btn_three);
        cancelButton.setOnClickListener(new DimeMovimientoHechoClickListener(this, 2));

        // Vinculación al view
        puzzleViewModel.boardLiveData.observe(this, new DimeMovimientoHechoObserver(this, 0));
        puzzleViewModel.moveLiveData.observe(this, new DimeMovimientoHechoObserver(this, 1));
        puzzleViewModel.statusLiveData.observe(this, new DimeMovimientoHechoObserver(this, 2));
        puzzleViewModel.errorLiveData.observe(this, new DimeMovimientoHechoObserver(this, 3));

        // This runs last so that every observer registered above is already in place and receives
        // the first board.
        restartTimer();
    }

    @Override
    public final void onTimeout() {
        // Mostrar la descripción del movimiento como respuesta
        PuzzleViewModel viewModel = this.puzzleViewModel;
        // Only the first element of the description pair is shown. It is built from the puzzle and
        // the game that the last restartTimer left in the view model.
        String first = MoveParser.describeMove(viewModel.generatedPuzzle, viewModel.game).first;
        MutableLiveData error = viewModel.errorLiveData;
        // Writing null first means active observers are called with null before the text, so they
        // must accept a null value.
        error.setValue(null);
        error.setValue(first);
    }

    @Override
    public final void onPrepareRound() {
        answerInput.setText("");
        // Borrar colores de selección actuales
        boardHelper.resetSquareBackgrounds();
    }

    @Override
    public final void restartTimer() {
        super.restartTimer();

        // The answer field is disabled before the new puzzle is generated and published.
        answerInput.setEnabled(
                false);
        PuzzleViewModel viewModel = this.puzzleViewModel;
        // The puzzle must be generated before publishing, so that boardLiveData carries the game
        // as set up for this round.
        viewModel.generatePuzzle();
        MutableLiveData board = viewModel.boardLiveData;
        board.setValue(null);
        board.setValue(viewModel.game);
    }
}
