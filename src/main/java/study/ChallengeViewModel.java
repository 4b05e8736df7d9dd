/*
 * Screen state holder with only public fields: two collaborators fetched through getInstance at
 * construction, a Board and three LiveData streams made per instance, and a selectedPosition that
 * stays null until a caller assigns it.
 */
package study;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.chess2.Board;
import app.chess2.Square;

import app.puzzle.DrawableResolver;

import data.App;

public  class ChallengeViewModel extends ViewModel {
    public ChallengeViewModel() {
        this.repository = App.getInstance();
        this.engine = DrawableResolver.getInstance();
    }

    public final App repository;
    public final DrawableResolver engine;

    /**
     * These initializers run before the constructor body even though they appear after it.
     */
    public final  MutableLiveData statusLiveData = new MutableLiveData();
    public final  MutableLiveData moveLiveData = new MutableLiveData();
    public final  MutableLiveData hintLiveData = new MutableLiveData();
    public  Square selectedPosition;
    public final  Board game = new Board();


}
