/*
 * Sets the listed static singletons to null: App, the repositories, the database helper, each
 * preference instance and each ChessWrapper slot. The next getInstance call then builds a new one
 * against the current test's application. Each test class here calls reset in its @Before. A
 * cached field that is not cleared here would keep an earlier test's context and stored values.
 */
package data;

import app.chess.ChessWrapper;
import app.db.MateDatabaseHelper;
import app.preferences.AppPreferences;
import app.preferences.MoveRepository;
import app.preferences.NotationPreferences;
import app.preferences.StudyPreferences;
import app.preferences.TrophyPreferences;
import app.puzzle.DrawableResolver;
import app.puzzle.MatesRepository;

/** Drops the shared stores, which hold the previous test's application context. */
public final class Stores {
    public static void reset() {
        App.instance = null;
        MatesRepository.instance = null;
        DrawableResolver.instance = null;
        MoveRepository.instance = null;
        MateDatabaseHelper.instance = null;
        // Chained assignment: each field in the chain is set to null.
        StudyPreferences.matePracticeProgressInstance = StudyPreferences.studyInstance = StudyPreferences.gamePracticeInstance = null;
        AppPreferences.ratingInstance = AppPreferences.languageInstance = AppPreferences.dropdownStatusInstance = null;
        NotationPreferences.stopwatchInstance = NotationPreferences.notationInstance = null;
        TrophyPreferences.designInstance = TrophyPreferences.trophyInstance = null;
        ChessWrapper.instanceK = ChessWrapper.instanceL = ChessWrapper.instance = ChessWrapper.notationSecondaryInstance
                = ChessWrapper.studyTertiaryInstance = ChessWrapper.appTertiaryInstance = ChessWrapper.trophySecondaryInstance = null;
    }
}
