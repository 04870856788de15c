/*
 * Failure variant of Result that wraps an HTTP exception and compares by that exception.
 */
package consent.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult extends Result {

    public final Exception exception;

    /**
     * The constructor accepts only retrofit2.HttpException, although the field is typed as
     * Exception.
     */
    public ErrorResult(retrofit2.HttpException it) {
        exception = it;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ErrorResult)) return false;
        ErrorResult that = (ErrorResult) other;
        // Intrinsics.areEqual is null-safe and otherwise uses the exception's own equals.
        return Intrinsics.areEqual(this.exception, that.exception);
    }

    @Override
    public int hashCode() {
        return exception.hashCode();
    }

    @Override
    public String toString() {
        return "Error(exception=" + exception + ")";
    }
}
