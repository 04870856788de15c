// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** Where the consent status is stored: b, the app's default SharedPreferences. */
public final class ConsentStore {

    public final SharedPreferences b;

    public ConsentStore(Context context) {
        this.b = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
