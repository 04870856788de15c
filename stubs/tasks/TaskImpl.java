// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// A task: completes once with a result or a failure and then runs its queued listeners.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class TaskImpl {
    /** Listeners waiting for completion; flushIfComplete runs and removes them. */
    public final List<Consumer<TaskImpl>> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    synchronized void complete(Object result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
        flushIfComplete();
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Returns the stored value even before completion or after a failure, where Play services'
     * Task.getResult throws IllegalStateException or RuntimeExecutionException.
     */
    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public TaskImpl addOnCompleteListener(Executor executor, Consumer<TaskImpl> listener) {
        synchronized (this) {
            listeners.add(task -> executor.execute(() -> listener.accept(task)));
        }
        flushIfComplete();
        return this;
    }

    public void flushIfComplete() {
        List<Consumer<TaskImpl>> ready;
        synchronized (this) {
            if (!complete) {
                return;
            }
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Consumer<TaskImpl> listener : ready) {
            listener.accept(this);
        }
    }
}
