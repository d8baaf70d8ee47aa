// Stand-in for Adapster (com.arthurivanets.adapster, not served), the item-adapter library PersistentSearchView's suggestion list is built on: an item known by a key.
package com.arthurivanets.adapster.model.markers;

public interface Trackable<KT> {
    KT getTrackKey();
}
