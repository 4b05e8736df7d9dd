/*
 * Observes LiveData for the mate-practice screen and turns each new value into screen changes,
 * using the mode given at construction. Mode 0 takes a ScoreResult for the progress bar and
 * dialog. Mode 1 takes a Board to draw and title. Mode 2 takes a list of move strings for the
 * eight input fields. Any other mode takes a CheckResult from PracticeUpdateTask and plays sounds,
 * toasts and images. Null values are skipped in every mode, because PracticeUpdateTask sets null
 * just before each real list or result.
 */
package app.practice;

import com.telderia.adivinacolor.R;
import app.tasks.IntArgRunnable;

import chess.model.ScoreResult;
import chess.model.CheckResult;

import app.chess2.Board;

import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.telderia.adivinacolor.view.modulo.mates.PracticarMatesActivity;

import java.util.List;

import notation.NotationKind;

public final class PracticeObserver implements Observer {
    public final PracticarMatesActivity activity;

    public PracticeObserver(PracticarMatesActivity practicarMatesActivity, int i) {
        this.mode = i;
        this.activity = practicarMatesActivity;
    }

    /**
     * Fixes which payload type onChanged casts to, so an observer attached to LiveData of another
     * type fails with a ClassCastException on its first value.
     */
    public final int mode;

    @Override
    public final void onChanged(Object obj) {
        PracticarMatesActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                ScoreResult scoreResult = (ScoreResult) obj;
                int i = PracticarMatesActivity.DEFAULT_LEVEL;
                if (scoreResult != null) {
                    if (scoreResult.valid) {
                        activity.progressDialog.show();
                    }
                    ProgressBar progressBar = activity.progressBar;
                    Pair progress = scoreResult.range;
                    // range.first sets the maximum and range.second the current count, and both
                    // must be Integer or the casts throw.
                    progressBar.setMax((Integer) progress.first);
                    activity.progressBar.setProgress(((Integer) progress.second).intValue());
                }
                return;
            }
            case 1: {
                Board board = (Board) obj;
                if (board == null) {
                    int i = PracticarMatesActivity.DEFAULT_LEVEL;
                } else {
                    // The board is oriented from the side to move, so that side is drawn at the
                    // bottom.
                    activity.boardRenderer.setWhiteAtBottom(board.whiteTurn);
                    activity.boardRenderer.showBoard(board);
                    if (board.whiteTurn) {
                        activity.levelLayout.setVisibility(View.INVISIBLE);
                        // Level 1 uses its own string, and any other level is formatted into the
                        // mate-in-n string; for example, level 3 fills the number 3.
                        String title = activity.level == 1 ? activity.getResources().getString(R.string.mate_en_uno_juegan_blancas)
                                : String.format(activity.getResources().getString(R.string.mate_en_n_juegan_blancas), Integer.valueOf(activity.level));
                        activity.statusText.setText(title);
                    } else {
                        // With black to move, the first field holds the "..." placeholder and is
                        // disabled, so the answer starts in the second field; the checker skips
                        // "..." entries.
                        activity.inputField1.setText("...");
                        activity.inputField1.setEnabled(false);
                        String title = activity.level == 1 ? activity.getResources().getString(R.string.mate_en_uno_juegan_negras)
                                : String.format(activity.getResources().getString(R.string.mate_en_n_juegan_negras), Integer.valueOf(activity.level));
                        activity.statusText.setText(title);
                    }
                }
                return;
            }
            case 2: {
                List list = (List) obj;
                if (list == null) {
                    int i = PracticarMatesActivity.DEFAULT_LEVEL;
                } else {
                    // Each field takes the list entry at its index or is cleared, so a list of 3
                    // fills fields 1–3 and empties 4–8; entries past the eighth are not shown.
                    activity.inputField1.setText(list.size() >= 1 ? (CharSequence) list.get(0) : "");
                    activity.inputField2.setText(list.size() >= 2 ? (CharSequence) list.get(1) : "");
                    activity.inputField3.setText(list.size() >= 3 ? (CharSequence) list.get(2) : "");
                    activity.inputField4.setText(list.size() >= 4 ? (CharSequence) list.get(3) : "");
                    activity.inputField5.setText(list.size() >= 5 ? (CharSequence) list.get(4) : "");
                    activity.inputField6.setText(list.size() >= 6 ? (CharSequence) list.get(5) : "");
                    activity.inputField7.setText(list.size() >= 7 ? (CharSequence) list.get(6) : "");
                    activity.inputField8.setText(list.size() >= 8 ? (CharSequence) list.get(7) : "");
                }
                return;
            }
            default: {
                CheckResult result = (CheckResult) obj;
                int i = PracticarMatesActivity.DEFAULT_LEVEL;
                if (result != null) {
                    // The branch follows the ordinal of result.type: 0 gives wrong-answer
                    // feedback, 1 the level-complete sound, image and toast, 2 a progress update
                    // plus success, 3 success only, and any other ordinal does nothing.
                    int kind = NotationKind.ordinal(result.type);
                    if (kind != 0) {
                        if (kind != 1) {
                            if (kind != 2) {
                                if (kind == 3) {
                                    activity.showSuccessMessage();
                                }
                            } else {
                                activity.progressBar.setProgress(result.progress);
                                activity.showSuccessMessage();
                            }
                        } else {
                            activity.soundPlayer.play(activity.soundCorrect);
                            activity.levelImage.setVisibility(View.VISIBLE);
                            Toast.makeText(activity,
                                    String.format(activity.getResources().getString(R.string.nivel_de_mates_completado), Integer.valueOf(activity.level)),
                                    Toast.LENGTH_SHORT).show();
                            // After 1.5 s the runnable receives result.level with the activity; in
                            // the check branch of PracticeUpdateTask, that field carries the
                            // chosen next level when a level is finished.
                            activity.handler.postDelayed(new IntArgRunnable(result.level, 2, activity), 1500L);
                        }
                    } else {
                        activity.wrongImage.setVisibility(View.VISIBLE);
                        activity.soundPlayer.play(activity.soundWrong);
                        Toast.makeText(activity, activity.getResources().getString(R.string.respuesta_incorrecta), Toast.LENGTH_SHORT).show();
                        // After 1.5 s, mode 2 hides wrongImage and clears busy without loading
                        // another puzzle.
                        activity.handler.postDelayed(new PracticeUpdateTask(activity, 2), 1500L);
                    }
                }
                return;
            }
        }
    }
}
