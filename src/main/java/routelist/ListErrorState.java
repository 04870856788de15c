/*
 * Route list state that carries the AppError of a failed load; toString embeds the error's own
 * text, so a null error prints as null.
 */
package routelist;

import errors.AppError;

/**
 * The routes could not be loaded.
 */
public final class ListErrorState implements ListUiState {

    public final AppError error;

    public ListErrorState(AppError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "ListErrorState(error=" + error + ")";
    }
}
