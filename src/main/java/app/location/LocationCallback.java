/*
 * A result may carry several fixes; only getLastLocation, the newest, is wrapped in LocationFound
 * and set as the live data's value, replacing the previous one.
 */
package app.location;

import com.google.android.gms.location.LocationResult;

/**
 * Posts the newest fix of each location result to the live data as LocationFound.
 */
public final class LocationCallback extends com.google.android.gms.location.LocationCallback {
    public final LocationLiveData liveData;

    public LocationCallback(LocationLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        liveData.setValue(new LocationFound(result.getLastLocation()));
    }
}
