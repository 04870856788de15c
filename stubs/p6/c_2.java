// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

import android.app.Activity;
import android.app.Application;

/** The consent components, one set per application. */
public final class c_2 {

    private static c_2 components;

    public final Application application;
    public final h0_2 consentInformation;
    /** Provides the form provider, a j_2. */
    public final d0_2 e;

    private c_2(Application application) {
        this.application = application;
        j_2 forms = new j_2(new d0_2(() -> new n5.g3_2(this)));
        this.consentInformation = new h0_2(new ConsentStore(application), forms);
        this.e = new d0_2(() -> forms);
    }

    public static synchronized c_2 a(Activity activity) {
        if (components == null) {
            components = new c_2(activity.getApplication());
        }
        return components;
    }
}
