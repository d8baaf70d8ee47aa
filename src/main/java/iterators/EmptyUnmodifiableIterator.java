/*
 * Empty unmodifiable iterator type; its single shared instance is kept in a public constant so
 * callers can reuse it.
 */
package iterators;

import androidx.datastore.preferences.protobuf.f_2;

import java.util.Iterator;

public final class EmptyUnmodifiableIterator<E> extends f_2 implements Iterator {

    public static final EmptyUnmodifiableIterator EMPTY_UNMODIFIABLE_ITERATOR = new EmptyUnmodifiableIterator();

    public EmptyUnmodifiableIterator() {
        super(12);
    }

}
