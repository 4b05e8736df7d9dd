/*
 * Enumerates the two board-size options, _3_A_8 and _4_X_4.
 */
package app.chess3;

public enum TamanoTablero {
    _3_A_8,
    _4_X_4;
}
