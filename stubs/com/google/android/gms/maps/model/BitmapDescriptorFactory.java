// Stand-in for the Maps SDK's BitmapDescriptorFactory (the Maps SDK needs Google Play services).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Works uninitialised; the library's factory throws a NullPointerException until Maps is
 * initialised.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** The default marker tinted with a hue in degrees, 0 <= hue < 360. */
    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0.0f || hue >= 360.0f) {
            throw new IllegalArgumentException("Hue must be in [0, 360)");
        }
        return new BitmapDescriptor(hue, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return new BitmapDescriptor(Float.NaN, image);
    }
}
