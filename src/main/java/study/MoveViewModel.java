package study;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.z_2;

import app.chess2.Board;
import app.chess2.Piece;

import app.puzzle.DrawableResolver;

import data.App;

/**
 * Holds the shared App and DrawableResolver instances, its own Board and z_2 fields. selectedMove
 * starts as null.
 */
public  class MoveViewModel extends ViewModel {
    public final App repository;
    public final DrawableResolver engine;
    public  Piece selectedMove;
    public final  z_2 statusLiveData = new z_2();
    public final  z_2 moveLiveData = new z_2();
    public final  z_2 hintLiveData = new z_2();
    public final  z_2 scoreLiveData = new z_2();
    public final  Board game = new Board();
    public MoveViewModel() {
        this.repository = App.getInstance();
        this.engine = DrawableResolver.getInstance();
    }


}
