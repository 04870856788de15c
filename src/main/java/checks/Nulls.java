/*
 * Each method forwards to the Intrinsics call of the same purpose with its arguments unchanged, so
 * the exceptions and messages are Kotlin's.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null and equality checks the collectors call, handed on to Kotlin's own Intrinsics.
 */
public final class Nulls {

    private Nulls() {
    }

    /**
     * Null-safe: two nulls are equal; otherwise first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
