/*
 * Runs the feedback screen's buttons, chosen by kind. Kinds 0, 2, 3 and 4 open a fixed web page
 * with a view intent. Kind 1 shares a link as plain text through a chooser, and any other kind
 * starts an email to a fixed address. The share and email branches are the only ones that catch
 * ActivityNotFoundException and turn it into a toast.
 */
package app.practice.listener;

import com.telderia.adivinacolor.R;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telderia.adivinacolor.view.modulo.OpinaActivity;

public final class OpinaClickListener implements View.OnClickListener {
    public final int kind;
    // 0=calificar, 1=compartir, 2=desarrollador, 3=blog, 4=facebook, otro=correo

    public final OpinaActivity activity;

    public OpinaClickListener(OpinaActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
                switch (kind) {
                    case 0: {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.colorquizpro");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        activity.startActivity(intent);
                        break;
                    }
                    case 1: {
                        // The subject comes from resources and the text is the store link. The
                        // chooser lists the apps that accept plain text.
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.opina_compartir_asunto));
                        intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.example.colorquiz");
                        try {
                            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.opina_compartir_con)));
                            // A successful start returns and skips the break, so only a failed
                            // start reaches the toast.
                            return;
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.opina_sin_app), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case 2: {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        activity.startActivity(intent);
                        break;
                    }
                    case 3: {
                        Uri uri = Uri.parse("https://chessblog.example/");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        activity.startActivity(intent);
                        break;
                    }
                    case 4: {
                        Uri uri = Uri.parse("https://www.facebook.com/examplestudio");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        activity.startActivity(intent);
                        break;
                    }
                    default: {
                        String correo = "contact@colorquiz.example";
                        String[] destinatarios = new String[]{correo};
                        String[] copias = new String[]{""};
                        // SENDTO with a bare "mailto:" URI limits the handlers to email apps. The
                        // recipient goes in EXTRA_EMAIL, not in the URI.
                        Intent intent = new Intent("android.intent.action.SENDTO");
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra("android.intent.extra.EMAIL", destinatarios);
                        // EXTRA_CC holds a single empty string, and the subject is the app name
                        // followed by a fixed suffix.
                        intent.putExtra("android.intent.extra.CC", copias);
                        intent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.app_name) + " V.3.18");
                        try {
                            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.opina_enviar_correo)));
                            return;
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.opina_sin_correo), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                }
                return;
    }
}
