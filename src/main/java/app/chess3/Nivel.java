package app.chess3;

/**
 * Representa los niveles fijos del juego.
 */
public enum Nivel {
    /**
     * Declaration order fixes ordinal(), so BASICO always precedes EXPERTO.
     */
    BASICO,
    EXPERTO;
}
