/*
 * Iterator over exactly one element: hasNext is true until the first call to next, and after that
 * next throws NoSuchElementException.
 */
package iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SingletonIterator<E> implements Iterator<E> {

    private E object;
    /**
     * The first call to next clears this flag; together with removed, it decides whether the
     * single element is still available.
     */
    private boolean beforeFirst = true;
    private boolean removed = false;
    /**
     * The only constructor sets this to false, so remove always throws
     * UnsupportedOperationException before its state checks run.
     */
    private final boolean removeAllowed;

    public SingletonIterator(E object) {
        this.object = object;
        this.removeAllowed = false;
    }

    @Override
    public final boolean hasNext() {
        return beforeFirst && !removed;
    }

    @Override
    public final E next() {
        if (beforeFirst && !removed) {
            beforeFirst = false;
            return object;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        if (!removeAllowed) throw new UnsupportedOperationException();
        if (removed || beforeFirst) throw new IllegalStateException();
        object = null;
        removed = true;
    }

}
