package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable: keeps an unmodifiable copy of the items, so later changes to the caller's list are
 * not seen.
 */
final class ItemListImpl extends ItemList {
    private final List items;

    ItemListImpl(List items) {
        this.items = Collections.unmodifiableList(new ArrayList(items));
    }

    @Override
    public List getItems() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ItemList) {
            return items.equals(((ItemList) o).getItems());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 1000003 ^ items.hashCode();
    }

    @Override
    public String toString() {
        return "ItemList{items=" + items + "}";
    }
}
