/*
 * Creates a TextToSpeech engine on the application context held by ConfiguracionAplicacion. When
 * the engine reports its init status, it sets the device's default locale and records in ready
 * whether initialisation succeeded.
 */
package bluetooth;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import java.util.Locale;

public final class TextToSpeechHelper implements TextToSpeech.OnInitListener {
   public final TextToSpeech tts;
   public boolean ready = false;
   public boolean enabled = false;

   public TextToSpeechHelper() {
      Context context = ConfiguracionAplicacion.appContext;
      this.tts = new TextToSpeech(context, this);
   }

   @Override
   public final void onInit(int status) {
      if (status == TextToSpeech.SUCCESS) {
         tts.setLanguage(Locale.getDefault());
         ready = true;
      } else {
         ready = false;
      }

   }
}
