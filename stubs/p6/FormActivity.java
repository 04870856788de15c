// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

import android.app.Activity;

/** The activity a form is shown over. */
public final class FormActivity {

    public Activity a;
}
