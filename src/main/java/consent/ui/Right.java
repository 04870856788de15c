package consent.ui;

public final class Right extends Either {

    public final Object value;

    public Right(Object b) {
        this.value = b;
    }

    /**
     * Two Rights are equal when x6.d_2.h matches their values; a null value hashes to 0.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Right)) return false;
        Right that = (Right) other;
        return x6.d_2.h(this.value, that.value);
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
