// Stand-in for Material's SnackbarManager (package-private in material): the current and next
// records, and cancelling one with a dismiss event when its timeout message arrives.
package timeout;

public final class TimeoutManager {
    public final Object lock = new Object();
    public TimeoutRecord current;
    public TimeoutRecord next;

    /**
     * Unlike SnackbarManager, it leaves the record's queued timeout messages.
     */
    public final void cancel(TimeoutRecord record, int event) {
        record.callback.dismiss(event);
    }
}
