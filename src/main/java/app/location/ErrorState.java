/*
 * UI state that carries a throwable; ErrorStateCollector publishes it.
 */
package app.location;

public final class ErrorState extends TrackUiState {
    public final Throwable error;

    public ErrorState(Throwable th) {
        super();
        this.error = th;
    }
}
