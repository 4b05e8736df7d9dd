/*
 * Reacts to a Task completing by running a callback on the calling thread, chosen by kind. Kind 0
 * runs a PeekCallback only for cancelled tasks, and any other kind runs a DispatchRunnable once
 * the task reports complete. Both paths do nothing when request is null. callback is stored, but
 * both paths call run() directly instead of passing work to it.
 */
package tasks;

import runnables.DispatchRunnable;
import runnables.PeekCallback;

import threading.MainThreadExecutor;

public final class TaskNotifier implements TaskListener {
    public final TaskDispatcher request;
    public final Object lock;
    public final MainThreadExecutor callback;
    public final int kind;


    public TaskNotifier( MainThreadExecutor uiExecutor,  TaskDispatcher listener, int kind) {
        this.kind = kind;
        // Both branches make the same assignments, so kind changes behaviour only in onComplete.
        switch (kind) {
            case 1:
                this.lock = new Object();
                this.callback = uiExecutor;
                this.request = listener;
                return;
            default:
                this.lock = new Object();
                this.callback = uiExecutor;
                this.request = listener;
                return;
        }
    }

    private final void notifyIfSuccessful( Task task) {
        // The callback runs only when the task was cancelled.
        if (task.cancelled) {
            synchronized(this.lock) {
                if (this.request == null) {
                    return;
                }
            }

            PeekCallback peekCallback = new PeekCallback(this, 20);
            peekCallback.run();
        }
    }

    @Override
    public final void onComplete( Task peek) {
        switch (this.kind) {
            case 0:
                notifyIfSuccessful(peek);
                return;
            default:
                if (peek.isComplete()) {
                    synchronized(this.lock){
                        if (this.request == null) {
                            return;
                        }
                    }
                    Runnable runnable = new DispatchRunnable(this, peek, 23, false);
                    runnable.run();
                }
                return;
        }
    }

}
