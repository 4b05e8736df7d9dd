package app.chess3;

/**
 * Representa el resultado de una búsqueda de movimiento.
 */
public enum ResultadoBusqueda {
    /**
     * Ordinals follow declaration order: DESHACER_JUGADA is 0 and ENCONTRADO is 2.
     */
    DESHACER_JUGADA,
    NO_ENCONTRADO,
    ENCONTRADO;
}
