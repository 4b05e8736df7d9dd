package util;

import app.chess2.Board;
import app.chess2.Piece;
import app.chess2.Square;
import chess.model.BoardLimits;
import chess.pieces.King;
import chess.pieces.Pawn;
import chess.pieces.Queen;

/**
 * The placement rule of the study exercises: a piece may stand on a square when no pawn stands on
 * rank 1 or 8 and the piece has a move inside the current BoardLimits from there.
 */
public final class SquareValidator {

    private SquareValidator() {
    }

    public static boolean isValid(Piece piece, Square square) {
        if (piece instanceof Pawn && (square.row == 1 || square.row == 8)) return false;
        // On an empty board a king has a move where a queen of its colour has one; the king's own
        // moves need the enemy king on the board.
        Piece mover = piece instanceof King ? (piece.white ? Queen.getWhite() : Queen.getBlack()) : piece;
        return !mover.getMoves(square, new Board(), BoardLimits.forCurrentBoard()).isEmpty();
    }
}
