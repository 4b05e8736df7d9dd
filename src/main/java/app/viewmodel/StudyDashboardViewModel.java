package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.preferences.StudyPreferences;
import chess.model.ExerciseState;
import chess.model.ViewOptions;
import data.App;

/**
 * Study menu: the menu's state (levels, board area, points per exercise) and the answer to a level
 * button.
 */
public final class StudyDashboardViewModel extends ViewModel {
    public final MutableLiveData<ExerciseState> stateData = new MutableLiveData<>();
    public final MutableLiveData<ViewOptions> statusData = new MutableLiveData<>();
    public final App app = App.getInstance();

    /**
     * The level being played is kept (flipped); a level above the reached one stays locked
     * (neither flag); any other becomes the chosen level and the menu reopens (animated).
     */
    public void selectLevel(int level) {
        ViewOptions options;
        if (level == app.getCurrentLevel()) {
            options = new ViewOptions(level, true, false);
        } else if (level > app.getLevelProgress()) {
            options = new ViewOptions(level, false, false);
        } else {
            StudyPreferences preferences = app.preferences;
            preferences.setChosenLevel(preferences.getStudyMethod(), level);
            options = new ViewOptions(level, false, true);
        }
        statusData.setValue(null);
        statusData.setValue(options);
    }
}
