package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.chess2.Board;
import app.chess3.Movimiento;
import app.puzzle.MatesRepository;
import chess.model.CheckResult;
import chess.model.ScoreResult;

import java.util.List;

/**
 * Mate in N: the puzzle on the board, its solution, the level's progress and the result of
 * checking an answer.
 */
public class MatesViewModel extends ViewModel {
    public final MutableLiveData<ScoreResult> statusLiveData = new MutableLiveData<>();
    public final MutableLiveData<Board> boardLiveData = new MutableLiveData<>();
    /**
     * The solution's moves as text, shown in the move fields.
     */
    public final MutableLiveData<List<String>> hintLiveData = new MutableLiveData<>();
    public final MutableLiveData<CheckResult> resultLiveData = new MutableLiveData<>();
    public final MatesRepository repository;
    public final Board board = new Board();
    public List<Movimiento> solutionMoves;

    public MatesViewModel() {
        if (MatesRepository.instance == null) {
            MatesRepository.instance = new MatesRepository();
        }
        repository = MatesRepository.instance;
    }
}
