/**
 * Stands in for Material 1.1.0's R.styleable.TextAppearance in the attribute order its own build
 * gave it, which the indices in app.text.TextAppearance read (this build's aapt orders it
 * otherwise).
 */
package attrs;

public final class Styleable {
    public static final int[] textAppearance = {
            android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy,
            android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight,
            com.google.android.material.R.attr.fontFamily,
            com.google.android.material.R.attr.fontVariationSettings,
            com.google.android.material.R.attr.textAllCaps,
            com.google.android.material.R.attr.textLocale,
    };

    private Styleable() {
    }
}
