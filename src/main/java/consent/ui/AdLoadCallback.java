/*
 * Receives the outcomes of its superclass callbacks. A failure passed to N is dropped, while a
 * result passed to O is logged and handed the owner's activity.
 */
package consent.ui;

import android.util.Log;

import com.google.android.gms.internal.ads.l11;

public final class AdLoadCallback extends l11 {

    public final ConsentFormHelper owner;

    public AdLoadCallback(ConsentFormHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void N(h5.k_2 it) {
        // Load failures are ignored
    }

    @Override
    public final void O(Object result) {
        q5.a_2 it = (q5.a_2) result;
        Log.d(ConsentFormHelper.TAG, "onAdLoaded: ");
        it.b(owner.activity);
    }
}
