/*
 * Completes its own Task with a failure. setException rejects a null exception, records only the
 * first outcome under the task's lock and ignores calls after completion, then flushes the
 * listener queue outside the lock.
 */
package tasks;

import services.Preconditions;

public final class TaskCompleter {
    public final Task task = new Task();

    public final void setException( Exception e) {
        Task task = this.task;
        Preconditions.checkNotNull(e, "Exception must not be null");
        synchronized (task.lock) {
            if (task.completed) {
                return;
            }
            task.completed = true;
            task.exception = e;
        }
        task.listenerQueue.flush(task);
    }
}
