package study;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.z_2;

import app.chess2.Board;

import app.chess3.Movimiento;

import app.puzzle.MatesRepository;

/**
 * Uses one MatesRepository instance, created on first construction and reused by every later
 * instance. The puzzle starts as null.
 */
public  class SessionViewModel extends ViewModel {
    public SessionViewModel() {
        if (MatesRepository.instance == null) {
            MatesRepository.instance = new MatesRepository();
        }

        this.colorRepository =  MatesRepository.instance;
    }

    public final MatesRepository colorRepository;

    public final z_2 statusLiveData = new z_2();
    public final z_2 moveLiveData = new z_2();
    public final z_2 resultLiveData = new z_2();

    public final Board game = new Board();
    public Movimiento puzzle;



}
