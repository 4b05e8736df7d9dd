package chess.model;

import app.chess2.Piece;
import app.chess2.Square;

import app.chess3.Movimiento;

import android.util.Pair;

import java.util.EnumMap;

/**
 * Representa los detalles de un movimiento en el juego de ajedrez.
 */
public final class MoveDetails {

	/**
	 * El movimiento realizado en el juego de ajedrez.
	 */
	public final Movimiento movement;

	/**
	 * La pieza que fue movida durante el movimiento.
	 */
	public final Piece movedPiece;

	/**
	 * Un mapa que almacena las piezas agrupadas por su tipo.
	 */
	public final EnumMap piecesByType;

	/**
	 * La información sobre el enroque realizado durante el movimiento.
	 */
	public final Pair<Square, Piece> castling;

	/**
	 * Indica si hubo una captura durante el movimiento.
	 */
	public final boolean capture;

	/**
	 * Indica si el movimiento resultó en un jaque.
	 */
	public final boolean check;

	/**
	 * Indica si el movimiento resultó en una promoción de peón.
	 */
	public final boolean promotion;

	/**
	 * Indica si el movimiento fue un enroque.
	 */
	public final boolean castle;

	/**
	 * Indica si el movimiento fue una captura al paso.
	 */
	public final boolean enPassant;

	/**
	 * Indica si el movimiento resultó en un jaque mate.
	 */
	public final boolean checkmate;

	/**
	 * El contador de medias jugadas que había antes del movimiento.
	 */
	public final int halfMoveCount;

	/**
	 * Constructor por defecto de la clase MoveDetails.
	 *
	 * @param movimiento El movimiento realizado en el tablero.
	 * @param piezaMovida La pieza que fue movida durante el movimiento.
	 * @param piezasPorTipo El mapa de las piezas organizadas por tipo.
	 * @param castling La información sobre el enroque.
	 * @param capture Indica si hubo una captura en la casilla destino.
	 * @param check Indica si el movimiento resultó en jaque.
	 * @param promotion Indica si el movimiento resultó en promoción de peón.
	 * @param castle Indica si el movimiento fue un enroque.
	 * @param enPassant Indica si el movimiento fue una captura al paso.
	 * @param checkmate Indica si el movimiento resultó en jaque mate.
	 * @param halfMoveCount El contador de medias jugadas antes del movimiento.
	 */
	public MoveDetails(Movimiento movimiento, Piece piezaMovida, EnumMap piezasPorTipo, Pair castling, boolean capture, boolean check, boolean promotion, boolean castle, boolean enPassant, boolean checkmate, int halfMoveCount) {
		// Only movimiento and piezaMovida are checked. piezasPorTipo and castling may be null.
		if (movimiento == null) {
			throw new NullPointerException("movimiento is marked non-null but is null");
		}
		if (piezaMovida == null) {
			throw new NullPointerException("piezaMovida is marked non-null but is null");
		}
		this.movement = movimiento;
		this.movedPiece = piezaMovida;
		// The map is kept by reference, so later changes the caller makes to it show through here.
		this.piecesByType = piezasPorTipo;
		this.castling = castling;
		// The flags are not checked against each other; for example, checkmate true with check
		// false is accepted.
		this.capture = capture;
		this.check = check;
		this.promotion = promotion;
		this.castle = castle;
		this.enPassant = enPassant;
		this.checkmate = checkmate;
		this.halfMoveCount = halfMoveCount;
	}
}
