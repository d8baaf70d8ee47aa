/*
 * Keeps values in an access-ordered LinkedHashMap, so iteration starts at the least recently used
 * entry, and checks the sum of sizeOf over stored values against maxSize. put adds the new value's
 * size, subtracts the replaced value's size, then trims. trimToSize removes entries from the
 * eldest end until the total fits and calls onItemEvicted for each one. By default each value
 * counts as 1.
 */
package app.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
    /**
     * The true argument orders entries by access, so get also moves an entry to the most recent
     * end.
     */
    private final Map<T, Y> cache = new LinkedHashMap(100, 0.75f, true);
    private long currentSize;
    private final long initialMaxSize;
    private long maxSize;

    public final synchronized Y put(T k, Y v) {
        Y previous;
        long itemSize = (long) sizeOf(v);
        // A value whose size reaches the whole limit is never stored; it is reported as evicted at
        // once, and any existing entry for the key stays.
        if (itemSize >= this.maxSize) {
            onItemEvicted(k, v);
            return null;
        }
        if (v != null) {
            this.currentSize += itemSize;
        }
        previous = this.cache.put(k, v);
        if (previous != null) {
            this.currentSize -= (long) sizeOf(previous);
            // Replacing a key's value with an equal value is not reported as an eviction.
            if (!previous.equals(v)) {
                onItemEvicted(k, previous);
            }
        }
        trimToSize(this.maxSize);
        return previous;
    }

    public LruCache(long size) {
        this.initialMaxSize = size;
        this.maxSize = size;
    }

    public final synchronized Y get(T t) {
        return this.cache.get(t);
    }

    public final synchronized long getCurrentSize() {
        return this.currentSize;
    }

    public final synchronized long getMaxSize() {
        return this.maxSize;
    }

    public int sizeOf(Y y) {
        return 1;
    }

    public void onItemEvicted(T t, Y y) {
    }

    public final synchronized Y remove(T t) {
        Y previous;
        previous = this.cache.remove(t);
        if (previous != null) {
            this.currentSize -= (long) sizeOf(previous);
        }
        return previous;
    }

    public final synchronized void trimToSize(long size) {
        // With maxSize 3 and four entries of size 1, one pass removes the eldest entry and leaves
        // a total of 3.
        while (this.currentSize > size) {
            Iterator<Map.Entry<T, Y>> iterator = this.cache.entrySet().iterator();
            Map.Entry<T, Y> eldestEntry = iterator.next();
            Y value = eldestEntry.getValue();
            this.currentSize -= (long) sizeOf(value);
            T key = eldestEntry.getKey();
            iterator.remove();
            onItemEvicted(key, value);
        }
    }
}
