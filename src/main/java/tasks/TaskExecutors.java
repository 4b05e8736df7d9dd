/*
 * Two static executors created once when the class loads and shared by all users.
 */
package tasks;

import executors.BackgroundExecutor;
import threading.MainThreadExecutor;

public abstract class TaskExecutors {
    public static final BackgroundExecutor backgroundExecutor = new BackgroundExecutor();
    public static final MainThreadExecutor uiExecutor = new MainThreadExecutor(1);
}
