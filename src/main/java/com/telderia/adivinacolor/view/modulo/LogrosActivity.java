package com.telderia.adivinacolor.view.modulo;

import app.observer.ViewObserver;

import app.chess.ChessWrapper;

import app.chess3.Logro;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.telderia.adivinacolor.R;

import app.ui.BackCallback;
import app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.viewmodel.LogrosViewModel;

/**
 * Achievements screen. It shows only the trophies already unlocked.
 */
public class LogrosActivity extends BaseActivity {
    public LogrosViewModel logrosViewModel;

    public LogrosActivity() {
      super(R.layout.menu_trophy);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.logrosViewModel =
            new ViewModelProvider(this).get(LogrosViewModel.class);
        this.logrosViewModel.logrosData.observe(this, new ViewObserver(this, 5));

        LogrosViewModel logrosViewModel = this.logrosViewModel;
        ChessWrapper app =
            logrosViewModel.chessWrapper;
        // The list follows Logro declaration order. It is empty, never null, when nothing is
        // unlocked.
        List<Logro> list = new ArrayList<>();
        for (Logro trophy : Logro.values()) {
            if (app.isTrophyUnlocked(trophy))
                list.add(trophy);
        }
        // setValue receives null first and then the list. Keep both calls and their order.
        logrosViewModel.logrosData.setValue(null);
        logrosViewModel.logrosData.setValue(list);
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 5));
    }
}
