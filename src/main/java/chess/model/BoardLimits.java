package chess.model;

import data.App;

import app.chess3.TamanoTablero;

import util.StringHelper;

import java.util.HashMap;

/**
 * Representa los límites de un tablero de ajedrez.
 * Esta clase almacena los valores mínimos y máximos para filas y columnas del tablero.
 */
public final class BoardLimits {

	/**
	 * Una cadena que se usa como prefijo para los mensajes de error.
	 */
	public static final String LOG_PREFIX = StringHelper.concat("[", BoardLimits.class.getSimpleName(), "]");

	/**
	 * La fila mínima.
	 */
	public final int minRow;

	/**
	 * La fila máxima.
	 */
	public final int maxRow;

	/**
	 * La columna mínima.
	 */
	public final int minCol;

	/**
	 * La columna máxima.
	 */
	public final int maxCol;

	/**
	 * Un mapa utilizado como caché para almacenar y reutilizar objetos `BoardLimits`.
	 */
	public static final HashMap cache = new HashMap();

	/**
	 * Constructor por defecto de la clase `BoardLimits`.
	 *
	 * @param minRow La fila mínima del tablero.
	 * @param maxRow La fila máxima del tablero.
	 * @param minCol La columna mínima del tablero.
	 * @param maxCol La columna máxima del tablero.
	 */
	public BoardLimits(int minRow, int maxRow, int minCol, int maxCol) {
		this.minRow = minRow;
		this.maxRow = maxRow;
		this.minCol = minCol;
		this.maxCol = maxCol;
	}

	/**
	 * Obtiene los límites predeterminados del tablero (1, 8).
	 *
	 * @return Un objeto `BoardLimits` con los límites por defecto.
	 */
	public static BoardLimits defaultLimits() {
		return getOrCreate(1, 8, 1, 8);
	}

	/**
	 * Obtiene los límites del tablero en función de la configuración actual del juego.
	 *
	 * @return Un objeto `BoardLimits` con los límites correspondientes al tablero actual.
	 * @throws IllegalArgumentException si no hay límites para el método y el nivel actuales.
	 */
	public static BoardLimits forCurrentBoard() {
		// Method and level come from the global App instance.
		TamanoTablero studyMethod = App.getInstance().preferences.getStudyMethod();
		final int level = App.getInstance().getCurrentLevel();

		// Solo los métodos con ordinal 0 y 1 tienen límites definidos
		switch (studyMethod.ordinal()) {
			case 0: {
				// Method 0 grows a square from corner 1,1: level n covers (n+2)x(n+2) squares,
				// e.g. level 3 is 5x5, and level 6 is the full board.
				switch (level) {
					case 1:
						return getOrCreate(1, 3, 1, 3);
					case 2:
						return getOrCreate(1, 4, 1, 4);
					case 3:
						return getOrCreate(1, 5, 1, 5);
					case 4:
						return getOrCreate(1, 6, 1, 6);
					case 5:
						return getOrCreate(1, 7, 1, 7);
					case 6:
						return defaultLimits();
				}
				break;
			}
			case 1:
			{
				// Method 1 uses 4x4 quadrants. Levels 1 to 4 are the four corners, level 5 is the
				// centre 3..6, and level 6 is the full board.
				switch (level) {
					case 1:
						return getOrCreate(1, 4, 1, 4);
					case 2:
						return getOrCreate(5, 8, 1, 4);
					case 3:
						return getOrCreate(1, 4, 5, 8);
					case 4:
						return getOrCreate(5, 8, 5, 8);
					case 5:
						return getOrCreate(3, 6, 3, 6);
					case 6:
						return defaultLimits();
				}
				break;
			}
		}
		// Any other method, or a level outside 1 to 6, ends in an exception rather than a
		// fallback.
		Integer level2 = level;
		String format = String.format("%s no se encontr\u00f3 limite de tablero para metodo de casilla %s con nivel %d", LOG_PREFIX, studyMethod, level2);
		throw new IllegalArgumentException(format);
	}

	/**
	 * Obtiene o crea un objeto `BoardLimits` con los límites especificados.
	 *
	 * Si el objeto con los límites dados ya está en la caché, lo devuelve.
	 * Si no está, lo crea y lo almacena en la caché antes de devolverlo.
	 *
	 * @param minRow La fila mínima.
	 * @param maxRow La fila máxima.
	 * @param minCol La columna mínima.
	 * @param maxCol La columna máxima.
	 * @return Un objeto `BoardLimits` con los límites especificados.
	 */
	public static BoardLimits getOrCreate(int minRow, int maxRow, int minCol, int maxCol) {
		// The four numbers are joined without separators, e.g. (1,8,1,8) gives "1818". The calls
		// in this class pass single digits only.
		String key = String.valueOf(minRow) + maxRow + minCol + maxCol;
		HashMap hashMap = cache;
		boolean cached = hashMap.containsKey(key);
		BoardLimits limits = null;
		// Equal arguments return the same shared instance, so callers must not rely on getting a
		// fresh object.
		if (cached) {
			limits = (BoardLimits) hashMap.get(key);
		} else {
			limits = new BoardLimits(minRow, maxRow, minCol, maxCol);
			hashMap.put(key, limits);
		}
		return limits;
	}
}
