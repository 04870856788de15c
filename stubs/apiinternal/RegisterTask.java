// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// A queued registration: runs the register call and completes with its outcome.
package apiinternal;

import gmsapi.GmsApi;
import tasks.TaskCompletion;

public final class RegisterTask {
    public final RegistrationMethods methods;
    public final TaskCompletion completion;

    public RegisterTask(RegistrationMethods methods, TaskCompletion completion) {
        this.methods = methods;
        this.completion = completion;
    }

    public void run(GmsApi client) {
        try {
            client.apiManager.register(client, methods);
            completion.setResult(null);
        } catch (RuntimeException e) {
            completion.setException(e);
        }
    }
}
