/*
 * LiveData that publishes location permission and GPS status values and, while observed, keeps
 * fused location updates registered through one callback. The constructor fixes the client, the
 * request settings and the callback. onActive pushes status values, calls startUpdates, and issues
 * a separate client call whose result is delivered on the main thread. onInactive removes updates
 * and unregisters by a key built from that same callback.
 */
package app.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.internal.ads.m10;
import com.google.android.gms.internal.ads.n10;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;

import kotlin.Lazy;
import kotlin.LazyKt;

import adapters.SuccessListenerAdapter;
import apiinternal.ApiManager;
import apiinternal.ApiMessage;
import apiinternal.ListenerHolder;
import apiinternal.ListenerKey;
import apiinternal.RegisterMethod;
import apiinternal.RegisterTask;
import apiinternal.RegistrationBuilder;
import apiinternal.RegistrationFlags;
import apiinternal.RegistrationMethods;
import apiinternal.TaskCallBuilder;
import app.scheduler.Checks;
import gmsapi.GmsApi;
import gmscallbacks.CallbackDispatcher;
import gmscallbacks.UnregisterCall;
import gmscalls.ApiCall;
import lang.LazySupplier;
import locationclient.FusedLocationClient;
import locations.LocationApi;
import locations.LocationRequestBuilder;
import parsing.MapXmlParser;
import tasks.MainThreadExecutor;
import tasks.SuccessListenerEntry;
import tasks.TaskCompletion;
import tasks.TaskExecutors;
import tasks.TaskImpl;

/**
 * onActive logs, posts permission and GPS status, and starts location updates; onInactive logs
 * and stops them.
 */
public final class LocationLiveData extends MutableLiveData {
    public static final int $stable;
    public final Context context;
    public final FusedLocationClient locationClient;
    /**
     * Created lazily from this instance. onActive casts its value to LocationManager, so it is
     * resolved on the first activation.
     */
    public final Lazy locationProvider;
    public final LocationRequest locationRequest;
    /**
     * A single callback instance serves the whole lifetime, so the key onInactive builds matches
     * what startUpdates registered.
     */
    public final LocationCallback locationListener;

    static {
        $stable = 0;
    }

    public LocationLiveData(Context context) {
        super();
        this.context = context;
        int apiId = LocationApi.API_ID;
        this.locationClient = new FusedLocationClient(context);
        this.locationProvider = LazyKt.lazy(new LazySupplier(8, this));
        // The request is built once with high-accuracy priority, a minimum update distance of 12,
        // and waiting for an accurate location, with 10000 passed to the builder's constructor.
        LocationRequestBuilder builder = new LocationRequestBuilder(10000L);
        builder.minUpdateDistance = 12.0f;
        builder.setPriority(Priority.PRIORITY_HIGH_ACCURACY);
        builder.waitForAccurateLocation = true;
        this.locationRequest = builder.build();
        this.locationListener = new LocationCallback(this);
    }

    @Override
    public final void onActive() {
        Log.d("LocationLiveData", "onActive() called");
        Context context = this.context;
        // Only coarse location is checked, and a result of 0 is PackageManager.PERMISSION_GRANTED.
        boolean z = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
        if (z) {
            // setValue must run on the main thread and notifies active observers at once, so they
            // see loading and then permissionGranted in turn.
            setValue(LocationStatus.loading);
            setValue(LocationStatus.permissionGranted);
            startUpdates();
            // Deliver the result of this call to the live data on the main thread.
            GmsApi api = this.locationClient;
            TaskCallBuilder callBuilder = new TaskCallBuilder();
            callBuilder.call = n10.u;
            callBuilder.methodKey = 2414;
            TaskImpl task = api.doCall(0, callBuilder.build());
            CallbackDispatcher dispatcher = new CallbackDispatcher(3, this);
            SuccessListenerAdapter adapter = new SuccessListenerAdapter(dispatcher);
            MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
            SuccessListenerEntry entry = new SuccessListenerEntry(executor, adapter);
            task.listeners.add(entry);
            // If the task finished before the listener was added, this delivers the result to the
            // listener now.
            task.flushIfComplete();
        } else {
            setValue(LocationStatus.permissionDenied);
        }
        // Both branches end by setting the GPS status, so after onActive the held value is always
        // gpsEnabled or gpsDisabled. An observer that subscribes later sees only that value, not
        // the permission status.
        setValue(((LocationManager) this.locationProvider.getValue()).isProviderEnabled("gps") ? LocationStatus.gpsEnabled : LocationStatus.gpsDisabled);
    }

    /**
     * Registers the listener for location updates; a listener registered before is replaced. It
     * does not read the last location.
     */
    public final void startUpdates() {
        // Register the listener for location updates on the current looper.
        Looper looperMyLooper = Looper.myLooper();
        FusedLocationClient client = this.locationClient;
        LocationRequest locationRequest = this.locationRequest;
        LocationCallback locationCallback = this.locationListener;
        // The fallback just calls myLooper again, so on a thread without a looper the check
        // below throws; onActive must run on a looper thread.
        Looper looperMyLooper2 = looperMyLooper == null ? Looper.myLooper() : looperMyLooper;
        Checks.checkNotNull(looperMyLooper2, "invalid null looper");
        String simpleName = LocationCallback.class.getSimpleName();
        Checks.checkNotNull(locationCallback, "Listener must not be null");
        // onInactive builds its unregister key from this same callback and LocationCallback's simple
        // name, so both sides must keep using that name.
        ListenerHolder holder = new ListenerHolder(looperMyLooper2, locationCallback, simpleName);
        final UnregisterCall unregisterCall = new UnregisterCall(client, holder);
        // The register call wraps the unregister call and the request, so registration carries the
        // settings built in the constructor.
        final ApiCall registerCall = new ApiCall(unregisterCall, 16, locationRequest);
        RegistrationBuilder registration = new RegistrationBuilder();
        registration.register = registerCall;
        registration.unregister = unregisterCall;
        registration.holder = holder;
        registration.methodKey = 2436;
        ListenerKey key = holder.key;
        Checks.checkNotNull(key, "Key must not be null");
        ListenerHolder registeredHolder;
        // The holder taken from the builder is kept in registeredHolder so its key can be checked
        // below.
        RegisterMethod registerMethod = new RegisterMethod(registration, registeredHolder = registration.holder, registration.methodKey);
        final ApiCall unregisterMethod = new ApiCall(registration, key);
        RegistrationFlags flags = RegistrationFlags.DEFAULT;
        // These checks throw if the holder's key or the unregister payload is null.
        Checks.checkNotNull(registeredHolder.key, "Listener has already been released.");
        Checks.checkNotNull((ListenerKey) unregisterMethod.payload, "Listener has already been released.");
        ApiManager apiManager = client.apiManager;
        TaskCompletion completion = new TaskCompletion();
        // The completion is prepared against this client before the register task that holds it is
        // built and queued.
        apiManager.prepareTask(completion, registerMethod.methodKey, client);
        RegisterTask registerTask = new RegisterTask(new RegistrationMethods(registerMethod, unregisterMethod, flags), completion);
        Handler handler = apiManager.handler;
        // Registration is queued on the API manager's handler, so onActive returns before the
        // listener is registered.
        handler.sendMessage(handler.obtainMessage(8, new ApiMessage(registerTask, apiManager.sequence.get(), client)));
    }

    @Override
    public final void onInactive() {
        Log.d("LocationLiveData", "onInactive() called");
        GmsApi api = this.locationClient;
        TaskCallBuilder callBuilder = new TaskCallBuilder();
        callBuilder.call = MapXmlParser.REMOVE_UPDATES_CALL;
        callBuilder.methodKey = 2422;
        // Removal of updates is sent first, and the listener unregister follows as a separate
        // call.
        api.doCall(1, callBuilder.build());
        String simpleName = LocationCallback.class.getSimpleName();
        LocationCallback locationCallback = this.locationListener;
        Checks.checkNotNull(locationCallback, "Listener must not be null");
        if (TextUtils.isEmpty(simpleName)) {
            throw new IllegalArgumentException("Listener type must not be empty");
        }
        // The executor is Runnable::run, so the completion listener runs on whichever thread
        // completes the unregister task.
        api.doUnregister(new ListenerKey(locationCallback, simpleName), 2418).addOnCompleteListener(Runnable::run, m10.t);
    }
}
