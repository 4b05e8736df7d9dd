package chess.model;

/**
 * Representa las opciones de visualización del tablero:
 * si el tablero se refleja, si los movimientos de las piezas deben animarse y el tema.
 */
public final class ViewOptions {

	/**
	 * Indica si el tablero de ajedrez debe ser reflejado.
	 */
	public final boolean flipped;

	/**
	 * Define si las animaciones al mover las piezas deben ser aplicadas o no.
	 */
	public final boolean animated;

	/**
	 * Especifica el tema seleccionado para el juego de ajedrez.
	 */
	public final int theme;

	/**
	 * Constructor de la clase {@link ViewOptions}.
	 *
	 * @param theme  El tema del tablero.
	 * @param invert Indica si el tablero debe reflejarse o no.
	 * @param animated Indica si las animaciones deben aplicarse o no.
	 */
	public ViewOptions(int theme, boolean invert, boolean animated) {
		// Argument order differs from field order: theme comes first, and invert becomes flipped.
		this.flipped = invert;
		this.animated = animated;
		this.theme = theme;
	}
}
