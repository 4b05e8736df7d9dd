/*
 * Flips the stored study method when the dialog is confirmed, then announces the new method
 * through the activity's shared view model.
 */
package dialog;

import android.content.DialogInterface;

import app.chess3.TamanoTablero;
import app.preferences.StudyPreferences;
import app.ui.BaseActivity;

/**
 * OK button of the study-method dialog: switches to the other method and publishes it.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int kind;

    public ConfirmClickListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StudyPreferences preferences = StudyPreferences.getInstance();
        // Only _4_X_4 becomes _3_A_8; any other stored method becomes _4_X_4.
        TamanoTablero other = preferences.getStudyMethod() == TamanoTablero._4_X_4
                ? TamanoTablero._3_A_8 : TamanoTablero._4_X_4;
        preferences.editor.putString("metodo_de_estudio", other.name());
        // commit writes at once, so anything that reads the method back afterwards gets the new
        // one.
        preferences.editor.commit();
        // Observers get null first and then the new method, so they must accept null.
        activity.viewModel.settingState.setValue(null);
        activity.viewModel.settingState.setValue(other);
    }
}
