/*
 * Drives a BaseStudyActivity from the StudyViewModel streams, one instance per stream, with the
 * kind fixed in BaseStudyActivity.onCreate. It opens requested activities and turns each
 * ProgressState into a sound, an image, a toast and a delayed ResultRetryTask. It also loads the
 * progress bar from SquareInfo, writes the count and countdown into phaseText, fires showTimeout
 * when the countdown ends, and chooses between the rating dialog and openActivity. Every branch
 * ignores a null value.
 */
package app.board.handlers;

import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import chess.model.ProgressState;
import chess.model.SquareInfo;

import com.telderia.adivinacolor.R;

import java.util.Locale;

import notation.NotationKind;

public final class StudyObserver implements Observer {
    public final int kind;
    public final BaseStudyActivity owner;

    public StudyObserver(BaseStudyActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object object) {
        BaseStudyActivity owner = this.owner;
        switch (this.kind) {
            case 0: {
                Class activityClass = (Class) object;
                if (activityClass == null) {
                    break;
                } else {
                    owner.openActivity(activityClass);
                    break;
                }
            }
            case 1: {
                ProgressState progressState = (ProgressState) object;
                if (progressState == null) {
                    break;
                } else {
                    owner.progressBar.setProgress(progressState.progress);
                    // The result ordinal picks the feedback. Ordinals 2 and 3 share the
                    // soundCorrect branch, while 1 and 0 show levelImage with soundDraw. Any other
                    // ordinal only moves the progress bar.
                    switch (NotationKind.ordinal(progressState.result)) {
                        case 2:
                        case 3: {
                            owner.soundPlayer.play(owner.soundCorrect);
                            owner.correctImage.setVisibility(View.VISIBLE);
                            Toast.makeText(owner, owner.getResources().getString(R.string.respuesta_correcta), Toast.LENGTH_SHORT).show();
                            // Kind 2 makes ResultRetryTask hide correctImage, the image shown here.
                            // Kinds 0 and 1 hide levelImage.
                            owner.handler.postDelayed(new ResultRetryTask(owner, progressState, 2), 1500L);
                            break;
                        }
                        case 1: {
                            owner.soundPlayer.play(owner.soundDraw);
                            owner.levelImage.setVisibility(View.VISIBLE);
                            Toast.makeText(owner, String.format(owner.getResources().getString(R.string.jugando_dudasExcesivas), progressState.points), Toast.LENGTH_SHORT).show();
                            // ResultRetryTask kind 0 ends in DelayedTask 4, which opens
                            // DimeColorActivity.
                            owner.handler.postDelayed(new ResultRetryTask(owner, progressState, 0), 1500L);
                            break;
                        }
                        case 0: {
                            owner.soundPlayer.play(owner.soundDraw);
                            owner.levelImage.setVisibility(View.VISIBLE);
                            // The label from getPhaseLabel fills the string's placeholder;
                            // ResultRetryTask kind 1 then leads to DelayedTask 3 and the rating
                            // check.
                            Toast.makeText(owner, String.format(owner.getResources().getString(R.string.estudio_superado), owner.getPhaseLabel()), Toast.LENGTH_SHORT).show();
                            owner.handler.postDelayed(new ResultRetryTask(owner, progressState, 1), 1500L);
                            break;
                        }
                    }
                }
                break;
            }
            case 2: {
                SquareInfo squareInfo = (SquareInfo) object;
                if (squareInfo == null) {
                    break;
                } else {
                    // rank becomes the maximum and file the current value, so a SquareInfo with
                    // rank 10 and file 3 draws the bar at 3 of 10.
                    owner.progressBar.setMax(squareInfo.rank);
                    owner.progressBar.setProgress(squareInfo.file);
                    // When isCapture is set, the phase explanation dialog built in onCreate opens.
                    if (squareInfo.isCapture) {
                        owner.okDialog.show();
                        return;
                    }
                    break;
                }
            }
            case 3: {
                Integer integer = (Integer) object;
                if (integer == null) {
                    break;
                } else {
                    owner.phaseText.setText(String.format(owner.getResources().getString(R.string.busca_casillas), integer));
                    break;
                }
            }
            case 4: {
                Pair pair = (Pair) object;
                if (pair != null) {
                    // The pair holds (milliseconds, count). Integer division truncates, so 4999 ms
                    // shows as "4 sec.".
                    long longValue = (Long) pair.first;
                    Integer n = (Integer) pair.second;
                    n.getClass();
                    owner.phaseText.setText(String.format(owner.getResources().getString(R.string.busca_casillas_tiempo), n, String.format(Locale.getDefault(), "%d sec.", longValue / 1000L)));
                    break;
                }
                break;
            }
            case 5: {
                Pair pair2 = (Pair) object;
                if (pair2 != null) {
                    // Only a true first value acts: the countdown text is replaced by the finished
                    // string, and showTimeout cancels the timer and shows the wrong feedback. A
                    // false value leaves the text as the last tick set it.
                    boolean booleanValue = (Boolean) pair2.first;
                    Integer n2 = (Integer) pair2.second;
                    n2.getClass();
                    if (booleanValue) {
                        owner.phaseText.setText(String.format(owner.getResources().getString(R.string.busca_casillas_tiempo), n2, owner.getResources().getString(R.string.busca_casillas_tiempo_finalizado)));
                        owner.showTimeout();
                        break;
                    }
                    break;
                }
                break;
            }
            default: {
                // Fed by levelLiveData, to which DelayedTask kind 3 publishes the "calificacion"
                // flag. False shows the rating dialog; true skips it and calls openActivity for
                // the phase.
                Boolean b = (Boolean) object;
                if (b != null) {
                    if (!b) {
                        owner.ratingDialog.show();
                        break;
                    } else {
                        owner.adController.openActivity(owner.phase);
                        break;
                    }
                }
                break;
            }
        }
    }
}
