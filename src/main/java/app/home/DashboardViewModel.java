/*
 * Score LiveData kept in a ViewModel so it survives configuration changes, beside the App
 * singleton.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import data.App;

/**
 * The dashboard's total score.
 */
public final class DashboardViewModel extends ViewModel {
    public final MutableLiveData<Integer> scoreData = new MutableLiveData<>();
    public final App app = App.getInstance();
}
