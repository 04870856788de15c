/*
 * One shared INSTANCE behind a private constructor, so every such error is the same object and
 * carries the same IOException.
 */
package errors;

import java.io.IOException;

/**
 * The server could not be reached.
 */
public final class NoConnectionError extends AppError {

    public static final NoConnectionError INSTANCE = new NoConnectionError();

    private NoConnectionError() {
        super(new IOException("No connection"));
    }

    @Override
    public String toString() {
        return "NoConnectionError";
    }
}
