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
    public LogrosViewModel viewModel6;

    public LogrosActivity() {
      super(R.layout.menu_trophy);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.viewModel6 =
            new ViewModelProvider(this).get(LogrosViewModel.class);
        this.viewModel6.logrosData.observe(this, new ViewObserver(this, 5));

        LogrosViewModel viewModel6 = this.viewModel6;
        ChessWrapper app =
            viewModel6.chessWrapper;
        // The list follows Logro declaration order. It is empty, never null, when nothing is
        // unlocked.
        List<Logro> list = new ArrayList<>();
        for (Logro trophy : Logro.values()) {
            if (app.isTrophyUnlocked(trophy))
                list.add(trophy);
        }
        // setValue receives null first and then the list. Keep both calls and their order.
        viewModel6.logrosData.setValue(null);
        viewModel6.logrosData.setValue(list);
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 5));
    }
}
