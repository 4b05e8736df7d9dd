package study;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.z_2;

import app.chess2.Board;
import app.chess2.Square;

import chess.model.BoardSettings;

import app.puzzle.DrawableResolver;

import java.util.EnumMap;

public  class ResultViewModel extends ViewModel {
    public final z_2 statusLiveData = new z_2();
    public final z_2 moveLiveData = new z_2();
    public final z_2 hintLiveData = new z_2();
    public final z_2 resultLiveData = new z_2();
    public final Board game = new Board();
    public final DrawableResolver engine;

    /**
     * Uses its own BoardSettings with hints and auto-queen on, and starts from an empty board. The
     * engine is the shared DrawableResolver instance.
     */
    public ResultViewModel() {
        BoardSettings settings = new BoardSettings();
        settings.showHints = true;
        settings.autoQueen = true;
        game.setState(new EnumMap<>(Square.class), null, settings, null, null, null, null);
         engine = DrawableResolver.getInstance();
    }

}
