// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// Runs registrations (message 8) and calls in order on the main thread and keeps the registered
// listeners by key.
package apiinternal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import gmsapi.GmsApi;
import tasks.TaskCompletion;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiManager implements Handler.Callback {
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public final AtomicInteger sequence = new AtomicInteger();
    private final Map<ListenerKey, RegistrationMethods> registered = new HashMap<>();

    /** The real manager attaches call statistics to the task here; there are none to keep. */
    public void prepareTask(TaskCompletion completion, int methodKey, GmsApi client) {
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 8) {
            return false;
        }
        ApiMessage apiMessage = (ApiMessage) message.obj;
        apiMessage.task.run(apiMessage.client);
        return true;
    }

    /** Registers a listener; one registered before under the same key is replaced. */
    void register(GmsApi client, RegistrationMethods methods) {
        ListenerKey key = methods.register.holder.key;
        unregister(client, key);
        methods.register.registration.register.run(client);
        registered.put(key, methods);
    }

    /** Removes the listener under the key; false when none was registered. */
    public boolean unregister(GmsApi client, ListenerKey key) {
        RegistrationMethods methods = registered.remove(key);
        if (methods == null) {
            return false;
        }
        methods.unregister.run(client);
        return true;
    }
}
