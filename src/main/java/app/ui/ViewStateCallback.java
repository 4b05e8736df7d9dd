/*
 * Reacts to observed value changes and menu selections for one BaseActivity, with the kind number
 * fixed at construction choosing the reaction in onChanged. Boolean kinds start or cancel the
 * activity's countdown timer, toast setting changes, or set the visibility of its three menu
 * items; enum kinds toast the chosen difficulty or board size, open the study dashboard, or fill
 * and show the activity's alert dialog. Menu clicks ignore kind, forward the item id to the
 * activity and report the event as consumed. Every onChanged branch skips a null value.
 */
package app.ui;

import com.telderia.adivinacolor.R;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.google.android.material.navigation.NavigationView;

import com.telderia.adivinacolor.view.modulo.DashboardEstudiarActivity;

import app.chess3.Dificultad;
import app.chess3.TamanoTablero;
import study.StudyViewModel;

/**
 * Callback for values observed by an activity; {@code kind} selects which value is handled. Kinds
 * 5 (navigation menu) and 6 (toolbar menu) pass the selected item on to handleMenuSelection.
 */
public final class ViewStateCallback implements Observer<Object>,
        NavigationView.OnNavigationItemSelectedListener, Toolbar.OnMenuItemClickListener {
    /**
     * Holds no state of its own; the branches use this activity's adController, alertDialog and
     * menu item fields without null checks, so these must be initialised before the first value is
     * delivered.
     */
    public final BaseActivity activity;
    /**
     * Kind has no effect on the two menu callbacks; in onChanged, kinds 5, 6 and any other
     * unmatched number reach the default branch.
     */
    public final int kind;

    public ViewStateCallback(BaseActivity a, int k) {
        this.kind = k;
        this.activity = a;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        activity.handleMenuSelection(item.getItemId());
        // Returning true marks the selection as handled, so the menu does not process it further.
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.handleMenuSelection(item.getItemId());
        return true;
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                Boolean value = (Boolean) obj;
                BaseActivity activity = this.activity;
                if (value == null) {
                } else {
                    boolean running = value.booleanValue();
                    StudyViewModel adFreeViewModel = activity.adController;
                    CountDownTimer countDownTimer = adFreeViewModel.timer;
                    // The timer is optional: when adController has none, only the toast and the
                    // progress refresh below run.
                    if (countDownTimer != null) {
                        if (running) {
                            countDownTimer.start();
                        } else {
                            countDownTimer.cancel();
                        }
                    }
                    if (value.booleanValue()) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.cronometro_activado), Toast.LENGTH_SHORT).show();
                    } else {
                        StudyViewModel adFreeViewModel2 = activity.adController;
                        // When the timer is switched off, the level stored in the repository is
                        // published again so observers of progressLiveData update from it.
                        int storedValue = adFreeViewModel2.repository.getCurrentLevel();
                        // Clear first so the stored value is delivered again even if unchanged.
                        adFreeViewModel2.progressLiveData.setValue(null);
                        adFreeViewModel2.progressLiveData.setValue(Integer.valueOf(storedValue));
                        Toast.makeText(activity, activity.getResources().getString(R.string.cronometro_desactivado), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 1: {
                Boolean value = (Boolean) obj;
                BaseActivity activity = this.activity;
                if (value != null) {
                    if (value.booleanValue()) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.piezas_ocultas_activado), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.piezas_ocultas_desactivado), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 2: {
                Dificultad dificultad = (Dificultad) obj;
                BaseActivity activity = this.activity;
                if (dificultad != null) {
                    // Only ordinals 0 and 1 get a toast; any other Dificultad ordinal produces no
                    // message.
                    int ordinal = dificultad.ordinal();
                    if (ordinal == 0) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.dificultad_facil), Toast.LENGTH_SHORT).show();
                    } else if (ordinal == 1) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.dificultad_dificil), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 3: {
                TamanoTablero tamanoTablero = (TamanoTablero) obj;
                BaseActivity activity = this.activity;
                if (tamanoTablero != null) {
                    int ordinal = tamanoTablero.ordinal();
                    // Ordinal 0 toasts the metodo_elegido_3_a_8 text and ordinal 1 the
                    // metodo_elegido_4_x_4 text.
                    if (ordinal == 0) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.metodo_elegido_3_a_8), Toast.LENGTH_SHORT).show();
                    } else if (ordinal == 1) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.metodo_elegido_4_x_4), Toast.LENGTH_SHORT).show();
                    }
                    // Runs for any non-null size, including an ordinal that received no toast.
                    activity.openActivity(DashboardEstudiarActivity.class);
                }
                break;
            }
            case 4: {
                TamanoTablero tamanoTablero = (TamanoTablero) obj;
                BaseActivity activity = this.activity;
                if (tamanoTablero != null) {
                    int ordinal = tamanoTablero.ordinal();
                    // Ordinal 0 loads the metodo_titulo_4_x_4 and metodo_mensaje_4_x_4 texts, and
                    // ordinal 1 loads the 3_a_8 pair.
                    if (ordinal == 0) {
                        activity.alertDialog.setTitle(activity.getResources().getString(R.string.metodo_titulo_4_x_4));
                        activity.alertDialog.setMessage(activity.getResources().getString(R.string.metodo_mensaje_4_x_4));
                    } else if (ordinal == 1) {
                        activity.alertDialog.setTitle(activity.getResources().getString(R.string.metodo_titulo_3_a_8));
                        activity.alertDialog.setMessage(activity.getResources().getString(R.string.metodo_mensaje_3_a_8));
                    }
                    // Shown for any non-null size; with an ordinal above 1 the dialog keeps
                    // whatever title and message it last had.
                    activity.alertDialog.show();
                }
                break;
            }
            case 7: {
                Boolean value = (Boolean) obj;
                BaseActivity activity = this.activity;
                if (value == null) {
                } else {
                    // Kind 7 controls the first menu item, kind 8 the third and the default branch
                    // the second; visibility follows the value directly, true showing and false
                    // hiding.
                    activity.menuItemFirst.setVisible(value.booleanValue());
                }
                break;
            }
            case 8: {
                Boolean value = (Boolean) obj;
                BaseActivity activity = this.activity;
                if (value == null) {
                } else {
                    activity.menuItemThird.setVisible(value.booleanValue());
                }
                break;
            }
            default: {
                // Catches every kind not listed above, 5 and 6 included, and casts the value to
                // Boolean, so a non-null value of another type makes this cast throw
                // ClassCastException.
                Boolean value = (Boolean) obj;
                BaseActivity activity = this.activity;
                if (value == null) {
                } else {
                    activity.menuItemSecond.setVisible(value.booleanValue());
                }
                break;
            }
        }
    }
}
