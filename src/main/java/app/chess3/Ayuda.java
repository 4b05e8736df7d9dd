package app.chess3;

/**
 * Representa una ayuda disponible en el juego.
 */
public enum Ayuda {
    /**
     * tiempo grows and puntos shrinks down the list: DIME_COLOR has 61200 and 40 points, MATE has
     * 298800 and 5.
     */
    DIME_COLOR(61200, 40),
    DIME_POSICION(118800, 30),
    DIME_MOVIMIENTOS(180000, 20),
    MEMORIZA_POSICION(241200, 15),
    DIME_MOVIMIENTO_HECHO(270000, 10),
    MATE(298800, 5);

    /**
     * El tiempo asociado a la ayuda.
     */
    public final int tiempo;
    /**
     * Los puntos asociados a la ayuda.
     */
    public final int puntos;

    /**
     * Crea una nueva ayuda con la información indicada.
     * @param tiempo El tiempo asociado a la ayuda.
     * @param puntos Los puntos asociados a la ayuda.
     */
    Ayuda(int tiempo, int puntos) {
        this.tiempo = tiempo;
        this.puntos = puntos;
    }
}
