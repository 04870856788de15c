// Stand-in for the Google Mobile Ads request builder under the shrunk name DetailActivity uses
// (play-services-ads is not served).
package f;

import com.google.android.gms.ads.AdRequest;

public final class u0_2 extends AdRequest.Builder {

    public final int kind;

    public u0_2(int kind) {
        this.kind = kind;
    }
}
