/*
 * Appends value and then suffix to the caller's builder, which changes it, and returns everything
 * the builder now holds.
 */
package text;

public final class StringConcat {

    private StringConcat() {}

    public static String finish(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
