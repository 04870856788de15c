// Stand-in for the Google Mobile Ads interstitial ad under the shrunk name AdLoadCallback uses
// (play-services-ads is not served). The stand-in never loads one.
package q5;

import android.app.Activity;

public abstract class a_2 {

    /** Shows the interstitial over the activity. */
    public abstract void b(Activity activity);
}
