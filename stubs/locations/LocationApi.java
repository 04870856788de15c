// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
package locations;

public final class LocationApi {
    /** The fused location API's id. */
    public static final int API_ID = 0;

    private LocationApi() {
    }
}
