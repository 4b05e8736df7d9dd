package app.chess3;

/**
 * Estado de la partida.
 */
public enum EstadoPartida {
    /**
     * Declaration order fixes ordinals, so NORMAL is last at ordinal 3.
     */
    TABLAS,
    JAQUE,
    JAQUEMATE,
    NORMAL,
}
