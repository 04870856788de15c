// Stand-in for the Google Mobile Ads interstitial load callback under the shrunk name
// AdLoadCallback uses (play-services-ads is not served). N is the failed load, O the loaded ad.
package com.google.android.gms.internal.ads;

public abstract class l11 {

    public void N(h5.k_2 error) {
    }

    public void O(Object ad) {
    }
}
