package chess.model;

/**
 * Representa la información de una casilla en el tablero.
 * Esta clase encapsula la fila, la columna y si se trata de una captura.
 */
public final class SquareInfo {

	/**
	 * La fila de la casilla en el tablero.
	 */
	public final int rank;

	/**
	 * La columna de la casilla en el tablero.
	 */
	public final int file;

	/**
	 * Indica si se trata de una captura.
	 */
	public final boolean isCapture;

	/**
	 * Constructor por defecto de la clase SquareInfo.
	 *
	 * @param rank La fila de la casilla.
	 * @param file La columna de la casilla.
	 * @param isCapture Indica si se trata de una captura.
	 */
	public SquareInfo(int rank, int file, boolean isCapture) {
		// No range check is made; rank and file are stored as given, in whatever numbering the
		// caller uses.
		this.rank = rank;
		this.file = file;
		this.isCapture = isCapture;
	}
}
