// Stand-in for the Google Mobile Ads request under the shrunk name DetailActivity uses
// (play-services-ads is not served): the request built from a f.u0_2 builder.
package h5;

import com.google.android.gms.ads.AdRequest;

public final class f_2 extends AdRequest {

    public f_2(f.u0_2 builder) {
        super(builder);
    }
}
