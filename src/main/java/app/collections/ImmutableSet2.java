/*
 * Combines Set with the CollectionMarker interface and adds no methods.
 */
package app.collections;

import java.util.Collection;
import java.util.Set;

import markers.CollectionMarker;

public interface ImmutableSet2<E> extends Set<E>, Collection<E>, CollectionMarker {
}
