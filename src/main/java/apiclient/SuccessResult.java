/*
 * One ApiResult variant, carrying the decoded data of a successful call. Equality, hash and text
 * form follow that data, and null data is allowed.
 */
package apiclient;

import kotlin.jvm.internal.Intrinsics;

import gpx.GpxData;

public final class SuccessResult extends ApiResult {
    public final Object data;

    public SuccessResult(GpxData data) {
        this.data = data;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SuccessResult)) {
            return false;
        }
        SuccessResult that = (SuccessResult) other;
        if (!(Intrinsics.areEqual(this.data, that.data))) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        Object data = this.data;
        // Null data hashes to 0, which fits areEqual counting two null values as equal.
        return (data == null ? 0 : data.hashCode());
    }

    @Override
    public final String toString() {
        return "Success(data=" + this.data + ")";
    }
}
