// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
package locationclient;

import android.content.Context;

import gmsapi.GmsApi;

public final class FusedLocationClient extends GmsApi {
    public FusedLocationClient(Context context) {
        super(context);
    }
}
