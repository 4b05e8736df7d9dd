package com.telderia.adivinacolor.view.modulo.estudiar;

import app.chess2.Piece;
import app.chess2.Square;
import app.chess3.Ayuda;
import app.board.handlers.BaseStudyActivity;
import app.board.handlers.MovimientoClickListener;
import app.board.handlers.MovimientoObserver;
import app.board.MoveParser;
import app.board.RandomPicker;
import chess.model.BoardLimits;
import chess.model.MoveHistory;
import chess.pieces.Bishop;
import chess.pieces.Knight;
import chess.pieces.Rook;
import study.MoveViewModel;
import util.SquareValidator;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import java.util.ArrayList;
import java.util.List;

/**
 * Pantalla que muestra un tablero en blanco y el usuario debe ingresar los movimientos de una pieza.
 * Son 9 recuadros para ingresar una coordenada como A1, A2, D1, D2, etc.<br>
 *
 * La aplicación sortea una pieza y la primera coordenada donde se ubica.
 * Luego genera de forma aleatoria tantos movimientos como indique el nivel más dos.
 */
public class DimeMovimientoActivity extends BaseStudyActivity {

    public static final int DEFAULT_MODE = 0;

    public MoveViewModel moveViewModel;
    public ImageView boardImage;
    public TextInputEditText cellInput0, cellInput1, cellInput2, cellInput3, cellInput4, cellInput5, cellInput6, cellInput7, cellInput8;
    public TextInputLayout rowInputLayout0, rowInputLayout1, rowInputLayout2, rowInputLayout3, rowInputLayout4;
    public LinearLayout rowLayout0, rowLayout1, rowLayout2;
    public MaterialTextView movesText;

    public DimeMovimientoActivity() {
        super(R.layout.activity_write_moves, Ayuda.DIME_MOVIMIENTOS);
    }

    /**
     * The move count is stored before the first round, because restartTimer builds nothing while
     * the count is missing.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtener ViewModel
        moveViewModel = new ViewModelProvider(this).get(MoveViewModel.class);

        // Asignación de los componentes interfaz usuario mediante el id asignado en el layout
        boardImage = findViewById(R.id.mmr_board_iv);
        cellInput0 = findViewById(R.id.swm_input00);
        cellInput1 = findViewById(R.id.swm_input01);
        cellInput2 = findViewById(R.id.swm_input02);
        cellInput3 = findViewById(R.id.swm_input03);
        cellInput4 = findViewById(R.id.swm_input04);
        cellInput5 = findViewById(R.id.swm_input05);
        cellInput6 = findViewById(R.id.swm_input06);
        cellInput7 = findViewById(R.id.swm_input07);
        cellInput8 = findViewById(R.id.swm_input08);
        rowInputLayout0 = findViewById(R.id.swm_input_layout0);
        rowInputLayout1 = findViewById(R.id.swm_input_layout1);
        rowInputLayout2 = findViewById(R.id.swm_input_layout2);
        rowInputLayout3 = findViewById(R.id.swm_input_layout3);
        rowInputLayout4 = findViewById(R.id.swm_input_layout4);
        rowLayout0 = findViewById(R.id.swm_row0);
        rowLayout1 = findViewById(R.id.swm_row1);
        rowLayout2 = findViewById(R.id.swm_row2);
        movesText = findViewById(R.id.mmr_moves_text);

        MaterialButton backButton = findViewById(R.id.swm_back_btn);
        backButton.setOnClickListener(new MovimientoClickListener(this,0));

        MaterialButton nextButton = findViewById(R.id.mc_map_btn_three);
        nextButton.setOnClickListener(new MovimientoClickListener(this, 1));

        // Suscribirse a los LiveData del ViewModel
        moveViewModel.statusLiveData.observe(this, new MovimientoObserver(this, 0));
        moveViewModel.moveLiveData.observe(this, new MovimientoObserver(this, 1));
        moveViewModel.hintLiveData.observe(this, new MovimientoObserver(this, 2));
        moveViewModel.scoreLiveData.observe(this, new MovimientoObserver(this, 3));

        // Número de movimientos según el nivel
        MoveViewModel viewModel = this.moveViewModel;
        // There are two more moves than the level, so level 1 gives 3 moves.
        int moves = viewModel.repository.getCurrentLevel() + 2;
        MutableLiveData status = viewModel.statusLiveData;
        status.setValue(null);
        // This must stay before restartTimer at 223. That method casts statusLiveData.getValue() to the
        // move count and builds no history when it is null.
        status.setValue(moves);

        restartTimer();
    }

    /**
     * With no history from a previous round nothing is shown; otherwise the history's squares go
     * to scoreLiveData.
     */
    @Override public final void onTimeout() {
        MoveViewModel viewModel = this.moveViewModel;
        MoveHistory history = (MoveHistory) viewModel.moveLiveData.getValue();
        if (history != null) {
            MutableLiveData score = viewModel.scoreLiveData;
            score.setValue(null);
            score.setValue(history.moves);
        }
    }

    /**
     * Each round draws a white knight, bishop or rook, a start square it accepts, and a chain of
     * random moves from there.
     */
    @Override public final void restartTimer() {
        super.restartTimer();
        MoveViewModel viewModel = this.moveViewModel;
        // Sortear la pieza y una casilla inicial donde pueda estar
        viewModel.selectedMove = RandomPicker.pickPiece(List.of(Knight.getWhite(), Bishop.getWhite(), Rook.getWhite()));
        ArrayList<Square> squares = new ArrayList<>();
        Square square;
        // The loop redraws until SquareValidator accepts the piece on the square. It cannot end if
        // no square is ever accepted.
        do {
            square = RandomPicker.randomSquare(BoardLimits.forCurrentBoard(), null);
        } while (!SquareValidator.isValid(viewModel.selectedMove, square));
        // The start square is stored first, so the list ends with moves + 1 squares; 3 moves give
        // 4 squares.
        squares.add(square);
        Integer moves = (Integer) viewModel.statusLiveData.getValue();
        MoveHistory history;
        if (moves == null) {
            history = null;
        } else {
            // Generar los movimientos aleatorios de la pieza
            for (int i = 1; i <= moves; i++) {
                // Each move is picked from the piece's moves out of the previous square, so the
                // path is continuous and a square may appear more than once.
                square = RandomPicker.pickSquare(viewModel.selectedMove.getMoves(square, viewModel.game, BoardLimits.forCurrentBoard()));
                squares.add(square);
            }
            Piece piece = viewModel.selectedMove;
            Square first = squares.get(0);
            Square last = squares.get(squares.size() - 1);
            // Format arguments, in order: piece name, first coordinate, last coordinate, move
            // count. The resource string must take them in that order.
            String text = String.format(ConfiguracionAplicacion.appContext.getResources().getString(R.string.dime_movimientos_enunciado),
                    MoveParser.pieceName(piece.getClass()), first.label(), last.label(), moves);
            history = new MoveHistory(text, squares, viewModel.engine.getWhiteDrawableId(viewModel.selectedMove));
        }
        // When the count is missing, moveLiveData is left untouched and the previous round's
        // history stays.
        if (history != null) {
            MutableLiveData move = viewModel.moveLiveData;
            move.setValue(null);
            move.setValue(history);
        }
    }

    /**
     * Only the nine cells are emptied; rows, layouts and the board image keep their state.
     */
    @Override
    public final void onPrepareRound() {
        // Borrar los textos de los campos de ingreso de texto
        cellInput0.setText("");
        cellInput1.setText("");
        cellInput2.setText("");
        cellInput3.setText("");
        cellInput4.setText("");
        cellInput5.setText("");
        cellInput6.setText("");
        cellInput7.setText("");
        cellInput8.setText("");
    }
}
