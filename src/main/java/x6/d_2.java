package x6;

import kotlin.jvm.internal.Intrinsics;

/**
 * The parameter, property and equality checks the consent classes call, handed on to Kotlin's own
 * Intrinsics.
 */
public final class d_2 {

    private d_2() {
    }

    /** A non-null parameter check. */
    public static void t(Object value, String parameterName) {
        Intrinsics.checkNotNullParameter(value, parameterName);
    }

    /** Throws for a lateinit property read before it was set. */
    public static void Y(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** Null-safe equality. */
    public static boolean h(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
