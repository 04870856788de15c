// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// A client of the location API: runs calls and unregistrations in order on its manager's handler.
// It uses the GPS provider when fine location is granted, otherwise the network provider.
package gmsapi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import apiinternal.ApiManager;
import apiinternal.ListenerKey;
import apiinternal.TaskCallBuilder;
import tasks.TaskCompletion;
import tasks.TaskImpl;

public class GmsApi {
    public final Context context;
    public final ApiManager apiManager = new ApiManager();

    public GmsApi(Context context) {
        this.context = context;
    }

    public LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public String provider() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    /** Runs the call after the calls queued before it; type 0 reads, 1 writes. */
    public TaskImpl doCall(int type, TaskCallBuilder call) {
        TaskCompletion completion = new TaskCompletion();
        apiManager.handler.post(() -> {
            try {
                call.call.accept(this, completion);
            } catch (RuntimeException e) {
                completion.setException(e);
            }
        });
        return completion.task;
    }

    /** Removes the listener under the key; the task's result says whether one was registered. */
    public TaskImpl doUnregister(ListenerKey key, int methodKey) {
        TaskCompletion completion = new TaskCompletion();
        apiManager.handler.post(() -> completion.setResult(apiManager.unregister(this, key)));
        return completion.task;
    }
}
