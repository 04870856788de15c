/*
 * The members of the ListUiState family that carry no data, compared by identity.
 */
package routelist;

/**
 * The route list's states without data: EMPTY before any load, FIRST_LOADING for the first load
 * and LOADING for a refresh.
 */
public enum ListStates implements ListUiState {
    EMPTY,
    FIRST_LOADING,
    LOADING
}
