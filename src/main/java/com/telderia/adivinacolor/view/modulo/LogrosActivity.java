package com.telderia.adivinacolor.view.modulo;

import app.observer.ViewObserver;

import app.chess.ChessWrapper;

import app.chess3.Logro;

import android.os.Bundle;

import androidx.fragment.app.y_2;

import com.telderia.adivinacolor.R;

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
            new c2.e(this).i(LogrosViewModel.class);
        this.viewModel6.logrosData.e(this, new ViewObserver(this, 5));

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
        // h receives null first and then the list. Keep both calls and their order.
        viewModel6.logrosData.h(null);
        viewModel6.logrosData.h(list);
        j().a(this, new y_2(this, 5));
    }
}
