/*
 * Base entry whose getValue always throws, marking an entry taken from an iterator that has no
 * elements.
 */
package iterators;

import androidx.datastore.preferences.protobuf.f_2;

public abstract class AbstractEmptyEntry<K, V> extends f_2 {

    public AbstractEmptyEntry() {
        super(12);
    }

    public final V getValue() {
        throw new IllegalStateException("Iterator contains no elements");
    }

}
