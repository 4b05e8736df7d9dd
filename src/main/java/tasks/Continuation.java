/*
 * Callback contract that takes a Task and returns any result object.
 */
package tasks;

public interface Continuation {
    Object apply( Task task);
}
