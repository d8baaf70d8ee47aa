/*
 * Shared executor instances: one DefaultExecutor and one DirectExecutor constructed with 0.
 */
package app.tasks;

public final class Tasks {
    public static final DefaultExecutor nullTask = new DefaultExecutor();
    public static final DirectExecutor emptyHolder = new DirectExecutor(0);
}
