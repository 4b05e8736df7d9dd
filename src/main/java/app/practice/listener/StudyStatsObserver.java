/*
 * Updates the study dashboard from two LiveData streams, chosen by kind. Kind 0 takes an
 * ExerciseState. It writes the header from the mode and the two theme labels, and sets the
 * backgrounds and opacity of the level buttons from currentLevel and unlockedLevel. It also shows
 * each exercise's hits out of attempts as wave progress and as text. Any other kind takes a
 * ViewOptions for a level pick, then reopens the dashboard or shows a toast. Both kinds ignore
 * null values.
 */
package app.practice.listener;

import com.telderia.adivinacolor.R;
import android.graphics.Color;
import android.util.Pair;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.chess2.Square;
import app.chess3.Ayuda;
import chess.model.ExerciseState;
import chess.model.ViewOptions;
import com.telderia.adivinacolor.view.modulo.DashboardEstudiarActivity;

/**
 * LiveData observer for DashboardEstudiarActivity.
 */
public final class StudyStatsObserver implements Observer {
    public final int kind;  // 0 = estadoEjercicio, otro = configuracion
    public final DashboardEstudiarActivity activity;

    public StudyStatsObserver(DashboardEstudiarActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        DashboardEstudiarActivity activity = this.activity;
        switch (kind) {
            case 0: {  // estadoEjercicio
                ExerciseState state = (ExerciseState) value;
                if (state != null) {
                    // Mode ordinals 0 and 1 each choose a method string, and any other ordinal
                    // leaves levelText1 as it was. Both fill the same header template with the
                    // method, then the labels of themes.first and themes.second.
                    switch (state.mode.ordinal()) {
                        case 0: {
                            Square tablero = state.themes.first;
                            Square piezas = state.themes.second;
                            activity.levelText1.setText(String.format(activity.getResources().getString(R.string.menu_estudio_cabecera), activity.getResources().getString(R.string.metodo_de_3_a_8), tablero.label(), piezas.label()));
                            break;
                        }
                        case 1: {
                            Square tablero = state.themes.first;
                            Square piezas = state.themes.second;
                            activity.levelText1.setText(String.format(activity.getResources().getString(R.string.menu_estudio_cabecera), activity.getResources().getString(R.string.metodo_cuadrantes_4x4), tablero.label(), piezas.label()));
                            break;
                        }
                    }
                    // Each button n follows the same rule. When n equals currentLevel it gets one
                    // drawable. When n is below currentLevel it gets another drawable with white
                    // text. When n is above it gets a third drawable.
                    if (state.currentLevel == 1)
                        activity.studyButton1.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_actual));
                    else if (state.currentLevel > 1) {
                        activity.studyButton1.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_superado));
                        // Only this branch sets the text colour; the current and pending branches
                        // keep whatever colour the button already had.
                        activity.studyButton1.setTextColor(Color.WHITE);
                    } else
                        activity.studyButton1.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_pendiente));
                    // With currentLevel 3, buttons 1 and 2 get nivel_superado and white text,
                    // button 3 gets nivel_actual, and buttons 4 to 6 get nivel_pendiente.
                    if (state.currentLevel == 2)
                        activity.studyButton2.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_actual));
                    else if (state.currentLevel > 2) {
                        activity.studyButton2.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_superado));
                        activity.studyButton2.setTextColor(Color.WHITE);
                    } else
                        activity.studyButton2.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_pendiente));
                    if (state.currentLevel == 3)
                        activity.studyButton3.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_actual));
                    else if (state.currentLevel > 3) {
                        activity.studyButton3.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_superado));
                        activity.studyButton3.setTextColor(Color.WHITE);
                    } else
                        activity.studyButton3.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_pendiente));
                    if (state.currentLevel == 4)
                        activity.studyButton4.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_actual));
                    else if (state.currentLevel > 4) {
                        activity.studyButton4.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_superado));
                        activity.studyButton4.setTextColor(Color.WHITE);
                    } else
                        activity.studyButton4.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_pendiente));
                    if (state.currentLevel == 5)
                        activity.studyButton5.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_actual));
                    else if (state.currentLevel > 5) {
                        activity.studyButton5.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_superado));
                        activity.studyButton5.setTextColor(Color.WHITE);
                    } else
                        activity.studyButton5.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_pendiente));
                    // Button 6 has no passed state, so any currentLevel other than 6, including 7
                    // or more, gives it nivel_pendiente.
                    if (state.currentLevel == 6)
                        activity.studyButton6.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_actual));
                    else
                        activity.studyButton6.setBackground(activity.getApplicationContext().getDrawable(R.drawable.nivel_pendiente));
                    // These checks only raise opacity to 1; nothing here lowers it, and button 1
                    // is not touched. With unlockedLevel 4, buttons 2, 3 and 4 become fully
                    // opaque.
                    if (state.unlockedLevel >= 2)
                        activity.studyButton2.setAlpha(1.0f);
                    if (state.unlockedLevel >= 3)
                        activity.studyButton3.setAlpha(1.0f);
                    if (state.unlockedLevel >= 4)
                        activity.studyButton4.setAlpha(1.0f);
                    if (state.unlockedLevel >= 5)
                        activity.studyButton5.setAlpha(1.0f);
                    if (state.unlockedLevel >= 6)
                        activity.studyButton6.setAlpha(1.0f);
                    // Each scores entry is a Pair of boxed Integers keyed by Ayuda, hits first and
                    // attempts second. All six keys are read with no null check, so each one must
                    // be present.
                    Pair dimeColor = (Pair) state.scores.get(Ayuda.DIME_COLOR);
                    Pair dimeMovimientoHecho = (Pair) state.scores.get(Ayuda.DIME_MOVIMIENTO_HECHO);
                    Pair dimePosicion = (Pair) state.scores.get(Ayuda.DIME_POSICION);
                    Pair dimeMovimientos = (Pair) state.scores.get(Ayuda.DIME_MOVIMIENTOS);
                    Pair memorizaPosicion = (Pair) state.scores.get(Ayuda.MEMORIZA_POSICION);
                    Pair mate = (Pair) state.scores.get(Ayuda.MATE);
                    int aciertos = ((Integer) dimeColor.first).intValue();
                    int aciertos1 = ((Integer) dimeMovimientoHecho.first).intValue();
                    int aciertos2 = ((Integer) dimePosicion.first).intValue();
                    int aciertos3 = ((Integer) dimeMovimientos.first).intValue();
                    int aciertos4 = ((Integer) memorizaPosicion.first).intValue();
                    int aciertos5 = ((Integer) mate.first).intValue();
                    int ensayos = ((Integer) dimeColor.second).intValue();
                    int ensayos1 = ((Integer) dimeMovimientoHecho.second).intValue();
                    int ensayos2 = ((Integer) dimePosicion.second).intValue();
                    int ensayos3 = ((Integer) dimeMovimientos.second).intValue();
                    int ensayos4 = ((Integer) memorizaPosicion.second).intValue();
                    int ensayos5 = ((Integer) mate.second).intValue();
                    // Progress is hits per thousand attempts, using integer division: 7 hits out
                    // of 9 gives 7000 / 9 = 777. Attempts must be above zero because they are the
                    // divisor, and the value stays within 0 to 1000 while hits do not exceed
                    // attempts.
                    activity.waveView1.setProgress(aciertos * 1000 / ensayos);
                    activity.waveView2.setProgress(aciertos1 * 1000 / ensayos1);
                    activity.waveView3.setProgress(aciertos2 * 1000 / ensayos2);
                    // Views are paired with exercises explicitly, not by number: waveView5 shows
                    // DIME_MOVIMIENTOS and waveView4 shows MEMORIZA_POSICION.
                    activity.waveView5.setProgress(aciertos3 * 1000 / ensayos3);
                    activity.waveView4.setProgress(aciertos4 * 1000 / ensayos4);
                    activity.waveView6.setProgress(aciertos5 * 1000 / ensayos5);
                    // Each text fills its template with the boxed hits, then the attempts.
                    activity.levelText2.setText(String.format(activity.getResources().getString(R.string.progreso_dime_color), dimeColor.first, dimeColor.second));
                    activity.levelText3.setText(String.format(activity.getResources().getString(R.string.progreso_dime_movimiento_hecho), dimeMovimientoHecho.first, dimeMovimientoHecho.second));
                    activity.levelText4.setText(String.format(activity.getResources().getString(R.string.progreso_dime_posicion), dimePosicion.first, dimePosicion.second));
                    activity.levelText5.setText(String.format(activity.getResources().getString(R.string.progreso_dime_movimientos), dimeMovimientos.first, dimeMovimientos.second));
                    activity.levelText6.setText(String.format(activity.getResources().getString(R.string.progreso_memoriza_posicion), memorizaPosicion.first, memorizaPosicion.second));
                    activity.levelText7.setText(String.format(activity.getResources().getString(R.string.progreso_mate), mate.first, mate.second));
                    // The dialog opens only on level 1 when DIME_COLOR, DIME_POSICION,
                    // DIME_MOVIMIENTOS, MEMORIZA_POSICION and MATE all have zero hits. These five
                    // counts are the only ones tested.
                    if (state.currentLevel == 1 && aciertos == 0 && aciertos2 == 0 && aciertos3 == 0 && aciertos4 == 0 && aciertos5 == 0)
                        activity.infoDialog.show();
                }
                return;
            }
            default: {  // configuracion
                ViewOptions config = (ViewOptions) value;
                if (config != null) {
                    // flipped and theme are read into locals named animaciones and tamanoLetra.
                    // flipped is tested first, then animated.
                    boolean animaciones = config.flipped;
                    int tamanoLetra = config.theme;

                    // There are three outcomes. If flipped is set, the already-chosen toast shows
                    // theme. Otherwise animated reopens DashboardEstudiarActivity, and failing
                    // both, the not-unlocked toast shows theme minus one, so theme 4 prints 3.
                    if (animaciones)
                        Toast.makeText(activity, String.format(activity.getResources().getString(R.string.nivel_ya_elegido), Integer.valueOf(tamanoLetra)), Toast.LENGTH_SHORT).show();
                    else if (config.animated)
                        activity.openActivity(DashboardEstudiarActivity.class);
                    else
                        Toast.makeText(activity, String.format(activity.getResources().getString(R.string.nivel_no_desbloqueado), Integer.valueOf(tamanoLetra - 1)), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
