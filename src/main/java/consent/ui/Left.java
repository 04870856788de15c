package consent.ui;

public final class Left extends Either {

    public final Object value;

    public Left(Object a) {
        this.value = a;
    }

    /**
     * Two Lefts are equal when x6.d_2.h matches their values; a null value hashes to 0.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Left)) return false;
        Left that = (Left) other;
        return x6.d_2.h(this.value, that.value);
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
