// Stand-in for the Maps SDK's MapsInitializer (the Maps SDK needs Google Play services): there is no
// renderer to load, so it answers at once with the renderer asked for.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    public enum Renderer { LEGACY, LATEST }

    private MapsInitializer() {
    }

    /** Returns 0, ConnectionResult.SUCCESS. */
    public static synchronized int initialize(Context context, Renderer preferredRenderer,
            OnMapsSdkInitializedCallback callback) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        if (callback != null) {
            // Echoes the asked renderer; the library reports the one actually loaded.
            callback.onMapsSdkInitialized(preferredRenderer == null ? Renderer.LEGACY : preferredRenderer);
        }
        return 0;
    }
}
