/*
 * Enumerates the two difficulty settings, FACIL and DIFICIL, with no data.
 */
package app.chess3;

public enum Dificultad {
    FACIL,
    DIFICIL,
}
