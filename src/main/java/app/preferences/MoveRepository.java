/*
 * Gives access to the shared database helper and turns stored move text into Movimiento objects.
 * The text holds space-separated tokens: an origin square, a destination square and an optional
 * one-letter promotion piece.
 */
package app.preferences;

import app.chess2.Piece;
import app.chess2.Square;
import app.chess3.Movimiento;
import app.db.MateDatabaseHelper;

import util.StringHelper;

import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import java.util.ArrayList;

public final class MoveRepository {
    public static MoveRepository instance;
    public static final String LOG_TAG = StringHelper.concat("[", MoveRepository.class.getSimpleName(), "]");
    public final MateDatabaseHelper database;

    public MoveRepository() {
        // Creates the shared helper lazily on first construction, so later repositories reuse the
        // same helper and database file.
        if (MateDatabaseHelper.instance == null) {
            MateDatabaseHelper.instance = new MateDatabaseHelper(ConfiguracionAplicacion.appContext, "visualizaciontableroajedrez.db", null, 21);
        }
        database = MateDatabaseHelper.instance;
    }


    /**
     * Null text adds nothing. Splitting is on single spaces, so a double space makes an empty
     * token and changes the count; an empty string yields one token and throws. "A B" adds
     * Movimiento(from, to), and "A B q" passes 'q' to Piece.fromFenChar for a promotion move. Both
     * squares are parsed before the count decides which branch runs.
     */
    public static void addMoveFromString(ArrayList<Movimiento> moves, String text) {
        if (text == null) {
            return;
        }

        String invalidMovementMessage = LOG_TAG + " movimientoEnBd de la bd " + text + " no valido";

        String[] splittedMovement = text.split(" ");

        if (splittedMovement.length < 2 || splittedMovement.length > 3) {
            throw new IllegalArgumentException(invalidMovementMessage);
        }

        String fromAsText = splittedMovement[0];

        String destinoAsText = splittedMovement[1];

        Square from =
                Square.parse(fromAsText);
        Square to =
                Square.parse(destinoAsText);

        if (splittedMovement.length == 2) {

            Movimiento move = new Movimiento(from, to);

            moves.add(move);
            return;
        }

        String symbol = splittedMovement[2];

        // A promotion token must be exactly one character, so "qq" throws.
        if (symbol.length() != 1) {
            throw new IllegalArgumentException(LOG_TAG + " letra fen no valida " + text);
        }
        char characterSymbol = symbol.charAt(0);
        Piece promotionPiece = Piece.fromFenChar(characterSymbol);
        Movimiento move = new Movimiento(from, to, promotionPiece);

        moves.add(move);
    }
}
