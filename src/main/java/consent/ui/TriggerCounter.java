/*
 * Checks a count stored in shared preferences when constructed. If the count has reached the limit
 * of 7, it passes the count to the callback and resets the stored value to 0.
 */
package consent.ui;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class TriggerCounter {

    public final SharedPreferences prefs;
    public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> callback;
    public final int limit;
    public final String suffix;

    public TriggerCounter(SharedPreferences sp, kotlin.jvm.functions.Function1<Integer, kotlin.Unit> callback) {
        Intrinsics.checkNotNullParameter(sp, "sp");
        int i = 7;

        // suffix is null, so string concatenation makes the key TRIGGER_COUNTnull.
        suffix = null;
        this.prefs = sp;
        this.callback = callback;
        this.limit = i;

        checkThreshold();
    }

    // Fires the callback once the stored count reaches the limit, then resets it
    public final void checkThreshold() {
        int count = getTriggerCount();
        // For example, a stored 9 passes 9 to the callback and writes 0, while a stored 6 changes
        // nothing. apply saves the change asynchronously.
        if (count >= limit) {
            callback.invoke(Integer.valueOf(count));
            prefs.edit().putInt("TRIGGER_COUNT" + suffix, 0).apply();
        }
    }

    public final int getTriggerCount() {
        String key = "TRIGGER_COUNT" + suffix;
        return prefs.getInt(key, 0);
    }
}
