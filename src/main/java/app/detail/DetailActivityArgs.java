/*
 * Holds the navigation arguments for the detail screen as one uid read from a Bundle. fromBundle
 * requires the uid key to be present but accepts a null value stored under it.
 */
package app.detail;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;
import text.StringConcat;

public final class DetailActivityArgs implements NavArgs {

    public final String uid;

    public DetailActivityArgs(String str) {
        this.uid = str;
    }

    public static final DetailActivityArgs fromBundle(Bundle bundle) {
        String string;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(DetailActivityArgs.class.getClassLoader());
        if (!bundle.containsKey("uid")) {
            throw new IllegalArgumentException("Required argument \"uid\" is missing and does not have an android:defaultValue");
        }
        // getString returns null when the key maps to null, and that null is kept as the uid.
        string = bundle.getString("uid");
        return new DetailActivityArgs(string);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DetailActivityArgs)) {
            return false;
        }
        DetailActivityArgs detailActivityArgs = (DetailActivityArgs) other;
        return Intrinsics.areEqual(this.uid, detailActivityArgs.uid);
    }

    public int hashCode() {
        String str = this.uid;
        // A null uid hashes to 0, which agrees with equals treating two null uids as equal.
        return str == null ? 0 : str.hashCode();
    }

    public String toString() {
        return StringConcat.finish(new StringBuilder("DetailActivityArgs(uid="), this.uid, ")");
    }
}
