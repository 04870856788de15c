package routelist;

/**
 * A state of the route list: one of ListStates, a ListErrorState or a ListSuccessState.
 */
public interface ListUiState {
}
