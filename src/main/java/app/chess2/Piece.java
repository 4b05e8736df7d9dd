/*
 * Base type for a chess piece: a color, a FEN letter and a material value, with subclasses giving
 * the squares a piece can reach and attack on a Board. fromFenChar maps a letter back to one of
 * the twelve per-color instances that the piece classes' getWhite and getBlack return.
 */
package app.chess2;



import chess.model.BoardLimits;

import chess.pieces.Bishop;
import chess.pieces.King;
import chess.pieces.Knight;
import chess.pieces.Pawn;
import chess.pieces.Queen;
import chess.pieces.Rook;

import util.StringHelper;

import java.util.ArrayList;
import java.util.EnumMap;

public abstract class Piece {
    public static final String TAG=StringHelper.concat("[",Piece.class.getSimpleName(),"]");
    public final boolean white;
    /**
     * value feeds Board.getMaterialBalance, and fenChar is what fromFenChar compares against.
     */
    public final int value; public final char fenChar;

    public Piece(boolean white,char fenChar,int value) {
        this.white=white;
        this.fenChar=fenChar;
        this.value=value;
    }

    /**
     * Tries the twelve instances in turn and returns the first whose fenChar equals the argument;
     * a letter that matches none throws IllegalArgumentException.
     */
    public static Piece fromFenChar(char fenChar){
        if (King.getWhite().fenChar==fenChar) return King.getWhite();
        if (King.getBlack().fenChar==fenChar) return King.getBlack();
        if (Bishop.getWhite().fenChar==fenChar) return Bishop.getWhite();
        if (Bishop.getBlack().fenChar==fenChar) return Bishop.getBlack();
        if (Knight.getWhite().fenChar==fenChar) return Knight.getWhite();
        if (Knight.getBlack().fenChar==fenChar) return Knight.getBlack();
        if (Pawn.getWhite().fenChar==fenChar) return Pawn.getWhite();
        if (Pawn.getBlack().fenChar==fenChar) return Pawn.getBlack();
        if (Queen.getWhite().fenChar==fenChar) return Queen.getWhite();
        if (Queen.getBlack().fenChar==fenChar) return Queen.getBlack();
        if (Rook.getWhite().fenChar==fenChar) return Rook.getWhite();
        if (Rook.getBlack().fenChar==fenChar) return Rook.getBlack();
        throw new IllegalArgumentException(TAG+" pieza por letra fen no existe "+fenChar);
    } public abstract ArrayList<Square>getMoves(Square square,Board b, BoardLimits l);
    public abstract EnumMap getAttacks(Square square,Board b, BoardLimits l);
}
