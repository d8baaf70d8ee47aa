/*
 * Lets a thread block until a task finishes. Success, failure and cancellation each count down a
 * latch of count one, so await returns after the first of them. awaitTimeout returns false if the
 * wait runs out first.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BlockingTaskWaiter<T> implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    private final CountDownLatch latch;

    public BlockingTaskWaiter() {
        this.latch = new CountDownLatch(1);
    }

    public final void await() throws InterruptedException {
        this.latch.await();
    }

    public final boolean awaitTimeout(long j, TimeUnit timeUnit) throws InterruptedException {
        return this.latch.await(j, timeUnit);
    }

    @Override
    public final void onFailure(Exception exception) {
        this.latch.countDown();
    }

    @Override
    public final void onCanceled() {
        this.latch.countDown();
    }

    @Override
    public final void onSuccess(Object obj) {
        this.latch.countDown();
    }
}
