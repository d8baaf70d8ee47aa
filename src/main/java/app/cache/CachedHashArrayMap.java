/*
 * Caches the map's hash code and zeroes the cache on each overridden mutation, so the next
 * hashCode call recomputes it from the base map.
 */
package app.cache;

import maps.ArrayMapBase;
import maps.SourceMap;

public final class CachedHashArrayMap<K, V> extends ArrayMapBase<K, V> {
    private int hashCode;

    @Override
    public final void clear() {
        this.hashCode = 0;
        super.clear();
    }

    @Override
    public final int hashCode() {
        // Zero means not yet computed, so a map whose real hash is zero is recomputed on every
        // call.
        if (this.hashCode == 0) {
            this.hashCode = super.hashCode();
        }
        return this.hashCode;
    }

    @Override
    public final void putAll(SourceMap<? extends K, ? extends V> sourceMap) {
        this.hashCode = 0;
        super.putAll(sourceMap);
    }

    @Override
    public final V removeAt(int i) {
        this.hashCode = 0;
        return super.removeAt(i);
    }

    @Override
    public final V setValueAt(int i, V v) {
        this.hashCode = 0;
        return super.setValueAt(i, v);
    }

    @Override
    public final V put(K k, V v) {
        this.hashCode = 0;
        return super.put(k, v);
    }
}
