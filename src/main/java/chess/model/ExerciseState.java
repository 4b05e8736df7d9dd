package chess.model;

import android.util.Pair;

import app.chess2.Square;
import app.chess3.Ayuda;
import app.chess3.TamanoTablero;

import java.util.EnumMap;

/**
 * Estado del menú de estudio: método, nivel elegido, esquinas del área del tablero, avance de cada
 * ejercicio (puntos logrados, puntos pedidos) y el nivel más alto desbloqueado.
 */
public final class ExerciseState {

	public final TamanoTablero mode;

	public final int currentLevel;

	public final Pair<Square, Square> themes;

	public final EnumMap<Ayuda, Pair<Integer, Integer>> scores;

	public final int unlockedLevel;

	public ExerciseState(TamanoTablero mode, int currentLevel, Pair<Square, Square> themes,
			EnumMap<Ayuda, Pair<Integer, Integer>> scores, int unlockedLevel) {
		this.mode = mode;
		this.currentLevel = currentLevel;
		this.themes = themes;
		this.scores = scores;
		this.unlockedLevel = unlockedLevel;
	}
}
