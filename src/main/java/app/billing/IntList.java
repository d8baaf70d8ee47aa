/*
 * Collects integers in a HashSet through the Builder, then copies them into an ArrayList.
 * Duplicates are dropped, and order follows the set's iteration, not insertion.
 */
package app.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class IntList {

    private final ArrayList items;

    public IntList(Set itemSet) {
        List listOf = Collections.unmodifiableList(new ArrayList(itemSet));
        // The outer ArrayList copy is mutable, and getItems returns this same instance.
        this.items = new ArrayList(listOf);
    }

    public final ArrayList getItems() {
        return items;
    }

    public static final class Builder {

        private final Set items = new HashSet();

        public final void addItem(int item) {
            this.items.add(item);
        }

        public final IntList build() {
            return new IntList(this.items);
        }
    }
}
