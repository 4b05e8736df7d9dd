package data;

import app.chess.ChessWrapper;
import app.chess3.Ayuda;
import app.chess3.TamanoTablero;
import app.preferences.StudyPreferences;

/**
 * Study progress over the study preferences: the chosen and the reached level of the current
 * study method, and each exercise's points at the reached level.
 */
public final class App {
    public static App instance;
    public final StudyPreferences preferences;
    public final ChessWrapper trophies;

    public static App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    public App() {
        preferences = StudyPreferences.getInstance();
        if (ChessWrapper.trophySecondaryInstance == null) {
            ChessWrapper.trophySecondaryInstance = new ChessWrapper(21);
        }
        trophies = ChessWrapper.trophySecondaryInstance;
    }

    // The level the user plays, chosen from the levels reached so far.
    public int getCurrentLevel() {
        return preferences.preferences.getInt("elegido_nivel_" + preferences.getStudyMethod().name().toLowerCase(), 1);
    }

    // The highest level reached with the current study method, 1 to 6.
    public int getLevelProgress() {
        return getLevelProgress(preferences.getStudyMethod());
    }

    public int getLevelProgress(TamanoTablero method) {
        return preferences.preferences.getInt("nivel_" + method.name().toLowerCase(), 1);
    }

    // Points of one exercise at the reached level.
    public int getCount(Ayuda phase) {
        return preferences.getProgress(preferences.getStudyMethod(), phase);
    }

    // An exercise is done once its points reach its puntos.
    public boolean isPhaseUnlocked(Ayuda phase) {
        return getCount(phase) >= phase.puntos;
    }

    // Every point scored in the study: the full points of each level passed plus the points of
    // the reached level, over both study methods.
    public int getTotalScore() {
        int total = 0;
        for (TamanoTablero method : TamanoTablero.values()) {
            for (Ayuda phase : Ayuda.values()) {
                total += (getLevelProgress(method) - 1) * phase.puntos + preferences.getProgress(method, phase);
            }
        }
        return total;
    }
}
