/*
 * Success variant of Result holding any payload, compared by value.
 */
package consent.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessResult extends Result {

    public final Object data;

    public SuccessResult(Object data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SuccessResult)) return false;
        SuccessResult that = (SuccessResult) other;
        return Intrinsics.areEqual(this.data, that.data);
    }

    @Override
    public int hashCode() {
        // A null payload hashes to 0, which fits equals treating two null payloads as equal
        // through Intrinsics.areEqual.
        return data == null ? 0 : data.hashCode();
    }

    @Override
    public String toString() {
        return "Success(data=" + data + ")";
    }
}
