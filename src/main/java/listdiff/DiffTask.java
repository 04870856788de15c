/*
 * A Runnable for ListDiffer's background executor. run computes a DiffUtil result between the old
 * and new lists off the main thread, then posts a commit to the main looper. The commit compares
 * the task's generation with the differ's latest, so only the newest submission replaces
 * differ.list and readOnlyList and reaches the adapter's update callback.
 */
package listdiff;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Collections;
import java.util.List;

/**
 * Diffs a replaced list against the new one on the background executor, then, on the main thread,
 * commits the new list and dispatches the changes, unless a newer list was submitted meanwhile.
 */
public final class DiffTask implements Runnable {

    /**
     * One handler on the main looper, shared by all tasks, so commits run on the main thread in
     * the order they were posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final ListDiffer differ;
    public final List oldList;
    public final List newList;
    public final int generation;

    public DiffTask(ListDiffer differ, List oldList, List newList, int generation) {
        this.differ = differ;
        this.oldList = oldList;
        this.newList = newList;
        this.generation = generation;
    }

    @Override
    public void run() {
        DiffUtil.ItemCallback itemCallback = differ.config.diffCallback;
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                Object oldItem = oldList.get(oldPosition);
                Object newItem = newList.get(newPosition);
                // Two non-null items are compared by the item callback. A null item matches only
                // another null, never a non-null item.
                if (oldItem != null && newItem != null) {
                    return itemCallback.areItemsTheSame(oldItem, newItem);
                }
                return oldItem == null && newItem == null;
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                Object oldItem = oldList.get(oldPosition);
                Object newItem = newList.get(newPosition);
                if (oldItem != null && newItem != null) {
                    return itemCallback.areContentsTheSame(oldItem, newItem);
                }
                return oldItem == null && newItem == null;
            }

            @Override
            public Object getChangePayload(int oldPosition, int newPosition) {
                Object oldItem = oldList.get(oldPosition);
                Object newItem = newList.get(newPosition);
                // When either item is null, no payload is given.
                return oldItem != null && newItem != null ? itemCallback.getChangePayload(oldItem, newItem) : null;
            }
        });
        MAIN.post(() -> {
            // e.g. submissions 1 and 2 both finish diffing, but when task 1's commit runs,
            // maxGeneration is already 2, so its result is dropped and task 2's is applied.
            if (differ.maxGeneration == generation) {
                differ.list = newList;
                differ.readOnlyList = Collections.unmodifiableList(newList);
                // The list is swapped before dispatch, so anything that reads the differ while the
                // adapter is being notified sees the new list.
                result.dispatchUpdatesTo(differ.updateCallback);
                // Passes null, so no commit callback runs from here.
                differ.notifyChanged(null);
            }
        });
    }
}
