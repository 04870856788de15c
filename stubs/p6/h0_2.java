// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

import android.app.Activity;

/** The consent information; a holds the stored status under "consent_status". */
public final class h0_2 {

    public final ConsentStore a;
    private final j_2 forms;

    public h0_2(ConsentStore a, j_2 forms) {
        this.a = a;
        this.forms = forms;
    }

    /**
     * Asks for the current consent requirements. No consent server answers, so the stored status
     * stays as it is and the update completes at once.
     */
    public void requestConsentInfoUpdate(Activity activity, Runnable onUpdated) {
        onUpdated.run();
    }

    public boolean isConsentFormAvailable() {
        return forms.b.get() != null;
    }
}
