/*
 * Ui state with no data, used through the single shared instance.
 */
package app.detail;

public final class EmptyState extends UiState {
    public static final EmptyState instance = new EmptyState();
}
