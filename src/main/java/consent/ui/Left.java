package consent.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Left extends Either {

    public final Object value;

    public Left(Object a) {
        this.value = a;
    }

    /**
     * Two Lefts are equal when Intrinsics.areEqual matches their values; a null value hashes to 0.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Left)) return false;
        Left that = (Left) other;
        return Intrinsics.areEqual(this.value, that.value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return "Left(a=" + value + ")";
    }
}
