/*
 * Bishop move and attack generation, with lazily created white and black instances and two
 * recursive ray walkers over the four diagonals. getMoves collects reachable squares into a list
 * and stops each ray at the first piece, keeping that square only when the piece is an enemy.
 * getAttacks records only the first piece met on each ray, mapped to true for an enemy and false
 * for an own piece. Both read the board through pieceAt and stay inside the given BoardLimits.
 */
package chess.pieces;

import app.chess2.Board;
import app.chess2.Piece;
import app.chess2.Square;
import chess.model.BoardLimits;

import lombok.NonNull;

import java.util.ArrayList;
import java.util.EnumMap;

public final class Bishop extends Piece {
    public static Bishop white2;
    public static Bishop black;

    /**
     * Created on the first call with FEN letter 'B' and value 3, and the same instance is returned
     * on every later call, so King.pieceFor can compare board pieces against it with equals.
     */
    public static Bishop getWhite() {
        if (white2 == null) {
            white2 = new Bishop(true, 'B', 3);
        }
        return white2;
    }

    public static Bishop getBlack() {
        if (black == null) {
            black = new Bishop(false, 'b', 3);
        }
        return black;
    }

    /**
     * The first coordinate passed on is square.column and the second is square.row, in the order
     * Square.at takes them; each of the four calls adds plus or minus 1 to both coordinates.
     */
    @Override
    public final EnumMap getAttacks(@NonNull Square casillaActual, @NonNull Board tablero, @NonNull BoardLimits limiteDeTablero) {
        EnumMap mapa = new EnumMap(Square.class);
        int casilla = casillaActual.column;
        int colum = casillaActual.row;
        addRayTargets(tablero, casilla, colum, 1, 1, mapa, limiteDeTablero);
        addRayTargets(tablero, casilla, colum, -1, 1, mapa, limiteDeTablero);
        addRayTargets(tablero, casilla, colum, 1, -1, mapa, limiteDeTablero);
        addRayTargets(tablero, casilla, colum, -1, -1, mapa, limiteDeTablero);
        return mapa;
    }

    @Override
    public final ArrayList getMoves(@NonNull Square casillaActual, @NonNull Board tablero, @NonNull BoardLimits limiteDeTablero) {
        ArrayList arreglo = new ArrayList();
        int casillas = casillaActual.column;
        int colum = casillaActual.row;
        addRayMoves(tablero, casillas, colum, 1, 1, arreglo, limiteDeTablero);
        addRayMoves(tablero, casillas, colum, -1, 1, arreglo, limiteDeTablero);
        addRayMoves(tablero, casillas, colum, 1, -1, arreglo, limiteDeTablero);
        addRayMoves(tablero, casillas, colum, -1, -1, arreglo, limiteDeTablero);
        return arreglo;
    }

    /**
     * Steps one square along (filas, columnas) and recurses while squares are empty, so only the
     * first occupied square enters the map; leaving the limits ends the ray with nothing added.
     * Example: from (3,3) with step (1,1), an empty (4,4) and a black piece on (5,5) give a white
     * bishop the single entry (5,5)=true.
     */
    public final void addRayTargets(Board tablero, int rows, int colum, int filas, int columnas, EnumMap mapa, BoardLimits limitesDeTablero) {
        int nvrow = rows + filas;
        int nvcol = colum + columnas;
        if (nvrow >= limitesDeTablero.minRow && nvrow <= limitesDeTablero.maxRow && nvcol >= limitesDeTablero.minCol && nvcol <= limitesDeTablero.maxCol) {
            Square nvCasilla = Square.at(nvrow, nvcol);
            Piece pieza = tablero.pieceAt(nvCasilla);
            if (pieza == null) {
                addRayTargets(tablero, nvrow, nvcol, filas, columnas, mapa, limitesDeTablero);
            } else {
                mapa.put(nvCasilla, pieza.white != this.white);
            }
        }
    }

    /**
     * Each empty square is added and the walk recurses past it; an enemy piece is added as a
     * capture and ends the ray, and an own piece ends it without being added. Example: from (1,1)
     * with step (1,1), an empty (2,2) and an own piece on (3,3) give just (2,2).
     */
    public final void addRayMoves(Board tablero, int row, int colum, int filas, int columnas, ArrayList arrayList, BoardLimits limitesDeTablero) {
        int nvRow = row + filas;
        int nvColum = colum + columnas;
        if (nvRow >= limitesDeTablero.minRow && nvRow <= limitesDeTablero.maxRow && nvColum >= limitesDeTablero.minCol && nvColum <= limitesDeTablero.maxCol) {
            Square nvCasilla = Square.at(nvRow, nvColum);
            Piece pieza = tablero.pieceAt(nvCasilla);
            boolean varibale = pieza == null;
            if (varibale || pieza.white != this.white) {
                arrayList.add(nvCasilla);
            }
            if (varibale) {
                addRayMoves(tablero, nvRow, nvColum, filas, columnas, arrayList, limitesDeTablero);
            }
        }
    }

    public Bishop(boolean white, char fenChar, int value) {
        super(white, fenChar, value);
    }
}
