/*
 * Manages the app's SQLite database through the SQLiteOpenHelper lifecycle. onCreate builds the
 * mates puzzle table and seeds it with positions and their solution moves. onOpen turns on
 * foreign-key enforcement for writable connections. onUpgrade copies data out of legacy tables
 * into SharedPreferences-backed preference objects, then calls onCreate again. The migration
 * shares state through static preference instances on StudyPreferences, NotationPreferences and
 * TrophyPreferences, and creates any that are still null. Because onUpgrade reuses onCreate, the
 * creation SQL can run more than once: the table is created only if absent, and seed rows whose
 * FEN is already stored are skipped.
 */
package app.db;

import app.chess3.Ayuda;
import app.chess3.Logro;
import app.chess3.Nivel;
import app.chess3.TamanoTablero;
import app.preferences.NotationPreferences;
import app.preferences.StudyPreferences;
import app.preferences.TrophyPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base de datos de aplicación.
 */
public final class MateDatabaseHelper extends SQLiteOpenHelper {

    public static MateDatabaseHelper instance;

    /**
     * Only forwards its arguments to SQLiteOpenHelper, so no file is opened here. The database is
     * opened or created on the first getReadableDatabase or getWritableDatabase call.
     * SQLiteOpenHelper then compares the version passed in with the stored one to decide whether
     * onCreate, onUpgrade or neither runs. Any upgrade from a stored version below 21 goes through
     * the legacy migration in onUpgrade, whatever newer version is passed here.
     */
    public MateDatabaseHelper(final Context context, final String databaseName, final SQLiteDatabase.CursorFactory factory, final  int version) {

        // SQLiteOpenHelper rejects a version below 1 with an IllegalArgumentException. A null
        // factory makes the database use its default cursor implementation.
        super(context, databaseName, factory, version);
    }

    /**
     * SQLiteOpenHelper calls this when the file has no schema yet, and onUpgrade calls it directly
     * as its last step, so both statements must tolerate an existing table and existing rows. On a
     * populated table, a rerun adds only the seed rows whose FEN is not yet stored. Rows already
     * present are left untouched, including their move columns.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // One puzzle per row, keyed by the FEN text, so two rows can never hold the same position.
        // The four limit columns hold integer column and row bounds. movimiento_1 to movimiento_7
        // hold the solution as space-separated square pairs. Only the first move is NOT NULL, so a
        // one-move solution stores null in the other six columns. IF NOT EXISTS keeps the second
        // call from onUpgrade from failing on an existing table. No foreign keys are declared in
        // this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS mates (fen                    TEXT     PRIMARY KEY,\n" +
                "limite_minimo_columna  INTEGER  NOT NULL,\n" +
                "limite_maximo_columna  INTEGER  NOT NULL,\n" +
                "limite_minimo_fila     INTEGER  NOT NULL,\n" +
                "limite_maximo_fila     INTEGER  NOT NULL,\n" +
                "movimiento_1           TEXT     NOT NULL,\n" +
                "movimiento_2           TEXT,\n" +
                "movimiento_3           TEXT,\n" +
                "movimiento_4           TEXT,\n" +
                "movimiento_5           TEXT,\n" +
                "movimiento_6           TEXT,\n" +
                "movimiento_7           TEXT );");

        // OR IGNORE turns a row whose FEN already exists into a silent no-op instead of a
        // constraint error. This covers reruns from onUpgrade and FENs repeated within this list,
        // where the first occurrence wins. Bounds example: '8/8/8/8/8/RKB5/8/1k6 w' has pieces on
        // a3, b3, c3 and b1, which are columns 1–3 and rows 1–3, matching 1, 3, 1, 3. Moves
        // alternate sides, starting with the side to move in the FEN. A promotion adds a piece
        // letter as a third token, upper case for White ('d7 d8 Q') and lower case for Black ('f2
        // f1 q').
        db.execSQL("INSERT OR IGNORE INTO mates (fen, limite_minimo_columna, limite_maximo_columna, limite_minimo_fila, limite_maximo_fila, movimiento_1, movimiento_2, movimiento_3, movimiento_4, movimiento_5, movimiento_6, movimiento_7) VALUES\n" +
                "('7R/5p2/3p3n/5P1k/7P/1p3P2/5q1p/Q6K w - - 0 1',                               1, 8, 1, 8,'h8 h6', 'h5 h6', 'a1 h8', null, null, null, null),\n" +
                "('8/4Q2p/4p2b/K6k/B3P3/4P1Pb/1q1P3P/8 w - - 0 1',                              1, 8, 2, 7,'g3 g4', 'h3 g4', 'a4 e8', null, null, null, null),\n" +
                "('1Nn2b2/1R5r/6q1/kpp1Pb2/3p4/BP5P/1K6/3Q4 w - - 0 1',                         1, 8, 1, 8,'a3 b4', 'a5 b4', 'd1 d2', null, null, null, null),\n" +
                "('4k3/R6R/8/K1p5/1p1N4/p1n5/5rb1/b7 w - - 0 1',                                1, 8, 1, 8,'d4 f3', 'g2 f3', 'h7 h8', null, null, null, null),\n" +
                "('Bq6/4n2b/p2P4/R4p2/2pk1B2/2pp2PK/Pr5N/nQ5r w - - 0 1',                       1, 8, 1, 8,'b1 g1', 'h1 g1', 'h2 f3', null, null, null, null),\n" +
                "('4k2r/n1p2p1p/1pp2B2/2p1p2p/8/8/8/R3K2B w Q - 0 1',                           1, 8, 1, 8,'e1 c1', 'h8 g8', 'd1 d8', null, null, null, null),\n" +
                "('4n1bk/8/6PK/8/7N/8/8/8 w - - 0 1',                                           5, 8, 4, 8,'g6 g7', 'e8 g7', 'h4 g6', null, null, null, null),\n" +
                "('2R5/1Q6/8/5q2/2nk4/3p3p/3B1Pr1/K7 w - - 0 1',                                1, 8, 1, 8,'d2 c3', 'd4 c3', 'b7 b2', null, null, null, null),\n" +
                "('5rkr/2q2p1p/p4Rn1/b2B2Q1/1p2P3/2PP4/PP4PP/7K w - - 0 1',                     1, 8, 1, 8,'f6 g6', 'h7 g6', 'g5 g6', null, null, null, null),\n" +
                "('5rk1/1p6/p1b1rPp1/2p5/2P1p2R/1P2P2P/PBq3P1/5RK1 w - - 0 1',                  1, 8, 1, 8,'f6 f7', 'f8 f7', 'h4 h8', null, null, null, null),\n" +
                "('8/8/8/3N4/3P4/2r1B3/K2R4/2kn4 w - - 0 1',                                    1, 5, 1, 5,'d2 c2', 'c1 c2', 'd5 b4', null, null, null, null),\n" +
                "('1rk4r/3b1pb1/p2p2p1/BppNpn1p/2PnN2P/3P2P1/PP2PPB1/R3K2R w - - 0 1',          1, 8, 1, 8,'e4 d6', 'f5 d6', 'd5 e7', null, null, null, null),\n" +
                "('r1bq1r1k/ppppNp1p/6pQ/1n2R3/8/8/PPPP1PPP/R1B3K1 w - - 0 1',                  1, 8, 1, 8,'e5 h5', 'g6 h5', 'h6 f6', null, null, null, null),\n" +
                "('2QB4/k7/p1p1r3/3q4/KP6/8/8/8 w - - 0 1',                                     1, 5, 4, 8,'d8 b6', 'a7 b6', 'c8 b8', null, null, null, null),\n" +
                "('2rk1b1r/5Rp1/1pBP1n1p/2p5/2N5/1P4P1/5P1P/4R1K1 w - - 0 1',                   2, 8, 1, 8,'e1 e8', 'f6 e8', 'f7 d7', null, null, null, null),\n" +
                "('8/5K2/1PQ5/1Bp1pkb1/5p2/5R2/4P3/4q3 w - - 0 1',                              2, 7, 1, 7,'f3 f4', 'g5 f4', 'c6 g6', null, null, null, null),\n" +
                "('q4knR/5pr1/4pQpN/3pP3/2pP4/1pP5/1P3PP1/6K1 w - - 0 1',                       1, 8, 1, 8,'h8 g8', 'g7 g8', 'f6 f7', null, null, null, null),\n" +
                "('r3r3/pbp2pbp/q5p1/8/P4P1Q/NPP1B2B/1N1P2R1/R1Kn1k2 w - - 0 1',                1, 8, 1, 8,'h3 c8', 'f1 g2', 'h4 h3', null, null, null, null),\n" +
                "('1bk5/1R6/1K6/3R4/4r3/8/5r2/8 w - - 0 1',                                     2, 6, 2, 8,'b7 b8', 'c8 b8', 'd5 d8', null, null, null, null),\n" +
                "('6R1/1b6/5K2/1p5k/7r/8/6P1/8 w - - 0 1',                                      2, 8, 2, 8,'g2 g4', 'h4 g4', 'g8 h8', null, null, null, null),\n" +
                "('7k/8/3Bp1K1/3R1p2/3nrr2/8/4n3/8 w - - 0 1',                                  4, 8, 2, 8,'d6 e5', 'e4 e5', 'd5 d8', null, null, null, null),\n" +
                "('1k2r3/1P3p2/1QP3pp/nb2q3/1p6/2p5/3p3b/K5Br w - - 0 1',                       1, 8, 1, 8,'c6 c7', 'e5 c7', 'b6 a7', null, null, null, null),\n" +
                "('1q2nR2/4N1kp/3pP1rr/1ppB4/8/7P/1P3PP1/4R1K1 w - - 0 1',                      2, 8, 1, 8,'e7 f5', 'g7 f8', 'e6 e7', null, null, null, null),\n" +
                "('k4r2/4p3/NPP3bq/p2P2pn/Pp6/nK1p4/7B/8 w - - 0 1',                            1, 8, 2, 8,'h2 b8', 'f8 b8', 'a6 c7', null, null, null, null),\n" +
                "('2r3r1/pR2p1b1/3p1kpp/3Qn3/2P1Pp1P/8/q3BPP1/3R2K1 w - - 0 1',                 1, 8, 1, 8,'d5 d6', 'e7 d6', 'd1 d6', null, null, null, null),\n" +
                "('8/7R/k1b1B3/p1P5/pP1K4/P5r1/5p2/8 w - - 0 1',                                1, 8, 2, 7,'b4 b5', 'a6 b5', 'e6 c4', null, null, null, null),\n" +
                "('8/1qpprnBp/1nb2R2/4k2p/7N/3Q1P2/5rBP/7K w - - 0 1',                          2, 8, 1, 7,'f6 e6', 'e5 e6', 'g2 h3', null, null, null, null),\n" +
                "('4r3/1p4B1/p1n1q1p1/P5kp/6P1/4PP2/1P4K1/7Q w - - 0 1',                        1, 8, 1, 8,'f3 f4', 'g5 g4', 'h1 h3', null, null, null, null),\n" +
                "('5rk1/RR4pp/6r1/7q/1Q5P/6P1/7K/8 w - - 0 1',                                  1, 8, 2, 8,'b4 f8', 'g8 f8', 'a7 a8', null, null, null, null),\n" +
                "('4rr2/2q1n1R1/p3kp2/3p4/B1ppN1P1/6B1/bp6/3K3Q w - - 0 1',                     1, 8, 1, 8,'e4 c5', 'c7 c5', 'h1 e1', null, null, null, null),\n" +
                "('4K3/8/p7/1k1B4/N2Q4/8/1p6/rn3q2 w - - 0 1',                                  1, 6, 1, 8,'d5 c6', 'b5 c6', 'd4 d7', null, null, null, null),\n" +
                "('2k2rq1/2r1R2Q/5p2/3P4/1p4P1/R6P/8/5K2 w - - 0 1',                            1, 8, 1, 8,'h7 c2', 'c7 c2', 'a3 a8', null, null, null, null),\n" +
                "('8/2Q5/2n1qkp1/p6p/1pPpP1P1/1P1N1K2/P7/8 w - - 0 1',                          1, 8, 2, 7,'g4 g5', 'f6 g5', 'c7 f4', null, null, null, null),\n" +
                "('4r3/1p3p2/p1nq2kp/P3p1n1/1PBr4/5Q2/4NP1P/2R3RK w - - 0 1',                   1, 8, 1, 8,'f3 f7', null, null, null, null, null, null),\n" +
                "('r3r2k/2p4p/pp2b3/5p2/P2R2p1/1PB5/2P2PPP/3R2K1 w - - 0 1',                    1, 8, 1, 8,'d4 g4', null, null, null, null, null, null),\n" +
                "('4N1rb/1p2p3/2n1R1Pk/2P5/7K/3B4/8/8 w - - 0 1',                               2, 8, 3, 8,'g6 g7', null, null, null, null, null, null),\n" +
                "('r2q1rk1/1p5p/p1n1b1p1/3p1N2/8/1P6/PBPQ1PPP/R2R2K1 w - - 0 1',                1, 8, 1, 8,'f5 h6', null, null, null, null, null, null),\n" +
                "('5K1k/7b/8/8/pr6/2P5/1B4p1/7R w - - 0 1',                                     1, 8, 1, 8,'c3 b4', null, null, null, null, null, null),\n" +
                "('4r3/p2nr1pp/1p1k1p2/n4P2/1KPP4/2N1P1P1/P5BP/1R2R3 w - - 0 1',                1, 8, 1, 8,'c3 b5', null, null, null, null, null, null),\n" +
                "('2r2r2/p2b2p1/1p1p1k1p/2n2n1P/8/P1N5/BPP2P2/2K1R1R1 w - - 0 1',               1, 8, 1, 8,'g1 g6', null, null, null, null, null, null),\n" +
                "('1kb3r1/2R2p2/1p2p3/pN2B2p/5nq1/8/PP4P1/6K1 w - - 0 1',                       1, 8, 1, 8,'c7 a7', null, null, null, null, null, null),\n" +
                "('6R1/ppkb3p/2pb4/5p1q/8/1PN3P1/P1Q2PKP/4r3 w - - 0 1',                        1, 8, 1, 8,'c3 d5', null, null, null, null, null, null),\n" +
                "('5r2/p7/8/7R/1k6/1P3p2/PK6/8 w - - 0 1',                                      1, 8, 2, 8,'a2 a3', null, null, null, null, null, null),\n" +
                "('8/p6r/P1RN2bk/7p/5K2/6P1/8/8 w - - 0 1',                                     1, 8, 3, 7,'d6 f5', null, null, null, null, null, null),\n" +
                "('4r3/p3r3/k5b1/b5p1/2P2nP1/5Q1P/1P2B3/R4K2 w - - 0 1',                        1, 8, 1, 8,'f3 c6', null, null, null, null, null, null),\n" +
                "('1kr4r/p1ppb1pp/1p3q2/P3N3/3P1n2/1P3B2/R1PQ1PPP/4R1K1 w - - 0 1',             1, 8, 1, 8,'e5 d7', null, null, null, null, null, null),\n" +
                "('3r1r1b/pppq1pkp/2n1p1P1/4P3/4B3/3P1p2/PPPQ1P1P/2KR2R1 w - - 0 1',            1, 8, 1, 8,'g6 h7', null, null, null, null, null, null),\n" +
                "('3k1r2/1p1pn1p1/r5qp/2p3B1/2Nb4/3P2Q1/1PP3PP/1K1R3R w - - 0 1',                1, 8, 1, 8,'g3 b8', null, null, null, null, null, null),\n" +
                "('8/3P4/4p3/3kr3/8/5K2/7p/2R5 w - - 0 1',                                      3, 8, 1, 7,'d7 d8 Q', null, null, null, null, null, null),\n" +
                "('1r3r2/2q2p1k/4pP2/4n2B/p3P3/8/1PPQ4/1K1R3R w - - 0 1',                       1, 8, 1, 8,'h5 f7', null, null, null, null, null, null),\n" +
                "('r4rk1/p5bn/3p2Np/5Np1/6P1/8/PP5P/2KR1R2 w - - 0 1',                          1, 8, 1, 8,'f5 e7', null, null, null, null, null, null),\n" +
                "('r3kr2/ppp2p2/1n1p1B2/n1N1P3/3P2p1/6Pq/PPP2Q1P/3RR1K1 w - - 0 1',             1, 8, 1, 8,'e5 d6', null, null, null, null, null, null),\n" +
                "('2rr4/2pk1Bp1/1p6/1PP5/1B1p1p2/5P2/5K2/6R1 w - - 0 1',                        2, 7, 1, 8,'c5 c6', null, null, null, null, null, null),\n" +
                "('2r1b1r1/2p2k1p/2N1p3/3qB1pP/p3NP2/2P2R2/1PK3P1/8 w - - 0 1',                 1, 8, 2, 8,'f4 g5', null, null, null, null, null, null),\n" +
                "('2n3r1/k4p2/b4q1p/p1p5/P2p1B2/3P4/2PQ1PB1/1R4K1 w - - 0 1',                   1, 8, 1, 8,'f4 b8', null, null, null, null, null, null),\n" +
                "('R7/2pk4/1pN3p1/1Pn3P1/2Q3bP/5q2/1P2r3/2K5 w - - 0 1',                        1, 8, 1, 8,'a8 d8', null, null, null, null, null, null),\n" +
                "('4rq2/pp2r2P/1k4p1/n2P1pP1/3K3R/3B2B1/2PQ4/7R w - - 0 1',                     1, 8, 1, 8,'d2 b4', null, null, null, null, null, null),\n" +
                "('3r1nr1/1pqb1p1k/pn2p1p1/R7/8/1P1B1N1P/1BP2PP1/3QR1K1 w - - 0 1',             1, 8, 1, 8,'a5 h5', null, null, null, null, null, null),\n" +
                "('2b1r2r/ppq1kp1p/1np1pn1B/8/3N4/2P4P/PP3PP1/R2QRBK1 w - - 0 1',               1, 8, 1, 8,'d4 f5', null, null, null, null, null, null),\n" +
                "('1k1r4/p2nq1pp/BpP2b2/8/2R5/5Q1P/P2N1PP1/6K1 w - - 0 1',                      1, 8, 1, 8,'c6 c7', null, null, null, null, null, null),\n" +
                "('1k6/pq6/4Np2/4bP2/2p2B2/P1P3P1/KQ4r1/7R w - - 0 1',                          1, 8, 1, 8,'h1 h8', null, null, null, null, null, null),\n" +
                "('8/3p2p1/p1p1k1P1/4N1P1/2PKR1P1/7r/8/5b2 w - - 0 1',                          1, 8, 1, 7,'e5 f7', null, null, null, null, null, null),\n" +
                "('QR4rk/6p1/4q1p1/5p2/p7/P7/1P6/K7 w - - 0 1',                                 1, 8, 1, 8,'a8 h1', null, null, null, null, null, null),\n" +
                "('3r2bk/p5qp/1p6/2p1NpN1/2P1nP2/1P6/PB4P1/K6R w - - 0 1',                      1, 8, 1, 8,'e5 g6', null, null, null, null, null, null),\n" +
                "('6k1/1p2Pp1r/2b2P1Q/2p5/P7/5qP1/1P6/2R3K1 w - - 0 1',                         1, 8, 1, 8,'h6 f8', null, null, null, null, null, null),\n" +
                "('6b1/5P1k/3K3p/8/3B4/8/6p1/8 w - - 0 1',                                      4, 8, 2, 8,'f7 f8 N', null, null, null, null, null, null),\n" +
                "('3rr3/pp1q1p1p/2p1b1pk/3p4/3Q2PP/1P3B2/P1P1RPK1/4R3 w - - 0 1',               1, 8, 1, 8,'g4 g5', null, null, null, null, null, null),\n" +
                "('1nr5/ppkn4/2p2p2/6p1/3N2Pp/4B2P/PPPR1P2/6K1 w - - 0 1',                       1, 8, 1, 8,'d4 e6', null, null, null, null, null, null),\n" +
                "('2r2k1r/pbq1pp1p/1pn2N2/2n3B1/3p4/1P1P1PP1/P2NQ2P/1K2R2R w - - 0 1',          1, 8, 1, 8,'g5 h6', null, null, null, null, null, null),\n" +
                "('r1b1k2r/1ppp3p/p3pQ2/1NP5/1PK5/P3Pn1P/5P2/8 w - - 0 1',                      1, 8, 2, 8,'b5 c7', null, null, null, null, null, null),\n" +
                "('4k3/4Pp2/3P4/8/8/5Q2/1K6/4q3 w - - 0 1',                                     2, 6, 1, 8,'f3 c6', null, null, null, null, null, null),\n" +
                "('5r2/k7/Np6/7p/1P2b1pP/4Pr2/R4PKB/8 w - - 0 1',                               1, 8, 2, 8,'a6 c5', null, null, null, null, null, null),\n" +
                "('rb6/k1p4R/P1P5/PpK5/8/8/8/5B2 w - b5 0 1',                                   1, 8, 1, 8,'a5 b6', null, null, null, null, null, null),\n" +
                "('3r1kr1/2R4R/p4pP1/1ppb4/7p/1P4B1/P1P2P2/1K6 w - - 0 1',                      1, 8, 1, 8, 'g3 d6','f8 e8','c7 e7','e8 f8','e7 e6','d8 d6','h7 f7'),\n" +
                "('4r1r1/p1p4p/1n1p2p1/2p5/2P1Pk1B/1R1P3P/P1P2PK1/4R3 w - - 0 1',               1, 8, 1, 8, 'd3 d4','c5 d4','h4 f6','d4 d3','b3 d3','e8 e4','d3 f3'),\n" +
                "('8/8/6pp/6pk/3p2pp/3Kp3/7P/3BBN2 w - - 0 1',                                  4, 8, 1, 6, 'd1 e2','h4 h3','f1 g3','h5 h4','g3 f5','h4 h5','f5 g7'),\n" +
                "('r1b4k/ppp2Bq1/5BPb/3pP3/2n5/8/K4p2/3R4 w - - 0 1',                           1, 8, 1, 8, 'd1 h1','g7 f6','e5 f6','c8 h3','h1 h3','f2 f1 q','h3 h6'),\n" +
                "('rn3rk1/pp3pbp/q4Bp1/2pNP3/3p4/5b2/PPPQ1PPP/R2R2K1 w - - 0 1',                 1, 8, 1, 8, 'd2 h6','g7 f6','e5 f6','a6 f6','d5 f6','g8 h8','h6 h7'),\n" +
                "('k1r5/pp4p1/8/Q7/3qB2r/1P6/2P4n/1K3R2 w - - 0 1',                             1, 8, 1, 8, 'a5 c7','c8 b8','c7 b7','b8 b7','f1 f8','d4 d8','f8 d8'),\n" +
                "('rn1q1r1k/p2pNppp/bp1Q4/2p2N2/2B5/2R5/8/6K1 w - - 0 1',                       1, 8, 1, 8, 'd6 g6','f7 g6','e7 g6','h7 g6','c3 h3','d8 h4','h3 h4'),\n" +
                "('rn1qr3/pb2b1p1/1p2p2p/2p1PkNP/3p1P2/PP4P1/1BPPB3/4K2R w - - 0 1',            1, 8, 1, 8, 'h1 h4','h6 g5','e2 g4','f5 e4','d2 d3','e4 d5','g4 f3'),\n" +
                "('2bb2r1/R4p2/1p2kp2/1N3N2/1P1pP3/3K1Pp1/7p/8 w - - 0 1',                      1, 8, 2, 8, 'f3 f4','c8 b7','a7 b7','d8 c7','b7 c7','h2 h1 q','f5 d4'),\n" +
                "('N7/bp5p/p1p3p1/2k5/P3P3/2P5/1P3PPP/R2R2K1 w - - 0 1',                        1, 8, 1, 8, 'd1 d4','a6 a5','a1 d1','b7 b5','b2 b4','a5 b4','c3 b4'),\n" +
                "('5K1k/2P4p/5p1P/8/8/8/8/5q2 w - - 0 1',                                       3, 8, 1, 8, 'c7 c8 Q','f1 f5','c8 c7','f5 g6','c7 g7','g6 g7','h6 g7'),\n" +
                "('8/8/8/6p1/5pN1/7p/5K2/7k w - - 0 1',                                         6, 8, 1, 5, 'f2 f1','f4 f3','f1 f2','h3 h2','f2 f1','f3 f2','g4 f2'),\n" +
                "('rnRbk2r/3n1p1p/p2p4/3NpP2/8/q3B2Q/6PK/8 w - - 0 1',                          1, 8, 2, 8, 'h3 h4','b8 c6','d5 c7','e8 f8','e3 h6','f8 g8','h4 g5'),\n" +
                "('8/5p2/5p1p/5KPk/7p/7P/8/8 w - - 0 1',                                        6, 8, 3, 7, 'g5 g6','f7 g6','f5 f6','g6 g5','f6 f5','g5 g4','h3 g4'),\n" +
                "('1k6/p1r2p2/2p2P2/3pQ3/1q6/2rB1n2/P1P1p3/K1R3R1 w - - 0 1',                    1, 7, 1, 8, 'd3 a6','b4 f8','c1 b1','b8 a8','e5 c7','e2 e1 q','a6 b7'),\n" +
                "('1krb2nr/p1p3q1/1p4p1/3N1p2/2Q4p/2P2B2/8/1K6 w - - 0 1',                      1, 8, 1, 8, 'c4 c6','g7 e5','c6 a8','b8 a8','d5 c7','a8 b8','c7 a6'),\n" +
                "('1Q6/8/8/7p/6pp/6nk/5KN1/8 w - - 0 1',                                        2, 8, 2, 8, 'b8 g3','h4 g3','f2 g1','h5 h4','g2 f4',null,null),\n" +
                "('8/8/1B2p3/1N6/8/2Nn4/3n2K1/4k3 w - - 0 1',                                   2, 7, 1, 6, 'b6 f2','d3 f2','b5 d4','d2 c4','d4 f3',null,null),\n" +
                "('3r1r1k/1q2Bppp/p1bpp3/1p3P2/3QPR2/2n4R/PPP1B1PP/7K w - - 0 1',               1, 8, 1, 8, 'd4 g7','h8 g7','f4 g4','g7 h8','e7 f6',null,null),\n" +
                "('1k1r4/ppnr2pp/4p3/4Q3/1q6/6P1/PP3PBP/2RR2K1 w - - 0 1',                       1, 8, 1, 8, 'e5 c7','d7 c7','d1 d8','c7 c8','c1 c8',null,null),\n" +
                "('1r3r2/1b2p3/p2p2R1/k1pQ4/1p1n4/1P2N1Pq/2P2P2/6K1 w - - 0 1',                 1, 8, 1, 8, 'd5 c5','d6 c5','e3 c4','a5 b5','g6 b6',null,null),\n" +
                "('r1b1r3/pppq4/2n1p1k1/3pP1b1/3P1p2/2P4Q/PP3P1P/R5RK w - - 0 1',               1, 8, 1, 8, 'g1 g5','g6 f7','h3 h7','f7 f8','g5 g8',null,null),\n" +
                "('8/4R3/3r4/6R1/Pk1Nb3/nP2p3/1K3p2/1n4r1 w - - 0 1',                           1, 7, 1, 7, 'e7 b7','e4 b7','d4 c2','a3 c2','g5 b5',null,null),\n" +
                "('2r4r/k7/P7/8/q5p1/6p1/1R4P1/1Q3RK1 w - - 0 1',                               1, 8, 1, 8, 'b2 b7','a7 a8','b7 a7','a8 a7','b1 b7',null,null),\n" +
                "('r4rk1/pbq1bp1p/2p1pQp1/4N3/8/4P3/PB3PPP/RB3RK1 w - - 0 1',                   1, 8, 1, 8, 'f6 h8','g8 h8','e5 f7','h8 g8','f7 h6',null,null),\n" +
                "('6r1/5ppk/7p/2q1N2P/6Q1/8/8/7K w - - 0 1',                                    3, 8, 1, 8, 'g4 g6','f7 g6','h5 g6','h7 h8','e5 f7',null,null),\n" +
                "('4b3/2p1B1p1/8/2Pp1pP1/1PpP1PpP/2p1K1p1/2P1B1P1/4k3 w - - 0 1',               2, 8, 1, 8, 'g5 g6','c7 c6','h4 h5','e8 d7','e7 h4','d7 c8','h4 g3'),\n" +
                "('2k5/8/4K3/3NB3/4N3/8/8/8 w - - 0 1',                                         3, 5, 4, 8,'e4 c5', 'c8 d8', 'e6 f7', 'd8 c8', 'd5 b6', 'c8 d8', 'c5 e6'),\n" +
                "('1n1b1rk1/2pp3p/3p2pQ/3R1p2/4BBP1/3PR1P1/6PK/8 w - - 0 1',                    2, 8, 2, 8,'d5 f5', 'f8 f5', 'e4 d5', 'f5 d5', 'e3 e8', 'g8 f7', 'h6 f8'),\n" +
                "('5Q2/4Rr2/4B3/q1p1k1p1/3n1pP1/3K1P2/1B4P1/6b1 w - - 0 1',                    1, 7, 1, 8, 'e6 c4', 'e5 d6', 'e7 f7', 'd6 c6', 'f8 h6', 'd4 e6', 'h6 e6'),\n" +
                "('r1B1n3/2R1R3/1k1p4/rpp4b/8/qQ6/2K5/8 w - - 0 1',                             1, 8, 2, 8, 'c7 c6', 'b6 c6', 'b3 d5', 'c6 d5', 'c8 b7', 'd5 c4', 'e7 e4'),\n" +
                "('1r2n2k/2p5/2R2pK1/3BN3/8/br1p1RPp/b7/1n6 w - - 0 1',                         1, 8, 1, 8, 'c6 c4', 'b8 b4', 'g3 g4', 'd3 d2', 'g6 h6', 'd2 d1 q', 'e5 g6'),\n" +
                "('1krN4/p1p5/1B2R3/8/2p5/2Pq1p2/1R5P/7K w - - 0 1',                            1, 8, 1, 8, 'b6 a7', 'b8 a8', 'e6 a6', 'd3 d6', 'b2 b8', 'c8 b8', 'a7 b6'),\n" +
                "('4Rr1k/p4Pb1/bp4pp/3Q4/3B4/3n2P1/P2q1PBP/6K1 w - - 0 1',                      1, 8, 1, 8, 'e8 f8', 'h8 h7', 'f8 h8', 'h7 h8', 'f7 f8 Q', 'h8 h7', 'd5 g8'),\n" +
                "('8/8/1p3K1p/2p5/8/1p6/1pp1p2p/krrbQ3 w - - 0 1',                              1, 8, 1, 6, 'e1 h4', 'b6 b5', 'h4 e1', 'b5 b4', 'e1 h1', 'e2 e1 q', 'h1 a8'),\n" +
                "('4n2q/3B2pr/Q3P1N1/5P1b/p1ppp1p1/r1Ppk3/3b1RK1/1n3RN1 w - - 0 1',            1, 8, 1, 8, 'a6 b6', 'b1 c3', 'b6 d8', 'e8 f6', 'g6 e5', 'h8 d8', 'e5 c4'),\n" +
                "('4n2b/5r2/R5p1/1N1kn1Q1/BBp1pp2/P3p3/4P3/2K5 w - - 0 1',                      1, 8, 1, 8, 'a4 c2', 'f7 d7', 'c2 e4', 'd5 e4', 'b5 c3', 'e4 d4', 'g5 f4'),\n" +
                "('k7/Pp4p1/1Pp5/P1P5/8/5K2/8/5B2 w - - 0 1',                                   1, 7, 1, 8, 'f1 g2', 'g7 g5', 'f3 g3', 'g5 g4', 'a5 a6', 'b7 a6', 'g2 c6'),\n" +
                "('1rb3rk/1pqn1p1p/p3p1p1/4P1B1/2pPB2Q/2P1R3/P4PPP/1R4K1 w - - 0 1',            1, 8, 1, 8, 'h4 h7', 'h8 h7', 'e3 h3', 'h7 g7', 'g5 h6', 'g7 h7', 'h6 f8'),\n" +
                "('3rr3/2p5/1p6/1k3p1p/1p1P1Np1/1P2P1P1/1BQ4P/1K1R4 w - - 0 1',                  2, 8, 1, 8, 'c2 c4', 'b5 a5', 'b1 c2', 'b6 b5', 'c4 c7', 'a5 a6', 'd1 a1'),\n" +
                "('4rk2/Q2P1ppp/2p5/8/8/1P5P/1P3PP1/3qB1K1 w - - 0 1',                          1, 8, 1, 8, 'a7 a3', 'c6 c5', 'a3 c5', 'e8 e7', 'c5 c8', 'e7 e8', 'c8 e8'),\n" +
                "('r1b2rk1/p5pp/P3p3/2pnN3/qb1pN2Q/3B2P1/1PP2P1P/5RK1 w - - 0 1',                1, 8, 1, 8, 'h4 h7', 'g8 h7', 'e4 f6', 'h7 h6', 'e5 g4', 'h6 g5', 'h2 h4'),\n" +
                "('k1N1K2Q/P3p3/8/6p1/2p3r1/2p5/3br3/8 w - - 0 1',                              1, 8, 2, 8, 'h8 h6', 'e7 e6', 'h6 h1', 'g4 g2', 'h1 h7', 'g5 g4', 'c8 b6'),\n" +
                "('r1q1r3/5ppk/1R4b1/3R3p/2B1pP1Q/1p2B2P/P1P3P1/7K w - - 0 1',                  1, 8, 1, 8, 'd5 h5', 'g6 h5', 'h4 h5', 'h7 g8', 'h5 f7', 'g8 h8', 'f7 h5'),\n" +
                "('R6n/4Kbk1/5Np1/6B1/8/8/8/8 w - - 0 1',                                       1, 8, 5, 8, 'a8 h8', 'g7 h8', 'g5 h6', 'f7 c4', 'e7 f8', 'g6 g5', 'h6 g7'),\n" +
                "('K1N1k3/2pnbrpN/1pQpppB1/1P6/8/8/8/8 w - - 0 1',                              1, 8, 5, 8, 'c8 b6', 'c7 b6', 'a8 b7', 'e7 f8', 'b7 c8', 'e8 e7', 'c6 d7'),\n" +
                "('n6Q/k1p5/PpP5/1P2p2p/4P2P/3N1K2/8/8 w - - 0 1',                              1, 8, 3, 8, 'd3 f4', 'e5 f4', 'h8 a1', 'a7 b8', 'a6 a7', 'b8 c8', 'a1 h8'),\n" +
                "('k7/rpKp2p1/pQ4p1/1p6/5p1n/8/8/1b6 w - - 0 1',                                1, 8, 1, 8, 'c7 d6', 'h4 f5', 'd6 d7', 'f5 d6', 'b6 d8', 'd6 c8', 'd8 c8'),\n" +
                "('8/8/8/8/5p1b/3NpRQP/2R1Pn2/2K2kN1 w - - 0 1',                                3, 8, 1, 4, 'g3 h2', 'h4 g3', 'h2 h1', 'g3 h2', 'h3 h4', 'h2 g3', 'g1 h3'),\n" +
                "('k2r4/1prqn1pp/pR1b1p2/3Q4/8/2P1P3/P4PPP/1R5K w - - 0 1',                     1, 8, 1, 8, 'b6 a6', 'a8 b8', 'd5 a5', 'b7 b5', 'a6 a8', 'b8 b7', 'a5 a6'),\n" +
                "('3qnrnk/5p2/3p1b1B/p2P1B2/1rp1Pp2/2N4R/1PP3PP/R6K w - - 0 1',                 1, 8, 1, 8, 'h6 g7', 'h8 g7', 'h3 h7', null, null, null, null),\n" +
                "('r7/8/8/8/8/5bNr/5K1k/R7 w - - 0 1',                                          1, 8, 1, 8, 'a1 h1', 'f3 h1', 'g3 f1', null, null, null, null),\n" +
                "('4N3/3n1k2/4p1N1/5n1P/8/5pq1/4Q3/1B5K w - - 0 1',                             2, 8, 1, 8, 'e2 e6', 'f7 e6', 'b1 a2', null, null, null, null),\n" +
                "('r5b1/ppq2N1k/6p1/7p/6Q1/8/1B3PPP/5BK1 w - - 0 1',                            1, 8, 1, 8, 'g4 h5','g6 h5','f1 d3',null,null,null,null),\n" +
                "('rnbq1k2/pp2pprp/6p1/1B2P3/3N4/2N5/PPP3PP/3RK2R w - - 0 1',                   1, 8, 1, 8, 'd4 e6','f7 e6','d1 d8','f8 f7','h1 f1',null,null),\n" +
                "('6nr/pp2bppp/5k2/3Qp1q1/4P3/2P5/5PPP/RN3RK1 w - - 0 1',                       1, 8, 1, 8, 'a1 a6','b7 a6','d5 c6','e7 d6','c6 d6',null,null),\n" +
                "('kN1Rr3/pnQ5/8/4P3/qPK5/8/8/8 w - - 0 1',                                     1, 5, 4, 8, 'b8 a6','e8 d8','c7 b8','d8 b8','a6 c7',null,null),\n" +
                "('r1bq2rk/1p1p4/p1n1pPQp/3n4/4N3/1N1B4/PPPb2PP/R4R1K w - - 0 1',               1, 8, 1, 8, 'g6 h7','h8 h7','e4 g5','h7 h8','g5 f7',null,null),\n" +
                "('1k2r2r/1p6/1P4b1/2NpPp2/RR1K3p/8/8/8 w - - 0 1',                             1, 8, 4, 8, 'a4 a8','b8 a8','c5 d7','h4 h3','b4 a4',null,null),\n" +
                "('r3b3/3p2q1/8/1N1kp1b1/BP4P1/2P1P3/2K1Q3/8 w - - 0 1',                        1, 7, 2, 8, 'e2 c4','d5 c4','e3 e4','a8 a4','b5 d6',null,null),\n" +
                "('r2q2kr/pppbb2p/2np3B/1B1N3Q/3PP2P/8/PPP5/R5K1 w - - 0 1',                    1, 8, 1, 8, 'd5 f6','e7 f6','h5 d5','d7 e6','d5 e6',null,null),\n" +
                "('r1b2knr/ppN2ppp/2n5/8/8/8/qPPQ1PPP/2KR1B1P w - - 0 1',                       1, 8, 1, 8, 'd2 d6','g8 e7','d6 d8','c6 d8','d1 d8',null,null),\n" +
                "('8/5K1n/r2p2r1/4k3/4p3/6P1/5N2/3R1R2 w - - 0 1',                              1, 8, 1, 7, 'f2 g4','g6 g4','f1 f5','e5 f5','d1 d5',null,null),\n" +
                "('4kb1r/pr1p1ppp/2p5/1N2P1B1/q7/P7/1P1Q1PPP/3RK2R w - - 0 1',                  1, 8, 1, 8, 'd2 d7','b7 d7','b5 c7','d7 c7','d1 d8',null,null),\n" +
                "('r2q1nk1/pp2npp1/2p1p3/3pP2Q/1b1P2PN/2N1B3/PPP2PK1/7R w - - 0 1',             1, 8, 1, 8, 'h5 h8','g8 h8','h4 g6','h8 g8','h1 h8',null,null),\n" +
                "('2r2k2/1bq2p1r/p4P2/2p1R2p/Pp6/1B4Q1/1P4PP/4R1K1 w - - 0 1',                  1, 8, 1, 8, 'g3 g8','f8 g8','e5 e8','c8 e8','e1 e8',null,null),\n" +
                "('rr3k2/pppq1pN1/1b1p1BnQ/1b2p1N1/4P3/2PP3P/PP3PP1/R4RK1 w - - 0 1',           1, 8, 1, 8, 'g7 e6','f8 e8','h6 f8','g6 f8','e6 g7',null,null),\n" +
                "('7k/6Rp/2b2nP1/5qn1/8/1Q6/6R1/7K w - - 0 1',                                  2, 8, 1, 8, 'b3 g8','f6 g8','g7 h7','g5 h7','g6 g7',null,null),\n" +
                "('r1b2k1r/1ppp3p/p7/2bNP1NB/6Pp/2P3q1/PP4P1/R1BQ3K w - - 0 1',                 1, 8, 1, 8, 'g5 e6','d7 e6','c1 h6','f8 g8','d5 f6',null,null),\n" +
                "('3rkb1r/p1Rnpppp/8/8/Q2BP3/3B3P/P1Pq1PP1/5RK1 w - - 0 1',                     1, 8, 1, 8, 'a4 d7','d8 d7','c7 c8','d7 d8','d3 b5',null,null),\n" +
                "('4r3/1R4pp/p2r4/kn2pp2/8/2RNK1P1/1P3P1P/8 w - - 0 1',                         1, 8, 2, 8, 'c3 a3','b5 a3','b2 b4','a5 a4','d3 c5',null,null),\n" +
                "('5k2/r2R2n1/2n3P1/2N5/3p4/Q5b1/P2q3r/K7 w - - 0 1',                           1, 8, 1, 8, 'c5 e6','f8 e8','a3 e7','c6 e7','d7 d8',null,null),\n" +
                "('3kq2r/p1n2pbp/6p1/PbB5/4Q3/6PB/5P1P/2R3K1 w - - 0 1',                        1, 8, 1, 8, 'c5 e7','e8 e7','e4 a8','c7 a8','c1 c8',null,null),\n" +
                "('2R5/kp6/Pbp5/5Q2/2rq4/8/P4P2/6K1 w - - 0 1',                                 1, 7, 1, 8, 'c8 a8','a7 a8','f5 c8','a8 a7','c8 b7',null,null),\n" +
                "('r4b1n/pq5k/4bB2/4N2P/3pP3/6Q1/PP1p1PK1/R6R w - - 0 1',                       1, 8, 1, 8, 'g3 g6','h8 g6','h5 g6','h7 g8','h1 h8',null,null),\n" +
                "('4R3/kpp5/pb3q2/1r6/8/7Q/r2P1PB1/6K1 w - - 0 1',                              1, 8, 1, 8, 'e8 a8','a7 a8','h3 c8','a8 a7','c8 b7',null,null),\n" +
                "('r2qbb1r/1pp1k1p1/p1n4p/3p4/3Pn1QP/1B6/PPP2PP1/RN2R1K1 w - - 0 1',            1, 8, 1, 8, 'e1 e4','c6 e5','e4 e5','e7 d6','g4 e6',null,null),\n" +
                "('r5r1/pppq1pnk/4p1pp/8/2P2PP1/P1QPPR1R/1B5P/7K w - - 0 1',                    1, 8, 1, 8, 'h3 h6','h7 h6','c3 g7','g8 g7','f3 h3',null,null),\n" +
                "('3n2rk/p6p/1p4r1/5N2/3pP3/1P2R2Q/P1q3PP/6K1 w - - 0 1',                       1, 8, 1, 8, 'h3 h7','h8 h7','e3 h3','g6 h6','h3 h6',null,null),\n" +
                "('r1b1Nk2/pp2nPrp/1qp5/2n3N1/2p2Q2/8/PPP3PP/R1B2R1K w - - 0 1',                1, 8, 1, 8, 'g5 h7','g7 h7','f4 h6','h7 h6','c1 h6',null,null),\n" +
                "('4r2r/2b5/4p3/1p1qN2k/R4n2/2n1B1P1/8/1Q2K3 w - - 0 1',                        1, 8, 1, 8, 'b1 g6','f4 g6','a4 h4','g6 h4','g3 g4',null,null),\n" +
                "('3rkb1r/pp1n1pp1/q1pBpn1p/5N2/2PP4/3Q1N2/PP3PPP/R3R1K1 w - - 0 1',            1, 8, 1, 8, 'f5 g7','f8 g7','e1 e6','f7 e6','d3 g6',null,null),\n" +
                "('2bQ4/1k6/1p6/pN6/6p1/3P1n2/5PK1/4q3 w - - 0 1',                              1, 7, 1, 8, 'd8 c7','b7 a6','c7 c8','a6 b5','c8 c4',null,null),\n" +
                "('5N1k/6p1/5n1p/8/4Q3/2q5/6B1/7K w - - 0 1',                                   3, 8, 1, 8, 'e4 h7','f6 h7','f8 g6','h8 g8','g2 d5',null,null),\n" +
                "('1k1rr3/p1q2ppp/Qp6/1P2p3/3p1n1N/2b1P1N1/2P2PPP/2RK3R b - - 0 1',             1, 8, 1, 8, 'd4 e3',null,null,null,null,null,null),\n" +
                "('2r1rk2/p5pp/8/1p6/1Pn5/Pn2P3/NB5P/1KR4R b - - 0 1',                          1, 8, 1, 8, 'c4 d2',null,null,null,null,null,null),\n" +
                "('6k1/p1p2rpp/1q6/2p5/4P3/PQ6/1P4PP/3R3K w - - 0 1',                           1, 8, 1, 8, 'd1 d8',null,null,null,null,null,null),\n" +
                "('Q7/1pR5/1pnp4/q7/1pb2N2/1PkpP3/3Np3/2K5 w - - 0 1',                          1, 6, 1, 8, 'f4 d5','c4 d5','a8 h8',null,null,null,null),\n" +
                "('Nq6/1r6/3p4/p2k1npQ/B1p1R3/B4P2/3b2n1/7K w - - 0 1',                         1, 8, 1, 8, 'a8 b6','b7 b6','h5 f7',null,null,null,null),\n" +
                "('5r2/4p3/B5p1/4b3/n3P3/3NR1p1/3p2Nn/1K1k4 w - - 0 1',                         1, 8, 1, 8, 'd3 b2','a4 b2','a6 e2',null,null,null,null),\n" +
                "('8/8/8/8/8/RKB5/8/1k6 w - - 0 1',                                             1, 3, 1, 3, 'a3 a1',null,null,null,null,null,null),\n" +
                "('8/8/8/8/8/NK6/B7/k7 w - - 0 1',                                              1, 2, 1, 3, 'a3 c2',null,null,null,null,null,null),\n" +
                "('8/8/8/8/8/NRK5/2R5/k7 w - - 0 1',                                            1, 3, 1, 3, 'b3 b1',null,null,null,null,null,null),\n" +
                "('8/8/8/8/8/2K5/k7/2Q5 w - - 0 1',                                             1, 3, 1, 3, 'c1 b2',null,null,null,null,null,null),\n" +
                "('8/8/8/8/8/1KB5/R7/2k5 w - - 0 1',                                            1, 3, 1, 3, 'a2 a1',null,null,null,null,null,null),\n" +
                "('8/8/8/8/8/1K6/1BN5/1k6 w - - 0 1',                                           2, 3, 1, 3, 'c2 a3',null,null,null,null,null,null),\n" +
                "('8/8/8/8/8/1KR5/1P6/k7 w - - 0 1',                                            1, 3, 1, 3, 'c3 c1',null,null,null,null,null,null),\n" +
                "('8/8/8/1k6/1p6/1K6/1p1q4/R7 b - - 0 1',                                       1, 4, 1, 5, 'b2 a1 n',null,null,null,null,null,null),\n" +
                "('8/8/8/p1kr4/8/2P5/1PKp4/8 b - - 0 1',                                        1, 4, 2, 5, 'd2 d1 q',null,null,null,null,null,null),\n" +
                "('8/8/8/4b3/1n2k3/p7/8/1KR5 b - - 0 1',                                        1, 5, 1, 5, 'a3 a2',null,null,null,null,null,null),\n" +
                "('8/8/8/4k3/8/2n5/r7/1QKN4 b - - 0 1',                                         1, 5, 1, 5, 'c3 e2',null,null,null,null,null,null),\n" +
                "('8/8/8/q2b4/8/2Q5/1K2k3/2B5 b - - 0 1',                                       1, 5, 1, 5, 'a5 a2',null,null,null,null,null,null),\n" +
                "('8/8/8/2k5/n7/3n4/2NN4/3K4 b - - 0 1',                                        1, 4, 1, 5, 'a4 c3',null,null,null,null,null,null),\n" +
                "('8/8/8/Q7/2N1N3/3k4/8/K2B4 w - - 0 1',                                        1, 5, 1, 5, 'a5 d5',null,null,null,null,null,null),\n" +
                "('8/8/1r3k2/8/8/3p4/2P2r2/2KR4 b - - 0 1',                                     2, 6, 1, 6, 'f2 c2',null,null,null,null,null,null),\n" +
                "('8/8/4rk2/8/b7/3n4/2NP4/3K4 b - - 0 1',                                       1, 6, 1, 6, 'e6 e1',null,null,null,null,null,null),\n" +
                "('8/8/8/8/2k5/8/ppK1pr2/3N4 b - - 0 1',                                        1, 6, 1, 4, 'e2 e1 n',null,null,null,null,null,null),\n" +
                "('8/8/R7/1kp2R2/1p6/8/4K3/3Q4 w - - 0 1',                                      1, 6, 1, 6, 'd1 d3',null,null,null,null,null,null),\n" +
                "('8/8/3r4/1pk5/3pP3/2N5/4K3/2R1B3 w - - 0 1',                                  2, 5, 1, 6, 'c3 a4',null,null,null,null,null,null),\n" +
                "('8/8/1P6/4b3/8/P3k3/K1p5/1B6 b - - 0 1',                                      1, 5, 1, 6, 'c2 c1 n',null,null,null,null,null,null),\n" +
                "('8/8/8/k2q4/5Q2/2p5/3pP3/3K4 b - - 0 1',                                      1, 6, 1, 5, 'd5 b3',null,null,null,null,null,null),\n" +
                "('8/4kb2/8/1R1p4/4nP2/4PK2/6B1/8 b - - 0 1',                                   2, 7, 2, 7, 'f7 h5',null,null,null,null,null,null),\n" +
                "('1q5b/3kn3/3p4/6Q1/2N5/3KP3/3PN3/8 b - - 0 1',                                2, 8, 2, 8, 'b8 b1',null,null,null,null,null,null),\n" +
                "('8/3n4/3r4/2k5/8/2P5/1pKp2r1/1RN5 b - - 0 1',                                 2, 7, 1, 7, 'd2 c1 n',null,null,null,null,null,null),\n" +
                "('8/5B2/4p3/4kp2/3Np3/8/4P3/Q2R2K1 w - - 0 1',                                 1, 7, 1, 7, 'd4 e6',null,null,null,null,null,null),\n" +
                "('8/3r1k2/8/3q4/8/8/1PNB4/1RKR1r2 b - - 0 1',                                  2, 6, 1, 7, 'd5 d2',null,null,null,null,null,null),\n" +
                "('8/6R1/3k4/3pb3/P1p5/1P1b4/2n1r3/2K3Q1 w - - 0 1',                            1, 7, 1, 7, 'g1 b6',null,null,null,null,null,null),\n" +
                "('8/8/1Q3N2/p3p1p1/1p3k2/8/8/5K2 w - - 0 1',                                   1, 7, 1, 6, 'b6 f2',null,null,null,null,null,null),\n" +
                "('8/8/8/8/R7/2k5/KN1r4/8 w - - 0 1',                                           1, 4, 2, 4, 'a4 c4',null,null,null,null,null,null),\n" +
                "('8/8/8/8/b1KB4/k7/8/3Q4 w - - 0 1',                                           1, 4, 1, 4, 'd1 a1',null,null,null,null,null,null),\n" +
                "('8/8/8/8/R7/1k1B4/8/B1K5 w - - 0 1',                                          1, 4, 1, 4, 'd3 c2',null,null,null,null,null,null),\n" +
                "('8/8/8/8/2k5/1N6/N2K4/1Q6 w - - 0 1',                                         1, 4, 1, 4, 'b1 d3',null,null,null,null,null,null),\n" +
                "('8/8/8/8/8/1N1k4/3P4/Q2K4 w - - 0 1',                                         1, 4, 1, 3, 'a1 d4',null,null,null,null,null,null),\n" +
                "('8/8/8/8/2kr4/8/RP6/K7 b - - 0 1',                                            1, 4, 1, 4, 'd4 d1',null,null,null,null,null,null),\n" +
                "('8/8/8/8/K2n4/3k4/1Q6/B2B4 w - - 0 1',                                        1, 4, 1, 4, 'b2 d4',null,null,null,null,null,null),\n" +
                "('8/8/8/8/7R/5k2/4r1NK/8 w - - 0 1',                                           5, 8, 2, 4, 'h4 f4',null,null,null,null,null,null),\n" +
                "('8/8/8/8/4BK1b/7k/8/4Q3 w - - 0 1',                                           5, 8, 1, 4, 'e1 h1',null,null,null,null,null,null),\n" +
                "('8/8/8/8/7R/4B1k1/8/5K1B w - - 0 1',                                          5, 8, 1, 4, 'e3 f2',null,null,null,null,null,null),\n" +
                "('8/8/8/8/5k2/6N1/4K2N/6Q1 w - - 0 1',                                         5, 8, 1, 4, 'g1 e3',null,null,null,null,null,null),\n" +
                "('8/8/8/8/8/4k1N1/4P3/4K2Q w - - 0 1',                                         5, 8, 1, 3, 'h1 e4',null,null,null,null,null,null),\n" +
                "('8/8/8/8/4rk2/8/6PR/7K b - - 0 1',                                            5, 8, 1, 4, 'e4 e1',null,null,null,null,null,null),\n" +
                "('8/8/8/8/4n2K/4k3/6Q1/4B2B w - - 0 1',                                        5, 8, 1, 4, 'g2 e4',null,null,null,null,null,null),\n" +
                "('8/KN1r4/2k5/R7/8/8/8/8 w - - 0 1',                                           1, 4, 5, 7, 'a5 c5',null,null,null,null,null,null),\n" +
                "('3Q4/8/k7/b1KB4/8/8/8/8 w - - 0 1',                                           1, 4, 5, 8, 'd8 a8',null,null,null,null,null,null),\n" +
                "('B1K5/8/1k1B4/R7/8/8/8/8 w - - 0 1',                                          1, 4, 5, 8, 'd6 c7',null,null,null,null,null,null),\n" +
                "('1Q6/N2K4/1N6/2k5/8/8/8/8 w - - 0 1',                                         1, 4, 5, 8, 'b8 d6',null,null,null,null,null,null),\n" +
                "('Q2K4/3P4/1N1k4/8/8/8/8/8 w - - 0 1',                                         1, 4, 6, 8, 'a8 d5',null,null,null,null,null,null),\n" +
                "('K7/RN6/8/1kr5/8/8/8/8 b - - 0 1',                                            1, 3, 5, 8, 'c5 c8',null,null,null,null,null,null),\n" +
                "('B2B4/1Q6/3k4/K2n4/8/8/8/8 w - - 0 1',                                        1, 4, 5, 8, 'b7 d5',null,null,null,null,null,null),\n" +
                "('8/4r1NK/5k2/7R/8/8/8/8 w - - 0 1',                                           5, 8, 5, 7, 'h5 f5',null,null,null,null,null,null),\n" +
                "('4Q3/8/7k/4BK1b/8/8/8/8 w - - 0 1',                                           5, 8, 5, 8, 'e8 h8',null,null,null,null,null,null),\n" +
                "('5K1B/8/4B1k1/7R/8/8/8/8 w - - 0 1',                                          5, 8, 5, 8, 'e6 f7',null,null,null,null,null,null),\n" +
                "('6Q1/4K2N/6N1/5k2/8/8/8/8 w - - 0 1',                                         5, 8, 5, 8, 'g8 e6',null,null,null,null,null,null),\n" +
                "('4K2Q/4P3/4k1N1/8/8/8/8/8 w - - 0 1',                                         5, 8, 6, 8, 'h8 e5',null,null,null,null,null,null),\n" +
                "('7K/6NR/8/5rk1/8/8/8/8 b - - 0 1',                                            6, 8, 5, 8, 'f5 f8',null,null,null,null,null,null),\n" +
                "('4B2B/6Q1/4k3/4n2K/8/8/8/8 w - - 0 1',                                        5, 8, 5, 8, 'g7 e5',null,null,null,null,null,null),\n" +
                "('8/8/2R5/4k3/2KN1r2/8/8/8 w - - 0 1',                                         3, 6, 4, 6, 'c6 e6',null,null,null,null,null,null),\n" +
                "('8/2K1b3/2B5/2k5/8/5Q2/8/8 w - - 0 1',                                        3, 6, 3, 7, 'f3 c3',null,null,null,null,null,null),\n" +
                "('8/8/2R5/3k1B2/8/2B1K3/8/8 w - - 0 1',                                        3, 6, 3, 6, 'f5 e4',null,null,null,null,null,null),\n" +
                "('8/8/4k3/3N4/2N2K2/3Q4/8/8 w - - 0 1',                                        3, 6, 3, 6, 'd3 f5',null,null,null,null,null,null),\n" +
                "('8/8/8/3N1k2/5P2/2Q2K2/8/8 w - - 0 1',                                        3, 6, 3, 5, 'c3 f6',null,null,null,null,null,null),\n" +
                "('8/8/3p4/3bn3/3K1k2/5r2/8/8 b - - 0 1',                                       4, 6, 3, 6, 'f3 d3',null,null,null,null,null,null),\n" +
                "('8/8/2K2n2/5k2/3Q4/2B2B2/8/8 w - - 0 1',                                      3, 6, 3, 6, 'd4 f6',null,null,null,null,null,null),\n" +
                "('6k1/p1p2rpp/1q6/2p5/4P3/PQ6/1P4PP/3R3K w - - 0 1',                           1, 8, 1, 8, 'd1 d8',null,null,null,null,null,null),\n" +
                "('rnb4k/p5pp/8/4N3/8/1B6/PPP5/2K1N2R w - - 0 1',                               1, 8, 1, 8, 'e5 g6',null,null,null,null,null,null),\n" +
                "('3r4/1pk2qp1/8/1QP5/2p1BP2/3nPKPr/1P4R1/R7 b - - 0 1',                        1, 8, 1, 8, 'f7 h5',null,null,null,null,null,null),\n" +
                "('1r2rk2/2p2ppp/8/p7/4bR2/4P3/P2B2PP/2K2R2 b - - 0 1',                         1, 8, 1, 8, 'b8 b1',null,null,null,null,null,null),\n" +
                "('3q1rrn/2p2pkp/4b1p1/6PP/8/2NB4/PPPQ1P2/2KR2R1 w - - 0 1',                    1, 8, 1, 8, 'h5 h6',null,null,null,null,null,null),\n" +
                "('r2q1b1r/pppk2pp/2np4/8/2B5/2N2N2/PPP1QPPP/R4RK1 w - - 0 1',                  1, 8, 1, 8, 'e2 e6',null,null,null,null,null,null),\n" +
                "('5r2/k7/Np6/7p/1P2b1pP/4Pr2/R4PKB/8 w - - 0 1',                               1, 8, 2, 8, 'a6 c5',null,null,null,null,null,null)");
    }

    /**
     * Runs every time the database is opened, after any onCreate or onUpgrade for that open has
     * finished.
     */
    @Override
    public void onOpen(final SQLiteDatabase db){

        // Calling the base class first keeps its open handling in place before the connection
        // setting below is changed.
        super.onOpen(db);

        // Habilita las restricciones de clave externa
        if (!db.isReadOnly()) {
            // Foreign-key enforcement is a per-connection SQLite setting, so it is reapplied on
            // every open rather than once at creation. The read-only guard skips connections that
            // were opened only for reading.
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    /**
     * Runs when the stored version is lower than the one given to the constructor. For files older
     * than 21, it copies five legacy tables into preferences: Configuracion, mate, avance1,
     * avance2 and Trofeo. Each table has its own try block, so a missing table or a bad column
     * throws only inside that block, and the remaining tables are still migrated. A table is
     * emptied with delete only after its loop completes. An exception skips that delete, but
     * values already committed stay written. Every upgrade, from any version, ends by calling
     * onCreate.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

        // Pasamos los datos de las base de datos anteriores a las Preferencias
        if(oldVersion < 21) {
            // Configuración
            try (Cursor cursor = db.rawQuery("SELECT * FROM Configuracion", null)) {
                // Study levels and method go to the StudyPreferences from getInstance(), while the
                // hidden-pieces flag goes to gamePracticeInstance. These are separate objects with
                // separate editors.
                StudyPreferences studyPreferences = StudyPreferences.getInstance();
                // The preference holders are static fields that may still be null when an upgrade
                // runs this early. Each one is created here with its own constructor argument. Any
                // later code reading the same static field then sees the values written during the
                // migration.
                if (NotationPreferences.stopwatchInstance == null) {
                    NotationPreferences.stopwatchInstance = new NotationPreferences(0);
                }
                // This instance receives only the stopwatch flag taken from column 6.
                NotationPreferences notationPreferences = NotationPreferences.stopwatchInstance;
                if (StudyPreferences.gamePracticeInstance == null) {
                    StudyPreferences.gamePracticeInstance = new StudyPreferences(2);
                }
                StudyPreferences studyPreferences2 = StudyPreferences.gamePracticeInstance;
                // This instance receives only the board design choice derived from column 10.
                if (TrophyPreferences.designInstance == null) {
                    TrophyPreferences.designInstance = new TrophyPreferences(0);
                }
                TrophyPreferences trophyPreferences = TrophyPreferences.designInstance;
                // This instance receives the notation value derived from column 11 through
                // setNotation rather than through a raw editor.
                if (NotationPreferences.notationInstance == null) {
                    NotationPreferences.notationInstance = new NotationPreferences(1);
                }
                NotationPreferences notationPreferences2 = NotationPreferences.notationInstance;

                // moveToFirst returns false for an empty table, which skips the loop but still
                // reaches the delete. When there are several rows, each pass writes to the same
                // keys, so the values from the last row are the ones that remain.
                if (cursor.moveToFirst()) {
                    do {
                        // Columns are read by position from SELECT *, so they depend on the legacy
                        // column order. Columns 1 and 2 are levels per board size, 3 and 4 the
                        // chosen levels, 5 the study method, 6 the clock flag, 9 hidden pieces, 10
                        // design and 11 notation. Columns 0, 7 and 8 are not read. An index past
                        // the last column makes the cursor throw, which ends the whole
                        // Configuracion step before its delete.
                        studyPreferences.setLevel(TamanoTablero._4_X_4, cursor.getInt(1));
                        // Column 2 is the level for _3_A_8, the counterpart of column 1 for
                        // _4_X_4.
                        studyPreferences.setLevel(TamanoTablero._3_A_8, cursor.getInt(2));
                        studyPreferences.setChosenLevel(TamanoTablero._4_X_4, cursor.getInt(3));
                        studyPreferences.setChosenLevel(TamanoTablero._3_A_8, cursor.getInt(4));
                        // Maps the stored text to a board-size enum name. The text "1" gives the
                        // name of _4_X_4. Anything else, such as "2" or a null column value, gives
                        // the name of _3_A_8, because equalsIgnoreCase returns false for null.
                        final String studyMethod = "1".equalsIgnoreCase(cursor.getString(5))
                                ? TamanoTablero._4_X_4.name()
                                : TamanoTablero._3_A_8.name();
                        // The method name is written straight through the instance's editor rather
                        // than a setter. commit() writes synchronously, so the value is stored
                        // before the next row or table is processed.
                        final SharedPreferences.Editor studyEditor = studyPreferences.editor;
                        studyEditor.putString("metodo_de_estudio", studyMethod);
                        studyEditor.commit();
                        // Only an integer exactly equal to 1 counts as enabled; 0, 2 or any other
                        // value is saved as false.
                        final boolean withClock = cursor.getInt(6) == 1; // El 1 debe ser true
                        final SharedPreferences.Editor clockEditor = notationPreferences.editor;
                        clockEditor.putBoolean("con_cronometro", withClock);
                        clockEditor.commit();
                        // Column 9 follows the same exactly-one rule as the clock flag above.
                        final boolean withHiddenPieces = cursor.getInt(9) == 1; // El 1 debe ser true
                        final SharedPreferences.Editor hiddenPiecesEditor = studyPreferences2.editor;
                        hiddenPiecesEditor.putBoolean("juego_con_piezas_ocultas", withHiddenPieces);
                        hiddenPiecesEditor.commit();
                        // The text "1" stores the name of Nivel.BASICO under the design key. Every
                        // other value, null included, stores the name of Nivel.EXPERTO. The enum
                        // name string is stored, not the legacy number.
                        final String design = "1".equalsIgnoreCase(cursor.getString(10)) ? Nivel.BASICO.name() : Nivel.EXPERTO.name();
                        final SharedPreferences.Editor designEditor = trophyPreferences.editor;
                        designEditor.putString("diseno", design);
                        designEditor.commit();
                        // Inverts the legacy encoding: "1" becomes notation 2 and any other text
                        // becomes 1. For example, a stored "0" or a null value is saved as 1.
                        final int notation = "1".equalsIgnoreCase(cursor.getString(11)) ? 2 : 1;
                        notationPreferences2.setNotation(notation);
                    } while (cursor.moveToNext());
                }

                // Eliminar la configuración antigua
                db.delete("Configuracion", null, null);
            } catch (final Exception ignore) {}

            // Mates
            try (Cursor cursor = db.rawQuery("SELECT * FROM mate", null)) {
                // Per-puzzle progress goes to a separate StudyPreferences instance, created with
                // argument 0 if none exists yet.
                if (StudyPreferences.matePracticeProgressInstance == null) {
                    StudyPreferences.matePracticeProgressInstance = new StudyPreferences(0);
                }
                final StudyPreferences studyPreferences = StudyPreferences.matePracticeProgressInstance;

                // An empty mate table skips the loop and still gets its delete. Rows are handled
                // in whatever order the cursor returns them.
                if (cursor.moveToFirst()) {
                    do {
                        // Column 0 is the legacy puzzle id and column 1 is its progress count.
                        // Each row becomes one integer preference.
                        final int id = cursor.getInt(0);
                        final int count = cursor.getInt(1);
                        // Example: a row (12, 3) is stored under the key
                        // "avance_en_practicar_mates_12" with the value 3. A second row with id 12
                        // would overwrite it, so the later row wins.
                        final String key = "avance_en_practicar_mates_" + id;
                        final SharedPreferences.Editor editor = studyPreferences.editor;
                        editor.putInt(key, count);
                        // Each row commits separately. If a later row throws, the rows before it
                        // keep their values, but the table is then not emptied.
                        editor.commit();
                    } while (cursor.moveToNext());
                }

                // Eliminar la configuración antigua
                db.delete("mate", null, null);
            } catch (final Exception ignore) {}

            // Avance Mates (4x4)
            try (Cursor cursor = db.rawQuery("SELECT * FROM avance1", null)) {
                // Progress for the _4_X_4 board size goes to the default StudyPreferences
                // instance, the same object that received the study levels and method in the
                // configuration step.
                final StudyPreferences studyPreferences = StudyPreferences.getInstance();

                // An empty avance1 table skips straight to the delete.
                if (cursor.moveToFirst()) {
                    do {
                        final Ayuda ayuda;
                        // Legacy help codes 2 to 5 map to specific Ayuda values. Code 1 and any
                        // unknown code, such as 0 or 9, fall through to DIME_COLOR. Unlike the
                        // trophy step, no row is dropped here.
                        switch (cursor.getInt(0)) {
                            case 2: ayuda = Ayuda.DIME_POSICION;break;
                            case 3: ayuda = Ayuda.DIME_MOVIMIENTOS;break;
                            case 4: ayuda = Ayuda.MEMORIZA_POSICION;break;
                            case 5: ayuda = Ayuda.MATE;break;
                            case 1:
                            default: ayuda = Ayuda.DIME_COLOR;
                        }

                        // Stores column 1 as the progress for that help type on the _4_X_4 size.
                        // Two rows that resolve to the same Ayuda overwrite each other, so the
                        // later one remains. This applies to an unknown code and code 1, which
                        // both resolve to DIME_COLOR.
                        studyPreferences.setProgress(TamanoTablero._4_X_4, ayuda,  cursor.getInt(1));
                    } while (cursor.moveToNext());
                }

                // Eliminar la configuración antigua
                db.delete("avance1", null, null);
            } catch (final Exception ignore) {}

            // Avance Mates (3 a 8)
            try (Cursor cursor = db.rawQuery("SELECT * FROM avance2", null)) {
                // Same migration as the avance1 step, but for the _3_A_8 board size and into the
                // same default StudyPreferences instance.
                final StudyPreferences studyPreferences = StudyPreferences.getInstance();

                if (cursor.moveToFirst()) {
                    do {
                        final Ayuda ayuda;
                        // Uses the same code-to-Ayuda table as the avance1 step, including the
                        // DIME_COLOR fallback for code 1 and unknown codes.
                        switch (cursor.getInt(0)) {
                            case 2: ayuda = Ayuda.DIME_POSICION;break;
                            case 3: ayuda = Ayuda.DIME_MOVIMIENTOS;break;
                            case 4: ayuda = Ayuda.MEMORIZA_POSICION;break;
                            case 5: ayuda = Ayuda.MATE;break;
                            case 1:
                            default: ayuda = Ayuda.DIME_COLOR;
                        }

                        // Keyed by _3_A_8, so it never overwrites the _4_X_4 progress written in
                        // the previous step.
                        studyPreferences.setProgress(TamanoTablero._3_A_8, ayuda,  cursor.getInt(1));
                    } while (cursor.moveToNext());
                }

                // Eliminar la configuración antigua
                db.delete("avance2", null, null);
            } catch (final Exception ignore) {}

            // Logros
            try (Cursor cursor = db.rawQuery("SELECT * FROM Trofeo", null)) {
                // Trophy progress uses its own TrophyPreferences instance, created with argument 1
                // if needed. It is separate from designInstance, which holds the board design.
                if (TrophyPreferences.trophyInstance == null) {
                    TrophyPreferences.trophyInstance = new TrophyPreferences(1);
                }
                final TrophyPreferences trophyPreferences = TrophyPreferences.trophyInstance;

                // An empty Trofeo table skips the loop. Rows that do not pass the check below are
                // stepped over without writing anything.
                if (cursor.moveToFirst()) {
                    do {
                        // Column 2 acts as a flag: only rows holding exactly 1 are migrated. Any
                        // other value, including 0 or null, leaves that trophy without recorded
                        // progress.
                        if (cursor.getInt(2) == 1) {
                            final Logro logro;
                            final int amount;
                            // Code 1 is the week streak (7 days), code 2 the month streak (30).
                            switch (cursor.getInt(1)) {
                                case 1: logro = Logro.PLAY_ONE_WEEK_IN_A_ROW; amount = 7; break;
                                case 2: logro = Logro.PLAY_ONE_MONTH_IN_A_ROW; amount = 30; break;
                                // Codes 3 to 6 are one-off achievements, so their amount is 1
                                // rather than a day count.
                                case 3: logro = Logro.COMPLETE_A_STUDY_PHASE; amount = 1; break;
                                case 4: logro = Logro.COMPLETE_A_LEVEL; amount = 1; break;
                                case 5: logro = Logro.WIN_ONCE_AGAINST_THE_PC; amount = 1; break;
                                case 6: logro = Logro.WIN_ONCE_AGAINST_A_FRIEND; amount = 1; break;
                                // Inside a do-while, continue jumps to the loop condition.
                                // cursor.moveToNext() still runs, so an unknown code such as 7
                                // skips only its own row.
                                default: continue; // En caso de que haya un ID distinto
                            }

                            // Reached only when the switch has set both final locals, which the
                            // compiler requires before they are read. Column 1 selects the Logro,
                            // and the amount is the fixed value paired with it in the switch, not
                            // a value read from the row.
                            trophyPreferences.setTrophyProgress(logro, amount);
                        }
                    } while (cursor.moveToNext());
                }

                // Eliminar la configuración antigua
                db.delete("Trofeo", null, null);
            } catch (final Exception ignore) {}
        }

        // Runs on every upgrade, not just from versions below 21. Table creation uses IF NOT
        // EXISTS and seeding uses INSERT OR IGNORE, so this adds newly listed puzzles to an
        // existing mates table and keeps the rows already there. A puzzle whose FEN is already
        // stored keeps its stored moves and bounds even if its entry in the seed list differs. A
        // failure here is not caught, unlike the migration blocks above.
        onCreate(db);
    }
}
