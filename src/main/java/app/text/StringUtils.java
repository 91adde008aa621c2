/*
 * Appends two strings to a builder the caller supplies and returns the builder's whole content,
 * including anything already in it.
 */
package app.text;

/**
 * String building outlined from its callers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
