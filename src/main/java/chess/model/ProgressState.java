package chess.model;

import app.chess3.Logro;

import java.util.ArrayList;

/**
 * Resultado de un acierto en una fase de estudio. result: 1 fase superada, 2 nivel superado,
 * 3 avance, 4 avance sin guardar (fase ya completa). progress es el avance de la fase, messages los
 * trofeos ganados y points el nivel.
 */
public final class ProgressState {

	public final int result;

	public final int progress;

	public final ArrayList<Logro> messages;

	public final int points;

	public ProgressState(int result, int progress, ArrayList<Logro> messages, int points) {
		this.result = result;
		this.progress = progress;
		this.messages = messages;
		this.points = points;
	}
}
