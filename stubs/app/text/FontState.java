/**
 * Stands in for the private state of Material 1.1.0's TextDrawableHelper (its text-width-dirty
 * flag and the weak reference to its drawable) that app.chip.ChipFontCallback reads and sets.
 */
package app.text;

import com.google.android.material.internal.TextDrawableHelper.TextDrawableDelegate;

import java.lang.ref.WeakReference;

public final class FontState {
    public boolean dirty;
    public WeakReference<TextDrawableDelegate> targetRef;
}
