// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package k6;

import android.os.Handler;
import android.os.Looper;

public final class g_2 {

    private g_2() {
    }

    /** Fails unless it runs on the handler's thread. */
    public static void v(Handler handler) {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler's thread.");
        }
    }
}
