/*
 * Holds a name, a move list and an index, each set once by the constructor.
 */
package chess.model;

import java.util.ArrayList;

public final class MoveHistory {

	public final ArrayList moves;

	public final String name;

	public final int index;

	public MoveHistory(String name, ArrayList moves, int index) {
		this.name = name;
		this.moves = moves;
		this.index = index;
	}
}
