/*
 * Builds a fixed three-item list, in order: indexed item 2, a placeholder, indexed item 1.
 */
package app.ui.items;

public final class StartupItemList extends ItemListBase {

    public StartupItemList() {
        initialize();

        addItem(new IndexedItem(2));
        addItem(new PlaceholderItem());
        addItem(new IndexedItem(1));
    }

}
