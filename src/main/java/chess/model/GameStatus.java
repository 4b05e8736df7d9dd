package chess.model;

import app.chess3.EstadoPartida;

/**
 * Representa el estado actual de una partida de ajedrez.
 * Esta clase encapsula información sobre el último movimiento realizado,
 * el turno actual, el estado del tablero y si el juego ha terminado.
 */
public final class GameStatus {
	/**
	 * El texto descriptivo del último movimiento realizado en la partida.
	 * Este es el movimiento hecho en letras completas.
	 */
	public final String lastMoveText;

	/**
	 * Indica si es el turno de las piezas blancas.
	 * Si es `true`, es el turno de las piezas blancas; de lo contrario, es el turno de las piezas negras.
	 */
	public final boolean whiteTurn;

	/**
	 * Representa el estado actual del tablero de ajedrez.
	 *
	 * @see EstadoPartida
	 */
	public final EstadoPartida boardState;

	/**
	 * Indica si la partida ha terminado.
	 * Si es `true`, la partida ha finalizado; si es `false`, aún continúa.
	 */
	public final boolean gameOver;

	public GameStatus(String lastMoveText, boolean whiteTurn, EstadoPartida estadoDelTablero, boolean gameOver) {
		// Both checks run before any field is set. The message for lastMoveText names it
		// ultimoMovimientoHechoEnLetrasCompleto.
		if (lastMoveText == null) {
			throw new NullPointerException("ultimoMovimientoHechoEnLetrasCompleto is marked non-null but is null");
		}
		if (estadoDelTablero == null) {
			throw new NullPointerException("estadoDelTablero is marked non-null but is null");
		}
		this.lastMoveText = lastMoveText;
		// gameOver and whiteTurn are not derived from or checked against boardState.
		this.whiteTurn = whiteTurn;
		this.boardState = estadoDelTablero;
		this.gameOver = gameOver;
	}
}
