/*
 * Holds a found flag, a Board, a name and a Movimiento, each set once; the constructor takes the
 * move last, after the name.
 */
package chess.model;

import app.chess2.Board;

import app.chess3.Movimiento;

public final class SearchResult {

	public final boolean found;

	public final Board evaluation;

	public final Movimiento bestMove;

	public final String name;

	public SearchResult(boolean found, Board evaluation, String name, Movimiento movimiento) {
		this.found = found;
		this.evaluation = evaluation;
		this.name = name;
		this.bestMove = movimiento;
	}
}
