/*
 * toString embeds the cause's own text, e.g.
 * GenericError(exception=java.util.NoSuchElementException: No route data).
 */
package errors;

/**
 * Any failure other than a missing connection; the screen shows the exception's message.
 */
public final class GenericError extends AppError {

    public GenericError(Throwable exception) {
        super(exception);
    }

    @Override
    public String toString() {
        return "GenericError(exception=" + exception + ")";
    }
}
