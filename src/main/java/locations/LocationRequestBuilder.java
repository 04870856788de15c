/*
 * Collects the minimum update distance and the wait-for-accurate flag in fields and passes the
 * priority straight to a LocationRequest.Builder; build() applies the fields and returns the
 * finished LocationRequest.
 */
package locations;

import com.google.android.gms.location.LocationRequest;

/**
 * The location request builder under the names LocationLiveData uses, handed on to the real
 * LocationRequest.Builder: the interval is given at construction, the fields are read at build().
 */
public final class LocationRequestBuilder {
    /**
     * These fields stay 0 and false unless they are set before build().
     */
    public float minUpdateDistance;
    public boolean waitForAccurateLocation;
    private final LocationRequest.Builder builder;

    public LocationRequestBuilder(long intervalMillis) {
        this.builder = new LocationRequest.Builder(intervalMillis);
    }

    public LocationRequestBuilder setPriority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public LocationRequest build() {
        return builder.setMinUpdateDistanceMeters(minUpdateDistance)
                .setWaitForAccurateLocation(waitForAccurateLocation)
                .build();
    }
}
