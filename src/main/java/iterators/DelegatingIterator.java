/*
 * Iterator wrapper whose next passes the call, unchanged, to the wrapped iterator's next.
 */
package iterators;

import java.util.Iterator;

public abstract class DelegatingIterator<E> extends IteratorDelegate<E,E> {

    public DelegatingIterator(Iterator<E> delegate) {
        super(delegate);
    }

    @Override
    public E next() {
        return delegate().next();
    }
}
