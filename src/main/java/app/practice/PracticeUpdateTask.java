/*
 * Carries out the timed and user-triggered steps of mate practice, chosen by mode. Checking an
 * answer reads the eight input fields and replays them on a copy of the shown board. It then
 * compares the parsed moves with the view model's solution, raises the stored progress for the
 * level when correct, and publishes a CheckResult to resultLiveData for PracticeObserver.
 * Revealing the solution writes its notation to hintLiveData and schedules mode 0 after three
 * seconds. The reset modes end a feedback period by clearing the activity's busy flag.
 */
package app.practice;

import com.telderia.adivinacolor.R;
import chess.model.CheckResult;

import app.chess2.Board;

import app.chess3.Movimiento;

import app.board.FenUtils;
import app.board.MoveParser;

import app.preferences.StudyPreferences;

import app.puzzle.MatesRepository;

import viewmodel.MatesViewModel;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.telderia.adivinacolor.view.modulo.mates.PracticarMatesActivity;

import java.util.ArrayList;

public final class PracticeUpdateTask implements Runnable {
    public final PracticarMatesActivity activity;

    public PracticeUpdateTask(PracticarMatesActivity practicarMatesActivity, int i) {
        this.mode = i;
        this.activity = practicarMatesActivity;
    }

    public final int mode;

    @Override
    public final void run() {
        // Modes 0 and 1 clear busy and load the next puzzle. Mode 2 only clears busy and hides
        // wrongImage, so the same puzzle stays open for another try.
        switch (this.mode) {
            case 0: {
                int i = PracticarMatesActivity.DEFAULT_LEVEL;
                this.activity.wrongImage.setVisibility(View.GONE);
                this.activity.busy = false;
                this.activity.resetForm();
                return;
            }
            case 1: {
                int i = PracticarMatesActivity.DEFAULT_LEVEL;
                this.activity.busy = false;
                this.activity.correctImage.setVisibility(View.GONE);
                this.activity.resetForm();
                return;
            }
            case 2: {
                int i = PracticarMatesActivity.DEFAULT_LEVEL;
                this.activity.busy = false;
                this.activity.wrongImage.setVisibility(View.GONE);
                return;
            }
            case 3:
                PracticarMatesActivity practicarMatesActivity = this.activity;
                MatesViewModel viewModel = practicarMatesActivity.matesViewModel;
                Board board = viewModel.boardLiveData.getValue();
                ArrayList arrayList = new ArrayList();
                // With black to move, the list starts with "..." so its entries line up with the
                // fields, whose first one the observer disables for black.
                if (!board.whiteTurn) {
                    arrayList.add("...");
                }
                for (Movimiento movimiento : viewModel.solutionMoves) {
                    // Notation is taken before the move is played because it is computed against
                    // the position the move starts from; the moves advance the Board held by
                    // boardLiveData itself, which ends at the last solution move.
                    arrayList.add(MoveParser.toNotation(movimiento, board).first);
                    board.makeMove(movimiento);
                }
                MutableLiveData movesData = viewModel.hintLiveData;
                // The observer skips the null and fills the fields from the list that follows.
                movesData.setValue(null);
                movesData.setValue(arrayList);
                practicarMatesActivity.wrongImage.setVisibility(View.VISIBLE);
                practicarMatesActivity.soundPlayer.play(practicarMatesActivity.soundWrong);
                Toast.makeText(practicarMatesActivity, practicarMatesActivity.getResources().getString(R.string.respuesta_incorrecta), Toast.LENGTH_SHORT).show();
                // After 3 s, mode 0 hides wrongImage and moves on to the next puzzle.
                practicarMatesActivity.handler.postDelayed(new PracticeUpdateTask(practicarMatesActivity, 0), 3000L);
                return;
            default:
                PracticarMatesActivity practicarMatesActivity2 = this.activity;
                int i2 = PracticarMatesActivity.DEFAULT_LEVEL;
                ArrayList arrayList2 = new ArrayList();
                // Eight entries are always collected, with an empty string for null text, so index
                // i matches field i+1.
                arrayList2.add(practicarMatesActivity2.inputField1.getText() != null ? practicarMatesActivity2.inputField1.getText().toString() : "");
                arrayList2.add(practicarMatesActivity2.inputField2.getText() != null ? practicarMatesActivity2.inputField2.getText().toString() : "");
                arrayList2.add(practicarMatesActivity2.inputField3.getText() != null ? practicarMatesActivity2.inputField3.getText().toString() : "");
                arrayList2.add(practicarMatesActivity2.inputField4.getText() != null ? practicarMatesActivity2.inputField4.getText().toString() : "");
                arrayList2.add(practicarMatesActivity2.inputField5.getText() != null ? practicarMatesActivity2.inputField5.getText().toString() : "");
                arrayList2.add(practicarMatesActivity2.inputField6.getText() != null ? practicarMatesActivity2.inputField6.getText().toString() : "");
                arrayList2.add(practicarMatesActivity2.inputField7.getText() != null ? practicarMatesActivity2.inputField7.getText().toString() : "");
                arrayList2.add(practicarMatesActivity2.inputField8.getText() != null ? practicarMatesActivity2.inputField8.getText().toString() : "");
                MatesViewModel viewModel2 = practicarMatesActivity2.matesViewModel;
                int level = practicarMatesActivity2.level;
                // The answer is played on a copy, so that a wrong answer leaves the puzzle as it was
                // for another try.
                Board board2 = new Board();
                // The copy is made by writing the current position to FEN and loading it into the
                // new board.
                FenUtils.loadFen(FenUtils.toFen(viewModel2.boardLiveData.getValue()), board2);
                ArrayList arrayList3 = new ArrayList();
                for (String text : (ArrayList<String>) arrayList2) {
                    // Placeholders and blank fields are skipped, so a gap between filled fields
                    // does not end the answer.
                    if ("...".equalsIgnoreCase(text) || text.isEmpty()) {
                        continue;
                    }
                    Movimiento movimiento;
                    try {
                        movimiento = MoveParser.parseMove(text, board2);
                    } catch (Exception e) {
                        // an unreadable move ends the answer
                        break;
                    }
                    // Reading stops at the first move makeMove rejects, and the moves accepted
                    // before it still form the answer.
                    if (!board2.makeMove(movimiento) || !arrayList3.add(movimiento)) {
                        break;
                    }
                }
                // Correct only if the parsed moves match the solution in count and order, as
                // judged by Movimiento.equals; an extra or missing move fails.
                boolean correct = viewModel2.solutionMoves.equals(arrayList3);
                MatesRepository repository = viewModel2.repository;
                int current = repository.getProgress(level);
                CheckResult result;
                if (!correct) {
                    result = new CheckResult(1, current, level);
                } else {
                    int required = MatesRepository.getMoveLimit(level);
                    // Once the stored count has reached getMoveLimit(level), a correct answer
                    // yields type 4 and the stored progress is left as it is.
                    if (current >= required) {
                        result = new CheckResult(4, current, level);
                    } else {
                        int updated = repository.getProgress(level);
                        // Progress stops at the level's moveLimits entry, and level must be a
                        // key there or the unboxing throws.
                        if (updated < MatesRepository.moveLimits.get(Integer.valueOf(level)).intValue()) {
                            updated++;
                            StudyPreferences preferences = repository.preferences;
                            // Stored per level under this key, such as
                            // avance_en_practicar_mates_2, and written with commit, which saves
                            // synchronously before going on.
                            String key = "avance_en_practicar_mates_" + level;
                            SharedPreferences.Editor editor = preferences.editor;
                            editor.putInt(key, updated);
                            editor.commit();
                        }
                        // For example, with a limit of 10, a stored 9 is raised to 10 and gives
                        // type 2 with a chosen next level, while a stored 5 becomes 6 and gives
                        // type 3 with the new count.
                        if (updated == required) {
                            int nextLevel = 1;
                            // look for the next level that is not completed yet, wrapping around
                            found: {
                                // Levels after the current one are tried in the order 2, 3, 4, 1,
                                // wrapping around, and the first one not completed wins. From
                                // level 3, with 4 completed and 1 not, the result is 1. Other
                                // level values try 2, 3 and 4, and nextLevel stays 1 if all are
                                // completed.
                                switch (level) {
                                    case 1:
                                        if (!repository.isCompleted(2)) {
                                            nextLevel = 2;
                                            break found;
                                        }
                                        // fall through
                                    case 2:
                                        if (!repository.isCompleted(3)) {
                                            nextLevel = 3;
                                            break found;
                                        }
                                        // fall through
                                    case 3:
                                        if (!repository.isCompleted(4)) {
                                            nextLevel = 4;
                                            break found;
                                        }
                                        // fall through
                                    case 4:
                                        if (!repository.isCompleted(1)) {
                                            break found;
                                        }
                                        // fall through
                                    default:
                                        if (!repository.isCompleted(2)) {
                                            nextLevel = 2;
                                        } else if (!repository.isCompleted(3)) {
                                            nextLevel = 3;
                                        } else if (!repository.isCompleted(4)) {
                                            nextLevel = 4;
                                        }
                                }
                            }
                            result = new CheckResult(2, updated, nextLevel);
                        } else {
                            result = new CheckResult(3, updated, level);
                        }
                    }
                }
                MutableLiveData resultData = viewModel2.resultLiveData;
                // PracticeObserver ignores the null and acts on the result set right after it.
                resultData.setValue(null);
                resultData.setValue(result);
                return;
        }
    }
}
