/*
 * King move and attack generation, plus the attack test that keeps the king off threatened
 * squares. getMoves and getAttacks check the eight neighbouring squares through addAdjacentMoves
 * and addAdjacentTargets, which both drop any square isAttacked reports, and getMoves then adds
 * castling targets guarded by canCastle and isFreeAndSafe. isAttacked checks nearness to the enemy
 * king, then asks isAttackedByPiece for each other piece type, and finally attackedThroughKing for
 * sliders lined up behind this king. pieceFor maps a piece class and a colour to the shared
 * instances of the other piece classes.
 */
package chess.pieces;

import app.chess2.Board;
import app.chess2.Piece;
import app.chess2.Square;
import chess.model.BoardLimits;
import chess.model.BoardSettings;
import util.StringHelper;


import java.util.ArrayList;
import java.util.EnumMap;

public final class King extends Piece {

    public static King white6;
    public static King black;
    /**
     * Built as "[King]" from the simple class name and prefixed to the message of the exception
     * pieceFor throws.
     */
    public static final String LOG_TAG = StringHelper.concat("[", King.class.getSimpleName(), "]");

    public static King getWhite() {
        if (white6 == null) {
            white6 = new King(true, 'K', 100);
        }
        return white6;
    }

    public static King getBlack() {
        if (black == null) {
            black = new King(false, 'k', 100);
        }
        return black;
    }

    /**
     * Returns the lazily created instance for the class and colour; King.class is not among the
     * branches, so it ends in IllegalArgumentException just like any other unlisted class.
     */
    public static Piece pieceFor(Class clazz, boolean white) {
        if (clazz == Bishop.class) {
            return white ? Bishop.getWhite() : Bishop.getBlack();
        } else if (clazz == Rook.class) {
            return white ? Rook.getWhite() : Rook.getBlack();
        } else if (clazz == Knight.class) {
            return white ? Knight.getWhite() : Knight.getBlack();
        } else if (clazz == Queen.class) {
            return white ? Queen.getWhite() : Queen.getBlack();
        } else if (clazz == Pawn.class) {
            return white ? Pawn.getWhite() : Pawn.getBlack();
        } else {
            throw new IllegalArgumentException(LOG_TAG + " Tipo de pieza desconocido");
        }
    }

    /**
     * Records occupied neighbours only, with an own piece mapped to false and an enemy to true; a
     * neighbour that isAttacked reports is left out of the map.
     */
    @Override
    public final EnumMap getAttacks(Square square, Board board, BoardLimits limitesDeBoard) {
        int casilla = square.column;
        EnumMap mapa = new EnumMap(Square.class);
        int colum = square.row;
        addAdjacentTargets(board, casilla, colum + 1, mapa, limitesDeBoard);
        addAdjacentTargets(board, casilla, colum - 1, mapa, limitesDeBoard);
        addAdjacentTargets(board, casilla + 1, colum, mapa, limitesDeBoard);
        addAdjacentTargets(board, casilla - 1, colum, mapa, limitesDeBoard);
        addAdjacentTargets(board, casilla + 1, colum + 1, mapa, limitesDeBoard);
        addAdjacentTargets(board, casilla - 1, colum + 1, mapa, limitesDeBoard);
        addAdjacentTargets(board, casilla + 1, colum - 1, mapa, limitesDeBoard);
        addAdjacentTargets(board, casilla - 1, colum - 1, mapa, limitesDeBoard);
        return mapa;
    }

    /**
     * Ordinary king steps come first, then at most two castling targets on the home rank, whose
     * second coordinate is 1 for white and 8 for black.
     */
    @Override
    public final ArrayList getMoves(Square square, Board tablero, BoardLimits limitesDeTablero) {
        ArrayList arrayList;
        int casilla = square.column;
        ArrayList arreglo = new ArrayList();
        int colum = square.row;
        addAdjacentMoves(tablero, casilla, colum + 1, arreglo, limitesDeTablero);
        addAdjacentMoves(tablero, casilla, colum - 1, arreglo, limitesDeTablero);
        addAdjacentMoves(tablero, casilla + 1, colum, arreglo, limitesDeTablero);
        addAdjacentMoves(tablero, casilla - 1, colum, arreglo, limitesDeTablero);
        addAdjacentMoves(tablero, casilla + 1, colum + 1, arreglo, limitesDeTablero);
        addAdjacentMoves(tablero, casilla - 1, colum + 1, arreglo, limitesDeTablero);
        addAdjacentMoves(tablero, casilla + 1, colum - 1, arreglo, limitesDeTablero);
        addAdjacentMoves(tablero, casilla - 1, colum - 1, arreglo, limitesDeTablero);
        int kingCasilla = this.white ? 1 : 8;
        BoardSettings ajustes = tablero.castlingRights;
        // Kingside castling needs ajustes.soundEnabled false for white (confirmMoves false for
        // black), canCastle with 8, and coordinates 6 and 7 of the home rank empty and not
        // attacked; the target added is coordinate 7.
        boolean sound = this.white ? !ajustes.soundEnabled : !ajustes.confirmMoves;
        if (sound && canCastle(8, tablero, limitesDeTablero) && isFreeAndSafe(6, kingCasilla, tablero) && isFreeAndSafe(7, kingCasilla, tablero)) {
            arreglo.add(Square.at(7, kingCasilla));  // kingside castle move
        }
        // Queenside castling reads flipBoard for white and animations for black, requires
        // coordinates 4 and 3 to be free and safe, and also requires coordinate 2 to be empty but
        // not safe, since the king does not pass it; the target is coordinate 3.
        boolean animations = this.white ? !ajustes.flipBoard : !ajustes.animations;
        if (animations && canCastle(1, tablero, limitesDeTablero) && isFreeAndSafe(4, kingCasilla, tablero) && isFreeAndSafe(3, kingCasilla, tablero) && tablero.pieceAt(Square.at(2, kingCasilla)) == null) {
            arreglo.add(Square.at(3, kingCasilla));  // queenside castle move
        }
        arrayList = arreglo;

        return arrayList;
    }

    public final void addAdjacentTargets(Board tablero, int nrows, int ncols, EnumMap mapa, BoardLimits limitesDeTablero) {
        if (nrows >= limitesDeTablero.minRow && nrows <= limitesDeTablero.maxRow && ncols >= limitesDeTablero.minCol && ncols <= limitesDeTablero.maxCol) {
            Square nCasilla = Square.at(nrows, ncols);
            Piece pieza = tablero.pieceAt(nCasilla);
            if (pieza != null && !isAttacked(nCasilla, tablero)) {
                mapa.put(nCasilla, pieza.white != this.white);
            }
        }
    }

    /**
     * A neighbour counts as a move only if isAttacked reports it unthreatened and it is empty or
     * holds an enemy.
     */
    public final void addAdjacentMoves(Board tablero, int nrows, int ncols, ArrayList arrayList, BoardLimits limitesDeTablero) {
        if (nrows >= limitesDeTablero.minRow && nrows <= limitesDeTablero.maxRow && ncols >= limitesDeTablero.minCol && ncols <= limitesDeTablero.maxCol) {
            Square nCasilla = Square.at(nrows, ncols);
            Piece pieza = tablero.pieceAt(nCasilla);
            if (!isAttacked(nCasilla, tablero) && (pieza == null || pieza.white != this.white)) {
                arrayList.add(nCasilla);
            }
        }
    }

    // castling is allowed only while the right is kept and the king's home square is not attacked
    public final boolean canCastle(int x, Board tablero, BoardLimits limitesDeTablero) {
        // The home square is Square.at(5, row); showHints is read for white and autoQueen for
        // black, and the final range test compares x with the row limits and the home rank with
        // the column limits.
        int row = this.white ? 1 : 8;
        BoardSettings ajustes = tablero.castlingRights;
        boolean animationsOrAutoQueen = this.white ? !ajustes.showHints : !ajustes.autoQueen;
        Square nCasilla = Square.at(5, row);
        if (animationsOrAutoQueen && !isAttacked(nCasilla, tablero)) {
            return x >= limitesDeTablero.minRow && x <= limitesDeTablero.maxRow && row >= limitesDeTablero.minCol && row <= limitesDeTablero.maxCol;
        }
        return false;
    }

    /**
     * Used for the squares the king crosses or lands on while castling; an occupied square fails
     * before the attack test runs.
     */
    public final boolean isFreeAndSafe(int x, int y, Board tablero) {
        Square nCasilla = Square.at(x, y);
        return tablero.pieceAt(nCasilla) == null && !isAttacked(nCasilla, tablero);
    }

    // true if the square is next to the enemy king or reachable by an enemy piece
    public final boolean isAttacked(Square square, Board tablero) {
        Piece king;
        if (this.white) {
            king = King.getBlack();
        } else {
            king = King.getWhite();
        }
        Square kingSquare = tablero.findSquares(king).get(0);
        int dy = Math.abs(square.column - kingSquare.column);
        int dx = Math.abs(square.row - kingSquare.row);
        // A difference of at most 1 on both coordinates means the enemy king touches the square,
        // which also covers the enemy king standing on it.
        if ((dy == 0 || dy == 1) && (dx == 0 || dx == 1)) {
            return true;
        }
        // The type checks run in this order and stop at the first hit; attackedThroughKing is
        // needed because the probe rays in isAttackedByPiece stop at this king as an own piece and
        // would miss a slider standing behind it.
        return this.isAttackedByPiece(Rook.class, square, tablero) ||
                this.isAttackedByPiece(Knight.class, square, tablero) ||
                this.isAttackedByPiece(Bishop.class, square, tablero) ||
                this.isAttackedByPiece(Queen.class, square, tablero) ||
                this.isAttackedByPiece(Pawn.class, square, tablero) ||
                this.attackedThroughKing(square, tablero);
    }

    // looks from the square with an own piece of the given type for an enemy piece of the same type
    public final boolean isAttackedByPiece(Class clazz, Square square, Board tablero) {
        // The probe takes this king's colour, so its moves list empty squares and enemy-occupied
        // ones, always under BoardLimits.defaultLimits() whatever limits the caller used. For the
        // Pawn class only the probe's diagonal captures can land on an occupied square, so forward
        // steps never count. Example: testing with the Knight class reports a hit if any knight
        // jump from the square lands on the enemy knight instance.
        for (Square target : King.pieceFor(clazz, this.white).getMoves(square, tablero, BoardLimits.defaultLimits())) {
            Piece pieza = tablero.pieceAt(target);
            if (pieza != null && pieza.equals(King.pieceFor(clazz, !this.white))) {
                return true;
            }
        }

        return false;
    }

    // follows the line from the square through this king's own square, which does not block it,
    // to the first piece: an enemy queen, or an enemy rook (straight) or bishop (diagonal)
    private boolean attackedThroughKing(Square square, Board tablero) {
        // Example: a square at (5,1) and this king at (5,2) give dc 0 and dr 1; the walk starts at
        // (5,2), skips the king and returns true if the first piece beyond it is an enemy rook or
        // queen.
        Square own = tablero.findSquares(this).get(0);
        int dc = Integer.signum(own.column - square.column);
        int dr = Integer.signum(own.row - square.row);
        boolean diagonal = dc != 0 && dr != 0;
        // The same square, or a diagonal direction whose two offsets differ in size, means the
        // king is not on a line through the square.
        if ((dc == 0 && dr == 0) || (diagonal && Math.abs(own.column - square.column) != Math.abs(own.row - square.row))) {
            return false;
        }
        BoardLimits limites = BoardLimits.defaultLimits();
        int c = square.column + dc;
        int r = square.row + dr;
        while (c >= limites.minRow && c <= limites.maxRow && r >= limites.minCol && r <= limites.maxCol) {
            Piece pieza = tablero.pieceAt(Square.at(c, r));
            // The king's own square is passed over because pieza != this; any other piece, own or
            // enemy, decides the result.
            if (pieza != null && pieza != this) {
                return pieza.equals(King.pieceFor(Queen.class, !this.white))
                        || pieza.equals(King.pieceFor(diagonal ? Bishop.class : Rook.class, !this.white));
            }
            c += dc;
            r += dr;
        }
        return false;
    }

    public King(boolean white, char fenChar, int value) {
        super(white, fenChar, value);
    }
}
