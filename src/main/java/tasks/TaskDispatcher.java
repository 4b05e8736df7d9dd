/*
 * Forwards a completed Task to work on an executor, with the route chosen by kind. The first
 * constructor takes kind from its caller, and the other two fix it at 2 and 3. Each route wraps
 * this dispatcher and the task in a DispatchRunnable with its own code and hands it to executor.
 * The last route does so only for failed, uncancelled tasks. onFailure instead passes an exception
 * straight to target.
 */
package tasks;

import runnables.DispatchRunnable;

import executors.BackgroundExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskDispatcher implements TaskListener, Completion {
    public final Object target;
    public final Object lock;
    public final Executor executor;
    public final int kind;


    public TaskDispatcher(Executor executor, Continuation continuation, Task task, int kind) {
        this.kind = kind;
        this.executor = executor;
        // Here the continuation object doubles as the lock monitor, whereas the other constructors
        // create a private one.
        this.lock = continuation;
        this.target = task;
    }

    public TaskDispatcher( Executor backgroundExecutor,  FailureListener getter) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = backgroundExecutor;
        this.target = getter;
    }

    public TaskDispatcher(Executor executor, Completion listener) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.target = listener;
    }


    /**
     * target must be a Task, which only the first constructor stores, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onFailure( Exception exception) {
        ((Task) this.target).setException(exception);
    }



    private final void dispatchResult( Task task) {
        // The empty synchronized block only waits until no other thread holds lock before
        // dispatching.
        synchronized (this.lock) {}
        this.executor.execute((Runnable)(new DispatchRunnable(this, task, 21, false)));
    }

    @Override
    public final void onComplete( Task task) {
        switch (this.kind) {
            // Kind 0 needs an ExecutorService as executor and kind 1 needs a BackgroundExecutor,
            // or the cast throws ClassCastException.
            case 0:
                DispatchRunnable successRunnable = new DispatchRunnable(this, task, 19, false);
                ((ExecutorService)this.executor).execute((Runnable)(successRunnable));
                return;
            case 1:
                DispatchRunnable continuationRunnable = new DispatchRunnable(this, task, 20, false);
                ((BackgroundExecutor)this.executor).execute((Runnable)(continuationRunnable));
                return;
            case 2:
                dispatchResult(task);
                return;
            // Any kind other than 0, 1 or 2, including 3, lands here.
            default:
                // Dispatches only for tasks that failed with an exception and were not cancelled,
                // and only while target is non-null.
                if (task.exception != null && !task.cancelled) {
                        synchronized(this.lock){
                            // target is final, so this check only matters when null was passed to
                            // the constructor.
                            if (this.target == null) {
                                return;
                            }
                        }
                        DispatchRunnable failureRunnable = new DispatchRunnable(this, task, 22, false);
                        this.executor.execute((Runnable)(failureRunnable));
                }
                return;
        }
    }
}
