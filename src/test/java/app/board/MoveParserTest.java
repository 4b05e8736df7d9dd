/*
 * Plain JVM tests of MoveParser on boards loaded from FEN. parseMove reads text in long notation
 * (1) or short notation (2), or in a spaced form when no notation is given. toNotation and
 * describeMove write a move back as text pairs. Piece letters follow the default Locale, which
 * each test sets and the After method restores.
 */
package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.chess2.Board;
import app.chess2.Square;
import app.chess3.Movimiento;
import chess.pieces.Knight;
import chess.pieces.Queen;

import java.util.Locale;
import org.junit.After;
import org.junit.Test;

/** Move text read and written in long and short notation, in English and Spanish letters. */
public class MoveParserTest {
    static final String START = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";
    final Locale saved = Locale.getDefault();

    /**
     * Each call loads a new board, so the tests never share a position.
     */
    static Board board(String fen) {
        Board board = new Board();
        FenUtils.loadFen(fen, board);
        return board;
    }

    static void assertMove(Square from, Square to, Movimiento move) {
        assertEquals(new Movimiento(from, to), move);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void readsLongAndShortNotation() {
        Locale.setDefault(Locale.ENGLISH);
        Board start = board(START);
        // The third argument picks the notation: 1 names both squares, 2 names only the target.
        assertMove(Square.E2, Square.E4, MoveParser.parseMove("e2-e4", start, 1));
        assertMove(Square.G1, Square.F3, MoveParser.parseMove("Ng1-f3", start, 1));
        assertMove(Square.E2, Square.E4, MoveParser.parseMove("e4", start, 2));
        assertMove(Square.G1, Square.F3, MoveParser.parseMove("Nf3", start, 2));
        // With no notation argument, the piece and both squares may be split by spaces.
        assertMove(Square.B1, Square.C3, MoveParser.parseMove("N b1 c3", start));
        // Two knights reach d2: the start file tells them apart. Also capture, castling, promotion.
        Board b = board("r3k3/1P6/8/3p4/4P3/5N2/8/1N2K2R w K - 0 1");
        // The knights on b1 and f3 both reach d2, and the b in Nbd2 picks b1.
        assertMove(Square.B1, Square.D2, MoveParser.parseMove("Nbd2", b, 2));
        assertMove(Square.E4, Square.D5, MoveParser.parseMove("exd5", b, 2));
        assertMove(Square.E4, Square.D5, MoveParser.parseMove("e4xd5", b, 1));
        // 0-0 is white's short castle, e1 to g1, allowed by the K right in the FEN.
        assertMove(Square.E1, Square.G1, MoveParser.parseMove("0-0", b, 2));
        // In short notation the =Q piece becomes the move's third argument, and the trailing + is
        // accepted.
        assertEquals(new Movimiento(Square.B7, Square.A8, Queen.getWhite()), MoveParser.parseMove("bxa8=Q+", b, 2));
        // In long notation the promotion letter follows the target square without =, and a
        // lower-case n is read as a knight.
        assertEquals(new Movimiento(Square.B7, Square.B8, Knight.getWhite()), MoveParser.parseMove("b7-b8n", b, 1));
    }

    @Test
    public void rejectsBadText() {
        Locale.setDefault(Locale.ENGLISH);
        Board b = board("r3k3/1P6/8/3p4/4P3/5N2/8/1N2K2R w K - 0 1");
        // On this board Nd2 is ambiguous, 0-0-0 has no queenside right and b8=K promotes to a
        // king; e4 is valid short text, so it goes in with notation 3 to show that an unknown
        // notation is rejected.
        for (String text : new String[]{"Nd2", "e6", "e4-e5x", "Nf4", "Ng1-e2", "0-0-0", "b8=K", "hello", "e4"}) {
            try {
                MoveParser.parseMove(text, b, text.equals("e4") ? 3 : 2);
                fail(text);
            } catch (IllegalArgumentException expected) {
                // bad or ambiguous text
            }
        }
    }

    @Test
    public void writesMovesBeforeAndAfterTheyArePlayed() {
        Locale.setDefault(Locale.ENGLISH);
        Board b = board("r3k3/1P6/8/3p4/4P3/5N2/8/1N2K2R w K - 0 1");
        Movimiento knight = new Movimiento(Square.B1, Square.D2);
        // With no notation the text is short, and it gains the file b because the f3 knight also
        // reaches d2.
        assertEquals("Nbd2", MoveParser.toNotation(knight, b).first);
        assertEquals("Nb1-d2", MoveParser.toNotation(knight, b, 1).first);
        // The second element is the spoken form: the piece name and both squares.
        assertEquals("knight b1 d2", MoveParser.toNotation(knight, b, 1).second);
        Movimiento capture = new Movimiento(Square.E4, Square.D5);
        // describeMove gives the short form first and the long form second.
        assertEquals("exd5", MoveParser.describeMove(capture, b).first);
        assertEquals("e4xd5", MoveParser.describeMove(capture, b).second);
        assertEquals("bxa8=Q", MoveParser.toNotation(new Movimiento(Square.B7, Square.A8, Queen.getWhite()), b).first);
        assertEquals("0-0", MoveParser.toNotation(new Movimiento(Square.E1, Square.G1), b, 1).first);
        b.makeMove(capture);
        // Once the capture is on the board, it is still written as a capture, and the log holds it
        // once.
        assertEquals("e4xd5", MoveParser.toNotation(capture, b, 1).first);
        assertEquals(Square.D5, b.moveLog.get(0).movement.casillaFinal);
        assertEquals(1, b.moveLog.size());
    }

    @Test
    public void aPinnedPieceLeavesNoAmbiguity() {
        Locale.setDefault(Locale.ENGLISH);
        // The knight on e4 is pinned by the rook on e7, so only the one on b1 goes to d2.
        Board b = board("4k3/4r3/8/8/4N3/8/8/1N2K3 w - - 0 1");
        assertMove(Square.B1, Square.D2, MoveParser.parseMove("Nd2", b, 2));
        // The writer follows the same pin rule and leaves out the start file.
        assertEquals("Nd2", MoveParser.toNotation(new Movimiento(Square.B1, Square.D2), b).first);
    }

    @Test
    public void usesTheLettersOfTheDeviceLanguage() {
        Locale.setDefault(new Locale("es"));
        Board start = board(START);
        assertMove(Square.G1, Square.F3, MoveParser.parseMove("Cf3", start, 2));
        assertMove(Square.G1, Square.F3, MoveParser.parseMove("Cg1-f3", start, 1));
        assertEquals("Cf3", MoveParser.toNotation(new Movimiento(Square.G1, Square.F3), start).first);
        // pieceName also follows the locale.
        assertEquals("caballo", MoveParser.pieceName(Knight.class));
        try {
            MoveParser.parseMove("Nf3", start, 2);
            fail();
        } catch (IllegalArgumentException expected) {
            // N is no piece letter in Spanish
        }
    }
}
