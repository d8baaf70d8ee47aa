// Stand-in for Adapster (com.arthurivanets.adapster, not served), the item-adapter library PersistentSearchView's suggestion list is built on: what an adapter hands each item when it binds.
package com.arthurivanets.adapster.markers;

public interface ItemResources {
}
