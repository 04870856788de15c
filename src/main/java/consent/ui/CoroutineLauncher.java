/*
 * Base class for background work. Subclasses implement process as a suspending step. launch runs
 * it as an async job on the IO dispatcher, then starts a main-dispatcher coroutine that gives the
 * job and the callback to DeliverTask.
 */
package consent.ui;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

public abstract class CoroutineLauncher {

    public CoroutineLauncher() {
    }

    public abstract Object process(Object input, Continuation continuation);

    // Runs process in the background, then hands the outcome to callback
    public static void launch(CoroutineLauncher launcher, CoroutineScope scope, Object input, Function1 callback) {
        // Both coroutines start at once in the same scope, so cancelling the scope cancels both.
        Deferred job = BuildersKt.async(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ProcessTask(launcher, input, null));
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DeliverTask(callback, job, null));
    }
}
