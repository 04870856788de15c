// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// Builds a one-off call: the code to run with the client and the task to complete, and its key.
package apiinternal;

import gmsapi.GmsApi;
import tasks.TaskCompletion;

import java.util.function.BiConsumer;

public final class TaskCallBuilder {
    public BiConsumer<GmsApi, TaskCompletion> call;
    public int methodKey;

    public TaskCallBuilder build() {
        if (call == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        TaskCallBuilder built = new TaskCallBuilder();
        built.call = call;
        built.methodKey = methodKey;
        return built;
    }
}
