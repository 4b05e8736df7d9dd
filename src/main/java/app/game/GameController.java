package app.game;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.board.FenUtils;
import app.board.MoveParser;
import app.chess.ChessWrapper;
import app.chess2.Board;
import app.chess3.Logro;
import data.App;
import chess.model.CastlingRights;
import chess.model.GameStatus;
import chess.model.MoveNotation;
import chess.model.SearchResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The game of the play screen: the board, the saved game, and the streams its observers (the
 * listener PracticeObserver codes) react to. The computer's reply (DispatchRunnable opcode 9) runs
 * on executor and comes back through handler.
 */
public class GameController extends ViewModel {
    public static final String START_FEN = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";

    public final Board board = new Board();
    /** Game preferences: saved position, side and solo flag. */
    public final ChessWrapper chess = ChessWrapper.getInstance();
    /** Trophy preferences. */
    public final ChessWrapper achievementManager = App.getInstance().trophies;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Code 3: plays white, solo, no game to resume, no game saved. */
    public final MutableLiveData<CastlingRights> setupState = new MutableLiveData<>();
    /** Code 1: a spoken or typed move, or the undo command. */
    public final MutableLiveData<MoveNotation> notationResult = new MutableLiveData<>();
    /** Code 2: "fen@move" to send to the friend. */
    public final MutableLiveData<String> initState = new MutableLiveData<>();
    /** Code 4: listen for a spoken move; the value is the side to move. */
    public final MutableLiveData<Boolean> speechRequest = new MutableLiveData<>();
    /** Code 5: a new game; the value tells whether the player moves first. */
    public final MutableLiveData<Boolean> turnState = new MutableLiveData<>();
    /** Code 6: the computer's or the friend's move. */
    public final MutableLiveData<GameStatus> statusData = new MutableLiveData<>();
    /** Code 7: hide the pieces, or show the board. */
    public final MutableLiveData<Pair<Boolean, Board>> hiddenPiecesState = new MutableLiveData<>();
    /** Code 8: read the typed move; the value is the side to move. */
    public final MutableLiveData<Boolean> typedMoveRequest = new MutableLiveData<>();
    /** Code 9: undo the last move. */
    public final MutableLiveData<Board> moveRequest = new MutableLiveData<>();
    /** Code 10: whether a won game unlocked the trophy. */
    public final MutableLiveData<Pair<Boolean, Logro>> trophyResult = new MutableLiveData<>();
    /** Code 11: the player's move, played if legal. */
    public final MutableLiveData<SearchResult> resultData = new MutableLiveData<>();

    public GameController() {
        FenUtils.loadFen(START_FEN, board);
    }

    @Override
    protected void onCleared() {
        executor.shutdown();
        super.onCleared();
    }

    /**
     * Starts a new game with the player on white (true) or black, and saves it.
     */
    public final void setReady(boolean playsWhite) {
        FenUtils.loadFen(START_FEN, board);
        chess.saveCurrentFen(FenUtils.toFen(board));
        chess.setPlayingWhite(playsWhite);
        turnState.setValue(null);
        turnState.setValue(playsWhite);
    }

    /**
     * Hands the turn to the friend: the position and the last move made on it.
     */
    public final void refreshState() {
        String move = board.moveLog.isEmpty() ? ""
                : MoveParser.toNotation(board.moveLog.get(board.moveLog.size() - 1).movement, board, 1).second;
        initState.setValue(null);
        initState.setValue(FenUtils.toFen(board) + "@" + move);
    }
}
