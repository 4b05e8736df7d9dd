package listeners;

import android.view.View;

import app.board.handlers.BaseStudyActivity;

/**
 * Help button of a study screen (kind 5): shows the exercise's help dialog.
 */
public final class FabClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseStudyActivity activity;

    public FabClickListener(BaseStudyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.okDialog.show();
    }
}
