/**
 * Stands in for the private typeface state of Material 1.1.0's CollapsingTextHelper (its current
 * typeface, its pending font callback and its recalculation) that app.text.FragmentTypefaceCallback
 * reads and updates.
 */
package widget;

import android.graphics.Typeface;

import app.text.FragmentTypefaceCallback;

public abstract class TypefaceTarget {
    public Typeface typeface;
    public FragmentTypefaceCallback pendingCallback;

    /** Lays the text out again with the current typeface. */
    public abstract void refresh();
}
