/*
 * Holds a result screen's LiveData streams and a Board that the constructor puts in an empty
 * position with showHints and autoQueen enabled, plus the engine fetched through getInstance.
 */
package study;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.chess2.Board;
import app.chess2.Square;

import chess.model.BoardSettings;

import app.puzzle.DrawableResolver;

import java.util.EnumMap;

public  class ResultViewModel extends ViewModel {
    public final MutableLiveData statusLiveData = new MutableLiveData();
    public final MutableLiveData moveLiveData = new MutableLiveData();
    public final MutableLiveData hintLiveData = new MutableLiveData();
    public final MutableLiveData resultLiveData = new MutableLiveData();
    public final Board game = new Board();
    public final DrawableResolver engine;

    public ResultViewModel() {
        // The settings object is local and is not kept as a field, so it can only be reached later
        // through the Board it was passed to.
        BoardSettings settings = new BoardSettings();
        settings.showHints = true;
        settings.autoQueen = true;
        game.setState(new EnumMap<>(Square.class), null, settings, null, null, null, null);
         engine = DrawableResolver.getInstance();
    }

}
