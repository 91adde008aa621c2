/*
 * Turns a quality string into its integer code; a null or non-numeric string throws
 * NumberFormatException.
 */
package app.quality;

/**
 * Video quality codes: "1", "3", "5", "7", "9" from lowest to full HD; "0" stops an export.
 */
public final class QualityFactory {

    private QualityFactory() {
    }

    public static int fromString(String quality) {
        return Integer.parseInt(quality);
    }
}
