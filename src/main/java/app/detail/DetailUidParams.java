/*
 * Parameter holder carrying a uid, equal to another holder exactly when their uids are equal.
 */
package app.detail;

import kotlin.jvm.internal.Intrinsics;
import text.StringConcat;

public final class DetailUidParams {

    public final String uid;

    public DetailUidParams(String uid) {
        this.uid = uid;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetailUidParams)) {
            return false;
        }
        DetailUidParams detailUidParams = (DetailUidParams) obj;
        return Intrinsics.areEqual(this.uid, detailUidParams.uid);
    }

    public final int hashCode() {
        // hashCode calls uid.hashCode() directly, so it needs a non-null uid, although equals
        // accepts two null uids.
        return this.uid.hashCode();
    }

    public final String toString() {
        return StringConcat.finish(new StringBuilder("Params(uid="), this.uid, ")");
    }
}
