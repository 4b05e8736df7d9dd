package study;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.z_2;

import app.chess2.Board;
import app.chess2.Square;

import app.puzzle.DrawableResolver;

import data.App;

/**
 * Holds the shared App and DrawableResolver instances and its own Board. selectedPosition starts
 * as null.
 */
public  class ChallengeViewModel extends ViewModel {
    public ChallengeViewModel() {
        this.repository = App.getInstance();
        this.engine = DrawableResolver.getInstance();
    }

    public final App repository;
    public final DrawableResolver engine;

    public final  z_2 statusLiveData = new z_2();
    public final  z_2 moveLiveData = new z_2();
    public final  z_2 hintLiveData = new z_2();
    public  Square selectedPosition;
    public final  Board game = new Board();


}
