/*
 * Queen move and attack generation over eight rays: four straight ones as in Rook and four
 * diagonals as in Bishop. Each ray is walked recursively one step at a time. getMoves gathers
 * empty squares plus a final enemy capture, and getAttacks records only the first piece met, true
 * for an enemy and false for an own piece. getWhite and getBlack lazily create one instance per
 * colour and then reuse it.
 */
package chess.pieces;

import app.chess2.Board;
import app.chess2.Piece;
import app.chess2.Square;
import chess.model.BoardLimits;

import java.util.ArrayList;
import java.util.EnumMap;

public final class Queen extends Piece {
    public static Queen white5;
    public static Queen black;

    /**
     * FEN letter 'Q' and value 9; the instance is built once and returned on every later call.
     */
    public static Queen getWhite() {
        if (white5 == null) {
            white5 = new Queen(true, 'Q', 9);
        }
        return white5;
    }

    public static Queen getBlack() {
        if (black == null) {
            black = new Queen(false, 'q', 9);
        }
        return black;
    }

    /**
     * The first four directions change one coordinate only and the last four change both;
     * coordinates come from square.column, then square.row.
     */
    @Override
    public final EnumMap getAttacks(Square square, Board tablero, BoardLimits limitesDeTablero) {
        int casllia = square.column;
        EnumMap mapa = new EnumMap(Square.class);
        int colum = square.row;
        addRayTargets(tablero, casllia, colum, 0, 1, mapa, limitesDeTablero);
        addRayTargets(tablero, casllia, colum, 0, -1, mapa, limitesDeTablero);
        addRayTargets(tablero, casllia, colum, 1, 0, mapa, limitesDeTablero);
        addRayTargets(tablero, casllia, colum, -1, 0, mapa, limitesDeTablero);
        addRayTargets(tablero, casllia, colum, 1, 1, mapa, limitesDeTablero);
        addRayTargets(tablero, casllia, colum, -1, 1, mapa, limitesDeTablero);
        addRayTargets(tablero, casllia, colum, 1, -1, mapa, limitesDeTablero);
        addRayTargets(tablero, casllia, colum, -1, -1, mapa, limitesDeTablero);
        return mapa;
    }

    @Override
    public final ArrayList getMoves(Square square, Board tablero, BoardLimits limitesDeTablero) {
        int casilla = square.column;
        ArrayList arreglo = new ArrayList();
        int colum = square.row;
        addRayMoves(tablero, casilla, colum, 0, 1, arreglo, limitesDeTablero);
        addRayMoves(tablero, casilla, colum, 0, -1, arreglo, limitesDeTablero);
        addRayMoves(tablero, casilla, colum, 1, 0, arreglo, limitesDeTablero);
        addRayMoves(tablero, casilla, colum, -1, 0, arreglo, limitesDeTablero);
        addRayMoves(tablero, casilla, colum, 1, 1, arreglo, limitesDeTablero);
        addRayMoves(tablero, casilla, colum, -1, 1, arreglo, limitesDeTablero);
        addRayMoves(tablero, casilla, colum, 1, -1, arreglo, limitesDeTablero);
        addRayMoves(tablero, casilla, colum, -1, -1, arreglo, limitesDeTablero);
        return arreglo;
    }

    /**
     * Recursion depth is at most the ray's length within the limits, since each call moves one
     * square further and an occupied or out-of-range square ends it. Example: from (4,4) with step
     * (0,-1), an empty (4,3) and an own piece on (4,2) give the entry (4,2)=false.
     */
    public final void addRayTargets(Board tablero, int row, int colum, int filas, int columnas, EnumMap mapa, BoardLimits limitesDeTablero) {
        int nvRow = row + filas;
        int nvcol = colum + columnas;
        if (nvRow >= limitesDeTablero.minRow && nvRow <= limitesDeTablero.maxRow && nvcol >= limitesDeTablero.minCol && nvcol <= limitesDeTablero.maxCol) {
            Square nvCasilla = Square.at(nvRow, nvcol);
            Piece pieza = tablero.pieceAt(nvCasilla);
            if (pieza == null) {
                addRayTargets(tablero, nvRow, nvcol, filas, columnas, mapa, limitesDeTablero);
            } else {
                mapa.put(nvCasilla, pieza.white != this.white);
            }
        }
    }

    /**
     * Here filas and columnas are the current coordinates and i, i1 the step. An own piece ends
     * the ray unlisted, and an enemy is listed and ends it. Example: from (1,1) with step (1,0)
     * across empty (2,1) and (3,1) to an enemy on (4,1) gives three squares.
     */
    public final void addRayMoves(Board tablero, int filas, int columnas, int i, int i1, ArrayList arrayList, BoardLimits limite) {
        int nrow = filas + i;
        int ncol = columnas + i1;
        if (nrow >= limite.minRow && nrow <= limite.maxRow && ncol >= limite.minCol && ncol <= limite.maxCol) {
            Square square = Square.at(nrow, ncol);
            Piece pieza = tablero.pieceAt(square);
            boolean vacia = pieza == null;
            if (vacia || pieza.white != this.white) {
                arrayList.add(square);
            }
            if (vacia) {
                addRayMoves(tablero, nrow, ncol, i, i1, arrayList, limite);
            }
        }
    }

    public Queen(boolean white, char fenChar, int value) {
        super(white, fenChar, value);
    }
}
