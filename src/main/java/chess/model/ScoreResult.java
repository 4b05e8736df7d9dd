package chess.model;

import android.util.Pair;

/**
 * Representa el resultado de una evaluación de puntuación.
 * Esta clase contiene la validez de la evaluación y el rango de puntuación calculado.
 */
public final class ScoreResult {

	/**
	 * La validez de la evaluación. Si es `true`, el resultado es válido.
	 */
	public final boolean valid;

	/**
	 * El par que representa el rango de puntuación calculado.
	 */
	public final Pair range;

	/**
	 * Un objeto que encapsula el resultado de una evaluación de puntuación.
	 * Contiene la validez de la evaluación y el rango de puntuación calculado.
	 * @param valid La validez de la evaluación. Si es `true`, el resultado es válido.
	 * @param range El rango de puntuación calculado.
	 */
	public ScoreResult(boolean valid, Pair range) {
		// Neither argument is checked: range may be null, and the order of its two elements is not
		// enforced.
		this.valid = valid;
		this.range = range;
	}
}
