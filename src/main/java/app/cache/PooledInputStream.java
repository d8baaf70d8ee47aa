/*
 * Adapts a RecyclableBufferedInputStream so that read and skip never throw. An IOException is
 * stored in exception, and the call returns -1, or 0 for skip, so the caller checks getException
 * afterwards. Instances are reused through a static queue. obtain takes a pooled instance or makes
 * a new one and attaches the stream. release clears both fields and puts the instance back,
 * leaving it with no wrapped stream until it is obtained again.
 */
package app.cache;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public final class PooledInputStream extends InputStream {
    /**
     * Shared by all threads, so every access is made inside a block synchronized on the queue.
     */
    private static final Queue<PooledInputStream> QUEUE;
    private IOException exception;
    private InputStream wrapped;

    static {
        // the value read here is not used
        int i = BuildConfig.DEFAULT_VALUE;
        // Starts at capacity 0; the ArrayDeque grows as released instances are added.
        QUEUE = new ArrayDeque(0);
    }

    public static PooledInputStream obtain(RecyclableBufferedInputStream wrapped) {
        PooledInputStream streamInstance;
        synchronized (QUEUE) {
            streamInstance = QUEUE.poll();
        }
        if (streamInstance == null) {
            streamInstance = new PooledInputStream();
        }
        streamInstance.wrapped = wrapped;
        return streamInstance;
    }

    public final IOException getException() {
        return this.exception;
    }

    @Override
    public final int available() throws IOException {
        return this.wrapped.available();
    }

    /**
     * Closes only the wrapped stream; release must still be called to return the instance to the
     * pool.
     */
    @Override
    public final void close() throws IOException {
        this.wrapped.close();
    }

    public final void release() {
        // Clearing the stored exception keeps a failure from one use from being seen by the next
        // owner.
        this.exception = null;
        this.wrapped = null;
        synchronized (QUEUE) {
            QUEUE.offer(this);
        }
    }

    @Override
    public final void mark(int i) {
        this.wrapped.mark(i);
    }

    @Override
    public final boolean markSupported() {
        return this.wrapped.markSupported();
    }

    @Override
    public final int read() {
        try {
            return this.wrapped.read();
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public final int read(byte[] bArr) {
        try {
            return this.wrapped.read(bArr);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        try {
            return this.wrapped.read(bArr, i, i2);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        // Unlike the reads, reset still throws an IOException from the wrapped stream.
        this.wrapped.reset();
    }

    @Override
    public final long skip(long j) {
        try {
            return this.wrapped.skip(j);
        } catch (IOException e) {
            this.exception = e;
            return 0;
        }
    }
}
