// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// A queued task listener that hands a successful result to a success listener on an executor.
package tasks;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class SuccessListenerEntry implements Consumer<TaskImpl> {
    private final Executor executor;
    private final OnSuccessListener<Object> listener;

    public SuccessListenerEntry(Executor executor, OnSuccessListener<Object> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void accept(TaskImpl task) {
        if (task.isSuccessful()) {
            Object result = task.getResult();
            executor.execute(() -> listener.onSuccess(result));
        }
    }
}
