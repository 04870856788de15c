package app.detail;

/**
 * What the detail screen shows: EmptyState while loading, DataState or ErrorState once loaded.
 */
public abstract class UiState {
}
