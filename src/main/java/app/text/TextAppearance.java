/*
 * Reads a text appearance style into fields and applies it to a TextPaint, resolving its font in
 * two stages. ensureTypeface gives an immediate typeface from the family name or the typeface
 * index. fetchFont loads a font resource through ResourcesCompat, and the app.text
 * TextAppearanceFontCallback stores the loaded font and sets fontResolved, so later fetches answer
 * at once. apply uses both stages: the paint gets the fallback first, then PaintTypefaceCallback
 * reapplies the real font when it arrives. ensureTypeface has to run before applyToPaint, which
 * reads the typeface's style.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.res.ResourcesCompat.FontCallback;

import attrs.Styleable;

import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TextAppearance {
    public Typeface typeface;
    public final ColorStateList textColor;
    public final int textStyle;
    public boolean fontResolved = false;
    public final float textSize;
    public final int typefaceIndex;
    public final String fontFamilyName;
    public final int fontId;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    public TextAppearance(Context context, int i) {
        Context context2 = context;
        // Attributes are read by position in Styleable.textAppearance, and each read below gives
        // its default when the style lacks that entry.
        TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(i, Styleable.textAppearance);
        // The size is in pixels, and 0 when unset.
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0F);
        this.textColor = MaterialResources.getColorStateList(context2, obtainStyledAttributes, 3);
        MaterialResources.getColorStateList(context2, obtainStyledAttributes, 4);
        MaterialResources.getColorStateList(context2, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        // typefaceIndex defaults to 1, which ensureTypeface maps to sans serif.
        this.typefaceIndex = obtainStyledAttributes.getInt(1, 1);
        // The font comes from attribute 12 when set, otherwise from attribute 10.
        int fontFamilyIndex = 10;
        if (obtainStyledAttributes.hasValue(12)) {
            fontFamilyIndex = 12;
        }

        // A value of 0 means the entry is not a resource, and fetchFont then skips loading.
        this.fontId = obtainStyledAttributes.getResourceId(fontFamilyIndex, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(fontFamilyIndex);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = MaterialResources.getColorStateList(context2, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0F);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0F);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0F);
        // The TypedArray must not be read after it is recycled, so every value is read first.
        obtainStyledAttributes.recycle();
    }

    public final void ensureTypeface() {
        // An existing typeface, including a loaded font, is kept, so repeated calls cost nothing.
        if (this.typeface == null) {
            String str = this.fontFamilyName;
            if (str != null) {
                this.typeface = Typeface.create(str, this.textStyle);
            }
        }

        if (this.typeface == null) {
            switch (this.typefaceIndex) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
                    break;
            }
            // For example, typefaceIndex 3 with textStyle 1 gives bold monospace.
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    public final void fetchFont(Context context, TextAppearanceFontCallback callback) {
        ensureTypeface();
        // With no font resource the fallback is final, and it is delivered at once with immediate
        // set to true.
        if (this.fontId == 0) {
            this.fontResolved = true;
        }
        // Also true after an earlier load or failure, so later calls answer from the stored
        // typeface without a new request.
        if (this.fontResolved) {
            callback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            final FontCallback resourcesCompatCallback = new app.text.TextAppearanceFontCallback(this, callback);
            if (context.isRestricted()) {
                // A restricted context cannot load the font, so the failure goes through the same
                // wrapper, which marks the appearance resolved.
                resourcesCompatCallback.callbackFailAsync(-4, null);
            } else {
                // The result arrives through the wrapper, which stores the typeface before calling
                // the given callback.
                ResourcesCompat.getFont(context, this.fontId, resourcesCompatCallback, null);
            }
        } catch (Resources.NotFoundException e) {
            this.fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            this.fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public final void apply(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
        ensureTypeface();
        // The paint is usable at once with the fallback, and if fetchFont answers synchronously
        // the same typeface is applied again.
        this.applyToPaint(paint, this.typeface);
        this.fetchFont(context, new PaintTypefaceCallback(this, paint, callback));
        ColorStateList colorStateList = this.textColor;
        // Black is used when no text color is set. A missing shadow color gives 0, which is fully
        // transparent.
        paint.setColor(colorStateList != null ? colorStateList.getColorForState(paint.drawableState, colorStateList.getDefaultColor()) : Color.BLACK);
        colorStateList = this.shadowColor;
        int i = colorStateList != null ? colorStateList.getColorForState(paint.drawableState, colorStateList.getDefaultColor()) : 0;
        float f = this.shadowDx;
        float f2 = this.shadowDy;
        // A radius of 0 removes the shadow layer, so appearances without a shadow radius draw no
        // shadow.
        paint.setShadowLayer(this.shadowRadius, f, f2, i);
    }

    public final void applyToPaint(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);
        // Only style bits the typeface lacks are faked. For example, textStyle 3 (bold and italic)
        // on a bold typeface gives n = 2, so there is no fake bold and the skew is -0.25.
        int n = (this.textStyle & ~typeface.getStyle());
        boolean bold = (n & 1) != 0;

        textPaint.setFakeBoldText(bold);
        float f = (n & 2) != 0 ? -0.25F : 0.0F;
        textPaint.setTextSkewX(f);
        textPaint.setTextSize(this.textSize);
    }
}
