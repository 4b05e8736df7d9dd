/*
 * Holds the text of a move with its Movimiento and a ResultadoBusqueda value, each fixed by the
 * constructor, which takes the text first.
 */
package chess.model;

import app.chess3.Movimiento;
import app.chess3.ResultadoBusqueda;

public final class MoveNotation {

	public final ResultadoBusqueda side;

	public final String text;

	public final Movimiento movement;

	public MoveNotation(String text, ResultadoBusqueda resultadoBusqueda, Movimiento movimiento) {
		this.text = text;
		this.side = resultadoBusqueda;
		this.movement = movimiento;
	}
}
