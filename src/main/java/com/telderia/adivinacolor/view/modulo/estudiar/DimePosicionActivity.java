/*
 * Builds a text exercise in which a white knight, bishop or rook starts on a random square and
 * makes several random moves. Each move is described in words, and the user must type the final
 * square. onCreate wires the view model, the text views, two buttons and three observers, and then
 * starts the first round with restartTimer. restartTimer stores the final square in the view model
 * and publishes the full text, paired with the piece's drawable id, on statusLiveData. onTimeout
 * later reads that stored square to reveal the answer.
 */
package com.telderia.adivinacolor.view.modulo.estudiar;

import app.chess2.Piece;
import app.chess2.Square;
import app.chess3.Ayuda;
import app.board.handlers.BaseStudyActivity;
import app.board.handlers.DimePosicionClickListener;
import app.board.handlers.DimePosicionObserver;
import app.board.MoveParser;
import app.board.RandomPicker;
import chess.model.BoardLimits;
import chess.pieces.Bishop;
import chess.pieces.Knight;
import chess.pieces.Rook;
import study.ChallengeViewModel;
import ui.LinkUtils;
import util.SquareValidator;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Pair;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import java.util.List;

/**
 * Pantalla que describe con texto los movimientos de una pieza desde una casilla inicial.<br>
 * La información aparece en una imagen y un texto, y luego el usuario responde con un texto.<br>
 *
 * El número de movimientos depende del nivel configurado.
 */
public class DimePosicionActivity extends BaseStudyActivity {

    public static final int DEFAULT_MODE = 0;

    public ChallengeViewModel challengeViewModel;

    // Imagen del tablero de ejemplo
    public ImageView pieceImage;
    // Texto con la descripción de los movimientos
    public MaterialTextView movementText;
    // Cuadro de texto donde vamos a escribir la respuesta.
    public TextInputEditText inputField;

    public DimePosicionActivity() {
        super(R.layout.activity_write_piece_position, Ayuda.DIME_POSICION);
    }

    /**
     * Inicializamos todos los atributos globales para la clase.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is assigned before restartTimer runs at the end of onCreate, because restartTimer
        // reads the view model's repository, game and engine.
        challengeViewModel = new ViewModelProvider(this).get(ChallengeViewModel.class);

        pieceImage = findViewById(R.id.mmr_board_iv);
        inputField = findViewById(R.id.swm_input);
        movementText = findViewById(R.id.mmr_moves_text);

        // Para tener scroll dentro de este componente
        movementText.setMovementMethod(new ScrollingMovementMethod());
        LinkUtils.makeClickable(movementText);

        MaterialButton backButton = findViewById(R.id.swm_back_btn);
        backButton.setOnClickListener(new DimePosicionClickListener(this, 0));

        MaterialButton nextButton = findViewById(R.id.mc_map_btn_three);
        nextButton.setOnClickListener(new DimePosicionClickListener(this, 1));

        // The status observer receives the text and drawable pair from restartTimer, and the hint
        // observer receives the answer label from onTimeout.
        challengeViewModel.statusLiveData.observe(this, new DimePosicionObserver(this, 0));
        challengeViewModel.moveLiveData.observe(this, new DimePosicionObserver(this, 1));
        challengeViewModel.hintLiveData.observe(this, new DimePosicionObserver(this, 2));

        restartTimer();
    }

    @Override
    public final void onTimeout() {
        // Mostrar la casilla final como respuesta
        ChallengeViewModel viewModel = this.challengeViewModel;
        MutableLiveData hint = viewModel.hintLiveData;
        hint.setValue(null);
        // This relies on restartTimer having set selectedPosition; onCreate ensures it by starting
        // a round first. Observers see null first and then the label.
        hint.setValue(viewModel.selectedPosition.label());
    }


    @Override
    public final void onPrepareRound() {
        // Exclusivo para esta vista
        inputField.setText("");
    }

    @Override
    public final void restartTimer() {
        super.restartTimer();

        ChallengeViewModel viewModel = this.challengeViewModel;
        Context context = ConfiguracionAplicacion.appContext;
        // Sortear la pieza y una casilla inicial donde pueda estar
        Piece piece = RandomPicker.pickPiece(List.of(Knight.getWhite(), Bishop.getWhite(), Rook.getWhite()));
        Square square;
        // The loop keeps drawing random squares until SquareValidator accepts one for the chosen
        // piece.
        do {
            square = RandomPicker.randomSquare(BoardLimits.forCurrentBoard(), null);
        } while (!SquareValidator.isValid(piece, square));
        // Each extra level adds one more step, so level 1 gives 3 moves and level 3 gives 5. The
        // same count is written into the opening sentence.
        int moves = viewModel.repository.getCurrentLevel() + 2;
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(context.getResources().getString(R.string.dime_posicion_enunciado),
                MoveParser.pieceName(piece.getClass()), square.label(), moves));
        // This newline, together with the one prepended before every step, keeps the intro and the
        // first step on separate lines.
        builder.append(" \n");
        int step = 1;
        // Describir en letras cada movimiento desde la casilla actual hasta la siguiente
        while (step <= moves) {
            // Each step starts from the square where the previous step ended, so the moves form a
            // connected path on the view model's board.
            Square finalSquare = RandomPicker.pickSquare(piece.getMoves(square, viewModel.game, BoardLimits.forCurrentBoard()));
            // A null pick aborts the round with a NullPointerException instead of formatting a
            // line with no destination.
            if (finalSquare == null) {
                throw new NullPointerException("casillaFinal is marked non-null but is null");
            }
            Context stepContext = ConfiguracionAplicacion.appContext;
            int column = square.column;
            int columnPlusOne = column + 1;
            int row = square.row;
            int finalColumn = finalSquare.column;
            int finalRow = finalSquare.row;
            String line;
            // Classification uses the raw column and row differences, testing knight shapes first,
            // then straight lines, then diagonals. For example, moving from column 3 row 2 to
            // column 4 row 4 is +1 column and +2 rows. That matches this first test and gives the
            // salto_derecha_1_arriba_2 text, formatted with the step number only.
            if (finalColumn == columnPlusOne && finalRow == row + 2) {
                line = String.format(stepContext.getResources().getString(R.string.salto_derecha_1_arriba_2), step);
            } else {
                int columnMinusOne = column - 1;
                if (finalColumn == columnMinusOne && finalRow == row + 2) {
                    line = String.format(stepContext.getResources().getString(R.string.salto_izquierda_1_arriba_2), step);
                } else if (finalColumn == columnPlusOne && finalRow == row - 2) {
                    line = String.format(stepContext.getResources().getString(R.string.salto_derecha_1_abajo_2), step);
                } else if (finalColumn == columnMinusOne && finalRow == row - 2) {
                    line = String.format(stepContext.getResources().getString(R.string.salto_izquierda_1_abajo_2), step);
                } else {
                    int columnPlusTwo = column + 2;
                    if (finalColumn == columnPlusTwo && finalRow == row + 1) {
                        line = String.format(stepContext.getResources().getString(R.string.salto_derecha_2_arriba_1), step);
                    } else if (finalColumn == columnPlusTwo && finalRow == row - 1) {
                        line = String.format(stepContext.getResources().getString(R.string.salto_derecha_2_abajo_1), step);
                    } else {
                        int columnMinusTwo = column - 2;
                        if (finalColumn == columnMinusTwo && finalRow == row + 1) {
                            line = String.format(stepContext.getResources().getString(R.string.salto_izquierda_2_arriba_1), step);
                        } else if (finalColumn == columnMinusTwo && finalRow == row - 1) {
                            line = String.format(stepContext.getResources().getString(R.string.salto_izquierda_2_abajo_1), step);
                        } else if (finalColumn == column && finalRow > row) {
                            line = String.format(stepContext.getResources().getString(R.string.avanza_arriba), step,
                                    finalRow - row);
                        } else if (finalColumn == column && finalRow < row) {
                            line = String.format(stepContext.getResources().getString(R.string.avanza_abajo), step,
                                    row - finalRow);
                        } else if (finalColumn > column && finalRow == row) {
                            line = String.format(stepContext.getResources().getString(R.string.avanza_derecha), step,
                                    finalColumn - column);
                        } else if (finalColumn < column && finalRow == row) {
                            line = String.format(stepContext.getResources().getString(R.string.avanza_izquierda), step,
                                    column - finalColumn);
                        } else if (finalColumn > column && finalRow > row) {
                            line = String.format(stepContext.getResources().getString(R.string.diagonal_derecha_arriba), step,
                                    finalColumn - column);
                        } else if (finalColumn < column && finalRow > row) {
                            line = String.format(stepContext.getResources().getString(R.string.diagonal_izquierda_arriba), step,
                                    column - finalColumn);
                        } else if (finalColumn > column && finalRow < row) {
                            line = String.format(stepContext.getResources().getString(R.string.diagonal_derecha_abajo), step,
                                    finalColumn - column);
                        } else {
                            // This branch is reached only when no earlier case matched. Any
                            // displacement other than both column and row decreasing throws
                            // IllegalArgumentException naming both squares. That includes a
                            // destination equal to the start square.
                            if (finalColumn >= column || finalRow >= row) {
                                throw new IllegalArgumentException(MoveParser.TAG
                                        + " no se encontr\u00f3 movimiento en letras para casilla actual " + square
                                        + " y casilla final " + finalSquare);
                            }
                            line = String.format(stepContext.getResources().getString(R.string.diagonal_izquierda_abajo), step,
                                    column - finalColumn);
                        }
                    }
                }
            }
            builder.append(" \n");
            builder.append(line);
            step++;
            // The destination becomes the start of the next step, and after the loop it is the
            // answer.
            square = finalSquare;
        }
        // The final square is stored for onTimeout, which shows its label as the solution.
        viewModel.selectedPosition = square;
        StringBuilder fullText = builder.append(" \n \n").append(context.getResources().getString(R.string.dime_posicion_pregunta));
        // A single value gives the observer both the complete text and the drawable id of the
        // white piece.
        Pair pair = new Pair<>(fullText.toString(), viewModel.engine.getWhiteDrawableId(piece));
        MutableLiveData status = viewModel.statusLiveData;
        status.setValue(null);
        status.setValue(pair);
    }

}
