/*
 * Routes taps on the study dashboard by index. Indexes 2 to 7 each open one exercise screen, and
 * index 1 shows the info dialog. Every other index passes a level number to
 * studyDashboardViewModel.selectLevel, and any index outside 0 to 11, negatives included, falls to
 * the default.
 */
package app.practice.listener;

import android.view.View;

import com.telderia.adivinacolor.view.modulo.DashboardEstudiarActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.DimeColorActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.DimeMovimientoActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.DimeMovimientoHechoActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.DimePosicionActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.MateActivity;
import com.telderia.adivinacolor.view.modulo.estudiar.MemorizaPosicionActivity;

public final class StudyMenuClickListener implements View.OnClickListener {
    public final int index;
    public final DashboardEstudiarActivity activity;

    public StudyMenuClickListener(DashboardEstudiarActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Class<?> clazz;
        int defaultValue;
        DashboardEstudiarActivity estudiarActivity = activity;
        // Levels map as follows: index 8 selects 1, 9 selects 2, 10 selects 3 and 11 selects 4.
        // The default selects 5 and index 0 selects 6, so the level indexes are not in level
        // order.
        switch (index) {
            case 0:
                estudiarActivity.studyDashboardViewModel.selectLevel(6);
                break;
            case 1:
                // This is the same infoDialog that StudyStatsObserver opens on level 1 when the
                // checked exercises have no hits.
                estudiarActivity.infoDialog.show();
                break;
            case 2: {
                defaultValue = DashboardEstudiarActivity.defaultValue;
                // The exercise cases differ only in the class handed to openActivity: 2 DimeColor,
                // 3 DimeMovimientoHecho, 4 DimePosicion, 5 DimeMovimiento, 6 MemorizaPosicion and
                // 7 Mate.
                clazz = DimeColorActivity.class;
                estudiarActivity.openActivity(clazz);
                break;
            }
            case 3: {
                defaultValue = DashboardEstudiarActivity.defaultValue;
                clazz = DimeMovimientoHechoActivity.class;
                estudiarActivity.openActivity(clazz);
                break;
            }
            case 4: {
                defaultValue = DashboardEstudiarActivity.defaultValue;
                clazz = DimePosicionActivity.class;
                estudiarActivity.openActivity(clazz);
                break;
            }
            case 5: {
                defaultValue = DashboardEstudiarActivity.defaultValue;
                clazz = DimeMovimientoActivity.class;
                estudiarActivity.openActivity(clazz);
                break;
            }
            case 6: {
                defaultValue = DashboardEstudiarActivity.defaultValue;
                clazz = MemorizaPosicionActivity.class;
                estudiarActivity.openActivity(clazz);
                break;
            }
            case 7: {
                defaultValue = DashboardEstudiarActivity.defaultValue;
                clazz = MateActivity.class;
                estudiarActivity.openActivity(clazz);
                break;
            }
            case 8:
                estudiarActivity.studyDashboardViewModel.selectLevel(1);
                break;
            case 9:
                estudiarActivity.studyDashboardViewModel.selectLevel(2);
                break;
            case 10:
                estudiarActivity.studyDashboardViewModel.selectLevel(3);
                break;
            case 11:
                estudiarActivity.studyDashboardViewModel.selectLevel(4);
                break;
            // A new index needs its own case above this one; otherwise it selects level 5.
            default:
                estudiarActivity.studyDashboardViewModel.selectLevel(5);
                break;
        }
    }
}
