/*
 * Per-instance screen state that callers read and write directly. It adds scoreLiveData to the
 * status, move and hint streams that ChallengeViewModel also has.
 */
package study;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.chess2.Board;
import app.chess2.Piece;

import app.puzzle.DrawableResolver;

import data.App;

/**
 * Holds the shared App and DrawableResolver instances, its own Board and MutableLiveData fields. selectedMove
 * starts as null.
 */
public  class MoveViewModel extends ViewModel {
    public final App repository;
    public final DrawableResolver engine;
    public  Piece selectedMove;
    /**
     * The field initializers run for each new instance before the constructor body, so every
     * instance gets its own streams and Board.
     */
    public final  MutableLiveData statusLiveData = new MutableLiveData();
    public final  MutableLiveData moveLiveData = new MutableLiveData();
    public final  MutableLiveData hintLiveData = new MutableLiveData();
    public final  MutableLiveData scoreLiveData = new MutableLiveData();
    public final  Board game = new Board();
    public MoveViewModel() {
        this.repository = App.getInstance();
        this.engine = DrawableResolver.getInstance();
    }


}
