package chess.model;

/**
 * Representa los derechos de enroque en un juego de ajedrez.
 */
public final class CastlingRights {

	/**
	 * Indica si el jugador blanco puede hacer el enroque en el lado del rey.
	 */
	public final boolean whiteKingSide;

	/**
	 * Indica si el jugador blanco puede hacer el enroque en el lado de la reina.
	 */
	public final boolean whiteQueenSide;

	/**
	 * Indica si el jugador negro puede hacer el enroque en el lado del rey.
	 */
	public final boolean blackKingSide;

	/**
	 * Indica si el jugador negro puede hacer el enroque en el lado de la reina.
	 */
	public final boolean blackQueenSide;

	/**
	 * Constructor de la clase CastlingRights que inicializa los derechos de enroque.
	 *
	 * @param whiteKingSide El permiso del jugador blanco para el enroque en el lado del rey.
	 * @param whiteQueenSide El permiso del jugador blanco para el enroque en el lado de la reina.
	 * @param blackKingSide El permiso del jugador negro para el enroque en el lado del rey.
	 * @param blackQueenSide El permiso del jugador negro para el enroque en el lado de la reina.
	 */
	public CastlingRights(boolean whiteKingSide, boolean whiteQueenSide, boolean blackKingSide, boolean blackQueenSide) {
		// The four flags are independent and final, so a change in rights needs a new instance. No
		// flag is checked against the board.
		this.whiteKingSide = whiteKingSide;
		this.whiteQueenSide = whiteQueenSide;
		this.blackKingSide = blackKingSide;
		this.blackQueenSide = blackQueenSide;
	}
}
