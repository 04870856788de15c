/*
 * Holds the mutable list state that DiffTask updates. maxGeneration is the number a DiffTask must
 * still match when its commit runs, and list and readOnlyList are replaced together by that
 * commit. Config keeps the diff callback and the background executor taken from AsyncDifferConfig.
 */
package listdiff;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The state of an adapter's list as ScreenStateCollector's submit block updates it: the current
 * list, its read-only view, the generation of the latest submission and where updates go. The
 * background executor is recyclerview's shared diff executor.
 */
public final class ListDiffer {

    public int maxGeneration;

    /**
     * Null until the first commit, while readOnlyList starts empty; DiffTask sets both together on
     * the main thread.
     */
    public List list;

    public List readOnlyList = Collections.emptyList();

    public final UpdateCallback updateCallback;

    public final Config config;

    public ListDiffer(UpdateCallback updateCallback, DiffUtil.ItemCallback diffCallback) {
        this.updateCallback = updateCallback;
        this.config = new Config(new AsyncDifferConfig.Builder(diffCallback).build());
    }

    /**
     * Called once a list has been committed; runs the caller's commit callback, if any.
     */
    public void notifyChanged(Runnable commitCallback) {
        if (commitCallback != null) {
            commitCallback.run();
        }
    }

    public static final class Config {

        public final Executor backgroundExecutor;

        public final DiffUtil.ItemCallback diffCallback;

        /**
         * Package-private, so only ListDiffer builds its Config.
         */
        Config(AsyncDifferConfig config) {
            this.backgroundExecutor = config.getBackgroundThreadExecutor();
            this.diffCallback = config.getDiffCallback();
        }
    }
}
