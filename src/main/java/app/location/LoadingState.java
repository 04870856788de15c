/*
 * Stateless loading marker shared as one instance, so it can be compared by identity.
 */
package app.location;

public final class LoadingState extends TrackUiState {
    public static final LoadingState INSTANCE;

    static {
        LoadingState loadingState = new LoadingState();
        INSTANCE = loadingState;
    }
}
