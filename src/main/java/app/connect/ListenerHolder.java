/*
 * Holds a listener with an executor bound to a looper, plus a ListenerKey that identifies the
 * listener by object identity and a fixed key string. clear() drops both the listener and the key,
 * after which getListenerKey returns null.
 */
package app.connect;

import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Helper class for listener manipulation.
 *
 * @param <L> Listener Type
 */
public final class ListenerHolder<L> {

    private final Executor executor;
    /**
     * The volatile fields make a clear() on one thread visible to readers on other threads.
     */
    private volatile L listener;
    private volatile ListenerKey<L> listenerKey;

    public ListenerHolder(final Looper looper, p7.t0_2 listener) {
        this.executor = new i8.a_2(looper);
        // A null listener throws here, after the executor is built but before anything is stored.
        if (listener == null) {
            throw new NullPointerException("Listener must not be null");
        }
        this.listener = (L)listener;
        c8.o_2.e("castDeviceControllerListenerKey");
        this.listenerKey = new ListenerKey<>(listener);
    }

    public final void clear() {
        this.listener = null;
        this.listenerKey = null;
    }

    public final ListenerKey<L> getListenerKey() {
        return this.listenerKey;
    }

    /**
     * Key used to anchor listeners.
     * @param <L> Listener type
     */
    public static final class ListenerKey<L> {

        private final L listener;
        private final String key;

        public ListenerKey(p7.t0_2 listener) {
            this.listener = (L)listener;
            this.key = "castDeviceControllerListenerKey";
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ListenerKey)) {
                return false;
            }
            ListenerKey<?> that = (ListenerKey<?>) other;
            // Listeners are compared by reference, not equals(), so two distinct but equal
            // listeners give unequal keys.
            return this.listener == that.listener && this.key.equals(that.key);
        }

        @Override
        public final int hashCode() {
            // identityHashCode keeps the hash consistent with the reference comparison in equals;
            // with a fixed key string, hashes differ only by listener identity.
            return this.key.hashCode() + System.identityHashCode((Object)this.listener) * 31;
        }
    }
}
