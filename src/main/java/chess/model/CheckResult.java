package chess.model;

/**
 * Resultado de comprobar la respuesta de un mate: tipo 1 incorrecta, 2 nivel completado,
 * 3 correcta y 4 correcta con el nivel ya completado.
 */
public final class CheckResult {

	/**
	 * El tipo de resultado, de 1 a 4.
	 */
	public final int type;

	/**
	 * El avance guardado del nivel tras la comprobación.
	 */
	public final int progress;

	/**
	 * El nivel comprobado, o el siguiente nivel sin completar cuando el tipo es 2.
	 */
	public final int level;

	public CheckResult(int type, int progress, int level) {
		this.type = type;
		this.progress = progress;
		this.level = level;
	}
}
