/*
 * Builds two shared Executor instances once, in the static block. One posts each task to the main
 * thread's Looper through a Handler, so the task runs later on that thread. The other runs the
 * task at once on the calling thread.
 */
package app.cache;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class Executors2 {
    private static final Executor DIRECT_EXECUTOR;
    private static final Executor MAIN_THREAD_EXECUTOR;

    static {
        Executor mainThreadExecutor = new Executor() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public final void execute(Runnable runnable) {
                // post only queues the task, so execute returns before the task runs.
                this.handler.post(runnable);
            }
        };
        MAIN_THREAD_EXECUTOR = mainThreadExecutor;
        Executor executor = new Executor() {
            @Override
            public final void execute(Runnable runnable) {
                runnable.run();
            }
        };
        DIRECT_EXECUTOR = executor;
    }

    public static Executor getDirectExecutor() {
        return DIRECT_EXECUTOR;
    }

    public static Executor getMainThreadExecutor() {
        return MAIN_THREAD_EXECUTOR;
    }
}
