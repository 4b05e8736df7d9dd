/*
 * Holds session state: one MatesRepository kept in a static field that is created on first use and
 * reused afterwards, a Board, three LiveData streams and a puzzle that stays null until assigned.
 */
package study;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.chess2.Board;

import app.chess3.Movimiento;

import app.puzzle.MatesRepository;

public  class SessionViewModel extends ViewModel {
    public SessionViewModel() {
        // Later instances skip creation and share whatever instance the static field already
        // holds.
        if (MatesRepository.instance == null) {
            MatesRepository.instance = new MatesRepository();
        }

        this.colorRepository =  MatesRepository.instance;
    }

    public final MatesRepository colorRepository;

    public final MutableLiveData statusLiveData = new MutableLiveData();
    public final MutableLiveData moveLiveData = new MutableLiveData();
    public final MutableLiveData resultLiveData = new MutableLiveData();

    public final Board game = new Board();
    public Movimiento puzzle;



}
