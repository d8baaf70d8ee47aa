/*
 * Wraps the platform default thread factory and renames each thread it makes with a running
 * number, so successive threads end in 1, 2, 3 and so on.
 */
package app.billing;

/**
 * Thread factory whose threads are named {@code PlayBillingLibrary-<n>}.
 */
public final class BillingThreadFactory implements java.util.concurrent.ThreadFactory {
    private final java.util.concurrent.ThreadFactory defaultFactory =
        java.util.concurrent.Executors.defaultThreadFactory();
    /**
     * Starts at 1 and is atomic, so concurrent newThread calls each get a distinct number.
     */
    private final java.util.concurrent.atomic.AtomicInteger threadCounter =
        new java.util.concurrent.atomic.AtomicInteger(1);

    @Override
    public final java.lang.Thread newThread(java.lang.Runnable runnable) {
        final var threadCounter = this.threadCounter;
        final var thread = defaultFactory.newThread(runnable);
        thread.setName("PlayBillingLibrary-" + threadCounter.getAndIncrement());
        return thread;
    }
}
