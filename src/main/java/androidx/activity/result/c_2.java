package androidx.activity.result;

/**
 * String joins. Where an int comes first it is the capacity hint of the builder that made the
 * string, and only sizes it.
 */
public final class c_2 {

    private c_2() {
    }

    /** The length of s plus extra, as a builder's capacity. */
    public static int g(String s, int extra) {
        return String.valueOf(s).length() + extra;
    }

    public static String j(int capacity, String s) {
        return new StringBuilder(capacity).append(s).toString();
    }

    public static String k(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static String m(String s, int i) {
        return s + i;
    }

    public static String n(String a, String b) {
        return a + b;
    }

    public static String o(String a, String b, String c) {
        return a + b + c;
    }

    public static String y(String a, String b, String c) {
        return a + b + c;
    }
}
