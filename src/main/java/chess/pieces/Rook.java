/*
 * Rook move and attack generation along the four straight rays, with lazily created white and
 * black instances. getMoves and getAttacks each call one recursive helper per direction, and each
 * step changes a single coordinate by one. King.isAttackedByPiece reuses getMoves from a tested
 * square to find attacking rooks, so the ray rules here also decide what King.isAttacked sees.
 */
package chess.pieces;

import app.chess2.Board;
import app.chess2.Piece;
import app.chess2.Square;
import chess.model.BoardLimits;

import java.util.ArrayList;
import java.util.EnumMap;

public final class Rook extends Piece {
    public static Rook white7;
    public static Rook black;

    /**
     * FEN letter 'R' and value 5; there is one instance per colour after the first call.
     */
    public static Rook getWhite() {
        if (white7 == null) {
            white7 = new Rook(true, 'R', 5);
        }
        return white7;
    }

    public static Rook getBlack() {
        if (black == null) {
            black = new Rook(false, 'r', 5);
        }
        return black;
    }

    /**
     * Steps (0,±1) change the second coordinate and steps (±1,0) change the first.
     */
    @Override
    public final EnumMap getAttacks(Square square, Board board, BoardLimits limiteDeTablero) {
        int casilla = square.column;
        EnumMap mapa = new EnumMap(Square.class);
        int colum = square.row;
        addRayTargets(board, casilla, colum, 0, 1, mapa, limiteDeTablero);
        addRayTargets(board, casilla, colum, 0, -1, mapa, limiteDeTablero);
        addRayTargets(board, casilla, colum, 1, 0, mapa, limiteDeTablero);
        addRayTargets(board, casilla, colum, -1, 0, mapa, limiteDeTablero);
        return mapa;
    }

    @Override
    public final ArrayList getMoves(Square square, Board board, BoardLimits limiteDeTablero) {
        int row = square.column;
        ArrayList array = new ArrayList();
        int colum = square.row;
        addRayMoves(board, row, colum, 0, 1, array, limiteDeTablero);
        addRayMoves(board, row, colum, 0, -1, array, limiteDeTablero);
        addRayMoves(board, row, colum, 1, 0, array, limiteDeTablero);
        addRayMoves(board, row, colum, -1, 0, array, limiteDeTablero);
        return array;
    }

    /**
     * Walks over empty squares and stops at the first piece, mapping it to true for an enemy and
     * false for an own piece; a ray that leaves the limits adds nothing.
     */
    public final void addRayTargets(Board board, int row, int colum, int fila, int columnas, EnumMap mapa, BoardLimits limiteDeTablero) {
        int filaNueva = row + fila;
        int columnaNueva = colum + columnas;
        if (filaNueva >= limiteDeTablero.minRow && filaNueva <= limiteDeTablero.maxRow && columnaNueva >= limiteDeTablero.minCol && columnaNueva <= limiteDeTablero.maxCol) {
            Square squaareNV = Square.at(filaNueva, columnaNueva);
            Piece pieza = board.pieceAt(squaareNV);
            if (pieza == null) {
                addRayTargets(board, filaNueva, columnaNueva, fila, columnas, mapa, limiteDeTablero);
            } else {
                mapa.put(squaareNV, pieza.white != this.white);
            }
        }
    }

    /**
     * Example: from (1,1) with step (0,1), empty (1,2) and (1,3) and an enemy on (1,4) give (1,2),
     * (1,3) and (1,4); an own piece on (1,4) would give only the first two.
     */
    public final void addRayMoves(Board board, int row, int colum, int fila, int columnas, ArrayList array, BoardLimits limite) {
        int filaNueva = row + fila;
        int columnaNueva = colum + columnas;
        if (filaNueva >= limite.minRow && filaNueva <= limite.maxRow && columnaNueva >= limite.minCol && columnaNueva <= limite.maxCol) {
            Square squaareNV = Square.at(filaNueva, columnaNueva);
            Piece pieza = board.pieceAt(squaareNV);
            boolean todoVacio = pieza == null;
            if (todoVacio || pieza.white != this.white) {
                array.add(squaareNV);
            }

            if (todoVacio) {
                addRayMoves(board, filaNueva, columnaNueva, fila, columnas, array, limite);
            }

        }
    }

    public Rook(boolean white, char fenChar, int value) {
        super(white, fenChar, value);
    }
}
