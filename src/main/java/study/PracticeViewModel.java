package study;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.z_2;

/**
 * Holds the answer, hint and result z_2 fields and has no logic of its own.
 */
public class PracticeViewModel extends ViewModel {
    public final  z_2 answerLiveData = new z_2();
    public final  z_2 hintLiveData = new z_2();
    public final  z_2 resultLiveData = new z_2();


}
