// Stand-in for Material's SnackbarManager.SnackbarRecord (package-private in material): one shown
// or queued message and what to tell when it is dismissed.
package timeout;

public final class TimeoutRecord {
    public interface Callback {
        void dismiss(int event);
    }

    /**
     * Held strongly; SnackbarManager's record holds its callback weakly.
     */
    public final Callback callback;

    public TimeoutRecord(Callback callback) {
        this.callback = callback;
    }
}
