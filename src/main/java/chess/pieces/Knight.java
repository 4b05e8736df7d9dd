/*
 * Knight move and attack generation with lazily created white and black instances. getMoves and
 * getAttacks each try the eight (±1,±2) and (±2,±1) offsets from the square through one helper per
 * purpose. Jumps ignore what lies between, so no recursion is needed. Moves take empty or enemy
 * squares, while attacks record occupied squares only, true for an enemy and false for an own
 * piece.
 */
package chess.pieces;

import app.chess2.Board;
import app.chess2.Piece;
import app.chess2.Square;
import chess.model.BoardLimits;

import java.util.ArrayList;
import java.util.EnumMap;

public final class Knight extends Piece {
    public static Knight white3;
    public static Knight black;

    /**
     * Created on the first call with FEN letter 'N' and value 3; later calls return the same
     * object, which King.isAttackedByPiece compares board pieces against.
     */
    public static Knight getWhite() {
        if (white3 == null) {
            white3 = new Knight(true, 'N', 3);
        }
        return white3;
    }

    public static Knight getBlack() {
        if (black == null) {
            black = new Knight(false, 'n', 3);
        }
        return black;
    }

    /**
     * The first coordinate is square.column and the second is square.row, in the order Square.at
     * takes them.
     */
    @Override
    public final EnumMap getAttacks(Square square, Board tablero, BoardLimits limitesDeTablero) {
        int casilla = square.column;
        EnumMap mapa = new EnumMap(Square.class);
        int colum = square.row;
        addJumpTargets(tablero, casilla, colum, 1, 2, mapa, limitesDeTablero);
        addJumpTargets(tablero, casilla, colum, -1, 2, mapa, limitesDeTablero);
        addJumpTargets(tablero, casilla, colum, 1, -2, mapa, limitesDeTablero);
        addJumpTargets(tablero, casilla, colum, -1, -2, mapa, limitesDeTablero);
        addJumpTargets(tablero, casilla, colum, 2, 1, mapa, limitesDeTablero);
        addJumpTargets(tablero, casilla, colum, 2, -1, mapa, limitesDeTablero);
        addJumpTargets(tablero, casilla, colum, -2, 1, mapa, limitesDeTablero);
        addJumpTargets(tablero, casilla, colum, -2, -1, mapa, limitesDeTablero);
        return mapa;
    }

    @Override
    public final ArrayList getMoves(Square square, Board tablero, BoardLimits limitesDeTablero) {
        int casillas = square.column;
        ArrayList arreglo = new ArrayList();
        int colum = square.row;
        addJumpMoves(tablero, casillas, colum, 1, 2, arreglo, limitesDeTablero);
        addJumpMoves(tablero, casillas, colum, -1, 2, arreglo, limitesDeTablero);
        addJumpMoves(tablero, casillas, colum, 1, -2, arreglo, limitesDeTablero);
        addJumpMoves(tablero, casillas, colum, -1, -2, arreglo, limitesDeTablero);
        addJumpMoves(tablero, casillas, colum, 2, 1, arreglo, limitesDeTablero);
        addJumpMoves(tablero, casillas, colum, 2, -1, arreglo, limitesDeTablero);
        addJumpMoves(tablero, casillas, colum, -2, 1, arreglo, limitesDeTablero);
        addJumpMoves(tablero, casillas, colum, -2, -1, arreglo, limitesDeTablero);
        return arreglo;
    }

    /**
     * Offsets i and i1 are added to the first and second coordinates, and a result outside the
     * limits is skipped. Example: from (2,1) the offset (1,2) gives (3,3); an enemy there maps to
     * true, an own piece to false, and an empty square adds nothing.
     */
    public final void addJumpTargets(Board tablero, int rows, int columnas, int i, int i1, EnumMap mapa, BoardLimits limite) {
        int nrow = rows + i;
        int ncol = columnas + i1;
        if (nrow >= limite.minRow && nrow <= limite.maxRow && ncol >= limite.minCol && ncol <= limite.maxCol) {
            Square nuevaCas = Square.at(nrow, ncol);
            Piece pieza = tablero.pieceAt(nuevaCas);
            if (pieza != null) {
                mapa.put(nuevaCas, pieza.white != this.white);
            }
        }
    }

    /**
     * An own piece blocks only its own square; getMoves tries the other seven jumps independently.
     */
    public final void addJumpMoves(Board tablero, int rows, int colum, int i, int i1, ArrayList arrayList, BoardLimits limitesDeTablero) {
        int nvaRow = rows + i;
        int nvCol = colum + i1;
        if (nvaRow >= limitesDeTablero.minRow && nvaRow <= limitesDeTablero.maxRow && nvCol >= limitesDeTablero.minCol && nvCol <= limitesDeTablero.maxCol) {
            Square squaareNV = Square.at(nvaRow, nvCol);
            Piece pieza = tablero.pieceAt(squaareNV);
            if (pieza == null || pieza.white != this.white) {
                arrayList.add(squaareNV);
            }
        }
    }

    public Knight(boolean white, char fenChar, int value) {
        super(white, fenChar, value);
    }
}
