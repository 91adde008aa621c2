/**
 * Stands in for the Material 1.1.0 Chip/ChipGroup members that the library keeps private or
 * package-private and that the bundled chip pieces (app/chip) call.
 */
package com.google.android.material.chip;

import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.CompoundButton;

public final class ChipInternals {
    private ChipInternals() {
    }

    /** Chip's close-icon touch area in whole pixels; empty when the chip has no close icon. */
    public static Rect closeIconTouchBounds(Chip chip) {
        RectF bounds = new RectF();
        if (chip.getCloseIcon() != null) {
            ((ChipDrawable) chip.getChipDrawable()).getCloseIconTouchBounds(bounds);
        }
        return new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
    }

    public static boolean shouldDrawText(ChipDrawable drawable) {
        return drawable.shouldDrawText();
    }

    public static void setOnCheckedChangeListenerInternal(Chip chip, CompoundButton.OnCheckedChangeListener listener) {
        chip.setOnCheckedChangeListenerInternal(listener);
    }

    /** The group's own checked-state tracker, which ChipGroup holds in a private field. */
    public static CompoundButton.OnCheckedChangeListener checkedStateTracker(ChipGroup group) {
        try {
            java.lang.reflect.Field field = ChipGroup.class.getDeclaredField("checkedStateTracker");
            field.setAccessible(true);
            return (CompoundButton.OnCheckedChangeListener) field.get(group);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
