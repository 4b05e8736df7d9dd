package chess.model;

/**
 * Representa los ajustes del tablero en el juego de ajedrez.
 * Esta clase contiene varias configuraciones relacionadas con el comportamiento del tablero,
 * como la visualización de sugerencias, la confirmación de movimientos, la promoción automática de peones,
 * la animación de las piezas y otros aspectos de la experiencia del usuario.
 */
public final class BoardSettings {

	/**
	 * Indica si se deben mostrar sugerencias visuales sobre movimientos posibles.
	 */
	public boolean showHints;

	/**
	 * Indica si se debe pedir confirmación para cada movimiento.
	 */
	public boolean confirmMoves;

	/**
	 * Indica si los peones deben ser promovidos automáticamente a una reina.
	 */
	public boolean autoQueen;

	/**
	 * Indica si se deben reproducir animaciones al mover las piezas.
	 */
	public boolean animations;

	/**
	 * Indica si se deben invertir las filas y columnas del tablero.
	 */
	public boolean flipBoard;

	/**
	 * Indica si los sonidos relacionados con el juego están activados.
	 */
	public boolean soundEnabled;
}
