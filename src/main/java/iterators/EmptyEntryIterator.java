/*
 * Shared empty entry iterator; its inherited getValue throws IllegalStateException when called.
 */
package iterators;

import maps.KeyValueEntry;

import java.util.Iterator;

public final class EmptyEntryIterator<K, V> extends AbstractEmptyEntry<K, V> implements KeyValueEntry<K, V>, Iterator {
    public static final EmptyEntryIterator EMPTY_ENTRY_ITERATOR = new EmptyEntryIterator();
}
