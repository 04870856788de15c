/*
 * Both return the reference unchanged when it is non-null, so a call can check and assign in one
 * expression; the second form adds a message.
 */
package app.scheduler;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Null checks over the GMS Preconditions: both throw NullPointerException on null.
 */
public final class Checks {
    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}
