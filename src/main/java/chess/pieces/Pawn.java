/*
 * Pawn move and attack generation. The pawn advances along the second coordinate, by +1 for white
 * and -1 for black, while the first coordinate shifts by -1, 0 or +1 for captures and pushes.
 * getMoves collects the two diagonal captures, including en passant through isEnPassantTarget, and
 * the forward push with a double step from the starting rank. getAttacks records only the diagonal
 * squares, and the lazily created instances are shared as with the other pieces.
 */
package chess.pieces;

import app.chess2.Board;
import app.chess2.Piece;
import app.chess2.Square;
import chess.model.BoardLimits;

import java.util.ArrayList;
import java.util.EnumMap;

public final class Pawn extends Piece {
    public static Pawn white4;
    public static Pawn black;

    /**
     * Created on the first call with FEN letter 'P' and value 1, then reused on later calls.
     */
    public static Pawn getWhite() {
        if (white4 == null) {
            white4 = new Pawn(true, 'P', 1);
        }
        return white4;
    }

    public static Pawn getBlack() {
        if (black == null) {
            black = new Pawn(false, 'p', 1);
        }
        return black;
    }

    /**
     * Only the two diagonal-forward squares are examined; the straight push is never in the map
     * because it cannot capture.
     */
    @Override
    public final EnumMap getAttacks(Square square, Board tablero, BoardLimits limitesDeTablero) {
        int casilla = square.column;
        EnumMap enumMap = new EnumMap(Square.class);
        int colum = square.row;
        addCaptureTargets(tablero, casilla, colum, 1, enumMap, limitesDeTablero);
        addCaptureTargets(tablero, casilla, colum, -1, enumMap, limitesDeTablero);
        return enumMap;
    }

    /**
     * The calls run right diagonal, left diagonal, then straight ahead, so captures come before
     * pushes in the returned list.
     */
    @Override
    public final ArrayList getMoves(Square square, Board tablero, BoardLimits limitesDeTablero) {
        int casilla = square.column;
        ArrayList arreglo = new ArrayList();
        int colum = square.row;
        addPawnMoves(tablero, casilla, colum, 1, arreglo, limitesDeTablero);
        addPawnMoves(tablero, casilla, colum, -1, arreglo, limitesDeTablero);
        addPawnMoves(tablero, casilla, colum, 0, arreglo, limitesDeTablero);
        return arreglo;
    }

    /**
     * Here columnas is the sideways offset on the first coordinate. An occupied diagonal maps to
     * true for an enemy and false for an own piece, and an empty one maps to true only when
     * isEnPassantTarget accepts it.
     */
    public final void addCaptureTargets(Board tablero, int row, int colum, int columnas, EnumMap mapa, BoardLimits limitesDeTablero) {
        int nuevaFila = row + columnas;
        int y = this.white ? 1 : -1;  // forward step according to piece color
        int nuevaColumn = colum + y;
        if (nuevaFila >= limitesDeTablero.minRow && nuevaFila <= limitesDeTablero.maxRow && nuevaColumn >= limitesDeTablero.minCol && nuevaColumn <= limitesDeTablero.maxCol) {
            Square nuevaCasilla = Square.at(nuevaFila, nuevaColumn);  // one diagonal step forward
            Piece pieza = tablero.pieceAt(nuevaCasilla);  // see what's on the target square
            if (pieza != null) {
                mapa.put(nuevaCasilla, pieza.white != this.white);
            } else if (isEnPassantTarget(nuevaFila, colum, tablero)) {
                mapa.put(nuevaCasilla, true);
            }
        }
    }

    public final void addPawnMoves(Board tablero, int row, int colum, int columnas, ArrayList arrayList, BoardLimits limitesDeTablero) {
        // A non-zero sideways offset marks a capture attempt; zero marks the straight push.
        boolean diagonal = columnas != 0;
        int nuevaFila = row + columnas;
        int y = this.white ? 1 : -1;  // forward step according to piece color
        int nuevaColumn = colum + y;
        if (nuevaFila >= limitesDeTablero.minRow && nuevaFila <= limitesDeTablero.maxRow && nuevaColumn >= limitesDeTablero.minCol && nuevaColumn <= limitesDeTablero.maxCol) {
            Square nuevaCasilla = Square.at(nuevaFila, nuevaColumn);  // take one step forward
            Piece pieza = tablero.pieceAt(nuevaCasilla);  // see what's on the target square
            // The straight push needs an empty square. From the start rank (2 for white, 7 for
            // black) it recurses once from the square just reached, where the second coordinate is
            // 3 or 6, so no third step follows. Example: a white pawn at (4,2) adds (4,3) and, if
            // empty, (4,4); a blocked (4,3) stops both.
            if (!diagonal && pieza == null) {
                arrayList.add(nuevaCasilla);
                if (this.white && colum == 2 || !this.white && colum == 7) {
                    addPawnMoves(tablero, row, nuevaColumn, 0, arrayList, limitesDeTablero);  // include two step forward
                }
            } else if (diagonal && (pieza != null && pieza.white != this.white || pieza == null && isEnPassantTarget(nuevaFila, colum, tablero))) {
                arrayList.add(nuevaCasilla);
            }
        }
    }

    /**
     * The board's en passant square must hold an enemy piece whose first coordinate equals the
     * target's and whose second equals the pawn's own, so that piece stands beside the pawn; a
     * null en passant square means no such capture.
     */
    public final boolean isEnPassantTarget(int fila, int colum, Board tablero) {
        Square enPassantSquare = tablero.enPassantSquare;
        if (enPassantSquare == null) return false;
        Piece chesspiece = tablero.pieceAt(enPassantSquare);
        return chesspiece != null && chesspiece.white != this.white && enPassantSquare.column == fila && enPassantSquare.row == colum;
    }

    public Pawn(boolean white, char fenChar, int value) {
        super(white, fenChar, value);
    }
}
