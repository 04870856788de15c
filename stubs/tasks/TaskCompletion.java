// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// The completing side of a task.
package tasks;

public final class TaskCompletion {
    public final TaskImpl task = new TaskImpl();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    /**
     * Accepts null, which then counts as success; Play services rejects null.
     */
    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
