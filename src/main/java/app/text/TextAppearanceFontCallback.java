package app.text;

import android.graphics.Typeface;

import fontcompat.FontRequestCallback;

import fonts.AppSetFeatures;

/**
 * Passes a font request's outcome on to an AppSetFeatures callback. It marks the appearance
 * resolved either way, so later fetchFont calls answer at once.
 */
public final class TextAppearanceFontCallback extends FontRequestCallback {
    public final TextAppearance appearance;
    public final AppSetFeatures callback;

    public TextAppearanceFontCallback(TextAppearance textAppearance, AppSetFeatures callback) {
        this.appearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRequestFailed(int i) {
        this.appearance.fontResolved = true;
        this.callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRequestRetrieved(Typeface typeface) {
        // The loaded font is re-created with textStyle before it is stored and passed on.
        this.appearance.typeface = Typeface.create(typeface, this.appearance.textStyle);
        this.appearance.fontResolved = true;
        this.callback.onFontRetrieved(this.appearance.typeface, false);
    }
}
