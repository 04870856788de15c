/*
 * Ui state wrapping one AppError that is checked non-null at construction.
 */
package app.detail;

import errors.AppError;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorState extends UiState {
    public final AppError error;

    public ErrorState(AppError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }
}
