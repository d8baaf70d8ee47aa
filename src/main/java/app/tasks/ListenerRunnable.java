/*
 * Runs a CompletionListener's cancel callback, holding the host's lock for both the null check and
 * the onCanceled call.
 */
package app.tasks;

public final class ListenerRunnable implements Runnable {
    public final CompletionListener host;

    public ListenerRunnable(CompletionListener completionListener) {
        this.host = completionListener;
    }

    @Override
    public final void run() {
        synchronized (CompletionListener.getLock(this.host)) {
            if (CompletionListener.getListener(this.host) != null) {
                CompletionListener.getListener(this.host).onCanceled();
            }
        }
    }
}
