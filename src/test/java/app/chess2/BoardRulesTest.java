/*
 * Checks the app's chess engine through FEN positions. Each test loads a position into a fresh
 * Board with FenUtils.loadFen, then reads one piece's target squares, the legal move set or the
 * game status, or plays moves with makeMove and takes them back with undoMove. getGameStatus
 * returns a pair: first is the EstadoPartida and second is the set of legal Movimiento, so
 * legality and status come from one call. Results are compared as sets, so the order in which the
 * engine lists moves does not matter.
 */
package app.chess2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.board.FenUtils;
import app.chess3.EstadoPartida;
import app.chess3.Movimiento;
import chess.model.BoardLimits;
import chess.pieces.Knight;
import chess.pieces.Pawn;
import chess.pieces.Queen;
import chess.pieces.Rook;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

/** Move rules, game status and FEN of the app's own chess engine. */
public class BoardRulesTest {

    /**
     * The board starts empty and gets its pieces, side to move, castling rights, en passant square
     * and counters only from the FEN.
     */
    static Board board(String fen) {
        Board board = new Board();
        FenUtils.loadFen(fen, board);
        return board;
    }

    /**
     * Target squares of the piece on from, under the default board limits. The sets expected below
     * include captures and stop at the first blocker, and the rook on h4 even lists h8, where the
     * black king stands. Legality is checked separately through legal().
     */
    static Set<Square> targets(Board board, Square from) {
        return new HashSet<>(board.pieceAt(from).getMoves(from, board, BoardLimits.defaultLimits()));
    }

    static Set<Square> set(Square... squares) {
        return new HashSet<>(Arrays.asList(squares));
    }

    /**
     * The legal moves of the side to move, taken from the second half of the status pair.
     */
    static Set<Movimiento> legal(Board board) {
        return board.getGameStatus().second;
    }

    @Test
    public void eachPieceMovesByItsOwnPattern() {
        // White: K a1, Q d1, R h4, B c4, N b1, pawns e2 and f5; black: k h8, pawns d3, e6, g6.
        Board b = board("7k/8/4p1p1/5P2/2B4R/3p4/4P3/KN1Q4 w - - 0 1");
        assertEquals(set(Square.A3, Square.C3, Square.D2), targets(b, Square.B1));
        assertEquals(set(Square.B5, Square.A6, Square.D5, Square.E6, Square.B3, Square.A2,
                Square.D3), targets(b, Square.C4));
        assertEquals(set(Square.H5, Square.H6, Square.H7, Square.H8, Square.H3, Square.H2, Square.H1,
                Square.G4, Square.F4, Square.E4, Square.D4), targets(b, Square.H4));
        // From d1 the queen stops before the knight on b1 and the pawn on e2, takes on d3, and
        // runs freely along c2-b3-a4.
        assertEquals(set(Square.C1, Square.E1, Square.F1, Square.G1, Square.H1, Square.C2, Square.B3,
                Square.A4, Square.D2, Square.D3), targets(b, Square.D1));
        assertEquals(set(Square.A2, Square.B2), targets(b, Square.A1));
        // The pawn on e2 may step twice from its home rank, and it takes the black pawn on d3
        // diagonally.
        assertEquals(set(Square.E3, Square.E4, Square.D3), targets(b, Square.E2));
        assertEquals(set(Square.F6, Square.E6, Square.G6), targets(b, Square.F5));
    }

    @Test
    public void castlesOnBothSidesOnlyWithRightsAndSafeSquares() {
        // Castling is listed as a two-square king move, e1-g1 or e1-c1. Making it also moves the
        // rook: to f1 for white's king side, and to d8 for black's queen side.
        Board b = board("r3k2r/8/8/8/8/8/8/R3K2R w KQkq - 0 1");
        assertTrue(legal(b).containsAll(set2(new Movimiento(Square.E1, Square.G1), new Movimiento(Square.E1, Square.C1))));
        assertTrue(b.makeMove(new Movimiento(Square.E1, Square.G1)));
        assertEquals(Rook.getWhite(), b.pieceAt(Square.F1));
        assertNull(b.pieceAt(Square.H1));
        assertTrue(b.makeMove(new Movimiento(Square.E8, Square.C8)));
        assertEquals(Rook.getBlack(), b.pieceAt(Square.D8));
        assertNull(b.pieceAt(Square.A8));
        // Two undos bring the rooks home and restore the rights that castling took away.
        b.undoMove();
        b.undoMove();
        assertEquals(Rook.getWhite(), b.pieceAt(Square.H1));
        assertTrue(legal(b).contains(new Movimiento(Square.E1, Square.G1)));
        // No right, or a square the king crosses under attack: no castling.
        assertFalse(legal(board("r3k2r/8/8/8/8/8/8/R3K2R w kq - 0 1")).contains(new Movimiento(Square.E1, Square.G1)));
        // The black rooks on d2 and f2 attack d1 and f1, which the king would cross. e1 itself is
        // not attacked, so only the crossing rule forbids castling here.
        Set<Movimiento> attacked = legal(board("r3k2r/8/8/8/8/8/3r1r2/R3K2R w KQkq - 0 1"));
        assertFalse(attacked.contains(new Movimiento(Square.E1, Square.G1)));
        assertFalse(attacked.contains(new Movimiento(Square.E1, Square.C1)));
        // A king that moved and came back has lost its rights.
        Board moved = board("r3k2r/8/8/8/8/8/8/R3K2R w KQkq - 0 1");
        // The black rook's a8-b8-a8 trip only gives white the moves in between; black's rights are
        // not asserted.
        moved.makeMove(new Movimiento(Square.E1, Square.E2));
        moved.makeMove(new Movimiento(Square.A8, Square.B8));
        moved.makeMove(new Movimiento(Square.E2, Square.E1));
        moved.makeMove(new Movimiento(Square.B8, Square.A8));
        assertFalse(legal(moved).contains(new Movimiento(Square.E1, Square.G1)));
        // Undoing a move gives back the rights as they stood: here black's king side only.
        Board kingSide = board("4k2r/8/8/8/8/8/8/4K3 b k - 0 1");
        kingSide.makeMove(new Movimiento(Square.H8, Square.H7));
        kingSide.undoMove();
        assertTrue(legal(kingSide).contains(new Movimiento(Square.E8, Square.G8)));
    }

    static Set<Movimiento> set2(Movimiento... moves) {
        return new HashSet<>(Arrays.asList(moves));
    }

    @Test
    public void takesEnPassantAndPromotes() {
        // The app's FEN names the square of the pawn that just made its double step (b5).
        Board b = board("rb6/k1p4R/P1P5/PpK5/8/8/8/5B2 w - b5 0 1");
        // Taking en passant lands on b6 and removes the pawn on b5. That opens the f1-a6 diagonal
        // for the bishop. The black king on a7 is in check from b6. b6 is covered by the white
        // king, b7 by the pawns, and a6 by the bishop. The c7 pawn is pinned by the rook on h7, so
        // the result is mate.
        Movimiento enPassant = new Movimiento(Square.A5, Square.B6);
        assertTrue(legal(b).contains(enPassant));
        assertTrue(b.makeMove(enPassant));
        assertNull(b.pieceAt(Square.B5));
        assertEquals(EstadoPartida.JAQUEMATE, b.getGameStatus().first);
        // Undo puts the captured pawn back on b5, not on b6.
        b.undoMove();
        assertEquals(Pawn.getBlack(), b.pieceAt(Square.B5));

        Board p = board("7k/P7/8/8/8/8/8/K7 w - - 0 1");
        // A pawn reaching the last rank only has moves that name the promotion piece; the plain
        // a7-a8 is absent.
        assertTrue(legal(p).containsAll(set2(new Movimiento(Square.A7, Square.A8, Queen.getWhite()),
                new Movimiento(Square.A7, Square.A8, Knight.getWhite()))));
        assertFalse(legal(p).contains(new Movimiento(Square.A7, Square.A8)));
        assertTrue(p.makeMove(new Movimiento(Square.A7, Square.A8, Knight.getWhite())));
        assertEquals(Knight.getWhite(), p.pieceAt(Square.A8));
    }

    @Test
    public void pinsAndChecksLimitTheLegalMoves() {
        // The bishop on e2 is pinned by the rook on e7.
        Set<Movimiento> pinned = legal(board("4k3/4r3/8/8/8/8/4B3/4K3 w - - 0 1"));
        // Every move of the pinned bishop is dropped, but the king's moves keep the set non-empty.
        for (Movimiento m : pinned) assertFalse(m.casillaActual == Square.E2);
        assertFalse(pinned.isEmpty());
        // In check from the rook on e8, only moves that leave the e-file or block are legal.
        Board check = board("4r2k/8/8/8/8/8/3N4/4K3 w - - 0 1");
        assertEquals(EstadoPartida.JAQUE, check.getGameStatus().first);
        // Exactly four moves are legal: three king steps off the e-file (e2 stays on it, and d2
        // holds the knight) and the knight's block on e4.
        assertEquals(set2(new Movimiento(Square.E1, Square.D1), new Movimiento(Square.E1, Square.F1),
                new Movimiento(Square.E1, Square.F2), new Movimiento(Square.D2, Square.E4)), legal(check));
    }

    @Test
    public void tellsCheckmateStalemateAndPlay() {
        // Ra8 checks along the eighth rank while the pawns on f7, g7 and h7 shut in the king.
        Board mate = board("6k1/5ppp/8/8/8/8/8/R5K1 w - - 0 1");
        assertEquals(EstadoPartida.NORMAL, mate.getGameStatus().first);
        assertTrue(mate.makeMove(new Movimiento(Square.A1, Square.A8)));
        assertEquals(EstadoPartida.JAQUEMATE, mate.getGameStatus().first);
        // Black is to move and not in check, and every square next to h8 is covered by the queen
        // or the white king.
        assertEquals(EstadoPartida.TABLAS, board("7k/5Q2/6K1/8/8/8/8/8 b - - 0 1").getGameStatus().first);
        // Knights out and back: the start position comes back, and the next move makes it a draw.
        Board repeated = board("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1");
        Board onward = board("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1");
        // Moves are read in pairs of from and to, and both lines make five moves. Only the line in
        // there returns to earlier positions: the start after four moves, and the position after
        // Ng1-f3 after five.
        Square[] there = {Square.G1, Square.F3, Square.G8, Square.F6, Square.F3, Square.G1, Square.F6, Square.G8, Square.G1, Square.F3};
        Square[] away = {Square.G1, Square.F3, Square.G8, Square.F6, Square.B1, Square.C3, Square.B8, Square.C6, Square.E2, Square.E4};
        for (int i = 0; i < there.length; i += 2) {
            assertTrue(repeated.makeMove(new Movimiento(there[i], there[i + 1])));
            assertTrue(onward.makeMove(new Movimiento(away[i], away[i + 1])));
        }
        assertEquals(EstadoPartida.TABLAS, repeated.getGameStatus().first);
        assertEquals(EstadoPartida.NORMAL, onward.getGameStatus().first);
        // The status check tries the pawn's moves and undoes them; the count stays at 49.
        Board fifty = board("7k/8/8/8/8/8/P7/K5N1 w - - 49 1");
        assertEquals(EstadoPartida.NORMAL, fifty.getGameStatus().first);
        assertTrue(fifty.makeMove(new Movimiento(Square.G1, Square.F3)));
        assertEquals(EstadoPartida.TABLAS, fifty.getGameStatus().first);
    }

    @Test
    public void fenRoundTrips() {
        // The app writes castling rights as QKqk. toFen gives back the loaded halfmove and
        // full-move numbers unchanged, including a full-move number of 0.
        for (String fen : new String[]{"rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w QKqk - 0 0",
                "r3k2r/8/8/8/8/8/8/R3K2R b Kq - 12 0", "rb6/k1p4R/P1P5/PpK5/8/8/8/5B2 w - b5 0 0"}) {
            assertEquals(fen, FenUtils.toFen(board(fen)));
        }
        Board b = board("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1");
        b.makeMove(new Movimiento(Square.E2, Square.E4));
        // After e2-e4 the rights come out reordered as QKqk, the en passant field names e4, and
        // the counters stay at 0 and 1.
        assertEquals("rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b QKqk e4 0 1", FenUtils.toFen(b));
    }
}
