package app.viewmodel;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.puzzle.MatesRepository;

import java.util.Map;

/**
 * Mates menu: the progress of each of the four mate levels.
 */
public class PracticeViewModel extends ViewModel {
    /**
     * Level (1 to 4) to the pair (solved puzzles, puzzles needed to complete the level).
     */
    public final MutableLiveData<Map<Integer, Pair<Integer, Integer>>> recordsData = new MutableLiveData<>();
    public final MatesRepository repository;

    public PracticeViewModel() {
        if (MatesRepository.instance == null) {
            MatesRepository.instance = new MatesRepository();
        }
        repository = MatesRepository.instance;
    }

    public final Pair<Integer, Integer> getBestRecords(int level) {
        return new Pair<>(repository.getProgress(level), MatesRepository.getMoveLimit(level));
    }
}
