/*
 * Runs a position-memorising exercise. restartTimer builds a random position with both kings plus
 * a number of extra pieces set by the app's current level, then publishes it through the view
 * model's status LiveData. The player rebuilds the position with the palette of piece buttons.
 * onCreate wires every button and LiveData stream to indexed listener and observer objects, then
 * calls restartTimer once all observers are attached. buttonsByKey links each palette key to its
 * button and piece, and selectedKey marks the one chosen; refreshBackgrounds reads both to redraw
 * the palette, onPrepareRound clears the selection and the activity's own board, and onTimeout
 * republishes the generated game through the hint stream.
 */
package com.telderia.adivinacolor.view.modulo.estudiar;

import app.board.BoardView;
import app.board.RandomPicker;
import app.board.handlers.BaseStudyActivity;
import app.board.handlers.MemorizaPosicionClickListener;
import app.board.handlers.MemorizaPosicionObserver;
import app.chess2.Board;
import app.chess2.Piece;
import app.chess2.Square;
import app.chess3.Ayuda;
import app.puzzle.DrawableResolver;
import chess.model.BoardLimits;
import chess.model.BoardSettings;
import observers.IndexedObserver;
import chess.pieces.Bishop;
import chess.pieces.King;
import chess.pieces.Knight;
import chess.pieces.Pawn;
import chess.pieces.Queen;
import chess.pieces.Rook;
import androidx.lifecycle.ViewModelProvider;
import data.App;
import util.SquareValidator;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import study.ResultViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MemorizaPosicionActivity extends BaseStudyActivity {
    /**
     * Index 0, passed to the white king button's click listener.
     */
    public static final int DEFAULT_INDEX = 0;
    public BoardView pieceRenderer;
    public MaterialButton resetButton;
    public MaterialButton confirmButton;
    /**
     * The activity's own board, separate from resultViewModel.game, which holds the generated
     * position; onPrepareRound empties it.
     */
    public Board board;
    public ResultViewModel resultViewModel;
    /**
     * Key of the palette button currently chosen, either a buttonKey result or one of the two
     * clear-button keys; null means nothing is selected, as set by onPrepareRound.
     */
    public String selectedKey;
    /**
     * Palette lookup filled in onCreate: each piece button under its buttonKey, plus the two clear
     * buttons under fixed keys with a null piece.
     */
    public HashMap<String, Pair<MaterialButton, Piece>> buttonsByKey;

    public MemorizaPosicionActivity() {
        super(R.layout.activity_memoriza_posicion, Ayuda.MEMORIZA_POSICION);
    }

    /**
     * Joins the piece's FEN character with its colour flag as text, so a white and a black piece
     * with the same character get different keys; for example fenChar 'Q' with white true yields
     * "Qtrue".
     */
    public static String buttonKey(Piece piece) {
        return piece.fenChar + Boolean.toString(piece.white);
    }

    // Registers a piece button under the key of its piece
    public final void registerButton(MaterialButton button, Piece piece) {
        // A second piece with the same key replaces the earlier entry, since HashMap.put
        // overwrites.
        buttonsByKey.put(buttonKey(piece), Pair.create(button, piece));
    }

    // Updates the background of every piece button, highlighting the selected one
    public final void refreshBackgrounds() {
        Context ctx = ConfiguracionAplicacion.appContext;

        for (Map.Entry<String, Pair<MaterialButton, Piece>> entry : buttonsByKey.entrySet()) {
            MaterialButton imageView = entry.getValue().first;
            Piece pieza = entry.getValue().second;
            // Compares keys rather than buttons, so a selected clear button is matched the same
            // way as a piece button.
            boolean beingMoved = (entry.getKey()).equals(selectedKey);
            // Clear buttons are stored with a null piece, so they get a plain or selected cell
            // background set directly on the button.
            if (pieza == null) {
                imageView.setBackground(
                    beingMoved
                        ? ctx.getDrawable(R.drawable.trans_90_btn_selected_chess_cell)
                        : ctx.getDrawable(R.drawable.trans_90_btn_chess_cell)
                );
            } else {
                final DrawableResolver recursoDibujador = resultViewModel.engine;

                final int drawableId;

                if(beingMoved) {
                    // The selected piece uses its drawable for the 'g' background; an id of 0
                    // means the resolver found none, which aborts with an exception instead of
                    // drawing an empty button.
                    drawableId = recursoDibujador.getDrawableId(pieza, 'g');
                    if (drawableId==0) {
                        throw new IllegalArgumentException(String.format(
                                "%s no se encuentra drawable para pieza %s y fondo gris", DrawableResolver.TAG, pieza));
                    }

                } else {
                    /* Cuando la pieza no se mueve se mantiene el color original */
                    drawableId = recursoDibujador.getWhiteDrawableId(pieza);
                }

                // The button and drawable id go to the resultLiveData observer instead of being
                // applied here; null is sent first, then the pair, and setValue dispatches each
                // value synchronously to active observers, so each button in the loop gets its own
                // update.
                resultViewModel.resultLiveData.setValue(null);
                resultViewModel.resultLiveData.setValue(Pair.create(imageView, drawableId));
            }
        }
    }

    @Override
    public final void onPrepareRound() {
        // Resets the player's attempt: no palette selection, no pieces on the activity board, and
        // default square backgrounds.
        selectedKey = null;
        board.pieces.clear();
        pieceRenderer.resetSquareBackgrounds();
    }

    @Override
    public final void onTimeout() {
        // The hint observer receives null and then the same game object that restartTimer filled.
        resultViewModel.hintLiveData.setValue(null);
        resultViewModel.hintLiveData.setValue(resultViewModel.game);
    }


    @Override
    public final void restartTimer() {
        int i = 0;
        // The base timer restart runs before the new position is generated.
        super.restartTimer();
        ResultViewModel viewModel = this.resultViewModel;
        // Collects the new position keyed by square, so each square holds at most one piece; list
        // records every occupied square in placement order.
        EnumMap map = new EnumMap<>(Square.class);
        ArrayList list = new ArrayList<>();
        King whiteKing = King.getWhite();
        Square kingSquare;
        do {
            // Retries random squares within the current board's limits until SquareValidator
            // accepts the white king there.
            kingSquare = RandomPicker.randomSquare(BoardLimits.forCurrentBoard(), null);
        } while (!SquareValidator.isValid(whiteKing, kingSquare));
        map.put(kingSquare, whiteKing);
        list.add(kingSquare);

        // The kings must not stand on adjacent squares
        Square otherKingSquare;
        int columnDistance;
        int rowDistance;
        do {
            // The black king is drawn from the occupied-square list and retried while both the
            // column and row distances are 0 or 1. With the white king at column 4, row 4, a
            // candidate at column 5, row 3 gives 1 and 1 and is rejected; column 6, row 4 gives 2
            // and 0 and is kept. The same square gives 0 and 0, so the kings never share a square.
            otherKingSquare = RandomPicker.randomSquare(list);
            columnDistance = Math.abs(kingSquare.column - otherKingSquare.column);
            rowDistance = Math.abs(kingSquare.row - otherKingSquare.row);
        } while ((columnDistance == 0 || columnDistance == 1) && (rowDistance == 0 || rowDistance == 1));
        map.put(otherKingSquare, King.getBlack());
        list.add(otherKingSquare);

        // The ten candidates, five per colour, contain no kings, so extra pieces are never kings.
        Object[] candidates = {Queen.getWhite(), Rook.getWhite(), Knight.getWhite(), Bishop.getWhite(), Pawn.getWhite(),
                Queen.getBlack(), Rook.getBlack(), Knight.getBlack(), Bishop.getBlack(), Pawn.getBlack()};
        ArrayList candidateList = new ArrayList<>(10);
        for (; i < 10; i++) {
            Object candidate = candidates[i];
            // A null from any piece factory stops generation here with NullPointerException.
            Objects.requireNonNull(candidate);
            candidateList.add(candidate);
        }
        List pieceChoices = Collections.unmodifiableList(candidateList);

        // Places the configured number of extra pieces on free squares
        int pieceCount = App.getInstance().getCurrentLevel();
        for (int n = 1; n <= pieceCount; n++) {
            Piece piece = RandomPicker.pickPiece(pieceChoices);
            Square target;
            do {
                // Each extra piece gets a square from the occupied list, retried until
                // SquareValidator accepts that piece there; the square is then added to the list
                // before the next draw.
                target = RandomPicker.randomSquare(list);
            } while (!SquareValidator.isValid(piece, target));
            list.add(target);
            map.put(target, piece);
        }
        Board game = viewModel.game;
        // Replaces the contents of the view model's existing Board instead of swapping in a new
        // one, so anything holding that Board sees the new position.
        EnumMap positions = game.pieces;
        positions.clear();
        positions.putAll(map);
        MutableLiveData status = viewModel.statusLiveData;
        // The status observer gets null, then the filled game.
        status.setValue(null);
        status.setValue(game);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is scoped to this activity, so the same instance survives configuration
        // changes.
        resultViewModel = new ViewModelProvider(this).get(ResultViewModel.class);

        MaterialButton blackKing = findViewById(R.id.memorizaposicion_negras_btn_rey);
        MaterialButton blackQueen = findViewById(R.id.memorizaposicion_negras_btn_dama);
        MaterialButton blackRook = findViewById(R.id.memorizaposicion_negras_btn_torre);
        MaterialButton blackKnight = findViewById(R.id.memorizaposicion_negras_btn_caballo);
        MaterialButton blackBishop = findViewById(R.id.memorizaposicion_negras_btn_alfil);
        MaterialButton blackPawn = findViewById(R.id.memorizaposicion_negras_btn_peon);
        MaterialButton blackClear = findViewById(R.id.memorizaposicion_negras_btn_quitar);

        MaterialButton whiteKing = findViewById(R.id.memorizaposicion_blancas_btn_rey);
        MaterialButton whiteQueen = findViewById(R.id.memorizaposicion_blancas_btn_dama);
        MaterialButton whiteRook = findViewById(R.id.memorizaposicion_blancas_btn_torre);
        MaterialButton whiteKnight = findViewById(R.id.memorizaposicion_blancas_btn_caballo);
        MaterialButton whiteBishop = findViewById(R.id.memorizaposicion_blancas_btn_alfil);
        MaterialButton whitePawn = findViewById(R.id.memorizaposicion_blancas_btn_peon);
        MaterialButton whiteClear = findViewById(R.id.memorizaposicion_blancas_btn_quitar);

        // Every palette button shares one listener class, told apart only by the integer passed
        // here: white king 0, white queen 16, and 1 to 12 for the rest.
        whiteKing.setOnClickListener(new MemorizaPosicionClickListener(this, DEFAULT_INDEX));
        whiteQueen.setOnClickListener(new MemorizaPosicionClickListener(this, 16));
        whiteRook.setOnClickListener(new MemorizaPosicionClickListener(this, 1));
        whiteKnight.setOnClickListener(new MemorizaPosicionClickListener(this, 2));
        whiteBishop.setOnClickListener(new MemorizaPosicionClickListener(this, 3));
        whitePawn.setOnClickListener(new MemorizaPosicionClickListener(this, 4));
        whiteClear.setOnClickListener(new MemorizaPosicionClickListener(this, 5));

        blackKing.setOnClickListener(new MemorizaPosicionClickListener(this, 6));
        blackQueen.setOnClickListener(new MemorizaPosicionClickListener(this, 7));
        blackRook.setOnClickListener(new MemorizaPosicionClickListener(this, 8));
        blackKnight.setOnClickListener(new MemorizaPosicionClickListener(this, 9));
        blackBishop.setOnClickListener(new MemorizaPosicionClickListener(this, 10));
        blackPawn.setOnClickListener(new MemorizaPosicionClickListener(this, 11));
        blackClear.setOnClickListener(new MemorizaPosicionClickListener(this, 12));

        // The board view gets its own observer instance with index 3, separate from the LiveData
        // observers registered below.
        pieceRenderer = new BoardView(this, new MemorizaPosicionObserver(this, 3));
        BoardSettings settings = new BoardSettings();
        settings.autoQueen = true;
        settings.showHints = true;

        board = new Board();
        // The activity board starts with an empty square-to-piece map and the settings above; the
        // remaining state arguments are null.
        board.setState(new EnumMap(Square.class), null, settings, null, null, null, null);

        this.buttonsByKey = new HashMap<>();
        registerButton(whiteKing, King.getWhite());
        registerButton(whiteQueen, Queen.getWhite());
        registerButton(whiteRook, Rook.getWhite());
        registerButton(whiteKnight, Knight.getWhite());
        registerButton(whiteBishop, Bishop.getWhite());
        registerButton(whitePawn, Pawn.getWhite());
        // Clear buttons have no piece, so they are stored under a fixed key with a null piece,
        // which refreshBackgrounds draws as a plain cell.
        this.buttonsByKey.put("quitarB", Pair.create(whiteClear, null));
        registerButton(blackKing, King.getBlack());
        registerButton(blackQueen, Queen.getBlack());
        registerButton(blackRook, Rook.getBlack());
        registerButton(blackKnight, Knight.getBlack());
        registerButton(blackBishop, Bishop.getBlack());
        registerButton(blackPawn, Pawn.getBlack());
        this.buttonsByKey.put("quitarN", Pair.create(blackClear, null));

        confirmButton = findViewById(R.id.memorizaposicion_btn_confirmar);
        // The confirm, reset and validate buttons use indices 13, 14 and 15 of the same listener
        // class.
        confirmButton.setOnClickListener(new MemorizaPosicionClickListener(this, 13));

        resetButton = findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(new MemorizaPosicionClickListener(this, 14));

        MaterialButton resetPiecesButton = findViewById(R.id.btn_validate);
        resetPiecesButton.setOnClickListener(new MemorizaPosicionClickListener(this, 15));
        // The status, move and hint streams use observer indices 0 to 2; resultLiveData, which
        // refreshBackgrounds feeds, has a separate IndexedObserver.
        resultViewModel.statusLiveData.observe(this, new MemorizaPosicionObserver(this, 0));
        resultViewModel.moveLiveData.observe(this, new MemorizaPosicionObserver(this, 1));
        resultViewModel.hintLiveData.observe(this, new MemorizaPosicionObserver(this, 2));
        resultViewModel.resultLiveData.observe(this, new IndexedObserver(9));
        // Runs last, so every observer is registered before the first position is published.
        restartTimer();
    }
}
