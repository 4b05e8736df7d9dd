package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import app.chess.ChessWrapper;
import app.chess3.Logro;

/**
 * State of the achievements screen: the unlocked trophies, read through the trophy store.
 */
public final class LogrosViewModel extends ViewModel {
    public final MutableLiveData<List<Logro>> logrosData = new MutableLiveData<>();
    public final ChessWrapper chessWrapper = new ChessWrapper(21);
}
