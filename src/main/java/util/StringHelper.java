package util;

/**
 * Small string helpers shared by the app (the one StringHelper; util/strings/text name it).
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** a + b + c, e.g. the log tags "[" + name + "]". */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** The name of a NotationPreferences value: 1 long, 2 short algebraic. */
    public static String notationName(int notation) {
        return notation == 1 ? "LONG_ALGEBRAICA" : notation == 2 ? "SHORT_ALGEBRAICA" : "null";
    }
}
