// Stand-in for the Maps SDK's OnMapsSdkInitializedCallback (the Maps SDK needs Google Play services).
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
    void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}
