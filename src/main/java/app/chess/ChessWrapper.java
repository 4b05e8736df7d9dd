package app.chess;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.S_2;

import com.google.ads.mediation.AbstractAdViewAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import api.ApiException;
import app.appset.AppSetClient;
import app.chess3.Logro;
import app.preferences.AppPreferences;
import app.preferences.NotationPreferences;
import app.preferences.StudyPreferences;
import app.preferences.TrophyPreferences;
import buffers.BufferPool;
import callbacks.Step;
import app.image.ComponentFactory;
import drawer.Drawer;
import listeners.Listener;
import loaders.ChessLoader;
import loading.CachedLoader;
import loading.FallbackLoader;
import loading.LoaderCache;
import loading.ModelLoader;
import loading.ModelLoaderFactory;
import loading.MultiLoaderFactory;
import mediation.MediationListener;
import menus.Callback;
import menus.Dispatcher;
import menus.Entry;
import menus.Token;
import options.Configurable;
import options.Options;
import parsing.EndOfStreamException;
import parsing.Resource;
import parsing.StreamReader;
import pieces.Piece;
import providers.Attachable;
import support.App;
import support.EditTextHelper;
import tasks.Continuation;
import tasks.Task;
import text.TextViewHelper;
import widget.RecordFields;
import widget.Stateful;

/**
 * Each instance holds one target whose type depends on the constructor. Every method casts target
 * to the type it needs, so calling a method meant for another kind throws ClassCastException.
 */
public final class ChessWrapper implements Attachable, Drawer, ModelLoaderFactory, Configurable,
        androidx.lifecycle.A_2, Listener, Continuation, StreamReader, Stateful {
    public static ChessWrapper appPrimaryInstance;
    public static ChessWrapper notationPrimaryInstance;
    public static ChessWrapper appSecondaryInstance;
    public static ChessWrapper notationSecondaryInstance;
    public static ChessWrapper studyTertiaryInstance;
    public static ChessWrapper appTertiaryInstance;
    public static ChessWrapper trophySecondaryInstance;
    public final int kind;
    public final Object target;

    public ChessWrapper(AbstractAdViewAdapter adapter, MediationListener listener) {
        this.kind = 23;
        this.target = listener;
    }

    /**
     * The instance is created with kind 18 on the first call and then reused, and it shares
     * NotationPreferences.secondary with any other kind-18 wrapper.
     */
    public static ChessWrapper getNotationSecondaryInstance() {
        if (notationSecondaryInstance == null) {
            notationSecondaryInstance = new ChessWrapper(18);
        }
        return notationSecondaryInstance;
    }

    public static ChessWrapper getStudyTertiaryInstance() {
        if (studyTertiaryInstance == null) {
            studyTertiaryInstance = new ChessWrapper(19);
        }
        return studyTertiaryInstance;
    }

    @Override
    public long skip(long total) throws IOException {
        // A negative count skips nothing. The result is the number of bytes actually skipped,
        // which is less than total only when the stream ends first.
        if (total < 0L) {
            return 0L;
        }
        long remaining = total;
        while (remaining > 0L) {
            InputStream inputStream = (InputStream) target;
            long skipped = inputStream.skip(remaining);
            if (skipped > 0L) {
                remaining -= skipped;
                continue;
            }
            // skip() made no progress; read a single byte to detect the end of the stream
            if (inputStream.read() == -1) {
                break;
            }
            remaining -= 1L;
        }
        return total - remaining;
    }

    @Override
    public void refresh() {
        ((S_2) target).a();
    }

    @Override
    public void c(Object owner) {
        if ((androidx.lifecycle.s_2) owner != null) {
            androidx.fragment.app.k_2 fragment = (androidx.fragment.app.k_2) target;
            // When h0 is set, the view returned by E() must not have a parent yet. A view that
            // already sits in a container throws IllegalStateException.
            if (fragment.h0) {
                View view = fragment.E();
                if (view.getParent() != null) {
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                }
                if (fragment.l0 != null) {
                    if (Log.isLoggable("FragmentManager", 3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + fragment.l0);
                    }
                    fragment.l0.setContentView(view);
                }
            }
        }
    }

    @Override
    public boolean openDrawer(View view) {
        DrawerLayout drawer = (DrawerLayout) target;

        // This returns true only when m accepts the view and h does not return 2. In any other
        // case b is not called.
        if (DrawerLayout.m(view)) {
            int lockMode = drawer.h(view);
            if (lockMode != 2) {
                drawer.b(view, true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void scheduleCallback(Token token, Callback callback) {

        Dispatcher dispatcher = (Dispatcher) target;

        // Clearing every pending message with a null token leaves at most one step waiting. The
        // clearing also happens when the token is not found and nothing new is posted.
        dispatcher.handler.removeCallbacksAndMessages(null);

        ArrayList arrayList = dispatcher.entries;

        int indice = -1;

        for (int i = 0; i < arrayList.size(); i++) {
            // Entries match by identity, not by equals().
            if (token == ((Entry) arrayList.get(i)).token) {
                indice = i;
                break;
            }
        }

        if (indice == -1) {
            return;
        }

        int indiceSiguienteCallback = indice + 1;

        Entry entry = null;
        // When the token's entry is the last one, the step gets a null next entry.
        if (indiceSiguienteCallback < arrayList.size()) {
            entry = (Entry) arrayList.get(indiceSiguienteCallback);
        }

        Step step = new Step(this, entry, callback, token);

        long ahora = SystemClock.uptimeMillis();

        int tiempo = 200;

        long tiempoEstimado = ahora + tiempo;

        // Tagging the post with the token lets cancelPending remove just these steps. Example: an
        // uptime of 10000 ms runs the step at 10200 ms. Uptime stops during deep sleep, so the
        // real delay can be longer.
        dispatcher.handler.postAtTime(step, token, tiempoEstimado);
    }

    @Override
    public short readByteOrThrow() throws IOException {
        InputStream inputStream = (InputStream) target;
        int data = inputStream.read();
        if (data == -1)
            throw new EndOfStreamException();
        else
            return (short) data;
    }

    @Override
    public Object createRecord() {

        RecordFields keyForCacheKey = (RecordFields) target;

        return new TileRecord((Piece) keyForCacheKey.first,
                (Piece) keyForCacheKey.second, (Piece) keyForCacheKey.third, (Piece) keyForCacheKey.fourth,
                (Engine) keyForCacheKey.fifth, (Engine) keyForCacheKey.sixth, (Resource) keyForCacheKey.seventh);

    }

    @Override
    public void cancelPending(Token token, Callback callback) {
        ((Dispatcher) target).handler.removeCallbacksAndMessages(token);
    }

    public ChessWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ChessWrapper(Snapshot snapshot) {
        this.kind = 22;

        // Copying into a new map keeps later changes to snapshot.values out of this wrapper, and
        // the wrapper cannot change the copy.
        this.target = Collections.unmodifiableMap(new HashMap<>(snapshot.values));
    }

    public ChessWrapper(EditText editText) {
        this.kind = 11;

        this.target = new EditTextHelper(editText);
    }

    @Override
    public int readUnsignedShort() throws IOException {
        short high = readByteOrThrow();
        short low = readByteOrThrow();

        // The order is big-endian, with the first byte as the high one. Bytes 0x12 then 0x34 give
        // 0x1234 = 4660, and the result always falls in 0..65535. If the second byte is missing,
        // the first has already been consumed when EndOfStreamException is thrown.
        return (high << 8) | low;
    }

    @Override
    public ModelLoader createTransformer(MultiLoaderFactory multiModelLoaderFactory) {
        int k = this.kind;
        switch (k) {
            case 4:
                FallbackLoader fallbackLoader = (FallbackLoader) target;

                return new CachedLoader(fallbackLoader, 1);

            default:
                // Any kind but 4 needs a ChessWrapper target. Otherwise the cast throws
                // ClassCastException.
                return new ChessLoader((ChessWrapper) target);

        }
    }

    @Override
    public int readFully(int length, byte[] buffer) throws IOException {
        InputStream inputStream = (InputStream) target;

        int toRead = length;
        int offset = 0;
        int read = 0;
        // read() may return fewer bytes than asked, so the loop runs until length is filled or the
        // stream ends. Data always starts at buffer[0], so the buffer needs at least length bytes.
        while (toRead > 0) {
            read = inputStream.read(buffer, offset, toRead);
            if (read != -1) {
                offset += read;
                toRead -= read;
            } else {
                break;
            }
        }
        // A short count comes back when the stream ends after some data. The exception is thrown
        // only when no byte was read at all, and a length of 0 returns 0 without reading.
        if (offset == 0 && read == -1)
            throw new EndOfStreamException();
        else
            return offset;
    }

    @Override
    public boolean writeStreamToFile(Object value, File file, Options options) {
        boolean isSuccess = false;
        InputStream inputStream = (InputStream) value;
        BufferPool bufferPool = (BufferPool) target;

        // The 64 KiB buffer comes from the pool and goes back in the finally block on every path.
        byte[] buffer = (byte[]) bufferPool.obtain(65536, byte[].class);

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try makes a close failure count as a failure. The second close in
            // finally then hits a stream that is already closed, which FileOutputStream ignores.
            outputStream.close();
            isSuccess = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeException) {
                    // Do Nothing
                }
            }
            bufferPool.release(buffer);
        }

        return isSuccess;
    }

    @Override
    public Object apply(Task task) {

        App app = (App) target;

        if (!task.isSuccessful() && !task.canceled) {
            Exception exception = task.getException();

            if (exception instanceof ApiException) {
                int statusCode = ((ApiException) exception).status.code;

                // Codes 43001, 43002, 43003 and 17 retry once through the client's requestInfo().
                // Code 43000 swaps in a failed task that reaches the final return, while code 15
                // returns its failed task at once. Any other code, a failure that is not an
                // ApiException, success or cancellation returns the task as it came.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        Exception internalError = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                        Task failedTask = new Task();
                        failedTask.setException(internalError);
                        task = failedTask;
                    } else if (statusCode == 15) {
                        Exception timeout = new Exception("The operation to get app set ID timed out. Please try again later.");
                        Task failedTask = new Task();
                        failedTask.setException(timeout);
                        return failedTask;
                    }
                } else {
                    task = ((AppSetClient) app.client).requestInfo();
                }
            }
        }
        return task;
    }

    public boolean recordTrophyAccumulation(Logro logro) {
        if (logro == null) {
            throw new NullPointerException("trofeo is marked non-null but is null");
        }
        // A trophy that is already unlocked is left as it is and reports false, so true means this
        // call brought the count up to logro.dias.
        if (isTrophyUnlocked(logro)) {
            return false;
        }

        TrophyPreferences preferences = (TrophyPreferences) this.target;

        Pair<Integer, String> progreso_actual = preferences.getTrophyProgress(logro);
        Integer numero_actual = progreso_actual.first;
        String fecha_de_cumplimiento = progreso_actual.second;
        DateFormat formato_de_fecha = logro.formatoFecha;
        // Streak trophies need a date that can be parsed, so an empty stored date becomes today.
        // Other trophies keep an empty string, which is never parsed.
        if (fecha_de_cumplimiento == null || fecha_de_cumplimiento.isEmpty()) {
            if (logro == Logro.PLAY_ONE_WEEK_IN_A_ROW || logro == Logro.PLAY_ONE_MONTH_IN_A_ROW) {
                fecha_de_cumplimiento = formato_de_fecha.format(Calendar.getInstance().getTime());
            } else {
                fecha_de_cumplimiento = "";
            }
        }

        if (logro == Logro.PLAY_ONE_WEEK_IN_A_ROW || logro == Logro.PLAY_ONE_MONTH_IN_A_ROW) {
            Calendar calendario_hoy = Calendar.getInstance();
            Date fechaCumplimiento;
            try {
                fechaCumplimiento = formato_de_fecha.parse(fecha_de_cumplimiento);
            } catch (ParseException excepcion) {
                // A stored date the trophy's format cannot read stops the update before anything
                // is written.
                throw new IllegalArgumentException(
                        Logro.etiqueta + " No se pudo convertir la fecha "
                                + fecha_de_cumplimiento + " a Date",
                        excepcion
                );
            }
            Calendar calendarioCumplimiento = Calendar.getInstance();
            calendarioCumplimiento.setTime(fechaCumplimiento);

            if (Logro.mismoDia(calendario_hoy, calendarioCumplimiento)) {
                // Se jugó varias veces en el día de hoy, no se modifica el progreso
                progreso_actual = new Pair<>(numero_actual, fecha_de_cumplimiento);
            } else {
                // The streak grows only when the stored start date plus the stored count lands on
                // today. Example: a start on the 10th with count 3 gives the 13th, so playing on
                // the 13th stores 4, and playing on the 14th resets the count to 0 with an empty
                // date.
                calendarioCumplimiento.add(Calendar.DATE, numero_actual);

                if (Logro.mismoDia(calendario_hoy, calendarioCumplimiento)) {
                    // incrementamos el progreso
                    progreso_actual = new Pair<>(numero_actual + 1, fecha_de_cumplimiento);
                } else {
                    // no tenemos progreso
                    progreso_actual = new Pair<>(0, "");
                }
            }
        } else {
            progreso_actual = new Pair<>(++numero_actual, fecha_de_cumplimiento);
        }

        int progreso_final = progreso_actual.first;
        String infoParaElAcumulado = progreso_actual.second;

        // The count is written first, then the date string is committed under its own key built
        // from the trophy's name. Both are written even when the progress did not change.
        preferences.setTrophyProgress(logro, progreso_final);
        if (infoParaElAcumulado == null) {
            throw new NullPointerException("informacionParaElAcumulado is marked non-null but is null");
        }

        String clave = "trofeo_Informacion_para_el_acumulado_" + logro;
        SharedPreferences.Editor editor = preferences.editor;
        editor.putString(clave, infoParaElAcumulado);
        editor.commit();

        return isTrophyUnlocked(logro);
    }

    public String getSavedLanguage() {
        AppPreferences preferences = (AppPreferences) this.target;

        // With no stored "lenguaje" value, the device's default language code is returned.
        Locale locale = Locale.getDefault();
        String idioma_por_defecto = locale.getLanguage();
        return preferences.preferences.getString("lenguaje", idioma_por_defecto);
    }

    public void saveCurrentFen(String fen) {
        if (fen == null) {
            throw new NullPointerException("fen is marked non-null but is null");
        }
        StudyPreferences preferences = (StudyPreferences) target;

        SharedPreferences.Editor editor = preferences.editor;
        // commit() writes synchronously on the calling thread.
        editor.putString("fen_de_partida_en_curso", fen);
        editor.commit();
    }

    public void setPlayingWhite(boolean isWhite) {
        StudyPreferences preferences = (StudyPreferences) target;

        SharedPreferences.Editor editor = preferences.editor;
        editor.putBoolean("juego_con_blancas", isWhite);
        editor.commit();
    }

    public void setPlayingSolo(boolean solo) {
        StudyPreferences preferences = (StudyPreferences) target;

        SharedPreferences.Editor editor = preferences.editor;
        editor.putBoolean("juego_solo", solo);
        editor.commit();
    }

    public boolean isTrophyUnlocked(Logro logro) {
        if (logro == null) {
            throw new NullPointerException("trofeo is marked non-null but is null");
        }

        TrophyPreferences preferences = (TrophyPreferences) this.target;

        Pair<Integer, String> progreso = preferences.getTrophyProgress(logro);
        // The trophy counts as unlocked once the stored count reaches logro.dias, and it stays
        // unlocked as the count goes higher.
        return progreso.first >= logro.dias;
    }

    public ChessWrapper(Context context) {
        this.kind = 1;

        this.target = new ComponentFactory(context, 0);
    }

    public ChessWrapper(TextView textView) {
        this.kind = 12;

        this.target = new TextViewHelper(textView);
    }

    public void refreshPanel() {
        ((androidx.fragment.app.q_2) target).l.K();
    }

    // The kind decides which object is created or shared as the target
    public ChessWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                this.target = new LoaderCache(3, 500L);
                return;
            case 13:
                // Kind 13 wraps a new kind-5 wrapper, whose target is a LoaderCache.
                this.target = new ChessWrapper(5);
                return;
            // Kinds 15 to 21 each share one static preferences object, created on first use, so
            // every wrapper of the same kind sees the same object.
            case 15:
                if (AppPreferences.primary == null) {
                    AppPreferences.primary = new AppPreferences(0);
                }
                this.target = AppPreferences.primary;
                return;
            case 16:
                if (NotationPreferences.primary == null) {
                    NotationPreferences.primary = new NotationPreferences(0);
                }
                this.target = NotationPreferences.primary;
                return;
            case 17:
                if (AppPreferences.secondary == null) {
                    AppPreferences.secondary = new AppPreferences(1);
                }
                this.target = AppPreferences.secondary;
                return;
            case 18:
                if (NotationPreferences.secondary == null) {
                    NotationPreferences.secondary = new NotationPreferences(1);
                }
                this.target = NotationPreferences.secondary;
                return;
            case 19:
                if (StudyPreferences.tertiary == null) {
                    StudyPreferences.tertiary = new StudyPreferences(2);
                }
                this.target = StudyPreferences.tertiary;
                return;
            case 20:
                if (AppPreferences.tertiary == null) {
                    AppPreferences.tertiary = new AppPreferences(2);
                }
                this.target = AppPreferences.tertiary;
                return;
            case 21:
                if (TrophyPreferences.secondary == null) {
                    TrophyPreferences.secondary = new TrophyPreferences(1);
                }
                this.target = TrophyPreferences.secondary;
                return;
            // Every other kind, including 4, gets its own FallbackLoader, which createTransformer
            // expects for kind 4.
            default:
                this.target = new FallbackLoader(7);
                return;
        }
    }

}
