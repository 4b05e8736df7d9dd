/*
 * Builds random practice positions on its own Board. generatePuzzle places both kings, then one
 * extra piece per App level, picks a random side to move, and keeps the position only if it is
 * neither JAQUEMATE nor TABLAS and the side to move has a legal move. A move chosen at random from
 * those is stored in generatedPuzzle, while game keeps the position. Whenever a check fails or the
 * status lookup throws, the method calls itself and starts over, and setState replaces the earlier
 * position each time.
 */
package study;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.board.RandomPicker;

import app.chess2.Board;
import app.chess2.Piece;
import app.chess2.Square;

import app.chess3.EstadoPartida;
import app.chess3.Movimiento;

import chess.model.BoardLimits;
import chess.model.BoardSettings;

import chess.pieces.King;
import chess.pieces.Knight;
import chess.pieces.Pawn;
import chess.pieces.Queen;
import chess.pieces.Rook;
import chess.pieces.Bishop;

import data.App;

import util.SquareValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PuzzleViewModel extends ViewModel {
    /**
     * Null until generatePuzzle succeeds, then one move of the position currently held in game.
     */
    public Movimiento generatedPuzzle;
    public final Board game = new Board();
    /**
     * Shared by the empty starting position and every generated one, with showHints and autoQueen
     * set in the constructor.
     */
    public final BoardSettings config = new BoardSettings();
    public final MutableLiveData boardLiveData;
    public final MutableLiveData moveLiveData;
    public final MutableLiveData statusLiveData;
    public final MutableLiveData errorLiveData;

    public PuzzleViewModel() {
        this.config.showHints = true;
        this.config.autoQueen = true;
        this.game.setState(new EnumMap<>(Square.class), null, this.config, null, null, null, null);
        this.boardLiveData = new MutableLiveData();
        this.moveLiveData = new MutableLiveData();
        this.statusLiveData = new MutableLiveData();
        this.errorLiveData = new MutableLiveData();
    }

    public final void generatePuzzle() {
        Board board = this.game;
        EnumMap pieces = new EnumMap(Square.class);
        ArrayList occupied = new ArrayList();
        King whiteKing = King.getWhite();
        Square whiteSquare;
        do {
            // The white king's square is drawn with no exclusions and redrawn until
            // SquareValidator accepts it for that piece.
            whiteSquare = RandomPicker.randomSquare(BoardLimits.forCurrentBoard(), null);
        } while (!SquareValidator.isValid(whiteKing, whiteSquare));
        pieces.put(whiteSquare, whiteKing);
        occupied.add(whiteSquare);

        // The black king must not stand next to the white king
        Square blackSquare;
        int colDistance;
        int rowDistance;
        // A distance of zero is rejected too, so the black king never takes the white king's
        // square. Example: white at column 3 row 3 and black at column 4 row 2 give distances 1
        // and 1, so black is redrawn. Black at column 5 row 3 gives 2 and 0 and is kept.
        do {
            blackSquare = RandomPicker.randomSquare(occupied);
            colDistance = Math.abs(whiteSquare.column - blackSquare.column);
            rowDistance = Math.abs(whiteSquare.row - blackSquare.row);
        } while ((colDistance == 0 || colDistance == 1) && (rowDistance == 0 || rowDistance == 1));
        pieces.put(blackSquare, King.getBlack());
        occupied.add(blackSquare);

        // Ten non-king piece kinds of both colours. The list is never shrunk, so the same kind can
        // be picked more than once.
        Object[] pieceColors = {Queen.getWhite(), Rook.getWhite(), Knight.getWhite(), Bishop.getWhite(), Pawn.getWhite(), Queen.getBlack(), Rook.getBlack(), Knight.getBlack(), Bishop.getBlack(), Pawn.getBlack()};
        ArrayList pieceList = new ArrayList(10);
        for (int i = 0; i < 10; i++) {
            Object pieceColor = pieceColors[i];
            Objects.requireNonNull(pieceColor);
            pieceList.add(pieceColor);
        }
        List availablePieces = Collections.unmodifiableList(pieceList);

        // One extra piece per level, so a level of 0 or below adds none.
        int level = App.getInstance().getCurrentLevel();
        for (int i = 1; i <= level; i ++) {
            Piece piece = RandomPicker.pickPiece(availablePieces);
            Square square;
            do {
                // Each square is drawn with the occupied list and redrawn until it is valid for
                // the drawn piece, and every placed square is added to occupied.
                square = RandomPicker.randomSquare(occupied);
            } while (!SquareValidator.isValid(piece, square));
            occupied.add(square);
            pieces.put(square, piece);
        }

        // The side to move is random, and the other state arguments are left null.
        board.setState(pieces, null, this.config, RandomPicker.random.nextBoolean(), null, null, null);

        EstadoPartida status;
        // Only the first part of the status pair is used. Any exception here discards the position
        // and restarts generation.
        try {
            status = board.getGameStatus().first;
        } catch (Exception e) {
            this.generatePuzzle();
            return;
        }

        if (!EstadoPartida.JAQUEMATE.equals(status) && !EstadoPartida.TABLAS.equals(status)) {
            // Candidates are all pseudo-moves of the side to move, with promotions expanded into
            // the set by addPromotionMoves.
            HashSet candidates = new HashSet();
            for (Object item : board.pieces.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                Square from = (Square) entry.getKey();
                Piece piece = (Piece) entry.getValue();
                if (piece.white == board.whiteTurn) {
                    for (Object target : piece.getMoves(from, board, BoardLimits.forCurrentBoard())) {
                        Board.addPromotionMoves(from, (Square) target, piece, candidates);
                    }
                }
            }

            // Only a legal move can be the move made: one that leaves the mover's king in check
            // is dropped.
            candidates.retainAll(board.possibleMoves());
            if (candidates.isEmpty()) {
                this.generatePuzzle();
                return;
            }

            this.generatedPuzzle = RandomPicker.pickMove(new ArrayList(candidates));
        } else {
            this.generatePuzzle();
        }

    }


}
