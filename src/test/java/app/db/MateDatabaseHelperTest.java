/*
 * Runs under Robolectric against the app's real SQLite helper, reached through MoveRepository. The
 * first test opens the database fresh and checks the seed rows of the mates table, and what
 * MatesRepository.loadPuzzles returns per level and per board limits. The second test builds an
 * old-format database file by hand, marks it as version 20 and opens the helper for writing. After
 * that, the old settings, progress and trophies must be found in SharedPreferences and the
 * repositories, and the old tables must be empty.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import app.chess.ChessWrapper;
import app.chess3.Logro;
import app.chess3.Movimiento;
import app.preferences.MoveRepository;
import app.puzzle.MatesRepository;
import chess.model.BoardLimits;
import data.Stores;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mates puzzle database: its seed rows, the puzzles per level and board limits, and the upgrade from the old tables. */
@RunWith(RobolectricTestRunner.class)
public class MateDatabaseHelperTest {
    private Context context;

    @Before
    public void setUp() {
        // Stores.reset() runs before every test, ahead of any repository being made.
        Stores.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void matesTableOpensWithItsSeedPuzzlesByLevelAndBoardLimits() {
        SQLiteDatabase db = new MoveRepository().database.getReadableDatabase();
        // 233 seed rows, two of them repeat a position
        assertEquals(231, DatabaseUtils.queryNumEntries(db, "mates"));

        MatesRepository repository = new MatesRepository();
        // Index level - 1 pairs each level with its expected puzzle count and move-list length;
        // the lengths grow by two per level.
        int[] plies = {1, 3, 5, 7};
        int[] puzzles = {111, 40, 40, 40};
        for (int level = 1; level <= 4; level++) {
            List<Pair<String, List>> found = repository.loadPuzzles(BoardLimits.defaultLimits(), level);
            assertEquals(puzzles[level - 1], found.size());
            for (Pair<String, List> puzzle : found) {
                assertEquals(plies[level - 1], puzzle.second.size());
                // The moves come back parsed as Movimiento objects, not as text.
                assertTrue(puzzle.second.get(0) instanceof Movimiento);
            }
        }

        // files a-d, ranks 1-4: only the mates in one whose pieces all stand there
        List<Pair<String, List>> corner = repository.loadPuzzles(BoardLimits.getOrCreate(1, 4, 1, 4), 1);
        assertEquals(14, corner.size());
        for (Pair<String, List> puzzle : corner) {
            // The first FEN field is split into eight ranks; index i is rank 8 - i.
            String[] ranks = puzzle.first.split(" ")[0].split("/");
            for (int i = 0; i < 8; i++) {
                int file = 0;
                for (char c : ranks[i].toCharArray()) {
                    // A digit skips that many empty files and a piece takes one, so file ends as
                    // the 1-based file of the piece just read. In "2K5" the K is on file 3.
                    file += Character.isDigit(c) ? c - '0' : 1;
                    if (!Character.isDigit(c)) {
                        // The FEN is the failure message, so a failing check names the puzzle.
                        assertTrue(puzzle.first, file <= 4 && 8 - i <= 4);
                    }
                }
            }
        }
    }

    @Test
    public void upgradeFromAnOldVersionMovesItsTablesIntoThePreferences() {
        // The hand-made tables go into the file that the helper opens, so they exist before the
        // helper first runs.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("visualizaciontableroajedrez.db"), null);
        old.execSQL("CREATE TABLE Configuracion (id INTEGER, nivel1 INTEGER, nivel2 INTEGER, elegido1 INTEGER, elegido2 INTEGER, metodo TEXT,"
                + " cronometro INTEGER, c7 INTEGER, c8 INTEGER, ocultas INTEGER, diseno TEXT, notacion TEXT)");
        // One settings row. The assertions below show where each column lands: nivel1 = 3 under
        // nivel__4_x_4, and metodo '1' as _4_X_4.
        old.execSQL("INSERT INTO Configuracion VALUES (1, 3, 2, 2, 1, '1', 1, 0, 0, 1, '2', '1')");
        old.execSQL("CREATE TABLE mate (id INTEGER, avance INTEGER)");
        old.execSQL("INSERT INTO mate VALUES (2, 7)");
        old.execSQL("CREATE TABLE avance1 (codigo INTEGER, valor INTEGER)");
        old.execSQL("INSERT INTO avance1 VALUES (3, 12)");
        old.execSQL("CREATE TABLE avance2 (codigo INTEGER, valor INTEGER)");
        old.execSQL("INSERT INTO avance2 VALUES (5, 4)");
        old.execSQL("CREATE TABLE Trofeo (id INTEGER, idtrofeo INTEGER, desbloqueado INTEGER)");
        old.execSQL("INSERT INTO Trofeo VALUES (1, 1, 1), (2, 4, 0)");
        // The version is set and the file closed, so the helper opens it itself and finds old data
        // to upgrade.
        old.setVersion(20);
        old.close();

        // getWritableDatabase is the step that moves the old data; every check after it reads the
        // results.
        SQLiteDatabase db = new MoveRepository().database.getWritableDatabase();

        SharedPreferences study = context.getSharedPreferences("EstudioPreferencia", 0);
        assertEquals(3, study.getInt("nivel__4_x_4", 0));
        assertEquals(2, study.getInt("nivel__3_a_8", 0));
        assertEquals(2, study.getInt("elegido_nivel__4_x_4", 0));
        assertEquals(1, study.getInt("elegido_nivel__3_a_8", 0));
        assertEquals("_4_X_4", study.getString("metodo_de_estudio", null));
        // The avance1 row (3, 12) and the avance2 row (5, 4) come back as these two progress keys.
        assertEquals(12, study.getInt("avance__4_x_4_dime_movimientos", 0));
        assertEquals(4, study.getInt("avance__3_a_8_mate", 0));
        assertTrue(context.getSharedPreferences("CronometroPreferencia", 0).getBoolean("con_cronometro", false));
        assertTrue(context.getSharedPreferences("PracticarPartidaPreferencia", 0).getBoolean("juego_con_piezas_ocultas", false));
        assertEquals("EXPERTO", context.getSharedPreferences("DisenoPreferencia", 0).getString("diseno", null));
        assertEquals("SHORT_ALGEBRAICA", context.getSharedPreferences("NotacionPreferencia", 0).getString("notacion", null));
        // The mate row (2, 7) comes back as progress 7 for id 2.
        assertEquals(7, new MatesRepository().getProgress(2));
        ChessWrapper trophies = new ChessWrapper(21);
        // Of the Trofeo rows (1, 1, 1) and (2, 4, 0), only the first is unlocked. The checks show
        // PLAY_ONE_WEEK_IN_A_ROW unlocked and COMPLETE_A_LEVEL still locked.
        assertTrue(trophies.isTrophyUnlocked(Logro.PLAY_ONE_WEEK_IN_A_ROW));
        assertFalse(trophies.isTrophyUnlocked(Logro.COMPLETE_A_LEVEL));

        // the old tables are emptied and the puzzles are in
        for (String table : new String[]{"Configuracion", "mate", "avance1", "avance2", "Trofeo"}) {
            assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
        }
        // The upgrade also leaves the seeded mates in place: the same 231 rows as a fresh install.
        assertEquals(231, DatabaseUtils.queryNumEntries(db, "mates"));
    }
}
