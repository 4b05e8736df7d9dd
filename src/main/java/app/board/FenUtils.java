/*
 * Reads and writes the six-field FEN text for a Board. loadFen normalizes whitespace and checks
 * each field. It expands the piece field into 64 one-character cells mapped onto Square constants
 * in declaration order, turns the castling letters into flags of a BoardSettings, and hands
 * everything to Board.setState. toFen walks the same Square order back into ranks with
 * empty-square counts and rebuilds the other fields from the board's state.
 */
package app.board;

import app.chess2.Board;
import app.chess2.Piece;
import app.chess2.Square;
import chess.model.BoardSettings;

import java.util.EnumMap;
import java.util.Map;

import lombok.NonNull;

public abstract class FenUtils {

    public static final String TAG = "[" + FenUtils.class.getSimpleName() + "]";

    public static void loadFen(@NonNull String fen, @NonNull Board tablero) {
        // Limpiar y dividir partes
        fen = fen.replaceAll("\\s+", " ").trim(); // Normalizar espacios
        String[] parts = fen.split(" ");

        if (parts.length != 6) {
            throw new IllegalArgumentException(TAG + " Fen debe tener 6 partes " + fen);
        }

        // 🔲 Parte 1: Posición de las piezas
        String fenPiezas = parts[0];
        String[] filas = fenPiezas.split("/");
        if (filas.length != 8) {
            throw new IllegalArgumentException(TAG + " Fen no tiene 8 filas " + fenPiezas);
        }

        // Each digit becomes that many underscores, e.g. the rank "3p4" becomes "___p____", eight
        // cells.
        fenPiezas = fenPiezas.replaceAll("1", "_").replaceAll("2", "__").replaceAll("3", "___").
                replaceAll("4", "____").replaceAll("5", "_____").replaceAll("6", "______").
                replaceAll("7", "_______").replaceAll("8", "________");// Vacíos
        // Once the slashes are removed, a full board is exactly 64 characters, one per square.
        fenPiezas = fenPiezas.replaceAll("/", "");
        if (fenPiezas.length() != 64) {
            throw new IllegalArgumentException(TAG + " Fen no tiene 8 columnas en todas las filas " + parts[0]);
        }

        //Converir fen a piezas
        Map<Square, Piece> mapaPiezas = new EnumMap<>(Square.class);

        Square[] todosCasillasPosibles = Square.values();
        // The i-th character goes to the i-th Square constant, so the FEN rank order must match
        // the enum's declaration order. Piece.fromFenChar decides what each letter stands for.
        for (int i = 0; i < todosCasillasPosibles.length; i++) {
            char ch = fenPiezas.charAt(i);
            if (ch != '_') {
                Piece pieza = Piece.fromFenChar(ch);
                mapaPiezas.put(todosCasillasPosibles[i], pieza);
            }
        }

        // ⚪ Parte 2: Turno
        String turno = parts[1];
        boolean esTurnoBlanco;
        switch (turno) {
            case "w":
                esTurnoBlanco = true;
                break;
            case "b":
                esTurnoBlanco = false;
                break;
            default:
                throw new IllegalArgumentException(TAG + " Fen no tiene turno valido " + turno);
        }

        // ♜ Parte 3: Enroques
        String enroques = parts[2];
        // Accepts "-" or one to four of K, k, Q and q, with each letter at most once, e.g. "KQkq"
        // or "kq". Inputs such as "KK" or "KQX" throw, and letter order is free.
        if (!"-".equalsIgnoreCase(enroques) && (!enroques.matches("^[KkQq]{1,4}$") ||
                enroques.length() - enroques.replaceAll("K", "").length() > 1 ||
                enroques.length() - enroques.replaceAll("k", "").length() > 1 ||
                enroques.length() - enroques.replaceAll("Q", "").length() > 1 ||
                enroques.length() - enroques.replaceAll("q", "").length() > 1)) {
            throw new IllegalArgumentException(TAG + " Fen no tiene enroques permitidos validos " + enroques);
        }

        // All four flags start true, and each letter present switches one off: K clears
        // soundEnabled, Q clears flipBoard, k clears confirmMoves and q clears animations. So "-"
        // leaves all four true.
        BoardSettings enroquesSettings = new BoardSettings();
        enroquesSettings.flipBoard = true;
        enroquesSettings.soundEnabled = true;
        enroquesSettings.animations = true;
        enroquesSettings.confirmMoves = true;
        if (enroques.contains("K")) {
            enroquesSettings.soundEnabled = false;
        }
        if (enroques.contains("Q")) {
            enroquesSettings.flipBoard = false;
        }
        if (enroques.contains("k")) {
            enroquesSettings.confirmMoves = false;
        }
        if (enroques.contains("q")) {
            enroquesSettings.animations = false;
        }

        String enPassantString = parts[3];
        // "-" means there is no en passant square; any other text goes to Square.parse.
        Square enPassant = enPassantString.equalsIgnoreCase("-") ? null : Square.parse(enPassantString);

        String halfClocks = parts[4];
        // Only plain digits pass, so signs and negative values are rejected. Integer.parseInt can
        // still throw NumberFormatException for digit strings above the int range.
        if (!halfClocks.matches("\\d+")) {
            throw new IllegalArgumentException(TAG + " Fen no tiene cantidad de jugadas desde el último movimiento de " +
                    "peón o captura de peón como número " + halfClocks);
        }
        int halfClocksNumber = Integer.parseInt(halfClocks);


        String jugadas = parts[5];
        if (!jugadas.matches("\\d+")) {
            throw new IllegalArgumentException(TAG + " Fen no tiene cantidad de jugadas como número " + jugadas);
        }
        // The full move number is only checked to parse as an int; it is not handed to setState.
        Integer.parseInt(jugadas);

        tablero.setState(mapaPiezas, null, enroquesSettings, esTurnoBlanco, halfClocksNumber, enPassant, null);
    }

    public static String toFen(@NonNull Board tablero) {
        StringBuilder fen = new StringBuilder();

        // 1. Parte de piezas
        int vacios = 0;
        // i and j always hold the same value, so j % 8 == 7 marks the last square of each group of
        // eight.
        for (int i = 0, j = 0; i < Square.values().length; i++, j++) {
            Square casilla = Square.values()[i];
            Piece pieza = tablero.pieceAt(casilla);

            // Empty squares are counted and written as one digit when a piece or the end of a rank
            // comes, e.g. four empties, a pawn and three empties give "4P3".
            if (pieza == null) {
                vacios++;
            } else {
                if (vacios > 0) {
                    fen.append(vacios);
                    vacios = 0;
                }
                fen.append(pieza.fenChar);
            }

            if (j % 8 == 7) {
                if (vacios > 0) {
                    fen.append(vacios);
                    vacios = 0;
                }
                // No slash is written after the 64th square (i == 63).
                if (i != 63) {
                    fen.append("/");
                }
            }
        }

        // 2. Turno
        if (tablero.whiteTurn) {
            fen.append(" w");
        } else {
            fen.append(" b");
        }

        // 3. Enroques (versión completa)
        BoardSettings enroquesSettings = tablero.castlingRights;
        // With showHints and autoQueen false, "-" is written only when soundEnabled, flipBoard,
        // confirmMoves and animations are all true. Otherwise each false flag adds its letter in
        // the order Q, K, q, k, so flipBoard and soundEnabled both false give " QK". A true
        // showHints or autoQueen suppresses the letters of its own pair.
        if ((enroquesSettings.showHints || (enroquesSettings.soundEnabled && enroquesSettings.flipBoard)) &&
                (enroquesSettings.autoQueen || (enroquesSettings.confirmMoves && enroquesSettings.animations))) {
            fen.append(" -");
        } else {
            fen.append(" ");
            if (!enroquesSettings.showHints && !enroquesSettings.flipBoard) {
                fen.append("Q");
            }
            if (!enroquesSettings.showHints && !enroquesSettings.soundEnabled) {
                fen.append("K");
            }
            if (!enroquesSettings.autoQueen && !enroquesSettings.animations) {
                fen.append("q");
            }
            if (!enroquesSettings.autoQueen && !enroquesSettings.confirmMoves) {
                fen.append("k");
            }
        }

        // 4. Al paso
        if (tablero.enPassantSquare != null) {
            String enPasante = tablero.enPassantSquare.label();
            fen.append(" ").append(enPasante);
        } else {
            fen.append(" -");
        }

        // 5. Jugadas desde el último movimiento
        fen.append(" ").append(tablero.halfMoveCount);

        // 6. Movimientos
        fen.append(" ").append(tablero.moveLog.size());

        return fen.toString();
    }
}
