package study;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds the answer, hint and result MutableLiveData fields and has no logic of its own.
 */
public class PracticeViewModel extends ViewModel {
    public final  MutableLiveData answerLiveData = new MutableLiveData();
    public final  MutableLiveData hintLiveData = new MutableLiveData();
    public final  MutableLiveData resultLiveData = new MutableLiveData();


}
