/*
 * Empty iterator type with one shared instance, exposed under two constant names that both hold
 * that same object.
 */
package iterators;

import androidx.datastore.preferences.protobuf.f_2;

import java.util.Iterator;

public final class EmptyIterator<E> extends f_2 implements Iterator {

    public static final EmptyIterator EMPTY = new EmptyIterator();
    public static final EmptyIterator EMPTY_ALIAS = EMPTY;

    public EmptyIterator() {
        super(12);
    }

}
