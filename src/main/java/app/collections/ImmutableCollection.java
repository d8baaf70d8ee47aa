/*
 * Declares a set-typed collection whose removal and mutate operations, the latter taking a
 * Recomposer.c_2, return a PersistentCollection.
 */
package app.collections;

import androidx.compose.runtime.Recomposer;

import java.util.Collection;

import markers.CollectionMarker;
import neighbors.PersistentCollection;

public interface ImmutableCollection<E> extends ImmutableSet2<E>, Collection<E>, CollectionMarker {
    PersistentCollection mutate(Recomposer.c_2 element);

    PersistentCollection removeElement(Object obj);
}
