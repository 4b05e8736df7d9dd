/*
 * Serves mate puzzles by level and tracks how far the player has got in each level. Progress is an
 * int stored in StudyPreferences, and a level counts as completed once that int reaches the fixed
 * limit from moveLimits. loadPuzzles queries the "mates" table of MoveRepository's database for
 * positions inside the given board limits that have the move count the level asks for. It keeps
 * each answer in an in-memory cache, so later calls with the same limits and level skip the query.
 */
package app.puzzle;

import chess.model.BoardLimits;

import android.util.Pair;

import app.preferences.MoveRepository;
import app.preferences.StudyPreferences;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MatesRepository {

    // region statics

    public static MatesRepository instance;

    /**
     * Levels 1 to 4 need 25, 20, 15 and 10 solved puzzles respectively.
     */
    public static final Map<Integer, Integer> moveLimits = Map.ofEntries(
            new AbstractMap.SimpleEntry<>(1, 25),
            new AbstractMap.SimpleEntry<>(2, 20),
            new AbstractMap.SimpleEntry<>(3, 15),
            new AbstractMap.SimpleEntry<>(4, 10)
    );

    public static int getMoveLimit(int levelNumber) {
        // A level outside 1 to 4 has no entry, and unboxing the null from get throws
        // NullPointerException.
        return moveLimits.get(levelNumber);
    }

    // endregion

    // region fields

    public final StudyPreferences preferences;
    public final MoveRepository movesDatabase;
    public final ConcurrentHashMap<String, List<Pair<String, List>>> cache;

    // endregion

    // region init

    public MatesRepository() {
        if (StudyPreferences.matePracticeProgressInstance == null) {
            StudyPreferences.matePracticeProgressInstance = new StudyPreferences(0);
        }
        preferences = StudyPreferences.matePracticeProgressInstance;
        if (MoveRepository.instance == null) {
            MoveRepository.instance = new MoveRepository();
        }
        movesDatabase = MoveRepository.instance;
        cache = new ConcurrentHashMap<>();
    }

    // endregion

    // region methods

    public final boolean isCompleted(int levelNumber) {
        final var avance = getProgress(levelNumber);
        final var limite = getMoveLimit(levelNumber);
        // For example, level 2 with progress 20 is completed, but with progress 19 it is not.
        return avance >= limite;
    }

    public final int getProgress(int levelNumber) {
        return preferences.preferences.getInt("avance_en_practicar_mates_" + levelNumber, 0);
    }

    public final List<Pair<String, List>> loadPuzzles(
            BoardLimits bounds,
            int levelNumber
    ) {
        // The key joins the four limits and the level with no separator, so limits 0, 7, 0, 7 at
        // level 1 give "07071".
        final var limits = new StringBuilder()
                .append(bounds.minRow).append(bounds.maxRow)
                .append(bounds.minCol).append(bounds.maxCol)
                .append(levelNumber);
        final var cacheLookup = limits.toString();
        if (cache.containsKey(cacheLookup)) {
            return cache.get(cacheLookup);
        }

        final var db = movesDatabase.database.getReadableDatabase();
        final var columns = new String[]{"fen", "movimiento_1", "movimiento_2", "movimiento_3", "movimiento_4", "movimiento_5", "movimiento_6", "movimiento_7"};
        // Level 1 keeps rows with no second move, level 2 keeps rows with a third move but no
        // fourth, level 3 keeps rows with a fifth move but no sixth, and any other level keeps
        // rows with a seventh move.
        final var filter = "limite_minimo_columna >= ? AND limite_maximo_columna <= ? AND limite_minimo_fila >= ? AND limite_maximo_fila <= ?".concat(
                switch (levelNumber) {
                    case 1 -> " AND movimiento_2 IS NULL";
                    case 2 -> " AND movimiento_3 IS NOT NULL AND movimiento_4 IS NULL";
                    case 3 -> " AND movimiento_5 IS NOT NULL AND movimiento_6 IS NULL";
                    default -> " AND movimiento_7 IS NOT NULL";
                }
        );
        final var filterValues = new String[]{
                String.valueOf(bounds.minRow),
                String.valueOf(bounds.maxRow),
                String.valueOf(bounds.minCol),
                String.valueOf(bounds.maxCol)
        };

        final var result = new ArrayList<Pair<String, List>>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (final var cursor = db.query(
                "mates",
                columns,
                filter,
                filterValues,
                null,
                null,
                null
        )) {
            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is the FEN, and columns 1 to 7 are the move strings in order, each
                    // passed to addMoveFromString.
                    final var fen = cursor.getString(0);
                    final var moves = new ArrayList();
                    MoveRepository.addMoveFromString(moves, cursor.getString(1));
                    MoveRepository.addMoveFromString(moves, cursor.getString(2));
                    MoveRepository.addMoveFromString(moves, cursor.getString(3));
                    MoveRepository.addMoveFromString(moves, cursor.getString(4));
                    MoveRepository.addMoveFromString(moves, cursor.getString(5));
                    MoveRepository.addMoveFromString(moves, cursor.getString(6));
                    MoveRepository.addMoveFromString(moves, cursor.getString(7));
                    result.add(new Pair<>(fen, moves));
                } while (cursor.moveToNext());
            }
        }
        // Empty results are cached too, and later callers receive this same list object.
        cache.put(cacheLookup, result);
        return result;
    }

    // endregion
}
