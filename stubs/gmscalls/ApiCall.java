// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// One call on the location API: a registration of a platform listener for a request, or its removal
// (payload: the listener's key).
package gmscalls;

import android.annotation.SuppressLint;

import apiinternal.ListenerKey;
import apiinternal.RegistrationBuilder;
import gmsapi.GmsApi;
import gmscallbacks.UnregisterCall;

import com.google.android.gms.location.LocationRequest;

public final class ApiCall {
    public final Object payload;
    private final UnregisterCall listener;
    private final RegistrationBuilder registration;

    /** Registers the listener for the request. */
    public ApiCall(UnregisterCall listener, int flags, LocationRequest request) {
        this.payload = request;
        this.listener = listener;
        this.registration = null;
    }

    /** Removes the registration's listener. */
    public ApiCall(RegistrationBuilder registration, ListenerKey key) {
        this.payload = key;
        this.listener = null;
        this.registration = registration;
    }

    @SuppressLint("MissingPermission")
    public void run(GmsApi client) {
        if (listener != null) {
            LocationRequest request = (LocationRequest) payload;
            client.locationManager().requestLocationUpdates(client.provider(), request.getIntervalMillis(),
                    request.getMinUpdateDistanceMeters(), listener, listener.holder.looper);
        } else {
            client.locationManager().removeUpdates(registration.unregister);
        }
    }
}
