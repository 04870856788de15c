package consent.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Right extends Either {

    public final Object value;

    public Right(Object b) {
        this.value = b;
    }

    /**
     * Two Rights are equal when Intrinsics.areEqual matches their values; a null value hashes to 0.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Right)) return false;
        Right that = (Right) other;
        return Intrinsics.areEqual(this.value, that.value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return "Right(b=" + value + ")";
    }
}
