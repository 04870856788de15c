// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handler. */
public final class y_2 {

    public static final Handler a = new Handler(Looper.getMainLooper());

    private y_2() {
    }
}
