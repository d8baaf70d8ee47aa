// Stand-in for Adapster (com.arthurivanets.adapster, not served), the item-adapter library PersistentSearchView's suggestion list is built on: an adapter of items.
package com.arthurivanets.adapster;

public interface Adapter<IT> {
}
