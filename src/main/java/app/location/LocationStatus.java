/*
 * Five distinct status markers compared by identity. None carries data, and LocationLiveData sets
 * them in turn to report loading, the permission result and the GPS provider state.
 */
package app.location;

public final class LocationStatus extends LocationState {
    public static final LocationStatus loading;
    public static final LocationStatus gpsEnabled;
    public static final LocationStatus gpsDisabled;
    public static final LocationStatus permissionGranted;
    public static final LocationStatus permissionDenied;

    static {
        permissionDenied = new LocationStatus();
        loading = new LocationStatus();
        gpsEnabled = new LocationStatus();
        gpsDisabled = new LocationStatus();
        permissionGranted = new LocationStatus();
    }
}
