package notation;

/**
 * Helpers for values stored as 1-based ints where a 0-based switch reads them: the notation
 * (1 long, 2 short), result kinds and board squares 1 to 64.
 */
public final class NotationKind {

    private NotationKind() {
    }

    /** The 0-based ordinal of a 1-based stored value. */
    public static int ordinal(int value) {
        return value - 1;
    }

    /** The 0-based index of a 1-based square number. */
    public static int fromIndex(int index) {
        return index - 1;
    }
}
