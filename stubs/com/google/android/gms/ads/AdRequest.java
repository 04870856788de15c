// Stand-in for the Google Mobile Ads request (play-services-ads is not served). It carries
// nothing: the stand-in banner fetches nothing.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
