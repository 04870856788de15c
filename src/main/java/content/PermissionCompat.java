package content;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The permission check LocationLiveData calls, handed on to ContextCompat.
 */
public final class PermissionCompat {

    private PermissionCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
