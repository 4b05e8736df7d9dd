package app.board;

import android.util.Pair;

import app.chess2.Board;
import app.chess2.Piece;
import app.chess2.Square;
import app.chess3.Movimiento;
import chess.model.MoveDetails;
import chess.pieces.Bishop;
import chess.pieces.King;
import chess.pieces.Knight;
import chess.pieces.Pawn;
import chess.pieces.Queen;
import chess.pieces.Rook;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a move's text against a Board and writes a move back as text, in long algebraic notation
 * (mode 1, "Ng1-f3") or short algebraic notation (mode 2, "Nf3"), with the piece letters of the
 * device language (the letters the keyboards and the voice input produce).
 */
public final class MoveParser {
    public static final String TAG = "[" + MoveParser.class.getSimpleName() + "]";
    public static final String DEFAULT_TEXT = "";

    /** The piece kinds in the order of the letters and names below. */
    private static final List<Class<? extends Piece>> KINDS =
            List.of(King.class, Queen.class, Rook.class, Bishop.class, Knight.class, Pawn.class);
    private static final Map<String, String> LETTERS = Map.of("en", "KQRBNP", "es", "RDTACP",
            "fr", "RDTFCP", "de", "KDTLSB", "it", "RDTACP", "pt", "RDTBCP", "sv", "KDTLSB");
    private static final Map<String, String[]> NAMES = Map.of(
            "en", new String[]{"king", "queen", "rook", "bishop", "knight", "pawn"},
            "es", new String[]{"rey", "dama", "torre", "alfil", "caballo", "pe\u00f3n"},
            "fr", new String[]{"roi", "dame", "tour", "fou", "cavalier", "pion"},
            "de", new String[]{"K\u00f6nig", "Dame", "Turm", "L\u00e4ufer", "Springer", "Bauer"},
            "it", new String[]{"re", "donna", "torre", "alfiere", "cavallo", "pedone"},
            "pt", new String[]{"rei", "dama", "torre", "bispo", "cavalo", "pe\u00e3o"},
            "sv", new String[]{"kung", "dam", "torn", "l\u00f6pare", "springare", "bonde"});
    /** Piece letter, start file, start rank, target square, promotion letter. */
    private static final Pattern MOVE =
            Pattern.compile("([A-Z])?([a-h])?([1-8])?[-x:]?([a-h][1-8])(?:=?([A-Za-z]))?");

    private MoveParser() {
    }

    /** Tries long notation, then short notation. */
    public static Movimiento parseMove(String text, Board board) {
        try {
            return parseMove(text, board, 1);
        } catch (IllegalArgumentException e) {
            return parseMove(text, board, 2);
        }
    }

    /**
     * The move of the side to move that the text names in notation mode 1 (long) or 2 (short),
     * one of the board's getAllMoves; any other text throws IllegalArgumentException. Spaces and
     * "+#!?" are ignored.
     */
    public static Movimiento parseMove(String text, Board board, int mode) {
        if (mode != 1 && mode != 2) throw new IllegalArgumentException(TAG + " notaci\u00f3n " + mode);
        String s = text.replaceAll("[\\s+#!?]", "");
        String castle = s.replace("-", "").replace('0', 'O');
        Class<? extends Piece> kind;
        Integer file, rank;
        Square to;
        Piece promotion = null;
        if (castle.equals("OO") || castle.equals("OOO")) {
            kind = King.class;
            file = 5;
            rank = board.whiteTurn ? 1 : 8;
            to = Square.at(castle.length() == 2 ? 7 : 3, rank);
        } else {
            Matcher m = MOVE.matcher(s);
            if (!m.matches() || mode == 1 && (m.group(2) == null || m.group(3) == null))
                throw new IllegalArgumentException(TAG + " movimiento no reconocido " + text);
            kind = m.group(1) == null ? Pawn.class : kindOf(m.group(1).charAt(0));
            file = m.group(2) == null ? null : m.group(2).charAt(0) - 'a' + 1;
            rank = m.group(3) == null ? null : m.group(3).charAt(0) - '0';
            to = Square.parse(m.group(4));
            if (m.group(5) != null)
                promotion = King.pieceFor(kindOf(Character.toUpperCase(m.group(5).charAt(0))), board.whiteTurn);
        }
        Set<Movimiento> found = new LinkedHashSet<>();
        for (Movimiento move : board.getAllMoves()) {
            Square from = move.casillaActual;
            if (move.casillaFinal != to || board.pieceAt(from).getClass() != kind
                    || file != null && from.column != file || rank != null && from.row != rank
                    || promotion != move.piezaCoronada && (promotion != null || move.piezaCoronada == null))
                continue;
            // Without a promotion letter the pawn is promoted as makeMove does, to a queen.
            found.add(promotion == null && move.piezaCoronada != null ? new Movimiento(from, to) : move);
        }
        // Legality (left to the callers, as for the board's move set) only settles ambiguity.
        if (found.size() > 1) found.removeIf(move -> !isLegal(board, move));
        if (found.size() != 1)
            throw new IllegalArgumentException(TAG + " movimiento no v\u00e1lido o ambiguo " + text);
        return found.iterator().next();
    }

    /** The move in short notation. */
    public static Pair<String, String> toNotation(Movimiento move, Board board) {
        return toNotation(move, board, 2);
    }

    /**
     * first: the move in notation mode 1 (long) or 2 (short); second: the move in words, to show
     * or speak. The board may stand before the move or just after it (its last logged move).
     */
    public static Pair<String, String> toNotation(Movimiento move, Board board, int mode) {
        if (mode != 1 && mode != 2) throw new IllegalArgumentException(TAG + " notaci\u00f3n " + mode);
        MoveDetails last = board.moveLog.isEmpty() ? null : board.moveLog.get(board.moveLog.size() - 1);
        boolean played = board.pieceAt(move.casillaActual) == null && last != null && move.equals(last.movement);
        if (played) board.undoMove();
        try {
            Square from = move.casillaActual, to = move.casillaFinal;
            Piece piece = board.pieceAt(from);
            if (piece == null) throw new IllegalArgumentException(TAG + " no hay pieza en " + from);
            String name = pieceName(piece.getClass()) + " " + from.label() + " " + to.label();
            if (move.piezaCoronada != null) name += " " + pieceName(move.piezaCoronada.getClass());
            if (piece instanceof King && Math.abs(from.column - to.column) == 2) {
                String castle = to.column == 7 ? "0-0" : "0-0-0";
                return new Pair<>(castle, castle);
            }
            boolean capture = board.pieceAt(to) != null || piece instanceof Pawn && from.column != to.column;
            String promotion = move.piezaCoronada == null ? "" : "=" + letterOf(move.piezaCoronada);
            if (mode == 1) {
                String letter = piece instanceof Pawn ? "" : letterOf(piece);
                return new Pair<>(letter + from.label() + (capture ? "x" : "-") + to.label() + promotion, name);
            }
            String prefix;
            if (piece instanceof Pawn) {
                prefix = capture ? from.label().substring(0, 1) : "";
            } else {
                // Another piece of the same kind that can go to the same square needs the start
                // file, or the rank when they share the file, or both.
                boolean other = false, sameFile = false, sameRank = false;
                for (Movimiento m : board.getAllMoves()) {
                    Square f = m.casillaActual;
                    if (m.casillaFinal == to && f != from && board.pieceAt(f) == piece && isLegal(board, m)) {
                        other = true;
                        sameFile |= f.column == from.column;
                        sameRank |= f.row == from.row;
                    }
                }
                String label = from.label();
                prefix = letterOf(piece) + (!other ? "" : !sameFile ? label.substring(0, 1)
                        : !sameRank ? label.substring(1) : label);
            }
            return new Pair<>(prefix + (capture ? "x" : "") + to.label() + promotion, name);
        } finally {
            if (played) board.makeMove(move);
        }
    }

    /** (short notation, long notation) of a move on the board. */
    public static Pair<String, String> describeMove(Movimiento move, Board board) {
        return new Pair<>(toNotation(move, board, 2).first, toNotation(move, board, 1).first);
    }

    /** The name of a piece kind in the device language, e.g. "caballo". */
    public static String pieceName(Class<?> kind) {
        int index = KINDS.indexOf(kind);
        if (index < 0) throw new IllegalArgumentException(TAG + " pieza desconocida " + kind);
        return NAMES.getOrDefault(Locale.getDefault().getLanguage(), NAMES.get("en"))[index];
    }

    private static String letters() {
        return LETTERS.getOrDefault(Locale.getDefault().getLanguage(), LETTERS.get("en"));
    }

    private static String letterOf(Piece piece) {
        return String.valueOf(letters().charAt(KINDS.indexOf(piece.getClass())));
    }

    private static Class<? extends Piece> kindOf(char letter) {
        int index = letters().indexOf(letter);
        if (index < 0) throw new IllegalArgumentException(TAG + " letra de pieza desconocida " + letter);
        return KINDS.get(index);
    }

    /** Whether the move leaves the mover's king safe; the board stays as it was. */
    private static boolean isLegal(Board board, Movimiento move) {
        boolean legal = board.isLegal(move);
        if (legal) board.undoMove();
        return legal;
    }
}
