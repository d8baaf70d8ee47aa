/*
 * Wraps a PooledInputStream and, between a mark and a reset, caps the bytes that reads and skips
 * may return at the mark's read limit. mark stores that limit in availableBytes. Each read or skip
 * first asks clampToAvailable how much is allowed, forwards that amount to the wrapped stream,
 * then passes the actual count to consume to shrink the budget. reset lifts the cap again.
 */
package app.cache;

import java.io.FilterInputStream;
import java.io.IOException;

public final class AvailableLimitInputStream extends FilterInputStream {
    private static final int END_OF_STREAM = -1;
    /**
     * Sentinel meaning no mark is active, so reads and skips are not capped.
     */
    private static final int UNSET = Integer.MIN_VALUE;
    private int availableBytes;

    public AvailableLimitInputStream(PooledInputStream pooledInputStream) {
        super(pooledInputStream);
        this.availableBytes = UNSET;
    }

    // -1 once the limit set by mark is used up
    public final long clampToAvailable(long j) {
        int i = this.availableBytes;
        if (i == 0) {
            return -1;
        }
        // With a budget of 10, a request of 4 passes through as 4 and a request of 50 is cut to
        // 10.
        return (i == UNSET || j <= ((long) i)) ? j : (long) i;
    }

    public final void consume(long j) {
        int i = this.availableBytes;
        if (i != UNSET && j != -1) {
            // A count of -1 from a read at end of stream is left out, so the budget never grows.
            this.availableBytes = (int) (((long) i) - j);
        }
    }

    @Override
    public final int available() throws IOException {
        int i = this.availableBytes;
        // Never reports more than the remaining budget, even if the wrapped stream has more
        // buffered.
        return i == UNSET ? super.available() : Math.min(i, super.available());
    }

    @Override
    public final synchronized void mark(int i) {
        super.mark(i);
        this.availableBytes = i;
    }

    @Override
    public final int read() throws IOException {
        if (clampToAvailable(1) == -1) {
            return -1;
        }
        int read = super.read();
        consume(1);
        return read;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int clampToAvailable = (int) clampToAvailable((long) i2);
        if (clampToAvailable == -1) {
            return -1;
        }
        int read = super.read(bArr, i, clampToAvailable);
        // Subtracts the count actually read, which can be less than requested.
        consume((long) read);
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        this.availableBytes = UNSET;
    }

    @Override
    public final long skip(long j) throws IOException {
        j = clampToAvailable(j);
        if (j == -1) {
            // Returns 0 rather than -1 because skip reports a count of skipped bytes.
            return 0;
        }
        j = super.skip(j);
        consume(j);
        return j;
    }
}
