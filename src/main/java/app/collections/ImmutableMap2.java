/*
 * Declares a raw-typed Map that also provides a MapBuilder through builder.
 */
package app.collections;

import java.util.Map;

import builders.MapBuilder;
import markers.CollectionMarker;

public interface ImmutableMap2<K, V> extends Map, CollectionMarker {
    MapBuilder builder();
}
