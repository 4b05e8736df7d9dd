package app.board.handlers;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.telderia.adivinacolor.R;

import app.preferences.AppPreferences;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseStudyActivity owner;

    public DialogClickListener(BaseStudyActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.kind) {
            default: {
                BaseStudyActivity owner = this.owner;
                dialogInterface.cancel();
                // Kind 1, the negative button, lands here and leaves the flag unset, so the dialog
                // can appear again.
                owner.adController.openActivity(owner.phase);
                break;
            }
            case 0: {
                BaseStudyActivity owner = this.owner;
                dialogInterface.cancel();
                final SharedPreferences.Editor editor = ((AppPreferences) owner.adController.moduleStore.wrapped).editor;
                editor.putBoolean("calificacion", true);
                // commit writes synchronously, so the flag is stored before DelayedTask kind 3
                // reads it later.
                editor.commit();
                owner.adController.openActivity(owner.phase);
                try {
                    owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + owner.getResources().getString(R.string.app_id))));
                } catch (ActivityNotFoundException e) {
                    // No activity can show the store page; the next study screen is already open.
                }
                break;
            }
        }
    }
}
