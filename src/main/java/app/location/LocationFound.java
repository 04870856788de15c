/*
 * Location state that carries a single Location fix.
 */
package app.location;

import android.location.Location;

public final class LocationFound extends LocationState {
    public final Location location;

    public LocationFound(Location location) {
        this.location = location;
    }
}
