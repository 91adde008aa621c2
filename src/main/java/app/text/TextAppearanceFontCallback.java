package app.text;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat.FontCallback;

/**
 * Passes a font request's outcome on to a Material font callback. It marks the appearance
 * resolved either way, so later fetchFont calls answer at once.
 */
public final class TextAppearanceFontCallback extends FontCallback {
    public final TextAppearance appearance;
    public final com.google.android.material.resources.TextAppearanceFontCallback callback;

    public TextAppearanceFontCallback(TextAppearance textAppearance, com.google.android.material.resources.TextAppearanceFontCallback callback) {
        this.appearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        this.appearance.fontResolved = true;
        this.callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        // The loaded font is re-created with textStyle before it is stored and passed on.
        this.appearance.typeface = Typeface.create(typeface, this.appearance.textStyle);
        this.appearance.fontResolved = true;
        this.callback.onFontRetrieved(this.appearance.typeface, false);
    }
}
