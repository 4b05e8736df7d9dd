package app.ui;

import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.A_2;
import androidx.lifecycle.z_2;

import com.telderia.adivinacolor.view.modulo.DashboardEstudiarActivity;

import app.chess3.Dificultad;
import app.chess3.TamanoTablero;
import study.StudyViewModel;

import g.g_2;
import g.h;
import g.k_2;

import n.g1;

/**
 * Callback for values observed by an activity; {@code kind} selects which value is handled.
 */
public final class ViewStateCallback implements A_2, F2.e, g1 {
    public final BaseActivity activity;
    public final int kind;

    public ViewStateCallback(BaseActivity a, int k) {
        this.kind = k;
        this.activity = a;
    }

    /**
     * Every branch casts obj to the type its kind expects, so a value of another type throws
     * ClassCastException. Kinds 5, 6 and any value not listed fall to the default branch.
     */
    @Override
    public void c(Object obj) {
        switch (this.kind) {
            case 0: {
                Boolean value = (Boolean) obj;
                BaseActivity activity = this.activity;
                // A null value changes nothing; getClass() only evaluates the activity.
                if (value == null) {
                    activity.getClass();
                } else {
                    boolean running = value.booleanValue();
                    StudyViewModel adFreeViewModel = activity.adController;
                    CountDownTimer countDownTimer = adFreeViewModel.timer;
                    // With no timer, the toast and the reload below still run.
                    if (countDownTimer != null) {
                        if (running) {
                            countDownTimer.start();
                        } else {
                            countDownTimer.cancel();
                        }
                    }
                    // True only shows a message. False also pushes the repository's stored value
                    // back into progressLiveData.
                    if (value.booleanValue()) {
                        Toast.makeText(activity, activity.getResources().getString(2131886497), 0).show();
                    } else {
                        StudyViewModel adFreeViewModel2 = activity.adController;
                        int storedValue = adFreeViewModel2.repository.getStoredValue();
                        z_2 mainLiveData = adFreeViewModel2.progressLiveData;
                        // Clear first so the stored value is delivered again even if unchanged.
                        mainLiveData.h(null);
                        mainLiveData.h(Integer.valueOf(storedValue));
                        Toast.makeText(activity, activity.getResources().getString(2131886458), 0).show();
                    }
                }
                break;
            }
            case 1: {
                Boolean value = (Boolean) obj;
                k_2 activity = this.activity;
                activity.getClass();
                if (value != null) {
                    if (value.booleanValue()) {
                        Toast.makeText(activity, activity.getResources().getString(2131886499), 0).show();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(2131886461), 0).show();
                    }
                }
                break;
            }
            case 2: {
                Dificultad dificultad = (Dificultad) obj;
                k_2 activity = this.activity;
                activity.getClass();
                if (dificultad != null) {
                    // Only the first two ordinals show a message; any later constant shows
                    // nothing.
                    int ordinal = dificultad.ordinal();
                    if (ordinal == 0) {
                        Toast.makeText(activity, activity.getResources().getString(2131886369), 0).show();
                    } else if (ordinal == 1) {
                        Toast.makeText(activity, activity.getResources().getString(2131886368), 0).show();
                    }
                }
                break;
            }
            case 3: {
                TamanoTablero tamanoTablero = (TamanoTablero) obj;
                BaseActivity activity = this.activity;
                activity.getClass();
                if (tamanoTablero != null) {
                    // A constant past ordinal 1 shows no toast but still opens
                    // DashboardEstudiarActivity.
                    int ordinal = tamanoTablero.ordinal();
                    if (ordinal == 0) {
                        Toast.makeText(activity, activity.getResources().getString(2131886442), 0).show();
                    } else if (ordinal == 1) {
                        Toast.makeText(activity, activity.getResources().getString(2131886441), 0).show();
                    }
                    // Opened for every non-null size, after the toast.
                    activity.openActivity(DashboardEstudiarActivity.class);
                }
                break;
            }
            case 4: {
                TamanoTablero tamanoTablero = (TamanoTablero) obj;
                BaseActivity activity = this.activity;
                activity.getClass();
                if (tamanoTablero != null) {
                    int ordinal = tamanoTablero.ordinal();
                    if (ordinal == 0) {
                        activity.alertDialog.setTitle(activity.getResources().getString(2131886533));
                        h alertDialogVar = activity.alertDialog;
                        String string = activity.getResources().getString(2131886431);
                        // The text is kept in controller.e and, when t already exists, written to
                        // t too, so a view already built shows the new message.
                        g_2 controller = alertDialogVar.n;
                        controller.e = string;
                        TextView textView = controller.t;
                        if (textView != null) {
                            textView.setText(string);
                        }
                    } else if (ordinal == 1) {
                        activity.alertDialog.setTitle(activity.getResources().getString(2131886532));
                        h alertDialogVar2 = activity.alertDialog;
                        String string2 = activity.getResources().getString(2131886430);
                        g_2 controller2 = alertDialogVar2.n;
                        controller2.e = string2;
                        TextView textView2 = controller2.t;
                        if (textView2 != null) {
                            textView2.setText(string2);
                        }
                    }
                    // Shown for every non-null size; for ordinals past 1 the dialog keeps whatever
                    // title and message it had before.
                    activity.alertDialog.show();
                }
                break;
            }
            case 7: {
                Boolean value = (Boolean) obj;
                BaseActivity activity = this.activity;
                if (value == null) {
                    activity.getClass();
                } else {
                    activity.menuItemFirst.setVisible(value.booleanValue());
                }
                break;
            }
            case 8: {
                Boolean value = (Boolean) obj;
                BaseActivity activity = this.activity;
                if (value == null) {
                    activity.getClass();
                } else {
                    activity.menuItemThird.setVisible(value.booleanValue());
                }
                break;
            }
            // Also handles kinds 5, 6 and any unlisted value.
            default: {
                Boolean value = (Boolean) obj;
                BaseActivity activity = this.activity;
                if (value == null) {
                    activity.getClass();
                } else {
                    activity.menuItemSecond.setVisible(value.booleanValue());
                }
                break;
            }
        }
    }
}
