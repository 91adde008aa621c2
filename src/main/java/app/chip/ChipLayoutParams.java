package app.chip;

import android.view.ViewGroup;

/**
 * Margins start at zero.
 */
public final class ChipLayoutParams extends ViewGroup.MarginLayoutParams {

    // Wraps content in both directions.
    public ChipLayoutParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
    }

}
