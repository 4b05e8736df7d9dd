/*
 * Orders squares by the value of the piece standing on each in lookup, lowest first. Both branches
 * of the mode switch compare the same way.
 */
package app.puzzle;

import app.chess2.Board;
import app.chess2.Square;

import java.util.Comparator;

public final class PositionComparator implements Comparator {

    public final Board lookup;
    public final int mode;

    public PositionComparator(Board lookup, int mode) {
        this.mode = mode;
        this.lookup = lookup;
    }

    @Override
    public final int compare(Object squareOne, Object squareTwo) {
        // Both arguments must be Squares, or the cast throws ClassCastException.
        final var pieceOne = lookup.pieceAt((Square) squareOne);
        final var pieceTwo = lookup.pieceAt((Square) squareTwo);
        return switch (mode) {
            case 0 -> Integer.compare(pieceOne.value, pieceTwo.value);
            default -> Integer.compare(pieceOne.value, pieceTwo.value);
        };
    }


}
