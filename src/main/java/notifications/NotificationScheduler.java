package notifications;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import java.util.List;

import app.tasks.DispatchRunnable;

/**
 * Schedules the periodic study reminder: DispatchRunnable opcode 6 enqueues NotificationWorker
 * every nine hours as unique work when none exists under the name yet.
 */
public final class NotificationScheduler {
    public static final String WORK_NAME = "recordatorio_periodico";

    private NotificationScheduler() {
    }

    public static void schedule() {
        Context context = ConfiguracionAplicacion.appContext;
        ListenableFuture<List<WorkInfo>> existing = WorkManager.getInstance(context).getWorkInfosForUniqueWork(WORK_NAME);
        existing.addListener(new DispatchRunnable(existing, 6, WORK_NAME), ContextCompat.getMainExecutor(context));
    }
}
