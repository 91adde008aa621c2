/*
 * One callback class serves two kinds of target, chosen by type. With type 0 the target is a Chip:
 * a retrieved font re-applies its text, taken from the drawable when ChipInternals.shouldDrawText
 * allows, and then requests layout and a redraw. With any other type the target is a FontState. A
 * failure, or a retrieval with z false, marks that state dirty and makes the referenced
 * ChipDrawable recompute its text size and invalidate itself.
 */
package app.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipInternals;
import com.google.android.material.internal.TextDrawableHelper.TextDrawableDelegate;
import com.google.android.material.resources.TextAppearanceFontCallback;

import app.text.FontState;

public final class ChipFontCallback extends TextAppearanceFontCallback {
    /**
     * 0 means target is a Chip; every other value means target is a FontState.
     */
    public final int type;
    public final Object target;

    public ChipFontCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        switch (this.type) {
            case 0:
                // A failed font load for a Chip target changes nothing.
                return;
            default:
                ((FontState) this.target).dirty = true;
                TextDrawableDelegate fontTarget = ((FontState) this.target).targetRef.get();
                // When the reference no longer yields a delegate, only the dirty flag changes.
                if (fontTarget != null) {
                    ((ChipDrawable) fontTarget).onTextSizeChange();
                    ((ChipDrawable) fontTarget).invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        switch (this.type) {
            case 0:
                Chip apply = (Chip) this.target;
                ChipDrawable drawable = (ChipDrawable) apply.getChipDrawable();
                // The drawable's text is used when ChipInternals.shouldDrawText says the drawable
                // draws it; otherwise the chip's current text is set again.
                apply.setText(ChipInternals.shouldDrawText(drawable) ? drawable.getText() : apply.getText());
                apply.requestLayout();
                apply.invalidate();
                return;
            default:
                // With z true the FontState case does nothing.
                if (!z) {
                    ((FontState) this.target).dirty = true;
                    TextDrawableDelegate fontTarget = ((FontState) this.target).targetRef.get();
                    if (fontTarget != null) {
                        ((ChipDrawable) fontTarget).onTextSizeChange();
                        ((ChipDrawable) fontTarget).invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
