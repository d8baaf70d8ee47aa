/*
 * Declares a list whose update methods return an ImmutableList: insert and add by element or
 * collection, set by index, and remove by element, collection, index or predicate. builder returns
 * a PersistentVectorBuilder.
 */
package app.collections;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

import markers.CollectionMarker;

public interface ImmutableList<E> extends ImmutableListBase<E>, Collection<E>, CollectionMarker {
    PersistentVectorBuilder builder();

    ImmutableList<E> removeElement(E e);

    ImmutableList<E> removeAllElements(Collection<? extends E> collection);
    
    ImmutableList<E> removeAt(int i);

    ImmutableList<E> removeWhere(Function1<? super E, Boolean> function1);
    
    ImmutableList<E> insert(int i, E e);

    ImmutableList<E> addElement(E e);
    
    ImmutableList<E> addAllElements(Collection<? extends E> collection);

    ImmutableList<E> setElement(int i, E e);
}
