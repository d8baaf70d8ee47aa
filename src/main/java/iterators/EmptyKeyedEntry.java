/*
 * Shared empty keyed entry; its inherited getValue throws IllegalStateException.
 */
package iterators;

import maps.KeyValueEntry;

import java.util.Iterator;

public final class EmptyKeyedEntry<K, V> extends AbstractEmptyEntry<K, V> implements KeyValueEntry, Iterator {

    public static final EmptyKeyedEntry EMPTY_KEYED_ENTRY = new EmptyKeyedEntry();

}
