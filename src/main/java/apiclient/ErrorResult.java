/*
 * One ApiResult variant, carrying the exception from a failed call. Equality, hash and text form
 * all follow the wrapped exception.
 */
package apiclient;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult extends ApiResult {
    public final Exception exception;

    public ErrorResult(Exception exception) {
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorResult)) {
            return false;
        }
        ErrorResult that = (ErrorResult) other;
        // areEqual falls back to equals, and Exception keeps Object's identity equality, so two
        // results match only when they wrap the same exception object.
        if (!Intrinsics.areEqual(this.exception, that.exception)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(exception=" + this.exception + ")";
    }
}
