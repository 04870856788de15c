/*
 * Static helpers: a country check for choosing metric or imperial units, and a precondition check
 * that throws.
 */
package helpers;

import java.util.Locale;

public final class Util {

    private Util() {}

    /**
     * Countries that measure roads and heights in miles and feet; every other locale is metric.
     */
    public static boolean isMetricLocale(Locale locale) {
        // Only the country code is compared and the language is ignored, so en_GB is metric and
        // es_US is not.
        String country = locale.getCountry();
        return !("US".equals(country) || "LR".equals(country) || "MM".equals(country));
    }

    /**
     * Throws IllegalStateException with the message when the condition is false.
     */
    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
