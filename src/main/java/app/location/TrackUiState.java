package app.location;

/**
 * The map screen's track state: LoadingState, SuccessState or ErrorState.
 */
public abstract class TrackUiState {
}
