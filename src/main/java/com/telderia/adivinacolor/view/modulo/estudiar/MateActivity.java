/*
 * Sets up a mate-in-one study round described only in words: a random position is loaded into the
 * view model's board, its pieces are listed by square, and the user types the mating move.
 * onCreate connects the view model, the text field, the scrolling result text, two buttons and
 * three observers, and then calls restartTimer for the first round. restartTimer keeps the chosen
 * puzzle move in the view model and publishes the position text on statusLiveData. onTimeout later
 * describes that same move against the same board and publishes it on resultLiveData.
 */
package com.telderia.adivinacolor.view.modulo.estudiar;

import app.chess2.Board;
import app.chess2.Piece;
import app.chess2.Square;
import app.chess3.Ayuda;
import app.chess3.Movimiento;
import app.board.handlers.BaseStudyActivity;
import app.board.handlers.MateClickListener;
import app.board.handlers.MateObserver;
import app.board.FenUtils;
import app.board.MoveParser;
import app.board.RandomPicker;
import chess.model.BoardLimits;
import chess.pieces.Bishop;
import chess.pieces.King;
import chess.pieces.Knight;
import chess.pieces.Pawn;
import chess.pieces.Queen;
import chess.pieces.Rook;
import app.puzzle.MatesRepository;
import study.SessionViewModel;
import ui.LinkUtils;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Muestra en texto la posición de un mate, con las casillas de cada pieza blanca y negra, y se le pide al usuario responder con el movimiento.
 * Se ofrecen botones para validar y ver la respuesta.<br>
 */

public class MateActivity extends BaseStudyActivity {

    public static final int DEFAULT_MODE = 0;

    /**
     * Referencia al view model de esta vista en particular
     * @see study.SessionViewModel#statusLiveData
     * @see #restartTimer()
     */
    public SessionViewModel sessionViewModel;

    // Múltiples líneas para la descripción de la posición
    public MaterialTextView resultText;
    // Cuadro de texto donde vamos a escribir el texto.
    public TextInputEditText inputField;

    /**
     * Constructor del caso de uso
     */
    public MateActivity() {
        super(R.layout.activity_checkmate, Ayuda.MATE);
    }

    /**
     * Método sobre escrito para inicializar variables globales.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is assigned before restartTimer runs at the end of onCreate, because restartTimer
        // reads its repository, board and puzzle fields.
        sessionViewModel = new ViewModelProvider(this).get(SessionViewModel.class);

        inputField = findViewById(R.id.mcr_name);
        resultText = findViewById(R.id.mmr_moves_text);

        // Para tener scroll dentro de este componente
        resultText.setMovementMethod(new ScrollingMovementMethod());
        LinkUtils.makeClickable(resultText);

        MaterialButton backButton = findViewById(R.id.swm_back_btn);
        backButton.setOnClickListener(new MateClickListener(this, 0));

        MaterialButton nextButton = findViewById(R.id.mc_map_btn_three);
        nextButton.setOnClickListener(new MateClickListener(this,1));

        sessionViewModel.statusLiveData.observe(this, new MateObserver(this, 0));
        sessionViewModel.moveLiveData.observe(this, new MateObserver(this, 1));
        sessionViewModel.resultLiveData.observe(this, new MateObserver(this, 2));

        restartTimer();

    }

    @Override
    public final void onTimeout() {
        // Mostrar la descripción del movimiento como respuesta
        SessionViewModel viewModel = this.sessionViewModel;
        // This uses the puzzle and board stored by the last restartTimer, so the revealed answer
        // refers to the position currently described.
        String first = MoveParser.describeMove(viewModel.puzzle, viewModel.game).first;
        MutableLiveData result = viewModel.resultLiveData;
        result.setValue(null);
        result.setValue(first);
    }

    @Override
    public final void onPrepareRound() {
        // Borrar texto de movimiento ingresado
        inputField.setText("");
    }

    @Override
    public final void restartTimer() {
        super.restartTimer();

        // Sortear un mate y cargar su posición en el tablero
        SessionViewModel viewModel = this.sessionViewModel;
        MatesRepository repository = viewModel.colorRepository;
        // pickFenMove returns a pair: the first element is the FEN text and the second is a list
        // of moves. Only the first move of that list is kept as the puzzle.
        Pair pair = RandomPicker.pickFenMove((List) repository.loadPuzzles(BoardLimits.forCurrentBoard(), 1));
        viewModel.puzzle = (Movimiento) ((List) pair.second).get(0);
        String fen = (String) pair.first;
        Board board = viewModel.game;
        // The view model's board is filled from the FEN, so both the scan below and a later
        // onTimeout read this position.
        FenUtils.loadFen(fen, board);

        // Casillas de cada pieza, primero las blancas y luego las negras
        LinkedHashMap<Piece, StringBuilder> map = new LinkedHashMap<>();
        map.put(King.getWhite(), new StringBuilder());
        map.put(Queen.getWhite(), new StringBuilder());
        map.put(Rook.getWhite(), new StringBuilder());
        map.put(Knight.getWhite(), new StringBuilder());
        map.put(Bishop.getWhite(), new StringBuilder());
        map.put(Pawn.getWhite(), new StringBuilder());
        map.put(King.getBlack(), new StringBuilder());
        map.put(Queen.getBlack(), new StringBuilder());
        map.put(Rook.getBlack(), new StringBuilder());
        map.put(Knight.getBlack(), new StringBuilder());
        map.put(Bishop.getBlack(), new StringBuilder());
        map.put(Pawn.getBlack(), new StringBuilder());
        for (Square square : Square.values()) {
            Piece piece = board.pieceAt(square);
            if (piece != null) {
                StringBuilder squares = map.get(piece);
                if (squares != null) {
                    // Every label is followed by a comma and a space, so each list ends with that
                    // separator. For example, two white rooks give a rooks line holding both
                    // labels, each followed by the separator.
                    squares.append(square.label()).append(", ");
                }
            }
        }
        boolean whiteTurn = board.whiteTurn;
        Context context = ConfiguracionAplicacion.appContext;
        StringBuilder builder = new StringBuilder();
        // The heading is chosen from the side to move that the board holds after loading the FEN.
        int title = whiteTurn ? R.string.mate_en_uno_juegan_blancas : R.string.mate_en_uno_juegan_negras;
        builder.append(context.getResources().getString(title));
        builder.append("\n \n");
        builder.append(context.getResources().getString(R.string.mate_piezas_blancas));
        builder.append("\n");
        // This flag makes the black heading appear once, just before the first black piece that
        // has at least one square. Because all black keys follow the white keys, the heading never
        // splits the white list, and it is left out when no black entry has squares.
        AtomicBoolean blackHeaderAdded = new AtomicBoolean(false);
        for (Map.Entry<Piece, StringBuilder> entry : map.entrySet()) {
            Piece key = entry.getKey();
            StringBuilder value = entry.getValue();
            // A piece type with no squares on the board produces no line.
            if (value.length() == 0) {
                continue;
            }
            // Encabezado de las piezas negras, una sola vez
            if (!key.white && !blackHeaderAdded.get()) {
                builder.append("\n");
                builder.append(context.getResources().getString(R.string.mate_piezas_negras));
                builder.append("\n");
                blackHeaderAdded.set(true);
            }
            Class<?> pieceClass = key.getClass();
            Context pieceContext = ConfiguracionAplicacion.appContext;
            String pluralName;
            // The plural name is chosen by the key's class, so white and black pieces of the same
            // kind share one label. A class outside the six piece types throws
            // IllegalArgumentException.
            if (pieceClass.equals(Pawn.class)) {
                pluralName = pieceContext.getResources().getString(R.string.plural_peones);
            } else if (pieceClass.equals(Rook.class)) {
                pluralName = pieceContext.getResources().getString(R.string.plural_torres);
            } else if (pieceClass.equals(Knight.class)) {
                pluralName = pieceContext.getResources().getString(R.string.plural_caballos);
            } else if (pieceClass.equals(Bishop.class)) {
                pluralName = pieceContext.getResources().getString(R.string.plural_alfiles);
            } else if (pieceClass.equals(King.class)) {
                pluralName = pieceContext.getResources().getString(R.string.plural_reyes);
            } else {
                if (!pieceClass.equals(Queen.class)) {
                    throw new IllegalArgumentException(MoveParser.TAG + " no se encontr\u00f3 texto de pieza en plural para "
                            + pieceClass);
                }
                pluralName = pieceContext.getResources().getString(R.string.plural_damas);
            }
            builder.append(pluralName);
            builder.append(": ");
            builder.append(value);
            builder.append("\n");
        }
        String text = builder.toString();
        MutableLiveData status = viewModel.statusLiveData;
        // Observers receive null and then the text for the new round.
        status.setValue(null);
        status.setValue(text);
    }
}
