// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// The platform listener of one registered LocationCallback: hands each fix on to the callback as a
// LocationResult, on the holder's looper.
package gmscallbacks;

import android.location.Location;
import android.location.LocationListener;

import androidx.annotation.NonNull;

import apiinternal.ListenerHolder;
import gmsapi.GmsApi;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;

public final class UnregisterCall implements LocationListener {
    public final GmsApi client;
    public final ListenerHolder holder;

    public UnregisterCall(GmsApi client, ListenerHolder holder) {
        this.client = client;
        this.holder = holder;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        ((LocationCallback) holder.listener).onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }
}
