/*
 * Declares commit, refresh and reset operations for a controller typed by an item list.
 */
package app.recycler;

import java.util.List;

public interface ItemListController<DS extends List<IT>, IT> {
    void commitUpdates();

    void refreshItems();

    void resetItems();
}
