/*
 * Subclasses hand their cause to this constructor, and the final field keeps it for the object's
 * life.
 */
package errors;

/**
 * An error shown by a screen's error state; exception is never null.
 */
public abstract class AppError {

    public final Throwable exception;

    protected AppError(Throwable exception) {
        this.exception = exception;
    }
}
