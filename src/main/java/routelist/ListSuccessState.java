/*
 * List state that holds the loaded items; the list is stored as passed, without a copy, and
 * toString prints every item.
 */
package routelist;

import java.util.List;

/**
 * The routes the server holds, in its order; an empty table gives an empty list.
 */
public final class ListSuccessState implements ListUiState {

    public final List items;

    public ListSuccessState(List items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "ListSuccessState(items=" + items + ")";
    }
}
