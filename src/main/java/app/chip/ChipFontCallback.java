package app.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import app.font.AppSetFeatures;
import app.text.FontState;
import app.text.FontTarget;

/**
 * Type 0 expects a Chip as target. Any other type expects a FontState whose reference resolves to
 * a ChipDrawable.
 */
public final class ChipFontCallback extends AppSetFeatures {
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
                // For a chip, a failed retrieval is ignored and the current text stays.
                return;
            default:
                ((FontState) this.target).dirty = true;
                // The drawable is held by reference. If it has already been cleared, only the
                // dirty flag is set.
                FontTarget fontTarget = (FontTarget) ((FontState) this.target).targetRef.get();
                if (fontTarget != null) {
                    ((ChipDrawable) fontTarget).s();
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
                ChipDrawable drawable = apply.q;
                // Setting the text again and requesting layout makes the chip measure and draw
                // again once the font arrives.
                apply.setText(drawable.N0 ? drawable.P : apply.getText());
                apply.requestLayout();
                apply.invalidate();
                return;
            default:
                // For FontState targets, a retrieval with z set changes nothing.
                if (!z) {
                    ((FontState) this.target).dirty = true;
                    FontTarget fontTarget = (FontTarget) ((FontState) this.target).targetRef.get();
                    if (fontTarget != null) {
                        ((ChipDrawable) fontTarget).s();
                        ((ChipDrawable) fontTarget).invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
