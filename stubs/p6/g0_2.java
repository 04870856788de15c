// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

import android.util.Log;

/** A form error: a message and a code; a() reports it. */
public final class g0_2 {

    public final String message;
    public final int code;

    public g0_2(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public void a() {
        Log.w("ConsentForm", "Form error " + code + ": " + message);
    }
}
