/*
 * Applies the result of a font request to the TypefaceTarget stored in the holder: a loaded font
 * on success, or the typeface given at construction on failure. Once the stale flag is set, both
 * callbacks do nothing. Before applying, each marks the target's pending callback stale. When this
 * object is the pending one, that makes it ignore any later result.
 */
package app.text;

import android.graphics.Typeface;

import consent.TargetCallback;

import com.google.android.material.resources.TextAppearanceFontCallback;

import widget.TypefaceTarget;

public final class FragmentTypefaceCallback extends TextAppearanceFontCallback {
    public final Typeface typeface;
    public final TargetCallback holder;
    public boolean stale;

    public FragmentTypefaceCallback(TargetCallback holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void onFontRetrievalFailed(int result) {
        if (!this.stale) {
            // holder.target must be a TypefaceTarget, or the cast throws.
            final TypefaceTarget target = (TypefaceTarget) holder.target;
            final FragmentTypefaceCallback v = target.pendingCallback;
            if (v != null) {
                v.stale = true;
            }

            boolean updatesEnabled;
            final Typeface typeface1 = target.typeface;
            final Typeface localTypeface = this.typeface;
            if (typeface1 != localTypeface) {
                target.typeface = localTypeface;
                updatesEnabled = true;
            } else {
                updatesEnabled = false;
            }
            // The target refreshes only when its typeface actually changed, which avoids redundant
            // redraws.
            if (updatesEnabled) {
                target.refresh();
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean immediate) {
        if (!this.stale) {
            final TypefaceTarget target = (TypefaceTarget) holder.target;
            final FragmentTypefaceCallback v = target.pendingCallback;
            if (v != null) {
                v.stale = true;
            }
            boolean updatesEnabled;
            if (target.typeface != typeface) {
                target.typeface = typeface;
                updatesEnabled = true;
            } else {
                updatesEnabled = false;
            }
            if (updatesEnabled) {
                target.refresh();
            }
        }
    }
}
