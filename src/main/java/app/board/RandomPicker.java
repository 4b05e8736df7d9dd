package app.board;

import android.util.Pair;

import app.chess2.Piece;
import app.chess2.Square;
import chess.model.BoardLimits;
import app.chess3.Movimiento;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import lombok.NonNull;

/**
 * Random picks that avoid repeating the previous pick of the same kind. The last picks are static,
 * so all callers share them, and randomSquare and pickSquare share lastSquare.
 */
public abstract class RandomPicker {

    public static final String TAG = "[" + RandomPicker.class.getSimpleName() + "]";

    public static final Random random = new Random();

    public static final AtomicReference<Piece> lastPiece = new AtomicReference<>();

    public static final AtomicReference<Square> lastSquare = new AtomicReference<>();

    public static final AtomicReference<Movimiento> lastMove = new AtomicReference<>();

    public static final AtomicReference<String> lastFen = new AtomicReference<>();

    /**
     * Get a square.
     *
     * @return the selected cell.
     */
    public static Square randomSquare(BoardLimits limits, ArrayList<Square> casillasProhibidas) {
        Square casilla;
        do {
            // nextInt(max - min + 1) + min gives an inclusive range; for example, min 2 and max 5
            // give 2 to 5. The loop repeats until the square is neither forbidden nor the last
            // square. The range must therefore hold at least one other allowed square, or the loop
            // does not end.
            int row = random.nextInt(limits.maxRow - limits.minRow + 1) + limits.minRow;
            int col = random.nextInt(limits.maxCol - limits.minCol + 1) + limits.minCol;
            casilla = Square.at(row, col);
        } while (casillasProhibidas != null && casillasProhibidas.contains(casilla) ||
                lastSquare.get() != null && lastSquare.get().equals(casilla));
        lastSquare.set(casilla);
        return casilla;
    }

    /**
     * Get a square.
     *
     * @return the selected cell.
     */
    public static Square randomSquare(ArrayList<Square> casillasProhibidas) {
        return randomSquare(BoardLimits.forCurrentBoard(), casillasProhibidas);
    }

    /**
     * Get a square.
     *
     * @return the selected cell.
     */
    public static Square pickSquare(@NonNull List<Square> casillas) {
        // An empty list throws. A single entry may repeat, and with two or more entries at least
        // one must differ from the last pick.
        if (casillas.isEmpty()) {
            throw new IllegalArgumentException(TAG + " casillas para random no enviadas");
        }
        int index;
        Square casilla;
        do {
            index = random.nextInt(casillas.size()); // Número entre 0 y n-1
            casilla = casillas.get(index);
        } while (casillas.size() != 1 && lastSquare.get() != null && lastSquare.get().equals(casilla));
        lastSquare.set(casilla);
        return casilla;
    }

    /**
     * Escoge al azar un par de FEN y movimiento
     *
     * @param mates pares de FEN y movimiento
     * @return el elegido, con un FEN distinto al anterior, excepto que solo haya uno
     */
    public static Pair<String, Movimiento> pickFenMove(List<Pair<String, Movimiento>> mates) {
        if (mates.isEmpty()) {
            throw new IllegalArgumentException(TAG + " fens y movimientos para mate random no enviados");
        }
        int index;
        Pair<String, Movimiento> eleccion;
        do {
            index = random.nextInt(mates.size()); // Número entre 0 y n-1
            eleccion = mates.get(index);
        } while (mates.size() != 1 && lastFen.get() != null && lastFen.get().equals(eleccion.first));
        lastFen.set(eleccion.first);
        return eleccion;
    }

    /**
     * Escoge un movimiento al azar
     *
     * @param movimientos movimientos entre los que elegir
     * @return uno cogido al azar distinto al anterior, excepto que solo haya uno
     */
    public static Movimiento pickMove(ArrayList<Movimiento> movimientos) {
        if (movimientos.isEmpty()) {
            throw new IllegalArgumentException(TAG + " movimientos para random no enviadas");
        }
        int index;
        Movimiento move;
        do {
            index = random.nextInt(movimientos.size()); // Número entre 0 y n-1
            move = movimientos.get(index);
        } while (movimientos.size() != 1 && lastMove.get() != null && lastMove.get().equals(move));
        lastMove.set(move);
        return move;
    }

    /**
     * Escoge una pieza al azar.
     *
     * @return la cogida al azar distinta a la anterior, excepto que solo haya una
     */
    public static Piece pickPiece(@NonNull List<Piece> piezas) {
        if (piezas.isEmpty()) {
            throw new IllegalArgumentException(TAG + " piezas para random no enviadas");
        }
        int index;
        Piece piece;
        do {
            index = random.nextInt(piezas.size()); // Número entre 0 y n-1
            piece = piezas.get(index);
        } while (piezas.size() != 1 && lastPiece.get() != null && lastPiece.get().equals(piece));
        lastPiece.set(piece);
        return piece;
    }

}
